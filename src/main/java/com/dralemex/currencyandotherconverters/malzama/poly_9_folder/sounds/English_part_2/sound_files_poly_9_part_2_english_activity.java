/*
 * Shows a menu of 33 buttons, each opening its own screen for one track numbered 31 through 63,
 * and sends the back key to a fixed parent listing screen. All wiring happens once, in onCreate:
 * the layout is inflated, each button is looked up by id, and a click listener is attached that
 * builds an explicit Intent for the matching track activity and starts it. The class keeps no
 * fields or shared state. Each listener captures only the outer activity, through the qualified
 * this. The one ordering requirement is that the layout is set before any button is looked up.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_sound_files_poly_9_activity;

/**
 * An AppCompatActivity subclass with no fields; all of its work is set up in onCreate and in the
 * back-key override below, and both are called by the Android framework rather than by other code
 * here.
 */
public class sound_files_poly_9_part_2_english_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call must come first: AppCompatActivity prepares its window and theme
        // support here, and the framework throws if an onCreate override never reaches it.
        super.onCreate(savedInstanceState);
        // Inflating the layout has to come before every findViewById below; until then the view
        // tree is empty, the lookups would return null and the first setOnClickListener call would
        // throw a NullPointerException.
        setContentView(R.layout.sound_files_poly_9_english_part_2_activity);
        // The local variable numbers are offset from the track ids they hold: track1 finds
        // Track_31, so trackN refers to track N + 30 for the first six buttons. The cast assumes
        // the view with this id in the inflated layout is a Button.
        Button track1 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_31);
        // Anonymous listener; it keeps no state of its own and reaches the activity only through
        // the qualified this used inside.
        track1.setOnClickListener(new View.OnClickListener() {
            // onClick ignores the clicked view passed as arg0; which track opens is fixed by the
            // listener instance attached to each button.
            public void onClick(View arg0) {
                // Explicit Intent naming the track class directly; the class sits in this same
                // package, so no import is needed, and it must be declared as an activity in the
                // app manifest or startActivity fails with ActivityNotFoundException.
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_31.class);
                // This screen is not finished here, so it stays in the back stack beneath the
                // track screen and resumes when that screen finishes.
                startActivity(newActivity);
            }

        });

        // Same pattern as above with the offset still at 30: track2 opens track 32.
        Button track2 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_32);
        track2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_32.class);
                startActivity(newActivity);
            }

        });

        // track3 opens track 33; only the id and the target class change from block to block, so
        // adding a track means copying a block and editing both numbers together.
        Button track3 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_33);
        track3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_33.class);
                startActivity(newActivity);
            }

        });

        Button track4 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_34);
        track4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_34.class);
                startActivity(newActivity);
            }

        });

        // track5 opens track 35; the id and the class must name the same number, since nothing
        // checks that they match.
        Button track5 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_35);
        track5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_35.class);
                startActivity(newActivity);
            }

        });

        // track6 opens track 36, the last button whose variable number is 30 below its track.
        Button track6 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_36);
        track6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_36.class);
                startActivity(newActivity);
            }

        });

        // This button's variable is named after its track, track_37, instead of continuing the
        // trackN series, so the variable numbers and track numbers shift apart by one more from
        // here on.
        Button track_37 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_37);
        track_37.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_37.class);
                startActivity(newActivity);
            }

        });

        // From here on the offset is 31: track7 opens track 38, track8 opens 39, and so on up to
        // track32 opening 63.
        Button track7 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_38);
        track7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_38.class);
                startActivity(newActivity);
            }

        });

        Button track8 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_39);
        track8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_39.class);
                startActivity(newActivity);
            }

        });

        Button track9 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_40);
        track9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_40.class);
                startActivity(newActivity);
            }

        });

        // track10 opens track 41, following the 31 offset (10 + 31 = 41).
        Button track10 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_41);
        track10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_41.class);
                startActivity(newActivity);
            }

        });

        Button track11 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_42);
        track11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_42.class);
                startActivity(newActivity);
            }

        });

        Button track12 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_43);
        track12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_43.class);
                startActivity(newActivity);
            }

        });

        Button track13 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_44);
        track13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_44.class);
                startActivity(newActivity);
            }

        });

        Button track14 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_45);
        track14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_45.class);
                startActivity(newActivity);
            }

        });

        Button track15 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_46);
        track15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_46.class);
                startActivity(newActivity);
            }

        });

        Button track16 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_47);
        track16.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_47.class);
                startActivity(newActivity);
            }

        });

        Button track17 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_48);
        track17.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_48.class);
                startActivity(newActivity);
            }

        });

        Button track18 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_49);
        track18.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_49.class);
                startActivity(newActivity);
            }

        });

        // track19 opens track 50; each block declares a fresh local and a fresh listener, so the
        // 33 buttons never share a listener even though the blocks differ only in their numbers.
        Button track19 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_50);
        track19.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_50.class);
                startActivity(newActivity);
            }

        });

        Button track20 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_51);
        track20.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_51.class);
                startActivity(newActivity);
            }

        });

        Button track21 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_52);
        track21.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_52.class);
                startActivity(newActivity);
            }

        });

        Button track22 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_53);
        track22.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_53.class);
                startActivity(newActivity);
            }

        });

        Button track23 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_54);
        track23.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_54.class);
                startActivity(newActivity);
            }

        });

        Button track24 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_55);
        track24.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_55.class);
                startActivity(newActivity);
            }

        });

        // track25 opens track 56 (25 + 31).
        Button track25 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_56);
        track25.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_56.class);
                startActivity(newActivity);
            }

        });

        Button track26 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_57);
        track26.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_57.class);
                startActivity(newActivity);
            }

        });

        Button track27 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_58);
        track27.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_58.class);
                startActivity(newActivity);
            }

        });

        Button track28 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_59);
        track28.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_59.class);
                startActivity(newActivity);
            }

        });

        Button track29 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_60);
        track29.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_60.class);
                startActivity(newActivity);
            }

        });

        Button track30 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_61);
        track30.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_61.class);
                startActivity(newActivity);
            }

        });

        // track31 opens track 62.
        Button track31 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_62);
        track31.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_62.class);
                startActivity(newActivity);
            }

        });

        // The last button, track32, opens track 63, the highest id looked up in this layout.
        Button track32 = (Button) findViewById(R.id.sound_poly_9_part_2_english_Track_63);
        track32.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent newActivity = new Intent(sound_files_poly_9_part_2_english_activity.this, sound_files_poly_9_part_2_english_activity_track_63.class);
                startActivity(newActivity);
            }

        });

    }

    /**
     * Each press starts the listing screen again instead.
     */
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent newActivity = new Intent(this, English_sound_files_poly_9_activity.class);
        // With the default launch mode and no FLAG_ACTIVITY_SINGLE_TOP, an existing parent
        // instance found in this task is itself finished and created anew rather than reused, so
        // its onCreate runs again.
        newActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // This override never calls super.onBackPressed, so the framework's default back behaviour
        // does not run; starting the parent explicitly takes its place.
        startActivity(newActivity);
        // finish also covers the case where no parent instance is in the task: the new parent is
        // then pushed on top, and without this call this screen would stay underneath it and
        // reappear on the next back press.
        finish();
    }
}
