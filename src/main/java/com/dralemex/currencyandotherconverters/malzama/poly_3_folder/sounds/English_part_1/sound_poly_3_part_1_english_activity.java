/*
 * A track list screen that binds twenty-five buttons, each opening its own
 * sound_files_poly_3_english_activity_track_N screen. The number in each view id matches the
 * number in the class it launches, so button 7 (_Track_7) opens ..._track_7. No data travels in
 * the intents; each target screen decides what to play from its own class. Back is overridden so
 * that it returns to sound_files_poly_3_english_activity instead of just popping this screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.sound_files_poly_3_english_activity;

public class sound_poly_3_part_1_english_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id looked up below must exist in this layout; findViewById returns null for a
        // missing id and the following setOnClickListener then throws.
        setContentView(R.layout.sound_files_poly_3_english_part_1_activity);

        // Track 1: id suffix _Track_1 pairs with class suffix _track_1, and each pair below
        // follows the same numbering.
        Button sound_file_poly_3_Track_1 = (Button) findViewById(R.id.sound_poly_3_part_1_english_Track_1);
        sound_file_poly_3_Track_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The anonymous listener's outer-this reference supplies the context for the
                // explicit intent.
                Intent intent = new Intent(sound_poly_3_part_1_english_activity.this, sound_files_poly_3_english_activity_track_1.class);
                startActivity(intent);
            }
        });
        // Track 2: the same pattern with number 2; changing a number on only one side would send
        // the button to another track's screen.
        Button sound_file_poly_3_Track_2 = (Button) findViewById(R.id.sound_poly_3_part_1_english_Track_2);
        sound_file_poly_3_Track_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_3_part_1_english_activity.this, sound_files_poly_3_english_activity_track_2.class);
                startActivity(intent);
            }
        });
        // Track 3: the local variable is only used to attach the listener and is not kept as a
        // field.
        Button sound_file_poly_3_Track_3 = (Button) findViewById(R.id.sound_poly_3_part_1_english_Track_3);
        sound_file_poly_3_Track_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_3_part_1_english_activity.this, sound_files_poly_3_english_activity_track_3.class);
                startActivity(intent);
            }
        });


        // Track 4: the launched screen stacks above this one, so finishing it returns here.
        Button sound_file_poly_3_Track_4 = (Button) findViewById(R.id.sound_poly_3_part_1_english_Track_4);
        sound_file_poly_3_Track_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_3_part_1_english_activity.this, sound_files_poly_3_english_activity_track_4.class);
                startActivity(intent);
            }
        });


        // Track 5: no extras are added, so track_5's screen must know its audio without input from
        // here.
        Button sound_file_poly_3_Track_5 = (Button) findViewById(R.id.sound_poly_3_part_1_english_Track_5);
        sound_file_poly_3_Track_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_3_part_1_english_activity.this, sound_files_poly_3_english_activity_track_5.class);
                startActivity(intent);
            }
        });


        // Track 6: the cast to Button only narrows the view type; the listener would work on any
        // View.
        Button sound_file_poly_3_Track_6 = (Button) findViewById(R.id.sound_poly_3_part_1_english_Track_6);
        sound_file_poly_3_Track_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_3_part_1_english_activity.this, sound_files_poly_3_english_activity_track_6.class);
                startActivity(intent);
            }
        });


        // Track 7: each tap starts a new instance of the track screen unless its launch mode says
        // otherwise.
        Button sound_file_poly_3_Track_7 = (Button) findViewById(R.id.sound_poly_3_part_1_english_Track_7);
        sound_file_poly_3_Track_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_3_part_1_english_activity.this, sound_files_poly_3_english_activity_track_7.class);
                startActivity(intent);
            }
        });


        // Track 8: the wiring matches the earlier buttons; only the id and class number change.
        Button sound_file_poly_3_Track_8 = (Button) findViewById(R.id.sound_poly_3_part_1_english_Track_8);
        sound_file_poly_3_Track_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_3_part_1_english_activity.this, sound_files_poly_3_english_activity_track_8.class);
                startActivity(intent);
            }
        });

        // Track 9: id _Track_9 opens class _track_9.
        Button sound_file_poly_3_Track_9 = (Button) findViewById(R.id.sound_poly_3_part_1_english_Track_9);
        sound_file_poly_3_Track_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_3_part_1_english_activity.this, sound_files_poly_3_english_activity_track_9.class);
                startActivity(intent);
            }
        });

        // Track 10: two-digit numbers follow the same rule, so _Track_10 opens _track_10 and not
        // _track_1.
        Button sound_file_poly_3_Track_10 = (Button) findViewById(R.id.sound_poly_3_part_1_english_Track_10);
        sound_file_poly_3_Track_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_3_part_1_english_activity.this, sound_files_poly_3_english_activity_track_10.class);
                startActivity(intent);
            }
        });

        // Track 11: adding a track means a new id in the layout, a new target class and one more
        // block like this.
        Button sound_file_poly_3_Track_11 = (Button) findViewById(R.id.sound_poly_3_part_1_english_Track_11);
        sound_file_poly_3_Track_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_3_part_1_english_activity.this, sound_files_poly_3_english_activity_track_11.class);
                startActivity(intent);
            }
        });

        // Track 12: the explicit class means no intent filter is needed on the target.
        Button sound_file_poly_3_Track_12 = (Button) findViewById(R.id.sound_poly_3_part_1_english_Track_12);
        sound_file_poly_3_Track_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_3_part_1_english_activity.this, sound_files_poly_3_english_activity_track_12.class);
                startActivity(intent);
            }
        });

        // Track 13: like the others, it runs entirely on the main thread inside onClick.
        Button sound_file_poly_3_Track_13 = (Button) findViewById(R.id.sound_poly_3_part_1_english_Track_13);
        sound_file_poly_3_Track_13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_3_part_1_english_activity.this, sound_files_poly_3_english_activity_track_13.class);
                startActivity(intent);
            }
        });

        // Track 14: id _Track_14 opens class _track_14.
        Button sound_file_poly_3_Track_14 = (Button) findViewById(R.id.sound_poly_3_part_1_english_Track_14);
        sound_file_poly_3_Track_14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_3_part_1_english_activity.this, sound_files_poly_3_english_activity_track_14.class);
                startActivity(intent);
            }
        });

        // Track 15: the pattern holds; a typo in either number would only show up at run time.
        Button sound_file_poly_3_Track_15 = (Button) findViewById(R.id.sound_poly_3_part_1_english_Track_15);
        sound_file_poly_3_Track_15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_3_part_1_english_activity.this, sound_files_poly_3_english_activity_track_15.class);
                startActivity(intent);
            }
        });

        // Track 16: id _Track_16 opens class _track_16.
        Button sound_file_poly_3_Track_16 = (Button) findViewById(R.id.sound_poly_3_part_1_english_Track_16);
        sound_file_poly_3_Track_16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_3_part_1_english_activity.this, sound_files_poly_3_english_activity_track_16.class);
                startActivity(intent);
            }
        });

        // Track 17: the target class needs an entry in the manifest or startActivity throws.
        Button sound_file_poly_3_Track_17 = (Button) findViewById(R.id.sound_poly_3_part_1_english_Track_17);
        sound_file_poly_3_Track_17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_3_part_1_english_activity.this, sound_files_poly_3_english_activity_track_17.class);
                startActivity(intent);
            }
        });

        // Track 18: id _Track_18 opens class _track_18.
        Button sound_file_poly_3_Track_18 = (Button) findViewById(R.id.sound_poly_3_part_1_english_Track_18);
        sound_file_poly_3_Track_18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_3_part_1_english_activity.this, sound_files_poly_3_english_activity_track_18.class);
                startActivity(intent);
            }
        });

        // Track 19: id _Track_19 opens class _track_19.
        Button sound_file_poly_3_Track_19 = (Button) findViewById(R.id.sound_poly_3_part_1_english_Track_19);
        sound_file_poly_3_Track_19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_3_part_1_english_activity.this, sound_files_poly_3_english_activity_track_19.class);
                startActivity(intent);
            }
        });

        // Track 20: id _Track_20 opens class _track_20.
        Button sound_file_poly_3_Track_20 = (Button) findViewById(R.id.sound_poly_3_part_1_english_Track_20);
        sound_file_poly_3_Track_20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_3_part_1_english_activity.this, sound_files_poly_3_english_activity_track_20.class);
                startActivity(intent);
            }
        });

        // Track 21: id _Track_21 opens class _track_21.
        Button sound_file_poly_3_Track_21 = (Button) findViewById(R.id.sound_poly_3_part_1_english_Track_21);
        sound_file_poly_3_Track_21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_3_part_1_english_activity.this, sound_files_poly_3_english_activity_track_21.class);
                startActivity(intent);
            }
        });

        // Track 22: id _Track_22 opens class _track_22.
        Button sound_file_poly_3_Track_22 = (Button) findViewById(R.id.sound_poly_3_part_1_english_Track_22);
        sound_file_poly_3_Track_22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_3_part_1_english_activity.this, sound_files_poly_3_english_activity_track_22.class);
                startActivity(intent);
            }
        });

        // Track 23: id _Track_23 opens class _track_23.
        Button sound_file_poly_3_Track_23 = (Button) findViewById(R.id.sound_poly_3_part_1_english_Track_23);
        sound_file_poly_3_Track_23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_3_part_1_english_activity.this, sound_files_poly_3_english_activity_track_23.class);
                startActivity(intent);
            }
        });

        // Track 24: id _Track_24 opens class _track_24.
        Button sound_file_poly_3_Track_24 = (Button) findViewById(R.id.sound_poly_3_part_1_english_Track_24);
        sound_file_poly_3_Track_24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_3_part_1_english_activity.this, sound_files_poly_3_english_activity_track_24.class);
                startActivity(intent);
            }
        });

        // Track 25 is the last button bound; the layout may hold other views, but only these
        // twenty-five get listeners.
        Button sound_file_poly_3_Track_25 = (Button) findViewById(R.id.sound_poly_3_part_1_english_Track_25);
        sound_file_poly_3_Track_25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_3_part_1_english_activity.this, sound_files_poly_3_english_activity_track_25.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, sound_files_poly_3_english_activity.class);
        // With CLEAR_TOP, if the parent is already in the task, every screen above it, this one
        // included, is removed and the parent becomes the top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish() also ends this screen in the case where CLEAR_TOP found no existing parent and
        // started a new one.
        finish();

    }
}
