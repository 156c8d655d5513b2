/*
 * Shows the menu of four language book lists and starts the chosen list's activity when its button
 * is tapped. Each listener builds an explicit Intent and leaves this screen on the back stack.
 * Back goes to Main_Activity_poly_3 instead of simply popping this screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_3_folder.books.arabi.kteby_poly_3_arabic_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_3_folder.books.badini.kteby_poly_3_badini_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_3_folder.books.english.kteby_poly_3_english_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_3_folder.books.sorani.poly_3_sorani_ktebakan_main_activity;

public class poly_3_ktebakan_main_activity extends AppCompatActivity {

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poly_3_ktebakan_main_activty);


        // Each local Button shares its name with the activity it opens. The .class literals in the
        // listeners still refer to the types, because only a type name may precede .class.
        Button kteby_poly_3_badini_main_activity = findViewById(R.id.kteby_poly_3_badini_main_activity);
        Button kteby_poly_3_arabic_main_activity = findViewById(R.id.kteby_poly_3_arabic_main_activity);
        Button kteby_poly_3_english_main_activity = findViewById(R.id.kteby_poly_3_english_main_activity);

        kteby_poly_3_badini_main_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent switchActivityIntent = new Intent(poly_3_ktebakan_main_activity.this,
                        kteby_poly_3_badini_main_activity.class);
                startActivity(switchActivityIntent);
            }
        });

        // Looked up apart from the other three but wired the same way. The id must exist in the
        // layout, or setOnClickListener throws a NullPointerException.
        Button poly_3_sorani_ktebakan_main_activity = findViewById(R.id.poly_3_sorani_ktebakan_main_activity);
        poly_3_sorani_ktebakan_main_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent switchActivityIntent = new Intent(poly_3_ktebakan_main_activity.this,
                        poly_3_sorani_ktebakan_main_activity.class);
                startActivity(switchActivityIntent);
            }
        });
        kteby_poly_3_arabic_main_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // kteby_poly_3_arabic_main_activity comes back here from its own back handler by
                // starting this class with FLAG_ACTIVITY_CLEAR_TOP and finishing itself.
                Intent switchActivityIntent = new Intent(poly_3_ktebakan_main_activity.this,
                        kteby_poly_3_arabic_main_activity.class);
                startActivity(switchActivityIntent);
            }
        });

        kteby_poly_3_english_main_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent switchActivityIntent = new Intent(poly_3_ktebakan_main_activity.this,
                        kteby_poly_3_english_main_activity.class);
                startActivity(switchActivityIntent);
            }
        });

    }


    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // If Main_Activity_poly_3 is already in the task, CLEAR_TOP removes everything above it,
        // this menu included. finish covers the case where it is not, so this screen never stays
        // underneath.
        Intent switchActivityIntent = new Intent(this, Main_Activity_poly_3.class);
        switchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(switchActivityIntent);
        finish();
    }

}
