/*
 * Shows a menu with two buttons that open the English and the Arabic track lists, and replaces the
 * default Back behaviour with a jump to Main_Activity_poly_11.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.Main_Activity_poly_11;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.sound_poly_11_arabic_activity;

public class sound_files_poly_11_main_activity extends AppCompatActivity  {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lookups below search this layout, so both ids must be in it; a missing one returns
        // null and the next setOnClickListener call throws, ending onCreate.
        setContentView(R.layout.poly_11_sound_files_main_activity);

        Button English_sound_files_poly_11 = findViewById(R.id.English_sound_files_poly_11);
        Button sound_poly_11_arabic_btn = findViewById(R.id.sound_poly_11_arabic_btn);

        English_sound_files_poly_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer sound_files_poly_11_main_activity.this is named because plain this
                // inside the anonymous listener is the listener, which is not a Context.
                Intent sound_files_poly_11_english_activity_1 = new Intent(sound_files_poly_11_main_activity.this,English_sound_files_poly_11_activity.class);
                startActivity(sound_files_poly_11_english_activity_1);
            }
        });

        sound_poly_11_arabic_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No flags are added here, unlike in onBackPressed, so nothing in the back stack
                // is cleared when the Arabic list opens.
                Intent sound_poly_11_arabic_activity_intent = new Intent(sound_files_poly_11_main_activity.this,sound_poly_11_arabic_activity.class);
                startActivity(sound_poly_11_arabic_activity_intent);
            }
        });

    }
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default pop never runs; if
        // Main_Activity_poly_11 is not in the task, CLEAR_TOP clears nothing and a new instance
        // simply starts, which is why finish follows.
        startActivity(new Intent(this, Main_Activity_poly_11.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
