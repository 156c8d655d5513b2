/*
 * Shows a menu of eight book buttons and opens the matching book screen on each tap. onCreate
 * inflates the layout, then looks up each button by id and attaches a listener. Each listener
 * builds an explicit Intent to one target class in this package and starts it, leaving this menu
 * beneath it on the back stack. The listeners share no state, so each click stands alone. Back is
 * overridden so it launches the parent menu with FLAG_ACTIVITY_CLEAR_TOP and then finishes this
 * screen, instead of just popping it.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.books.sorani;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.poly_12_ktebakan_wezhaiy_main_activity;

/**
 * Menu screen of the poly 12 wezhaiy Sorani books: one button per book screen.
 */
public class poly_12_wezhaiy_ktebakan_sorani_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call must come first: AppCompatActivity sets up its delegate and window
        // here, and the platform throws if an Activity's onCreate skips it.
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, because the lookups search this
        // content view. Done later, every lookup would return null and the next setOnClickListener
        // would throw.
        setContentView(R.layout.poly_12_wezhaiy_ktebakan_sorani_activity);

        Button kteby_poly_12_wezhaiy_arabic_season_2_activity_btn = (Button) findViewById(R.id.kteby_poly_12_wezhaiy_arabic_season_2_activity);
        kteby_poly_12_wezhaiy_arabic_season_2_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inside the anonymous listener a plain this is the listener, which is not a
                // Context, so the outer activity is named explicitly for the Intent.
                Intent intent = new Intent(poly_12_wezhaiy_ktebakan_sorani_activity.this, kteby_poly_12_wezhaiy_arabic_season_2_activity.class);
                // startActivity returns at once and only pauses this menu without finishing it, so
                // Back from the book screen comes back here.
                startActivity(intent);
            }
        });
        Button kteby_poly_12_wezhaiy_islamic_activity_btn = (Button) findViewById(R.id.kteby_poly_12_wezhaiy_islamic_activity);
        kteby_poly_12_wezhaiy_islamic_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_ktebakan_sorani_activity.this, kteby_poly_12_wezhaiy_islamic_activity.class);
                startActivity(intent);
            }
        });
        Button kteby_poly_12_wezhaiy_jugrafia_activity_btn = (Button) findViewById(R.id.kteby_poly_12_wezhaiy_jugrafia_activity);
        kteby_poly_12_wezhaiy_jugrafia_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_ktebakan_sorani_activity.this, kteby_poly_12_wezhaiy_jugrafia_activity.class);
                startActivity(intent);
            }
        });
        Button kteby_poly_12_wezhaiy_kurdish_activity_btn = (Button) findViewById(R.id.kteby_poly_12_wezhaiy_kurdish_activity);
        kteby_poly_12_wezhaiy_kurdish_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_ktebakan_sorani_activity.this, kteby_poly_12_wezhaiy_kurdish_activity.class);
                startActivity(intent);
            }
        });
        Button kteby_poly_12_wezhaiy_mezhu_activity_btn = (Button) findViewById(R.id.kteby_poly_12_wezhaiy_mezhu_activity);
        kteby_poly_12_wezhaiy_mezhu_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_ktebakan_sorani_activity.this, kteby_poly_12_wezhaiy_mezhu_activity.class);
                startActivity(intent);
            }
        });
        Button kteby_poly_12_wezhaiy_sunrise_activity_btn = (Button) findViewById(R.id.kteby_poly_12_wezhaiy_sunrise_activity);
        kteby_poly_12_wezhaiy_sunrise_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_ktebakan_sorani_activity.this, kteby_poly_12_wezhaiy_sunrise_activity.class);
                startActivity(intent);
            }
        });
        // This id and target class differ from the preceding pair only by a doubled suffix. The id
        // must name a Button in the layout, or the cast or the listener call fails.
        Button kteby_poly_12_wezhaiy_sunrise_activity_activity_btn = (Button) findViewById(R.id.kteby_poly_12_wezhaiy_sunrise_activity_activity);
        kteby_poly_12_wezhaiy_sunrise_activity_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_ktebakan_sorani_activity.this, kteby_poly_12_wezhaiy_sunrise_activity_activity.class);
                startActivity(intent);
            }
        });
        Button kteby_poly_12_wezhaiy_warzish_activity_btn = (Button) findViewById(R.id.kteby_poly_12_wezhaiy_warzish_activity);
        kteby_poly_12_wezhaiy_warzish_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_ktebakan_sorani_activity.this, kteby_poly_12_wezhaiy_warzish_activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // If the parent screen is already in the task, CLEAR_TOP closes every activity above it,
        // so repeated trips do not pile up menus.
        startActivity(new Intent(this, poly_12_ktebakan_wezhaiy_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Finishing after the launch removes this menu even when the parent was not yet in the
        // task, so this menu is not left on the stack to return to.
        finish();
    }
}
