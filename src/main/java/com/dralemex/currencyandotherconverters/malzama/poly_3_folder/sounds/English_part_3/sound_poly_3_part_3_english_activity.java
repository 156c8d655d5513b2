/*
 * Builds the third English track menu of the poly_3 sound section, wiring 25 buttons in the part_3
 * layout to track screens 51 to 75. onCreate inflates the layout, then for each button looks up
 * its view and attaches a listener that starts one track class through an explicit Intent with no
 * extras. The listeners share no fields; their only common dependency is this activity, passed as
 * the Intent's Context. Each track opens on top of this menu, which stays in the task until back
 * is pressed here and the menu hands control to the shared list screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.sound_files_poly_3_english_activity;

/**
 * Menu screen for the third English part. Each of its 25 buttons opens one track screen, from
 * Track_51 to Track_75. The track screen classes are used without an import, so they must stay in
 * this package.
 */
public class sound_poly_3_part_3_english_activity extends AppCompatActivity {

    /**
     * Back leads to the same list screen as the part 2 menu, not back to the part 2 menu itself.
     */
    @Override
    public void onBackPressed() {
        // CLEAR_TOP finishes whatever sits above an existing list screen in this task and brings
        // it forward; with the default standard launch mode that list screen is itself recreated.
        startActivity(new Intent(this, sound_files_poly_3_english_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // finish() is needed for the case where the list screen was not in the task, since
        // CLEAR_TOP then leaves this menu in place beneath the new list screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call comes first so AppCompatActivity can set up its window before the
        // content view is inflated.
        super.onCreate(savedInstanceState);
        // All 25 lookups below search this layout; the part 2 menu also uses part_3-prefixed ids,
        // but for numbers 28 to 50, so the two layouts share a prefix and not numbers.
        setContentView(R.layout.sound_files_poly_3_english_part_3_activity);

        // Button n opens track 50 + n: button_1 opens Track_51, button_11 opens Track_61, and
        // button_25 opens Track_75. The view id and the target class in each block must share the
        // same number.
        Button button_1 = findViewById(R.id.sound_poly_3_part_3_english_Track_51);
        // The anonymous listener keeps an implicit reference to this activity, which it uses as
        // the Intent's Context.
        button_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // No extras are put on the Intent, so the target screen knows its track only from
                // its own class.
                Intent intent = new Intent(sound_poly_3_part_3_english_activity.this, sound_files_poly_3_part_3_english_activity_track_51.class);
                // startActivity leaves this menu running beneath the track, so the default back
                // action from the track returns here.
                startActivity(intent);

            }
        });

