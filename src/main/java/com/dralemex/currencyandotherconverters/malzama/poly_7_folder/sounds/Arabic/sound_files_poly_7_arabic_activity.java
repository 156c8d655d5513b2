/*
 * Shows a list of track buttons and opens a separate screen for whichever track is tapped.
 * onCreate inflates the layout, looks up 21 buttons by ID and gives each a listener that builds an
 * explicit Intent to the track class with the same number and starts it. The listeners share no
 * state; each keeps only the outer activity reference it needs to build its Intent. The screen is
 * left through onBackPressed, which does not call the inherited back handling and instead routes
 * to the sounds-level main list.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.sound_files_poly_7_main_activity;

/**
 * Declares no fields. Everything the screen needs lives in the inflated views and the listeners
 * attached to them during onCreate.
 */
public class sound_files_poly_7_arabic_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The AppCompat base must finish its own creation work, including restoring any saved view
        // state, before this class attaches content and listeners.
        super.onCreate(savedInstanceState);
        // The layout must be set before any lookup. findViewById on an activity with no content
        // returns null, and every setOnClickListener call below would then throw.
        setContentView(R.layout.sound_files_poly_7_arabic_activity);

        // Each lookup needs a view with this ID in the inflated layout. If it is absent,
        // findViewById returns null and the next line throws a NullPointerException, so the screen
        // never finishes opening.
        Button trackButton1 = findViewById(R.id.sound_poly_7_arabic_Track_1);
        trackButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The qualified outer this supplies the Context. A bare this inside the anonymous
                // listener would be the View.OnClickListener, which is not a Context and would not
                // compile here.
                Intent playAudioIntent = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_1.class);
                // No flags are set, so the track screen is pushed above this list in the same
                // task.
                startActivity(playAudioIntent);
            }

        });

        // Same pattern as track 1. Only the view ID and the target class change, and their numbers
        // must agree or a button opens the wrong track.
        Button trackButton2 = findViewById(R.id.sound_poly_7_arabic_Track_2);
        trackButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_2.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton3 = findViewById(R.id.sound_poly_7_arabic_Track_3);
        trackButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_3.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton4 = findViewById(R.id.sound_poly_7_arabic_Track_4);
        trackButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_4.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton5 = findViewById(R.id.sound_poly_7_arabic_Track_5);
        trackButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_5.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton6 = findViewById(R.id.sound_poly_7_arabic_Track_6);
        trackButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_6.class);
                startActivity(playAudioIntent);
            }

        });
        // The blank-line spacing differs here, but the behaviour is identical. Button 7 pairs
        // Track_7 with the track-7 class.
        Button trackButton7 = findViewById(R.id.sound_poly_7_arabic_Track_7);
        trackButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_7.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton8 = findViewById(R.id.sound_poly_7_arabic_Track_8);
        trackButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_8.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton9 = findViewById(R.id.sound_poly_7_arabic_Track_9);
        trackButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_9.class);
                startActivity(playAudioIntent);
            }

        });

        // From 10 upward the numbers take two digits. Both the R.id name and the class name must
        // still end in the same number, for example Track_10 with track_10.
        Button trackButton10 = findViewById(R.id.sound_poly_7_arabic_Track_10);
        trackButton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_10.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton11 = findViewById(R.id.sound_poly_7_arabic_Track_11);
        trackButton11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_11.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton12 = findViewById(R.id.sound_poly_7_arabic_Track_12);
        trackButton12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_12.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton13 = findViewById(R.id.sound_poly_7_arabic_Track_13);
        trackButton13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_13.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton14 = findViewById(R.id.sound_poly_7_arabic_Track_14);
        trackButton14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_14.class);
                startActivity(playAudioIntent);
            }

        });

        // Each listener is a separate anonymous class instance capturing the activity. Repeated
        // blocks add one small object per button and touch no shared state.
        Button trackButton15 = findViewById(R.id.sound_poly_7_arabic_Track_15);
        trackButton15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_15.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton16 = findViewById(R.id.sound_poly_7_arabic_Track_16);
        trackButton16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_16.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton17 = findViewById(R.id.sound_poly_7_arabic_Track_17);
        trackButton17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_17.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton18 = findViewById(R.id.sound_poly_7_arabic_Track_18);
        trackButton18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_18.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton19 = findViewById(R.id.sound_poly_7_arabic_Track_19);
        trackButton19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_19.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton20 = findViewById(R.id.sound_poly_7_arabic_Track_20);
        trackButton20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_20.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton21 = findViewById(R.id.sound_poly_7_arabic_Track_21);
        trackButton21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Track 21 is the last button this activity wires. Any further track buttons
                // present in the layout keep no listener and do nothing when tapped.
                Intent playAudioIntent = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_21.class);
                startActivity(playAudioIntent);
            }

        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    public void onBackPressed() {
        // Back leads to the sounds-level main list, not to the previous entry on the back stack.
        // The inherited back handling is never invoked because super is not called.
        Intent playAudioIntent = new Intent(this,sound_files_poly_7_main_activity.class);
        // With CLEAR_TOP, if the main list is already in the task, every activity above it, this
        // one included, is closed and the Intent goes to that instance. If it is not in the task,
        // a new instance is simply started.
        playAudioIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(playAudioIntent);
        // finish removes this list even when the main list was not already in the task. Without
        // it, this screen would stay under the newly started main list and come back on a later
        // back press.
        finish();
    }
}
