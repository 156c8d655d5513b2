/*
 * Lists the books as buttons, and each button opens one book screen with a plain intent that has
 * no extras or flags. The book screens come back here through their own Back handlers, which start
 * this class with CLEAR_TOP. Back on this list goes to poly_12_ktebakan_wezhaiy_main_activity in
 * the same way. No state is kept between taps, since each handler only builds and starts an
 * intent.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.books.badini;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.poly_12_ktebakan_wezhaiy_main_activity;

public class kteby_poly_12_wezhaiy_badini_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.kteby_poly_12_wezhaiy_badini_main_activity);

        // Each id must be in the inflated layout, because the result of findViewById is used
        // without a null check. A missing id fails with a NullPointerException while onCreate
        // runs.
        Button islamic_btn = (Button) findViewById(R.id.kteby_poly_12_wezhaiy_islamic_badini_activity);
        islamic_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity with no flags puts the book screen above this list. The book
                // screen's Back handler then goes back here with CLEAR_TOP, which clears the
                // screens above this list.
                Intent intent = new Intent(kteby_poly_12_wezhaiy_badini_main_activity
                        .this, kteby_poly_12_wezhaiy_islamic_badini_activity.class);
                startActivity(intent);
            }
        });

        // This id is shorter than the ids of the other buttons, so the layout must declare it
        // exactly as written here.
        Button kurdish_btn = (Button) findViewById(R.id.kteby_poly_kurdish);
        kurdish_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_12_wezhaiy_badini_main_activity
                        .this, kteby_poly_12_wezhaiy_kurdish_badini_activity.class);
                startActivity(intent);
            }
        });

        // This handler and the next one open two different classes whose names differ only by the
        // extra _activity part. Swapping them swaps the screens.
        Button sunrise_btn = (Button) findViewById(R.id.kteby_poly_12_wezhaiy_sunrise_badini_activity);
        sunrise_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_12_wezhaiy_badini_main_activity
                        .this, kteby_poly_12_wezhaiy_sunrise_badini_activity.class);
                startActivity(intent);
            }
        });

        Button sunrise_activity_btn = (Button) findViewById(R.id.kteby_poly_12_wezhaiy_sunrise_activity_badini_activity);
        sunrise_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_12_wezhaiy_badini_main_activity
                        .this, kteby_poly_12_wezhaiy_sunrise_activity_badini_activity.class);
                startActivity(intent);
            }
        });

        Button birkary_btn = (Button) findViewById(R.id.kteby_poly_12_wezhaiy_birkary_badini_activity);
        birkary_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_12_wezhaiy_badini_main_activity
                        .this, kteby_poly_12_wezhaiy_birkary_badini_activity.class);
                startActivity(intent);
            }
        });

        Button mezhu_btn = (Button) findViewById(R.id.kteby_poly_12_wezhaiy_mezhu_badini_activity);
        mezhu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_12_wezhaiy_badini_main_activity
                        .this, kteby_poly_12_wezhaiy_mezhu_badini_activity.class);
                startActivity(intent);
            }
        });

        // The id is kteby_warzish_badini_activity, while the class opened is the poly_12 warzish
        // screen. The pairing comes from this handler, not from the names.
        Button warzish_btn = (Button) findViewById(R.id.kteby_warzish_badini_activity);
        warzish_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_12_wezhaiy_badini_main_activity
                        .this, kteby_poly_12_wezhaiy_warzish_badini_activity.class);
                startActivity(intent);
            }
        });

        // The arabic button opens the first season class. The second season has its own button
        // below.
        Button arabic_btn = (Button) findViewById(R.id.kteby_poly_12_wezhaiy_arabic_badini_activity);
        arabic_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_12_wezhaiy_badini_main_activity
                        .this, kteby_poly_12_wezhaiy_arabic_badini_season_1_activity.class);
                startActivity(intent);
            }
        });

        Button arabic_season_2_btn = (Button) findViewById(R.id.kteby_poly_12_wezhaiy_arabic_season_2_badini_activity);
        arabic_season_2_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the season 2 screen, which downloads into Documents and comes back here
                // on Back.
                Intent intent = new Intent(kteby_poly_12_wezhaiy_badini_main_activity
                        .this, kteby_poly_12_wezhaiy_arabic_badini_season_2_activity.class);
                startActivity(intent);
            }
        });

        Button jugrafia_btn = (Button) findViewById(R.id.kteby_poly_12_wezhaiy_jugrafia_badini_activity);
        jugrafia_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_12_wezhaiy_badini_main_activity
                        .this, kteby_poly_12_wezhaiy_jugrafia_badini_activity.class);
                startActivity(intent);
            }
        });

        Button aburi_btn = (Button) findViewById(R.id.kteby_poly_12_wezhaiy_aburi_badini_activity);
        aburi_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_12_wezhaiy_badini_main_activity
                        .this, kteby_poly_12_wezhaiy_aburi_badini_activity.class);
                startActivity(intent);
            }
        });

        Button daspeky_falsafa_btn = (Button) findViewById(R.id.kteby_poly_12_wezhaiy_daspeky_falsafa_badini_activity);
        daspeky_falsafa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_12_wezhaiy_badini_main_activity
                        .this, kteby_poly_12_wezhaiy_daspeky_falsafa_badini_activity.class);
                startActivity(intent);
            }
        });


    }
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, poly_12_ktebakan_wezhaiy_main_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
