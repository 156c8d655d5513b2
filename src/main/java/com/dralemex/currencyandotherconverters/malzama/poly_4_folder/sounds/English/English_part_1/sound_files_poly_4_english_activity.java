/*
 * Four buttons, each opening one English part screen by explicit Intent with no extras. Part 1
 * comes from this same package, English_part_1, and parts 2 to 4 come from the sibling
 * English_part_2 to English_part_4 packages. Back returns to sound_files_poly_4_main_activity, the
 * screen that opens this one.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sound_files_poly_4_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_2.sound_poly_4_part_2_english_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_3.sound_poly_4_part_3_english_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_4.sound_poly_4_part_4_english_activity;

/**
 * Menu for the four English parts. Each button opens that part's track list screen.
 */
public class sound_files_poly_4_english_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups, since findViewById searches only this content
        // view. A missing id yields null, and the listener call then throws.
        setContentView(R.layout.sound_files_poly_4_english_activity);

        Button btn1 = findViewById(R.id.sound_poly_4_part_1_english);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sound_poly_4_part_1_english_activity needs no import because it sits in this
                // package. The other three parts are imported from sibling packages.
                Intent intent = new Intent(sound_files_poly_4_english_activity.this, sound_poly_4_part_1_english_activity.class);
                startActivity(intent);
            }
        });

        Button btn2 = findViewById(R.id.sound_poly_4_part_2_english);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_files_poly_4_english_activity.this, sound_poly_4_part_2_english_activity.class);
                startActivity(intent);
            }
        });

        Button btn3 = findViewById(R.id.sound_poly_4_part_3_english);
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_files_poly_4_english_activity.this, sound_poly_4_part_3_english_activity.class);
                startActivity(intent);
            }
        });

        Button btn4 = findViewById(R.id.sound_poly_4_part_4_english);
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_files_poly_4_english_activity.this, sound_poly_4_part_4_english_activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Traced: task Main_Activity_poly_4 → sound_files_poly_4_main_activity → this screen.
        // CLEAR_TOP removes this screen above the sound menu and, with the default launch mode and
        // no SINGLE_TOP, recreates that menu instance.
        Intent intent = new Intent(this, sound_files_poly_4_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish removes this screen even when sound_files_poly_4_main_activity was not in the
        // task and was newly started above it.
        finish();
    }
}
