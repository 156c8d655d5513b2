/*
 * Menu for the first Arabic set of five tracks. onCreate inflates the layout, then wires five
 * buttons so that each tap starts its own track screen (tracks 1 to 5) with a plain explicit
 * Intent. No fields or state are kept, and each listener holds only its fixed target class. Back
 * sends the user to the Arabic menu rather than popping the default stack.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.Arabic.Arabic_part_1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.sound_files_poly_5_arabic_main_activity;

public class sound_poly_5_part_1_arabic_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, because the lookups below search
        // this view tree and would otherwise find nothing.
        setContentView(R.layout.sound_files_poly_5_arabic_part_1_activity);

        // The layout must contain this id; if it does not, findViewById returns null and
        // setOnClickListener throws during onCreate.
        Button l1 = findViewById(R.id.sound_poly_5_part_1_arabic_Track_1);

        l1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer class's this is needed here, because plain this inside the anonymous
                // listener is the listener, which is not a Context.
                Intent intent = new Intent( sound_poly_5_part_1_arabic_activity.this , sound_files_poly_5_arabic_part_1_activity_track_1.class );
                startActivity(intent);
            }
        });

        Button l2 = findViewById(R.id.sound_poly_5_part_1_arabic_Track_2);

        l2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_poly_5_part_1_arabic_activity.this , sound_files_poly_5_arabic_part_1_activity_track_2.class );
                startActivity(intent);

            }
        });

        Button l3 = findViewById(R.id.sound_poly_5_part_1_arabic_Track_3);

        l3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_poly_5_part_1_arabic_activity.this , sound_files_poly_5_arabic_part_1_activity_track_3.class );
                startActivity(intent);

            }
        });

        Button l4 = findViewById(R.id.sound_poly_5_part_1_arabic_Track_4);

        l4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_poly_5_part_1_arabic_activity.this , sound_files_poly_5_arabic_part_1_activity_track_4.class );
                startActivity(intent);

            }
        });

        Button l5 = findViewById(R.id.sound_poly_5_part_1_arabic_Track_5);

        l5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_poly_5_part_1_arabic_activity.this , sound_files_poly_5_arabic_part_1_activity_track_5.class );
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
        // Under the standard launch mode, CLEAR_TOP also finishes and recreates an existing Arabic
        // menu instance, so that menu's onCreate runs again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish matters when the Arabic menu was not already in the task, since CLEAR_TOP then
        // has nothing to clear and this screen would stay beneath the new menu.
        finish();
    }
}
