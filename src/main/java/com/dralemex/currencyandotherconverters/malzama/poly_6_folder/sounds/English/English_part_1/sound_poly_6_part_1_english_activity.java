/*
 * Shows a screen of 49 buttons, each of which opens its own activity when tapped, and overrides
 * Back so that it always leads to the main English sounds activity. The work happens in onCreate.
 * The layout is inflated first. Then each button is looked up by its id and given a click listener
 * that builds an explicit Intent for its matching track class and starts it. No state is kept
 * between calls, and the buttons are local variables, so nothing outside onCreate can reach them.
 * onBackPressed does not depend on the buttons: it replaces the default back behavior with a fresh
 * launch of the parent screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.sound_files_poly_6_english_main_activity;

/**
 * An AppCompatActivity with no fields, so all of its behavior sits in the two lifecycle overrides
 * below. The track activities it opens are named without an import, so they must live in this same
 * package. The parent screen is imported from the sounds package one level up.
 */
public class sound_poly_6_part_1_english_activity extends AppCompatActivity {
    /**
     * Runs each time the activity is created, including a fresh creation after a configuration
     * change such as rotation, so the listeners are attached again every time. The saved bundle is
     * passed on to the superclass but never read here, because the screen has no state of its own
     * to restore.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This call must come before anything else, because AppCompat sets up its window and theme
        // here, and Android throws if an activity's onCreate does not reach the superclass.
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call. If the lookups ran first they
        // would search an empty window and return null, and the setOnClickListener calls would
        // then throw a NullPointerException.
        setContentView(R.layout.sound_files_poly_6_english_part_1_activity);

        // Each block from here down has one shape: find the button by an id ending in Track_N,
        // then attach a listener that opens the class ending in track_N. The id must exist in the
        // layout set above, otherwise findViewById returns null and the next line crashes the
        // screen as it opens.
        Button btn1 = findViewById(R.id.sound_poly_6_part_1_english_Track_1);
        // An anonymous listener class is used, so each button gets its own listener object, and
        // that object holds an implicit reference to this activity. A listener lives only as long
        // as the view it is attached to.
        btn1.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // The this is qualified with the outer class name because a bare this here would
                // be the listener, which is not a Context and would not compile as the Intent's
                // first argument. The Intent is explicit, naming the target class directly, and it
                // carries no extras, so the opened screen learns which track it is only from its
                // own class.
                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_1.class);
                // Nothing calls finish after starting the track, so this screen stays on the back
                // stack beneath it. A track screen that keeps the default Back behavior therefore
                // returns here.
                startActivity(i);

            }

        });
        // Same pattern for track 2. Only the id suffix and the class suffix change, and they have
        // to be kept in step by hand, because the compiler cannot check that Track_2 and track_2
        // refer to the same item.
        Button btn2 = findViewById(R.id.sound_poly_6_part_1_english_Track_2);
        btn2.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // No Intent flags are set, so tapping the same button twice quickly can push two
                // copies of the track screen, unless the target's declared launch mode prevents
                // that.
                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_2.class);
                startActivity(i);

            }

        });
        // The order of the blocks does not matter at run time. Each listener is independent, and
        // attaching them in a different order would change nothing the user sees.
        Button btn3 = findViewById(R.id.sound_poly_6_part_1_english_Track_3);
        btn3.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_3.class);
                // Every target class must also be declared as an activity in the app manifest.
                // Otherwise startActivity throws ActivityNotFoundException when this button is
                // tapped, not when the screen opens.
                startActivity(i);

            }

        });
        // Button is the declared type, so the views with these ids must be Buttons or subclasses
        // of Button. A different view type would throw ClassCastException at this assignment.
        Button btn4 = findViewById(R.id.sound_poly_6_part_1_english_Track_4);
        btn4.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_4.class);
                startActivity(i);

            }

        });
        Button btn5 = findViewById(R.id.sound_poly_6_part_1_english_Track_5);
        btn5.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_5.class);
                startActivity(i);

            }

        });
        Button btn6 = findViewById(R.id.sound_poly_6_part_1_english_Track_6);
        btn6.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_6.class);
                startActivity(i);

            }

        });
        Button btn7 = findViewById(R.id.sound_poly_6_part_1_english_Track_7);
        btn7.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_7.class);
                startActivity(i);

            }

        });
        Button btn8 = findViewById(R.id.sound_poly_6_part_1_english_Track_8);
        btn8.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_8.class);
                startActivity(i);

            }

        });
        Button btn9 = findViewById(R.id.sound_poly_6_part_1_english_Track_9);
        btn9.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_9.class);
                startActivity(i);

            }

        });
        // From two-digit numbers on, the suffixes are plain decimals without padding, so button 10
        // maps to track_10, not track_010. The same holds up to 49.
        Button btn10 = findViewById(R.id.sound_poly_6_part_1_english_Track_10);
        btn10.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_10.class);
                startActivity(i);

            }

        });
        Button btn11 = findViewById(R.id.sound_poly_6_part_1_english_Track_11);
        btn11.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_11.class);
                // startActivity only asks the system to launch the screen. It returns straight
                // away and the track screen appears afterwards, so any code placed after it in
                // onClick would run while this screen is still showing.
                startActivity(i);

            }

        });
        Button btn12 = findViewById(R.id.sound_poly_6_part_1_english_Track_12);
        btn12.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_12.class);
                startActivity(i);

            }

        });
        Button btn13 = findViewById(R.id.sound_poly_6_part_1_english_Track_13);
        btn13.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_13.class);
                startActivity(i);

            }

        });
        Button btn14 = findViewById(R.id.sound_poly_6_part_1_english_Track_14);
        btn14.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_14.class);
                startActivity(i);

            }

        });
        Button btn15 = findViewById(R.id.sound_poly_6_part_1_english_Track_15);
        btn15.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_15.class);
                startActivity(i);

            }

        });
        Button btn16 = findViewById(R.id.sound_poly_6_part_1_english_Track_16);
        btn16.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // The listener ignores its View argument v, because each listener is already bound
                // to one button and needs nothing from the view that was clicked.
                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_16.class);
                startActivity(i);

            }

        });
        Button btn17 = findViewById(R.id.sound_poly_6_part_1_english_Track_17);
        btn17.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_17.class);
                startActivity(i);

            }

        });
        Button btn18 = findViewById(R.id.sound_poly_6_part_1_english_Track_18);
        btn18.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_18.class);
                startActivity(i);

            }

        });
        Button btn19 = findViewById(R.id.sound_poly_6_part_1_english_Track_19);
        btn19.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_19.class);
                startActivity(i);

            }

        });
        // If any id used here is removed from the layout, onCreate fails for the whole screen, not
        // just for that track. Every lookup happens in onCreate, before the user can tap anything.
        Button btn20 = findViewById(R.id.sound_poly_6_part_1_english_Track_20);
        btn20.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_20.class);
                startActivity(i);

            }

        });
        Button btn21 = findViewById(R.id.sound_poly_6_part_1_english_Track_21);
        btn21.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_21.class);
                startActivity(i);

            }

        });
        Button btn22 = findViewById(R.id.sound_poly_6_part_1_english_Track_22);
        btn22.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_22.class);
                startActivity(i);

            }

        });
        Button btn23 = findViewById(R.id.sound_poly_6_part_1_english_Track_23);
        btn23.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_23.class);
                startActivity(i);

            }

        });
        Button btn24 = findViewById(R.id.sound_poly_6_part_1_english_Track_24);
        btn24.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_24.class);
                startActivity(i);

            }

        });
        Button btn25 = findViewById(R.id.sound_poly_6_part_1_english_Track_25);
        btn25.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_25.class);
                startActivity(i);

            }

        });
        Button btn26 = findViewById(R.id.sound_poly_6_part_1_english_Track_26);
        btn26.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_26.class);
                startActivity(i);

            }

        });
        Button btn27 = findViewById(R.id.sound_poly_6_part_1_english_Track_27);
        btn27.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_27.class);
                startActivity(i);

            }

        });
        Button btn28 = findViewById(R.id.sound_poly_6_part_1_english_Track_28);
        btn28.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_28.class);
                startActivity(i);

            }

        });
        Button btn29 = findViewById(R.id.sound_poly_6_part_1_english_Track_29);
        btn29.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_29.class);
                startActivity(i);

            }

        });
        // The tracks are independent of one another. No listener reads or writes shared data, so
        // any button can be tapped in any order and as often as wanted.
        Button btn30 = findViewById(R.id.sound_poly_6_part_1_english_Track_30);
        btn30.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_30.class);
                startActivity(i);

            }

        });
        Button btn31 = findViewById(R.id.sound_poly_6_part_1_english_Track_31);
        btn31.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_31.class);
                startActivity(i);

            }

        });
        Button btn32 = findViewById(R.id.sound_poly_6_part_1_english_Track_32);
        btn32.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_32.class);
                startActivity(i);

            }

        });
        Button btn33 = findViewById(R.id.sound_poly_6_part_1_english_Track_33);
        btn33.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_33.class);
                startActivity(i);

            }

        });
        Button btn34 = findViewById(R.id.sound_poly_6_part_1_english_Track_34);
        btn34.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_34.class);
                startActivity(i);

            }

        });
        Button btn35 = findViewById(R.id.sound_poly_6_part_1_english_Track_35);
        btn35.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_35.class);
                startActivity(i);

            }

        });
        Button btn36 = findViewById(R.id.sound_poly_6_part_1_english_Track_36);
        btn36.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_36.class);
                startActivity(i);

            }

        });
        Button btn37 = findViewById(R.id.sound_poly_6_part_1_english_Track_37);
        btn37.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_37.class);
                startActivity(i);

            }

        });
        Button btn38 = findViewById(R.id.sound_poly_6_part_1_english_Track_38);
        btn38.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_38.class);
                startActivity(i);

            }

        });
        Button btn39 = findViewById(R.id.sound_poly_6_part_1_english_Track_39);
        btn39.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_39.class);
                startActivity(i);

            }

        });
        // Each Intent is created fresh inside onClick rather than once in onCreate, so one launch
        // cannot leave anything behind that affects the next.
        Button btn40 = findViewById(R.id.sound_poly_6_part_1_english_Track_40);
        btn40.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_40.class);
                startActivity(i);

            }

        });
        Button btn41 = findViewById(R.id.sound_poly_6_part_1_english_Track_41);
        btn41.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_41.class);
                startActivity(i);

            }

        });
        Button btn42 = findViewById(R.id.sound_poly_6_part_1_english_Track_42);
        btn42.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_42.class);
                startActivity(i);

            }

        });
        Button btn43 = findViewById(R.id.sound_poly_6_part_1_english_Track_43);
        btn43.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_43.class);
                startActivity(i);

            }

        });
        Button btn44 = findViewById(R.id.sound_poly_6_part_1_english_Track_44);
        btn44.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_44.class);
                startActivity(i);

            }

        });
        Button btn45 = findViewById(R.id.sound_poly_6_part_1_english_Track_45);
        btn45.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_45.class);
                startActivity(i);

            }

        });
        Button btn46 = findViewById(R.id.sound_poly_6_part_1_english_Track_46);
        btn46.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_46.class);
                startActivity(i);

            }

        });
        Button btn47 = findViewById(R.id.sound_poly_6_part_1_english_Track_47);
        btn47.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_47.class);
                startActivity(i);

            }

        });
        Button btn48 = findViewById(R.id.sound_poly_6_part_1_english_Track_48);
        btn48.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_48.class);
                startActivity(i);

            }

        });
        // This is the last button; the track ids this screen uses end at 49. Adding a track means
        // four steps: add a button with the next id to the layout, add a new activity class in
        // this package, give it a manifest entry, and add one more block here.
        Button btn49 = findViewById(R.id.sound_poly_6_part_1_english_Track_49);
        btn49.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(sound_poly_6_part_1_english_activity.this, sound_files_poly_6_english_activity_track_49.class);
                startActivity(i);

            }

        });
    }
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // This explicitly starts the main English sounds activity instead of returning to whatever
        // screen opened this one.
        Intent intent = new Intent(this, sound_files_poly_6_english_main_activity.class);
        // FLAG_ACTIVITY_CLEAR_TOP makes Android look for a main English sounds activity already in
        // this task. If one exists, every activity above it, this one included, is finished. With
        // the default launch mode that old instance is also finished and recreated, so it receives
        // this Intent in a new onCreate. If none exists, a new one is simply pushed on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The default super.onBackPressed is never called, so the usual pop of this screen does
        // not happen. This explicit start is the whole of the back behavior.
        startActivity(intent);
        // finish covers the case where no parent instance was in the task. The new parent then
        // sits above this screen, and without finish this screen would remain underneath it and
        // reappear on the next Back. When CLEAR_TOP has already finished this screen, the extra
        // call changes nothing.
        finish();
    }
}
