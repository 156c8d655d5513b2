/*
 * Shows the same kind of track list as the other list activity in this package, but wires 24
 * buttons, Track_1 through Track_24, on that same layout resource. onCreate inflates the layout
 * and binds each button to a listener that starts the identically numbered track class in this
 * package. Data and control run one way only: tap, explicit Intent, new track screen.
 * onBackPressed sends the user to the sound_files_poly_7_arabic_activity imported from the parent
 * sounds package. The single-type import shadows the same-named class in this package, so that
 * imported class is what the name resolves to.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.sound_files_poly_7_arabic_activity;

/**
 * Holds no fields. The layout views and the 24 anonymous listeners created in onCreate are the
 * only state.
 */
public class sound_poly_7_arabic_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lets the AppCompat base complete creation and restore saved view state before content
        // and listeners are attached.
        super.onCreate(savedInstanceState);
        // Reuses the layout of the other list activity in this package. The 24 lookups below
        // therefore require it to contain every ID up to Track_24, or the first missing one yields
        // null and the listener call throws.
        setContentView(R.layout.sound_files_poly_7_arabic_activity);

        // Each lookup must find a view or the following setOnClickListener throws a
        // NullPointerException. Any throw aborts onCreate, and the buttons after it are never
        // wired.
        Button trackButton1 = findViewById(R.id.sound_poly_7_arabic_Track_1);
        trackButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The qualified outer this is needed as the Context. Inside the anonymous
                // listener, a bare this refers to the listener object itself.
                Intent playAudioIntent = new Intent(sound_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_1.class);
                // No Intent flags are set, so every tap pushes a new track screen above this list
                // in the current task.
                startActivity(playAudioIntent);
            }

        });

        // Button 2 repeats the pattern. The view ID and the target class carry the same number,
        // and that pairing is all that decides which track opens.
        Button trackButton2 = findViewById(R.id.sound_poly_7_arabic_Track_2);
        trackButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_2.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton3 = findViewById(R.id.sound_poly_7_arabic_Track_3);
        trackButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_3.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton4 = findViewById(R.id.sound_poly_7_arabic_Track_4);
        trackButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_4.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton5 = findViewById(R.id.sound_poly_7_arabic_Track_5);
        trackButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_5.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton6 = findViewById(R.id.sound_poly_7_arabic_Track_6);
        trackButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_6.class);
                startActivity(playAudioIntent);
            }

        });
        // The spacing changes here, but button 7 is wired exactly like the others, Track_7 to the
        // track-7 class.
        Button trackButton7 = findViewById(R.id.sound_poly_7_arabic_Track_7);
        trackButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_7.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton8 = findViewById(R.id.sound_poly_7_arabic_Track_8);
        trackButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_8.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton9 = findViewById(R.id.sound_poly_7_arabic_Track_9);
        trackButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_9.class);
                startActivity(playAudioIntent);
            }

        });

        // Two-digit numbers begin here. The ID suffix and the class suffix must still match, for
        // example Track_10 and track_10.
        Button trackButton10 = findViewById(R.id.sound_poly_7_arabic_Track_10);
        trackButton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_10.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton11 = findViewById(R.id.sound_poly_7_arabic_Track_11);
        trackButton11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_11.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton12 = findViewById(R.id.sound_poly_7_arabic_Track_12);
        trackButton12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_12.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton13 = findViewById(R.id.sound_poly_7_arabic_Track_13);
        trackButton13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_13.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton14 = findViewById(R.id.sound_poly_7_arabic_Track_14);
        trackButton14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_14.class);
                startActivity(playAudioIntent);
            }

        });

        // Every listener is its own anonymous class instance holding a reference to this activity.
        // None of them reads or writes shared state.
        Button trackButton15 = findViewById(R.id.sound_poly_7_arabic_Track_15);
        trackButton15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_15.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton16 = findViewById(R.id.sound_poly_7_arabic_Track_16);
        trackButton16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_16.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton17 = findViewById(R.id.sound_poly_7_arabic_Track_17);
        trackButton17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_17.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton18 = findViewById(R.id.sound_poly_7_arabic_Track_18);
        trackButton18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_18.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton19 = findViewById(R.id.sound_poly_7_arabic_Track_19);
        trackButton19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_19.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton20 = findViewById(R.id.sound_poly_7_arabic_Track_20);
        trackButton20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_20.class);
                startActivity(playAudioIntent);
            }

        });

        // Track 21 is where the other list activity in this package stops wiring. From here on,
        // the buttons are bound only by this class.
        Button trackButton21 = findViewById(R.id.sound_poly_7_arabic_Track_21);
        trackButton21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_21.class);
                startActivity(playAudioIntent);
            }

        });

        // Track 22 needs both a Track_22 view in the shared layout and a track-22 class in this
        // package. Otherwise the lookup fails at runtime, or the reference fails to compile.
        Button trackButton22 = findViewById(R.id.sound_poly_7_arabic_Track_22);
        trackButton22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_22.class);
                startActivity(playAudioIntent);
            }

        });

        Button trackButton23 = findViewById(R.id.sound_poly_7_arabic_Track_23);
        trackButton23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_23.class);
                startActivity(playAudioIntent);
            }

        });

        // Track 24 is the last button wired. Any further buttons in the layout would keep no
        // listener and do nothing when tapped.
        Button trackButton24 = findViewById(R.id.sound_poly_7_arabic_Track_24);
        trackButton24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playAudioIntent = new Intent(sound_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_24.class);
                startActivity(playAudioIntent);
            }

        });
    }

    /**
     * Overrides back handling without calling super, so the default pop to the previous screen
     * never happens. The target class name is the one imported from the parent sounds package.
     */
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent playAudioIntent = new Intent(this,sound_files_poly_7_arabic_activity.class);
        // With CLEAR_TOP, if that target already sits in the task, the activities above it,
        // including this one, are closed and the Intent is delivered to it. Otherwise a new
        // instance is started.
        playAudioIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Starting the target before finishing keeps the task from emptying. If this were its only
        // activity, finishing first could close the task instead.
        startActivity(playAudioIntent);
        // Removes this list in the case where the target was not already in the task. Without it,
        // this screen would remain beneath the newly started one.
        finish();
    }
}
