/*
 * Shows a screen of fifty buttons, one per track from 50 to 99, each opening its own activity, and
 * sends the Back key to a fixed parent screen. onCreate inflates the layout first, then for each
 * number N finds the button whose id ends in Track_N and attaches a listener that starts the
 * activity class ending in track_N. The blocks share no state with one another; the only order the
 * code needs is that the layout is set before any lookup. onBackPressed replaces the default Back
 * handling with an explicit jump to the imported main sounds activity.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.sound_files_poly_6_english_main_activity;

/**
 * Extends AppCompatActivity, so findViewById, startActivity and finish below are inherited
 * Activity methods acting on this screen; the class declares no fields, so nothing is carried
 * between onCreate and onBackPressed except the view tree itself.
 */
public class sound_poly_6_part_2_english_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The super call must come first: AppCompat prepares its delegate here, and the framework
        // throws if an Activity's onCreate skips it. savedInstanceState is passed on but otherwise
        // unread, so a recreation, such as after rotation, simply repeats all fifty registrations.
        super.onCreate(savedInstanceState);
        // Inflating the layout must precede every lookup below, since findViewById searches only
        // the current content view. Each of the fifty ids must exist in this layout; a missing one
        // returns null and the following setOnClickListener throws NullPointerException, stopping
        // onCreate partway and leaving the later buttons without listeners.
        setContentView(R.layout.sound_files_poly_6_english_part_2_activity);

        // First of fifty blocks, one per track from 50 to 99 (99 − 50 + 1 = 50). The generic
        // findViewById infers Button from the variable type, so a view with this id that is not a
        // Button fails with ClassCastException at this assignment.
        Button Track_50 = findViewById(R.id.sound_poly_6_part_2_english_Track_50);
        // The anonymous listener is an inner class holding a reference to this activity; the
        // button keeps the listener, so both live exactly as long as this activity's view tree.
        Track_50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain this here would be the listener, not a Context, hence the qualified outer
                // reference. The Intent is explicit, naming the target class directly, and carries
                // no extras or flags, so the opened screen receives nothing beyond being started.
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_50.class);
                // The target must be declared in the app manifest, or startActivity throws
                // ActivityNotFoundException. This screen is not finished, so Back from the target
                // comes back here.
                startActivity(intent);
            }
        });
        // Each block pairs one id with one class by the same number: the id suffix Track_51 leads
        // to the class suffix track_51, and every later block keeps that rule.
        Button Track_51 = findViewById(R.id.sound_poly_6_part_2_english_Track_51);
        Track_51.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target classes are named without an import, so Java resolves them in this
                // file's own package, unlike the imported parent screen used in onBackPressed.
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_51.class);
                startActivity(intent);
            }
        });
        // Blocks are independent: no listener reads anything set by another, so removing or
        // reordering one block affects no other button.
        Button Track_52 = findViewById(R.id.sound_poly_6_part_2_english_Track_52);
        Track_52.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view argument of onClick is the tapped button; it goes unused because each
                // listener is bound to exactly one button and already names its own target.
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_52.class);
                startActivity(intent);
            }
        });
        // Track 53 is the fourth block (53 − 50 + 1 = 4). The local variable goes out of scope
        // when onCreate ends; the listener stays reachable through the button.
        Button Track_53 = findViewById(R.id.sound_poly_6_part_2_english_Track_53);
        Track_53.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new Intent and calls startActivity once; no result is
                // requested, so nothing is delivered back to this screen when the target closes.
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_53.class);
                startActivity(intent);
            }
        });
        // Track 54 is the fifth block; adding a track takes a matching id in the layout, a
        // matching activity class and one more block of this same shape.
        Button Track_54 = findViewById(R.id.sound_poly_6_part_2_english_Track_54);
        Track_54.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click arrives on the main thread and startActivity only hands over the
                // request, so the target's onCreate runs after this onClick has returned.
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_54.class);
                startActivity(intent);
            }
        });
        // Track 60 is the eleventh block (60 − 50 + 1 = 11); its id is an R.id constant, so a
        // misspelt id fails to compile, while an id that exists only in another layout compiles
        // and then returns null here.
        Button Track_55 = findViewById(R.id.sound_poly_6_part_2_english_Track_55);
        Track_55.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started from this activity's Context, the target by default joins the current
                // task on top of this screen.
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_55.class);
                startActivity(intent);
            }
        });
        // Track 56 is the seventh block; like the others it does nothing until tapped, so the
        // order of registration has no effect on behaviour.
        Button Track_56 = findViewById(R.id.sound_poly_6_part_2_english_Track_56);
        Track_56.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_56.class);
                startActivity(intent);
            }
        });
        // Registering the listener checks nothing about the target class; any failure to launch
        // shows up only at tap time, inside onClick.
        Button Track_57 = findViewById(R.id.sound_poly_6_part_2_english_Track_57);
        Track_57.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_57.class);
                startActivity(intent);
            }
        });
        Button Track_58 = findViewById(R.id.sound_poly_6_part_2_english_Track_58);
        Track_58.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_58.class);
                startActivity(intent);
            }
        });
        // Track 59 is the tenth block (59 − 50 + 1 = 10), closing the first ten of the fifty.
        Button Track_59 = findViewById(R.id.sound_poly_6_part_2_english_Track_59);
        Track_59.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_59.class);
                startActivity(intent);
            }
        });
        Button Track_60 = findViewById(R.id.sound_poly_6_part_2_english_Track_60);
        Track_60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_60.class);
                startActivity(intent);
            }
        });
        Button Track_61 = findViewById(R.id.sound_poly_6_part_2_english_Track_61);
        Track_61.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_61.class);
                startActivity(intent);
            }
        });
        // Clicks are delivered one at a time on the main thread, so each onClick runs to
        // completion before the next tap is handled.
        Button Track_62 = findViewById(R.id.sound_poly_6_part_2_english_Track_62);
        Track_62.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_62.class);
                startActivity(intent);
            }
        });
        Button Track_63 = findViewById(R.id.sound_poly_6_part_2_english_Track_63);
        Track_63.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_63.class);
                startActivity(intent);
            }
        });
        Button Track_64 = findViewById(R.id.sound_poly_6_part_2_english_Track_64);
        Track_64.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_64.class);
                startActivity(intent);
            }
        });
        Button Track_65 = findViewById(R.id.sound_poly_6_part_2_english_Track_65);
        Track_65.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_65.class);
                startActivity(intent);
            }
        });
        // No code here removes or replaces a listener, so each button stays wired to its one
        // target for the whole life of this activity.
        Button Track_66 = findViewById(R.id.sound_poly_6_part_2_english_Track_66);
        Track_66.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_66.class);
                startActivity(intent);
            }
        });
        Button Track_67 = findViewById(R.id.sound_poly_6_part_2_english_Track_67);
        Track_67.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_67.class);
                startActivity(intent);
            }
        });
        // Constructing the Intent has no side effect; only startActivity passes the request to the
        // system.
        Button Track_68 = findViewById(R.id.sound_poly_6_part_2_english_Track_68);
        Track_68.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_68.class);
                startActivity(intent);
            }
        });
        Button Track_69 = findViewById(R.id.sound_poly_6_part_2_english_Track_69);
        Track_69.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_69.class);
                startActivity(intent);
            }
        });
        // Track 70 is the twenty-first block (70 − 50 + 1 = 21); the mapping from number to class
        // is written out by hand in each block rather than computed.
        Button Track_70 = findViewById(R.id.sound_poly_6_part_2_english_Track_70);
        Track_70.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_70.class);
                startActivity(intent);
            }
        });
        Button Track_71 = findViewById(R.id.sound_poly_6_part_2_english_Track_71);
        Track_71.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_71.class);
                startActivity(intent);
            }
        });
        // Returning here with the system Back from a target normally resumes this same instance
        // with its listeners still attached, without running onCreate again.
        Button Track_72 = findViewById(R.id.sound_poly_6_part_2_english_Track_72);
        Track_72.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_72.class);
                startActivity(intent);
            }
        });
        Button Track_73 = findViewById(R.id.sound_poly_6_part_2_english_Track_73);
        Track_73.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_73.class);
                startActivity(intent);
            }
        });
        // Track 74 is block 25 of 50 (74 − 50 + 1 = 25), the midpoint of the list.
        Button Track_74 = findViewById(R.id.sound_poly_6_part_2_english_Track_74);
        Track_74.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_74.class);
                startActivity(intent);
            }
        });
        Button Track_75 = findViewById(R.id.sound_poly_6_part_2_english_Track_75);
        Track_75.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_75.class);
                startActivity(intent);
            }
        });
        Button Track_76 = findViewById(R.id.sound_poly_6_part_2_english_Track_76);
        Track_76.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_76.class);
                startActivity(intent);
            }
        });
        Button Track_77 = findViewById(R.id.sound_poly_6_part_2_english_Track_77);
        Track_77.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_77.class);
                startActivity(intent);
            }
        });
        // Track 78 is block 29; its id and class suffix must both read 78, since a mismatch would
        // open a different track's screen without any error.
        Button Track_78 = findViewById(R.id.sound_poly_6_part_2_english_Track_78);
        Track_78.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_78.class);
                startActivity(intent);
            }
        });
        Button Track_79 = findViewById(R.id.sound_poly_6_part_2_english_Track_79);
        Track_79.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_79.class);
                startActivity(intent);
            }
        });
        Button Track_80 = findViewById(R.id.sound_poly_6_part_2_english_Track_80);
        Track_80.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_80.class);
                startActivity(intent);
            }
        });
        Button Track_81 = findViewById(R.id.sound_poly_6_part_2_english_Track_81);
        Track_81.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_81.class);
                startActivity(intent);
            }
        });
        // Each listener creates its Intent inside onClick rather than in onCreate, so no Intent
        // objects are kept between taps.
        Button Track_82 = findViewById(R.id.sound_poly_6_part_2_english_Track_82);
        Track_82.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_82.class);
                startActivity(intent);
            }
        });
        Button Track_83 = findViewById(R.id.sound_poly_6_part_2_english_Track_83);
        Track_83.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_83.class);
                startActivity(intent);
            }
        });
        Button Track_84 = findViewById(R.id.sound_poly_6_part_2_english_Track_84);
        Track_84.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_84.class);
                startActivity(intent);
            }
        });
        Button Track_85 = findViewById(R.id.sound_poly_6_part_2_english_Track_85);
        Track_85.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_85.class);
                startActivity(intent);
            }
        });
        // Track 86 is block 37 (86 − 50 + 1 = 37); thirteen blocks follow it.
        Button Track_86 = findViewById(R.id.sound_poly_6_part_2_english_Track_86);
        Track_86.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_86.class);
                startActivity(intent);
            }
        });
        Button Track_87 = findViewById(R.id.sound_poly_6_part_2_english_Track_87);
        Track_87.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_87.class);
                startActivity(intent);
            }
        });
        Button Track_88 = findViewById(R.id.sound_poly_6_part_2_english_Track_88);
        Track_88.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_88.class);
                startActivity(intent);
            }
        });
        Button Track_89 = findViewById(R.id.sound_poly_6_part_2_english_Track_89);
        Track_89.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_89.class);
                startActivity(intent);
            }
        });
        // Track 90 is block 41 (90 − 50 + 1 = 41); nine blocks remain after it, ending at 99.
        Button Track_90 = findViewById(R.id.sound_poly_6_part_2_english_Track_90);
        Track_90.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_90.class);
                startActivity(intent);
            }
        });
        Button Track_91 = findViewById(R.id.sound_poly_6_part_2_english_Track_91);
        Track_91.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_91.class);
                startActivity(intent);
            }
        });
        Button Track_92 = findViewById(R.id.sound_poly_6_part_2_english_Track_92);
        Track_92.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_92.class);
                startActivity(intent);
            }
        });
        Button Track_93 = findViewById(R.id.sound_poly_6_part_2_english_Track_93);
        Track_93.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_93.class);
                startActivity(intent);
            }
        });
        // As with every block, a failure thrown inside onClick is not caught here, so it
        // propagates out of the click handler.
        Button Track_94 = findViewById(R.id.sound_poly_6_part_2_english_Track_94);
        Track_94.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_94.class);
                startActivity(intent);
            }
        });
        Button Track_95 = findViewById(R.id.sound_poly_6_part_2_english_Track_95);
        Track_95.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_95.class);
                startActivity(intent);
            }
        });
        Button Track_96 = findViewById(R.id.sound_poly_6_part_2_english_Track_96);
        Track_96.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_96.class);
                startActivity(intent);
            }
        });
        Button Track_97 = findViewById(R.id.sound_poly_6_part_2_english_Track_97);
        Track_97.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_97.class);
                startActivity(intent);
            }
        });
        Button Track_98 = findViewById(R.id.sound_poly_6_part_2_english_Track_98);
        Track_98.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_98.class);
                startActivity(intent);
            }
        });
        // Last block: track 99 is the fiftieth (99 − 50 + 1 = 50), so the range ends here.
        Button Track_99 = findViewById(R.id.sound_poly_6_part_2_english_Track_99);
        Track_99.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As in every block, the outer class name qualifies this; renaming the activity
                // means updating all fifty of these references plus the one in onBackPressed.
                Intent intent = new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_part_2_english_activity_track_99.class);
                // This is the final registration, so after it onCreate returns with all fifty
                // buttons wired, provided no earlier lookup returned null.
                startActivity(intent);
            }
        });
    }

    // back Button
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(sound_poly_6_part_2_english_activity.this, sound_files_poly_6_english_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Finishing after the launch closes this screen even when the parent was not already in
        // the task and CLEAR_TOP had nothing to clear. When the parent is already below, CLEAR_TOP
        // itself removes this screen and anything above the parent. Because super.onBackPressed is
        // not called, the default Back handling does not also run.
        finish();
    }

}
