/*
 * Presents a screen of 38 buttons, one per English track, and in onCreate wires each to start the
 * track activity with the same number, so button Track_7 opens
 * sound_files_poly_poly_11_english_activity_track_7. The listeners share nothing: each builds its
 * own explicit Intent with no extras, so the chosen track is identified only by which activity
 * class is started. The screen is opened from sound_files_poly_11_main_activity, and onBackPressed
 * sends the user back there instead of running the default Back behaviour.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sound_files_poly_11_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_1;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_10;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_11;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_12;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_13;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_14;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_15;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_16;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_17;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_18;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_19;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_2;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_20;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_21;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_22;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_23;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_24;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_25;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_26;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_27;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_28;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_29;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_3;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_30;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_31;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_32;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_33;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_34;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_35;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_36;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_37;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_38;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_4;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_5;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_6;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_7;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_8;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English.sound_files_poly_poly_11_english_activity_track_9;

public class English_sound_files_poly_11_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id looked up below has to exist in this layout, because findViewById searches only
        // the content view set here; a missing id returns null and the following
        // setOnClickListener call throws a NullPointerException.
        setContentView(R.layout.sound_files_poly_11_english_activity);



        // The blocks from here to track 38 share one shape: look up button Track_N, attach a
        // listener, and on tap start the class ending in track_N. The ids use a capital T, while
        // the class names use a lowercase track.
        Button sound_poly_poly_11_english_Track_1 = findViewById(R.id.sound_poly_poly_11_english_Track_1);
        // Each listener is an anonymous inner class, so it keeps a reference to this activity for
        // as long as the button holds it; that reference supplies the Context for the Intent
        // below.
        sound_poly_poly_11_english_Track_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain this inside onClick would be the listener, not a Context, hence the
                // qualified English_sound_files_poly_11_activity.this. The local variable reuses
                // the target class's name, but the class literal still resolves to the class,
                // because a class literal accepts only a type name.
                Intent sound_files_poly_poly_11_english_activity_track_1 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_1.class);
                // startActivity places the track screen above this list; if the target class is
                // not declared in the manifest, the call throws ActivityNotFoundException inside
                // this click.
                startActivity(sound_files_poly_poly_11_english_activity_track_1);
            }
        });

        // Track 2 differs from track 1 only in its id suffix and class suffix, and the two must
        // stay equal or the button opens the wrong track.
        Button sound_poly_poly_11_english_Track_2 = findViewById(R.id.sound_poly_poly_11_english_Track_2);
        sound_poly_poly_11_english_Track_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent carries no extras, so whatever track 2 plays is decided inside its
                // own activity class rather than passed from here.
                Intent sound_files_poly_poly_11_english_activity_track_2 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_2.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_2);
            }
        });

        // Track 3: the Button reference is local to onCreate and is never read by the listener,
        // which also ignores its View argument.
        Button sound_poly_poly_11_english_Track_3 = findViewById(R.id.sound_poly_poly_11_english_Track_3);
        sound_poly_poly_11_english_Track_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_3 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_3.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_3);
            }
        });

        // Track 4: listeners are attached in numeric order, but none depends on another, so
        // reordering these blocks changes nothing at run time.
        Button sound_poly_poly_11_english_Track_4 = findViewById(R.id.sound_poly_poly_11_english_Track_4);
        sound_poly_poly_11_english_Track_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_4 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_4.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_4);
            }
        });

        // Track 5: the imports above are sorted as text (1, 10, 11 … 19, 2, 20 …), which is why
        // their order does not follow the numeric order of these blocks.
        Button sound_poly_poly_11_english_Track_5 = findViewById(R.id.sound_poly_poly_11_english_Track_5);
        sound_poly_poly_11_english_Track_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_5 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_5.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_5);
            }
        });

        // Track 6: onClick is delivered on the main thread, so this startActivity call runs on the
        // UI thread.
        Button sound_poly_poly_11_english_Track_6 = findViewById(R.id.sound_poly_poly_11_english_Track_6);
        sound_poly_poly_11_english_Track_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_6 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_6.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_6);
            }
        });

        // Track 7 maps id sound_poly_poly_11_english_Track_7 to class
        // sound_files_poly_poly_11_english_activity_track_7; both names keep the doubled
        // poly_poly, which has to be copied exactly when a track is added.
        Button sound_poly_poly_11_english_Track_7 = findViewById(R.id.sound_poly_poly_11_english_Track_7);
        sound_poly_poly_11_english_Track_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_7 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_7.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_7);
            }
        });

        // Track 8: nothing checks whether the track 8 screen is already open, so every tap issues
        // a new startActivity call.
        Button sound_poly_poly_11_english_Track_8 = findViewById(R.id.sound_poly_poly_11_english_Track_8);
        sound_poly_poly_11_english_Track_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_8 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_8.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_8);
            }
        });

        // Track 9 is the last single-digit suffix; from track 10 on, both the id and the class end
        // in two digits.
        Button sound_poly_poly_11_english_Track_9 = findViewById(R.id.sound_poly_poly_11_english_Track_9);
        sound_poly_poly_11_english_Track_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_9 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_9.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_9);
            }
        });

        // Track 10: a misspelt id or class name here fails to compile, because R.id fields and
        // class literals are checked by the compiler, but two valid numbers swapped between id and
        // class would compile and open the wrong track.
        Button sound_poly_poly_11_english_Track_10 = findViewById(R.id.sound_poly_poly_11_english_Track_10);
        sound_poly_poly_11_english_Track_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_10 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_10.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_10);
            }
        });

        // Track 11: if this id were missing from the layout, the null lookup would throw here, and
        // onCreate would stop before tracks 12 to 38 got their listeners.
        Button sound_poly_poly_11_english_Track_11 = findViewById(R.id.sound_poly_poly_11_english_Track_11);
        sound_poly_poly_11_english_Track_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_11 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_11.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_11);
            }
        });

        // Track 12: the Intent is explicit, so no action or intent filter takes part; the system
        // starts exactly the class given.
        Button sound_poly_poly_11_english_Track_12 = findViewById(R.id.sound_poly_poly_11_english_Track_12);
        sound_poly_poly_11_english_Track_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_12 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_12.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_12);
            }
        });

        // Track 13: these listeners are created on each run of onCreate, so when the activity is
        // recreated, fresh listeners are attached to the fresh buttons.
        Button sound_poly_poly_11_english_Track_13 = findViewById(R.id.sound_poly_poly_11_english_Track_13);
        sound_poly_poly_11_english_Track_13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_13 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_13.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_13);
            }
        });

        // Track 14: startActivity is used rather than a result-returning call, so this screen gets
        // no callback when the track screen closes.
        Button sound_poly_poly_11_english_Track_14 = findViewById(R.id.sound_poly_poly_11_english_Track_14);
        sound_poly_poly_11_english_Track_14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_14 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_14.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_14);
            }
        });

        // Track 15: the button id starts with sound_, while the class and the Intent variable
        // start with sound_files_, so a text search for one form will not find the other.
        Button sound_poly_poly_11_english_Track_15 = findViewById(R.id.sound_poly_poly_11_english_Track_15);
        sound_poly_poly_11_english_Track_15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_15 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_15.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_15);
            }
        });

        // Track 16: the code sets no button text, so the label a user sees comes from the layout
        // and can disagree with the number wired here.
        Button sound_poly_poly_11_english_Track_16 = findViewById(R.id.sound_poly_poly_11_english_Track_16);
        sound_poly_poly_11_english_Track_16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_16 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_16.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_16);
            }
        });

        // Track 17 opens sound_files_poly_poly_11_english_activity_track_17; no other button
        // starts that class.
        Button sound_poly_poly_11_english_Track_17 = findViewById(R.id.sound_poly_poly_11_english_Track_17);
        sound_poly_poly_11_english_Track_17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_17 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_17.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_17);
            }
        });

        // Track 18: setOnClickListener replaces any listener already on the view, so attaching a
        // second one to this button elsewhere would override this one.
        Button sound_poly_poly_11_english_Track_18 = findViewById(R.id.sound_poly_poly_11_english_Track_18);
        sound_poly_poly_11_english_Track_18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_18 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_18.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_18);
            }
        });

        // Track 19: setOnClickListener also makes the button clickable, even if the layout had
        // turned clickability off.
        Button sound_poly_poly_11_english_Track_19 = findViewById(R.id.sound_poly_poly_11_english_Track_19);
        sound_poly_poly_11_english_Track_19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_19 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_19.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_19);
            }
        });

        // Track 20: the blocks are independent, so a track can be dropped by removing its block
        // together with its button, and its import can then go too.
        Button sound_poly_poly_11_english_Track_20 = findViewById(R.id.sound_poly_poly_11_english_Track_20);
        sound_poly_poly_11_english_Track_20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_20 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_20.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_20);
            }
        });

        // Track 21: the Intent is built inside onClick rather than in onCreate, so each tap makes
        // a new Intent object.
        Button sound_poly_poly_11_english_Track_21 = findViewById(R.id.sound_poly_poly_11_english_Track_21);
        sound_poly_poly_11_english_Track_21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_21 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_21.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_21);
            }
        });

        // Track 22 opens sound_files_poly_poly_11_english_activity_track_22, and that activity is
        // given nothing but its class.
        Button sound_poly_poly_11_english_Track_22 = findViewById(R.id.sound_poly_poly_11_english_Track_22);
        sound_poly_poly_11_english_Track_22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_22 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_22.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_22);
            }
        });

        // Track 23: the id and the class both end in 23.
        Button sound_poly_poly_11_english_Track_23 = findViewById(R.id.sound_poly_poly_11_english_Track_23);
        sound_poly_poly_11_english_Track_23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_23 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_23.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_23);
            }
        });

        // Track 24: a tap on id Track_24 leads to an Intent for class track_24 and then to
        // startActivity; no other step runs.
        Button sound_poly_poly_11_english_Track_24 = findViewById(R.id.sound_poly_poly_11_english_Track_24);
        sound_poly_poly_11_english_Track_24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_24 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_24.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_24);
            }
        });

        // Track 25 follows the same id-to-class rule as the blocks before it.
        Button sound_poly_poly_11_english_Track_25 = findViewById(R.id.sound_poly_poly_11_english_Track_25);
        sound_poly_poly_11_english_Track_25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_25 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_25.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_25);
            }
        });

        // Track 26: its lookup runs only after every earlier lookup has succeeded, since a throw
        // in any earlier block would end onCreate first.
        Button sound_poly_poly_11_english_Track_26 = findViewById(R.id.sound_poly_poly_11_english_Track_26);
        sound_poly_poly_11_english_Track_26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_26 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_26.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_26);
            }
        });

        // Track 27 opens the class ending in track_27.
        Button sound_poly_poly_11_english_Track_27 = findViewById(R.id.sound_poly_poly_11_english_Track_27);
        sound_poly_poly_11_english_Track_27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_27 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_27.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_27);
            }
        });

        // Track 28: the listener holds no per-button state, so the only thing that distinguishes
        // it from the other listeners is the class literal inside it.
        Button sound_poly_poly_11_english_Track_28 = findViewById(R.id.sound_poly_poly_11_english_Track_28);
        sound_poly_poly_11_english_Track_28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_28 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_28.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_28);
            }
        });

        // Track 29 opens the class ending in track_29.
        Button sound_poly_poly_11_english_Track_29 = findViewById(R.id.sound_poly_poly_11_english_Track_29);
        sound_poly_poly_11_english_Track_29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_29 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_29.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_29);
            }
        });

        // Track 30 is the last block before the existing note on unwired buttons.
        Button sound_poly_poly_11_english_Track_30 = findViewById(R.id.sound_poly_poly_11_english_Track_30);
        sound_poly_poly_11_english_Track_30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_30 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_30.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_30);
            }
        });

        // A button added to the layout without a block like this one does nothing when tapped.
        Button sound_poly_poly_11_english_Track_31 = findViewById(R.id.sound_poly_poly_11_english_Track_31);
        // Track 31: the listener is attached only after the lookup on the line above has returned
        // the button.
        sound_poly_poly_11_english_Track_31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_31 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_31.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_31);
            }
        });

        // Track 32 maps id suffix 32 to class suffix 32.
        Button sound_poly_poly_11_english_Track_32 = findViewById(R.id.sound_poly_poly_11_english_Track_32);
        sound_poly_poly_11_english_Track_32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_32 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_32.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_32);
            }
        });

        // Track 33 opens the class ending in track_33.
        Button sound_poly_poly_11_english_Track_33 = findViewById(R.id.sound_poly_poly_11_english_Track_33);
        sound_poly_poly_11_english_Track_33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_33 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_33.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_33);
            }
        });

        // Track 34 is wired the same way; its class is imported above like the others.
        Button sound_poly_poly_11_english_Track_34 = findViewById(R.id.sound_poly_poly_11_english_Track_34);
        sound_poly_poly_11_english_Track_34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_34 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_34.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_34);
            }
        });

        // Track 35 opens the class ending in track_35.
        Button sound_poly_poly_11_english_Track_35 = findViewById(R.id.sound_poly_poly_11_english_Track_35);
        sound_poly_poly_11_english_Track_35.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_35 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_35.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_35);
            }
        });

        // Track 36 opens the class ending in track_36.
        Button sound_poly_poly_11_english_Track_36 = findViewById(R.id.sound_poly_poly_11_english_Track_36);
        sound_poly_poly_11_english_Track_36.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_36 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_36.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_36);
            }
        });

        // Track 37 is the second-to-last button.
        Button sound_poly_poly_11_english_Track_37 = findViewById(R.id.sound_poly_poly_11_english_Track_37);
        sound_poly_poly_11_english_Track_37.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_37 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_37.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_37);
            }
        });

        // Track 38 is the final block; onCreate does no further setup after it.
        Button sound_poly_poly_11_english_Track_38 = findViewById(R.id.sound_poly_poly_11_english_Track_38);
        sound_poly_poly_11_english_Track_38.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sound_files_poly_poly_11_english_activity_track_38 = new Intent(English_sound_files_poly_11_activity.this, sound_files_poly_poly_11_english_activity_track_38.class);
                startActivity(sound_files_poly_poly_11_english_activity_track_38);
            }
        });



    }
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default pop of this screen never runs; under
        // the default launch mode, CLEAR_TOP alone finishes the existing menu instance and creates
        // it again, so its onCreate runs anew.
        startActivity(new Intent(this, sound_files_poly_11_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // finish is still needed, because if the menu is not below this screen, CLEAR_TOP clears
        // nothing and this list would otherwise stay in the stack under the new menu.
        finish();
    }
}
