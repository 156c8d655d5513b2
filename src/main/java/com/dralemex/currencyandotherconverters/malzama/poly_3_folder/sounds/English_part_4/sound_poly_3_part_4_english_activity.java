/*
 * Wires 23 buttons in onCreate, each starting one fixed track screen through an explicit Intent
 * with no extras, so the target class alone picks the track. Every button follows the same lookup,
 * listener and startActivity pattern, and nothing loops over the tracks. Each one is written out
 * by hand, with its id and class kept in step. This part menu is never finished by a click, so it
 * stays beneath the opened track. Back leaves for sound_files_poly_3_english_activity and closes
 * this screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_4;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.sound_files_poly_3_english_activity;

/**
 * Menu screen for the fourth English part. Each of its 23 buttons opens one track screen, from
 * Track_76 to Track_98.
 */
public class sound_poly_3_part_4_english_activity extends AppCompatActivity {

    /**
     * This is written ahead of onCreate, but the framework calls it only when back is pressed, so
     * its place in the file has no effect.
     */
    @Override
    public void onBackPressed() {
        // addFlags returns the same Intent, so the flag can be set inline. With CLEAR_TOP, if the
        // English sound menu is already in the task, the screens above it, including this one, are
        // finished instead of a second menu being stacked.
        startActivity(new Intent(this, sound_files_poly_3_english_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // This finish also covers the case where the English sound menu was newly started, so this
        // part menu does not stay beneath it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookups below return null until this layout is inflated, so this call must come
        // first.
        setContentView(R.layout.sound_files_poly_3_english_part_4_activity);

        // Local names count from 1, while the ids and classes carry the track number, so button_k
        // goes with track 75 + k. For example, button_1 is 76 and button_23 is 98. The id spells
        // Track with a capital T, and the class spells track in lower case.
        Button button_1 = findViewById(R.id.sound_poly_3_part_4_english_Track_76);
        button_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The view argument is ignored, so the target is fixed when the listener is built.
                // No flags are added, so repeated taps each start another track screen under the
                // default launch mode.
                Intent intent = new Intent(sound_poly_3_part_4_english_activity.this, sound_files_poly_3_part_4_english_activity_track_76.class);
                startActivity(intent);

            }
        });

