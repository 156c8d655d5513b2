/*
 * A menu screen that leads to six book screens. onCreate inflates the layout, finds six buttons by
 * id and gives each one a click listener that starts one book activity with an explicit intent.
 * This screen stays on the back stack underneath. Back is handled separately: it goes to the
 * parent books screen instead of the previous screen in the stack.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.books.badini;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_1_folder.books.books_Activity_main_poly_1_main;

public class kteby_poly_1_badini_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call. Without it, every lookup below
        // returns null and the first setOnClickListener throws a NullPointerException.
        setContentView(R.layout.kteby_poly_1_badini_main_activity);



        Button btn_book = findViewById(R.id.kteby_poly_1_islamic_badini_activity);

        btn_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_1_badini_main_activity.this, kteby_poly_1_islamic_badini_activity.class);

                startActivity(intent);
            }
        });

        // Buttons are paired with screens by layout id, not by variable name. The id ending in
        // season_1 opens the season 1 screen, and the plain kteby_poly_kurdish id below opens
        // season 2.
        Button btn_book_poly_1_kurdish_star_1 = findViewById(R.id.kteby_poly_kurdish_season_1);
        btn_book_poly_1_kurdish_star_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_1_badini_main_activity.this, kteby_poly_kurdish_season_1_badini_activity.class);

                startActivity(intent);
            }
        });
        Button btn_book_poly_kurdish = findViewById(R.id.kteby_poly_kurdish);
        btn_book_poly_kurdish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_1_badini_main_activity.this, kteby_poly_kurdish_season_2_badini_activity.class);

                startActivity(intent);
            }
        });
        // The variable name does not describe the target. The button with this id opens the
        // birkary screen.
        Button btn_book_poly_geographic = findViewById(R.id.kteby_poly_birkary_badini_activity);
        btn_book_poly_geographic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_1_badini_main_activity.this, kteby_poly_birkary_badini_activity.class);

                startActivity(intent);
            }
        });
        Button btn_book_poly_zanist = findViewById(R.id.kteby_poly_1_zanist_badini_activity);
        btn_book_poly_zanist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_1_badini_main_activity.this, kteby_poly_1_zanist_badini_activity.class);

                startActivity(intent);
            }
        });

        // There are two similar ids. The id containing sunrise_activity opens
        // kteby_poly_1_sunrise_activity_badini_activity, and the next id opens a different class,
        // so a swap would cross the two books.
        Button btn_book_sunrise = findViewById(R.id.kteby_poly_1_sunrise_activity_badini_activity);
        btn_book_sunrise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_1_badini_main_activity.this, kteby_poly_1_sunrise_activity_badini_activity.class);

                startActivity(intent);
            }
        });
        Button btn_book_sunrise_activity = findViewById(R.id.kteby_poly_1_sunrise_badini_activity);
        btn_book_sunrise_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_1_badini_main_activity.this, kteby_poly_1_sunrise_badini_activity.class);
                startActivity(intent);
            }
        });


    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, books_Activity_main_poly_1_main.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        // With CLEAR_TOP, an existing parent instance has this screen removed above it anyway.
        // When the parent is not already in the task, finish() is what keeps Back from the parent
        // from returning here.
        finish();
    }
}
