/*
 * Menu screen whose ten buttons each start one activity through an explicit intent, stacked on top
 * of this menu without finishing it. Each button is found by its layout id and gets its own
 * anonymous click listener. The last two buttons open the two screens that view or download a
 * Drive-hosted PDF. Back does not use the default behaviour: it starts
 * poly_9_ktebakan_main_activity with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.books.badini;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_9_folder.poly_9_ktebakan_main_activity;

public class kteby_poly_9_badini_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout; an id missing from it returns null, and
        // the following setOnClickListener call would then throw.
        setContentView(R.layout.kteby_poly_9_badini_main_activity);
        // Local names follow the target classes but not always the layout ids. For example, the
        // Kurdish button is R.id.kteby_poly_kurdish and the birkary button
        // R.id.kteby_poly_9_birkary_activity, so check the id when editing the layout.
        Button kteby_poly_9_islamic_badini_activity = findViewById(R.id.kteby_poly_9_islamic_badini_activity);

        //open new window for the Islamic book
        kteby_poly_9_islamic_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No flags are added, so this menu stays in the back stack beneath the started
                // screen.
                Intent kteby_poly_9_islamic_badini_activity = new Intent(kteby_poly_9_badini_main_activity.this, kteby_poly_9_islamic_badini_activity.class);
                startActivity(kteby_poly_9_islamic_badini_activity);
            }
        });
        Button kteby_poly_9_kurdish_activity = findViewById(R.id.kteby_poly_kurdish);

        // Kurdish book
        kteby_poly_9_kurdish_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent kteby_poly_9_kurdish_activity = new Intent(kteby_poly_9_badini_main_activity.this, kteby_poly_9_kurdish_badini_activity.class);
                startActivity(kteby_poly_9_kurdish_activity);
            }
        });

        Button kteby_poly_9_sunrise_activity = findViewById(R.id.kteby_poly_9_sunrise_badini_activity);

        // Kitba
        kteby_poly_9_sunrise_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent kteby_poly_9_sunrise_activity = new Intent(kteby_poly_9_badini_main_activity.this, kteby_poly_9_sunrise_badini_activity.class);
                startActivity(kteby_poly_9_sunrise_activity);
            }
        });
        Button kteby_poly_9_zanist_activity = findViewById(R.id.kteby_poly_9_zanist_badini_activity);

        // Kitba
        kteby_poly_9_zanist_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent kteby_poly_9_zanist_activity = new Intent(kteby_poly_9_badini_main_activity.this, kteby_poly_9_zanist_badini_activity.class);
                startActivity(kteby_poly_9_zanist_activity);
            }
        });
        // A separate button from the one declared just above, with its own id and target class
        // kteby_poly_9_sunrise_activity_badini_activity.
        Button kteby_poly_9_sunrise_activity_badini_activity = findViewById(R.id.kteby_poly_9_sunrise_activity_badini_activity);

        // Kitba
        kteby_poly_9_sunrise_activity_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent kteby_sunrise_badini_activity = new Intent(kteby_poly_9_badini_main_activity.this, kteby_poly_9_sunrise_activity_badini_activity.class);
                startActivity(kteby_sunrise_badini_activity);
            }
        });
        Button kteby_poly_9_birkary_badini_activity = findViewById(R.id.kteby_poly_9_birkary_activity);

        // Kitba
        kteby_poly_9_birkary_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent kteby_poly_9_birkary_badini_activity = new Intent(kteby_poly_9_badini_main_activity.this, kteby_poly_9_birkary_badini_activity.class);
                startActivity(kteby_poly_9_birkary_badini_activity);
            }
        });
        Button kteby_komalayati_badini_activity = findViewById(R.id.kteby_komalayati_badini_activity);

        // Kitba
        kteby_komalayati_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent kteby_komalayati_badini_activity = new Intent(kteby_poly_9_badini_main_activity.this, kteby_poly_9_komalayati_badini_activity.class);
                startActivity(kteby_komalayati_badini_activity);
            }
        });
        Button kteby_warzish_badini_activity = findViewById(R.id.kteby_warzish_badini_activity);

        // Kitba
        kteby_warzish_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent kteby_warzish_badini_activity = new Intent(kteby_poly_9_badini_main_activity.this, kteby_poly_9_warzish_badini_activity.class);
                startActivity(kteby_warzish_badini_activity);
            }
        });
        Button kteby_poly_9_arabic_badini_activity = findViewById(R.id.kteby_poly_9_arabic_badini_activity);

        // Kitba
        kteby_poly_9_arabic_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local name says Kurdish, but this intent targets the season 1 screen, whose
                // back handler starts this menu again with FLAG_ACTIVITY_CLEAR_TOP.
                Intent kteby_kurdish_badini_activity = new Intent(kteby_poly_9_badini_main_activity.this, kteby_poly_9_arabic_badini_season_1_activity.class);
                startActivity(kteby_kurdish_badini_activity);
            }
        });
        Button kteby_poly_9_arabic_season_2_badini_activity = findViewById(R.id.kteby_poly_9_arabic_season_2_badini_activity);

        // Kitba
        kteby_poly_9_arabic_season_2_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same local name is reused in a separate listener; this one targets the
                // season 2 screen.
                Intent kteby_kurdish_badini_activity = new Intent(kteby_poly_9_badini_main_activity.this, kteby_poly_9_arabic_badini_season_2_activity.class);
                startActivity(kteby_kurdish_badini_activity);
            }
        });

    }

    //  back button
    @Override
    public void onBackPressed() {
        // Starts the parent list as a new activity instead of calling super.
        Intent poly_9_ktebakan_Activity = new Intent(kteby_poly_9_badini_main_activity.this, poly_9_ktebakan_main_activity.class);
        // With CLEAR_TOP, if the parent is already in the task, the activities above it, this one
        // included, are removed instead of a second copy of the parent being stacked.
        poly_9_ktebakan_Activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(poly_9_ktebakan_Activity);
        // Finishing here removes this menu even when the parent was not already in the task, so
        // Back from the parent does not return to it.
        finish();
    }
    
}