        // button_2 maps to 50 + 2 = 52; both the id suffix and the class suffix in a block must
        // change together.
        Button button_2 = findViewById(R.id.sound_poly_3_part_3_english_Track_52);
        button_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_3_english_activity.this, sound_files_poly_3_part_3_english_activity_track_52.class);
                startActivity(intent);

            }
        });

        Button button_3 = findViewById(R.id.sound_poly_3_part_3_english_Track_53);
        button_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_3_english_activity.this, sound_files_poly_3_part_3_english_activity_track_53.class);
                startActivity(intent);

            }
        });

        Button button_4 = findViewById(R.id.sound_poly_3_part_3_english_Track_54);
        button_4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_3_english_activity.this, sound_files_poly_3_part_3_english_activity_track_54.class);
                startActivity(intent);

            }
        });

        Button button_5 = findViewById(R.id.sound_poly_3_part_3_english_Track_55);
        button_5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_3_english_activity.this, sound_files_poly_3_part_3_english_activity_track_55.class);
                // Nothing here guards against repeated taps, so two quick taps can start two
                // copies of the same track unless the manifest sets another launch mode.
                startActivity(intent);

            }
        });

        Button button_6 = findViewById(R.id.sound_poly_3_part_3_english_Track_56);
        button_6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_3_english_activity.this, sound_files_poly_3_part_3_english_activity_track_56.class);
                startActivity(intent);

            }
        });

        Button button_7 = findViewById(R.id.sound_poly_3_part_3_english_Track_57);
        button_7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_3_english_activity.this, sound_files_poly_3_part_3_english_activity_track_57.class);
                startActivity(intent);

            }
        });

        Button button_8 = findViewById(R.id.sound_poly_3_part_3_english_Track_58);
        button_8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_3_english_activity.this, sound_files_poly_3_part_3_english_activity_track_58.class);
                startActivity(intent);

            }
        });

        Button button_9 = findViewById(R.id.sound_poly_3_part_3_english_Track_59);
        button_9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_3_english_activity.this, sound_files_poly_3_part_3_english_activity_track_59.class);
                startActivity(intent);

            }
        });

        // button_10 maps to 50 + 10 = 60.
        Button button_10 = findViewById(R.id.sound_poly_3_part_3_english_Track_60);
        button_10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_3_english_activity.this, sound_files_poly_3_part_3_english_activity_track_60.class);
                startActivity(intent);

            }
        });

        Button button_11 = findViewById(R.id.sound_poly_3_part_3_english_Track_61);
        button_11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_3_english_activity.this, sound_files_poly_3_part_3_english_activity_track_61.class);
                startActivity(intent);

            }
        });

        Button button_12 = findViewById(R.id.sound_poly_3_part_3_english_Track_62);
        button_12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_3_english_activity.this, sound_files_poly_3_part_3_english_activity_track_62.class);
                startActivity(intent);

            }
        });

        Button button_13 = findViewById(R.id.sound_poly_3_part_3_english_Track_63);
        button_13.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_3_english_activity.this, sound_files_poly_3_part_3_english_activity_track_63.class);
                startActivity(intent);

            }
        });

        Button button_14 = findViewById(R.id.sound_poly_3_part_3_english_Track_64);
        button_14.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_3_english_activity.this, sound_files_poly_3_part_3_english_activity_track_64.class);
                startActivity(intent);

            }
        });

        // button_15 maps to 50 + 15 = 65.
        Button button_15 = findViewById(R.id.sound_poly_3_part_3_english_Track_65);
        button_15.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_3_english_activity.this, sound_files_poly_3_part_3_english_activity_track_65.class);
                startActivity(intent);

            }
        });

        Button button_16 = findViewById(R.id.sound_poly_3_part_3_english_Track_66);
        button_16.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_3_english_activity.this, sound_files_poly_3_part_3_english_activity_track_66.class);
                startActivity(intent);

            }
        });

        Button button_17 = findViewById(R.id.sound_poly_3_part_3_english_Track_67);
        button_17.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_3_english_activity.this, sound_files_poly_3_part_3_english_activity_track_67.class);
                startActivity(intent);

            }
        });

        Button button_18 = findViewById(R.id.sound_poly_3_part_3_english_Track_68);
        button_18.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_3_english_activity.this, sound_files_poly_3_part_3_english_activity_track_68.class);
                startActivity(intent);

            }
        });

        Button button_19 = findViewById(R.id.sound_poly_3_part_3_english_Track_69);
        button_19.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_3_english_activity.this, sound_files_poly_3_part_3_english_activity_track_69.class);
                startActivity(intent);

            }
        });
        // From button_20 on the blocks follow the same scheme: 50 + 20 = 70.
        Button button_20 = findViewById(R.id.sound_poly_3_part_3_english_Track_70);
        button_20.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_3_english_activity.this, sound_files_poly_3_part_3_english_activity_track_70.class);
                startActivity(intent);

            }
        });
        // An id added here must exist in sound_files_poly_3_english_part_3_activity, or
        // findViewById returns null and setOnClickListener throws.
        Button button_21 = findViewById(R.id.sound_poly_3_part_3_english_Track_71);
        button_21.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_3_english_activity.this, sound_files_poly_3_part_3_english_activity_track_71.class);
                startActivity(intent);

            }
        });
        // button_22 maps to 50 + 22 = 72.
        Button button_22 = findViewById(R.id.sound_poly_3_part_3_english_Track_72);
        button_22.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_3_english_activity.this, sound_files_poly_3_part_3_english_activity_track_72.class);
                startActivity(intent);

            }
        });
        // button_23 maps to 50 + 23 = 73.
        Button button_23 = findViewById(R.id.sound_poly_3_part_3_english_Track_73);
        button_23.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_3_english_activity.this, sound_files_poly_3_part_3_english_activity_track_73.class);
                startActivity(intent);

            }
        });
        Button button_24 = findViewById(R.id.sound_poly_3_part_3_english_Track_74);
        button_24.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_3_part_3_english_activity.this, sound_files_poly_3_part_3_english_activity_track_74.class);
                startActivity(intent);

            }
        });
        // button_25 is the last button and opens track 50 + 25 = 75, the end of the part 3 range.
        Button button_25 = findViewById(R.id.sound_poly_3_part_3_english_Track_75);
        button_25.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // As in every block, the track screen is started from this activity, so it sits
                // directly above this menu in the task.
                Intent intent = new Intent(sound_poly_3_part_3_english_activity.this, sound_files_poly_3_part_3_english_activity_track_75.class);
                startActivity(intent);

            }
        });
    }
}
