/*
 * Builds a menu of twelve buttons for the Sorani book screens, each starting one fixed screen in
 * this package through an explicit intent. Back goes to poly_12_ktebakan_zanisty_main_activity.
 * All work happens in onCreate, the screen holds no fields, and each block is independent of the
 * others.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.books.sorani;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.poly_12_ktebakan_zanisty_main_activity;

/**
 * Menu screen of the poly 12 zanisty Sorani books: one button per book screen.
 */
public class poly_12_zanisty_ktebakan_sorani_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before inflation so the base AppCompat setup is in place, and Activity throws if
        // it is skipped.
        super.onCreate(savedInstanceState);
        // Every lookup below searches the hierarchy inflated here, so this call must come first.
        setContentView(R.layout.poly_12_zanisty_ktebakan_sorani_activity);

        // An id absent from the layout gives null and a crash on the next line. An id on a
        // non-Button view throws ClassCastException at the cast.
        Button kteby_poly_12_zanisty_arabic_season_1_activity_btn = (Button) findViewById(R.id.kteby_poly_12_zanisty_arabic_season_1_activity);
        kteby_poly_12_zanisty_arabic_season_1_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The outer this gives the intent an Activity as Context, so the book screen opens
                // in this task above the menu. No import is needed because the target lives in
                // this package.
                Intent intent = new Intent(poly_12_zanisty_ktebakan_sorani_activity.this, kteby_poly_12_zanisty_arabic_season_1_activity.class);
                // This menu is not finished and remains beneath the opened screen.
                startActivity(intent);
            }
        });
        // Season 1 and season 2 are separate ids mapped to separate classes. Swapping either
        // literal would open the wrong book without any error, since nothing checks the pairing.
        Button kteby_poly_12_zanisty_arabic_season_2_activity_btn = (Button) findViewById(R.id.kteby_poly_12_zanisty_arabic_season_2_activity);
        kteby_poly_12_zanisty_arabic_season_2_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_ktebakan_sorani_activity.this, kteby_poly_12_zanisty_arabic_season_2_activity.class);
                startActivity(intent);
            }
        });
        Button kteby_poly_12_zanisty_birkary_activity_btn = (Button) findViewById(R.id.kteby_poly_12_zanisty_birkary_activity);
        kteby_poly_12_zanisty_birkary_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_ktebakan_sorani_activity.this, kteby_poly_12_zanisty_birkary_activity.class);
                startActivity(intent);
            }
        });
        Button kteby_poly_12_zanisty_birkary_rahenan_activity_btn = (Button) findViewById(R.id.kteby_poly_12_zanisty_birkary_rahenan_activity);
        kteby_poly_12_zanisty_birkary_rahenan_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_ktebakan_sorani_activity.this, kteby_poly_12_zanisty_birkary_rahenan_activity.class);
                startActivity(intent);
            }
        });
        Button kteby_poly_12_zanisty_fizia_activity_btn = (Button) findViewById(R.id.kteby_poly_12_zanisty_fizia_activity);
        kteby_poly_12_zanisty_fizia_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_ktebakan_sorani_activity.this, kteby_poly_12_zanisty_fizia_activity.class);
                startActivity(intent);
            }
        });
        Button kteby_poly_12_zanisty_islamic_activity_btn = (Button) findViewById(R.id.kteby_poly_12_zanisty_islamic_activity);
        kteby_poly_12_zanisty_islamic_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_ktebakan_sorani_activity.this, kteby_poly_12_zanisty_islamic_activity.class);
                startActivity(intent);
            }
        });
        Button kteby_poly_12_zanisty_kimia_activity_btn = (Button) findViewById(R.id.kteby_poly_12_zanisty_kimia_activity);
        kteby_poly_12_zanisty_kimia_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_ktebakan_sorani_activity.this, kteby_poly_12_zanisty_kimia_activity.class);
                startActivity(intent);
            }
        });
        Button kteby_poly_12_zanisty_kurdi_activity_btn = (Button) findViewById(R.id.kteby_poly_12_zanisty_kurdi_activity);
        kteby_poly_12_zanisty_kurdi_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_ktebakan_sorani_activity.this, kteby_poly_12_zanisty_kurdi_activity.class);
                startActivity(intent);
            }
        });
        // This id and the next differ only by the _Activity segment with its capital A. They are
        // distinct, case-sensitive ids mapped to distinct classes, so each must match its layout
        // entry exactly.
        Button kteby_poly_12_zanisty_sunrise_Activity_activity_btn = (Button) findViewById(R.id.kteby_poly_12_zanisty_sunrise_Activity_activity);
        kteby_poly_12_zanisty_sunrise_Activity_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_ktebakan_sorani_activity.this, kteby_poly_12_zanisty_sunrise_Activity_activity.class);
                startActivity(intent);
            }
        });
        // Wired independently of the similar block above, so removing one leaves the other
        // working.
        Button kteby_poly_12_zanisty_sunrise_activity_btn = (Button) findViewById(R.id.kteby_poly_12_zanisty_sunrise_activity);
        kteby_poly_12_zanisty_sunrise_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_ktebakan_sorani_activity.this, kteby_poly_12_zanisty_sunrise_activity.class);
                startActivity(intent);
            }
        });
        Button kteby_poly_12_zanisty_warzish_activity_btn = (Button) findViewById(R.id.kteby_poly_12_zanisty_warzish_activity);
        kteby_poly_12_zanisty_warzish_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_ktebakan_sorani_activity.this, kteby_poly_12_zanisty_warzish_activity.class);
                startActivity(intent);
            }
        });
        // Last of the twelve blocks. The order here has no effect on the on-screen order, which
        // the layout alone sets.
        Button kteby_poly_12_zanisty_zindawar_activity_btn = (Button) findViewById(R.id.kteby_poly_12_zanisty_zindawar_activity);
        kteby_poly_12_zanisty_zindawar_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_ktebakan_sorani_activity.this, kteby_poly_12_zanisty_zindawar_activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing parent and everything above it are finished.
        // Under the default launch mode the parent is then started fresh, since
        // FLAG_ACTIVITY_SINGLE_TOP is absent. If no parent is in the task, a new one is placed on
        // top.
        startActivity(new Intent(this, poly_12_ktebakan_zanisty_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Makes sure this menu leaves the task even when there was no parent instance to clear
        // back to. The default Back is replaced because super.onBackPressed is never called.
        finish();
    }
}
