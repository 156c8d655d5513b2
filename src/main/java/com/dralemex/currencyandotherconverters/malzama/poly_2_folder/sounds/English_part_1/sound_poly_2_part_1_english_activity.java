/*
 * Shows a list of 29 track buttons and sends each tap to that track's own screen. Every track has
 * its own activity class, so no track number travels in the intent. onCreate inflates the layout,
 * then finds each button by id and attaches a listener that starts the matching track class. The
 * listeners share no state and need the activity only as a launch context. Pressing back goes to
 * the sound files list screen instead of the default back behaviour.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.sound_files_poly_2_english_activity;

/**
 * Declares no fields, so each button reference lives only in onCreate and the screen keeps nothing
 * of its own across recreation; every listener is built again whenever onCreate runs.
 */
public class sound_poly_2_part_1_english_activity extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The superclass call must come first, because Activity requires it during onCreate and
        // throws if a subclass leaves it out.
        super.onCreate(savedInstanceState);
        // Inflating the layout has to happen before any findViewById call below; before this point
        // those lookups return null, and the first setOnClickListener would then throw a
        // NullPointerException.
        setContentView(R.layout.sound_files_poly_2_english_part_1_activity);
        // Each id must exist in R for the code to compile, but it must also be present in this
        // particular layout, or the lookup yields null at runtime; button s1 pairs with id Track_1
        // and class track_1, and the same numbering holds for all 29 blocks.
        Button s1 = (Button) findViewById(R.id.sound_poly_2_part_1_english_Track_1);
        // The listener is an anonymous inner class, so it holds a reference to this activity. That
        // reference is what lets the handler reach startActivity and the qualified outer this.
        s1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inside the anonymous class a plain this would be the OnClickListener, which is
                // not a Context, hence the qualified outer reference; the track class is used
                // unimported, so it must belong to this same package.
                Intent intent = new Intent(sound_poly_2_part_1_english_activity.this, sound_files_poly_2_english_activity_track_1.class);
                // Starts the track screen above this one with no extras or flags, so the
                // destination learns which track it shows only from its class. Each target must
                // also be declared in the manifest, or this call throws ActivityNotFoundException.
                startActivity(intent);
            }
        });

        // Same pattern as the first block, changing only the number: id Track_2 opens class
        // track_2.
        Button s2 = (Button) findViewById(R.id.sound_poly_2_part_1_english_Track_2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_2_part_1_english_activity.this, sound_files_poly_2_english_activity_track_2.class);
                startActivity(intent);
            }
        });

        Button s3 = (Button) findViewById(R.id.sound_poly_2_part_1_english_Track_3);
        s3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_2_part_1_english_activity.this, sound_files_poly_2_english_activity_track_3.class);
                startActivity(intent);
            }
        });

        // For example, a tap on the button with id Track_4 builds an intent for track_4 and
        // nothing else. No shared table maps ids to classes, so adding a track means copying a
        // whole block.
        Button s4 = (Button) findViewById(R.id.sound_poly_2_part_1_english_Track_4);
        s4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_2_part_1_english_activity.this, sound_files_poly_2_english_activity_track_4.class);
                startActivity(intent);
            }
        });

        Button s5 = (Button) findViewById(R.id.sound_poly_2_part_1_english_Track_5);
        s5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_2_part_1_english_activity.this, sound_files_poly_2_english_activity_track_5.class);
                startActivity(intent);
            }
        });

        // The blocks are independent, so their order does not matter; removing one leaves its
        // button in the layout with no click handling.
        Button s6 = (Button) findViewById(R.id.sound_poly_2_part_1_english_Track_6);
        s6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_2_part_1_english_activity.this, sound_files_poly_2_english_activity_track_6.class);
                startActivity(intent);
            }
        });

        Button s7 = (Button) findViewById(R.id.sound_poly_2_part_1_english_Track_7);
        s7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_2_part_1_english_activity.this, sound_files_poly_2_english_activity_track_7.class);
                startActivity(intent);
            }
        });

        Button s8 = (Button) findViewById(R.id.sound_poly_2_part_1_english_Track_8);
        s8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_2_part_1_english_activity.this, sound_files_poly_2_english_activity_track_8.class);
                startActivity(intent);
            }
        });

        Button s9 = (Button) findViewById(R.id.sound_poly_2_part_1_english_Track_9);
        s9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_2_part_1_english_activity.this, sound_files_poly_2_english_activity_track_9.class);
                startActivity(intent);
            }
        });

        // Two-digit tracks follow the same rule: Track_10 maps to track_10, with no offset between
        // button number and class number.
        Button s10 = (Button) findViewById(R.id.sound_poly_2_part_1_english_Track_10);
        s10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_2_part_1_english_activity.this, sound_files_poly_2_english_activity_track_10.class);
                startActivity(intent);
            }
        });

        Button s11 = (Button) findViewById(R.id.sound_poly_2_part_1_english_Track_11);
        s11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_2_part_1_english_activity.this, sound_files_poly_2_english_activity_track_11.class);
                startActivity(intent);
            }
        });

        // A tap on Track_12 builds an intent for track_12 alone; a typo in either the id or the
        // class name in one block sends that button to the wrong screen without any error.
        Button s12 = (Button) findViewById(R.id.sound_poly_2_part_1_english_Track_12);
        s12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_2_part_1_english_activity.this, sound_files_poly_2_english_activity_track_12.class);
                startActivity(intent);
            }
        });

        Button s13 = (Button) findViewById(R.id.sound_poly_2_part_1_english_Track_13);
        s13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_2_part_1_english_activity.this, sound_files_poly_2_english_activity_track_13.class);
                startActivity(intent);
            }
        });

        Button s14 = (Button) findViewById(R.id.sound_poly_2_part_1_english_Track_14);
        s14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_2_part_1_english_activity.this, sound_files_poly_2_english_activity_track_14.class);
                startActivity(intent);
            }
        });

        // Each listener uses only the outer activity reference and its own class literal, so a tap
        // on one button never affects the others.
        Button s15 = (Button) findViewById(R.id.sound_poly_2_part_1_english_Track_15);
        s15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_2_part_1_english_activity.this, sound_files_poly_2_english_activity_track_15.class);
                startActivity(intent);
            }
        });

        Button s16 = (Button) findViewById(R.id.sound_poly_2_part_1_english_Track_16);
        s16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_2_part_1_english_activity.this, sound_files_poly_2_english_activity_track_16.class);
                startActivity(intent);
            }
        });

        Button s17 = (Button) findViewById(R.id.sound_poly_2_part_1_english_Track_17);
        s17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_2_part_1_english_activity.this, sound_files_poly_2_english_activity_track_17.class);
                startActivity(intent);
            }
        });

        Button s18 = (Button) findViewById(R.id.sound_poly_2_part_1_english_Track_18);
        s18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_2_part_1_english_activity.this, sound_files_poly_2_english_activity_track_18.class);
                startActivity(intent);
            }
        });

        // As in every block, a repeated tap runs startActivity again, and this code does nothing
        // to stop a second track screen from stacking on the first.
        Button s19 = (Button) findViewById(R.id.sound_poly_2_part_1_english_Track_19);
        s19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_2_part_1_english_activity.this, sound_files_poly_2_english_activity_track_19.class);
                startActivity(intent);
            }
        });

        Button s20 = (Button) findViewById(R.id.sound_poly_2_part_1_english_Track_20);
        s20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_2_part_1_english_activity.this, sound_files_poly_2_english_activity_track_20.class);
                startActivity(intent);
            }
        });

        // The numbering stays one to one in the twenties: Track_21 opens track_21.
        Button s21 = (Button) findViewById(R.id.sound_poly_2_part_1_english_Track_21);
        s21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_2_part_1_english_activity.this, sound_files_poly_2_english_activity_track_21.class);
                startActivity(intent);
            }
        });

        Button s22 = (Button) findViewById(R.id.sound_poly_2_part_1_english_Track_22);
        s22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_2_part_1_english_activity.this, sound_files_poly_2_english_activity_track_22.class);
                startActivity(intent);
            }
        });

        Button s23 = (Button) findViewById(R.id.sound_poly_2_part_1_english_Track_23);
        s23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_2_part_1_english_activity.this, sound_files_poly_2_english_activity_track_23.class);
                startActivity(intent);
            }
        });

        Button s24 = (Button) findViewById(R.id.sound_poly_2_part_1_english_Track_24);
        s24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_2_part_1_english_activity.this, sound_files_poly_2_english_activity_track_24.class);
                startActivity(intent);
            }
        });

        Button s25 = (Button) findViewById(R.id.sound_poly_2_part_1_english_Track_25);
        s25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_2_part_1_english_activity.this, sound_files_poly_2_english_activity_track_25.class);
                startActivity(intent);
            }
        });

        Button s26 = (Button) findViewById(R.id.sound_poly_2_part_1_english_Track_26);
        s26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_2_part_1_english_activity.this, sound_files_poly_2_english_activity_track_26.class);
                startActivity(intent);
            }
        });

        // Changing a button id in the layout means updating this lookup as well, or R no longer
        // has the name and the build fails.
        Button s27 = (Button) findViewById(R.id.sound_poly_2_part_1_english_Track_27);
        s27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_2_part_1_english_activity.this, sound_files_poly_2_english_activity_track_27.class);
                startActivity(intent);
            }
        });

        Button s28 = (Button) findViewById(R.id.sound_poly_2_part_1_english_Track_28);
        s28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_2_part_1_english_activity.this, sound_files_poly_2_english_activity_track_28.class);
                startActivity(intent);
            }
        });

        // Track_29 is the last button wired here; a layout with more buttons would leave any extra
        // ones inactive until a matching block is added.
        Button s29 = (Button) findViewById(R.id.sound_poly_2_part_1_english_Track_29);
        s29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last track class, track_29, is resolved the same way as the others, from
                // this package.
                Intent intent = new Intent(sound_poly_2_part_1_english_activity.this, sound_files_poly_2_english_activity_track_29.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Back does not return to whatever screen was below.
     */
    @Override
    public void onBackPressed()
    {
        // finish() follows, so going back and forth adds no entries to the stack.
        Intent intent = new Intent(this, sound_files_poly_2_english_activity.class);
        // CLEAR_TOP checks whether the list screen already sits below in this task. If it does,
        // every activity above it, including this one, is removed and it comes forward; if not, a
        // new one is started.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // No call to super.onBackPressed is made, so the default handling, which would simply
        // finish this screen, never runs; this code replaces it entirely.
        startActivity(intent);
        // The finish call matters when no earlier instance of the list screen was found, because
        // CLEAR_TOP then removes nothing and this screen would otherwise stay beneath the new one.
        finish();
    }
}
