/*
 * Builds a menu screen of twenty-one buttons, each opening one track activity from the Arabic
 * subpackage, which is why those classes are imported one by one. onCreate inflates the
 * sound_files_poly_4_arabic_activity layout, finds each Track_n button by ID and attaches a
 * listener that starts the matching track with an explicit intent. The listeners share no state.
 * Back is overridden to return to the poly 4 main screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sound_files_poly_4_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.Arabic.sound_files_poly_4_arabic_activity_track_1;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.Arabic.sound_files_poly_4_arabic_activity_track_10;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.Arabic.sound_files_poly_4_arabic_activity_track_11;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.Arabic.sound_files_poly_4_arabic_activity_track_12;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.Arabic.sound_files_poly_4_arabic_activity_track_13;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.Arabic.sound_files_poly_4_arabic_activity_track_14;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.Arabic.sound_files_poly_4_arabic_activity_track_15;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.Arabic.sound_files_poly_4_arabic_activity_track_16;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.Arabic.sound_files_poly_4_arabic_activity_track_17;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.Arabic.sound_files_poly_4_arabic_activity_track_18;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.Arabic.sound_files_poly_4_arabic_activity_track_19;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.Arabic.sound_files_poly_4_arabic_activity_track_2;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.Arabic.sound_files_poly_4_arabic_activity_track_20;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.Arabic.sound_files_poly_4_arabic_activity_track_21;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.Arabic.sound_files_poly_4_arabic_activity_track_3;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.Arabic.sound_files_poly_4_arabic_activity_track_4;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.Arabic.sound_files_poly_4_arabic_activity_track_5;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.Arabic.sound_files_poly_4_arabic_activity_track_6;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.Arabic.sound_files_poly_4_arabic_activity_track_7;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.Arabic.sound_files_poly_4_arabic_activity_track_8;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.Arabic.sound_files_poly_4_arabic_activity_track_9;

/**
 * Declares no fields; the buttons exist only as locals of onCreate, and each anonymous listener
 * holds just the implicit reference to this activity, which stays reachable as long as the buttons
 * keep their listeners.
 */
public class sound_poly_4_arabic_activity extends AppCompatActivity {

