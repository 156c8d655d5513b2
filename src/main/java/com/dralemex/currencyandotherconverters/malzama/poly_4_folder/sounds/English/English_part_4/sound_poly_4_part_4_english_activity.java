/*
 * Shows the part 4 menu: 24 buttons numbered 76 to 99, each opening the track activity with the
 * same number through an explicit Intent. onCreate sets the layout, then finds each button by id
 * and attaches its own anonymous listener; the blocks share no state. The track classes are named
 * without an import, so they must sit in this package. Back starts the English part 1 activity
 * with FLAG_ACTIVITY_CLEAR_TOP and then finishes this screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_4;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_1.sound_files_poly_4_english_activity;

/**
 * Holds no fields. Every button and listener is created inside onCreate and is reachable
 * afterwards only through the layout's view tree.
 */
public class sound_poly_4_part_4_english_activity extends AppCompatActivity {
    /**
     * Runs for each new instance, so listeners are attached afresh each time. savedInstanceState
     * goes to the base class and is not read here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first so the AppCompat base setup is done before the layout is set.
        super.onCreate(savedInstanceState);
        // This layout must contain all 24 ids from Track_76 to Track_99. findViewById returns null
        // for a missing one, and the setOnClickListener after it throws, ending onCreate early.
        setContentView(R.layout.sound_files_poly_4_english_part_4_activity);

        // Blocks run in order, so a failure at 76 leaves 77 to 99 without listeners. Apart from
        // that, no block depends on an earlier one.
        Button buttonTrack76 = findViewById(R.id.sound_poly_4_part_4_english_Track_76);
        // The listener refers to this activity through the outer this, which is needed as the
        // Context of the Intent.
        buttonTrack76.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_4_english_activity.this, sound_files_poly_4_part_4_english_activity_track_76.class);
                // The menu is not finished here, so it remains beneath the track screen on the
                // back stack. No flags are added to this Intent.
                startActivity(intent);
            }
        });
        // The track number appears three times per block: in the id, the variable and the class.
        // For 77 each says 77, and a copy that misses one still compiles but opens the wrong track
        // or wires the wrong button.
        Button buttonTrack77 = findViewById(R.id.sound_poly_4_part_4_english_Track_77);
        buttonTrack77.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_4_english_activity.this, sound_files_poly_4_part_4_english_activity_track_77.class);
                startActivity(intent);
            }
        });
        Button buttonTrack78 = findViewById(R.id.sound_poly_4_part_4_english_Track_78);
        buttonTrack78.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_4_english_activity.this, sound_files_poly_4_part_4_english_activity_track_78.class);
                startActivity(intent);
            }
        });
        // A track class missing from the app manifest still compiles here, but startActivity
        // throws ActivityNotFoundException when the button is tapped.
        Button buttonTrack79 = findViewById(R.id.sound_poly_4_part_4_english_Track_79);
        buttonTrack79.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_4_english_activity.this, sound_files_poly_4_part_4_english_activity_track_79.class);
                startActivity(intent);
            }
        });
        Button buttonTrack80 = findViewById(R.id.sound_poly_4_part_4_english_Track_80);
        buttonTrack80.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_4_english_activity.this, sound_files_poly_4_part_4_english_activity_track_80.class);
                startActivity(intent);
            }
        });
        Button buttonTrack81 = findViewById(R.id.sound_poly_4_part_4_english_Track_81);
        buttonTrack81.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_4_english_activity.this, sound_files_poly_4_part_4_english_activity_track_81.class);
                startActivity(intent);
            }
        });
        // The class literal links this file to the track 82 class at compile time, so renaming
        // that class breaks the build here, not at the tap.
        Button buttonTrack82 = findViewById(R.id.sound_poly_4_part_4_english_Track_82);
        buttonTrack82.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_4_english_activity.this, sound_files_poly_4_part_4_english_activity_track_82.class);
                startActivity(intent);
            }
        });
        Button buttonTrack83 = findViewById(R.id.sound_poly_4_part_4_english_Track_83);
        buttonTrack83.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_4_english_activity.this, sound_files_poly_4_part_4_english_activity_track_83.class);
                startActivity(intent);
            }
        });
        Button buttonTrack84 = findViewById(R.id.sound_poly_4_part_4_english_Track_84);
        buttonTrack84.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_4_english_activity.this, sound_files_poly_4_part_4_english_activity_track_84.class);
                startActivity(intent);
            }
        });
        // R.id names come from the resources. An id that no resource defines fails the build,
        // while an id that exists only in another layout compiles and gives null here.
        Button buttonTrack85 = findViewById(R.id.sound_poly_4_part_4_english_Track_85);
        buttonTrack85.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_4_english_activity.this, sound_files_poly_4_part_4_english_activity_track_85.class);
                startActivity(intent);
            }
        });
        Button buttonTrack86 = findViewById(R.id.sound_poly_4_part_4_english_Track_86);
        buttonTrack86.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_4_english_activity.this, sound_files_poly_4_part_4_english_activity_track_86.class);
                startActivity(intent);
            }
        });

            // Still inside onCreate despite the deeper indentation: track 87 runs after 86 and
            // before 88, like every other block.
            Button buttonTrack87 = findViewById(R.id.sound_poly_4_part_4_english_Track_87);
            buttonTrack87.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Move to the next activity
                    Intent intent = new Intent(sound_poly_4_part_4_english_activity.this, sound_files_poly_4_part_4_english_activity_track_87.class);
                    startActivity(intent);
                }
            });
        Button buttonTrack88 = findViewById(R.id.sound_poly_4_part_4_english_Track_88);
        buttonTrack88.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next activity
                Intent intent = new Intent(sound_poly_4_part_4_english_activity.this, sound_files_poly_4_part_4_english_activity_track_88.class);
                startActivity(intent);
            }
        });

        Button buttonTrack89 = findViewById(R.id.sound_poly_4_part_4_english_Track_89);
        buttonTrack89.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Move to the next activity
                    Intent intent = new Intent(sound_poly_4_part_4_english_activity.this, sound_files_poly_4_part_4_english_activity_track_89.class);
                    startActivity(intent);
                }
            });

            Button buttonTrack90 = findViewById(R.id.sound_poly_4_part_4_english_Track_90);
            buttonTrack90.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Move to the next activity
                    Intent intent = new Intent(sound_poly_4_part_4_english_activity.this, sound_files_poly_4_part_4_english_activity_track_90.class);
                    startActivity(intent);
                }
            });
    // The shallower indentation also changes nothing; track 91 is wired inside onCreate like the
    // blocks above.
    Button buttonTrack91 = findViewById(R.id.sound_poly_4_part_4_english_Track_91);
    buttonTrack91.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Move to the next activity
            Intent intent = new Intent(sound_poly_4_part_4_english_activity.this, sound_files_poly_4_part_4_english_activity_track_91.class);
            startActivity(intent);
        }
    });
    Button buttonTrack92 = findViewById(R.id.sound_poly_4_part_4_english_Track_92);
    buttonTrack92.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Move to the next activity
            Intent intent = new Intent(sound_poly_4_part_4_english_activity.this, sound_files_poly_4_part_4_english_activity_track_92.class);
            startActivity(intent);
        }
    });
    Button buttonTrack93 = findViewById(R.id.sound_poly_4_part_4_english_Track_93);
    buttonTrack93.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Move to the next activity
            Intent intent = new Intent(sound_poly_4_part_4_english_activity.this, sound_files_poly_4_part_4_english_activity_track_93.class);
            startActivity(intent);
        }
    });
    // The Intent carries no extras, so each track screen learns nothing from this menu beyond
    // which class was started.
    Button buttonTrack94 = findViewById(R.id.sound_poly_4_part_4_english_Track_94);
    buttonTrack94.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Move to the next activity
            Intent intent = new Intent(sound_poly_4_part_4_english_activity.this, sound_files_poly_4_part_4_english_activity_track_94.class);
            startActivity(intent);
        }
    });
    Button buttonTrack95 = findViewById(R.id.sound_poly_4_part_4_english_Track_95);
    buttonTrack95.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Move to the next activity
            Intent intent = new Intent(sound_poly_4_part_4_english_activity.this, sound_files_poly_4_part_4_english_activity_track_95.class);
            startActivity(intent);
        }
    });
    Button buttonTrack96 = findViewById(R.id.sound_poly_4_part_4_english_Track_96);
    buttonTrack96.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Move to the next activity
            Intent intent = new Intent(sound_poly_4_part_4_english_activity.this, sound_files_poly_4_part_4_english_activity_track_96.class);
            startActivity(intent);
        }
    });
    // Intent(Context, Class) is explicit, so it resolves to exactly this class without any intent
    // filter.
    Button buttonTrack97 = findViewById(R.id.sound_poly_4_part_4_english_Track_97);
    buttonTrack97.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Move to the next activity
            Intent intent = new Intent(sound_poly_4_part_4_english_activity.this, sound_files_poly_4_part_4_english_activity_track_97.class);
            startActivity(intent);
        }
    });
    Button buttonTrack98 = findViewById(R.id.sound_poly_4_part_4_english_Track_98);
    buttonTrack98.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Move to the next activity
            Intent intent = new Intent(sound_poly_4_part_4_english_activity.this, sound_files_poly_4_part_4_english_activity_track_98.class);
            startActivity(intent);
        }
    });
    // Track 99 is the last button wired. A button in the layout with any other id gets no listener
    // and does nothing on tap.
    Button buttonTrack99 = findViewById(R.id.sound_poly_4_part_4_english_Track_99);
    buttonTrack99.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Move to the next activity
            Intent intent = new Intent(sound_poly_4_part_4_english_activity.this, sound_files_poly_4_part_4_english_activity_track_99.class);
            startActivity(intent);
        }
    });
        }

    /**
     * super.onBackPressed() is not called; the menu is started and this screen finishes.
     */
    @Override
    public void onBackPressed() {
        // Goes to the part 1 activity imported from another package, not back to whatever opened
        // this menu.
        Intent intent = new Intent(sound_poly_4_part_4_english_activity.this, sound_files_poly_4_english_activity.class);
        // If that activity is already in the task, CLEAR_TOP removes every activity above it, this
        // one included, and brings it forward. With the standard launch mode and no SINGLE_TOP
        // flag, that existing instance is itself finished and created again. Otherwise a new
        // instance is placed on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish removes this screen in the case where CLEAR_TOP did not already clear it, so Back
        // never leaves this menu under the part 1 screen.
        finish();
    }
}
