/*
 * Menu screen that wires twelve buttons, each opening its own book screen through an explicit
 * Intent, and sends Back up to the parent list screen. The class keeps no fields, and each
 * listener is an anonymous class that captures only the outer activity. All wiring happens in
 * onCreate after setContentView, because findViewById can only find views of the inflated layout.
 * Book screens such as the two below come back here by starting this class with
 * FLAG_ACTIVITY_CLEAR_TOP and finishing themselves.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.books.badini;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_8_folder.poly_8_ktebakan_main_activity;

public class kteby_poly_8_badini_main_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay before every findViewById below. With no layout set, the lookups return null
        // and the first setOnClickListener throws NullPointerException, so every id used here has
        // to exist in this layout.
        setContentView(R.layout.kteby_poly_8_badini_main_activity);

        // The local Button has the same name as its target activity class. It still compiles
        // because X.class is a class literal and always names a type, so the Intent below targets
        // the activity class.
        Button kteby_poly_8_islamic_badini_activity = (Button) findViewById(R.id.kteby_poly_8_islamic_badini_activity);
        kteby_poly_8_islamic_badini_activity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Explicit Intent from this menu to the book screen. The menu is not finished, so
                // it stays below the new screen.
                Intent intent = new Intent(kteby_poly_8_badini_main_activity.this, kteby_poly_8_islamic_badini_activity.class);
                startActivity(intent);
            }
        });
        // View ids and target classes do not follow one pattern. This kurdish button opens
        // kteby_poly_8_kurdish_badini_activity, and a rename of either side must be matched by
        // hand.
        Button kteby_poly_kurdish = (Button) findViewById(R.id.kteby_poly_kurdish);
        kteby_poly_kurdish.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_8_badini_main_activity.this, kteby_poly_8_kurdish_badini_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_8_sunrise_badini_activity = (Button) findViewById(R.id.kteby_poly_8_sunrise_badini_activity);
        kteby_poly_8_sunrise_badini_activity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_8_badini_main_activity.this, kteby_poly_8_sunrise_badini_activity.class);
                startActivity(intent);
            }
        });
        Button kteby_poly_8_sunrise_activity_badini_activity = (Button) findViewById(R.id.kteby_poly_8_sunrise_activity_badini_activity);
        kteby_poly_8_sunrise_activity_badini_activity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_8_badini_main_activity.this, kteby_poly_8_sunrise_activity_badini_activity.class);
                startActivity(intent);
            }
        });

        // Opens kteby_poly_8_birkary_badini_activity, the download-and-view screen shown below.
        Button kteby_poly_8_birkary_badini_activity = (Button) findViewById(R.id.kteby_poly_8_birkary_badini_activity);
        kteby_poly_8_birkary_badini_activity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_8_badini_main_activity.this, kteby_poly_8_birkary_badini_activity.class);
                startActivity(intent);
            }
        });

        // The id lacks the poly_8 part that the target class name has.
        Button kteby_komalayati_badini_activity = (Button) findViewById(R.id.kteby_komalayati_badini_activity);
        kteby_komalayati_badini_activity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_8_badini_main_activity.this, kteby_poly_8_komalayati_badini_activity.class);
                startActivity(intent);
            }
        });

        // Unlike its siblings, the target class has no badini suffix; it is the second book screen
        // shown below.
        Button kteby_poly_8_computer_activity = (Button) findViewById(R.id.kteby_poly_8_computer_activity);
        kteby_poly_8_computer_activity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_8_badini_main_activity.this, kteby_poly_8_computer_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_warzish_badini_activity = (Button) findViewById(R.id.kteby_warzish_badini_activity);
        kteby_warzish_badini_activity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_8_badini_main_activity.this, kteby_poly_8_warzish_badini_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_8_arabic_badini_activity = (Button) findViewById(R.id.kteby_poly_8_arabic_badini_activity);
        kteby_poly_8_arabic_badini_activity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // This button opens the first Arabic season screen, and the next button opens the
                // second.
                Intent intent = new Intent(kteby_poly_8_badini_main_activity.this, kteby_poly_8_arabic_badini_season_1_activity.class);
                startActivity(intent);
            }
        });
        Button kteby_poly_8_arabic_season_2_badini_activity = (Button) findViewById(R.id.kteby_poly_8_arabic_season_2_badini_activity);
        kteby_poly_8_arabic_season_2_badini_activity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_8_badini_main_activity.this, kteby_poly_8_arabic_badini_season_2_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_8_zanist_badini_activity = (Button) findViewById(R.id.kteby_poly_8_zanist_badini_activity);
        kteby_poly_8_zanist_badini_activity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_8_badini_main_activity.this, kteby_poly_8_zanist_badini_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_8_zindawar_badini_activity = (Button) findViewById(R.id.kteby_poly_8_zindawar_badini_activity);
        kteby_poly_8_zindawar_badini_activity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_8_badini_main_activity.this, kteby_poly_8_zindawar_badini_activity.class);
                startActivity(intent);
            }
        });

    }
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    public void onBackPressed() {

        // super.onBackPressed is never called, so the default Back behaviour is replaced. finish
        // runs after startActivity, so this menu is gone even when the parent has to be created
        // fresh.
        startActivity(new Intent(this, poly_8_ktebakan_main_activity.class ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish(); }


  }
