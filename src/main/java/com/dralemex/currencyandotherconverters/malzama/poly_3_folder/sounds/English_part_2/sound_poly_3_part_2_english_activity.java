/*
 * Shows the second English track menu of the poly_3 sound section, where 25 buttons in the part_2
 * layout each start one track screen, from Track_26 to Track_50. Button n opens track 25 + n, so
 * button_1 opens 26, button_10 opens 35 and button_25 opens 50. onCreate inflates the layout first
 * and then wires each button in turn; the listeners share no fields and rely only on this activity
 * as their Context. Each track opens on top of this menu, which stays in the task until its own
 * back handler replaces it with the list screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.sound_files_poly_3_english_activity;

/**
 * The 25 track classes are referenced without imports, so they must stay in this package,
 * English_part_2; moving this class or a track class means adding imports.
 */
public class sound_poly_3_part_2_english_activity extends AppCompatActivity {

    /**
     * Back always leads to sound_files_poly_3_english_activity, never simply to whatever screen
     * opened this one.
     */
    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP makes Android finish every activity above an existing list
        // screen in this task and hand the Intent to it, so menus and tracks are not left stacked
        // beneath; with the default standard launch mode the list screen itself is recreated too.
        startActivity(new Intent(this, sound_files_poly_3_english_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // finish() removes this menu even when the list screen was not already in the task and
        // CLEAR_TOP had nothing to clear, so back from the list screen does not land here again.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before setContentView, since AppCompatActivity prepares its
        // window and delegate there.
        super.onCreate(savedInstanceState);
        // Every findViewById below searches this layout, so it must be set first; before this call
        // each lookup would return null.
        setContentView(R.layout.sound_files_poly_3_english_part_2_activity);
        // findViewById returns null for an id absent from
        // sound_files_poly_3_english_part_2_activity, and setOnClickListener on the next line
        // would then throw a NullPointerException and stop onCreate.
        Button button_1 = findViewById(R.id.sound_poly_3_part_2_english_Track_26);
        // Each listener is an anonymous inner class and holds an implicit reference to this
        // activity, which it needs as the Context for its Intent.
        button_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The Intent names its target class directly and carries no extras, so the track
                // screen learns which track it is only from which class was started.
                Intent intent = new Intent(sound_poly_3_part_2_english_activity.this, sound_files_poly_3_part_2_english_activity_track_26.class);
                // startActivity pushes the track on top of this menu without finishing it, so the
                // default back action from the track returns here.
                startActivity(intent);

            }
        });
        Button button_2 = findViewById(R.id.sound_poly_3_part_2_english_Track_27);
        button_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_2_english_activity.this, sound_files_poly_3_part_2_english_activity_track_27.class);
                startActivity(intent);

            }
        });
        // From button_3 on, the view ids carry the part_3 prefix while the target classes keep
        // part_2; each id is still looked up in the part_2 layout, so that layout must declare it
        // under this exact name.
        Button button_3 = findViewById(R.id.sound_poly_3_part_3_english_Track_28);
        button_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Nothing here blocks repeated taps, so tapping twice quickly can start two copies
                // of the same track screen unless the manifest gives it another launch mode.
                Intent intent = new Intent(sound_poly_3_part_2_english_activity.this, sound_files_poly_3_part_2_english_activity_track_28.class);
                startActivity(intent);

            }
        });
        Button button_4 = findViewById(R.id.sound_poly_3_part_3_english_Track_29);
        button_4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_2_english_activity.this, sound_files_poly_3_part_2_english_activity_track_29.class);
                startActivity(intent);

            }
        });
        Button button_5 = findViewById(R.id.sound_poly_3_part_3_english_Track_30);
        button_5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_2_english_activity.this, sound_files_poly_3_part_2_english_activity_track_30.class);
                startActivity(intent);

            }
        });
        Button button_6 = findViewById(R.id.sound_poly_3_part_3_english_Track_31);
        button_6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_2_english_activity.this, sound_files_poly_3_part_2_english_activity_track_31.class);
                startActivity(intent);

            }
        });
        Button button_7 = findViewById(R.id.sound_poly_3_part_3_english_Track_32);
        button_7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_2_english_activity.this, sound_files_poly_3_part_2_english_activity_track_32.class);
                startActivity(intent);

            }
        });
        // button_8 maps to track 25 + 8 = 33; the id suffix and the class suffix must carry the
        // same number or the button opens the wrong track.
        Button button_8 = findViewById(R.id.sound_poly_3_part_3_english_Track_33);
        button_8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_2_english_activity.this, sound_files_poly_3_part_2_english_activity_track_33.class);
                startActivity(intent);

            }
        });
        Button button_9 = findViewById(R.id.sound_poly_3_part_3_english_Track_34);
        button_9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_2_english_activity.this, sound_files_poly_3_part_2_english_activity_track_34.class);
                startActivity(intent);

            }
        });
        Button button_10 = findViewById(R.id.sound_poly_3_part_3_english_Track_35);
        button_10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_2_english_activity.this, sound_files_poly_3_part_2_english_activity_track_35.class);
                startActivity(intent);

            }
        });
        Button button_11 = findViewById(R.id.sound_poly_3_part_3_english_Track_36);
        button_11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_2_english_activity.this, sound_files_poly_3_part_2_english_activity_track_36.class);
                startActivity(intent);

            }
        });
        Button button_12 = findViewById(R.id.sound_poly_3_part_3_english_Track_37);
        button_12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_2_english_activity.this, sound_files_poly_3_part_2_english_activity_track_37.class);
                startActivity(intent);

            }
        });
        // button_13 maps to 25 + 13 = 38; renumbering one block means changing both its id and its
        // class together.
        Button button_13 = findViewById(R.id.sound_poly_3_part_3_english_Track_38);
        button_13.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_2_english_activity.this, sound_files_poly_3_part_2_english_activity_track_38.class);
                startActivity(intent);

            }
        });
        Button button_14 = findViewById(R.id.sound_poly_3_part_3_english_Track_39);
        button_14.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_2_english_activity.this, sound_files_poly_3_part_2_english_activity_track_39.class);
                startActivity(intent);

            }
        });
        Button button_15 = findViewById(R.id.sound_poly_3_part_3_english_Track_40);
        button_15.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_2_english_activity.this, sound_files_poly_3_part_2_english_activity_track_40.class);
                startActivity(intent);

            }
        });
        Button button_16 = findViewById(R.id.sound_poly_3_part_3_english_Track_41);
        button_16.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_2_english_activity.this, sound_files_poly_3_part_2_english_activity_track_41.class);
                startActivity(intent);

            }
        });
        Button button_17 = findViewById(R.id.sound_poly_3_part_3_english_Track_42);
        button_17.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_2_english_activity.this, sound_files_poly_3_part_2_english_activity_track_42.class);
                startActivity(intent);

            }
        });
        // button_18 maps to 25 + 18 = 43.
        Button button_18 = findViewById(R.id.sound_poly_3_part_3_english_Track_43);
        button_18.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_2_english_activity.this, sound_files_poly_3_part_2_english_activity_track_43.class);
                startActivity(intent);

            }
        });
        Button button_19 = findViewById(R.id.sound_poly_3_part_3_english_Track_44);
        button_19.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_2_english_activity.this, sound_files_poly_3_part_2_english_activity_track_44.class);
                startActivity(intent);

            }
        });
        Button button_20 = findViewById(R.id.sound_poly_3_part_3_english_Track_45);
        button_20.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_2_english_activity.this, sound_files_poly_3_part_2_english_activity_track_45.class);
                startActivity(intent);

            }
        });
        Button button_21 = findViewById(R.id.sound_poly_3_part_3_english_Track_46);
        button_21.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_2_english_activity.this, sound_files_poly_3_part_2_english_activity_track_46.class);
                startActivity(intent);

            }
        });
        Button button_22 = findViewById(R.id.sound_poly_3_part_3_english_Track_47);
        button_22.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_2_english_activity.this, sound_files_poly_3_part_2_english_activity_track_47.class);
                startActivity(intent);

            }
        });
        // button_23 maps to 25 + 23 = 48.
        Button button_23 = findViewById(R.id.sound_poly_3_part_3_english_Track_48);
        button_23.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_2_english_activity.this, sound_files_poly_3_part_2_english_activity_track_48.class);
                startActivity(intent);

            }
        });
        Button button_24 = findViewById(R.id.sound_poly_3_part_3_english_Track_49);
        button_24.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_2_english_activity.this, sound_files_poly_3_part_2_english_activity_track_49.class);
                startActivity(intent);

            }
        });
        // button_25 is the last in this menu and opens track 25 + 25 = 50; track 51 starts the
        // part 3 menu, which is a separate activity reached from the list screen.
        Button button_25 = findViewById(R.id.sound_poly_3_part_3_english_Track_50);
        button_25.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // As in every block, the new track is started from this activity, so its back
                // stack entry sits directly above this menu.
                Intent intent = new Intent(sound_poly_3_part_2_english_activity.this, sound_files_poly_3_part_2_english_activity_track_50.class);
                startActivity(intent);

            }
        });
    }
}
