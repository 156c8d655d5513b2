/*
 * Builds a navigation menu. On creation it inflates one layout, looks up forty-nine buttons by id
 * and attaches a click listener to each. Each listener launches a separate activity class, one per
 * track from 64 to 112. Control only flows outward: a click builds a new explicit Intent naming
 * the target class and hands it to startActivity with no extras. The back handler replaces the
 * platform default and routes the user to the parent English sounds menu. The only order the code
 * depends on is that the layout is set before any button lookup.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_sound_files_poly_9_activity;

/**
 * Menu screen for part 3 of the English sounds. It shows one button per track, with layout ids
 * numbered 64 to 112, and each button opens its own track activity. The screen keeps no state of
 * its own between clicks.
 */
public class sound_poly_9_part_3_english_activity extends AppCompatActivity {
    /**
     * Runs on every creation of the activity, including the recreation the platform performs after
     * a configuration change such as rotation. Every listener is therefore attached again here,
     * because listeners are not part of the saved instance state and would otherwise be lost.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The Bundle is null on a first launch and non-null after a recreation. It is handed to
        // the base class unchanged; this method never reads it itself, and the base class requires
        // this super call before anything else.
        super.onCreate(savedInstanceState);
        // Inflating the layout must come before every findViewById below. Before this call the
        // activity has no view hierarchy, so the lookups would return null and the first
        // setOnClickListener call would throw a NullPointerException.
        setContentView(R.layout.sound_files_poly_9_english_part_3_activity);
        
        // The generic findViewById infers Button from the declared type, so the cast happens on
        // this assignment. If the view with this id is some other widget, a ClassCastException is
        // thrown here. If the layout has no such id, the result is null and the next line throws.
        // Each of the 112 − 64 + 1 = 49 ids used in this method must therefore exist in the layout
        // as a Button.
        Button Poly9part3Track64 = findViewById(R.id.sound_poly_9_part_3_english_Track_64);
        // The listener is an anonymous inner class, so it keeps a reference to this activity. The
        // local variable is used only on this line; after onCreate returns, the button is
        // reachable only through the view tree, which also keeps the listener alive.
        Poly9part3Track64.setOnClickListener(new View.OnClickListener() {
            // @Override makes the compiler check that this matches the single method of
            // View.OnClickListener. The clicked view passed in is unused because each listener is
            // bound to exactly one button.
            @Override
            public void onClick(View v) {
                // Inside the anonymous class a plain this would be the OnClickListener, which is
                // not a Context. The qualified outer this supplies the Context the Intent
                // constructor needs. The second argument is an explicit target class, resolved
                // from this same package without an import.
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_64.class);
                // startActivity places the track screen above this one in the task. This menu is
                // stopped, not finished, so pressing back on the track screen normally brings the
                // user here again. onCreate does not run a second time unless the system destroyed
                // the menu meanwhile.
                startActivity(in);
            }
        });
        
        // Same pattern as track 64: one id, one target class, one Intent per click. The track
        // number appears three times in each block, in the variable name, the id and the target
        // class, and all three must be changed together. If the id and class disagree, the button
        // with id 65 would open another track's screen.
        Button Poly9part3Track65 = findViewById(R.id.sound_poly_9_part_3_english_Track_65);
        Poly9part3Track65.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Intent is built on each click rather than once outside the listener. It
                // carries no extras or data, so everything the target screen shows has to come
                // from its own class, not from this Intent.
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_65.class);
                startActivity(in);
            }
        });
        
        // If a track's button is removed from the layout, its whole block here must go too.
        // Leaving the block would make findViewById return null and crash onCreate before any
        // later button gets its listener.
        Button Poly9part3Track66 = findViewById(R.id.sound_poly_9_part_3_english_Track_66);
        Poly9part3Track66.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_66.class);
                startActivity(in);
            }
        });
        
        Button Poly9part3Track67 = findViewById(R.id.sound_poly_9_part_3_english_Track_67);
        Poly9part3Track67.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_67.class);
                startActivity(in);
            }
        });
        
        Button Poly9part3Track68 = findViewById(R.id.sound_poly_9_part_3_english_Track_68);
        Poly9part3Track68.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_68.class);
                startActivity(in);
            }
        });
        
        Button Poly9part3Track69 = findViewById(R.id.sound_poly_9_part_3_english_Track_69);
        Poly9part3Track69.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_69.class);
                startActivity(in);
            }
        });
        
        Button Poly9part3Track70 = findViewById(R.id.sound_poly_9_part_3_english_Track_70);
        Poly9part3Track70.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_70.class);
                startActivity(in);
            }
        });
        
        Button Poly9part3Track71 = findViewById(R.id.sound_poly_9_part_3_english_Track_71);
        Poly9part3Track71.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_71.class);
                startActivity(in);
            }
        });
        
        // R.id values are generated integer constants whose numeric values bear no relation to the
        // track number. The 64 to 112 sequence therefore exists only in the names, which is why
        // every block spells out its id explicitly.
        Button Poly9part3Track72 = findViewById(R.id.sound_poly_9_part_3_english_Track_72);
        Poly9part3Track72.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_72.class);
                startActivity(in);
            }
        });
        
        Button Poly9part3Track73 = findViewById(R.id.sound_poly_9_part_3_english_Track_73);
        Poly9part3Track73.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_73.class);
                startActivity(in);
            }
        });
        
        Button Poly9part3Track74 = findViewById(R.id.sound_poly_9_part_3_english_Track_74);
        Poly9part3Track74.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_74.class);
                startActivity(in);
            }
        });
        
        // Each block declares its own local Button variable, so the variable names must stay
        // unique within onCreate. Copying a block without renaming its variable is a compile
        // error, which at least catches a missed rename of that one name.
        Button Poly9part3Track75 = findViewById(R.id.sound_poly_9_part_3_english_Track_75);
        Poly9part3Track75.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_75.class);
                startActivity(in);
            }
        });
        
        Button Poly9part3Track76 = findViewById(R.id.sound_poly_9_part_3_english_Track_76);
        Poly9part3Track76.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_76.class);
                startActivity(in);
            }
        });
        
        Button Poly9part3Track77 = findViewById(R.id.sound_poly_9_part_3_english_Track_77);
        Poly9part3Track77.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_77.class);
                startActivity(in);
            }
        });
        
        Button Poly9part3Track78 = findViewById(R.id.sound_poly_9_part_3_english_Track_78);
        Poly9part3Track78.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_78.class);
                startActivity(in);
            }
        });
        
        // Click listeners are called on the main thread one at a time. onClick therefore never
        // runs at the same time as onCreate or as another listener in this method.
        Button Poly9part3Track79 = findViewById(R.id.sound_poly_9_part_3_english_Track_79);
        Poly9part3Track79.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_79.class);
                startActivity(in);
            }
        });
        
        Button Poly9part3Track80 = findViewById(R.id.sound_poly_9_part_3_english_Track_80);
        Poly9part3Track80.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_80.class);
                startActivity(in);
            }
        });
        
        Button Poly9part3Track81 = findViewById(R.id.sound_poly_9_part_3_english_Track_81);
        Poly9part3Track81.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_81.class);
                startActivity(in);
            }
        });
        
        Button Poly9part3Track82 = findViewById(R.id.sound_poly_9_part_3_english_Track_82);
        Poly9part3Track82.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_82.class);
                startActivity(in);
            }
        });
        
        Button Poly9part3Track83 = findViewById(R.id.sound_poly_9_part_3_english_Track_83);
        Poly9part3Track83.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_83.class);
                startActivity(in);
            }
        });
        
        Button Poly9part3Track84 = findViewById(R.id.sound_poly_9_part_3_english_Track_84);
        Poly9part3Track84.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_84.class);
                startActivity(in);
            }
        });
        
        Button Poly9part3Track85 = findViewById(R.id.sound_poly_9_part_3_english_Track_85);
        Poly9part3Track85.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_85.class);
                startActivity(in);
            }
        });
        
        Button Poly9part3Track86 = findViewById(R.id.sound_poly_9_part_3_english_Track_86);
        Poly9part3Track86.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_86.class);
                startActivity(in);
            }
        });
        
        Button Poly9part3Track87 = findViewById(R.id.sound_poly_9_part_3_english_Track_87);
        Poly9part3Track87.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_87.class);
                startActivity(in);
            }
        });
        
        // Every listener in this method is independent. The order of the blocks only fixes the
        // order of attachment, and a click on one button never touches another button or listener.
        Button Poly9part3Track88 = findViewById(R.id.sound_poly_9_part_3_english_Track_88);
        Poly9part3Track88.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_88.class);
                startActivity(in);
            }
        });
        
        Button Poly9part3Track89 = findViewById(R.id.sound_poly_9_part_3_english_Track_89);
        Poly9part3Track89.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_89.class);
                startActivity(in);
            }
        });
        
        Button Poly9part3Track90 = findViewById(R.id.sound_poly_9_part_3_english_Track_90);
        Poly9part3Track90.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_90.class);
                startActivity(in);
            }
        });
        
        Button Poly9part3Track91 = findViewById(R.id.sound_poly_9_part_3_english_Track_91);
        Poly9part3Track91.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_91.class);
                startActivity(in);
            }
        });
        
        Button Poly9part3Track92 = findViewById(R.id.sound_poly_9_part_3_english_Track_92);
        Poly9part3Track92.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_92.class);
                startActivity(in);
            }
        });
        
        Button Poly9part3Track93 = findViewById(R.id.sound_poly_9_part_3_english_Track_93);
        Poly9part3Track93.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_93.class);
                startActivity(in);
            }
        });
        
        Button Poly9part3Track94 = findViewById(R.id.sound_poly_9_part_3_english_Track_94);
        Poly9part3Track94.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_94.class);
                startActivity(in);
            }
        });
        
        Button Poly9part3Track95 = findViewById(R.id.sound_poly_9_part_3_english_Track_95);
        Poly9part3Track95.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_95.class);
                startActivity(in);
            }
        });
        
        Button Poly9part3Track96 = findViewById(R.id.sound_poly_9_part_3_english_Track_96);
        Poly9part3Track96.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_96.class);
                startActivity(in);
            }
        });
        
        // An exception thrown while starting a target, such as ActivityNotFoundException for a
        // class the manifest does not declare, propagates out of onClick uncaught. No block here
        // wraps startActivity in a try.
        Button Poly9part3Track97 = findViewById(R.id.sound_poly_9_part_3_english_Track_97);
        Poly9part3Track97.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_97.class);
                startActivity(in);
            }
        });
        
        Button Poly9part3Track98 = findViewById(R.id.sound_poly_9_part_3_english_Track_98);
        Poly9part3Track98.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_98.class);
                startActivity(in);
            }
        });
        
        Button Poly9part3Track99 = findViewById(R.id.sound_poly_9_part_3_english_Track_99);
        Poly9part3Track99.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_99.class);
                startActivity(in);
            }
        });

        // Tracks 100 to 112 use three-digit names, but their ids and classes follow the same
        // scheme. For example, track 100 maps id sound_poly_9_part_3_english_Track_100 to class
        // sound_files_poly_9_part_3_english_activity_track_100, and the blank separator lines
        // above are the only difference in form.
        Button Poly9part3Track100 = findViewById(R.id.sound_poly_9_part_3_english_Track_100);
        Poly9part3Track100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_100.class);
                startActivity(in);
            }
        });

        Button Poly9part3Track101 = findViewById(R.id.sound_poly_9_part_3_english_Track_101);
        Poly9part3Track101.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_101.class);
                startActivity(in);
            }
        });

        Button Poly9part3Track102 = findViewById(R.id.sound_poly_9_part_3_english_Track_102);
        Poly9part3Track102.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_102.class);
                startActivity(in);
            }
        });

        Button Poly9part3Track103 = findViewById(R.id.sound_poly_9_part_3_english_Track_103);
        Poly9part3Track103.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_103.class);
                startActivity(in);
            }
        });

        Button Poly9part3Track104 = findViewById(R.id.sound_poly_9_part_3_english_Track_104);
        Poly9part3Track104.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_104.class);
                startActivity(in);
            }
        });

        Button Poly9part3Track105 = findViewById(R.id.sound_poly_9_part_3_english_Track_105);
        Poly9part3Track105.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_105.class);
                startActivity(in);
            }
        });

        // The Intent built on each click carries only this activity as context and the target
        // class as its component. Nothing here sets an action, category or data, so no other app
        // can be chosen to handle it.
        Button Poly9part3Track106 = findViewById(R.id.sound_poly_9_part_3_english_Track_106);
        Poly9part3Track106.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_106.class);
                startActivity(in);
            }
        });

        Button Poly9part3Track107 = findViewById(R.id.sound_poly_9_part_3_english_Track_107);
        Poly9part3Track107.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_107.class);
                startActivity(in);
            }
        });

        Button Poly9part3Track108 = findViewById(R.id.sound_poly_9_part_3_english_Track_108);
        Poly9part3Track108.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_108.class);
                startActivity(in);
            }
        });

        Button Poly9part3Track109 = findViewById(R.id.sound_poly_9_part_3_english_Track_109);
        Poly9part3Track109.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_109.class);
                startActivity(in);
            }
        });

        Button Poly9part3Track110 = findViewById(R.id.sound_poly_9_part_3_english_Track_110);
        Poly9part3Track110.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_110.class);
                startActivity(in);
            }
        });

        Button Poly9part3Track111 = findViewById(R.id.sound_poly_9_part_3_english_Track_111);
        Poly9part3Track111.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_111.class);
                startActivity(in);
            }
        });

        // Last button of the menu; with this block every id from 64 to 112 has a listener, 49 in
        // all. A button added to the layout beyond 112 would do nothing on click until a block
        // like this one is written for it.
        Button Poly9part3Track112 = findViewById(R.id.sound_poly_9_part_3_english_Track_112);
        Poly9part3Track112.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent here is built the same way as for track 64. A change to how tracks
                // are launched, such as adding extras, has to be repeated in every one of the 49
                // listeners, because no shared helper exists in this class.
                Intent in = new Intent(sound_poly_9_part_3_english_activity.this, sound_files_poly_9_part_3_english_activity_track_112.class);
                startActivity(in);
            }
        });
        
    }
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP makes the platform look for an existing instance of the parent
        // activity in this task. If one is found, every activity above it, this one included, is
        // finished and the parent comes to the front. If none is found, a new parent instance is
        // started on top.
        startActivity(new Intent(this, English_sound_files_poly_9_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // finish() covers the case where no parent was in the task. Without it, this menu would
        // stay beneath the newly started parent and reappear on the next back press there.
        // super.onBackPressed() is never called, so the default behaviour of simply closing this
        // screen does not run as well.
        finish();
    }
}
