/*
 * Shows a menu of English track buttons and opens a separate screen for each track. onCreate
 * inflates the layout, then looks up twenty-four buttons by id. It gives each one a click listener
 * that builds an explicit Intent to the track screen with the same number and starts it. The
 * buttons share no state, so every tap is independent of the others. Back is handled in
 * onBackPressed, which returns to the parent sound-files screen instead of using the default pop.
 * The layout must be set before any lookup, because every button is found in it.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.poly_12_sound_files_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English.sound_files_poly_poly_12_english_activity_track_1;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English.sound_files_poly_poly_12_english_activity_track_10;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English.sound_files_poly_poly_12_english_activity_track_11;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English.sound_files_poly_poly_12_english_activity_track_12;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English.sound_files_poly_poly_12_english_activity_track_13;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English.sound_files_poly_poly_12_english_activity_track_14;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English.sound_files_poly_poly_12_english_activity_track_15;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English.sound_files_poly_poly_12_english_activity_track_16;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English.sound_files_poly_poly_12_english_activity_track_17;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English.sound_files_poly_poly_12_english_activity_track_18;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English.sound_files_poly_poly_12_english_activity_track_19;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English.sound_files_poly_poly_12_english_activity_track_2;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English.sound_files_poly_poly_12_english_activity_track_20;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English.sound_files_poly_poly_12_english_activity_track_21;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English.sound_files_poly_poly_12_english_activity_track_22;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English.sound_files_poly_poly_12_english_activity_track_23;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English.sound_files_poly_poly_12_english_activity_track_24;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English.sound_files_poly_poly_12_english_activity_track_3;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English.sound_files_poly_poly_12_english_activity_track_4;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English.sound_files_poly_poly_12_english_activity_track_5;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English.sound_files_poly_poly_12_english_activity_track_6;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English.sound_files_poly_poly_12_english_activity_track_7;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English.sound_files_poly_poly_12_english_activity_track_8;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English.sound_files_poly_poly_12_english_activity_track_9;

/**
 * The class holds no fields, so everything it uses lives in the inflated layout and in the
 * listeners created during onCreate.
 */
