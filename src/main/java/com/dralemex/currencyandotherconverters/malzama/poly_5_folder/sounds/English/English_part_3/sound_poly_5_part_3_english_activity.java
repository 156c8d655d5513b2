/*
 * Wires tracks 51 to 75 to their own activities with the same structure as the part_2 menu.
 * onCreate sets one layout and then, for each track, looks up a button by id and registers a
 * listener. The listener's only job is to build an explicit intent for the matching class and
 * start it. Each listener is an anonymous inner class holding an implicit reference to this
 * activity. Back skips the default pop and instead routes to the English main sound screen with
 * FLAG_ACTIVITY_CLEAR_TOP, then finishes.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.sound_files_poly_5_english_main_activity;

/**
 * Menu screen for tracks 51 through 75. Each button only opens its own track activity. No state is
 * kept, so recreating the screen rebuilds the same buttons and listeners.
 */
public class sound_poly_5_part_3_english_activity extends AppCompatActivity {
    /**
     * All wiring happens here, once per instance, and nothing is deferred to onStart or onResume.
     * The listeners therefore exist as soon as the layout is first shown.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        // The superclass must be initialised before the content view is set. Leaving this call out
        // makes the framework throw at runtime.
        super.onCreate(savedInstanceState);
        // Each of the twenty-five ids below must exist in this layout, or findViewById returns
        // null and the next setOnClickListener call throws a NullPointerException. Here every id
        // uses the part_3 prefix, matching the class names.
        setContentView(R.layout.sound_files_poly_5_english_part_3_activity);

        // The pattern repeats for every track. The button number and the class number always
        // match, from 51 up to 75. Adding a track means a button in the layout, a block here and a
        // new activity class.
        Button sound_poly_5_part_3_english_Track_51 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_51);
        // The listener is created per button. Twenty-five separate anonymous classes are compiled,
        // and each one differs only in its target class.
        sound_poly_5_part_3_english_Track_51.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // A plain this inside the listener would be the listener itself, so the outer
                // activity is named as the Context. The target class is resolved from this same
                // package, which is why there is no import for it.
                Intent intent = new Intent( sound_poly_5_part_3_english_activity.this ,
                        sound_files_poly_5_part_3_english_activity_track_51.class );
                // The intent has no extras or flags, so the track screen receives only the launch.
                // The target must be declared in the manifest, or startActivity throws
                // ActivityNotFoundException.
                startActivity( intent );
            }
        });
        // For example, a tap on the track 52 button builds an intent whose component is the class
        // ending in track_52. Starting it pushes that screen above this menu.
        Button sound_poly_5_part_3_english_Track_52 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_52);
        sound_poly_5_part_3_english_Track_52.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_3_english_activity.this ,
                        sound_files_poly_5_part_3_english_activity_track_52.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_53 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_53);
        sound_poly_5_part_3_english_Track_53.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_3_english_activity.this ,
                        sound_files_poly_5_part_3_english_activity_track_53.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_54 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_54);
        sound_poly_5_part_3_english_Track_54.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_3_english_activity.this ,
                        sound_files_poly_5_part_3_english_activity_track_54.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_55 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_55);
        sound_poly_5_part_3_english_Track_55.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_3_english_activity.this ,
                        sound_files_poly_5_part_3_english_activity_track_55.class );
                startActivity( intent );
            }
        });
        // A typo in either the id or the class here fails at compile time, because both are
        // referenced as symbols rather than strings. A layout that lacks the id still fails only
        // at runtime.
        Button sound_poly_5_part_3_english_Track_56 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_56);
        sound_poly_5_part_3_english_Track_56.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_3_english_activity.this ,
                        sound_files_poly_5_part_3_english_activity_track_56.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_57 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_57);
        sound_poly_5_part_3_english_Track_57.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_3_english_activity.this ,
                        sound_files_poly_5_part_3_english_activity_track_57.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_58 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_58);
        sound_poly_5_part_3_english_Track_58.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_3_english_activity.this ,
                        sound_files_poly_5_part_3_english_activity_track_58.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_59 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_59);
        sound_poly_5_part_3_english_Track_59.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_3_english_activity.this ,
                        sound_files_poly_5_part_3_english_activity_track_59.class );
                startActivity( intent );
            }
        });
        // How repeated taps on the same button stack copies of a track screen depends on the
        // launch mode declared for that class, since no flags are set here.
        Button sound_poly_5_part_3_english_Track_60 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_60);
        sound_poly_5_part_3_english_Track_60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_3_english_activity.this ,
                        sound_files_poly_5_part_3_english_activity_track_60.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_61 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_61);
        sound_poly_5_part_3_english_Track_61.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_3_english_activity.this ,
                        sound_files_poly_5_part_3_english_activity_track_61.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_62 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_62);
        sound_poly_5_part_3_english_Track_62.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_3_english_activity.this ,
                        sound_files_poly_5_part_3_english_activity_track_62.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_63 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_63);
        sound_poly_5_part_3_english_Track_63.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_3_english_activity.this ,
                        sound_files_poly_5_part_3_english_activity_track_63.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_64 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_64);
        sound_poly_5_part_3_english_Track_64.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_3_english_activity.this ,
                        sound_files_poly_5_part_3_english_activity_track_64.class );
                startActivity( intent );
            }
        });
        // The blocks do not depend on one another. Removing one only leaves its button inert, and
        // reordering them changes nothing.
        Button sound_poly_5_part_3_english_Track_65 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_65);
        sound_poly_5_part_3_english_Track_65.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_3_english_activity.this ,
                        sound_files_poly_5_part_3_english_activity_track_65.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_66 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_66);
        sound_poly_5_part_3_english_Track_66.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_3_english_activity.this ,
                        sound_files_poly_5_part_3_english_activity_track_66.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_67 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_67);
        sound_poly_5_part_3_english_Track_67.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_3_english_activity.this ,
                        sound_files_poly_5_part_3_english_activity_track_67.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_68 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_68);
        sound_poly_5_part_3_english_Track_68.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_3_english_activity.this ,
                        sound_files_poly_5_part_3_english_activity_track_68.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_69 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_69);
        sound_poly_5_part_3_english_Track_69.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_3_english_activity.this ,
                        sound_files_poly_5_part_3_english_activity_track_69.class );
                startActivity( intent );
            }
        });
        // The listener is attached once and never removed. It lives as long as the button, which
        // lives as long as this activity's view hierarchy.
        Button sound_poly_5_part_3_english_Track_70 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_70);
        sound_poly_5_part_3_english_Track_70.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_3_english_activity.this ,
                        sound_files_poly_5_part_3_english_activity_track_70.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_71 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_71);
        sound_poly_5_part_3_english_Track_71.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_3_english_activity.this ,
                        sound_files_poly_5_part_3_english_activity_track_71.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_72 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_72);
        sound_poly_5_part_3_english_Track_72.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_3_english_activity.this ,
                        sound_files_poly_5_part_3_english_activity_track_72.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_73 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_73);
        sound_poly_5_part_3_english_Track_73.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_3_english_activity.this ,
                        sound_files_poly_5_part_3_english_activity_track_73.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_74 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_74);
        sound_poly_5_part_3_english_Track_74.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_3_english_activity.this ,
                        sound_files_poly_5_part_3_english_activity_track_74.class );
                startActivity( intent );
            }
        });
        // Track 75 is the highest number wired on this screen. Extending the range means adding
        // the id to the layout, a block after this one and a new track class.
        Button sound_poly_5_part_3_english_Track_75 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_75);
        sound_poly_5_part_3_english_Track_75.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_3_english_activity.this ,
                        sound_files_poly_5_part_3_english_activity_track_75.class );
                startActivity( intent );
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // The target is fixed, so Back always leads to the English main sound screen, whatever
        // screen started this one.
        Intent intent = new Intent( this , sound_files_poly_5_english_main_activity.class );
        // CLEAR_TOP removes every activity above the main screen when it is already in the task,
        // so pressing Back from deep in the menus does not leave stale screens behind. If it is
        // not in the task, a new instance is started.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // super.onBackPressed is never called, so the default pop does not run.
        startActivity(intent);
        // finish removes this menu when the main screen was not below it, so returning to the main
        // screen never leaves this menu in the back stack.
        finish();
    }

}
