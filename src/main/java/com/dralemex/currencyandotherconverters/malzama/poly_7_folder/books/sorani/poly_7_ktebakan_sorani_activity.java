/*
 * Lists twelve books for this section. onCreate looks up each button in the
 * poly_7_ktebakan_sorani_activity layout and attaches a listener whose only job is to start one
 * activity class from this package, so the list stays below the opened book. Back never pops to
 * the previous screen directly: it restarts poly_7_ktebakan_main_activity with clear-top and then
 * finishes. There are no fields or shared state; each listener captures only the outer activity.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.books.sorani;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.poly_7_ktebakan_main_activity;

/**
 * Book list for the Sorani section. Each button opens one book screen.
 */
public class poly_7_ktebakan_sorani_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All twelve lookups below search this layout, so it must be set first, and each id must
        // exist in it or the matching setOnClickListener throws.
        setContentView(R.layout.poly_7_ktebakan_sorani_activity);

        // The Button variable, layout id and target class all carry the same name. After .class
        // the name is read as a type, so the local variable does not shadow the class.
        Button kteby_poly_7_arabic_season_1_activity = findViewById(R.id.kteby_poly_7_arabic_season_1_activity);
        kteby_poly_7_arabic_season_1_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The explicit Intent names its target only by class, and that class must be
                // declared as an activity in the manifest or startActivity throws
                // ActivityNotFoundException.
                Intent intent = new Intent(poly_7_ktebakan_sorani_activity.this, kteby_poly_7_arabic_season_1_activity.class);
                // No extras are attached, so the opened screen receives no data from this list.
                startActivity(intent);
            }
        });

        Button kteby_poly_7_arabic_season_2_activity = findViewById(R.id.kteby_poly_7_arabic_season_2_activity);
        kteby_poly_7_arabic_season_2_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_7_ktebakan_sorani_activity.this, kteby_poly_7_arabic_season_2_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_7_birkary_activity = findViewById(R.id.kteby_poly_7_birkary_activity);
        kteby_poly_7_birkary_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_7_ktebakan_sorani_activity.this, kteby_poly_7_birkary_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_7_computer_activity = findViewById(R.id.kteby_poly_7_computer_activity);
        kteby_poly_7_computer_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_7_ktebakan_sorani_activity.this, kteby_poly_7_computer_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_7_islamic_activity = findViewById(R.id.kteby_poly_7_islamic_activity);
        kteby_poly_7_islamic_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_7_ktebakan_sorani_activity.this, kteby_poly_7_islamic_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_7_komalayaty_activity = findViewById(R.id.kteby_poly_7_komalayaty_activity);
        kteby_poly_7_komalayaty_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_7_ktebakan_sorani_activity.this, kteby_poly_7_komalayaty_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_7_kurdish_activity = findViewById(R.id.kteby_poly_7_kurdish_activity);
        kteby_poly_7_kurdish_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_7_ktebakan_sorani_activity.this, kteby_poly_7_kurdish_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_7_mafi_mrov_activity = findViewById(R.id.kteby_poly_7_mafi_mrov_activity);
        kteby_poly_7_mafi_mrov_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_7_ktebakan_sorani_activity.this, kteby_poly_7_mafi_mrov_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_7_sunrise_activity = findViewById(R.id.kteby_poly_7_sunrise_activity);
        kteby_poly_7_sunrise_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_7_ktebakan_sorani_activity.this, kteby_poly_7_sunrise_activity.class);
                startActivity(intent);
            }
        });

        // The sunrise_activity_activity entry is a separate id and class from the sunrise entry
        // above; keep the two pairs distinct when editing.
        Button kteby_poly_7_sunrise_activity_activity = findViewById(R.id.kteby_poly_7_sunrise_activity_activity);
        kteby_poly_7_sunrise_activity_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_7_ktebakan_sorani_activity.this, kteby_poly_7_sunrise_activity_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_7_warzish_activity = findViewById(R.id.kteby_poly_7_warzish_activity);
        kteby_poly_7_warzish_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_7_ktebakan_sorani_activity.this, kteby_poly_7_warzish_activity.class);
                startActivity(intent);
            }
        });

        // This is the last of the twelve entries. Adding a book means a new id in the layout, a
        // new class in this package and a block like this one.
        Button kteby_poly_7_zanist_activity = findViewById(R.id.kteby_poly_7_zanist_activity);
        kteby_poly_7_zanist_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_7_ktebakan_sorani_activity.this, kteby_poly_7_zanist_activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Overrides the default pop, so Back always lands on poly_7_ktebakan_main_activity, even if
     * this list was opened from elsewhere.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, poly_7_ktebakan_main_activity.class);
        // If the menu is already in this task, clear-top closes this list and whatever sits above
        // the menu. The menu instance is recreated unless it uses a single-top launch mode.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish covers the other case, where a fresh menu was started on top, so this list does
        // not remain below it.
        finish();
    }
}
