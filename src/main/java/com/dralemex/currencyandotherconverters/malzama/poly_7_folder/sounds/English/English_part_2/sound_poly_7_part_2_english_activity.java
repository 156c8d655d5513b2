/*
 * Shows a list of fifty-one buttons and opens a separate screen for whichever one is tapped.
 * onCreate inflates the layout, then, for track numbers 86 through 136, finds the button whose id
 * ends in that number and attaches a click listener. Each listener starts the activity class with
 * the same number from this package. The class keeps no state beyond its views; each listener
 * needs the activity only as the Context for its Intent. Pressing Back relaunches
 * English_sound_files_poly_7_activity with CLEAR_TOP and then finishes this screen, instead of
 * simply popping it.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English_sound_files_poly_7_activity;

/**
 * Declares no fields: every button reference is a local variable inside onCreate, and the listener
 * keeps its button alive. The activity carries no data between the list and the track screens.
 */
public class sound_poly_7_part_2_english_activity extends AppCompatActivity {

    /**
     * Runs each time an instance is created, including when a configuration change such as
     * rotation recreates the activity. The listeners are therefore attached again to the fresh
     * views every time. savedInstanceState is only handed to the superclass; nothing here restores
     * state from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has to come first. The framework throws if an activity never calls it,
        // and AppCompat prepares its window handling here before any content is set.
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any of the lookups below. Before this call the
        // activity has no view hierarchy, so each findViewById would return null and the next
        // setOnClickListener would throw NullPointerException. The same crash follows if one of
        // these ids is removed from this layout file.
        setContentView(R.layout.sound_files_poly_7_english_part_2_activity);

        // First of fifty-one blocks that differ only in their number, running in order from 86 to
        // 136. Each block finds a button, gives it an anonymous listener, and on a tap starts the
        // activity with the matching number. For example, the button with id
        // sound_poly_7_part_2_english_Track_86 opens
        // sound_files_poly_7_part_2_english_activity_track_86.
        Button sound_poly_7_part_2_english_Track_86 = findViewById(R.id.sound_poly_7_part_2_english_Track_86);
        // The anonymous listener holds an implicit reference to the enclosing activity, which is
        // why its body can call startActivity directly. The view keeps the listener, so the local
        // Button variable does not need to outlive onCreate.
        sound_poly_7_part_2_english_Track_86.setOnClickListener(new View.OnClickListener() {
            // onClick runs on the main thread when the button is tapped. The View argument is the
            // tapped button itself and is ignored, because each listener serves exactly one button
            // and already knows its target.
            @Override
            public void onClick(View v) {
                // The qualified sound_poly_7_part_2_english_activity.this is required here. A
                // plain this inside the anonymous class would be the OnClickListener, which is not
                // a Context, so this Intent constructor would not accept it. The target class is
                // used without an import, so it must sit in this same package.
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_86.class);
                // startActivity pushes the track screen on top of this one. This activity is only
                // stopped, not finished, so returning from the track screen shows the list again
                // with its listeners still attached.
                startActivity(intent);
            }
        });

        // Track 87 repeats the same three steps. Adding a track means four changes: a button with
        // a matching id in the layout, a numbered activity class in this package, its manifest
        // declaration, and a block like this one.
        Button sound_poly_7_part_2_english_Track_87 = findViewById(R.id.sound_poly_7_part_2_english_Track_87);
        sound_poly_7_part_2_english_Track_87.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_87.class);
                // If the target activity is not declared in the manifest, startActivity throws
                // ActivityNotFoundException. Nothing around the call catches it, so the exception
                // leaves onClick on the main thread.
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_88 = findViewById(R.id.sound_poly_7_part_2_english_Track_88);
        sound_poly_7_part_2_english_Track_88.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_88.class);
                startActivity(intent);
            }
        });

        // The blocks do not depend on each other. An exception in one block still ends onCreate at
        // that point, however, so every button after it would be left unwired and the activity
        // would fail to start.
        Button sound_poly_7_part_2_english_Track_89 = findViewById(R.id.sound_poly_7_part_2_english_Track_89);
        sound_poly_7_part_2_english_Track_89.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_89.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_90 = findViewById(R.id.sound_poly_7_part_2_english_Track_90);
        sound_poly_7_part_2_english_Track_90.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace for track 90: a tap on the button with id
                // sound_poly_7_part_2_english_Track_90 builds an explicit Intent for
                // sound_files_poly_7_part_2_english_activity_track_90. That Intent names the class
                // directly, so no intent filter or action is involved in choosing the screen.
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_90.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_91 = findViewById(R.id.sound_poly_7_part_2_english_Track_91);
        sound_poly_7_part_2_english_Track_91.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_91.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_92 = findViewById(R.id.sound_poly_7_part_2_english_Track_92);
        sound_poly_7_part_2_english_Track_92.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_92.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_93 = findViewById(R.id.sound_poly_7_part_2_english_Track_93);
        sound_poly_7_part_2_english_Track_93.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_93.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_94 = findViewById(R.id.sound_poly_7_part_2_english_Track_94);
        sound_poly_7_part_2_english_Track_94.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_94.class);
                startActivity(intent);
            }
        });

        // A new Intent is built on every tap, so no flags or extras carry over between clicks. The
        // target screen learns only which class was started, because this Intent adds no extras.
        Button sound_poly_7_part_2_english_Track_95 = findViewById(R.id.sound_poly_7_part_2_english_Track_95);
        sound_poly_7_part_2_english_Track_95.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_95.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_96 = findViewById(R.id.sound_poly_7_part_2_english_Track_96);
        sound_poly_7_part_2_english_Track_96.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_96.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_97 = findViewById(R.id.sound_poly_7_part_2_english_Track_97);
        sound_poly_7_part_2_english_Track_97.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_97.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_98 = findViewById(R.id.sound_poly_7_part_2_english_Track_98);
        sound_poly_7_part_2_english_Track_98.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_98.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_99 = findViewById(R.id.sound_poly_7_part_2_english_Track_99);
        sound_poly_7_part_2_english_Track_99.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_99.class);
                startActivity(intent);
            }
        });

        // The numbers reach three digits here. Pairing goes by the numeric suffix in both the id
        // and the class name, not by any index: this is the fifteenth block, since 100 - 86 + 1 =
        // 15, and its id and class both end in 100.
        Button sound_poly_7_part_2_english_Track_100 = findViewById(R.id.sound_poly_7_part_2_english_Track_100);
        sound_poly_7_part_2_english_Track_100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in every block, the id suffix and the class suffix must agree. Copying a
                // block and changing only one of the two numbers would send this button to another
                // track's screen without any error.
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_100.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_101 = findViewById(R.id.sound_poly_7_part_2_english_Track_101);
        sound_poly_7_part_2_english_Track_101.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_101.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_102 = findViewById(R.id.sound_poly_7_part_2_english_Track_102);
        sound_poly_7_part_2_english_Track_102.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_102.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_103 = findViewById(R.id.sound_poly_7_part_2_english_Track_103);
        sound_poly_7_part_2_english_Track_103.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_103.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_104 = findViewById(R.id.sound_poly_7_part_2_english_Track_104);
        sound_poly_7_part_2_english_Track_104.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_104.class);
                startActivity(intent);
            }
        });

        // Track 105 follows the same pattern. Each button gets its own listener object, so tapping
        // one button never affects another.
        Button sound_poly_7_part_2_english_Track_105 = findViewById(R.id.sound_poly_7_part_2_english_Track_105);
        sound_poly_7_part_2_english_Track_105.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_105.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_106 = findViewById(R.id.sound_poly_7_part_2_english_Track_106);
        sound_poly_7_part_2_english_Track_106.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_106.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_107 = findViewById(R.id.sound_poly_7_part_2_english_Track_107);
        sound_poly_7_part_2_english_Track_107.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_107.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_108 = findViewById(R.id.sound_poly_7_part_2_english_Track_108);
        sound_poly_7_part_2_english_Track_108.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_108.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_109 = findViewById(R.id.sound_poly_7_part_2_english_Track_109);
        sound_poly_7_part_2_english_Track_109.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_109.class);
                startActivity(intent);
            }
        });

        // The block for track 110 is the twenty-fifth, since 110 - 86 + 1 = 25. Its lookup needs
        // R.id.sound_poly_7_part_2_english_Track_110 to exist in the layout inflated above, or
        // this line fails to compile.
        Button sound_poly_7_part_2_english_Track_110 = findViewById(R.id.sound_poly_7_part_2_english_Track_110);
        sound_poly_7_part_2_english_Track_110.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_110.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_111 = findViewById(R.id.sound_poly_7_part_2_english_Track_111);
        sound_poly_7_part_2_english_Track_111.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_111.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_112 = findViewById(R.id.sound_poly_7_part_2_english_Track_112);
        sound_poly_7_part_2_english_Track_112.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_112.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_113 = findViewById(R.id.sound_poly_7_part_2_english_Track_113);
        sound_poly_7_part_2_english_Track_113.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_113.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_114 = findViewById(R.id.sound_poly_7_part_2_english_Track_114);
        sound_poly_7_part_2_english_Track_114.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_114.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_115 = findViewById(R.id.sound_poly_7_part_2_english_Track_115);
        // The ids are compile-time constants from the generated R class. A renamed or deleted id
        // breaks the build at this lookup. An id that exists somewhere in the project but not in
        // this layout compiles, yet returns null when the code runs.
        sound_poly_7_part_2_english_Track_115.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_115.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_116 = findViewById(R.id.sound_poly_7_part_2_english_Track_116);
        sound_poly_7_part_2_english_Track_116.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_116.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_117 = findViewById(R.id.sound_poly_7_part_2_english_Track_117);
        sound_poly_7_part_2_english_Track_117.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_117.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_118 = findViewById(R.id.sound_poly_7_part_2_english_Track_118);
        sound_poly_7_part_2_english_Track_118.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_118.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_119 = findViewById(R.id.sound_poly_7_part_2_english_Track_119);
        sound_poly_7_part_2_english_Track_119.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_119.class);
                startActivity(intent);
            }
        });

        // Track 120 is the thirty-fifth block, since 120 - 86 + 1 = 35. Nothing is shared between
        // blocks apart from the enclosing activity used as the Context.
        Button sound_poly_7_part_2_english_Track_120 = findViewById(R.id.sound_poly_7_part_2_english_Track_120);
        sound_poly_7_part_2_english_Track_120.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_120.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_121 = findViewById(R.id.sound_poly_7_part_2_english_Track_121);
        sound_poly_7_part_2_english_Track_121.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_121.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_122 = findViewById(R.id.sound_poly_7_part_2_english_Track_122);
        sound_poly_7_part_2_english_Track_122.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_122.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_123 = findViewById(R.id.sound_poly_7_part_2_english_Track_123);
        sound_poly_7_part_2_english_Track_123.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_123.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_124 = findViewById(R.id.sound_poly_7_part_2_english_Track_124);
        sound_poly_7_part_2_english_Track_124.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_124.class);
                startActivity(intent);
            }
        });

        // Each tap calls startActivity again. Two taps on the same button therefore ask the system
        // twice for the same track screen, and this code does not check whether one is already
        // open.
        Button sound_poly_7_part_2_english_Track_125 = findViewById(R.id.sound_poly_7_part_2_english_Track_125);
        sound_poly_7_part_2_english_Track_125.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_125.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_126 = findViewById(R.id.sound_poly_7_part_2_english_Track_126);
        sound_poly_7_part_2_english_Track_126.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_126.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_127 = findViewById(R.id.sound_poly_7_part_2_english_Track_127);
        sound_poly_7_part_2_english_Track_127.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_127.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_128 = findViewById(R.id.sound_poly_7_part_2_english_Track_128);
        sound_poly_7_part_2_english_Track_128.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_128.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_129 = findViewById(R.id.sound_poly_7_part_2_english_Track_129);
        sound_poly_7_part_2_english_Track_129.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_129.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_130 = findViewById(R.id.sound_poly_7_part_2_english_Track_130);
        sound_poly_7_part_2_english_Track_130.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_130.class);
                startActivity(intent);
            }
        });

        // Track 131 keeps the same shape as the first block. Only the id constant and the target
        // class change from block to block.
        Button sound_poly_7_part_2_english_Track_131 = findViewById(R.id.sound_poly_7_part_2_english_Track_131);
        sound_poly_7_part_2_english_Track_131.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_131.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_132 = findViewById(R.id.sound_poly_7_part_2_english_Track_132);
        sound_poly_7_part_2_english_Track_132.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_132.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_133 = findViewById(R.id.sound_poly_7_part_2_english_Track_133);
        sound_poly_7_part_2_english_Track_133.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_133.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_134 = findViewById(R.id.sound_poly_7_part_2_english_Track_134);
        sound_poly_7_part_2_english_Track_134.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_134.class);
                startActivity(intent);
            }
        });

        Button sound_poly_7_part_2_english_Track_135 = findViewById(R.id.sound_poly_7_part_2_english_Track_135);
        sound_poly_7_part_2_english_Track_135.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_135.class);
                startActivity(intent);
            }
        });

        // Last block, for track 136. From 86 to 136 inclusive there are 136 - 86 + 1 = 51 buttons.
        // A button that exists in the layout but has no block here would do nothing when tapped.
        Button sound_poly_7_part_2_english_Track_136 = findViewById(R.id.sound_poly_7_part_2_english_Track_136);
        sound_poly_7_part_2_english_Track_136.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_7_part_2_english_activity.this,sound_files_poly_7_part_2_english_activity_track_136.class);
                // After this final call is wired, onCreate returns. From then on, every screen
                // change out of this activity happens through the listeners above or through
                // onBackPressed below.
                startActivity(intent);
            }
        });
    }

    /**
     * This replaces the default Back behaviour instead of adding to it.
     */
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(sound_poly_7_part_2_english_activity.this, English_sound_files_poly_7_activity.class);
        // CLEAR_TOP finishes every activity above the parent if an instance of the parent already
        // exists in the task. Under the standard launch mode with no other flags, the parent
        // instance is itself recreated rather than reused. If no parent is in the task, a new one
        // is started as usual.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The superclass implementation of onBackPressed is not invoked anywhere in this method.
        // Starting the parent is therefore the only way Back leaves this screen.
        startActivity(intent);
        // finish is needed even with CLEAR_TOP. When the parent was not already in the task, the
        // flag has nothing to clear, so without this call the list would stay beneath the new
        // parent and Back from the parent would return here.
        finish();
    }
}
