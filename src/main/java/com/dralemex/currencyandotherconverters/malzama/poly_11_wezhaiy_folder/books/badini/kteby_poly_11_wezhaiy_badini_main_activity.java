/*
 * Serves as a menu of book buttons. Each click starts the matching book screen on top of this one,
 * without flags, so this menu stays underneath. The book screens shown here return to it on back
 * by starting this class with FLAG_ACTIVITY_CLEAR_TOP and finishing themselves. Its own back press
 * goes one level up in the same way, to poly_11_ktebakan_wezhaiy_main_activity.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.books.badini;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.poly_11_ktebakan_wezhaiy_main_activity;

public class kteby_poly_11_wezhaiy_badini_main_activity extends AppCompatActivity {


    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Every button looked up below must exist in this layout; findViewById returns null for a
        // missing id, and the setOnClickListener call after it would then throw.
        setContentView(R.layout.kteby_poly_11_wezhaiy_badini_main_activity);

        // The local variable has the same name as the class it opens; inside new Intent, the
        // ".class" form refers to the class, not to the button.
        Button kteby_poly_11_wezhaiy_islamic_badini_activity = (Button)findViewById(R.id.kteby_poly_11_wezhaiy_islamic_badini_activity);
        kteby_poly_11_wezhaiy_islamic_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(kteby_poly_11_wezhaiy_badini_main_activity.this,kteby_poly_11_wezhaiy_islamic_badini_activity.class);
                startActivity(intent);
            }
        });

        // The button id kteby_poly_kurdish starts kteby_poly_11_wezhaiy_kurdish_badini_activity.
        Button kteby_poly_kurdish = (Button)findViewById(R.id.kteby_poly_kurdish);
        kteby_poly_kurdish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(kteby_poly_11_wezhaiy_badini_main_activity.this,kteby_poly_11_wezhaiy_kurdish_badini_activity.class);
                startActivity(intent);
            }
        });

        // Starts kteby_poly_11_wezhaiy_sunrise_badini_activity, a different class from the one
        // opened by the next button.
        Button kteby_poly_11_wezhaiy_sunrise_badini_activity = (Button)findViewById(R.id.kteby_poly_11_wezhaiy_sunrise_badini_activity);
        kteby_poly_11_wezhaiy_sunrise_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(kteby_poly_11_wezhaiy_badini_main_activity.this,kteby_poly_11_wezhaiy_sunrise_badini_activity.class);
                startActivity(intent);
            }
        });

        // Starts kteby_poly_11_wezhaiy_sunrise_activity_badini_activity.
        Button kteby_poly_11_wezhaiy_sunrise_activity_badini_activity = (Button)findViewById(R.id.kteby_poly_11_wezhaiy_sunrise_activity_badini_activity);
        kteby_poly_11_wezhaiy_sunrise_activity_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(kteby_poly_11_wezhaiy_badini_main_activity.this,kteby_poly_11_wezhaiy_sunrise_activity_badini_activity.class);
                startActivity(intent);
            }
        });

        // Starts the birkary screen, whose back press brings the user to this menu.
        Button kteby_poly_11_wezhaiy_birkary_badini_activity = (Button)findViewById(R.id.kteby_poly_11_wezhaiy_birkary_badini_activity);
        kteby_poly_11_wezhaiy_birkary_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(kteby_poly_11_wezhaiy_badini_main_activity.this,kteby_poly_11_wezhaiy_birkary_badini_activity.class);
                startActivity(intent);
            }
        });

        // Starts kteby_poly_11_wezhaiy_mezhu_badini_activity.
        Button kteby_poly_11_wezhaiy_mezhu_badini_activity = (Button)findViewById(R.id.kteby_poly_11_wezhaiy_mezhu_badini_activity);
        kteby_poly_11_wezhaiy_mezhu_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(kteby_poly_11_wezhaiy_badini_main_activity.this,kteby_poly_11_wezhaiy_mezhu_badini_activity.class);
                startActivity(intent);
            }
        });

        // The button id kteby_warzish_badini_activity starts
        // kteby_poly_11_wezhaiy_warzish_badini_activity, so the id and the class name differ.
        Button kteby_warzish_badini_activity = (Button)findViewById(R.id.kteby_warzish_badini_activity);
        kteby_warzish_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(kteby_poly_11_wezhaiy_badini_main_activity.this,kteby_poly_11_wezhaiy_warzish_badini_activity.class);
                startActivity(intent);
            }
        });

        // Although this button's id has no season in its name, it starts the season_1 class.
        Button kteby_poly_11_wezhaiy_arabic_badini_activity = (Button)findViewById(R.id.kteby_poly_11_wezhaiy_arabic_badini_activity);
        kteby_poly_11_wezhaiy_arabic_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(kteby_poly_11_wezhaiy_badini_main_activity.this,kteby_poly_11_wezhaiy_arabic_badini_season_1_activity.class);
                startActivity(intent);
            }
        });

        // Starts the season_2 screen, whose back press brings the user to this menu.
        Button kteby_poly_11_wezhaiy_arabic_season_2_badini_activity = (Button)findViewById(R.id.kteby_poly_11_wezhaiy_arabic_season_2_badini_activity);
        kteby_poly_11_wezhaiy_arabic_season_2_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(kteby_poly_11_wezhaiy_badini_main_activity.this,kteby_poly_11_wezhaiy_arabic_badini_season_2_activity.class);
                startActivity(intent);
            }
        });

        // Starts kteby_poly_11_wezhaiy_jugrafia_badini_activity.
        Button kteby_poly_11_wezhaiy_jugrafia_badini_activity = (Button)findViewById(R.id.kteby_poly_11_wezhaiy_jugrafia_badini_activity);
        kteby_poly_11_wezhaiy_jugrafia_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(kteby_poly_11_wezhaiy_badini_main_activity.this,kteby_poly_11_wezhaiy_jugrafia_badini_activity.class);
                startActivity(intent);
            }
        });

        // Starts kteby_poly_11_wezhaiy_aburi_badini_activity.
        Button kteby_poly_11_wezhaiy_aburi_badini_activity = (Button)findViewById(R.id.kteby_poly_11_wezhaiy_aburi_badini_activity);
        kteby_poly_11_wezhaiy_aburi_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(kteby_poly_11_wezhaiy_badini_main_activity.this,kteby_poly_11_wezhaiy_aburi_badini_activity.class);
                startActivity(intent);
            }
        });

        // Starts kteby_poly_11_wezhaiy_daspeky_falsafa_badini_activity.
        Button kteby_poly_11_wezhaiy_daspeky_falsafa_badini_activity = (Button)findViewById(R.id.kteby_poly_11_wezhaiy_daspeky_falsafa_badini_activity);
        kteby_poly_11_wezhaiy_daspeky_falsafa_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(kteby_poly_11_wezhaiy_badini_main_activity.this,kteby_poly_11_wezhaiy_daspeky_falsafa_badini_activity.class);
                startActivity(intent);
            }
        });


    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(kteby_poly_11_wezhaiy_badini_main_activity.this, poly_11_ktebakan_wezhaiy_main_activity.class);
        // If the parent screen is already in the task, the screens above it are cleared instead of
        // being stacked under a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
