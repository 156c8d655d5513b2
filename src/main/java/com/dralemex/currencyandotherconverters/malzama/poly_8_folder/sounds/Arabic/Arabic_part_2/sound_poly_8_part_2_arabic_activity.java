/*
 * Lists the Arabic tracks of part 2, numbered 4 to 6, and opens the one that is tapped. onCreate
 * inflates the part-2 layout, fetches the three buttons by id and attaches listeners that each
 * start a track class from this package with a new explicit intent on every tap. The activity is
 * left on the stack under the track screen. Back is replaced by onBackPressed, which returns to
 * the Arabic parts menu.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.Arabic.Arabic_part_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.sound_files_poly_8_arabic_main_activity;

public class sound_poly_8_part_2_arabic_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or they find nothing.
        setContentView(R.layout.sound_files_poly_8_arabic_part_2_activity);

        // The button ids run from Track_4 to Track_6, and each id opens the track class with the
        // same number. For example, the button with id Track_4 opens
        // sound_files_poly_8_arabic_part_2_activity_track_4, whatever the local variable is
        // called.
        Button sound_files_poly_8_part_4_arabic_track_5 = findViewById(R.id.sound_poly_8_part_2_arabic_Track_4);
        Button sound_files_poly_8_part_4_arabic_track_6 = findViewById(R.id.sound_poly_8_part_2_arabic_Track_5);
        Button sound_files_poly_8_part_4_arabic_track_7 = findViewById(R.id.sound_poly_8_part_2_arabic_Track_6);




        sound_files_poly_8_part_4_arabic_track_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ClassName.this gives the activity as the Context, because a plain this would be
                // the anonymous listener.
                Intent intent = new Intent(sound_poly_8_part_2_arabic_activity.this, sound_files_poly_8_arabic_part_2_activity_track_4.class);
                startActivity(intent);
            }
        });


        sound_files_poly_8_part_4_arabic_track_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_8_part_2_arabic_activity.this, sound_files_poly_8_arabic_part_2_activity_track_5.class);
                startActivity(intent);
            }
        });

        sound_files_poly_8_part_4_arabic_track_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_8_part_2_arabic_activity.this, sound_files_poly_8_arabic_part_2_activity_track_6.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent backbtn = new Intent(sound_poly_8_part_2_arabic_activity.this, sound_files_poly_8_arabic_main_activity.class);
        // Because super.onBackPressed is skipped, Back always leads to the Arabic parts menu. If
        // no instance of that menu is in the task, CLEAR_TOP has nothing to clear and a new one is
        // started.
        backbtn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(backbtn);
        finish();

    }
}
