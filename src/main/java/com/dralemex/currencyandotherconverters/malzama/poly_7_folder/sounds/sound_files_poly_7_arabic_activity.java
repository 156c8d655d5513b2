/*
 * Arabic track menu: onCreate inflates the layout and gives each track button its own listener
 * that starts that track's activity on top of this one, and Back is redirected to the sounds main
 * menu. The listeners share no state; each one only uses the activity as the Context for a new
 * Intent.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic.sound_files_poly_7_arabic_activity_track_1;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic.sound_files_poly_7_arabic_activity_track_10;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic.sound_files_poly_7_arabic_activity_track_11;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic.sound_files_poly_7_arabic_activity_track_12;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic.sound_files_poly_7_arabic_activity_track_13;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic.sound_files_poly_7_arabic_activity_track_14;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic.sound_files_poly_7_arabic_activity_track_15;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic.sound_files_poly_7_arabic_activity_track_16;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic.sound_files_poly_7_arabic_activity_track_17;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic.sound_files_poly_7_arabic_activity_track_18;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic.sound_files_poly_7_arabic_activity_track_19;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic.sound_files_poly_7_arabic_activity_track_2;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic.sound_files_poly_7_arabic_activity_track_20;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic.sound_files_poly_7_arabic_activity_track_21;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic.sound_files_poly_7_arabic_activity_track_22;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic.sound_files_poly_7_arabic_activity_track_23;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic.sound_files_poly_7_arabic_activity_track_24;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic.sound_files_poly_7_arabic_activity_track_3;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic.sound_files_poly_7_arabic_activity_track_4;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic.sound_files_poly_7_arabic_activity_track_5;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic.sound_files_poly_7_arabic_activity_track_6;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic.sound_files_poly_7_arabic_activity_track_7;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic.sound_files_poly_7_arabic_activity_track_8;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic.sound_files_poly_7_arabic_activity_track_9;

/**
 * Menu of 24 buttons, one per Arabic track. Button id sound_poly_7_arabic_Track_N starts
 * sound_files_poly_7_arabic_activity_track_N.
 */
