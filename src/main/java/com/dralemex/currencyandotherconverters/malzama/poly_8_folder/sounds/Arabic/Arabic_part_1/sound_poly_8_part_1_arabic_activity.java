/*
 * Lists the three Arabic tracks of part 1 and opens the one that is tapped. onCreate inflates the
 * part-1 layout, looks up one button per track by id and gives each an anonymous click listener
 * that starts the track class of the same number from this package with an explicit intent. This
 * screen stays on the stack beneath the track screen. Back is handled in onBackPressed, which goes
 * up to the Arabic parts menu rather than simply popping the stack.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.Arabic.Arabic_part_1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.sound_files_poly_8_arabic_main_activity;

public class sound_poly_8_part_1_arabic_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has to run before setContentView so the AppCompat base can set up the
        // window and restore saved state.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_poly_8_arabic_part_1_activity);

        // These lookups only find views because the layout was inflated just above. An id missing
        // from that layout returns null, and the matching setOnClickListener call below would then
        // throw.
        Button sound_files_poly_8_part_1_arabic_track_1 = findViewById(R.id.sound_poly_8_part_1_arabic_Track_1);
        Button sound_files_poly_8_part_1_arabic_track_2 = findViewById(R.id.sound_poly_8_part_1_arabic_Track_2);
        Button sound_files_poly_8_part_1_arabic_track_3 = findViewById(R.id.sound_poly_8_part_1_arabic_Track_3);




        sound_files_poly_8_part_1_arabic_track_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The outer class's this supplies the Context here, since a bare this inside the
                // anonymous listener is the listener itself. No extras are put on the intent.
                Intent intent = new Intent(sound_poly_8_part_1_arabic_activity.this, sound_files_poly_8_arabic_part_1_activity_track_1.class);
                startActivity(intent);
            }
        });


        sound_files_poly_8_part_1_arabic_track_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_8_part_1_arabic_activity.this, sound_files_poly_8_arabic_part_1_activity_track_2.class);
                startActivity(intent);
            }
        });

        sound_files_poly_8_part_1_arabic_track_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_8_part_1_arabic_activity.this, sound_files_poly_8_arabic_part_1_activity_track_3.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent backbtn = new Intent(sound_poly_8_part_1_arabic_activity.this, sound_files_poly_8_arabic_main_activity.class);
        // super.onBackPressed is never called, so the default pop does not run. Under a standard
        // launch mode, CLEAR_TOP also finishes the existing menu instance and creates a fresh one.
        backbtn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(backbtn);
        finish();

    }
}
