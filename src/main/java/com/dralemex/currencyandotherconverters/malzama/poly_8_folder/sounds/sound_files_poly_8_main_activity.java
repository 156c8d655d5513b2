/*
 * Forms the sound files main screen, with an English and an Arabic button leading to the two
 * language menus. onCreate inflates the layout, finds both buttons, and attaches listeners that
 * start each menu with an explicit intent. Back is overridden to go to Main_Activity_poly_8 with
 * CLEAR_TOP and to finish this screen, ending the chain of sound screens.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_8_folder.Main_Activity_poly_8;

public class sound_files_poly_8_main_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_poly_8_main_activity);

        // These locals hold the buttons with the sound_poly_8 English and Arabic ids. A missing id
        // would make the listener setup below throw.
        Button text_poly_8_English_Btn = findViewById(R.id.sound_poly_8_english_btn);
        Button text_poly_8_Arabic_Btn = findViewById(R.id.sound_poly_8_arabic_btn);


        text_poly_8_English_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menus are not finished when left, so Back from them is handled by their own
                // overrides, which return here.
                Intent intent = new Intent(sound_files_poly_8_main_activity.this, English_sound_files_poly_8_activity.class);
                startActivity(intent);
            }
        });

        text_poly_8_Arabic_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_8_main_activity.this, sound_files_poly_8_arabic_main_activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent backbtn = new Intent(sound_files_poly_8_main_activity.this, Main_Activity_poly_8.class);
        // Because super.onBackPressed is skipped, Back always leaves for Main_Activity_poly_8, and
        // CLEAR_TOP closes any screens above an existing instance of it.
        backbtn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(backbtn);
        finish();

    }
}