public class sound_files_poly_7_arabic_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or every lookup returns null.
        setContentView(R.layout.sound_files_poly_7_arabic_activity);

        // open sound to all
        Button sound_arabic_sound_Track_1_poly_7 = (Button)findViewById(R.id.sound_poly_7_arabic_Track_1);
        sound_arabic_sound_Track_1_poly_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_1.class);
                startActivity(i);
            }
        });
        // The imports list tracks 10 to 19 before 2 because they are sorted as text, but the
        // wiring here follows numeric order, e.g. id Track_2 goes to class track_2.
        Button sound_arabic_sound_Track_2_poly_7 = (Button)findViewById(R.id.sound_poly_7_arabic_Track_2);
        sound_arabic_sound_Track_2_poly_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_2.class);
                startActivity(i);
            }
        });
        // The cast to Button throws ClassCastException if the view with this id is some other
        // widget; the listener itself uses nothing specific to Button.
        Button sound_arabic_sound_Track_3_poly_7 = (Button)findViewById(R.id.sound_poly_7_arabic_Track_3);
        sound_arabic_sound_Track_3_poly_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_3.class);
                startActivity(i);
            }
        });
        // The outer activity reference, sound_files_poly_7_arabic_activity.this, is the Context
        // for the Intent, because a bare this would mean the anonymous listener.
        Button sound_arabic_sound_Track_4_poly_7 = (Button)findViewById(R.id.sound_poly_7_arabic_Track_4);
        sound_arabic_sound_Track_4_poly_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_4.class);
                startActivity(i);
            }
        });
        // startActivity puts the track screen above this menu, so this menu stays in the back
        // stack beneath it.
        Button sound_arabic_sound_Track_5_poly_7 = (Button)findViewById(R.id.sound_poly_7_arabic_Track_5);
        sound_arabic_sound_Track_5_poly_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_5.class);
                startActivity(i);
            }
        });
        // No extras are added to the Intent, so which sound plays is decided entirely by the
        // target class.
        Button sound_arabic_sound_Track_6_poly_7 = (Button)findViewById(R.id.sound_poly_7_arabic_Track_6);
        sound_arabic_sound_Track_6_poly_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_6.class);
                startActivity(i);
            }
        });
        // The buttons are locals; once onCreate returns, only the view tree and the attached
        // listeners refer to them.
        Button sound_arabic_sound_Track_7_poly_7 = (Button)findViewById(R.id.sound_poly_7_arabic_Track_7);
        sound_arabic_sound_Track_7_poly_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_7.class);
                startActivity(i);
            }
        });
        // A wrong pairing, such as id Track_8 wired to class track_9, still compiles; it only
        // shows when the button is tapped.
        Button sound_arabic_sound_Track_8_poly_7 = (Button)findViewById(R.id.sound_poly_7_arabic_Track_8);
        sound_arabic_sound_Track_8_poly_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_8.class);
                startActivity(i);
            }
        });
        // Track 9 is the last single-digit pairing; from 10 on, both the id and the class carry
        // two digits.
        Button sound_arabic_sound_Track_9_poly_7 = (Button)findViewById(R.id.sound_poly_7_arabic_Track_9);
        sound_arabic_sound_Track_9_poly_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_9.class);
                startActivity(i);
            }
        });
        // Track 10: id sound_poly_7_arabic_Track_10 maps to
        // sound_files_poly_7_arabic_activity_track_10, the same N in both.
        Button sound_arabic_sound_Track_10_poly_7 = (Button)findViewById(R.id.sound_poly_7_arabic_Track_10);
        sound_arabic_sound_Track_10_poly_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_10.class);
                startActivity(i);
            }
        });
        // Track 11 follows the same rule; the id uses a capital T in Track, while the class name
        // uses a lowercase track.
        Button sound_arabic_sound_Track_11_poly_7 = (Button)findViewById(R.id.sound_poly_7_arabic_Track_11);
        sound_arabic_sound_Track_11_poly_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_11.class);
                startActivity(i);
            }
        });
        // Track 12: each tap builds a new Intent, and nothing is cached between taps.
        Button sound_arabic_sound_Track_12_poly_7 = (Button)findViewById(R.id.sound_poly_7_arabic_Track_12);
        sound_arabic_sound_Track_12_poly_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_12.class);
                startActivity(i);
            }
        });
        // If the target class is not declared in the manifest, startActivity throws
        // ActivityNotFoundException, which is not caught here.
        Button sound_arabic_sound_Track_13_poly_7 = (Button)findViewById(R.id.sound_poly_7_arabic_Track_13);
        sound_arabic_sound_Track_13_poly_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_13.class);
                startActivity(i);
            }
        });
        // Track 14: clicks run on the main thread; startActivity returns at once, and the new
        // screen appears after this callback ends.
        Button sound_arabic_sound_Track_14_poly_7 = (Button)findViewById(R.id.sound_poly_7_arabic_Track_14);
        sound_arabic_sound_Track_14_poly_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_14.class);
                startActivity(i);
            }
        });
        // Track 15 is wired just like the others, with N = 15 in the local name, the id and the
        // class.
        Button sound_arabic_sound_Track_15_poly_7 = (Button)findViewById(R.id.sound_poly_7_arabic_Track_15);
        sound_arabic_sound_Track_15_poly_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_15.class);
                startActivity(i);
            }
        });
        Button sound_arabic_sound_Track_16_poly_7 = (Button)findViewById(R.id.sound_poly_7_arabic_Track_16);
        sound_arabic_sound_Track_16_poly_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_16.class);
                startActivity(i);
            }
        });
        // Track 17: the listener is attached once in onCreate, and a recreated activity wires it
        // again from scratch.
        Button sound_arabic_sound_Track_17_poly_7 = (Button)findViewById(R.id.sound_poly_7_arabic_Track_17);
        sound_arabic_sound_Track_17_poly_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_17.class);
                startActivity(i);
            }
        });
        Button sound_arabic_sound_Track_18_poly_7 = (Button)findViewById(R.id.sound_poly_7_arabic_Track_18);
        sound_arabic_sound_Track_18_poly_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_18.class);
                startActivity(i);
            }
        });
        Button sound_arabic_sound_Track_19_poly_7 = (Button)findViewById(R.id.sound_poly_7_arabic_Track_19);
        sound_arabic_sound_Track_19_poly_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_19.class);
                startActivity(i);
            }
        });
        // Track 20: the import, the layout id and this block all carry 20 and must agree.
        Button sound_arabic_sound_Track_20_poly_7 = (Button)findViewById(R.id.sound_poly_7_arabic_Track_20);
        sound_arabic_sound_Track_20_poly_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_20.class);
                startActivity(i);
            }
        });
        Button sound_arabic_sound_Track_21_poly_7 = (Button)findViewById(R.id.sound_poly_7_arabic_Track_21);
        sound_arabic_sound_Track_21_poly_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_21.class);
                startActivity(i);
            }
        });
        Button sound_arabic_sound_Track_22_poly_7 = (Button)findViewById(R.id.sound_poly_7_arabic_Track_22);
        sound_arabic_sound_Track_22_poly_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_22.class);
                startActivity(i);
            }
        });
        Button sound_arabic_sound_Track_23_poly_7 = (Button)findViewById(R.id.sound_poly_7_arabic_Track_23);
        sound_arabic_sound_Track_23_poly_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_23.class);
                startActivity(i);
            }
        });
        // Track 24 is the last; adding a track 25 needs a new import, a new button id in the
        // layout and another block here.
        Button sound_arabic_sound_Track_24_poly_7 = (Button)findViewById(R.id.sound_poly_7_arabic_Track_24);
        sound_arabic_sound_Track_24_poly_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_files_poly_7_arabic_activity.this, sound_files_poly_7_arabic_activity_track_24.class);
                startActivity(i);
            }
        });

    }
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the default back handling is fully replaced.
        Intent i = new Intent(this, sound_files_poly_7_main_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        // finish() also removes this menu when the sounds main screen was not already in the task
        // and CLEAR_TOP has nothing to clear.
        finish();
    }
}
