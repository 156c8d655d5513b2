/*
 * Shows a menu of study-notes screens, where each button starts one explicitly named activity from
 * this package, and Back jumps to a fixed parent screen instead of popping normally. onCreate
 * inflates the layout, then looks up each button by id and attaches a listener whose only job is
 * to build an Intent with no extras and start it. The button references are locals, not fields, so
 * nothing is kept between clicks.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.malzamakan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.poly_10_wezhaiy_activity;

/**
 * Menu of the wezhaiy study notes; each button opens one notes screen.
 */
public class poly_10_wezhaiy_malzamakan_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the lookups below, which search only the views of this layout.
        setContentView(R.layout.poly_10_wezhaiy_malzamakan_activity);

        // Ids and class names are used exactly as spelled. If a layout id and this lookup do not
        // match, findViewById returns null and the next line crashes.
        Button malzamay_1_poly_10_wezhaiy_english_activity_btn = findViewById(R.id.malzamay_1_poly_10_wezhaiy_english_activity);
        malzamay_1_poly_10_wezhaiy_english_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is named with .this because, inside the anonymous listener, this
                // would refer to the listener, which is not a Context.
                Intent intent = new Intent(poly_10_wezhaiy_malzamakan_activity.this, malzamay_1_poly_10_wezhaiy_english_activity.class);
                startActivity(intent);
            }
        });

        Button malzamay_2_poly_10_wezhaiy_english_activity_btn = findViewById(R.id.malzamay_2_poly_10_wezhaiy_english_activity);
        malzamay_2_poly_10_wezhaiy_english_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_10_wezhaiy_malzamakan_activity.this, malzamay_2_poly_10_wezhaiy_english_activity.class);
                startActivity(intent);
            }
        });

        Button malzamay_poly_10_wezhaiy_birkary_activity_btn = findViewById(R.id.malzamay_poly_10_wezhaiy_birkary_activity);
        malzamay_poly_10_wezhaiy_birkary_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_10_wezhaiy_malzamakan_activity.this, malzamay_poly_10_wezhaiy_birkary_activity.class);
                startActivity(intent);
            }
        });

        Button malzamay_poly_10_wezhaiy_english_season_2_btn = findViewById(R.id.malzamay_poly_10_wezhaiy_english_season_2);
        malzamay_poly_10_wezhaiy_english_season_2_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This target class has no _activity suffix, and its id carries the same name, so
                // the id and the class must change together.
                Intent intent = new Intent(poly_10_wezhaiy_malzamakan_activity.this, malzamay_poly_10_wezhaiy_english_season_2.class);
                startActivity(intent);
            }
        });

        Button malzamay_poly_10_wezhaiy_episode_activity_btn = findViewById(R.id.malzamay_poly_10_wezhaiy_episode_activity);
        malzamay_poly_10_wezhaiy_episode_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_10_wezhaiy_malzamakan_activity.this, malzamay_poly_10_wezhaiy_episode_activity.class);
                startActivity(intent);
            }
        });

        Button malzamay_poly_10_wezhaiy_islamic_activity_btn = findViewById(R.id.malzamay_poly_10_wezhaiy_islamic_activity);
        malzamay_poly_10_wezhaiy_islamic_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_10_wezhaiy_malzamakan_activity.this, malzamay_poly_10_wezhaiy_islamic_activity.class);
                startActivity(intent);
            }
        });

        Button malzamay_poly_10_wezhaiy_kurdish_activity_btn = findViewById(R.id.malzamay_poly_10_wezhaiy_kurdish_activity);
        malzamay_poly_10_wezhaiy_kurdish_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_10_wezhaiy_malzamakan_activity.this, malzamay_poly_10_wezhaiy_kurdish_activity.class);
                startActivity(intent);
            }
        });

        // From here the prefix is malzamy_, and ids and classes must keep that spelling to match
        // the layout and this package.
        Button malzamy_poly_10_wezhaiy_arabic_season_1_activity_btn = findViewById(R.id.malzamy_poly_10_wezhaiy_arabic_season_1_activity);
        malzamy_poly_10_wezhaiy_arabic_season_1_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_10_wezhaiy_malzamakan_activity.this, malzamy_poly_10_wezhaiy_arabic_season_1_activity.class);
                startActivity(intent);
            }
        });

        Button malzamy_poly_10_wezhaiy_arabic_season_2_activity_btn = findViewById(R.id.malzamy_poly_10_wezhaiy_arabic_season_2_activity);
        malzamy_poly_10_wezhaiy_arabic_season_2_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a fresh Intent, and this menu stays alive underneath, so
                // leaving a notes screen by the usual Back returns here.
                Intent intent = new Intent(poly_10_wezhaiy_malzamakan_activity.this, malzamy_poly_10_wezhaiy_arabic_season_2_activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // The parent here is poly_10_wezhaiy_activity, not the books menu's parent. Back always
        // goes to it, whichever screen started this menu.
        Intent intent = new Intent(this, poly_10_wezhaiy_activity.class);
        // CLEAR_TOP removes any screens stacked above an existing parent instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish removes this menu even when no parent instance was below it to clear down to.
        finish();
    }
}
