/*
 * Shows four buttons, each starting the list for one book group: poly_5_ktebakan_sorani_main, or
 * the badini, arabi or english main activity from the books subpackages. The sorani list's Back
 * handler returns to this screen with clear-top. This screen's own Back does the same toward
 * Main_Activity_poly_5, so the menus form a fixed chain.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_5_folder.books.arabi.kteby_poly_5_arabic_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_5_folder.books.badini.kteby_poly_5_badini_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_5_folder.books.english.kteby_poly_5_english_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_5_folder.books.sorani.poly_5_ktebakan_sorani_main;

/**
 * Menu of the grade 5 book sections. Each button starts one activity from books.sorani,
 * books.badini, books.arabi or books.english.
 */
public class poly_5_ktebakan_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poly_5_ktebakan_main_activity);

        // The button id reuses the target class's name, but the id comes from R and the class from
        // the sorani import, so renaming one does not rename the other.
        Button sorani = findViewById(R.id.poly_5_ktebakan_sorani_main);
        sorani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer instance is named because this inside the anonymous listener refers to
                // the listener, which is not a Context.
                Intent intent = new Intent(poly_5_ktebakan_main_activity.this, poly_5_ktebakan_sorani_main.class);
                startActivity(intent);
            }
        });

        Button badini = findViewById(R.id.kteby_poly_5_badini_main_activity);
        badini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_5_ktebakan_main_activity.this, kteby_poly_5_badini_main_activity.class);
                startActivity(intent);
            }
        });

        Button arabic = findViewById(R.id.kteby_poly_5_arabic_main_activity);
        arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_5_ktebakan_main_activity.this, kteby_poly_5_arabic_main_activity.class);
                startActivity(intent);
            }
        });

        Button english = findViewById(R.id.kteby_poly_5_english_main_activity);
        english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_5_ktebakan_main_activity.this, kteby_poly_5_english_main_activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Main_Activity_poly_5 has no import, so it must stay in this package for the class to
        // compile.
        Intent intent = new Intent(this, Main_Activity_poly_5.class);
        // Clear-top closes every screen stacked above an existing Main_Activity_poly_5 in this
        // task, this menu included, instead of adding a second copy. The finish that follows ends
        // this menu when no such instance was found and a new one was started.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
