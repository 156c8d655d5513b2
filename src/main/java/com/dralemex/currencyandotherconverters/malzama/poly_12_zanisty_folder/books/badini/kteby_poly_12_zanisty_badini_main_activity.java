/*
 * A menu screen for one set of books. onCreate sets the layout, then finds each of fifteen buttons
 * by id and gives each a click listener that starts one fixed activity through an explicit Intent.
 * The listeners share no state, and each click builds a fresh Intent. The only ordering rule is
 * that setContentView runs before any findViewById. Back is overridden to go to the parent books
 * screen rather than taking the default pop.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.books.badini;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.poly_12_ktebakan_zanisty_main_activity;

/**
 * Holds no fields; all behaviour lives in the listeners wired in onCreate and in the Back
 * override. Adding a book means adding a button to the layout and one more listener block below.
 */
public class kteby_poly_12_zanisty_badini_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because every findViewById below searches it. An id
        // missing from this layout returns null, so the following setOnClickListener call would
        // throw NullPointerException and onCreate would fail.
        setContentView(R.layout.kteby_poly_12_zanisty_badini_main_activity);

        //Islamic
        Button kteby_poly_12_zanisty_badini_activity = findViewById(R.id.kteby_poly_12_zanisty_islamic_badini_activity);
        // Each listener is an anonymous class, so it reaches the activity through the qualified
        // this, which is the Context the Intent needs. A plain this here would be the listener,
        // which is not a Context.
        kteby_poly_12_zanisty_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_12_zanisty_badini_main_activity.this, kteby_poly_12_zanisty_islamic_badini_activity.class);
                // startActivity pushes the target on top of this screen, which stays in the back
                // stack below it. The birkary screens in this document override Back to come back
                // here with CLEAR_TOP.
                startActivity(intent);
            }
        });

        //کوردي kurdish
        Button kteby_poly_kurdish = findViewById(R.id.kteby_poly_kurdish);
        // This button's id and variable carry no grade prefix. The id is tied to its target class
        // only by this listener, not by naming, so renaming either side needs the other checked by
        // hand.
        kteby_poly_kurdish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_12_zanisty_badini_main_activity.this, kteby_poly_12_zanisty_kurdish_badini_activity.class);
                startActivity(intent);
            }
        });

        //Sunrise
        Button kteby_poly_12_zanisty_sunrise_badini_activity = findViewById(R.id.kteby_poly_12_zanisty_sunrise_badini_activity);
        kteby_poly_12_zanisty_sunrise_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_12_zanisty_badini_main_activity.this, kteby_poly_12_zanisty_sunrise_badini_activity.class);
                startActivity(intent);
            }
        });

        //Sunrise activity
        Button kteby_poly_12_zanisty_sunrise_activity_badini_activity = findViewById(R.id.kteby_poly_12_zanisty_sunrise_activity_badini_activity);
        kteby_poly_12_zanisty_sunrise_activity_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_12_zanisty_badini_main_activity.this, kteby_poly_12_zanisty_sunrise_activity_badini_activity.class);
                startActivity(intent);
            }
        });

        //Birkary
        Button kteby_poly_12_zanisty_birkary_badini_activity = findViewById(R.id.kteby_poly_12_zanisty_birkary_badini_activity);
        // Opens the book screen that can view the PDF online, download it, open the local copy or
        // open the storage browser; its Back returns to this menu.
        kteby_poly_12_zanisty_birkary_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_12_zanisty_badini_main_activity.this, kteby_poly_12_zanisty_birkary_badini_activity.class);
                startActivity(intent);
            }
        });

        //Birkary rahenan
        Button kteby_poly_12_zanisty_birkary_rahenan_badini_activity = findViewById(R.id.kteby_poly_12_zanisty_birkary_rahenan_badini_activity);
        // The rahenan screen is built the same way as the birkary one but has its own file name
        // and URLs.
        kteby_poly_12_zanisty_birkary_rahenan_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_12_zanisty_badini_main_activity.this, kteby_poly_12_zanisty_birkary_rahenan_badini_activity.class);
                startActivity(intent);
            }
        });

        //Zindawar
        Button kteby_poly_12_zanisty_zindawar_badini_activity = findViewById(R.id.kteby_poly_12_zanisty_zindawar_badini_activity);
        kteby_poly_12_zanisty_zindawar_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_12_zanisty_badini_main_activity.this, kteby_poly_12_zanisty_zindawar_badini_activity.class);
                startActivity(intent);
            }
        });

        //Zindawar rahenan
        Button kteby_poly_12_zanisty_zindawar_rahenan_badini_activity = findViewById(R.id.kteby_poly_12_zanisty_zindawar_rahenan_badini_activity);
        kteby_poly_12_zanisty_zindawar_rahenan_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_12_zanisty_badini_main_activity.this, kteby_poly_12_zanisty_zindawar_rahenan_badini_activity.class);
                startActivity(intent);
            }
        });

        //فيزيا physics
        Button kteby_poly_12_zanisty_fizya_badini_activity = findViewById(R.id.kteby_poly_12_zanisty_fizya_badini_activity);
        kteby_poly_12_zanisty_fizya_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_12_zanisty_badini_main_activity.this, kteby_poly_12_zanisty_fizya_badini_activity.class);
                startActivity(intent);
            }
        });

        //Physics rahenan
        Button kteby_poly_12_zanisty_fizya_rahenan_activity = findViewById(R.id.kteby_poly_12_zanisty_fizya_rahenan_activity);
        // The id lacks the badini part that the target class name has; only this listener pairs
        // them.
        kteby_poly_12_zanisty_fizya_rahenan_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_12_zanisty_badini_main_activity.this, kteby_poly_12_zanisty_fizya_rahenan_badini_activity.class);
                startActivity(intent);
            }
        });

        //کیمیا chemistry
        Button kteby_poly_12_zanisty_kimya_activity = findViewById(R.id.kteby_poly_12_zanisty_kimya_activity);
        kteby_poly_12_zanisty_kimya_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_12_zanisty_badini_main_activity.this, kteby_poly_12_zanisty_kimya_badini_activity.class);
                startActivity(intent);
            }
        });

        //Chemistry rahenan
        Button kteby_poly_12_zanisty_kimya_rahenan_activity = findViewById(R.id.kteby_poly_12_zanisty_kimya_rahenan_activity);
        kteby_poly_12_zanisty_kimya_rahenan_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_12_zanisty_badini_main_activity.this, kteby_poly_12_zanisty_kimya_rahenan_badini_activity.class);
                startActivity(intent);
            }
        });

        //وەرزش
        Button kteby_poly_12_zanisty_warzish_badini_activity = findViewById(R.id.kteby_poly_12_zanisty_warzish_badini_activity);
        kteby_poly_12_zanisty_warzish_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_12_zanisty_badini_main_activity.this, kteby_poly_12_zanisty_warzish_badini_activity.class);
                startActivity(intent);
            }
        });

        //عەرەبی arabic
        Button kteby_poly_12_zanisty_arabic_badini_activity = findViewById(R.id.kteby_poly_12_zanisty_arabic_badini_activity);
        kteby_poly_12_zanisty_arabic_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button opens the season 1 class and the next one opens season 2. The id
                // names no season, so this listener is the only place that pairing is kept.
                Intent intent = new Intent(kteby_poly_12_zanisty_badini_main_activity.this, kteby_poly_12_zanisty_arabic_badini_season_1_activity.class);
                startActivity(intent);
            }
        });

        //عەرەبی وەرزی دوودەم
        Button kteby_poly_12_zanisty_arabic_season_2_badini_activity = findViewById(R.id.kteby_poly_12_zanisty_arabic_season_2_badini_activity);
        kteby_poly_12_zanisty_arabic_season_2_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_12_zanisty_badini_main_activity.this, kteby_poly_12_zanisty_arabic_badini_season_2_activity.class);
                startActivity(intent);
            }
        });



    }//end onCreate

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, poly_12_ktebakan_zanisty_main_activity.class);
        // With CLEAR_TOP, when the parent is already in the task, every screen above it, this one
        // included, is removed. The task is cut back to the parent rather than having another
        // parent pushed above this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish also covers the case where the parent is not in the task. Without it, this screen
        // would stay under the newly started parent and Back from there would return here.
        finish();
    }


}
