/*
 * Binds the twenty views in its layout, for tracks 51 through 70, to starts of the activity class
 * that carries the same track number, and sends back presses to the parent list screen. onCreate
 * inflates the layout before the lookups, then installs one anonymous listener per view. Each tap
 * builds an explicit Intent without extras and pushes the target over this screen. onBackPressed
 * ignores the back stack, restarts the parent under CLEAR_TOP, then finishes this activity.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_sound_files_poly_8_activity;

/**
 * Has no fields, so every click rebuilds its Intent from scratch and nothing carries over between
 * taps or re-creations.
 */
public class sound_poly_8_part_3_english_activity extends AppCompatActivity {
    /**
     * Runs again after each re-creation, such as a rotation, which re-inflates the layout and
     * re-binds all twenty listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must precede setContentView so the AppCompat window setup and any restored state are in
        // place before views are created.
        super.onCreate(savedInstanceState);
        // Binds this screen to its own part-3 layout, in which each track ID below is looked up. A
        // missing ID makes findViewById return null and crashes onCreate on the chained
        // setOnClickListener.
        setContentView(R.layout.sound_files_poly_8_english_part_3_activity);

        (findViewById(R.id.sound_poly_8_part_3_english_Track_51)).setOnClickListener(new View.OnClickListener() {
            // Within the anonymous listener, this is the listener rather than a Context, which is
            // why the Intent below names the enclosing activity explicitly.
            @Override
            public void onClick(View v) {
                // Target classes are resolved by simple name within this package. Renaming one
                // breaks compilation here, while leaving one out of the manifest fails only when
                // its view is tapped, with ActivityNotFoundException.
                Intent i = new Intent(sound_poly_8_part_3_english_activity.this, sound_files_poly_8_part_3_english_activity_track_51.class);
                // This activity is not finished, so it stays under the track screen and reappears
                // when that screen closes.
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_3_english_Track_52)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_3_english_activity.this, sound_files_poly_8_part_3_english_activity_track_52.class);
                startActivity(i);
            }
        });
        (findViewById(R.id.sound_poly_8_part_3_english_Track_53)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_3_english_activity.this, sound_files_poly_8_part_3_english_activity_track_53.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_3_english_Track_54)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_3_english_activity.this, sound_files_poly_8_part_3_english_activity_track_54.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_3_english_Track_55)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_3_english_activity.this, sound_files_poly_8_part_3_english_activity_track_55.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_3_english_Track_56)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_3_english_activity.this, sound_files_poly_8_part_3_english_activity_track_56.class);
                startActivity(i);
            }
        });


        (findViewById(R.id.sound_poly_8_part_3_english_Track_57)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numbering runs unbroken from 51. Keeping each view ID and class number equal
                // is what pairs a tap with its track, and no runtime check enforces it.
                Intent i = new Intent(sound_poly_8_part_3_english_activity.this, sound_files_poly_8_part_3_english_activity_track_57.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_3_english_Track_58)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_3_english_activity.this, sound_files_poly_8_part_3_english_activity_track_58.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_3_english_Track_59)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_3_english_activity.this, sound_files_poly_8_part_3_english_activity_track_59.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_3_english_Track_60)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_3_english_activity.this, sound_files_poly_8_part_3_english_activity_track_60.class);
                startActivity(i);
            }
        });
        (findViewById(R.id.sound_poly_8_part_3_english_Track_61)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_3_english_activity.this, sound_files_poly_8_part_3_english_activity_track_61.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_3_english_Track_62)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_3_english_activity.this, sound_files_poly_8_part_3_english_activity_track_62.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_3_english_Track_63)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_3_english_activity.this, sound_files_poly_8_part_3_english_activity_track_63.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_3_english_Track_64)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_3_english_activity.this, sound_files_poly_8_part_3_english_activity_track_64.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_3_english_Track_65)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_3_english_activity.this, sound_files_poly_8_part_3_english_activity_track_65.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_3_english_Track_66)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_3_english_activity.this, sound_files_poly_8_part_3_english_activity_track_66.class);
                startActivity(i);
            }
        });

        (findViewById(R.id.sound_poly_8_part_3_english_Track_67)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_3_english_activity.this, sound_files_poly_8_part_3_english_activity_track_67.class);
                startActivity(i);
            }
        });


        (findViewById(R.id.sound_poly_8_part_3_english_Track_68)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_3_english_activity.this, sound_files_poly_8_part_3_english_activity_track_68.class);
                startActivity(i);
            }
        });


        (findViewById(R.id.sound_poly_8_part_3_english_Track_69)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_poly_8_part_3_english_activity.this, sound_files_poly_8_part_3_english_activity_track_69.class);
                startActivity(i);
            }
        });


        (findViewById(R.id.sound_poly_8_part_3_english_Track_70)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Track 70 is the last binding. A later track needs its view in the layout, its
                // own activity class and a block of this same form.
                Intent i = new Intent(sound_poly_8_part_3_english_activity.this, sound_files_poly_8_part_3_english_activity_track_70.class);
                startActivity(i);
            }
        });

    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // The parent list screen lives one package up, hence the import.
        Intent i = new Intent(sound_poly_8_part_3_english_activity.this, English_sound_files_poly_8_activity.class);
        // If a parent instance already exists in the task, CLEAR_TOP pops every activity above it
        // and, without SINGLE_TOP, recreates that parent as well. When the task holds no parent, a
        // fresh one is simply pushed on top.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The parent start is requested before this activity begins finishing, so the task never
        // drops to an empty state between the two steps.
        startActivity(i);
        // super.onBackPressed is never called, so finish() alone closes this screen. This matters
        // most when no parent was in the task and the flag cleared nothing.
        finish();
    }

}
