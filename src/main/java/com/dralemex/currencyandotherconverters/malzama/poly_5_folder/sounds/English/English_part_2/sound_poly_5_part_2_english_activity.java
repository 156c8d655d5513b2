/*
 * Builds a menu screen whose buttons each open a separate track activity, covering tracks 26
 * through 50. onCreate sets one layout, looks up each button by id and attaches a listener that
 * starts the matching track class with an explicit intent. No fields or saved state are kept, and
 * each listener holds only an implicit reference to this activity. Back is overridden so that it
 * starts the English main sound screen with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen,
 * instead of running the default back behaviour.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.sound_files_poly_5_english_main_activity;

/**
 * The class holds no fields, so a configuration change simply reruns onCreate and rebinds all
 * twenty-five buttons, 26 to 50, from scratch.
 */
public class sound_poly_5_part_2_english_activity extends AppCompatActivity {
    /**
     * onCreate runs once per instance. Every lookup and listener below depends on the layout being
     * set first, so the order of the first two calls must stay as it is.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        // The AppCompat superclass must be initialised before the content view is set. If this
        // call is left out, the framework throws at runtime.
        super.onCreate(savedInstanceState);
        // Every id looked up below must exist in this layout. If one is missing, findViewById
        // returns null and the following setOnClickListener call throws a NullPointerException, so
        // the screen crashes as soon as it opens.
        setContentView(R.layout.sound_files_poly_5_english_part_2_activity);

        // Each block follows the same pattern: find the button for track N, then wire it to the
        // class for track N. For example, this button opens the class ending in track_26, and the
        // next block opens track_27.
        Button sound_poly_5_part_2_english_Track_26 = (Button) findViewById(R.id.sound_poly_5_part_2_english_Track_26);
        // The anonymous listener captures this activity, which it needs as the Context for
        // building the intent.
        sound_poly_5_part_2_english_Track_26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // Inside the anonymous class a plain this would be the listener, so the outer
                // activity is named explicitly. The target class sits in the same package, so it
                // needs no import.
                Intent intent = new Intent( sound_poly_5_part_2_english_activity.this ,
                        sound_files_poly_5_part_2_english_activity_track_26.class );
                // The intent carries no extras or flags, so the track screen gets nothing but the
                // launch itself. The target must be declared in the manifest, or startActivity
                // throws ActivityNotFoundException. How repeated taps stack depends on the launch
                // mode declared for that class.
                startActivity( intent );
            }
        });
        // Track 27 is the last button here whose id uses the part_2 prefix.
        Button sound_poly_5_part_2_english_Track_27 = (Button) findViewById(R.id.sound_poly_5_part_2_english_Track_27);
        sound_poly_5_part_2_english_Track_27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_2_english_activity.this ,
                        sound_files_poly_5_part_2_english_activity_track_27.class );
                startActivity( intent );
            }
        });
        // From track 28 on, the button ids are spelled with the part_3 prefix while the target
        // classes still use part_2. Any layout edit must match these exact ids rather than the
        // class names.
        Button sound_poly_5_part_3_english_Track_28 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_28);
        sound_poly_5_part_3_english_Track_28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_2_english_activity.this ,
                        sound_files_poly_5_part_2_english_activity_track_28.class );
                startActivity( intent );
            }
        });
        // The blocks do not depend on one another. Deleting one only leaves its button without a
        // listener, so tapping that button does nothing.
        Button sound_poly_5_part_3_english_Track_29 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_29);
        sound_poly_5_part_3_english_Track_29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_2_english_activity.this ,
                        sound_files_poly_5_part_2_english_activity_track_29.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_30 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_30);
        sound_poly_5_part_3_english_Track_30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_2_english_activity.this ,
                        sound_files_poly_5_part_2_english_activity_track_30.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_31 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_31);
        sound_poly_5_part_3_english_Track_31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_2_english_activity.this ,
                        sound_files_poly_5_part_2_english_activity_track_31.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_32 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_32);
        sound_poly_5_part_3_english_Track_32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_2_english_activity.this ,
                        sound_files_poly_5_part_2_english_activity_track_32.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_33 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_33);
        sound_poly_5_part_3_english_Track_33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_2_english_activity.this ,
                        sound_files_poly_5_part_2_english_activity_track_33.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_34 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_34);
        sound_poly_5_part_3_english_Track_34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_2_english_activity.this ,
                        sound_files_poly_5_part_2_english_activity_track_34.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_35 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_35);
        sound_poly_5_part_3_english_Track_35.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_2_english_activity.this ,
                        sound_files_poly_5_part_2_english_activity_track_35.class );
                startActivity( intent );
            }
        });
        // When copying a block, the id and the class must change together, here both ending in 36.
        // The local variable name has no effect outside its own block.
        Button sound_poly_5_part_3_english_Track_36 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_36);
        sound_poly_5_part_3_english_Track_36.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_2_english_activity.this ,
                        sound_files_poly_5_part_2_english_activity_track_36.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_37 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_37);
        sound_poly_5_part_3_english_Track_37.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_2_english_activity.this ,
                        sound_files_poly_5_part_2_english_activity_track_37.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_38 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_38);
        sound_poly_5_part_3_english_Track_38.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_2_english_activity.this ,
                        sound_files_poly_5_part_2_english_activity_track_38.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_39 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_39);
        sound_poly_5_part_3_english_Track_39.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_2_english_activity.this ,
                        sound_files_poly_5_part_2_english_activity_track_39.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_40 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_40);
        sound_poly_5_part_3_english_Track_40.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_2_english_activity.this ,
                        sound_files_poly_5_part_2_english_activity_track_40.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_41 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_41);
        sound_poly_5_part_3_english_Track_41.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_2_english_activity.this ,
                        sound_files_poly_5_part_2_english_activity_track_41.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_42 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_42);
        sound_poly_5_part_3_english_Track_42.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_2_english_activity.this ,
                        sound_files_poly_5_part_2_english_activity_track_42.class );
                startActivity( intent );
            }
        });
        // The listener is attached once and never removed. It lives as long as the button, which
        // lives as long as this activity's view hierarchy.
        Button sound_poly_5_part_3_english_Track_43 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_43);
        sound_poly_5_part_3_english_Track_43.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_2_english_activity.this ,
                        sound_files_poly_5_part_2_english_activity_track_43.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_44 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_44);
        sound_poly_5_part_3_english_Track_44.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_2_english_activity.this ,
                        sound_files_poly_5_part_2_english_activity_track_44.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_45 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_45);
        sound_poly_5_part_3_english_Track_45.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_2_english_activity.this ,
                        sound_files_poly_5_part_2_english_activity_track_45.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_46 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_46);
        sound_poly_5_part_3_english_Track_46.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_2_english_activity.this ,
                        sound_files_poly_5_part_2_english_activity_track_46.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_47 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_47);
        sound_poly_5_part_3_english_Track_47.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_2_english_activity.this ,
                        sound_files_poly_5_part_2_english_activity_track_47.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_48 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_48);
        sound_poly_5_part_3_english_Track_48.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_2_english_activity.this ,
                        sound_files_poly_5_part_2_english_activity_track_48.class );
                startActivity( intent );
            }
        });
        Button sound_poly_5_part_3_english_Track_49 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_49);
        sound_poly_5_part_3_english_Track_49.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_2_english_activity.this ,
                        sound_files_poly_5_part_2_english_activity_track_49.class );
                startActivity( intent );
            }
        });
        // Track 50 ends this screen's range. Tracks 51 onward are wired in the part_3 menu.
        Button sound_poly_5_part_3_english_Track_50 = (Button) findViewById(R.id.sound_poly_5_part_3_english_Track_50);
        sound_poly_5_part_3_english_Track_50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( sound_poly_5_part_2_english_activity.this ,
                        sound_files_poly_5_part_2_english_activity_track_50.class );
                startActivity( intent );
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // The target is fixed, so Back always leads to the English main sound screen, however this
        // screen was reached.
        Intent intent = new Intent( this , sound_files_poly_5_english_main_activity.class );
        // With CLEAR_TOP, if that screen is already in the task, every activity above it is
        // removed, so the task returns to it rather than growing. If it is not in the task, a new
        // instance is started on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // super.onBackPressed is never called, so this replaces the default pop entirely.
        startActivity(intent);
        // finish covers the case where the main screen was not already below this one, so this
        // menu does not stay in the back stack.
        finish();
    }

}
