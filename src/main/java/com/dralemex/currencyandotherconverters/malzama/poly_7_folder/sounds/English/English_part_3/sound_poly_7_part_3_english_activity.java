/*
 * Presents twelve buttons from one layout and links each to its own track activity, numbered 137
 * to 148, so the k-th button opens the class with suffix 136 + k. Every listener only builds an
 * explicit intent and starts it, and no state is kept between clicks. Back is overridden to go to
 * the English sound files menu rather than to whichever screen opened this one.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English_sound_files_poly_7_activity;

/**
 * Each button is wired in onCreate with its own anonymous listener. Adding a track needs a new
 * button id in the layout, a new target activity class and one more block of the same shape.
 */
public class sound_poly_7_part_3_english_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call. All twelve ids are looked up in it,
        // and a missing id returns null, so the following setOnClickListener throws.
        setContentView(R.layout.sound_files_poly_7_english_part_3_activity);
        Button track1 = findViewById(R.id.sound_poly_7_part_3_english_Track_137);
        track1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The explicit intent names the target class directly, so that class must be
                // declared as an activity in the manifest or startActivity throws
                // ActivityNotFoundException.
                Intent i = new Intent(sound_poly_7_part_3_english_activity.this, sound_files_poly_7_part_3_english_activity_track_137.class);
                startActivity(i);
            }
        });

        // Local names run track1 to track12 while ids and classes run 137 to 148. For example,
        // track2 uses id Track_138 and opens the track_138 class.
        Button track2 = findViewById(R.id.sound_poly_7_part_3_english_Track_138);
        track2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sound_poly_7_part_3_english_activity.this, sound_files_poly_7_part_3_english_activity_track_138.class);
                startActivity(i);
            }
        });

        Button track3 = findViewById(R.id.sound_poly_7_part_3_english_Track_139);
        track3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sound_poly_7_part_3_english_activity.this, sound_files_poly_7_part_3_english_activity_track_139.class);
                startActivity(i);
            }
        });

        Button track4 = findViewById(R.id.sound_poly_7_part_3_english_Track_140);
        track4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sound_poly_7_part_3_english_activity.this, sound_files_poly_7_part_3_english_activity_track_140.class);
                startActivity(i);
            }
        });

        Button track5 = findViewById(R.id.sound_poly_7_part_3_english_Track_141);
        track5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sound_poly_7_part_3_english_activity.this, sound_files_poly_7_part_3_english_activity_track_141.class);
                startActivity(i);
            }
        });

        Button track6 = findViewById(R.id.sound_poly_7_part_3_english_Track_142);
        track6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sound_poly_7_part_3_english_activity.this, sound_files_poly_7_part_3_english_activity_track_142.class);
                startActivity(i);
            }
        });
        // The blocks from here on keep the same pattern. The id, the class and the local name must
        // change together, since a mismatched pair would open another track without any error.
        Button track7 = findViewById(R.id.sound_poly_7_part_3_english_Track_143);
        track7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sound_poly_7_part_3_english_activity.this, sound_files_poly_7_part_3_english_activity_track_143.class);
                startActivity(i);
            }
        });
        Button track8 = findViewById(R.id.sound_poly_7_part_3_english_Track_144);
        track8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sound_poly_7_part_3_english_activity.this, sound_files_poly_7_part_3_english_activity_track_144.class);
                startActivity(i);
            }
        });
        Button track9 = findViewById(R.id.sound_poly_7_part_3_english_Track_145);
        track9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sound_poly_7_part_3_english_activity.this, sound_files_poly_7_part_3_english_activity_track_145.class);
                startActivity(i);
            }
        });
        Button track10 = findViewById(R.id.sound_poly_7_part_3_english_Track_146);
        track10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sound_poly_7_part_3_english_activity.this, sound_files_poly_7_part_3_english_activity_track_146.class);
                startActivity(i);
            }
        });
        Button track11 = findViewById(R.id.sound_poly_7_part_3_english_Track_147);
        track11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sound_poly_7_part_3_english_activity.this, sound_files_poly_7_part_3_english_activity_track_147.class);
                startActivity(i);
            }
        });
        // Track 148 is the last entry, and the layout must hold all twelve ids for every lookup
        // above to succeed.
        Button track12 = findViewById(R.id.sound_poly_7_part_3_english_Track_148);
        track12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sound_poly_7_part_3_english_activity.this, sound_files_poly_7_part_3_english_activity_track_148.class);
                startActivity(i);
            }
        });

    }


    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // CLEAR_TOP removes any activities above an existing instance of the menu in the task and
        // hands the intent to it. If no instance exists, a new one is started on top.
        startActivity(new Intent(this, English_sound_files_poly_7_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // finish also removes this screen, so it does not stay in the back stack when the menu was
        // newly created rather than reused.
        finish();    }
}
