/*
 * Shows a menu screen of buttons for tracks 30 through 58 and opens the matching track screen when
 * one is tapped. onCreate first inflates the layout. It then looks up each button by its id and
 * gives it a click listener that starts the track activity with the same number through an
 * explicit Intent. The activity keeps no fields; each listener holds only an implicit reference to
 * the enclosing activity instance. The Back key skips the default back-stack pop and goes to a
 * fixed parent screen instead.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.sound_files_poly_2_english_activity;

/**
 * Declares no fields, so nothing about a chosen track survives rotation or recreation; each tap
 * builds its Intent from scratch inside its own listener.
 */
public class sound_poly_2_part_2_english_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call must come first. The framework throws if an activity skips it, and
        // the compat delegate needs its setup before any content view is set.
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call. Without it every lookup below
        // returns null, and the first setOnClickListener call would throw a NullPointerException
        // while onCreate is still running.
        setContentView(R.layout.sound_files_poly_2_english_part_2_activity);

        // This id must exist in the layout inflated above. If it is renamed or removed in the XML,
        // this lookup yields null and the screen crashes on the next line rather than just hiding
        // one button.
        Button openTrack30_link = (Button) findViewById(R.id.sound_poly_2_part_2_english_Track_30);
        // Each button gets its own anonymous listener, so which screen opens is fixed by the
        // listener that was attached, not by anything read from the clicked view.
        openTrack30_link.setOnClickListener(new View.OnClickListener() {
            // The View argument is the tapped button, but it is not consulted; the target class is
            // hard-coded in each listener body.
            public void onClick(View v) {
                // The outer class name qualifies this because a bare this here would be the
                // OnClickListener, which is not a Context and cannot build the Intent.
                Intent intent = new Intent(sound_poly_2_part_2_english_activity.this, sound_files_poly_2_part_2_english_activity_track_30.class);
                // The track screen is pushed on top of this one, and this menu stays in the back
                // stack beneath it rather than being finished.
                startActivity(intent);
            }
        });

        // The blocks all repeat one pattern. The number in the id, the variable and the target
        // class must agree; for example, id Track_31 goes with the track_31 class. Nothing checks
        // this pairing, so a mismatch would silently open the wrong track.
        Button openTrack31_link = (Button) findViewById(R.id.sound_poly_2_part_2_english_Track_31);
        openTrack31_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An explicit Intent works only if the target activity is declared in the app
                // manifest; otherwise startActivity throws ActivityNotFoundException when the
                // button is tapped.
                Intent intent = new Intent(sound_poly_2_part_2_english_activity.this, sound_files_poly_2_part_2_english_activity_track_31.class);
                startActivity(intent);
            }
        });

        Button openTrack32_link = (Button) findViewById(R.id.sound_poly_2_part_2_english_Track_32);
        openTrack32_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_2_part_2_english_activity.this, sound_files_poly_2_part_2_english_activity_track_32.class);
                startActivity(intent);
            }
        });

        Button openTrack33_link = (Button) findViewById(R.id.sound_poly_2_part_2_english_Track_33);
        openTrack33_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_2_part_2_english_activity.this, sound_files_poly_2_part_2_english_activity_track_33.class);
                startActivity(intent);
            }
        });

        Button openTrack34_link = (Button) findViewById(R.id.sound_poly_2_part_2_english_Track_34);
        openTrack34_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_2_part_2_english_activity.this, sound_files_poly_2_part_2_english_activity_track_34.class);
                startActivity(intent);
            }
        });

        Button openTrack35_link = (Button) findViewById(R.id.sound_poly_2_part_2_english_Track_35);
        openTrack35_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_2_part_2_english_activity.this, sound_files_poly_2_part_2_english_activity_track_35.class);
                startActivity(intent);
            }
        });

        Button openTrack36_link = (Button) findViewById(R.id.sound_poly_2_part_2_english_Track_36);
        openTrack36_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_2_part_2_english_activity.this, sound_files_poly_2_part_2_english_activity_track_36.class);
                startActivity(intent);
            }
        });

        Button openTrack37_link = (Button) findViewById(R.id.sound_poly_2_part_2_english_Track_37);
        openTrack37_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_2_part_2_english_activity.this, sound_files_poly_2_part_2_english_activity_track_37.class);
                startActivity(intent);
            }
        });

        Button openTrack38_link = (Button) findViewById(R.id.sound_poly_2_part_2_english_Track_38);
        openTrack38_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_2_part_2_english_activity.this, sound_files_poly_2_part_2_english_activity_track_38.class);
                startActivity(intent);
            }
        });

        Button openTrack39_link = (Button) findViewById(R.id.sound_poly_2_part_2_english_Track_39);
        openTrack39_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_2_part_2_english_activity.this, sound_files_poly_2_part_2_english_activity_track_39.class);
                startActivity(intent);
            }
        });

        // Tracks 40 to 49 follow the same wiring; only the number changes across the id, the local
        // variable and the target class.
        Button openTrack40_link = (Button) findViewById(R.id.sound_poly_2_part_2_english_Track_40);
        openTrack40_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_2_part_2_english_activity.this, sound_files_poly_2_part_2_english_activity_track_40.class);
                startActivity(intent);
            }
        });

        Button openTrack41_link = (Button) findViewById(R.id.sound_poly_2_part_2_english_Track_41);
        openTrack41_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_2_part_2_english_activity.this, sound_files_poly_2_part_2_english_activity_track_41.class);
                startActivity(intent);
            }
        });

        Button openTrack42_link = (Button) findViewById(R.id.sound_poly_2_part_2_english_Track_42);
        openTrack42_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_2_part_2_english_activity.this, sound_files_poly_2_part_2_english_activity_track_42.class);
                startActivity(intent);
            }
        });

        Button openTrack43_link = (Button) findViewById(R.id.sound_poly_2_part_2_english_Track_43);
        openTrack43_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_2_part_2_english_activity.this, sound_files_poly_2_part_2_english_activity_track_43.class);
                startActivity(intent);
            }
        });

        Button openTrack44_link = (Button) findViewById(R.id.sound_poly_2_part_2_english_Track_44);
        openTrack44_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_2_part_2_english_activity.this, sound_files_poly_2_part_2_english_activity_track_44.class);
                startActivity(intent);
            }
        });

        Button openTrack45_link = (Button) findViewById(R.id.sound_poly_2_part_2_english_Track_45);
        openTrack45_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_2_part_2_english_activity.this, sound_files_poly_2_part_2_english_activity_track_45.class);
                startActivity(intent);
            }
        });

        Button openTrack46_link = (Button) findViewById(R.id.sound_poly_2_part_2_english_Track_46);
        openTrack46_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_2_part_2_english_activity.this, sound_files_poly_2_part_2_english_activity_track_46.class);
                startActivity(intent);
            }
        });

        // Tapping a button twice in quick succession calls startActivity twice. With the default
        // launch mode, two copies of the track screen can then be stacked.
        Button openTrack47_link = (Button) findViewById(R.id.sound_poly_2_part_2_english_Track_47);
        openTrack47_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_2_part_2_english_activity.this, sound_files_poly_2_part_2_english_activity_track_47.class);
                startActivity(intent);
            }
        });

        Button openTrack48_link = (Button) findViewById(R.id.sound_poly_2_part_2_english_Track_48);
        openTrack48_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_2_part_2_english_activity.this, sound_files_poly_2_part_2_english_activity_track_48.class);
                startActivity(intent);
            }
        });

        Button openTrack49_link = (Button) findViewById(R.id.sound_poly_2_part_2_english_Track_49);
        openTrack49_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_2_part_2_english_activity.this, sound_files_poly_2_part_2_english_activity_track_49.class);
                startActivity(intent);
            }
        });

        Button openTrack50_link = (Button) findViewById(R.id.sound_poly_2_part_2_english_Track_50);
        openTrack50_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_2_part_2_english_activity.this, sound_files_poly_2_part_2_english_activity_track_50.class);
                startActivity(intent);
            }
        });

        Button openTrack51_link = (Button) findViewById(R.id.sound_poly_2_part_2_english_Track_51);
        openTrack51_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_2_part_2_english_activity.this, sound_files_poly_2_part_2_english_activity_track_51.class);
                startActivity(intent);
            }
        });

        Button openTrack52_link = (Button) findViewById(R.id.sound_poly_2_part_2_english_Track_52);
        openTrack52_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_2_part_2_english_activity.this, sound_files_poly_2_part_2_english_activity_track_52.class);
                startActivity(intent);
            }
        });

        Button openTrack53_link = (Button) findViewById(R.id.sound_poly_2_part_2_english_Track_53);
        openTrack53_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_2_part_2_english_activity.this, sound_files_poly_2_part_2_english_activity_track_53.class);
                startActivity(intent);
            }
        });

        Button openTrack54_link = (Button) findViewById(R.id.sound_poly_2_part_2_english_Track_54);
        openTrack54_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_2_part_2_english_activity.this, sound_files_poly_2_part_2_english_activity_track_54.class);
                startActivity(intent);
            }
        });

        Button openTrack55_link = (Button) findViewById(R.id.sound_poly_2_part_2_english_Track_55);
        openTrack55_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_2_part_2_english_activity.this, sound_files_poly_2_part_2_english_activity_track_55.class);
                startActivity(intent);
            }
        });

        Button openTrack56_link = (Button) findViewById(R.id.sound_poly_2_part_2_english_Track_56);
        openTrack56_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_2_part_2_english_activity.this, sound_files_poly_2_part_2_english_activity_track_56.class);
                startActivity(intent);
            }
        });

        Button openTrack57_link = (Button) findViewById(R.id.sound_poly_2_part_2_english_Track_57);
        openTrack57_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_2_part_2_english_activity.this, sound_files_poly_2_part_2_english_activity_track_57.class);
                startActivity(intent);
            }
        });

        // Track 58 is the last of the 29 buttons, covering 30 through 58 inclusive. Adding another
        // track needs a new button id in the layout, another block here and a declared target
        // activity.
        Button openTrack58_link = (Button) findViewById(R.id.sound_poly_2_part_2_english_Track_58);
        openTrack58_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_2_part_2_english_activity.this, sound_files_poly_2_part_2_english_activity_track_58.class);
                // As with every block, the lookup and listener run once per onCreate, so a
                // recreated activity re-attaches all 29 listeners to the freshly inflated views.
                startActivity(intent);
            }
        });
    }

    // Back returns to the parent screen, clearing the screens above it, and finishes this one.
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(this, sound_files_poly_2_english_activity.class);
        // If an instance of the parent screen is already in this task, every activity above it is
        // finished and that instance is brought to the front. Under the standard launch mode the
        // parent itself is also recreated, because FLAG_ACTIVITY_SINGLE_TOP is not added. If no
        // instance exists, a new one is simply started.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The superclass onBackPressed is not called, so the default pop of the back stack never
        // runs. This explicit start is the only navigation that Back performs from this screen.
        startActivity(intent);
        // When the parent was below this screen, clear-top already removes it; the explicit finish
        // also covers the case where no parent instance existed and a fresh one was pushed on top.
        finish();
    }
}
