/*
 * Presents the twenty-five English tracks of part 1 and opens whichever one is tapped. onCreate
 * inflates the part-1 layout, fetches buttons Track_1 through Track_25 by id, and gives each its
 * own anonymous click listener. That listener starts the track class with the same number, which
 * lives in this package because none is imported. The listeners share no state, and each builds a
 * fresh explicit intent on every tap while this screen stays beneath the track screen. Back is
 * taken over by onBackPressed, which returns to the English parts menu instead of popping the
 * stack.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_sound_files_poly_8_activity;

public class sound_files_poly_8_part_1_english_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has to run before setContentView so the AppCompat base can set up its
        // window and restore any saved state.
        super.onCreate(savedInstanceState);
        // Every id looked up below must exist in this layout, and the lookups depend on it having
        // been inflated first.
        setContentView(R.layout.sound_files_poly_8_english_part_1_activity);



        // Buttons are fetched one per track, Track_1 through Track_25. An id missing from the
        // layout gives null here, and the matching setOnClickListener call below then throws and
        // stops onCreate.
        Button sound_files_poly_8_part_1_english_track_1 = findViewById(R.id.sound_poly_8_part_1_english_Track_1);
        Button sound_files_poly_8_part_1_english_track_2 = findViewById(R.id.sound_poly_8_part_1_english_Track_2);
        Button sound_files_poly_8_part_1_english_track_3 = findViewById(R.id.sound_poly_8_part_1_english_Track_3);
        Button sound_files_poly_8_part_1_english_track_4 = findViewById(R.id.sound_poly_8_part_1_english_Track_4);
        Button sound_files_poly_8_part_1_english_track_5 = findViewById(R.id.sound_poly_8_part_1_english_Track_5);
        Button sound_files_poly_8_part_1_english_track_6 = findViewById(R.id.sound_poly_8_part_1_english_Track_6);
        Button sound_files_poly_8_part_1_english_track_7 = findViewById(R.id.sound_poly_8_part_1_english_Track_7);
        Button sound_files_poly_8_part_1_english_track_8 = findViewById(R.id.sound_poly_8_part_1_english_Track_8);
        Button sound_files_poly_8_part_1_english_track_9 = findViewById(R.id.sound_poly_8_part_1_english_Track_9);
        Button sound_files_poly_8_part_1_english_track_10 = findViewById(R.id.sound_poly_8_part_1_english_Track_10);
        Button sound_files_poly_8_part_1_english_track_11 = findViewById(R.id.sound_poly_8_part_1_english_Track_11);
        Button sound_files_poly_8_part_1_english_track_12 = findViewById(R.id.sound_poly_8_part_1_english_Track_12);
        // The numbering has no gaps, so the local for track N holds the button with id Track_N
        // and, below, starts track class N. For example, Track_13 opens
        // sound_files_poly_8_part_1_english_activity_track_13.
        Button sound_files_poly_8_part_1_english_track_13 = findViewById(R.id.sound_poly_8_part_1_english_Track_13);
        Button sound_files_poly_8_part_1_english_track_14 = findViewById(R.id.sound_poly_8_part_1_english_Track_14);
        Button sound_files_poly_8_part_1_english_track_15 = findViewById(R.id.sound_poly_8_part_1_english_Track_15);
        Button sound_files_poly_8_part_1_english_track_16 = findViewById(R.id.sound_poly_8_part_1_english_Track_16);
        Button sound_files_poly_8_part_1_english_track_17 = findViewById(R.id.sound_poly_8_part_1_english_Track_17);
        Button sound_files_poly_8_part_1_english_track_18 = findViewById(R.id.sound_poly_8_part_1_english_Track_18);
        Button sound_files_poly_8_part_1_english_track_19 = findViewById(R.id.sound_poly_8_part_1_english_Track_19);
        Button sound_files_poly_8_part_1_english_track_20 = findViewById(R.id.sound_poly_8_part_1_english_Track_20);
        Button sound_files_poly_8_part_1_english_track_21 = findViewById(R.id.sound_poly_8_part_1_english_Track_21);
        Button sound_files_poly_8_part_1_english_track_22 = findViewById(R.id.sound_poly_8_part_1_english_Track_22);
        Button sound_files_poly_8_part_1_english_track_23 = findViewById(R.id.sound_poly_8_part_1_english_Track_23);
        Button sound_files_poly_8_part_1_english_track_24 = findViewById(R.id.sound_poly_8_part_1_english_Track_24);
        // This is the last lookup. Adding a track 26 needs a new id in the layout, a lookup after
        // this line, a listener below, and a matching track class in this package.
        Button sound_files_poly_8_part_1_english_track_25 = findViewById(R.id.sound_poly_8_part_1_english_Track_25);








        // Track 1

        sound_files_poly_8_part_1_english_track_1.setOnClickListener(new View.OnClickListener() {
            // onClick runs on the main thread each time the button is tapped, so the intent is
            // rebuilt on every tap rather than kept in a field.
            @Override
            public void onClick(View view) {
                // The outer class's this supplies the Context, because a bare this here would be
                // the anonymous listener, which is not a Context.
                Intent intent = new Intent(sound_files_poly_8_part_1_english_activity.this, sound_files_poly_8_part_1_english_activity_track_1.class);
                // This screen is not finished, so it remains on the back stack under the opened
                // track screen.
                startActivity(intent);
            }
        });


        // Track 2

        sound_files_poly_8_part_1_english_track_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as track 1: button Track_2 starts track class 2, and no extras are
                // put on the intent, so nothing is passed along beyond the launch itself.
                Intent intent = new Intent(sound_files_poly_8_part_1_english_activity.this, sound_files_poly_8_part_1_english_activity_track_2.class);
                startActivity(intent);
            }
        });

        // Track 3

        sound_files_poly_8_part_1_english_track_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_8_part_1_english_activity.this, sound_files_poly_8_part_1_english_activity_track_3.class);
                startActivity(intent);
            }
        });

        // Track 4


        sound_files_poly_8_part_1_english_track_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No flags are set on these intents, so whether repeated taps stack several copies
                // of a track screen depends on each track activity's launch mode.
                Intent intent = new Intent(sound_files_poly_8_part_1_english_activity.this, sound_files_poly_8_part_1_english_activity_track_4.class);
                startActivity(intent);
            }
        });

        // Track 5

        sound_files_poly_8_part_1_english_track_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_8_part_1_english_activity.this, sound_files_poly_8_part_1_english_activity_track_5.class);
                startActivity(intent);
            }
        });

        // Track 6

        sound_files_poly_8_part_1_english_track_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each anonymous listener keeps a reference to this activity, which is how the
                // ClassName.this inside onClick resolves.
                Intent intent = new Intent(sound_files_poly_8_part_1_english_activity.this, sound_files_poly_8_part_1_english_activity_track_6.class);
                startActivity(intent);
            }
        });


        // Track 7

        sound_files_poly_8_part_1_english_track_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_8_part_1_english_activity.this, sound_files_poly_8_part_1_english_activity_track_7.class);
                startActivity(intent);
            }
        });

        // Track 8

        sound_files_poly_8_part_1_english_track_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When a block is copied to add a track, both the button variable and the track
                // class must be changed. Otherwise two buttons end up opening the same screen.
                Intent intent = new Intent(sound_files_poly_8_part_1_english_activity.this, sound_files_poly_8_part_1_english_activity_track_8.class);
                startActivity(intent);
            }
        });

        // Track 9

        sound_files_poly_8_part_1_english_track_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_8_part_1_english_activity.this, sound_files_poly_8_part_1_english_activity_track_9.class);
                startActivity(intent);
            }
        });



        // Track 10

        sound_files_poly_8_part_1_english_track_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From track 10 on, the names simply carry two digits. Nothing sorts or computes
                // them, because the link is the literal class reference in each intent.
                Intent intent = new Intent(sound_files_poly_8_part_1_english_activity.this, sound_files_poly_8_part_1_english_activity_track_10.class);
                startActivity(intent);
            }
        });


        // Track 11

        sound_files_poly_8_part_1_english_track_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_8_part_1_english_activity.this, sound_files_poly_8_part_1_english_activity_track_11.class);
                startActivity(intent);
            }
        });


        // Track 12

        sound_files_poly_8_part_1_english_track_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Track 12 is wired the same way. The listener captures nothing but the outer
                // activity, so its button can be moved in the layout without changing this code.
                Intent intent = new Intent(sound_files_poly_8_part_1_english_activity.this, sound_files_poly_8_part_1_english_activity_track_12.class);
                startActivity(intent);
            }
        });


        // Track 13

        sound_files_poly_8_part_1_english_track_13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_8_part_1_english_activity.this, sound_files_poly_8_part_1_english_activity_track_13.class);
                startActivity(intent);
            }
        });


        // Track 14

        sound_files_poly_8_part_1_english_track_14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Button Track_14 opens track class 14. The class must also be declared in the app
                // manifest for startActivity to find it.
                Intent intent = new Intent(sound_files_poly_8_part_1_english_activity.this, sound_files_poly_8_part_1_english_activity_track_14.class);
                startActivity(intent);
            }
        });


        // Track 15

        sound_files_poly_8_part_1_english_track_15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_8_part_1_english_activity.this, sound_files_poly_8_part_1_english_activity_track_15.class);
                startActivity(intent);
            }
        });


        // Track 16

        sound_files_poly_8_part_1_english_track_16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If track class 16 could not be started, startActivity would throw from inside
                // this click handler rather than during onCreate.
                Intent intent = new Intent(sound_files_poly_8_part_1_english_activity.this, sound_files_poly_8_part_1_english_activity_track_16.class);
                startActivity(intent);
            }
        });



        // Track 17

        sound_files_poly_8_part_1_english_track_17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_8_part_1_english_activity.this, sound_files_poly_8_part_1_english_activity_track_17.class);
                startActivity(intent);
            }
        });


        // Track 18

        sound_files_poly_8_part_1_english_track_18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Track 18 uses the same one-to-one mapping from button id to track class.
                Intent intent = new Intent(sound_files_poly_8_part_1_english_activity.this, sound_files_poly_8_part_1_english_activity_track_18.class);
                startActivity(intent);
            }
        });



        // Track 19

        sound_files_poly_8_part_1_english_track_19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_8_part_1_english_activity.this, sound_files_poly_8_part_1_english_activity_track_19.class);
                startActivity(intent);
            }
        });


        // Track 20

        sound_files_poly_8_part_1_english_track_20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Button Track_20 starts track class 20. Like every listener here, it ignores the
                // View it receives.
                Intent intent = new Intent(sound_files_poly_8_part_1_english_activity.this, sound_files_poly_8_part_1_english_activity_track_20.class);
                startActivity(intent);
            }
        });



        // Track 21

        sound_files_poly_8_part_1_english_track_21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_8_part_1_english_activity.this, sound_files_poly_8_part_1_english_activity_track_21.class);
                startActivity(intent);
            }
        });


        // Track 22

        sound_files_poly_8_part_1_english_track_22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Track 22 follows the same rule: one button, one listener, one explicit intent
                // built per tap.
                Intent intent = new Intent(sound_files_poly_8_part_1_english_activity.this, sound_files_poly_8_part_1_english_activity_track_22.class);
                startActivity(intent);
            }
        });



        // Track 23

        sound_files_poly_8_part_1_english_track_23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_8_part_1_english_activity.this, sound_files_poly_8_part_1_english_activity_track_23.class);
                startActivity(intent);
            }
        });




        // Track 24

        sound_files_poly_8_part_1_english_track_24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Button Track_24 opens track class 24.
                Intent intent = new Intent(sound_files_poly_8_part_1_english_activity.this, sound_files_poly_8_part_1_english_activity_track_24.class);
                startActivity(intent);
            }
        });


        // Track 25


        sound_files_poly_8_part_1_english_track_25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Track 25 is the last button wired. The order of these registrations does not
                // matter, because each listener acts only on its own button.
                Intent intent = new Intent(sound_files_poly_8_part_1_english_activity.this, sound_files_poly_8_part_1_english_activity_track_25.class);
                startActivity(intent);
            }
        });


    }

    /**
     * Overriding without calling super means the default back handling never runs for this screen.
     */
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent backbtn = new Intent(sound_files_poly_8_part_1_english_activity.this, English_sound_files_poly_8_activity.class);
        // Under a standard launch mode, CLEAR_TOP also finishes the existing English menu instance
        // and starts a new one. If no menu is in the task, a new one is simply added.
        backbtn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(backbtn);
        // Calling finish after startActivity keeps this screen from reappearing when Back is
        // pressed on the menu.
        finish();

    }
}