        // button_2 gives 75 + 2 = 77. The id and class suffixes must match, because the compiler
        // does not check that they agree.
        Button button_2 = findViewById(R.id.sound_poly_3_part_4_english_Track_77);
        button_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_4_english_activity.this, sound_files_poly_3_part_4_english_activity_track_77.class);
                startActivity(intent);

            }
        });

        Button button_3 = findViewById(R.id.sound_poly_3_part_4_english_Track_78);
        button_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_4_english_activity.this, sound_files_poly_3_part_4_english_activity_track_78.class);
                startActivity(intent);

            }
        });

        Button button_4 = findViewById(R.id.sound_poly_3_part_4_english_Track_79);
        button_4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_4_english_activity.this, sound_files_poly_3_part_4_english_activity_track_79.class);
                startActivity(intent);

            }
        });

        // button_5 gives 75 + 5 = 80. Its layout id must exist in R for this to compile, and it
        // must name a Button, or the call below fails at run time.
        Button button_5 = findViewById(R.id.sound_poly_3_part_4_english_Track_80);
        button_5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_4_english_activity.this, sound_files_poly_3_part_4_english_activity_track_80.class);
                startActivity(intent);

            }
        });

        Button button_6 = findViewById(R.id.sound_poly_3_part_4_english_Track_81);
        button_6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_4_english_activity.this, sound_files_poly_3_part_4_english_activity_track_81.class);
                startActivity(intent);

            }
        });

        Button button_7 = findViewById(R.id.sound_poly_3_part_4_english_Track_82);
        button_7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_4_english_activity.this, sound_files_poly_3_part_4_english_activity_track_82.class);
                startActivity(intent);

            }
        });

        Button button_8 = findViewById(R.id.sound_poly_3_part_4_english_Track_83);
        button_8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_4_english_activity.this, sound_files_poly_3_part_4_english_activity_track_83.class);
                startActivity(intent);

            }
        });

        // button_9 gives 75 + 9 = 84. If two blocks named the same class, the code would still
        // compile, so a mismatch only shows when the wrong track opens.
        Button button_9 = findViewById(R.id.sound_poly_3_part_4_english_Track_84);
        button_9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_4_english_activity.this, sound_files_poly_3_part_4_english_activity_track_84.class);
                startActivity(intent);

            }
        });

        // button_10 gives 75 + 10 = 85. Each listener is a separate anonymous object that holds a
        // reference to this activity through the .this qualifier.
        Button button_10 = findViewById(R.id.sound_poly_3_part_4_english_Track_85);
        button_10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_4_english_activity.this, sound_files_poly_3_part_4_english_activity_track_85.class);
                startActivity(intent);

            }
        });

        Button button_11 = findViewById(R.id.sound_poly_3_part_4_english_Track_86);
        button_11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_4_english_activity.this, sound_files_poly_3_part_4_english_activity_track_86.class);
                startActivity(intent);

            }
        });

        Button button_12 = findViewById(R.id.sound_poly_3_part_4_english_Track_87);
        button_12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_4_english_activity.this, sound_files_poly_3_part_4_english_activity_track_87.class);
                startActivity(intent);

            }
        });

        Button button_13 = findViewById(R.id.sound_poly_3_part_4_english_Track_88);
        button_13.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_4_english_activity.this, sound_files_poly_3_part_4_english_activity_track_88.class);
                startActivity(intent);

            }
        });

        Button button_14 = findViewById(R.id.sound_poly_3_part_4_english_Track_89);
        button_14.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_4_english_activity.this, sound_files_poly_3_part_4_english_activity_track_89.class);
                startActivity(intent);

            }
        });

        // button_15 gives 75 + 15 = 90, the middle of the range. The blocks are independent, so
        // removing one only drops that button's action.
        Button button_15 = findViewById(R.id.sound_poly_3_part_4_english_Track_90);
        button_15.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_4_english_activity.this, sound_files_poly_3_part_4_english_activity_track_90.class);
                startActivity(intent);

            }
        });

        Button button_16 = findViewById(R.id.sound_poly_3_part_4_english_Track_91);
        button_16.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_4_english_activity.this, sound_files_poly_3_part_4_english_activity_track_91.class);
                startActivity(intent);

            }
        });

        Button button_17 = findViewById(R.id.sound_poly_3_part_4_english_Track_92);
        button_17.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_4_english_activity.this, sound_files_poly_3_part_4_english_activity_track_92.class);
                startActivity(intent);

            }
        });

        Button button_18 = findViewById(R.id.sound_poly_3_part_4_english_Track_93);
        button_18.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_4_english_activity.this, sound_files_poly_3_part_4_english_activity_track_93.class);
                startActivity(intent);

            }
        });

        Button button_19 = findViewById(R.id.sound_poly_3_part_4_english_Track_94);
        button_19.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_4_english_activity.this, sound_files_poly_3_part_4_english_activity_track_94.class);
                startActivity(intent);

            }
        });

        // button_20 gives 75 + 20 = 95. The button keeps its listener for as long as the layout
        // lives, and nothing here removes it.
        Button button_20 = findViewById(R.id.sound_poly_3_part_4_english_Track_95);
        button_20.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_4_english_activity.this, sound_files_poly_3_part_4_english_activity_track_95.class);
                startActivity(intent);

            }
        });

        Button button_21 = findViewById(R.id.sound_poly_3_part_4_english_Track_96);
        button_21.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_4_english_activity.this, sound_files_poly_3_part_4_english_activity_track_96.class);
                startActivity(intent);

            }
        });

        Button button_22 = findViewById(R.id.sound_poly_3_part_4_english_Track_97);
        button_22.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_4_english_activity.this, sound_files_poly_3_part_4_english_activity_track_97.class);
                startActivity(intent);

            }
        });

        // This is the last block: button_23 gives 75 + 23 = 98. Extending the list takes a layout
        // Button with id sound_poly_3_part_4_english_Track_99, a class ending in track_99 and one
        // more block here.
        Button button_23 = findViewById(R.id.sound_poly_3_part_4_english_Track_98);
        button_23.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_4_english_activity.this, sound_files_poly_3_part_4_english_activity_track_98.class);
                startActivity(intent);

            }
        });
    }
}
