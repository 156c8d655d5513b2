/*
 * Builds a list of seven book buttons in onCreate, each of which starts one fixed book screen
 * through an explicit Intent with no extras, so the class literal alone selects the book. Opening
 * a book leaves this list on the back stack. Back does not pop to the previous entry. It always
 * returns to books_Activity_main_poly_1_main and closes this list.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.books.sorani;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_1_folder.books.books_Activity_main_poly_1_main;

/**
 * Menu of the grade 1 Sorani books. Each button opens the screen for one book.
 */
public class poly_1_ktebakan_sorani_main_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the lookups. The ids below exist only after this layout is
        // inflated, and before that findViewById returns null, so the following setOnClickListener
        // would throw.
        setContentView(R.layout.poly_1_ktebakan_sorani_main_activity);

        // Every block repeats the same three steps: look up the button by id, attach an anonymous
        // listener, and start one class. Adding a book takes a new id in the layout, a new target
        // class and one more block like this.
        Button kteby_poly_1_birkary = findViewById(R.id.kteby_poly_1_birkary);
        kteby_poly_1_birkary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view argument is ignored, so the destination is fixed when the listener is
                // created. No flags are set, so each tap starts another instance under the default
                // launch mode.
                Intent intent = new Intent(poly_1_ktebakan_sorani_main_activity.this, kteby_poly_1_birkary_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_1_islamic = findViewById(R.id.kteby_poly_1_islamic);
        kteby_poly_1_islamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_1_ktebakan_sorani_main_activity.this, kteby_poly_1_islamic_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_1_kurdish = findViewById(R.id.kteby_poly_1_kurdish);
        kteby_poly_1_kurdish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_1_ktebakan_sorani_main_activity.this, kteby_poly_1_kurdish_activity.class);
                startActivity(intent);
            }
        });

        // There are two separate sunrise entries. This button opens kteby_poly_1_sunrise_activity.
        Button kteby_poly_1_sunrise = findViewById(R.id.kteby_poly_1_sunrise);
        kteby_poly_1_sunrise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_1_ktebakan_sorani_main_activity.this, kteby_poly_1_sunrise_activity.class);
                startActivity(intent);
            }
        });

        // This is the second sunrise entry. The id kteby_poly_1_sunrise_activity_btn opens
        // kteby_poly_1_sunrise_activity_activity, which is a different class from the one above,
        // so keep each id paired with its own class when editing.
        Button kteby_poly_1_sunrise_activity_btn = findViewById(R.id.kteby_poly_1_sunrise_activity_btn);
        kteby_poly_1_sunrise_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_1_ktebakan_sorani_main_activity.this, kteby_poly_1_sunrise_activity_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_1_zanist = findViewById(R.id.kteby_poly_1_zanist);
        kteby_poly_1_zanist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_1_ktebakan_sorani_main_activity.this, kteby_poly_1_zanist_activity.class);
                startActivity(intent);
            }
        });

        // This is the last block. The zanist_rahenan button opens its own class, separate from the
        // plain zanist one above.
        Button kteby_poly_1_zanist_rahenan = findViewById(R.id.kteby_poly_1_zanist_rahenan);
        kteby_poly_1_zanist_rahenan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_1_ktebakan_sorani_main_activity.this, kteby_poly_1_zanist_rahenan_activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(poly_1_ktebakan_sorani_main_activity.this, books_Activity_main_poly_1_main.class);
        // With CLEAR_TOP, if the books menu is already in the task, the screens above it are
        // cleared instead of a second menu being stacked. Otherwise a fresh one starts on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Closing here also covers the case where the books menu was newly started, so this list
        // never lingers beneath it.
        finish();
    }
}
