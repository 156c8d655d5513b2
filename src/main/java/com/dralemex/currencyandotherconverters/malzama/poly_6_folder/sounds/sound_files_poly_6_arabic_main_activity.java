/*
 * Shows the Arabic menu with two buttons, one for each Arabic part screen. onCreate inflates the
 * layout, finds both buttons and attaches listeners that start the part activities with explicit
 * Intents. Back goes to sound_files_poly_6_main_activity.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.Arabic.Arabic_part_1.sound_poly_6_part_1_arabic_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.Arabic.Arabic_part_2.sound_poly_6_part_2_arabic_activity;

public class sound_files_poly_6_arabic_main_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ids must exist in this layout, or findViewById returns null and the listener setup
        // below throws.
        setContentView(R.layout.sound_files_poly_6_arabic_activity);

        Button btn1 = findViewById(R.id.sound_poly_6_part_1_arabic);
        Button btn2 = findViewById(R.id.sound_poly_6_part_2_arabic);

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This menu stays in the back stack, so a part screen whose Back returns here with
                // CLEAR_TOP finds it and clears everything above it.
                Intent i = new Intent(sound_files_poly_6_arabic_main_activity.this, sound_poly_6_part_1_arabic_activity.class); // go to the sound_poly_6_part_1_arabic_activity
                startActivity(i);
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sound_files_poly_6_arabic_main_activity.this, sound_poly_6_part_2_arabic_activity.class); // go to the sound_poly_6_part_2_arabic_activity
                startActivity(i);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // Override onBackPressed to go back to sound_files_poly_6_main_activity
        startActivity(new Intent(sound_files_poly_6_arabic_main_activity.this, sound_files_poly_6_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // finish removes this screen even if the target is not in the stack. When this screen was
        // opened from the language choice screen, Back leaves that screen on top.
        finish();
    }
}
