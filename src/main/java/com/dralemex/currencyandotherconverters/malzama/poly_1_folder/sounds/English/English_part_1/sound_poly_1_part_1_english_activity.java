/*
 * Shows a list of 35 track buttons from its layout and opens the matching track screen on a tap;
 * for every N from 1 to 35, the button whose id ends in Track_N opens the activity class ending in
 * track_N. onCreate does all the wiring once. It inflates the layout, looks up each button by id
 * and attaches an anonymous click listener that builds an explicit intent for that track's screen.
 * The listeners share no state, and each one starts a new activity on top of this one. Back is
 * overridden to launch the English sound-files screen directly instead of popping the stack.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.sound_files_poly_1_english_activity;

/**
 * None of the 35 track classes it starts is imported, so Java resolves them in this class's own
 * package, English_part_1. Moving this class or those classes to another package breaks the build
 * unless imports are added.
 */
public class sound_poly_1_part_1_english_activity extends AppCompatActivity {

    /**
     * Runs every time an instance is created, including after a configuration change such as
     * rotation, which rebuilds the layout and attaches all 35 listeners again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView and the lookups so the AppCompat base can set up its
        // window. savedInstanceState is passed on, but nothing else here reads it, so no per-track
        // state survives recreation.
        super.onCreate(savedInstanceState);
        // The layout must be set first, because findViewById searches only the inflated view tree.
        // If any id below is missing from this layout, that lookup returns null and the following
        // setOnClickListener call throws a NullPointerException as soon as the screen opens.
        setContentView(R.layout.sound_files_poly_1_english_part_1_activity);

        // The buttons are held only in local variables. The view hierarchy keeps them alive, and
        // no listener refers to its button, so what persists after onCreate is the views and the
        // listeners attached to them.
        Button track_1=findViewById(R.id.sound_poly_1_part_1_english_Track_1);
        Button track_2=findViewById(R.id.sound_poly_1_part_1_english_Track_2);
        Button track_3=findViewById(R.id.sound_poly_1_part_1_english_Track_3);
        Button track_4=findViewById(R.id.sound_poly_1_part_1_english_Track_4);
        Button track_5=findViewById(R.id.sound_poly_1_part_1_english_Track_5);
        Button track_6=findViewById(R.id.sound_poly_1_part_1_english_Track_6);
        Button track_7=findViewById(R.id.sound_poly_1_part_1_english_Track_7);
        Button track_8=findViewById(R.id.sound_poly_1_part_1_english_Track_8);
        Button track_9=findViewById(R.id.sound_poly_1_part_1_english_Track_9);
        Button track_10=findViewById(R.id.sound_poly_1_part_1_english_Track_10);
        Button track_11=findViewById(R.id.sound_poly_1_part_1_english_Track_11);
        Button track_12=findViewById(R.id.sound_poly_1_part_1_english_Track_12);
        Button track_13=findViewById(R.id.sound_poly_1_part_1_english_Track_13);
        Button track_14=findViewById(R.id.sound_poly_1_part_1_english_Track_14);
        Button track_15=findViewById(R.id.sound_poly_1_part_1_english_Track_15);
        Button track_16=findViewById(R.id.sound_poly_1_part_1_english_Track_16);
        Button track_17=findViewById(R.id.sound_poly_1_part_1_english_Track_17);
        Button track_18=findViewById(R.id.sound_poly_1_part_1_english_Track_18);
        Button track_19=findViewById(R.id.sound_poly_1_part_1_english_Track_19);
        Button track_20=findViewById(R.id.sound_poly_1_part_1_english_Track_20);
        Button track_21=findViewById(R.id.sound_poly_1_part_1_english_Track_21);
        Button track_22=findViewById(R.id.sound_poly_1_part_1_english_Track_22);
        Button track_23=findViewById(R.id.sound_poly_1_part_1_english_Track_23);
        Button track_24=findViewById(R.id.sound_poly_1_part_1_english_Track_24);
        Button track_25=findViewById(R.id.sound_poly_1_part_1_english_Track_25);
        Button track_26=findViewById(R.id.sound_poly_1_part_1_english_Track_26);
        Button track_27=findViewById(R.id.sound_poly_1_part_1_english_Track_27);
        Button track_28=findViewById(R.id.sound_poly_1_part_1_english_Track_28);
        Button track_29=findViewById(R.id.sound_poly_1_part_1_english_Track_29);
        Button track_30=findViewById(R.id.sound_poly_1_part_1_english_Track_30);
        Button track_31=findViewById(R.id.sound_poly_1_part_1_english_Track_31);
        Button track_32=findViewById(R.id.sound_poly_1_part_1_english_Track_32);
        Button track_33=findViewById(R.id.sound_poly_1_part_1_english_Track_33);
        Button track_34=findViewById(R.id.sound_poly_1_part_1_english_Track_34);
        // This is the last lookup. The 35 lookups and listeners are written out one by one, so
        // adding a track needs a new button in the layout, a new lookup here, a new listener below
        // and a new activity class.
        Button track_35=findViewById(R.id.sound_poly_1_part_1_english_Track_35);

        // Each listener is an anonymous class, so a bare this inside onClick would mean the
        // listener. The qualified outer this supplies the activity as the Context that the Intent
        // constructor needs.
        track_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An explicit intent names the target class directly, so no intent filter is
                // involved. The target must still be declared in the app manifest, or
                // startActivity throws ActivityNotFoundException.
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_1.class);
                // No flags are added, so the launch mode declared for the target decides whether
                // repeated taps stack extra copies of the same track screen.
                startActivity(intent);
            }
        });
        // Same pattern as track 1: a tap on the button found by the id ending Track_2 starts the
        // class ending track_2. The number in the id, the local variable and the class name match
        // in every pair.
        track_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_2.class);
                startActivity(intent);
            }
        });
        track_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_3.class);
                startActivity(intent);
            }
        });
        track_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_4.class);
                startActivity(intent);
            }
        });
        track_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_5.class);
                startActivity(intent);
            }
        });
        track_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_6.class);
                startActivity(intent);
            }
        });
        track_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_7.class);
                startActivity(intent);
            }
        });
        track_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_8.class);
                startActivity(intent);
            }
        });
        track_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_9.class);
                startActivity(intent);
            }
        });
        track_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Track_10 opens track_10, not track_1. Each id and class name is a whole
                // identifier with no prefix matching, so two-digit tracks need their own pair like
                // any other.
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_10.class);
                startActivity(intent);
            }
        });
        track_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_11.class);
                startActivity(intent);
            }
        });
        track_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_12.class);
                startActivity(intent);
            }
        });
        track_13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_13.class);
                startActivity(intent);
            }
        });
        track_14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_14.class);
                startActivity(intent);
            }
        });
        track_15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_15.class);
                startActivity(intent);
            }
        });
        track_16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_16.class);
                startActivity(intent);
            }
        });
        track_17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_17.class);
                startActivity(intent);
            }
        });
        track_18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_18.class);
                startActivity(intent);
            }
        });
        track_19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_19.class);
                startActivity(intent);
            }
        });
        track_20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_20.class);
                startActivity(intent);
            }
        });
        track_21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_21.class);
                // startActivity returns at once and the track screen appears after this handler
                // finishes. This screen is paused and stopped underneath it rather than finished.
                startActivity(intent);
            }
        });
        track_22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_22.class);
                startActivity(intent);
            }
        });
        track_23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_23.class);
                startActivity(intent);
            }
        });
        track_24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_24.class);
                startActivity(intent);
            }
        });
        track_25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_25.class);
                startActivity(intent);
            }
        });
        track_26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_26.class);
                startActivity(intent);
            }
        });
        track_27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_27.class);
                startActivity(intent);
            }
        });
        track_28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_28.class);
                startActivity(intent);
            }
        });
        track_29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_29.class);
                startActivity(intent);
            }
        });
        track_30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_30.class);
                startActivity(intent);
            }
        });
        track_31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_31.class);
                startActivity(intent);
            }
        });
        track_32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_32.class);
                startActivity(intent);
            }
        });
        track_33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_33.class);
                startActivity(intent);
            }
        });
        track_34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_34.class);
                startActivity(intent);
            }
        });
        track_35.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final pair maps Track_35 to track_35. A button in the layout with no
                // listener attached here does nothing when tapped, so a new or renamed id needs a
                // matching entry.
                Intent intent=new Intent(sound_poly_1_part_1_english_activity.this, sound_files_poly_1_english_activity_track_35.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // Builds an explicit intent for the English sound-files screen instead of letting the
        // system pop the stack, so back leads to that screen regardless of what sits below this
        // one.
        Intent intent=new Intent(this, sound_files_poly_1_english_activity.class);
        // With CLEAR_TOP, if that screen is already in the task, every activity above it, this one
        // included, is finished and the target comes to the top. Without SINGLE_TOP and with a
        // standard launch mode, the existing instance is itself finished and recreated, so its
        // onCreate runs again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // If the parent screen is not in the task, a fresh instance is started on top and nothing
        // is cleared.
        startActivity(intent);
        // Removes this screen in the case where CLEAR_TOP did not, for example when the parent was
        // absent, so pressing back again does not return here. super.onBackPressed is never
        // called, so the default back handling does not run.
        finish();
    }
}
