/*
 * Shows thirty buttons for the tracks of English part 1, opens one track screen per button, and
 * sends Back to the English parts screen. onCreate sets the layout and looks up all thirty buttons
 * by ID. It then gives each button its own anonymous listener, which builds an explicit Intent for
 * the track class of the same number and starts it. The buttons share no state, and each listener
 * captures only this activity as the Intent's context. The track classes are used by simple name
 * with no import, so they resolve from this same package.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_sound_files_poly_9_activity;

public class sound_files_poly_9_part_1_english_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the thirty lookups below, because they search only the
        // view tree it creates.
        setContentView(R.layout.sound_files_poly_9_english_part_1_activity);

        // IDs run from Track_1 to Track_30 with no gaps, and each must exist in this layout. An
        // absent one returns null, and its setOnClickListener call below then throws, which ends
        // onCreate.
        Button btn_english_part1_track1 = findViewById(R.id.sound_poly_9_part_1_english_Track_1);
        Button btn_english_part1_track2 = findViewById(R.id.sound_poly_9_part_1_english_Track_2);
        Button btn_english_part1_track3 = findViewById(R.id.sound_poly_9_part_1_english_Track_3);
        Button btn_english_part1_track4 = findViewById(R.id.sound_poly_9_part_1_english_Track_4);
        Button btn_english_part1_track5 = findViewById(R.id.sound_poly_9_part_1_english_Track_5);
        Button btn_english_part1_track6 = findViewById(R.id.sound_poly_9_part_1_english_Track_6);
        Button btn_english_part1_track7 = findViewById(R.id.sound_poly_9_part_1_english_Track_7);
        Button btn_english_part1_track8 = findViewById(R.id.sound_poly_9_part_1_english_Track_8);
        Button btn_english_part1_track9 = findViewById(R.id.sound_poly_9_part_1_english_Track_9);
        Button btn_english_part1_track10 = findViewById(R.id.sound_poly_9_part_1_english_Track_10);
        Button btn_english_part1_track11 = findViewById(R.id.sound_poly_9_part_1_english_Track_11);
        Button btn_english_part1_track12 = findViewById(R.id.sound_poly_9_part_1_english_Track_12);
        Button btn_english_part1_track13 = findViewById(R.id.sound_poly_9_part_1_english_Track_13);
        Button btn_english_part1_track14 = findViewById(R.id.sound_poly_9_part_1_english_Track_14);
        Button btn_english_part1_track15 = findViewById(R.id.sound_poly_9_part_1_english_Track_15);
        Button btn_english_part1_track16 = findViewById(R.id.sound_poly_9_part_1_english_Track_16);
        Button btn_english_part1_track17 = findViewById(R.id.sound_poly_9_part_1_english_Track_17);
        Button btn_english_part1_track18 = findViewById(R.id.sound_poly_9_part_1_english_Track_18);
        Button btn_english_part1_track19 = findViewById(R.id.sound_poly_9_part_1_english_Track_19);
        Button btn_english_part1_track20 = findViewById(R.id.sound_poly_9_part_1_english_Track_20);
        Button btn_english_part1_track21 = findViewById(R.id.sound_poly_9_part_1_english_Track_21);
        Button btn_english_part1_track22 = findViewById(R.id.sound_poly_9_part_1_english_Track_22);
        Button btn_english_part1_track23 = findViewById(R.id.sound_poly_9_part_1_english_Track_23);
        Button btn_english_part1_track24 = findViewById(R.id.sound_poly_9_part_1_english_Track_24);
        Button btn_english_part1_track25 = findViewById(R.id.sound_poly_9_part_1_english_Track_25);
        Button btn_english_part1_track26 = findViewById(R.id.sound_poly_9_part_1_english_Track_26);
        Button btn_english_part1_track27 = findViewById(R.id.sound_poly_9_part_1_english_Track_27);
        Button btn_english_part1_track28 = findViewById(R.id.sound_poly_9_part_1_english_Track_28);
        Button btn_english_part1_track29 = findViewById(R.id.sound_poly_9_part_1_english_Track_29);
        // Track_30 is the last. The number of lookups here must match the listeners below, because
        // a button that is found but never given a listener does nothing when tapped.
        Button btn_english_part1_track30 = findViewById(R.id.sound_poly_9_part_1_english_Track_30);



        // Every listener below follows one rule: button N starts track class N. For example,
        // btn_english_part1_track1 opens sound_files_poly_9_part_1_english_activity_track_1. The
        // number is written in three places per track (the ID, the variable and the class), so a
        // copy-paste slip sends a button to the wrong track without any error.
        btn_english_part1_track1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The outer-class form of this is needed because, inside the anonymous listener,
                // plain this refers to the listener and not to a Context.
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_1.class);
                // No flags are set, so the track screen goes on top of this one and Back from it
                // returns here, unless that screen handles Back its own way.
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });

        btn_english_part1_track2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new Intent with no extras, so the track screen is told nothing
                // except which class to start.
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_2.class);
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });

        btn_english_part1_track3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_3.class);
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });

        btn_english_part1_track4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_4.class);
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });

        btn_english_part1_track5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_5.class);
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });

        btn_english_part1_track6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startActivity returns at once and the new screen appears later, so the listener
                // has no result to wait for.
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_6.class);
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });

        btn_english_part1_track7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_7.class);
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });

        btn_english_part1_track8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Listeners run on the main thread, which is why each one does only this short
                // Intent-and-start step.
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_8.class);
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });

        btn_english_part1_track9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Intent's source is this activity, so the track screen opens in the same task
                // as this one.
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_9.class);
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });

        btn_english_part1_track10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two-digit tracks follow the same rule: track 10's ID, variable and class all end
                // in 10.
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_10.class);
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });

        btn_english_part1_track11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_11.class);
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });

        btn_english_part1_track12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When Back returns from a track screen, this screen comes back with its buttons
                // already wired. onCreate runs again only if the system had destroyed it in the
                // meantime.
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_12.class);
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });

        btn_english_part1_track13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_13.class);
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });

        btn_english_part1_track14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_14.class);
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });

        btn_english_part1_track15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_15.class);
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });

        btn_english_part1_track16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each listener captures only the enclosing activity. The button variables are
                // needed only during onCreate, so they are locals rather than fields.
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_16.class);
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });

        btn_english_part1_track17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_17.class);
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });

        btn_english_part1_track18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_18.class);
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });

        btn_english_part1_track19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_19.class);
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });

        btn_english_part1_track20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reordering these blocks changes nothing visible. The listeners are independent,
                // and the on-screen order of the buttons comes from the layout, not from the order
                // here.
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_20.class);
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });

        btn_english_part1_track21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_21.class);
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });

        // For example, deleting Track_22 from the layout makes its lookup above return null, so
        // this call throws and the screen never opens.
        btn_english_part1_track22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_22.class);
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });

        btn_english_part1_track23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_23.class);
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });

        btn_english_part1_track24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target class must also be declared as an activity in the app manifest.
                // Otherwise this start fails when the button is tapped, not when the app is built.
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_24.class);
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });

        btn_english_part1_track25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every listener from track 1 to 30 repeats the same two lines. A change to how
                // tracks open, such as adding a flag or an extra, has to be made thirty times.
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_25.class);
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });

        btn_english_part1_track26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_26.class);
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });

        btn_english_part1_track27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The class literal is checked at compile time, so a track class that is renamed
                // or deleted breaks the build here rather than failing at run time.
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_27.class);
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });

        btn_english_part1_track28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_28.class);
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });

        btn_english_part1_track29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_29.class);
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });

        btn_english_part1_track30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the last track. A track 31 would need a new ID in the layout, a lookup
                // above, a listener like this one, and a class of that number in this package.
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, sound_files_poly_9_part_1_english_activity_track_30.class);
                sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
            }
        });



    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // Back goes up one level to the English parts screen, not to the sounds main screen. That
        // screen's own Back then leads to the sounds main screen.
        Intent intent = new Intent(sound_files_poly_9_part_1_english_activity.this, English_sound_files_poly_9_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        sound_files_poly_9_part_1_english_activity.this.startActivity(intent);
        // finish() removes this screen even when the English parts screen was not below it and the
        // clear flag removed nothing.
        finish();
    }

}
