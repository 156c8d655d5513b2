/*
 * Routes to one of four book menus from a single layout, each button starting its menu with an
 * explicit Intent, and overrides Back to go to Main_Activity_poly_11.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.Main_Activity_poly_11;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.books.arabi.kteby_11_zanisty_arabic_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.books.badini.kteby_poly_11_zanisty_badini_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.books.english.kteby_11_zanisty_english_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.books.sorani.poly_11_zanisty_ktebakan_sorani_activity;

/**
 * Book-language menu of the zanisty books, with four buttons: Badini, Sorani, Arabic and English.
 */
public class poly_11_ktebakan_zanisty_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout name orders its words differently from the class name (zanisty_ktebakan
        // versus ktebakan_zanisty), so search for this exact name when editing the screen.
        setContentView(R.layout.poly_11_zanisty_ktebakan_main_activity);

        // Each button opens a menu from a different books subpackage, as the imports show; the
        // Sorani one targets poly_11_zanisty_ktebakan_sorani_activity, whose own Back returns
        // here.
        Button kteby_poly_11_zanisty_badini_main_activity_btn = findViewById(R.id.kteby_poly_11_zanisty_badini_main_activity);
        kteby_poly_11_zanisty_badini_main_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_ktebakan_zanisty_main_activity.this, kteby_poly_11_zanisty_badini_main_activity.class);
                startActivity(intent);
            }
        });

        Button poly_11_zanisty_ktebakan_sorani_activity_btn = findViewById(R.id.poly_11_zanisty_ktebakan_sorani_activity);
        poly_11_zanisty_ktebakan_sorani_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the Sorani menu pushes it on top of this screen; its Back then uses
                // CLEAR_TOP to return to this same activity.
                Intent intent = new Intent(poly_11_ktebakan_zanisty_main_activity.this, poly_11_zanisty_ktebakan_sorani_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_11_zanisty_arabic_main_activity_btn = findViewById(R.id.kteby_11_zanisty_arabic_main_activity);
        kteby_11_zanisty_arabic_main_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_ktebakan_zanisty_main_activity.this, kteby_11_zanisty_arabic_main_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_11_zanisty_english_main_activity_btn = findViewById(R.id.kteby_11_zanisty_english_main_activity);
        kteby_11_zanisty_english_main_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_ktebakan_zanisty_main_activity.this, kteby_11_zanisty_english_main_activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // Back targets Main_Activity_poly_11 by class, whatever screen opened this one.
        Intent intent = new Intent(this, Main_Activity_poly_11.class);
        // CLEAR_TOP finishes everything above an existing Main_Activity_poly_11 in the task;
        // without SINGLE_TOP a standard-mode instance of it is re-created rather than reused.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Closes this screen when Main_Activity_poly_11 was not already in the task; super is not
        // called, so the default back handling is bypassed.
        finish();
    }
}
