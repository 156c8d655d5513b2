/*
 * Presents a screen of twenty-five buttons, each of which opens its own separate activity, and
 * replaces the Back key with an explicit jump to sound_files_poly_4_english_activity. onCreate
 * inflates the layout first. Then, for each number n from 1 to 25, it looks up the view with id
 * sound_poly_4_part_1_english_Track_n and attaches a click listener that starts
 * sound_files_poly_4_english_activity_track_n. The numbers are written out literally in each block
 * rather than computed, so the variable, the id and the target class must be edited together. No
 * fields are kept, and the activity itself is the only shared state, serving as the Intent context
 * for every listener.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;

/**
 * Holds no state of its own; all behavior lives in the onCreate and onBackPressed overrides below.
 */
public class sound_poly_4_part_1_english_activity extends AppCompatActivity {

    /**
     * Runs for every new instance of this screen, so the listeners below are attached afresh each
     * time the activity is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call has to come first, because Android rejects an Activity whose
        // onCreate does not call through to super.
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call below, because those calls search
        // only the inflated view tree. An id missing from this layout yields null, and the
        // following setOnClickListener would then throw a NullPointerException as the screen
        // opens.
        setContentView(R.layout.sound_files_poly_4_english_part_1_activity);

        // Each block follows one scheme: button variable n, view id Track_n and target class
        // track_n, with n running from 1 to 25. Here n is 1, so a tap on the view with id
        // sound_poly_4_part_1_english_Track_1 opens sound_files_poly_4_english_activity_track_1.
        // The result is assigned straight to Button, so the view under this id must be a Button or
        // a subclass of it.
        Button Poly_4_english_part_track_1 = findViewById(R.id.sound_poly_4_part_1_english_Track_1) ;
        // The anonymous listener keeps a reference to this activity, which it needs as the Context
        // for the Intent.
        Poly_4_english_part_track_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the listener, plain this would mean the listener, so the qualified outer
                // this supplies the activity as the Intent context. The Intent is explicit and
                // names the target class directly.
                Intent intent = new Intent(sound_poly_4_part_1_english_activity.this, sound_files_poly_4_english_activity_track_1.class);
                // No flags are added, so this screen stays in the back stack beneath the opened
                // one. How repeated taps stack copies of the target depends on the launch mode
                // declared for that class.
                startActivity(intent);
            }
        });

        Button Poly_4_english_part_track_2 = findViewById(R.id.sound_poly_4_part_1_english_Track_2) ;
        Poly_4_english_part_track_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_1_english_activity.this, sound_files_poly_4_english_activity_track_2.class);
                startActivity(intent);
            }
        });

        Button Poly_4_english_part_track_3 = findViewById(R.id.sound_poly_4_part_1_english_Track_3) ;
        Poly_4_english_part_track_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_1_english_activity.this, sound_files_poly_4_english_activity_track_3.class);
                startActivity(intent);
            }
        });

        // Same scheme with n equal to 4: id Track_4 and class track_4. Changing only the id or
        // only the class here would make this view open a screen with a different number from its
        // id.
        Button Poly_4_english_part_track_4 = findViewById(R.id.sound_poly_4_part_1_english_Track_4) ;
        Poly_4_english_part_track_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_1_english_activity.this, sound_files_poly_4_english_activity_track_4.class);
                startActivity(intent);
            }
        });

        Button Poly_4_english_part_track_5 = findViewById(R.id.sound_poly_4_part_1_english_Track_5) ;
        Poly_4_english_part_track_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_1_english_activity.this, sound_files_poly_4_english_activity_track_5.class);
                startActivity(intent);
            }
        });

        Button Poly_4_english_part_track_6 = findViewById(R.id.sound_poly_4_part_1_english_Track_6) ;
        Poly_4_english_part_track_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_1_english_activity.this, sound_files_poly_4_english_activity_track_6.class);
                startActivity(intent);
            }
        });

        Button Poly_4_english_part_track_7 = findViewById(R.id.sound_poly_4_part_1_english_Track_7) ;
        Poly_4_english_part_track_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_1_english_activity.this, sound_files_poly_4_english_activity_track_7.class);
                startActivity(intent);
            }
        });

        Button Poly_4_english_part_track_8 = findViewById(R.id.sound_poly_4_part_1_english_Track_8) ;
        Poly_4_english_part_track_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_1_english_activity.this, sound_files_poly_4_english_activity_track_8.class);
                startActivity(intent);
            }
        });

        Button Poly_4_english_part_track_9 = findViewById(R.id.sound_poly_4_part_1_english_Track_9) ;
        Poly_4_english_part_track_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_1_english_activity.this, sound_files_poly_4_english_activity_track_9.class);
                startActivity(intent);
            }
        });

        // From n equal to 10 the numbers have two digits, but the scheme is unchanged: Track_10
        // opens track_10.
        Button Poly_4_english_part_track_10 = findViewById(R.id.sound_poly_4_part_1_english_Track_10) ;
        Poly_4_english_part_track_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_1_english_activity.this, sound_files_poly_4_english_activity_track_10.class);
                startActivity(intent);
            }
        });

        Button Poly_4_english_part_track_11 = findViewById(R.id.sound_poly_4_part_1_english_Track_11) ;
        Poly_4_english_part_track_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_1_english_activity.this, sound_files_poly_4_english_activity_track_11.class);
                startActivity(intent);
            }
        });

        Button Poly_4_english_part_track_12 = findViewById(R.id.sound_poly_4_part_1_english_Track_12) ;
        Poly_4_english_part_track_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_1_english_activity.this, sound_files_poly_4_english_activity_track_12.class);
                startActivity(intent);
            }
        });

        Button Poly_4_english_part_track_13 = findViewById(R.id.sound_poly_4_part_1_english_Track_13) ;
        Poly_4_english_part_track_13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_1_english_activity.this, sound_files_poly_4_english_activity_track_13.class);
                startActivity(intent);
            }
        });

        Button Poly_4_english_part_track_14 = findViewById(R.id.sound_poly_4_part_1_english_Track_14) ;
        Poly_4_english_part_track_14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_1_english_activity.this, sound_files_poly_4_english_activity_track_14.class);
                startActivity(intent);
            }
        });

        Button Poly_4_english_part_track_15 = findViewById(R.id.sound_poly_4_part_1_english_Track_15) ;
        Poly_4_english_part_track_15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_1_english_activity.this, sound_files_poly_4_english_activity_track_15.class);
                startActivity(intent);
            }
        });

        Button Poly_4_english_part_track_16 = findViewById(R.id.sound_poly_4_part_1_english_Track_16) ;
        Poly_4_english_part_track_16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_1_english_activity.this, sound_files_poly_4_english_activity_track_16.class);
                startActivity(intent);
            }
        });

        // The Button locals are used only to attach listeners and are not stored. After onCreate
        // returns, the buttons are reached only through the layout and their listeners.
        Button Poly_4_english_part_track_17 = findViewById(R.id.sound_poly_4_part_1_english_Track_17) ;
        Poly_4_english_part_track_17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_1_english_activity.this, sound_files_poly_4_english_activity_track_17.class);
                startActivity(intent);
            }
        });

        Button Poly_4_english_part_track_18 = findViewById(R.id.sound_poly_4_part_1_english_Track_18) ;
        Poly_4_english_part_track_18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_1_english_activity.this, sound_files_poly_4_english_activity_track_18.class);
                startActivity(intent);
            }
        });

        Button Poly_4_english_part_track_19 = findViewById(R.id.sound_poly_4_part_1_english_Track_19) ;
        Poly_4_english_part_track_19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_1_english_activity.this, sound_files_poly_4_english_activity_track_19.class);
                startActivity(intent);
            }
        });

        Button Poly_4_english_part_track_20 = findViewById(R.id.sound_poly_4_part_1_english_Track_20) ;
        Poly_4_english_part_track_20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_1_english_activity.this, sound_files_poly_4_english_activity_track_20.class);
                startActivity(intent);
            }
        });

        Button Poly_4_english_part_track_21 = findViewById(R.id.sound_poly_4_part_1_english_Track_21) ;
        Poly_4_english_part_track_21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_1_english_activity.this, sound_files_poly_4_english_activity_track_21.class);
                startActivity(intent);
            }
        });

        Button Poly_4_english_part_track_22 = findViewById(R.id.sound_poly_4_part_1_english_Track_22) ;
        Poly_4_english_part_track_22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_1_english_activity.this, sound_files_poly_4_english_activity_track_22.class);
                startActivity(intent);
            }
        });

        Button Poly_4_english_part_track_23 = findViewById(R.id.sound_poly_4_part_1_english_Track_23) ;
        Poly_4_english_part_track_23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_1_english_activity.this, sound_files_poly_4_english_activity_track_23.class);
                startActivity(intent);
            }
        });

        Button Poly_4_english_part_track_24 = findViewById(R.id.sound_poly_4_part_1_english_Track_24) ;
        Poly_4_english_part_track_24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_1_english_activity.this, sound_files_poly_4_english_activity_track_24.class);
                startActivity(intent);
            }
        });

        // Last block, with n equal to 25. The part 2 screen carries the numbering on from 26 with
        // its own ids and classes, so together the two screens span 1 to 50.
        Button Poly_4_english_part_track_25 = findViewById(R.id.sound_poly_4_part_1_english_Track_25) ;
        Poly_4_english_part_track_25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_1_english_activity.this, sound_files_poly_4_english_activity_track_25.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // The target is named explicitly rather than taken from the back stack, so Back lands on
        // sound_files_poly_4_english_activity however this screen was reached. super.onBackPressed
        // is not called, so the default handling does not run, and the finish call below does the
        // closing instead.
        Intent intent = new Intent(this, sound_files_poly_4_english_activity.class);
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The parent is started before this screen finishes, so it is in place by the time this
        // one closes.
        startActivity(intent);
        // finish is still needed when the parent is not already in this task. In that case
        // CLEAR_TOP has nothing above it to clear, and without finish this screen would remain
        // beneath the newly started parent.
        finish();
    }


}
