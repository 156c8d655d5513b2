/*
 * Shows the part 3 menu and turns each tap into an explicit Intent for the track activity with the
 * same number. onCreate sets the layout, looks up each button by id and gives it its own anonymous
 * listener. The blocks share no state and depend only on the layout having been set first. Back
 * does not use the default pop: it starts the English part 1 activity with FLAG_ACTIVITY_CLEAR_TOP
 * and then finishes this screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_1.sound_files_poly_4_english_activity;

/**
 * Menu screen for part 3 of the English sounds. It has one button per track, numbered 51 to 75 (25
 * buttons), and each button opens its own track activity. The track classes are used without an
 * import, so they must sit in this same package. Moving one to another package needs an import
 * here.
 */
public class sound_poly_4_part_3_english_activity extends AppCompatActivity {
    /**
     * Runs for each new instance of the screen, so every listener is attached again on each
     * creation. savedInstanceState is passed to the base class but not read here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The AppCompat base class has to finish its own setup before a layout is set, so this
        // call stays first.
        super.onCreate(savedInstanceState);
        // Every findViewById below searches this layout, so it must be set before them. If the
        // layout lacks one of the ids, that lookup returns null and the setOnClickListener after
        // it throws a NullPointerException.
        setContentView(R.layout.sound_files_poly_4_english_part_3_activity);

        // Blocks run top to bottom, so a crash in one leaves every later button without a
        // listener. For example, a missing Track_51 id stops onCreate before buttons 52 to 75 are
        // wired.
        Button buttonTrack51 = findViewById(R.id.sound_poly_4_part_3_english_Track_51);
        // The anonymous listener keeps a reference to this activity through the outer this, which
        // it needs as the Context for the Intent. The button holds the listener, so the local
        // variable is not needed after this statement.
        buttonTrack51.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_3_english_activity.this, sound_files_poly_4_part_3_english_activity_track_51.class);
                // No finish follows the launch, so this menu stays on the back stack under the
                // track screen. No intent flags are added here, unlike the Back path below.
                startActivity(intent);
            }
        });
        // Each block uses its track number three times: in the id, the local name and the class.
        // For 52 all three say 52, and a copy that changes only some of them still compiles but
        // opens the wrong track.
        Button buttonTrack52 = findViewById(R.id.sound_poly_4_part_3_english_Track_52);
        buttonTrack52.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_3_english_activity.this, sound_files_poly_4_part_3_english_activity_track_52.class);
                // If the track class is not declared in the app manifest, this call throws
                // ActivityNotFoundException when the button is tapped, not at compile time.
                startActivity(intent);
            }
        });
        Button buttonTrack53 = findViewById(R.id.sound_poly_4_part_3_english_Track_53);
        buttonTrack53.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_3_english_activity.this, sound_files_poly_4_part_3_english_activity_track_53.class);
                startActivity(intent);
            }
        });
        Button buttonTrack54 = findViewById(R.id.sound_poly_4_part_3_english_Track_54);
        buttonTrack54.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_3_english_activity.this, sound_files_poly_4_part_3_english_activity_track_54.class);
                startActivity(intent);
            }
        });
        // Ids come from R.id, which is generated from the resources. A name that no resource
        // defines fails at compile time, while an id defined only in another layout compiles and
        // returns null at run time.
        Button buttonTrack55 = findViewById(R.id.sound_poly_4_part_3_english_Track_55);
        buttonTrack55.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_3_english_activity.this, sound_files_poly_4_part_3_english_activity_track_55.class);
                startActivity(intent);
            }
        });
        Button buttonTrack56 = findViewById(R.id.sound_poly_4_part_3_english_Track_56);
        buttonTrack56.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_3_english_activity.this, sound_files_poly_4_part_3_english_activity_track_56.class);
                startActivity(intent);
            }
        });
        Button buttonTrack57 = findViewById(R.id.sound_poly_4_part_3_english_Track_57);
        buttonTrack57.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_3_english_activity.this, sound_files_poly_4_part_3_english_activity_track_57.class);
                startActivity(intent);
            }
        });
        // Track 58 follows the same pattern. No block reads or changes another block's button, so
        // the order of blocks matters only for the crash case noted at track 51.
        Button buttonTrack58 = findViewById(R.id.sound_poly_4_part_3_english_Track_58);
        buttonTrack58.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_3_english_activity.this, sound_files_poly_4_part_3_english_activity_track_58.class);
                startActivity(intent);
            }
        });
        Button buttonTrack59 = findViewById(R.id.sound_poly_4_part_3_english_Track_59);
        buttonTrack59.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_3_english_activity.this, sound_files_poly_4_part_3_english_activity_track_59.class);
                startActivity(intent);
            }
        });
        Button buttonTrack60 = findViewById(R.id.sound_poly_4_part_3_english_Track_60);
        buttonTrack60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_3_english_activity.this, sound_files_poly_4_part_3_english_activity_track_60.class);
                startActivity(intent);
            }
        });
        // The class literal ties this file to the track 61 class at compile time, so renaming or
        // deleting that class breaks the build here rather than at the tap.
        Button buttonTrack61 = findViewById(R.id.sound_poly_4_part_3_english_Track_61);
        buttonTrack61.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_3_english_activity.this, sound_files_poly_4_part_3_english_activity_track_61.class);
                startActivity(intent);
            }
        });
        Button buttonTrack62 = findViewById(R.id.sound_poly_4_part_3_english_Track_62);
        buttonTrack62.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_3_english_activity.this, sound_files_poly_4_part_3_english_activity_track_62.class);
                startActivity(intent);
            }
        });
        Button buttonTrack63 = findViewById(R.id.sound_poly_4_part_3_english_Track_63);
        buttonTrack63.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_3_english_activity.this, sound_files_poly_4_part_3_english_activity_track_63.class);
                startActivity(intent);
            }
        });
        Button buttonTrack64 = findViewById(R.id.sound_poly_4_part_3_english_Track_64);
        buttonTrack64.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_3_english_activity.this, sound_files_poly_4_part_3_english_activity_track_64.class);
                startActivity(intent);
            }
        });
        // The buttons are locals of onCreate, not fields, so other methods of this class cannot
        // reach them without another findViewById.
        Button buttonTrack65 = findViewById(R.id.sound_poly_4_part_3_english_Track_65);
        buttonTrack65.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_3_english_activity.this, sound_files_poly_4_part_3_english_activity_track_65.class);
                startActivity(intent);
            }
        });
        Button buttonTrack66 = findViewById(R.id.sound_poly_4_part_3_english_Track_66);
        buttonTrack66.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_3_english_activity.this, sound_files_poly_4_part_3_english_activity_track_66.class);
                startActivity(intent);
            }
        });
        Button buttonTrack67 = findViewById(R.id.sound_poly_4_part_3_english_Track_67);
        buttonTrack67.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_3_english_activity.this, sound_files_poly_4_part_3_english_activity_track_67.class);
                startActivity(intent);
            }
        });
        Button buttonTrack68 = findViewById(R.id.sound_poly_4_part_3_english_Track_68);
        buttonTrack68.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_3_english_activity.this, sound_files_poly_4_part_3_english_activity_track_68.class);
                startActivity(intent);
            }
        });
        // Track 69 works the same way. The Intent carries no extras, so the track screen gets
        // nothing from this menu beyond which class was started.
        Button buttonTrack69 = findViewById(R.id.sound_poly_4_part_3_english_Track_69);
        buttonTrack69.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_3_english_activity.this, sound_files_poly_4_part_3_english_activity_track_69.class);
                startActivity(intent);
            }
        });
        Button buttonTrack70 = findViewById(R.id.sound_poly_4_part_3_english_Track_70);
        buttonTrack70.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_3_english_activity.this, sound_files_poly_4_part_3_english_activity_track_70.class);
                startActivity(intent);
            }
        });
        // A new track needs three things: a button id
        // in the layout, a track class in this package, and a block like this one inside onCreate.
        Button buttonTrack71 = findViewById(R.id.sound_poly_4_part_3_english_Track_71);
        // Intent(Context, Class) builds an explicit intent, so Android resolves it to exactly this
        // class and no intent filter takes part.
        buttonTrack71.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_3_english_activity.this, sound_files_poly_4_part_3_english_activity_track_71.class);
                startActivity(intent);
            }
        } );
        Button buttonTrack72 = findViewById(R.id.sound_poly_4_part_3_english_Track_72);
        buttonTrack72.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_3_english_activity.this, sound_files_poly_4_part_3_english_activity_track_72.class);
                startActivity(intent);
            }
        });
        Button buttonTrack73 = findViewById(R.id.sound_poly_4_part_3_english_Track_73);
        buttonTrack73.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_3_english_activity.this, sound_files_poly_4_part_3_english_activity_track_73.class);
                startActivity(intent);
            }
        });
        // Track 74 is the second to last of this menu; the part 4 menu continues the numbering at
        // 76.
        Button buttonTrack74 = findViewById(R.id.sound_poly_4_part_3_english_Track_74);
        buttonTrack74.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_3_english_activity.this, sound_files_poly_4_part_3_english_activity_track_74.class);
                startActivity(intent);
            }
        });
        // Track 75 is the last button this screen wires. Any other button in the layout gets no
        // listener and does nothing when tapped.
        Button buttonTrack75 = findViewById(R.id.sound_poly_4_part_3_english_Track_75);
        buttonTrack75.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_3_english_activity.this, sound_files_poly_4_part_3_english_activity_track_75.class);
                startActivity(intent);
            }
        });
    }




    /**
     * Back is replaced, not extended.
     */
    @Override
    public void onBackPressed() {
        // Targets the English part 1 activity, imported from another package, rather than whatever
        // screen launched this one.
        Intent intent = new Intent(sound_poly_4_part_3_english_activity.this, sound_files_poly_4_english_activity.class);
        // If that activity is already in the task, CLEAR_TOP removes every activity above it, this
        // one included, and brings it forward. With the standard launch mode and no SINGLE_TOP
        // flag, that existing instance is itself finished and created again. If it is not in the
        // task, a new instance is placed on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish removes this screen in the case where CLEAR_TOP did not already clear it, so Back
        // never leaves this menu under the part 1 screen.
        finish();
    }
}
