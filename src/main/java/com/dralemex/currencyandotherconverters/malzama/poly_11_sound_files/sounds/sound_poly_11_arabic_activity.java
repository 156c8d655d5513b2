/*
 * Shows four Arabic track buttons and, in onCreate, wires each to start the track activity with
 * the same number, so Track_3 opens sound_files_poly_11_arabic_activity_track_3. The Intents carry
 * no extras, and Back is redirected to sound_files_poly_11_main_activity.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sound_files_poly_11_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.Arabic.sound_files_poly_11_arabic_activity_track_1;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.Arabic.sound_files_poly_11_arabic_activity_track_2;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.Arabic.sound_files_poly_11_arabic_activity_track_3;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.Arabic.sound_files_poly_11_arabic_activity_track_4;

public class sound_poly_11_arabic_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All four ids below must be in this layout; a missing one makes findViewById return null,
        // the next call throw, and the remaining buttons stay unwired.
        setContentView(R.layout.sound_files_poly_11_arabic_activity);

        Button sound_poly_11_arabic_Track_1 = findViewById(R.id.sound_poly_11_arabic_Track_1);
        sound_poly_11_arabic_Track_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local variable reuses the target class's name, but the class literal still
                // names the class, because a class literal accepts only a type name.
                Intent sound_files_poly_11_arabic_activity_track_1 = new Intent(sound_poly_11_arabic_activity.this, sound_files_poly_11_arabic_activity_track_1.class);
                startActivity(sound_files_poly_11_arabic_activity_track_1);
            }
        });

        Button sound_poly_11_arabic_Track_2 = findViewById(R.id.sound_poly_11_arabic_Track_2);
        sound_poly_11_arabic_Track_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Track 2: the id and class suffixes must match, or a tap opens a different track;
                // the compiler catches misspelt names but not swapped valid numbers.
                Intent sound_files_poly_11_arabic_activity_track_2 = new Intent(sound_poly_11_arabic_activity.this, sound_files_poly_11_arabic_activity_track_2.class);
                startActivity(sound_files_poly_11_arabic_activity_track_2);
            }
        });

        Button sound_poly_11_arabic_Track_3 = findViewById(R.id.sound_poly_11_arabic_Track_3);
        sound_poly_11_arabic_Track_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain this here would be the listener, so the outer activity is named to supply
                // the Context.
                Intent sound_files_poly_11_arabic_activity_track_3 = new Intent(sound_poly_11_arabic_activity.this, sound_files_poly_11_arabic_activity_track_3.class);
                startActivity(sound_files_poly_11_arabic_activity_track_3);
            }
        });

        Button sound_poly_11_arabic_Track_4 = findViewById(R.id.sound_poly_11_arabic_Track_4);
        sound_poly_11_arabic_Track_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Track 4 is the last block; the ids and classes in this file use a single poly,
                // unlike the English list's poly_poly.
                Intent sound_files_poly_11_arabic_activity_track_4 = new Intent(sound_poly_11_arabic_activity.this, sound_files_poly_11_arabic_activity_track_4.class);
                startActivity(sound_files_poly_11_arabic_activity_track_4);
            }
        });
    }
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // The menu started here is the screen whose Arabic button opens this list, so when it is
        // still in the task, CLEAR_TOP returns to that entry instead of stacking a second menu.
        startActivity(new Intent(this, sound_files_poly_11_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