public class English_sound_files_poly_12_activity extends AppCompatActivity {
    /**
     * Runs each time the activity is created, including after a configuration change. It only
     * wires navigation and starts nothing itself, so this screen does no work until a button is
     * tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call comes first so AppCompat can restore framework state from
        // savedInstanceState before the views are built. Nothing else here reads that bundle, so a
        // recreated screen simply builds all twenty-four listeners again on the new views.
        super.onCreate(savedInstanceState);
        // Inflating this layout is what makes the ids below resolvable. If it were moved after any
        // findViewById, that lookup would return null and the following setOnClickListener would
        // throw NullPointerException.
        setContentView(R.layout.sound_files_poly_12_english_activity);

        // The cast assumes the view with this id is a Button or a subclass of it. If the layout
        // gave the id to another widget type, onCreate would fail with ClassCastException, and the
        // same holds for every lookup below.
        Button Track_1 = (Button)findViewById(R.id.sound_poly_poly_12_english_Track_1);
        // Each listener is an anonymous inner class, so it keeps a reference to this activity for
        // as long as the button holds it. That reference is how onClick can pass the outer this as
        // the Intent's Context.
        Track_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An explicit Intent names the target class directly, so no intent filter is
                // consulted. A fresh Intent is built on every tap and carries no extras, so the
                // target receives nothing from this screen beyond the launch itself.
                Intent phone = new Intent(English_sound_files_poly_12_activity.this, sound_files_poly_poly_12_english_activity_track_1.class);
                // No flags are added here, so under the default launch mode each tap stacks a new
                // track screen above this menu, and two quick taps can open two instances.
                startActivity(phone);
            }
        });
        // Track 2 repeats the Track 1 pattern. The number in the button id, the local name and the
        // target class must all agree, because a mismatch opens the wrong track screen with no
        // error.
        Button Track_2 = (Button)findViewById(R.id.sound_poly_poly_12_english_Track_2);
        Track_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent phone = new Intent(English_sound_files_poly_12_activity.this, sound_files_poly_poly_12_english_activity_track_2.class);
                startActivity(phone);
            }
        });
        Button Track_3 = (Button)findViewById(R.id.sound_poly_poly_12_english_Track_3);
        Track_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent phone = new Intent(English_sound_files_poly_12_activity.this, sound_files_poly_poly_12_english_activity_track_3.class);
                startActivity(phone);
            }
        });
        Button Track_4 = (Button)findViewById(R.id.sound_poly_poly_12_english_Track_4);
        Track_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent phone = new Intent(English_sound_files_poly_12_activity.this, sound_files_poly_poly_12_english_activity_track_4.class);
                startActivity(phone);
            }
        });
        Button Track_5 = (Button)findViewById(R.id.sound_poly_poly_12_english_Track_5);
        Track_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent phone = new Intent(English_sound_files_poly_12_activity.this, sound_files_poly_poly_12_english_activity_track_5.class);
                startActivity(phone);
            }
        });
        Button Track_6 = (Button)findViewById(R.id.sound_poly_poly_12_english_Track_6);
        Track_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent phone = new Intent(English_sound_files_poly_12_activity.this, sound_files_poly_poly_12_english_activity_track_6.class);
                startActivity(phone);
            }
        });
        Button Track_7 = (Button)findViewById(R.id.sound_poly_poly_12_english_Track_7);
        Track_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent phone = new Intent(English_sound_files_poly_12_activity.this, sound_files_poly_poly_12_english_activity_track_7.class);
                startActivity(phone);
            }
        });
        Button Track_8 = (Button)findViewById(R.id.sound_poly_poly_12_english_Track_8);
        Track_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent phone = new Intent(English_sound_files_poly_12_activity.this, sound_files_poly_poly_12_english_activity_track_8.class);
                startActivity(phone);
            }
        });
        Button Track_9 = (Button)findViewById(R.id.sound_poly_poly_12_english_Track_9);
        Track_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent phone = new Intent(English_sound_files_poly_12_activity.this, sound_files_poly_poly_12_english_activity_track_9.class);
                startActivity(phone);
            }
        });
        // From Track 10 on, the ids and classes continue the same numbering. Adding a track needs
        // a button id in the layout, an import for its screen and a block shaped like this one.
        Button Track_10 = (Button)findViewById(R.id.sound_poly_poly_12_english_Track_10);
        Track_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent phone = new Intent(English_sound_files_poly_12_activity.this, sound_files_poly_poly_12_english_activity_track_10.class);
                startActivity(phone);
            }
        });
        Button Track_11 = (Button)findViewById(R.id.sound_poly_poly_12_english_Track_11);
        Track_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent phone = new Intent(English_sound_files_poly_12_activity.this, sound_files_poly_poly_12_english_activity_track_11.class);
                startActivity(phone);
            }
        });
        Button Track_12 = (Button)findViewById(R.id.sound_poly_poly_12_english_Track_12);
        Track_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent phone = new Intent(English_sound_files_poly_12_activity.this, sound_files_poly_poly_12_english_activity_track_12.class);
                startActivity(phone);
            }
        });
        // Each local Button variable is used only to attach its listener. After onCreate returns,
        // only the view hierarchy keeps the buttons and listeners alive.
        Button Track_13 = (Button)findViewById(R.id.sound_poly_poly_12_english_Track_13);
        Track_13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent phone = new Intent(English_sound_files_poly_12_activity.this, sound_files_poly_poly_12_english_activity_track_13.class);
                startActivity(phone);
            }
        });
        Button Track_14 = (Button)findViewById(R.id.sound_poly_poly_12_english_Track_14);
        Track_14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent phone = new Intent(English_sound_files_poly_12_activity.this, sound_files_poly_poly_12_english_activity_track_14.class);
                startActivity(phone);
            }
        });
        Button Track_15 = (Button)findViewById(R.id.sound_poly_poly_12_english_Track_15);
        Track_15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent phone = new Intent(English_sound_files_poly_12_activity.this, sound_files_poly_poly_12_english_activity_track_15.class);
                startActivity(phone);
            }
        });
        Button Track_16 = (Button)findViewById(R.id.sound_poly_poly_12_english_Track_16);
        Track_16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent phone = new Intent(English_sound_files_poly_12_activity.this, sound_files_poly_poly_12_english_activity_track_16.class);
                startActivity(phone);
            }
        });
        Button Track_17 = (Button)findViewById(R.id.sound_poly_poly_12_english_Track_17);
        Track_17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent phone = new Intent(English_sound_files_poly_12_activity.this, sound_files_poly_poly_12_english_activity_track_17.class);
                startActivity(phone);
            }
        });
        Button Track_18 = (Button)findViewById(R.id.sound_poly_poly_12_english_Track_18);
        Track_18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent phone = new Intent(English_sound_files_poly_12_activity.this, sound_files_poly_poly_12_english_activity_track_18.class);
                startActivity(phone);
            }
        });
        Button Track_19 = (Button)findViewById(R.id.sound_poly_poly_12_english_Track_19);
        Track_19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent phone = new Intent(English_sound_files_poly_12_activity.this, sound_files_poly_poly_12_english_activity_track_19.class);
                startActivity(phone);
            }
        });

        // Tracks 20 to 24 follow the same shape as the earlier blocks. Their targets come from the
        // same English subpackage, so each one needs its own import at the top of the file.
        Button Track_20 = (Button)findViewById(R.id.sound_poly_poly_12_english_Track_20);
        Track_20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent phone = new Intent(English_sound_files_poly_12_activity.this, sound_files_poly_poly_12_english_activity_track_20.class);
                startActivity(phone);
            }
        });

        Button Track_21 = (Button)findViewById(R.id.sound_poly_poly_12_english_Track_21);
        Track_21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent phone = new Intent(English_sound_files_poly_12_activity.this, sound_files_poly_poly_12_english_activity_track_21.class);
                startActivity(phone);
            }
        });

        Button Track_22 = (Button)findViewById(R.id.sound_poly_poly_12_english_Track_22);
        Track_22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent phone = new Intent(English_sound_files_poly_12_activity.this, sound_files_poly_poly_12_english_activity_track_22.class);
                startActivity(phone);
            }
        });

        Button Track_23 = (Button)findViewById(R.id.sound_poly_poly_12_english_Track_23);
        Track_23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent phone = new Intent(English_sound_files_poly_12_activity.this, sound_files_poly_poly_12_english_activity_track_23.class);
                startActivity(phone);
            }
        });

        // Track 24 is the last button wired here. Any other button in the layout receives no
        // listener from this class and does nothing when tapped.
        Button Track_24 = (Button)findViewById(R.id.sound_poly_poly_12_english_Track_24);
        Track_24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent phone = new Intent(English_sound_files_poly_12_activity.this, sound_files_poly_poly_12_english_activity_track_24.class);
                startActivity(phone);
            }
        });
    }

    /**
     * Back is fully taken over here.
     */
    @Override
    public void onBackPressed()
    { Intent go = new Intent(this, poly_12_sound_files_activity.class);
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        go.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Starting the parent before finishing keeps a screen visible in the task. If the parent
        // is not on the back stack, CLEAR_TOP has nothing to clear and a new parent instance is
        // simply started on top.
        startActivity(go);
        // Because super.onBackPressed is never called, this finish call is the only thing that
        // closes the menu on back. Without it, the menu would stay in the task under the parent
        // and reappear when the user backs out of the parent.
        finish();
    }
}
