/*
 * Turns the twenty-five tappable views in its layout, for tracks 26 through 50, into launchers for
 * the activity class whose name ends in the same track number, and routes back presses to the
 * parent list screen. onCreate must inflate the layout before any lookup, then attaches one
 * anonymous listener per view; each tap builds an explicit Intent with no extras and pushes the
 * target on top of this screen. onBackPressed replaces the default back step with a fresh start of
 * the parent under CLEAR_TOP, followed by finish().
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_sound_files_poly_8_activity;

/**
 * Holds no fields, so nothing is kept between taps; all state lives in the inflated views and the
 * listeners bound to them.
 */
public class sound_poly_8_part_2_english_activity extends AppCompatActivity {
    /**
     * Runs on every creation of this activity, including the re-creation after a configuration
     * change such as rotation, so all twenty-five listeners are bound anew each time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first so AppCompatActivity can set up its window and restore
        // saved state before any view work happens here.
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below; otherwise every lookup
        // returns null and the first chained setOnClickListener throws a NullPointerException.
        // Every track ID used below must exist in this layout for the same reason.
        setContentView(R.layout.sound_files_poly_8_english_part_2_activity);

        (findViewById(R.id.sound_poly_8_part_2_english_Track_26)).setOnClickListener(new View.OnClickListener() {
            // Inside an anonymous listener, plain this refers to the listener, which is not a
            // Context, so the Intent below names the enclosing activity with its class-qualified
            // this.
            @Override
            public void onClick(View v) {
                // An explicit Intent resolves straight to the named class, which sits in this same
                // package and so needs no import. If that class is missing from the manifest, the
                // failure appears only at tap time, as an ActivityNotFoundException from
                // startActivity.
                Intent i = new Intent(sound_poly_8_part_2_english_activity.this, sound_files_poly_8_part_2_english_activity_track_26.class);
                // This screen is neither flagged nor finished here, so the track screen is pushed
                // above it, and closing that screen shows this list again.
                startActivity(i);
            }
        });
        (findViewById(R.id.sound_poly_8_part_2_english_Track_27)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_2_english_activity.this, sound_files_poly_8_part_2_english_activity_track_27.class);
                startActivity(i);
            }
        });
        (findViewById(R.id.sound_poly_8_part_2_english_Track_28)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_2_english_activity.this, sound_files_poly_8_part_2_english_activity_track_28.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_2_english_Track_29)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each later block repeats this shape. Adding a track means a new view ID in the
                // layout, a new activity class, and a copy of the block with both numbers changed
                // to match. Nothing checks at runtime that the ID and the class number agree.
                Intent i = new Intent(sound_poly_8_part_2_english_activity.this, sound_files_poly_8_part_2_english_activity_track_29.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_2_english_Track_30)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_2_english_activity.this, sound_files_poly_8_part_2_english_activity_track_30.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_2_english_Track_31)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_2_english_activity.this, sound_files_poly_8_part_2_english_activity_track_31.class);
                startActivity(i);
            }
        });


        (findViewById(R.id.sound_poly_8_part_2_english_Track_32)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_2_english_activity.this, sound_files_poly_8_part_2_english_activity_track_32.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_2_english_Track_33)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_2_english_activity.this, sound_files_poly_8_part_2_english_activity_track_33.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_2_english_Track_34)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_2_english_activity.this, sound_files_poly_8_part_2_english_activity_track_34.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_2_english_Track_35)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_2_english_activity.this, sound_files_poly_8_part_2_english_activity_track_35.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_2_english_Track_36)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_2_english_activity.this, sound_files_poly_8_part_2_english_activity_track_36.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_2_english_Track_37)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_2_english_activity.this, sound_files_poly_8_part_2_english_activity_track_37.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_2_english_Track_38)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view ID and the target class must carry the same number. A mismatch still
                // compiles and runs, but it opens the wrong track.
                Intent i = new Intent(sound_poly_8_part_2_english_activity.this, sound_files_poly_8_part_2_english_activity_track_38.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_2_english_Track_39)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_2_english_activity.this, sound_files_poly_8_part_2_english_activity_track_39.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_2_english_Track_40)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_2_english_activity.this, sound_files_poly_8_part_2_english_activity_track_40.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_2_english_Track_41)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_2_english_activity.this, sound_files_poly_8_part_2_english_activity_track_41.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_2_english_Track_42)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_2_english_activity.this, sound_files_poly_8_part_2_english_activity_track_42.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_2_english_Track_43)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_2_english_activity.this, sound_files_poly_8_part_2_english_activity_track_43.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_2_english_Track_44)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_2_english_activity.this, sound_files_poly_8_part_2_english_activity_track_44.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_2_english_Track_45)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_2_english_activity.this, sound_files_poly_8_part_2_english_activity_track_45.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_2_english_Track_46)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_2_english_activity.this, sound_files_poly_8_part_2_english_activity_track_46.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_2_english_Track_47)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_2_english_activity.this, sound_files_poly_8_part_2_english_activity_track_47.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_2_english_Track_48)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_2_english_activity.this, sound_files_poly_8_part_2_english_activity_track_48.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_2_english_Track_49)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_2_english_activity.this, sound_files_poly_8_part_2_english_activity_track_49.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_2_english_Track_50)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener holds a reference to the outer activity, so it lives as long as
                // its view does, and both are dropped together when this activity is destroyed.
                Intent i = new Intent(sound_poly_8_part_2_english_activity.this, sound_files_poly_8_part_2_english_activity_track_50.class);
                startActivity(i);
            }
        });


    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the default step back to whatever sits below
        // never happens. Instead the parent is targeted by class, and back lands on it however
        // this screen was reached.
        Intent i = new Intent(sound_poly_8_part_2_english_activity.this, English_sound_files_poly_8_activity.class);
        // If a parent instance is already in the task, CLEAR_TOP removes every activity above it.
        // Under the standard launch mode without SINGLE_TOP, that parent is itself finished and
        // recreated, so it starts again from onCreate.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        // This call matters when no parent instance was in the task: CLEAR_TOP then clears
        // nothing, and without finish() this screen would stay underneath the newly pushed parent.
        finish();
    }

}
