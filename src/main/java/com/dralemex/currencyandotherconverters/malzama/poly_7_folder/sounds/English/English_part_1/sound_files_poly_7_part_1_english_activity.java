/*
 * Shows a list of 85 track buttons and opens a separate screen for the chosen track, with one
 * activity class per track. onCreate inflates the layout, looks up each button by its id, and
 * attaches a click listener. Each listener only builds an explicit Intent for the matching track
 * activity and starts it. The listeners share no state with each other or with the activity, apart
 * from the activity reference they use as the Intent's context. Back is handled by starting the
 * parent list screen with FLAG_ACTIVITY_CLEAR_TOP and finishing this screen, in place of the
 * default back behaviour.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English_sound_files_poly_7_activity;

/**
 * Declares no fields, so nothing needs saving when Android recreates it. A rotation simply reruns
 * onCreate, which wires all 85 buttons again on the new views.
 */
public class sound_files_poly_7_part_1_english_activity extends AppCompatActivity
{
    /**
     * Wires every button once for each creation of the activity. The order of the blocks has no
     * effect on behaviour: each listener is independent and runs only when its own button is
     * tapped, by which time onCreate has already returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The superclass call has to come first, as Android requires. If it were left out, the
        // framework would throw SuperNotCalledException once onCreate returns.
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, because the lookups search only
        // the current content view. Every id from Track_1 to Track_85 must exist in this layout as
        // a Button. A missing id makes the chained setOnClickListener call throw
        // NullPointerException, and another view type makes the cast throw ClassCastException.
        // Either way the screen crashes while it is being created.
        this.setContentView(R.layout.sound_files_poly_7_english_part_1_activity);
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_1)).setOnClickListener(new View.OnClickListener()
        {
            // The View argument is ignored. Which track opens is fixed by the listener instance
            // itself, so there is no need to check v.getId().
            public void onClick(View v)
            {
                // The explicit Intent names the target class directly, so no intent filter is
                // involved. The context is the enclosing activity, written as ClassName.this
                // because a plain this inside the anonymous listener would be the listener, which
                // is not a Context.
                Intent i_1 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_1.class);
                // No flags are set, so the track screen is stacked on top of this one in the same
                // task. Tapping again before the new screen covers this one can start a second
                // copy, unless the target's manifest entry declares a different launch mode.
                startActivity(i_1);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_2)).setOnClickListener(new View.OnClickListener()
        {
            // Same pattern as Track_1; only the target differs. Button Track_N always leads to
            // activity track_N for N from 1 to 85, so a layout id and its class have to be renamed
            // together.
            public void onClick(View v)
            {
                Intent i_2 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_2.class);
                // If the target class is not registered in the app manifest, startActivity throws
                // ActivityNotFoundException at tap time, not at startup. A missing entry therefore
                // shows up only when this particular button is pressed.
                startActivity(i_2);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_3)).setOnClickListener(new View.OnClickListener()
        {
            // The listener is an anonymous inner class, so it holds a hidden reference to this
            // activity. That reference is where the Intent's context comes from, and it lives as
            // long as the button that holds the listener.
            public void onClick(View v)
            {
                // The Intent carries no extras, data or action. The target class alone decides
                // what to show, so track_3 cannot learn from this screen which button or list it
                // was opened from.
                Intent i_3 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_3.class);
                startActivity(i_3);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_4)).setOnClickListener(new View.OnClickListener()
        {
            // onClick runs on the main thread. startActivity only queues the launch and returns at
            // once, so the new screen is created after this method ends. This activity then goes
            // through onPause and onStop but stays in the task.
            public void onClick(View v)
            {
                Intent i_4 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_4.class);
                startActivity(i_4);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_5)).setOnClickListener(new View.OnClickListener()
        {
            // Worked example: a tap on the view with id Track_5 reaches only this listener, which
            // builds an Intent for track_5 and starts it. Track_4 and Track_6 are untouched,
            // because each findViewById above returns a different button.
            public void onClick(View v)
            {
                Intent i_5 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_5.class);
                startActivity(i_5);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_6)).setOnClickListener(new View.OnClickListener()
        {
            // setOnClickListener replaces any listener the button already had. If the layout also
            // declared an onClick attribute for this button, the listener set here is the one that
            // runs.
            public void onClick(View v)
            {
                Intent i_6 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_6.class);
                startActivity(i_6);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_7)).setOnClickListener(new View.OnClickListener()
        {
            // When the activity is recreated, for example after a rotation, onCreate runs again on
            // a fresh layout and attaches every listener, this one included, anew. No listener
            // carries over from the previous instance.
            public void onClick(View v)
            {
                Intent i_7 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_7.class);
                startActivity(i_7);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_8)).setOnClickListener(new View.OnClickListener()
        {
            // Coming back from the track screen lands here again without rerunning onCreate, as
            // long as this activity was not destroyed in the meantime, so the listeners are still
            // attached.
            public void onClick(View v)
            {
                Intent i_8 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_8.class);
                startActivity(i_8);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_9)).setOnClickListener(new View.OnClickListener()
        {
            // Two quick taps on this button before the track screen appears each run this handler.
            // Nothing here disables the button or guards against a second launch.
            public void onClick(View v)
            {
                Intent i_9 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_9.class);
                startActivity(i_9);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_10)).setOnClickListener(new View.OnClickListener()
        {
            // Adding a track takes four matching changes: a Button with the next id in the layout,
            // a new track activity class, its manifest entry, and one more block like this one.
            // The list of buttons is written out by hand and not built from data.
            public void onClick(View v)
            {
                Intent i_10 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_10.class);
                startActivity(i_10);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_11)).setOnClickListener(new View.OnClickListener()
        {
            // For the eleventh entry, the id suffix and the class suffix are both 11. A button's
            // position on screen comes from the layout, not from this order, so reordering the
            // blocks here changes nothing visible.
            public void onClick(View v)
            {
                Intent i_11 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_11.class);
                startActivity(i_11);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_12)).setOnClickListener(new View.OnClickListener()
        {
            // Removing a button from the layout while keeping its block here makes findViewById
            // return null for that id. onCreate then throws before any later button gets its
            // listener, so one missing id stops the whole screen from opening.
            public void onClick(View v)
            {
                Intent i_12 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_12.class);
                startActivity(i_12);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_13)).setOnClickListener(new View.OnClickListener()
        {
            // The context passed to the Intent constructor supplies the package name. Together
            // with the class it forms the component name, so the launch resolves to a class inside
            // this app.
            public void onClick(View v)
            {
                Intent i_13 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_13.class);
                startActivity(i_13);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_14)).setOnClickListener(new View.OnClickListener()
        {
            // Any exception thrown while starting track_14 propagates out of onClick uncaught and
            // crashes the app. None of these handlers wraps startActivity in a try/catch.
            public void onClick(View v)
            {
                Intent i_14 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_14.class);
                startActivity(i_14);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_15)).setOnClickListener(new View.OnClickListener()
        {
            // The Intent is built fresh on every tap and dropped after startActivity, so nothing
            // carries over from one tap to the next.
            public void onClick(View v)
            {
                Intent i_15 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_15.class);
                startActivity(i_15);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_16)).setOnClickListener(new View.OnClickListener()
        {
            // The ids are compile-time constants in R. A renamed layout id therefore breaks the
            // build at this line rather than failing at run time.
            public void onClick(View v)
            {
                Intent i_16 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_16.class);
                startActivity(i_16);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_17)).setOnClickListener(new View.OnClickListener()
        {
            // Likewise, a renamed or deleted track class breaks compilation, because the class
            // literal track_17.class must resolve. Only the manifest entry is checked late, at tap
            // time.
            public void onClick(View v)
            {
                Intent i_17 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_17.class);
                startActivity(i_17);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_18)).setOnClickListener(new View.OnClickListener()
        {
            // All 85 lookups and listener registrations happen in onCreate, before the screen is
            // first drawn. The work done there grows by one lookup and one listener for each track
            // added.
            public void onClick(View v)
            {
                Intent i_18 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_18.class);
                startActivity(i_18);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_19)).setOnClickListener(new View.OnClickListener()
        {
            // startActivity is the activity's own method, reached from the listener through the
            // implicit outer reference. The launch therefore goes into this activity's task.
            public void onClick(View v)
            {
                Intent i_19 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_19.class);
                startActivity(i_19);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_20)).setOnClickListener(new View.OnClickListener()
        {
            // The twentieth handler matches the first in everything but its target. Any difference
            // in behaviour between tracks lives in the target classes, not here.
            public void onClick(View v)
            {
                Intent i_20 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_20.class);
                startActivity(i_20);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_21)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_21 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_21.class);
                startActivity(i_21);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_22)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_22 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_22.class);
                startActivity(i_22);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_23)).setOnClickListener(new View.OnClickListener()
        {
            // Track_23's button keeps this listener until the activity is destroyed; nothing here
            // removes or swaps listeners after onCreate.
            public void onClick(View v)
            {
                Intent i_23 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_23.class);
                startActivity(i_23);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_24)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_24 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_24.class);
                startActivity(i_24);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_25)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_25 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_25.class);
                startActivity(i_25);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_26)).setOnClickListener(new View.OnClickListener()
        {
            // The id range runs without gaps or repeats from Track_1 to Track_85. Each number
            // appears once in a findViewById call and once in a target class name.
            public void onClick(View v)
            {
                Intent i_26 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_26.class);
                startActivity(i_26);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_27)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_27 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_27.class);
                startActivity(i_27);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_28)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_28 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_28.class);
                startActivity(i_28);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_29)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_29 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_29.class);
                startActivity(i_29);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_30)).setOnClickListener(new View.OnClickListener()
        {
            // Unlike onBackPressed below, tapping Track_30 does not finish this screen. The list
            // stays in the task beneath the track screen.
            public void onClick(View v)
            {
                Intent i_30 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_30.class);
                startActivity(i_30);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_31)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_31 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_31.class);
                startActivity(i_31);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_32)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_32 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_32.class);
                startActivity(i_32);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_33)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_33 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_33.class);
                startActivity(i_33);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_34)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_34 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_34.class);
                startActivity(i_34);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_35)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_35 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_35.class);
                // The handlers for tracks 1 to 85 are independent copies of one pattern. A change
                // to how tracks are opened, such as passing extras, has to be made in every block.
                startActivity(i_35);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_36)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_36 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_36.class);
                startActivity(i_36);
            }
        });

        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_37)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_37 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_37.class);
                startActivity(i_37);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_38)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_36 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_38.class);
                startActivity(i_36);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_39)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Worked example: the 39th block looks up
                // R.id.sound_poly_7_part_1_english_Track_39, and its Intent names track_39.class.
                // The matching suffix in both places is what ties a button to its screen.
                Intent i_37 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_39.class);
                startActivity(i_37);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_40)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_38 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_40.class);
                startActivity(i_38);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_41)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_39 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_41.class);
                startActivity(i_39);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_42)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_40 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_42.class);
                startActivity(i_40);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_43)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The track classes sit in this same package, which is why they are referenced
                // without an import. The parent list class used by onBackPressed, by contrast, is
                // imported.
                Intent i_41 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_43.class);
                startActivity(i_41);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_44)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_42 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_44.class);
                startActivity(i_42);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_45)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_45 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_45.class);
                startActivity(i_45);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_46)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_46 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_46.class);
                startActivity(i_46);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_47)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_47 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_47.class);
                startActivity(i_47);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_48)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Only a click runs this handler. Long presses and focus changes on the button do
                // nothing, since no other listener is attached.
                Intent i_48 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_48.class);
                startActivity(i_48);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_49)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_49 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_49.class);
                startActivity(i_49);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_50)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_50 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_50.class);
                startActivity(i_50);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_51)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_51 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_51.class);
                startActivity(i_51);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_52)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_52 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_52.class);
                startActivity(i_52);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_53)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // An accessibility service that performs a click on the button goes through this
                // same onClick, so the track opens in the same way.
                Intent i_53 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_53.class);
                startActivity(i_53);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_54)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_54 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_54.class);
                startActivity(i_54);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_55)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_55 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_55.class);
                startActivity(i_55);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_56)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_56 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_56.class);
                startActivity(i_56);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_57)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_57 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_57.class);
                startActivity(i_57);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_58)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // A disabled button never reaches this handler when touched. Its enabled state
                // comes from the layout, since nothing here changes it.
                Intent i_58 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_58.class);
                startActivity(i_58);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_59)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_59 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_59.class);
                startActivity(i_59);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_60)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_60 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_60.class);
                startActivity(i_60);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_61)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_61 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_61.class);
                startActivity(i_61);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_62)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_62 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_62.class);
                startActivity(i_62);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_63)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Because the target is a class literal, the compiler checks that track_63 exists.
                // A typo in the suffix that points at another existing track would still compile,
                // and it would open the wrong screen with no error.
                Intent i_63 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_63.class);
                startActivity(i_63);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_64)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_64 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_64.class);
                startActivity(i_64);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_65)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_65 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_65.class);
                startActivity(i_65);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_66)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_66 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_66.class);
                startActivity(i_66);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_67)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_67 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_67.class);
                startActivity(i_67);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_68)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // While the track screen is in front, this activity is stopped but keeps its views
                // and listeners. If the system destroys it meanwhile, onCreate rebuilds everything
                // when the user returns.
                Intent i_68 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_68.class);
                startActivity(i_68);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_69)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_69 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_69.class);
                startActivity(i_69);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_70)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_70 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_70.class);
                startActivity(i_70);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_71)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_71 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_71.class);
                startActivity(i_71);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_72)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_72 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_72.class);
                startActivity(i_72);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_73)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Track_73's handler, like every other one, starts exactly one activity per tap
                // and does no other work on the main thread.
                Intent i_73 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_73.class);
                startActivity(i_73);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_74)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_74 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_74.class);
                startActivity(i_74);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_75)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_75 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_75.class);
                startActivity(i_75);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_76)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_76 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_76.class);
                startActivity(i_76);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_77)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_77 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_77.class);
                startActivity(i_77);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_78)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_78 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_78.class);
                startActivity(i_78);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_79)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_79 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_79.class);
                startActivity(i_79);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_80)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_80 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_80.class);
                startActivity(i_80);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_81)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_81 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_81.class);
                startActivity(i_81);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_82)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_82 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_82.class);
                startActivity(i_82);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_83)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Worked example near the end of the list: the 83rd button opens track_83. The
                // 84th and 85th blocks below follow the same rule, and the range ends at 85.
                Intent i_83 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_83.class);
                startActivity(i_83);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_84)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_84 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_84.class);
                startActivity(i_84);
            }
        });
        ((Button) this.findViewById(R.id.sound_poly_7_part_1_english_Track_85)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i_85 = new Intent(sound_files_poly_7_part_1_english_activity.this, sound_files_poly_7_part_1_english_activity_track_85.class);
                // The last button, Track_85, starts track_85 with the same default flags as every
                // other track. Once onCreate returns, all 85 buttons respond to taps.
                startActivity(i_85);
            }
        });
    }

    /**
     * This replaces the default back behaviour. Back returns to the parent screen, clearing the
     * screens above it, and finishes this one.
     */
    public void onBackPressed()
    {
        // This Intent targets the parent list screen, so back navigation also depends on that
        // class being registered in the manifest. super.onBackPressed is never called, so the
        // default single-screen pop does not also run.
        Intent back_i_1 = new Intent(sound_files_poly_7_part_1_english_activity.this, English_sound_files_poly_7_activity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if an instance of the parent is already in this task,
        // every activity above it is finished and the Intent goes to that instance.
        // FLAG_ACTIVITY_SINGLE_TOP is not added, so a parent with the default launch mode is
        // itself finished and created again. If no instance is in the task, a new parent is
        // started on top.
        back_i_1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Worked example: with a stack of parent and then this screen, Back clears this screen and
        // recreates the parent. The stack ends with one parent rather than two.
        startActivity(back_i_1);
        // finish is still needed when the parent was not in the task and CLEAR_TOP had nothing to
        // clear. Without it, this screen would stay beneath the new parent, and Back from the
        // parent would return here.
        finish();
    }
}