    /**
     * Runs on every creation, including recreation after rotation, and rebuilds all twenty-one
     * listeners from scratch; savedInstanceState is not read here beyond being passed to the
     * superclass.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first so AppCompatActivity can install its delegate and theme; an onCreate that
        // omits it fails with SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // This class inflates sound_files_poly_4_arabic_activity rather than a layout of its own
        // name, so every lookup below depends on that layout containing all 21 Track IDs. The
        // layout must also be set before those lookups, or they return null.
        setContentView(R.layout.sound_files_poly_4_arabic_activity);

        // Each block resolves one button and gives it a listener. If an ID is absent from the
        // layout, findViewById returns null, setOnClickListener throws, and onCreate aborts before
        // the remaining buttons are wired.
        Button arabicButtonTrack1 = (Button) findViewById(R.id.sound_poly_4_arabic_Track_1);
        arabicButtonTrack1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Plain this here would be the anonymous listener, so the activity is named
                // explicitly to supply the Context. The intent has no flags or extras, and this
                // activity is not finished, so the track screen opens on top of it and this one
                // remains in the stack.
                Intent intent = new Intent(sound_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_1.class);
                startActivity(intent);
            }
        });

        // ID n leads to track class n in every block. Adding a track takes a new ID in the layout,
        // a new track activity in the Arabic package with its import here, a manifest entry
        // (without one startActivity throws ActivityNotFoundException), and one more block.
        Button arabictButtonTrack2 = (Button) findViewById(R.id.sound_poly_4_arabic_Track_2);
        arabictButtonTrack2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(sound_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_2.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack3 = (Button) findViewById(R.id.sound_poly_4_arabic_Track_3);
        arabicButtonTrack3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(sound_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_3.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack4 = (Button) findViewById(R.id.sound_poly_4_arabic_Track_4);
        arabicButtonTrack4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(sound_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_4.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack5 = (Button) findViewById(R.id.sound_poly_4_arabic_Track_5);
        arabicButtonTrack5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(sound_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_5.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack6 = (Button) findViewById(R.id.sound_poly_4_arabic_Track_6);
        arabicButtonTrack6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(sound_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_6.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack7 = (Button) findViewById(R.id.sound_poly_4_arabic_Track_7);
        arabicButtonTrack7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(sound_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_7.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack8 = (Button) findViewById(R.id.sound_poly_4_arabic_Track_8);
        arabicButtonTrack8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_8.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack9 = (Button) findViewById(R.id.sound_poly_4_arabic_Track_9);
        arabicButtonTrack9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                        Intent intent = new Intent(sound_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_9.class);
                        startActivity(intent);
            }
        });

        Button arabicButtonTrack10 = (Button) findViewById(R.id.sound_poly_4_arabic_Track_10);
        arabicButtonTrack10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(sound_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_10.class);
                startActivity(intent);
            }
        });

        // From here the cast is omitted: AndroidX's generic findViewById infers Button from the
        // variable's type, giving the same result as the cast above. A view of another type under
        // this ID would throw ClassCastException at this assignment.
        Button arabicButtonTrack11 =  findViewById(R.id.sound_poly_4_arabic_Track_11);
        arabicButtonTrack11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_11.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack12 =  findViewById(R.id.sound_poly_4_arabic_Track_12);
        arabicButtonTrack12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_12.class);
                startActivity(intent);

            }
        });

        Button arabicButtonTrack13 =  findViewById(R.id.sound_poly_4_arabic_Track_13);
        arabicButtonTrack13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_13.class);
                startActivity(intent);

            }
        });

        Button arabicButtonTrack14 =  findViewById(R.id.sound_poly_4_arabic_Track_14);
        arabicButtonTrack14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_14.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack15 =  findViewById(R.id.sound_poly_4_arabic_Track_15);
        arabicButtonTrack15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_15.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack16 =  findViewById(R.id.sound_poly_4_arabic_Track_16);
        arabicButtonTrack16.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_16.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack17 =  findViewById(R.id.sound_poly_4_arabic_Track_17);
        arabicButtonTrack17.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_17.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack18 =  findViewById(R.id.sound_poly_4_arabic_Track_18);
        arabicButtonTrack18.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_18.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack19 =  findViewById(R.id.sound_poly_4_arabic_Track_19);
        arabicButtonTrack19.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_19.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack20 =  findViewById(R.id.sound_poly_4_arabic_Track_20);
        arabicButtonTrack20.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(sound_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_20.class);
                startActivity(intent);
            }
        });

        Button arabicButtonTrack21 =  findViewById(R.id.sound_poly_4_arabic_Track_21);
        arabicButtonTrack21.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Track 21 is the last target wired; any further buttons the layout might hold
                // receive no listener from this method.
                Intent intent = new Intent(sound_poly_4_arabic_activity.this, sound_files_poly_4_arabic_activity_track_21.class);
                startActivity(intent);
            }
        });

    }
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // Because super.onBackPressed is not called, the default behaviour of simply popping this
        // activity is replaced by this explicit navigation to the main screen.
        Intent intent1 = new Intent(this, sound_files_poly_4_main_activity.class);
        // With CLEAR_TOP, if the main screen already has an instance in this task, all activities
        // above it, including this one and any open track screens, are finished. Unless that
        // instance is single-top, it is itself recreated to receive the intent. Otherwise a fresh
        // instance is started.
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent1);
        // finish() handles the case where no main-screen instance existed: CLEAR_TOP then removes
        // nothing, and without finish() this screen would remain in the back stack below the newly
        // started main screen.
        finish();
    }


}
