/*
 * Shows a menu of twenty-three buttons, one for each track from 76 to 98, and opens a separate
 * activity for the chosen track. onCreate inflates the layout first, then looks up each button by
 * its id and attaches a click listener. Each listener builds an explicit Intent for that track's
 * activity and starts it. The screen keeps no state of its own. Back is overridden so that it
 * returns to the English sound menu instead of simply leaving this screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_4;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.sound_files_poly_5_english_main_activity;

/**
 * Every track block repeats the same steps. Adding a track means adding a button with a matching
 * id to the layout, adding a target activity, and copying one block with its button name, id and
 * class all changed together.
 */
public class sound_poly_5_part_4_english_activity extends AppCompatActivity {
    /**
     * Called when the activity is first created.
     */


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below. Without it every lookup returns
        // null, and the first setOnClickListener call throws a NullPointerException.
        setContentView(R.layout.sound_files_poly_5_english_part_4_activity);

        // Each id must exist in the layout inflated above. A missing id gives null here, so the
        // next line throws and onCreate stops before the remaining tracks are wired.
        Button Track_76 = findViewById(R.id.sound_poly_5_part_4_english_Track_76);
        Track_76.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The outer-class qualifier is needed because, inside the anonymous listener,
                // plain this is the OnClickListener and not a Context. The Intent names its target
                // class directly, so no intent filter is consulted.
                Intent intent = new Intent(sound_poly_5_part_4_english_activity.this, sound_files_poly_5_part_4_english_activity_track_76.class);
                // No flags are set, so each click stacks a new track screen above this menu, and
                // Back from that screen comes here.
                startActivity(intent);
            }
        });
        Button Track_77 = findViewById(R.id.sound_poly_5_part_4_english_Track_77);
        Track_77.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_5_part_4_english_activity.this, sound_files_poly_5_part_4_english_activity_track_77.class);
                startActivity(intent);
            }
        });
        Button Track_78 = findViewById(R.id.sound_poly_5_part_4_english_Track_78);
        Track_78.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_5_part_4_english_activity.this, sound_files_poly_5_part_4_english_activity_track_78.class);
                startActivity(intent);
            }
        });
        Button Track_79 = findViewById(R.id.sound_poly_5_part_4_english_Track_79);
        Track_79.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_5_part_4_english_activity.this, sound_files_poly_5_part_4_english_activity_track_79.class);
                startActivity(intent);
            }
        });

        // The number in the button name, the id suffix and the target class must agree. For
        // example, pairing Track_80's id with the track_81 class would open the wrong track
        // screen, and nothing would report it.
        Button Track_80 = findViewById(R.id.sound_poly_5_part_4_english_Track_80);
        Track_80.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_5_part_4_english_activity.this, sound_files_poly_5_part_4_english_activity_track_80.class);
                startActivity(intent);
            }
        });
        Button Track_81 = findViewById(R.id.sound_poly_5_part_4_english_Track_81);
        Track_81.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_5_part_4_english_activity.this, sound_files_poly_5_part_4_english_activity_track_81.class);
                startActivity(intent);
            }
        });
        Button Track_82 = findViewById(R.id.sound_poly_5_part_4_english_Track_82);
        Track_82.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_5_part_4_english_activity.this, sound_files_poly_5_part_4_english_activity_track_82.class);
                startActivity(intent);
            }
        });
        Button Track_83 = findViewById(R.id.sound_poly_5_part_4_english_Track_83);
        Track_83.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_5_part_4_english_activity.this, sound_files_poly_5_part_4_english_activity_track_83.class);
                startActivity(intent);
            }
        });
        Button Track_84 = findViewById(R.id.sound_poly_5_part_4_english_Track_84);
        Track_84.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_5_part_4_english_activity.this, sound_files_poly_5_part_4_english_activity_track_84.class);
                startActivity(intent);
            }
        });
        Button Track_85 = findViewById(R.id.sound_poly_5_part_4_english_Track_85);
        Track_85.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_5_part_4_english_activity.this, sound_files_poly_5_part_4_english_activity_track_85.class);
                startActivity(intent);
            }
        });
        // The listeners are independent anonymous classes that read no shared fields, so the order
        // in which the buttons are wired does not change behaviour.
        Button Track_86 = findViewById(R.id.sound_poly_5_part_4_english_Track_86);
        Track_86.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_5_part_4_english_activity.this, sound_files_poly_5_part_4_english_activity_track_86.class);
                startActivity(intent);
            }
        });
        Button Track_87 = findViewById(R.id.sound_poly_5_part_4_english_Track_87);
        Track_87.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_5_part_4_english_activity.this, sound_files_poly_5_part_4_english_activity_track_87.class);
                startActivity(intent);
            }
        });
        Button Track_88 = findViewById(R.id.sound_poly_5_part_4_english_Track_88);
        Track_88.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_5_part_4_english_activity.this, sound_files_poly_5_part_4_english_activity_track_88.class);
                startActivity(intent);
            }
        });


        // Tracks 89 to 95 repeat the same lookup-then-listener steps; only the id and the target
        // class differ.
        Button Track_89 = findViewById(R.id.sound_poly_5_part_4_english_Track_89);
        Track_89.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_5_part_4_english_activity.this, sound_files_poly_5_part_4_english_activity_track_89.class);
                startActivity(intent);
            }
        });

        Button Track_90 = findViewById(R.id.sound_poly_5_part_4_english_Track_90);
        Track_90.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_5_part_4_english_activity.this, sound_files_poly_5_part_4_english_activity_track_90.class);
                startActivity(intent);
            }
        });

        Button Track_91 = findViewById(R.id.sound_poly_5_part_4_english_Track_91);
        Track_91.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_5_part_4_english_activity.this, sound_files_poly_5_part_4_english_activity_track_91.class);
                startActivity(intent);
            }
        });
        Button Track_92 = findViewById(R.id.sound_poly_5_part_4_english_Track_92);
        Track_92.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_5_part_4_english_activity.this, sound_files_poly_5_part_4_english_activity_track_92.class);
                startActivity(intent);
            }
        });
        Button Track_93 = findViewById(R.id.sound_poly_5_part_4_english_Track_93);
        Track_93.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_5_part_4_english_activity.this, sound_files_poly_5_part_4_english_activity_track_93.class);
                startActivity(intent);
            }
        });
        Button Track_94 = findViewById(R.id.sound_poly_5_part_4_english_Track_94);
        Track_94.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_5_part_4_english_activity.this, sound_files_poly_5_part_4_english_activity_track_94.class);
                startActivity(intent);
            }
        });
        Button Track_95 = findViewById(R.id.sound_poly_5_part_4_english_Track_95);
        Track_95.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_5_part_4_english_activity.this, sound_files_poly_5_part_4_english_activity_track_95.class);
                startActivity(intent);
            }
        });




        // The last group covers tracks 96 to 98. Track 98 is the final button this method wires,
        // so any later track button in the layout would do nothing when clicked.
        Button Track_96 = findViewById(R.id.sound_poly_5_part_4_english_Track_96);
        Track_96.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_5_part_4_english_activity.this, sound_files_poly_5_part_4_english_activity_track_96.class);
                startActivity(intent);
            }
        });
        Button Track_97 = findViewById(R.id.sound_poly_5_part_4_english_Track_97);
        Track_97.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_5_part_4_english_activity.this, sound_files_poly_5_part_4_english_activity_track_97.class);
                startActivity(intent);
            }
        });
        Button Track_98 = findViewById(R.id.sound_poly_5_part_4_english_Track_98);
        Track_98.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_5_part_4_english_activity.this, sound_files_poly_5_part_4_english_activity_track_98.class);
                startActivity(intent);
            }
        });



    }



    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // The English sound menu is targeted explicitly rather than reached by popping the stack,
        // so Back lands there however this screen was opened.
        Intent intent = new Intent(this, sound_files_poly_5_english_main_activity.class);
        // With CLEAR_TOP, if that menu already sits lower in the task, the activities above it are
        // cleared, so it becomes the top screen and no second copy is stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing here removes this menu even when the parent was not already in the task, so a
        // later Back cannot return to it.
        finish();
    }
}
