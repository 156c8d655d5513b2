/*
 * Three buttons, one for the English part menu and two for different Arabic screens. Each button
 * starts its screen by explicit Intent with no extras. Back returns to Main_Activity_poly_4 with
 * CLEAR_TOP.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_1.sound_files_poly_4_english_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.sound_files_poly_4_arabic_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.sound_poly_4_arabic_activity;

/**
 * Entry menu for the sound files. One button opens the English parts, the others the Arabic tracks.
 */
public class sound_files_poly_4_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three lookups below need this layout in place. An id missing from
        // sound_files_poly_4_main_activity returns null, and the following call throws.
        setContentView(R.layout.sound_files_poly_4_main_activity);

        Button sound_poly_4_english_btn = findViewById(R.id.sound_poly_4_english_btn);
        sound_poly_4_english_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The English target is the four-part menu, imported from the English_part_1
                // package. Its own back handler returns here with CLEAR_TOP.
                Intent intent = new Intent(sound_files_poly_4_main_activity.this, sound_files_poly_4_english_activity.class);
                startActivity(intent);
            }
        });

        Button sound_poly_4_arabic_btn = findViewById(R.id.sound_poly_4_arabic_btn);
        sound_poly_4_arabic_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_files_poly_4_main_activity.this, sound_files_poly_4_arabic_activity.class);
                startActivity(intent);
            }
        });

        // This second Arabic button opens sound_poly_4_arabic_activity, a different class from the
        // sound_files_poly_4_arabic_activity opened by the first.
        Button sound_poly_4_arabic_2_btn = findViewById(R.id.sound_poly_4_arabic_2_btn);
        sound_poly_4_arabic_2_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_files_poly_4_main_activity.this, sound_poly_4_arabic_activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The same CLEAR_TOP pattern as the other menus. Main_Activity_poly_4 is brought forward,
        // or started if absent, and finish removes this screen either way.
        Intent intent = new Intent(this, Main_Activity_poly_4.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
