/*
 * Menu for the second Arabic set, continuing the track numbering of the first set. onCreate
 * inflates its layout and wires five buttons to track screens 6 to 10, each opened with a plain
 * explicit Intent. The activity keeps no fields, and each listener carries only its fixed target.
 * Back leads to the same Arabic menu that the first set uses.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.Arabic.Arabic_part_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.sound_files_poly_5_arabic_main_activity;

public class sound_poly_5_part_2_arabic_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_poly_5_arabic_part_2_activity);

        // Local names restart at l1, but ids and targets keep the track number: l1 maps to Track_6
        // and track_6, and l5 maps to Track_10 and track_10. When adding a track, match the id and
        // class by that number, not by the variable name.
        Button l1 = findViewById(R.id.sound_poly_5_part_2_arabic_Track_6);

        l1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new Intent with no flags, so the track screen is pushed above
                // this menu.
                Intent intent = new Intent( sound_poly_5_part_2_arabic_activity.this , sound_files_poly_5_part_2_arabic_activity_track_6.class );
                startActivity(intent);
            }
        });

        Button l2 = findViewById(R.id.sound_poly_5_part_2_arabic_Track_7);

        l2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_poly_5_part_2_arabic_activity.this , sound_files_poly_5_part_2_arabic_activity_track_7.class );
                startActivity(intent);

            }
        });

        Button l3 = findViewById(R.id.sound_poly_5_part_2_arabic_Track_8);

        l3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_poly_5_part_2_arabic_activity.this , sound_files_poly_5_part_2_arabic_activity_track_8.class );
                startActivity(intent);

            }
        });

        Button l4 = findViewById(R.id.sound_poly_5_part_2_arabic_Track_9);

        l4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_poly_5_part_2_arabic_activity.this , sound_files_poly_5_part_2_arabic_activity_track_9.class );
                startActivity(intent);

            }
        });

        Button l5 = findViewById(R.id.sound_poly_5_part_2_arabic_Track_10);

        l5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_poly_5_part_2_arabic_activity.this , sound_files_poly_5_part_2_arabic_activity_track_10.class );
                startActivity(intent);

            }
        });

    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent( this , sound_files_poly_5_arabic_main_activity.class );
        // If the Arabic menu is already lower in the task, this flag closes every screen above it,
        // this one included.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish covers the case where the Arabic menu is not in the task, so this screen does not
        // remain beneath the new one.
        finish();
    }
}
