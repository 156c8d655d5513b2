/*
 * Acts as a menu that lists this folder's book screens as buttons. onCreate finds thirteen buttons
 * in the layout and gives each a listener that starts one activity with a plain intent, which
 * leaves this menu on the back stack beneath it. The two Arabic buttons open the season 1 and
 * season 2 screens, and their back handling returns here with FLAG_ACTIVITY_CLEAR_TOP. Pressing
 * back on this menu moves one level up in the same way.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.books.badini;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.poly_11_ktebakan_zanisty_main_activity;

/**
 * Holds no fields; all of its work happens in onCreate and onBackPressed.
 */
public class kteby_poly_11_zanisty_badini_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kteby_poly_11_zanisty_badini_main_activity);
        // Each local Button is named after the activity it opens, and most view ids follow that
        // pattern too. If an id is missing from this layout, findViewById returns null and the
        // setOnClickListener call below throws a NullPointerException.
        Button kteby_poly_11_zanisty_islamic_badini_activity = findViewById(R.id.kteby_poly_11_zanisty_islamic_badini_activity);
        // This button is looked up by the kteby_poly_kurdish id, not by an id matching its
        // variable name.
        Button kteby_poly_11_zanisty_ziman_badini_activity = findViewById(R.id.kteby_poly_kurdish);
        Button kteby_poly_11_zanisty_sunrise_badini_activity = findViewById(R.id.kteby_poly_11_zanisty_sunrise_badini_activity);
        Button kteby_poly_11_zanisty_sunrise_activity_badini_activity = findViewById(R.id.kteby_poly_11_zanisty_sunrise_activity_badini_activity);
        // This id drops the 11_zanisty part that most of the other ids here carry.
        Button kteby_poly_11_zanisty_birkary_badini_activity = findViewById(R.id.kteby_poly_birkary_badini_activity);
        Button kteby_poly_11_zanisty_birkary_rahenan_badini_activity = findViewById(R.id.kteby_poly_11_zanisty_birkary_rahenan_badini_activity);
        Button kteby_poly_11_zanisty_zindawar_badini_activity = findViewById(R.id.kteby_poly_11_zanisty_zindawar_badini_activity);
        Button kteby_poly_11_zanisty_fizya_badini_activity = findViewById(R.id.kteby_poly_11_zanisty_fizya_badini_activity);
        Button kteby_poly_11_zanisty_fizya_rahenan_activity = findViewById(R.id.kteby_poly_11_zanisty_fizya_rahenan_activity);
        Button kteby_poly_11_zanisty_kimya_rahenan_activity = findViewById(R.id.kteby_poly_11_zanisty_kimya_rahenan_activity);
        Button kteby_poly_11_zanisty_warzish_badini_activity = findViewById(R.id.kteby_poly_11_zanisty_warzish_badini_activity);
        Button kteby_poly_11_zanisty_arabic_badini_activity = findViewById(R.id.kteby_poly_11_zanisty_arabic_badini_activity);
        Button kteby_poly_11_zanisty_arabic_season_2_badini_activity = findViewById(R.id.kteby_poly_11_zanisty_arabic_season_2_badini_activity);
        kteby_poly_11_zanisty_islamic_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inside a class literal the name is read as a type. It therefore refers to the
                // activity class, not to the local Button of the same name. No flags are added, so
                // this menu stays below the screen it opens.
                Intent intent = new Intent(kteby_poly_11_zanisty_badini_main_activity.this, kteby_poly_11_zanisty_islamic_badini_activity.class);
                startActivity(intent);
            }
        });
        kteby_poly_11_zanisty_ziman_badini_activity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The variable says ziman, but the listener starts the kurdish screen.
                        Intent intent = new Intent(kteby_poly_11_zanisty_badini_main_activity.this, kteby_poly_11_zanisty_kurdish_badini_activity.class);
                        startActivity(intent);
                    }
        });
        kteby_poly_11_zanisty_sunrise_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_11_zanisty_badini_main_activity.this, kteby_poly_11_zanisty_sunrise_badini_activity.class);
                startActivity(intent);
            }
        });
        kteby_poly_11_zanisty_sunrise_activity_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_11_zanisty_badini_main_activity.this, kteby_poly_11_zanisty_sunrise_activity_badini_activity.class);
                startActivity(intent);
            }
        });
        kteby_poly_11_zanisty_birkary_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_11_zanisty_badini_main_activity.this, kteby_poly_11_zanisty_birkary_badini_activity.class);
                startActivity(intent);
            }
        });
        kteby_poly_11_zanisty_birkary_rahenan_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_11_zanisty_badini_main_activity.this, kteby_poly_11_zanisty_birkary_rahenan_badini_activity.class);
                startActivity(intent);
            }
        });
        kteby_poly_11_zanisty_zindawar_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_11_zanisty_badini_main_activity.this, kteby_poly_11_zanisty_zindawar_badini_activity.class);
                startActivity(intent);
            }
        });
        kteby_poly_11_zanisty_fizya_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_11_zanisty_badini_main_activity.this, kteby_poly_11_zanisty_fizya_badini_activity.class);
                startActivity(intent);
            }
        });
        kteby_poly_11_zanisty_fizya_rahenan_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_11_zanisty_badini_main_activity.this, kteby_poly_11_zanisty_fizya_rahenan_activity.class);
                startActivity(intent);
            }
        });
        kteby_poly_11_zanisty_kimya_rahenan_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_11_zanisty_badini_main_activity.this, kteby_poly_11_zanisty_kimya_rahenan_activity.class);
                startActivity(intent);
            }
        });
        kteby_poly_11_zanisty_warzish_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_11_zanisty_badini_main_activity.this, kteby_poly_11_zanisty_warzish_badini_activity.class);
                startActivity(intent);
            }
        });
        kteby_poly_11_zanisty_arabic_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the season 1 screen, whose back button returns to this menu and clears
                // everything above it.
                Intent intent = new Intent(kteby_poly_11_zanisty_badini_main_activity.this, kteby_poly_11_zanisty_arabic_badini_season_1_activity.class);
                startActivity(intent);
            }
        });
        kteby_poly_11_zanisty_arabic_season_2_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the season 2 screen, which returns here on back the same way as season 1.
                Intent intent = new Intent(kteby_poly_11_zanisty_badini_main_activity.this, kteby_poly_11_zanisty_arabic_badini_season_2_activity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(kteby_poly_11_zanisty_badini_main_activity.this, poly_11_ktebakan_zanisty_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
