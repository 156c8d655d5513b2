/*
 * Shows the second Arabic part as nine buttons, covering tracks 10 to 18, and opens one track
 * screen per button. onCreate inflates the layout, finds each button by id and attaches a listener
 * that starts the matching track activity with an explicit Intent. Nothing is stored between
 * clicks. Unlike the first part, its Back handler returns to the Arabic parts menu that lists both
 * parts.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.Arabic.Arabic_part_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.sound_files_poly_6_arabic_main_activity;

public class sound_poly_6_part_2_arabic_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold all nine track ids. A missing id makes findViewById return null,
        // and onCreate fails at the next setOnClickListener call.
        setContentView(R.layout.sound_files_poly_6_arabic_part_2_activity);

        // Local names count from 1 but track numbers start at 10, so button n opens track n + 9:
        // btn4 looks up Track_13 and starts the track 13 activity.
        Button btn1 = (Button) findViewById(R.id.sound_poly_6_part_2_arabic_Track_10);

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The track classes are not imported, so they resolve in this package. Each must
                // be declared in the manifest or startActivity throws ActivityNotFoundException.
                Intent i = new Intent(sound_poly_6_part_2_arabic_activity.this, sound_files_poly_6_arabic_part_2_activity_track_10.class); // go to the track 10 activity
                // This menu is left running, so it sits below the track screen in the back stack.
                startActivity(i);
            }
        });

        Button btn2 = (Button) findViewById(R.id.sound_poly_6_part_2_arabic_Track_11);

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sound_poly_6_part_2_arabic_activity.this, sound_files_poly_6_arabic_part_2_activity_track_11.class); // go to the track 11 activity
                startActivity(i);
            }
        });

        Button btn3 = (Button) findViewById(R.id.sound_poly_6_part_2_arabic_Track_12);

        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sound_poly_6_part_2_arabic_activity.this, sound_files_poly_6_arabic_part_2_activity_track_12.class); // go to the track 12 activity
                startActivity(i);
            }
        });

        Button btn4 = (Button) findViewById(R.id.sound_poly_6_part_2_arabic_Track_13);

        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sound_poly_6_part_2_arabic_activity.this, sound_files_poly_6_arabic_part_2_activity_track_13.class); // go to the track 13 activity
                startActivity(i);
            }
        });

        Button btn5 = (Button) findViewById(R.id.sound_poly_6_part_2_arabic_Track_14);

        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sound_poly_6_part_2_arabic_activity.this, sound_files_poly_6_arabic_part_2_activity_track_14.class); // go to the track 14 activity
                startActivity(i);
            }
        });

        Button btn6 = (Button) findViewById(R.id.sound_poly_6_part_2_arabic_Track_15);

        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sound_poly_6_part_2_arabic_activity.this, sound_files_poly_6_arabic_part_2_activity_track_15.class); // go to the track 15 activity
                startActivity(i);
            }
        });

        Button btn7 = (Button) findViewById(R.id.sound_poly_6_part_2_arabic_Track_16);

        btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sound_poly_6_part_2_arabic_activity.this, sound_files_poly_6_arabic_part_2_activity_track_16.class); // go to the track 16 activity
                startActivity(i);
            }
        });

        Button btn8 = (Button) findViewById(R.id.sound_poly_6_part_2_arabic_Track_17);

        btn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sound_poly_6_part_2_arabic_activity.this, sound_files_poly_6_arabic_part_2_activity_track_17.class); // go to the track 17 activity
                startActivity(i);
            }
        });

        // btn9 maps to track 18, the last one. A track 19 would need a new layout id, a new
        // activity class and a tenth block.
        Button btn9 = (Button) findViewById(R.id.sound_poly_6_part_2_arabic_Track_18);

        btn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sound_poly_6_part_2_arabic_activity.this, sound_files_poly_6_arabic_part_2_activity_track_18.class); // go to the track 18 activity
                startActivity(i);
            }
        });

    }

    /**
     * Back returns to sound_files_poly_6_arabic_main_activity.
     */
    @Override
    public void onBackPressed() {
        // Override onBackPressed to go back to sound_files_poly_6_arabic_main_activity
        startActivity(new Intent(sound_poly_6_part_2_arabic_activity.this, sound_files_poly_6_arabic_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // CLEAR_TOP removes screens only when the Arabic parts menu is already in the stack, so
        // finish drops this screen in every case. From a stack of language choice, Arabic parts
        // menu and this screen, Back leaves language choice and the Arabic parts menu. In the
        // standard launch mode, the flag without single top makes the existing menu instance be
        // finished and created again.
        finish();
    }
}
