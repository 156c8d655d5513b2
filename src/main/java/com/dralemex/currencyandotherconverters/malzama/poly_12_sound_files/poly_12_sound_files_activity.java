/*
 * Wires the two buttons in its layout to the English and Arabic track-list activities through
 * explicit Intents, and replaces the default Back behavior with a jump to Main_Activity_poly_12.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.Main_Activity_poly_12;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English_sound_files_poly_12_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.sound_poly_12_arabic_activity;

/**
 * Menu screen of the poly 12 sound files: one button per track list.
 */
public class poly_12_sound_files_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, because the lookups search this
        // view tree and return null before it exists.
        setContentView(R.layout.poly_12_sound_files_activity);

        Button English_sound_files_poly_12_activity_btn = (Button) findViewById(R.id.English_sound_files_poly_12_activity);
        English_sound_files_poly_12_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No flags are added, so this menu stays on the back stack under the track list
                // and shows again when that screen finishes.
                Intent intent = new Intent(poly_12_sound_files_activity.this, English_sound_files_poly_12_activity.class);
                startActivity(intent);
            }
        });
        Button sound_poly_12_arabic_activity_btn = (Button) findViewById(R.id.sound_poly_12_arabic_activity);
        sound_poly_12_arabic_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_sound_files_activity.this, sound_poly_12_arabic_activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Main_Activity_poly_12.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // finish() is still needed because CLEAR_TOP only clears screens above an existing
        // Main_Activity_poly_12; without it, this menu would stay in the task below the new
        // screen.
        finish();
    }
}
