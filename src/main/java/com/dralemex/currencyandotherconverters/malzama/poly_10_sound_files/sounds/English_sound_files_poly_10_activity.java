/*
 * Shows a list of 31 track buttons and opens a separate screen for whichever one is tapped.
 * onCreate inflates the layout first. It then takes each N from 1 to 31, finds the button with id
 * sound_poly_poly_10_english_Track_N, and gives it a listener that builds an explicit Intent to
 * sound_files_poly_poly_10_english_activity_track_N and starts it. The intents carry no extras, so
 * the target class alone decides what the new screen shows. No fields are kept, and every button
 * and listener is set up only inside onCreate.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_1;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_10;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_11;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_12;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_13;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_14;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_15;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_16;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_17;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_18;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_19;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_2;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_20;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_21;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_22;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_23;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_24;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_25;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_26;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_27;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_28;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_29;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_3;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_30;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_31;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_4;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_5;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_6;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_7;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_8;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English.sound_files_poly_poly_10_english_activity_track_9;

/**
 * Menu screen with no fields of its own. All of its wiring happens once in onCreate, and a
 * recreated instance (after rotation, for example) repeats that wiring from scratch.
 */
public class English_sound_files_poly_10_activity extends AppCompatActivity
{

    /**
     * Wires 31 buttons in the same three steps: look up by id, attach an anonymous
     * OnClickListener, and in that listener start the matching track activity. Button N always
     * maps to track class N, so pairing an id with the wrong class would open the wrong track with
     * no error.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // These locals are declared before super.onCreate but assigned only after the layout is
        // set. Each is assigned exactly once, and the listeners never read them, so they only hold
        // the lookup result long enough to attach the listener.
        final Button sound_poly_poly_10_english_track_1btn,sound_poly_poly_10_english_track_2btn,sound_poly_poly_10_english_track_3btn;
        final Button sound_poly_poly_10_english_track_4btn,sound_poly_poly_10_english_track_5btn,sound_poly_poly_10_english_track_6btn;
        final Button sound_poly_poly_10_english_track_7btn,sound_poly_poly_10_english_track_8btn,sound_poly_poly_10_english_track_9btn;
        final Button sound_poly_poly_10_english_track_10btn,sound_poly_poly_10_english_track_11btn,sound_poly_poly_10_english_track_12btn;
        final Button sound_poly_poly_10_english_track_13btn,sound_poly_poly_10_english_track_14btn,sound_poly_poly_10_english_track_15btn;
        final Button sound_poly_poly_10_english_track_16btn,sound_poly_poly_10_english_track_17btn,sound_poly_poly_10_english_track_18btn;
        final Button sound_poly_poly_10_english_track_19btn,sound_poly_poly_10_english_track_20btn,sound_poly_poly_10_english_track_21btn;
        final Button sound_poly_poly_10_english_track_22btn,sound_poly_poly_10_english_track_23btn,sound_poly_poly_10_english_track_24btn;
        final Button sound_poly_poly_10_english_track_25btn,sound_poly_poly_10_english_track_26btn,sound_poly_poly_10_english_track_27btn;
        final Button sound_poly_poly_10_english_track_28btn,sound_poly_poly_10_english_track_29btn,sound_poly_poly_10_english_track_30btn;
        final Button sound_poly_poly_10_english_track_31btn;

        // The superclass call comes first so AppCompat can set up the window and restore any saved
        // state before the layout is inflated.
        super.onCreate(savedInstanceState);
        // Inflates the layout that holds the 31 Track ids looked up below. If an id is absent from
        // this layout, findViewById returns null and the following setOnClickListener throws
        // NullPointerException as the screen opens.
        setContentView(R.layout.sound_files_poly_10_english_activity);

        // Track 1: the layout id uses a capital T (Track_1) while the target class uses lower case
        // (track_1). Both must change together if tracks are renumbered.
        sound_poly_poly_10_english_track_1btn = findViewById(R.id.sound_poly_poly_10_english_Track_1);
        sound_poly_poly_10_english_track_1btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The outer class is named explicitly because plain this inside the anonymous
                // listener refers to the OnClickListener, which is not a Context.
                Intent intent_1 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_1.class);
                // Starts the track screen on top of this one. This screen is not finished here, so
                // it stays in the back stack beneath the track screen.
                startActivity(intent_1);
            }
        });

        // Track 2 follows the same pattern as track 1; only the id and the target class change.
        sound_poly_poly_10_english_track_2btn = findViewById(R.id.sound_poly_poly_10_english_Track_2);
        sound_poly_poly_10_english_track_2btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The Intent names its target class directly, so no intent filter is involved. The
                // class must still be declared in the app manifest, otherwise startActivity throws
                // ActivityNotFoundException.
                Intent intent_2 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_2.class);
                startActivity(intent_2);
            }
        });

        // Track 3: each listener is its own anonymous class instance, so this screen creates 31
        // separate listener objects.
        sound_poly_poly_10_english_track_3btn = findViewById(R.id.sound_poly_poly_10_english_Track_3);
        sound_poly_poly_10_english_track_3btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A fresh Intent is built on every click, so no Intent object is shared or reused
                // between taps.
                Intent intent_3 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_3.class);
                startActivity(intent_3);
            }
        });

        // Track 4: the id number and the class number are always equal in this file, from 1
        // through 31.
        sound_poly_poly_10_english_track_4btn = findViewById(R.id.sound_poly_poly_10_english_Track_4);
        sound_poly_poly_10_english_track_4btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_4 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_4.class);
                startActivity(intent_4);
            }
        });

        // Track 5: the listener reaches the activity through the qualified this rather than
        // through any local, so it does not depend on the button variable.
        sound_poly_poly_10_english_track_5btn = findViewById(R.id.sound_poly_poly_10_english_Track_5);
        sound_poly_poly_10_english_track_5btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Example: tapping the button with id Track_5 builds an Intent whose component is
                // the track_5 class and starts it.
                Intent intent_5 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_5.class);
                startActivity(intent_5);
            }
        });

        // Track 6: all 31 lookups run on the main thread during onCreate, before the screen is
        // first shown.
        sound_poly_poly_10_english_track_6btn = findViewById(R.id.sound_poly_poly_10_english_Track_6);
        sound_poly_poly_10_english_track_6btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_6 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_6.class);
                startActivity(intent_6);
            }
        });

        // Track 7: the order of these blocks has no effect on behavior, since each listener is
        // independent of the others.
        sound_poly_poly_10_english_track_7btn = findViewById(R.id.sound_poly_poly_10_english_Track_7);
        sound_poly_poly_10_english_track_7btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Example: a tap on Track_7 leaves this menu in place and puts the track_7 screen
                // on top of it.
                Intent intent_7 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_7.class);
                startActivity(intent_7);
            }
        });

        // Track 8: if this block were removed, the button would still be shown but a tap would do
        // nothing, since no other listener is set on it.
        sound_poly_poly_10_english_track_8btn = findViewById(R.id.sound_poly_poly_10_english_Track_8);
        sound_poly_poly_10_english_track_8btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_8 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_8.class);
                startActivity(intent_8);
            }
        });

        // Track 9: the imports above must contain each track class used here. They are sorted as
        // strings, so track_10 to track_19 appear between track_1 and track_2.
        sound_poly_poly_10_english_track_9btn = findViewById(R.id.sound_poly_poly_10_english_Track_9);
        sound_poly_poly_10_english_track_9btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_9 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_9.class);
                startActivity(intent_9);
            }
        });

        // Track 10 is the first two-digit index. The id Track_10 and the class track_10 still
        // match exactly, with no zero padding.
        sound_poly_poly_10_english_track_10btn = findViewById(R.id.sound_poly_poly_10_english_Track_10);
        sound_poly_poly_10_english_track_10btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_10 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_10.class);
                startActivity(intent_10);
            }
        });

        // Track 11: the local intent_11 exists only inside this onClick call, like every intent_N
        // in this file.
        sound_poly_poly_10_english_track_11btn = findViewById(R.id.sound_poly_poly_10_english_Track_11);
        sound_poly_poly_10_english_track_11btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_11 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_11.class);
                startActivity(intent_11);
            }
        });

        // Track 12: the generic findViewById lets the result be assigned to Button without a cast.
        // A view of another type under this id would fail at runtime with ClassCastException.
        sound_poly_poly_10_english_track_12btn = findViewById(R.id.sound_poly_poly_10_english_Track_12);
        sound_poly_poly_10_english_track_12btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_12 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_12.class);
                startActivity(intent_12);
            }
        });

        // Track 13: lookups are not cached in fields, so the button can only be reached again
        // through another findViewById call.
        sound_poly_poly_10_english_track_13btn = findViewById(R.id.sound_poly_poly_10_english_Track_13);
        sound_poly_poly_10_english_track_13btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_13 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_13.class);
                startActivity(intent_13);
            }
        });

        // Track 14: setOnClickListener replaces any earlier listener, so running this block twice
        // would still leave a single listener on the button.
        sound_poly_poly_10_english_track_14btn = findViewById(R.id.sound_poly_poly_10_english_Track_14);
        sound_poly_poly_10_english_track_14btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_14 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_14.class);
                startActivity(intent_14);
            }
        });

        // Track 15: the same id-to-class rule applies here, Track_15 to track_15.
        sound_poly_poly_10_english_track_15btn = findViewById(R.id.sound_poly_poly_10_english_Track_15);
        sound_poly_poly_10_english_track_15btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_15 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_15.class);
                startActivity(intent_15);
            }
        });

        // Track 16: each click path is just two calls, constructing the Intent and passing it to
        // startActivity, with no check of the activity's current state.
        sound_poly_poly_10_english_track_16btn = findViewById(R.id.sound_poly_poly_10_english_Track_16);
        sound_poly_poly_10_english_track_16btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_16 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_16.class);
                startActivity(intent_16);
            }
        });

        // Track 17: no index is skipped; every index from 1 to 31 is looked up unconditionally.
        sound_poly_poly_10_english_track_17btn = findViewById(R.id.sound_poly_poly_10_english_Track_17);
        sound_poly_poly_10_english_track_17btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_17 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_17.class);
                startActivity(intent_17);
            }
        });

        // Track 18: the listener is attached right after the lookup. If this lookup returned null,
        // the crash would happen on this block, before any later button is wired.
        sound_poly_poly_10_english_track_18btn = findViewById(R.id.sound_poly_poly_10_english_Track_18);
        sound_poly_poly_10_english_track_18btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_18 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_18.class);
                startActivity(intent_18);
            }
        });

        // Track 19 is the last of the track_1x classes, which the sorted imports list just before
        // track_2.
        sound_poly_poly_10_english_track_19btn = findViewById(R.id.sound_poly_poly_10_english_Track_19);
        sound_poly_poly_10_english_track_19btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_19 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_19.class);
                startActivity(intent_19);
            }
        });

        // Track 20: adding a new track means adding its id to the layout, its class and import,
        // its manifest entry, and a block like this one.
        sound_poly_poly_10_english_track_20btn = findViewById(R.id.sound_poly_poly_10_english_Track_20);
        sound_poly_poly_10_english_track_20btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_20 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_20.class);
                startActivity(intent_20);
            }
        });

        // Track 21: the listener opens the class directly instead of passing an index, so there is
        // no lookup table to keep in sync, only these blocks.
        sound_poly_poly_10_english_track_21btn = findViewById(R.id.sound_poly_poly_10_english_Track_21);
        sound_poly_poly_10_english_track_21btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_21 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_21.class);
                startActivity(intent_21);
            }
        });

        // Track 22: startActivity returns before the track screen is created, so this click
        // handler finishes first.
        sound_poly_poly_10_english_track_22btn = findViewById(R.id.sound_poly_poly_10_english_Track_22);
        sound_poly_poly_10_english_track_22btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_22 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_22.class);
                startActivity(intent_22);
            }
        });

        // Track 23: an out-of-step pairing here, such as the id Track_23 with the class track_24,
        // would compile and run but open the wrong screen.
        sound_poly_poly_10_english_track_23btn = findViewById(R.id.sound_poly_poly_10_english_Track_23);
        sound_poly_poly_10_english_track_23btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_23 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_23.class);
                startActivity(intent_23);
            }
        });

        // Track 24: the Intent has no flags, so the track screen is added above this menu in the
        // current task.
        sound_poly_poly_10_english_track_24btn = findViewById(R.id.sound_poly_poly_10_english_Track_24);
        sound_poly_poly_10_english_track_24btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_24 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_24.class);
                startActivity(intent_24);
            }
        });

        // Track 25: this menu stays alive below the track screen, so its 31 listeners remain
        // attached while the track screen is shown.
        sound_poly_poly_10_english_track_25btn = findViewById(R.id.sound_poly_poly_10_english_Track_25);
        sound_poly_poly_10_english_track_25btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_25 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_25.class);
                startActivity(intent_25);
            }
        });

        // Track 26: same pattern, id Track_26 to class track_26.
        sound_poly_poly_10_english_track_26btn = findViewById(R.id.sound_poly_poly_10_english_Track_26);
        sound_poly_poly_10_english_track_26btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_26 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_26.class);
                startActivity(intent_26);
            }
        });

        // Track 27: each listener keeps an implicit reference to this activity through its
        // qualified this for as long as the button holds the listener.
        sound_poly_poly_10_english_track_27btn = findViewById(R.id.sound_poly_poly_10_english_Track_27);
        sound_poly_poly_10_english_track_27btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_27 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_27.class);
                startActivity(intent_27);
            }
        });

        // Track 28: same id-to-class pairing, Track_28 to track_28.
        sound_poly_poly_10_english_track_28btn = findViewById(R.id.sound_poly_poly_10_english_Track_28);
        sound_poly_poly_10_english_track_28btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_28 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_28.class);
                startActivity(intent_28);
            }
        });

        sound_poly_poly_10_english_track_29btn = findViewById(R.id.sound_poly_poly_10_english_Track_29);
        sound_poly_poly_10_english_track_29btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_29 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_29.class);
                startActivity(intent_29);
            }
        });

        sound_poly_poly_10_english_track_30btn = findViewById(R.id.sound_poly_poly_10_english_Track_30);
        sound_poly_poly_10_english_track_30btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_30 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_30.class);
                startActivity(intent_30);
            }
        });

        // Track 31 is the last index wired here. Any further Track button added to the layout
        // would appear but do nothing until a block like this is added.
        sound_poly_poly_10_english_track_31btn = findViewById(R.id.sound_poly_poly_10_english_Track_31);
        sound_poly_poly_10_english_track_31btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_31 = new Intent(English_sound_files_poly_10_activity.this, sound_files_poly_poly_10_english_activity_track_31.class);
                startActivity(intent_31);
            }
        });
    }//End of onCreate() method
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed()
    {
        // With FLAG_ACTIVITY_CLEAR_TOP, if the parent is already in the task, the screens above it
        // (this one included) are closed and the parent is brought to the front, instead of a
        // second parent being stacked on top.
        startActivity(new Intent(this, sound_files_poly_10_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Finishing here means that, when the parent was not already in the task, this menu is not
        // left beneath the newly started parent.
        finish();
    }//End of onBackPressed() method
}
