/*
 * Lists five tracks as buttons and opens the matching track screen from the Arabic sub-package
 * when one is tapped, and Back goes to the sounds main screen. onCreate sets the layout, then
 * finds each button and gives it a listener that starts an explicit Intent for one track class.
 * The tap only decides which class is launched. The track classes are imported from the Arabic
 * sub-package because this class lives in the parent sounds package. It shares its simple name,
 * layout and behavior with the Arabic package's class, and that other class is the one the sounds
 * main screen opens by full name.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.Arabic.sound_files_poly_9_arabic_activity_track_1;
import com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.Arabic.sound_files_poly_9_arabic_activity_track_2;
import com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.Arabic.sound_files_poly_9_arabic_activity_track_3;
import com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.Arabic.sound_files_poly_9_arabic_activity_track_4;
import com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.Arabic.sound_files_poly_9_arabic_activity_track_5;

public class sound_poly_9_arabic_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate must run first, because the platform throws if an activity skips it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_poly_9_arabic_activity);

        // Button N maps to track class N in the listeners below; for example, Track_3 opens the
        // track_3 class. Adding a track needs an ID in the layout, a lookup here and a listener.
        Button Track_1_btn = findViewById(R.id.sound_poly_9_arabic_Track_1);
        Button Track_2_btn = findViewById(R.id.sound_poly_9_arabic_Track_2);
        Button Track_3_btn = findViewById(R.id.sound_poly_9_arabic_Track_3);
        Button Track_4_btn = findViewById(R.id.sound_poly_9_arabic_Track_4);
        Button Track_5_btn = findViewById(R.id.sound_poly_9_arabic_Track_5);

        Track_1_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No flags are set, so each tap starts the track screen on top of this one and
                // Back from it comes here, unless its declared launch mode says otherwise.
                Intent intent = new Intent(sound_poly_9_arabic_activity.this, sound_files_poly_9_arabic_activity_track_1.class);
                sound_poly_9_arabic_activity.this.startActivity(intent);
            }
        });

        Track_2_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_9_arabic_activity.this, sound_files_poly_9_arabic_activity_track_2.class);
                sound_poly_9_arabic_activity.this.startActivity(intent);
            }
        });

        Track_3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_9_arabic_activity.this, sound_files_poly_9_arabic_activity_track_3.class);
                sound_poly_9_arabic_activity.this.startActivity(intent);
            }
        });

        Track_4_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_9_arabic_activity.this, sound_files_poly_9_arabic_activity_track_4.class);
                sound_poly_9_arabic_activity.this.startActivity(intent);
            }
        });

        Track_5_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_9_arabic_activity.this, sound_files_poly_9_arabic_activity_track_5.class);
                sound_poly_9_arabic_activity.this.startActivity(intent);
            }
        });


    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(sound_poly_9_arabic_activity.this, sound_files_poly_9_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        sound_poly_9_arabic_activity.this.startActivity(intent);
        // Calling finish() after startActivity keeps this screen out of the stack even when the
        // sounds main screen was not below it and the clear flag removed nothing.
        finish();
    }
}
