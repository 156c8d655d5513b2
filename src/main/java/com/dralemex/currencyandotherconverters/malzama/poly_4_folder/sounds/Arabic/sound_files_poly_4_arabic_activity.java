/*
 * Builds a menu screen of twenty-one buttons, each of which opens its own track screen. onCreate
 * inflates the layout, finds every button by ID and attaches a listener that starts the matching
 * track activity with an explicit intent. No state is shared between the listeners. Back is
 * overridden so that leaving this screen goes to the poly 4 main screen rather than to whatever
 * lies below it in the task.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.Arabic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sound_files_poly_4_main_activity;

/**
 * Holds no fields; every button reference is a local of onCreate, so each anonymous listener keeps
 * only its implicit reference to this enclosing activity.
 */
public class sound_files_poly_4_arabic_activity extends AppCompatActivity {

    /**
     * Runs on every creation of the activity, including recreation after a configuration change,
     * so all listeners are rebuilt each time; savedInstanceState is only forwarded to the
     * superclass.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call must come first so AppCompatActivity can set up its window and
        // theme; an onCreate that skips it fails with SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, because until then there is
        // no content view and the lookups return null.
        setContentView(R.layout.sound_files_poly_4_arabic_activity);

        // Every block has the same shape: find the button by its Track_n ID, then attach a click
        // listener. If an ID is missing from this layout, findViewById returns null,
        // setOnClickListener throws a NullPointerException, and onCreate stops before the later
        // buttons are wired.
        Button arabicButtonTrack1 = (Button) findViewById(R.id.sound_poly_4_arabic_Track_1);
        arabicButtonTrack1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The qualified Activity.this is needed because a plain this inside the anonymous
                // listener would be the listener, which is not a Context. The intent carries no
                // extras or flags, and this activity is not finished, so the track screen is
                // pushed on top of it.
                Intent intent = new Intent(sound_files_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_1.class);
                startActivity(intent);
            }
        });

        // In every block, button n opens track class n. Adding a track means adding a new ID to
        // the layout, a new track activity registered in the manifest (otherwise startActivity
        // throws ActivityNotFoundException), and one more block here.
        Button arabictButtonTrack2 = (Button) findViewById(R.id.sound_poly_4_arabic_Track_2);
        arabictButtonTrack2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(sound_files_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_2.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack3 = (Button) findViewById(R.id.sound_poly_4_arabic_Track_3);
        arabicButtonTrack3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(sound_files_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_3.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack4 = (Button) findViewById(R.id.sound_poly_4_arabic_Track_4);
        arabicButtonTrack4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(sound_files_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_4.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack5 = (Button) findViewById(R.id.sound_poly_4_arabic_Track_5);
        arabicButtonTrack5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(sound_files_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_5.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack6 = (Button) findViewById(R.id.sound_poly_4_arabic_Track_6);
        arabicButtonTrack6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(sound_files_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_6.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack7 = (Button) findViewById(R.id.sound_poly_4_arabic_Track_7);
        arabicButtonTrack7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(sound_files_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_7.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack8 = (Button) findViewById(R.id.sound_poly_4_arabic_Track_8);
        arabicButtonTrack8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_files_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_8.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack9 = (Button) findViewById(R.id.sound_poly_4_arabic_Track_9);
        arabicButtonTrack9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(sound_files_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_9.class);
                startActivity(intent);

            }
        });

        Button arabicButtonTrack10 = (Button) findViewById(R.id.sound_poly_4_arabic_Track_10);
        arabicButtonTrack10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(sound_files_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_10.class);
                startActivity(intent);

            }
        });

        // From here on the cast is dropped: AndroidX's findViewById is generic, so the type is
        // inferred from the declared Button variable and the result is the same as with the cast.
        // A non-Button view under this ID would still throw ClassCastException at this assignment.
        Button arabicButtonTrack11 =  findViewById(R.id.sound_poly_4_arabic_Track_11);
        arabicButtonTrack11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_files_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_11.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack12 =  findViewById(R.id.sound_poly_4_arabic_Track_12);
        arabicButtonTrack12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_files_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_12.class);
                startActivity(intent);

            }
        });

        Button arabicButtonTrack13 =  findViewById(R.id.sound_poly_4_arabic_Track_13);
        arabicButtonTrack13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_files_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_13.class);
                startActivity(intent);

            }
        });

        Button arabicButtonTrack14 =  findViewById(R.id.sound_poly_4_arabic_Track_14);
        arabicButtonTrack14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_files_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_14.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack15 =  findViewById(R.id.sound_poly_4_arabic_Track_15);
        arabicButtonTrack15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_files_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_15.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack16 =  findViewById(R.id.sound_poly_4_arabic_Track_16);
        arabicButtonTrack16.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_files_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_16.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack17 =  findViewById(R.id.sound_poly_4_arabic_Track_17);
        arabicButtonTrack17.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_files_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_17.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack18 =  findViewById(R.id.sound_poly_4_arabic_Track_18);
        arabicButtonTrack18.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_files_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_18.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack19 =  findViewById(R.id.sound_poly_4_arabic_Track_19);
        arabicButtonTrack19.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_files_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_19.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack20 =  findViewById(R.id.sound_poly_4_arabic_Track_20);
        arabicButtonTrack20.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(sound_files_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_20.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack21 =  findViewById(R.id.sound_poly_4_arabic_Track_21);
        arabicButtonTrack21.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Track 21 is the last one wired; any other button in the layout gets no listener
                // from this method and does nothing when tapped.
                Intent intent = new Intent(sound_files_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_21.class);
                startActivity(intent);
            }
        });

    }
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default pop of this activity is replaced
        // entirely by this explicit navigation.
        Intent intent1 = new Intent(this, sound_files_poly_4_main_activity.class);
        // With CLEAR_TOP, if a main-screen instance is already in this task, every activity above
        // it, including this screen and any track screens, is finished. Unless that instance is
        // single-top, it is also finished and recreated to receive the intent. If there is no such
        // instance, a new one is simply started.
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent1);
        // finish() covers the case where no main screen was in the task: CLEAR_TOP then clears
        // nothing, and without finish() this screen would stay in the stack beneath the new one.
        finish();
    }


}
