/*
 * List screen for the English tracks of this set. onCreate inflates one layout, then wires
 * twenty-five buttons, and each tap starts the matching track screen with a plain explicit Intent.
 * Unlike the two Arabic sets of five, all twenty-five tracks sit on one screen. The activity keeps
 * no fields and shares no state between listeners, so beyond inflating the layout before the
 * lookups there is no required call order. Back goes to the English menu.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.sound_files_poly_5_english_main_activity;

public class sound_poly_5_part_1_english_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_poly_5_english_part_1_activity);

        // Each button id Track_N pairs with the screen class ending in track_N. For example,
        // Track_1 here opens sound_files_poly_5_english_activity_track_1, so a new track needs
        // both a layout id and a class with the same number.
        Button l1 = findViewById(R.id.sound_poly_5_part_1_english_Track_1);

        l1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer this supplies the Context; inside the anonymous listener, plain this
                // would be the listener itself.
                Intent intent = new Intent( sound_poly_5_part_1_english_activity.this , sound_files_poly_5_english_activity_track_1.class );
                // No flags are set, so the track screen is pushed above this list and each tap
                // asks for a fresh start.
                startActivity(intent);
            }
        });

        // In this file the variable names follow the track number, unlike the second Arabic set:
        // l2 is Track_2 and opens track_2.
        Button l2 = findViewById(R.id.sound_poly_5_part_1_english_Track_2);

        l2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_poly_5_part_1_english_activity.this , sound_files_poly_5_english_activity_track_2.class );
                startActivity(intent);
            }
        });

        // The listeners hold no shared state, so the order of these registrations does not matter,
        // and a block can be dropped alone as long as its id and class references go with it.
        Button l3 = findViewById(R.id.sound_poly_5_part_1_english_Track_3);

        l3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_poly_5_part_1_english_activity.this , sound_files_poly_5_english_activity_track_3.class );
                startActivity(intent);
            }
        });

        // If this id is missing from the layout, findViewById returns null and the
        // setOnClickListener call right after it throws during onCreate, before the screen shows.
        Button l4 = findViewById(R.id.sound_poly_5_part_1_english_Track_4);

        l4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_poly_5_part_1_english_activity.this , sound_files_poly_5_english_activity_track_4.class );
                startActivity(intent);
            }
        });

        Button l5 = findViewById(R.id.sound_poly_5_part_1_english_Track_5);

        l5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_poly_5_part_1_english_activity.this , sound_files_poly_5_english_activity_track_5.class );
                startActivity(intent);
            }
        });

        // From here on the pattern is unchanged: look up Track_N, attach a listener, and start
        // track_N.
        Button l6 = findViewById(R.id.sound_poly_5_part_1_english_Track_6);

        l6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_poly_5_part_1_english_activity.this , sound_files_poly_5_english_activity_track_6.class );
                startActivity(intent);
            }
        });

        Button l7 = findViewById(R.id.sound_poly_5_part_1_english_Track_7);

        l7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_poly_5_part_1_english_activity.this , sound_files_poly_5_english_activity_track_7.class );
                startActivity(intent);
            }
        });

        Button l8 = findViewById(R.id.sound_poly_5_part_1_english_Track_8);

        l8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Target classes are referenced as class literals, so renaming or deleting a track
                // screen breaks compilation here rather than failing at tap time.
                Intent intent = new Intent( sound_poly_5_part_1_english_activity.this , sound_files_poly_5_english_activity_track_8.class );
                startActivity(intent);
            }
        });

        Button l9 = findViewById(R.id.sound_poly_5_part_1_english_Track_9);

        l9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_poly_5_part_1_english_activity.this , sound_files_poly_5_english_activity_track_9.class );
                startActivity(intent);
            }
        });

        // Track 10 is the first two-digit number; both the id and the class suffix read 10, so the
        // pairing still holds past 9.
        Button l10 = findViewById(R.id.sound_poly_5_part_1_english_Track_10);

        l10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_poly_5_part_1_english_activity.this , sound_files_poly_5_english_activity_track_10.class );
                startActivity(intent);
            }
        });

        Button l11 = findViewById(R.id.sound_poly_5_part_1_english_Track_11);

        l11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_poly_5_part_1_english_activity.this , sound_files_poly_5_english_activity_track_11.class );
                startActivity(intent);
            }
        });

        Button l12 = findViewById(R.id.sound_poly_5_part_1_english_Track_12);

        l12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_poly_5_part_1_english_activity.this , sound_files_poly_5_english_activity_track_12.class );
                startActivity(intent);
            }
        });

        Button l13 = findViewById(R.id.sound_poly_5_part_1_english_Track_13);

        l13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is passed in extras, because the Intent carries only the class, so each
                // track screen must know its own content.
                Intent intent = new Intent( sound_poly_5_part_1_english_activity.this , sound_files_poly_5_english_activity_track_13.class );
                startActivity(intent);
            }
        });

        Button l14 = findViewById(R.id.sound_poly_5_part_1_english_Track_14);

        l14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_poly_5_part_1_english_activity.this , sound_files_poly_5_english_activity_track_14.class );
                startActivity(intent);
            }
        });

        Button l15 = findViewById(R.id.sound_poly_5_part_1_english_Track_15);

        l15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_poly_5_part_1_english_activity.this , sound_files_poly_5_english_activity_track_15.class );
                // Clicks arrive on the main thread, and startActivity only requests the launch, so
                // the listener returns at once and this list stays in the stack below the track.
                startActivity(intent);
            }
        });

        Button l16 = findViewById(R.id.sound_poly_5_part_1_english_Track_16);

        l16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_poly_5_part_1_english_activity.this , sound_files_poly_5_english_activity_track_16.class );
                startActivity(intent);
            }
        });

        Button l17 = findViewById(R.id.sound_poly_5_part_1_english_Track_17);

        l17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button variables are locals used only to attach listeners; the buttons stay
                // alive through the view tree, not through these names.
                Intent intent = new Intent( sound_poly_5_part_1_english_activity.this , sound_files_poly_5_english_activity_track_17.class );
                startActivity(intent);
            }
        });

        Button l18 = findViewById(R.id.sound_poly_5_part_1_english_Track_18);

        l18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_poly_5_part_1_english_activity.this , sound_files_poly_5_english_activity_track_18.class );
                startActivity(intent);
            }
        });

        Button l19 = findViewById(R.id.sound_poly_5_part_1_english_Track_19);

        l19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_poly_5_part_1_english_activity.this , sound_files_poly_5_english_activity_track_19.class );
                startActivity(intent);
            }
        });

        Button l20 = findViewById(R.id.sound_poly_5_part_1_english_Track_20);

        l20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_poly_5_part_1_english_activity.this , sound_files_poly_5_english_activity_track_20.class );
                startActivity(intent);
            }
        });
        // The last five blocks, 21 to 25, keep the same pairing: Track_21 opens track_21, and so
        // on up to Track_25.
        Button l21 = findViewById(R.id.sound_poly_5_part_1_english_Track_21);

        l21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_poly_5_part_1_english_activity.this , sound_files_poly_5_english_activity_track_21.class );
                startActivity(intent);
            }
        });
        Button l22 = findViewById(R.id.sound_poly_5_part_1_english_Track_22);

        l22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_poly_5_part_1_english_activity.this , sound_files_poly_5_english_activity_track_22.class );
                startActivity(intent);
            }
        });
        Button l23 = findViewById(R.id.sound_poly_5_part_1_english_Track_23);

        l23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_poly_5_part_1_english_activity.this , sound_files_poly_5_english_activity_track_23.class );
                startActivity(intent);
            }
        });
        Button l24 = findViewById(R.id.sound_poly_5_part_1_english_Track_24);

        l24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_poly_5_part_1_english_activity.this , sound_files_poly_5_english_activity_track_24.class );
                startActivity(intent);
            }
        });
        Button l25 = findViewById(R.id.sound_poly_5_part_1_english_Track_25);

        l25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Track_25 is the last button wired, so any further button in the layout without a
                // block here would show but do nothing when tapped.
                Intent intent = new Intent( sound_poly_5_part_1_english_activity.this , sound_files_poly_5_english_activity_track_25.class );
                startActivity(intent);
            }
        });


    }

    /**
     * It starts the English menu as a new launch instead.
     */
    @Override
    public void onBackPressed() {

        // The target is the English menu in the same sounds package, not this list. Under the
        // standard launch mode, CLEAR_TOP finishes and recreates an existing instance, so the
        // menu's onCreate runs again.
        Intent intent = new Intent( this , sound_files_poly_5_english_main_activity.class );
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish removes this list when the English menu was not already lower in the task, in
        // which case nothing was cleared.
        finish();
    }
}
