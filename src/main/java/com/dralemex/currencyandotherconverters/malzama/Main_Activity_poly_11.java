/*
 * Shows the poly 11 menu layout and wires four buttons: two open zanisty screens from different
 * subpackages, one opens wezhaiy and one opens the sound files. Each click starts its target by an
 * explicit Intent and leaves this menu underneath. Back is overridden to start MainActivity with
 * CLEAR_TOP and finish this screen, which replaces the default back behaviour.
 */
package com.dralemex.currencyandotherconverters.malzama;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.MainActivity;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sound_files_poly_11_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.poly_11_wezhaiy_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.poly_11_ktebakan_zanisty_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamay_poly_11_zanisty_birkary_season_2_activity.poly_11_zanisty_malzamakan_activity;

/**
 * Menu screen for poly 11: the zanisty books and notes, the wezhaiy section and the sound files.
 */
public class Main_Activity_poly_11 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poly_11_main_activity);

        // This button's target sits in poly_11_zanisty_folder, while the next button's target
        // lives in a nested subpackage of it; both are reached only through the imports.
        Button poly_11_ktebakan_zanisty_main_activity_btn = findViewById(R.id.poly_11_zanisty_ktebakan_btn);
        poly_11_ktebakan_zanisty_main_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Main_Activity_poly_11.this is needed because this inside the anonymous listener
                // is the listener, not a Context.
                Intent intent = new Intent(Main_Activity_poly_11.this, poly_11_ktebakan_zanisty_main_activity.class);
                startActivity(intent);
            }
        });

        Button poly_11_zanisty_malzamakan_activity_btn = findViewById(R.id.poly_11_zanisty_malzamakan_btn);
        poly_11_zanisty_malzamakan_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main_Activity_poly_11.this, poly_11_zanisty_malzamakan_activity.class);
                startActivity(intent);
            }
        });

        Button poly_11_wezhaiy_activity_btn = findViewById(R.id.poly_11_wezhaiy_btn);
        poly_11_wezhaiy_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main_Activity_poly_11.this, poly_11_wezhaiy_activity.class);
                startActivity(intent);
            }
        });

        // As in the poly 10 menu, the sound-files id drops the _btn suffix used by the other ids
        // here.
        Button sound_files_poly_11_main_activity_btn = findViewById(R.id.sound_files_poly_11);
        sound_files_poly_11_main_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main_Activity_poly_11.this, sound_files_poly_11_main_activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, CLEAR_TOP finishes every activity above it, this
        // menu included.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Needed because super.onBackPressed() is not called; without it this menu would stay in
        // the task whenever MainActivity had to be newly created.
        finish();
    }
}
