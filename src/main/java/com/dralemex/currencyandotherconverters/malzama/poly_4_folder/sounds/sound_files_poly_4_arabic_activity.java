/*
 * Shows a screen of twenty-one buttons, each opening its own track screen, and sends the back key
 * to a parent menu screen instead of popping the stack. onCreate inflates the layout, looks up
 * each button by id and attaches a listener that builds an explicit Intent from this activity to
 * the matching track class and starts it. No fields are kept; the listeners hold only the
 * reference to the enclosing activity. Back starts the parent screen with FLAG_ACTIVITY_CLEAR_TOP
 * and then finishes this activity, so the two calls must stay in that order.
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
 * Declares no fields, so the only state is what the Android framework keeps for the activity; all
 * behaviour lives in onCreate and onBackPressed.
 */
public class sound_files_poly_4_arabic_activity extends AppCompatActivity {

    /**
     * Runs for each new instance the system creates. Adding a track means adding both a button
     * with the matching id to the layout and a new binding block here, because the layout and this
     * method are tied only by the id names.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first, because AppCompatActivity sets up its delegate and
        // restores saved state there; skipping the call makes the framework throw once onCreate
        // returns.
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById. Called earlier, the lookups would
        // return null and the chained setOnClickListener would throw NullPointerException. The
        // same happens if any of the 21 ids is missing from this layout, and a ClassCastException
        // follows if the view with that id is not a Button.
        setContentView(R.layout.sound_files_poly_4_arabic_activity);
        ((Button) findViewById(R.id.sound_poly_4_arabic_Track_1))
                .setOnClickListener(new View.OnClickListener() {
                    // The listener is an anonymous inner class, so a plain this inside it would be
                    // the listener. The Intent therefore passes the qualified
                    // sound_files_poly_4_arabic_activity.this as its Context.
                    public void onClick(View view) {
                        // The Intent is explicit: the target class is named directly, so no intent
                        // filter is consulted. Button Track_1 maps to track_1, and every later
                        // block follows the same one-to-one numbering.
                        Intent intent =
                                new Intent(sound_files_poly_4_arabic_activity.this,
                                        sound_files_poly_4_arabic_activity_track_1.class);
                        // Nothing is finished here, so this list screen stays underneath the track
                        // screen that is started.
                        startActivity(intent);
                    }
                });
        ((Button) findViewById(R.id.sound_poly_4_arabic_Track_2))
                .setOnClickListener(new View.OnClickListener() {
                    // This block has the same shape as the first; only the button id and the
                    // target class differ, and both must carry the same track number.
                    public void onClick(View view) {
                        Intent intent =
                                new Intent(sound_files_poly_4_arabic_activity.this,
                                        sound_files_poly_4_arabic_activity_track_2.class);
                        startActivity(intent);
                    }
                });
        ((Button) findViewById(R.id.sound_poly_4_arabic_Track_3))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent =
                                new Intent(sound_files_poly_4_arabic_activity.this,
                                        sound_files_poly_4_arabic_activity_track_3.class);
                        startActivity(intent);
                    }
                });
        ((Button) findViewById(R.id.sound_poly_4_arabic_Track_4))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent =
                                new Intent(sound_files_poly_4_arabic_activity.this,
                                        sound_files_poly_4_arabic_activity_track_4.class);
                        startActivity(intent);
                    }
                });
        ((Button) findViewById(R.id.sound_poly_4_arabic_Track_5))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent =
                                new Intent(sound_files_poly_4_arabic_activity.this,
                                        sound_files_poly_4_arabic_activity_track_5.class);
                        startActivity(intent);
                    }
                });
        ((Button) findViewById(R.id.sound_poly_4_arabic_Track_6))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent =
                                new Intent(sound_files_poly_4_arabic_activity.this,
                                        sound_files_poly_4_arabic_activity_track_6.class);
                        startActivity(intent);
                    }
                });
        ((Button) findViewById(R.id.sound_poly_4_arabic_Track_7))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent =
                                new Intent(sound_files_poly_4_arabic_activity.this,
                                        sound_files_poly_4_arabic_activity_track_7.class);
                        startActivity(intent);
                    }
                });
        ((Button) findViewById(R.id.sound_poly_4_arabic_Track_8))
                .setOnClickListener(new View.OnClickListener() {
                    // The lookups run once per onCreate, so when a configuration change recreates
                    // the activity, the listeners are attached again to the freshly inflated
                    // views.
                    public void onClick(View view) {
                        Intent intent =
                                new Intent(sound_files_poly_4_arabic_activity.this,
                                        sound_files_poly_4_arabic_activity_track_8.class);
                        startActivity(intent);
                    }
                });
        ((Button) findViewById(R.id.sound_poly_4_arabic_Track_9))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent =
                                new Intent(sound_files_poly_4_arabic_activity.this,
                                        sound_files_poly_4_arabic_activity_track_9.class);
                        startActivity(intent);
                    }
                });
        ((Button) findViewById(R.id.sound_poly_4_arabic_Track_10))
                .setOnClickListener(new View.OnClickListener() {
                    // Ids and classes are matched by number, not by import order. The imports list
                    // track_10 right after track_1 because they are sorted as text, yet Track_10
                    // here still opens track_10.
                    public void onClick(View view) {
                        Intent intent =
                                new Intent(sound_files_poly_4_arabic_activity.this,
                                        sound_files_poly_4_arabic_activity_track_10.class);
                        startActivity(intent);
                    }
                });
        ((Button) findViewById(R.id.sound_poly_4_arabic_Track_11))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent =
                                new Intent(sound_files_poly_4_arabic_activity.this,
                                        sound_files_poly_4_arabic_activity_track_11.class);
                        startActivity(intent);
                    }
                });
        ((Button) findViewById(R.id.sound_poly_4_arabic_Track_12))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent =
                                new Intent(sound_files_poly_4_arabic_activity.this,
                                        sound_files_poly_4_arabic_activity_track_12.class);
                        startActivity(intent);
                    }
                });
        ((Button) findViewById(R.id.sound_poly_4_arabic_Track_13))
                .setOnClickListener(new View.OnClickListener() {
                    // The listener keeps no track index of its own, so the target is fixed only by
                    // the class literal written in each block.
                    public void onClick(View view) {
                        Intent intent =
                                new Intent(sound_files_poly_4_arabic_activity.this,
                                        sound_files_poly_4_arabic_activity_track_13.class);
                        startActivity(intent);
                    }
                });
        ((Button) findViewById(R.id.sound_poly_4_arabic_Track_14))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent =
                                new Intent(sound_files_poly_4_arabic_activity.this,
                                        sound_files_poly_4_arabic_activity_track_14.class);
                        startActivity(intent);
                    }
                });
        ((Button) findViewById(R.id.sound_poly_4_arabic_Track_15))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent =
                                new Intent(sound_files_poly_4_arabic_activity.this,
                                        sound_files_poly_4_arabic_activity_track_15.class);
                        startActivity(intent);
                    }
                });
        ((Button) findViewById(R.id.sound_poly_4_arabic_Track_16))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent =
                                new Intent(sound_files_poly_4_arabic_activity.this,
                                        sound_files_poly_4_arabic_activity_track_16.class);
                        startActivity(intent);
                    }
                });
        ((Button) findViewById(R.id.sound_poly_4_arabic_Track_17))
                .setOnClickListener(new View.OnClickListener() {
                    // Click callbacks arrive on the main thread, which is where startActivity is
                    // called from here, so no thread switch is involved.
                    public void onClick(View view) {
                        Intent intent =
                                new Intent(sound_files_poly_4_arabic_activity.this,
                                        sound_files_poly_4_arabic_activity_track_17.class);
                        startActivity(intent);
                    }
                });
        ((Button) findViewById(R.id.sound_poly_4_arabic_Track_18))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent =
                                new Intent(sound_files_poly_4_arabic_activity.this,
                                        sound_files_poly_4_arabic_activity_track_18.class);
                        startActivity(intent);
                    }
                });
        ((Button) findViewById(R.id.sound_poly_4_arabic_Track_19))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent =
                                new Intent(sound_files_poly_4_arabic_activity.this,
                                        sound_files_poly_4_arabic_activity_track_19.class);
                        startActivity(intent);
                    }
                });
        ((Button) findViewById(R.id.sound_poly_4_arabic_Track_20))
                .setOnClickListener(new View.OnClickListener() {
                    // The Intent carries no extras, so the target learns which track it is only by
                    // being that class.
                    public void onClick(View view) {
                        Intent intent =
                                new Intent(sound_files_poly_4_arabic_activity.this,
                                        sound_files_poly_4_arabic_activity_track_20.class);
                        startActivity(intent);
                    }
                });
        ((Button) findViewById(R.id.sound_poly_4_arabic_Track_21))
                .setOnClickListener(new View.OnClickListener() {
                    // Track_21 is the last of the 21 bindings. A button added to the layout
                    // without a matching block here gets no listener from this method.
                    public void onClick(View view) {
                        Intent intent =
                                new Intent(sound_files_poly_4_arabic_activity.this,
                                        sound_files_poly_4_arabic_activity_track_21.class);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Replaces the default back behaviour.
     */
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(sound_files_poly_4_arabic_activity.this,
                sound_files_poly_4_main_activity.class);
        // With CLEAR_TOP, if sound_files_poly_4_main_activity is already in this task, every
        // activity above it, this one included, is finished and that instance is brought to the
        // front. It is recreated unless it is singleTop or the Intent also has
        // FLAG_ACTIVITY_SINGLE_TOP. If it is not in the task, a new instance is started.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // super.onBackPressed() is never called, so the default back handling does not run and the
        // parent is reached only through this Intent.
        startActivity(intent);
        // finish() ends this screen explicitly. This matters when the parent was not in the task
        // and CLEAR_TOP had nothing to clear; without it, pressing back on the parent would return
        // here.
        finish();
    }
}
