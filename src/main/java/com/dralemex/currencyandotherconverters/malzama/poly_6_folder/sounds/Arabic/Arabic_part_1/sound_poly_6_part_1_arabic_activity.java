/*
 * Shows a menu of nine buttons for the first Arabic part and opens one track screen per button.
 * onCreate inflates the layout, looks up each button by id and attaches a listener that starts the
 * matching track activity with an explicit Intent. No state is kept between clicks. This screen
 * stays in the back stack under each track screen, while its Back handler jumps straight to the
 * language choice screen instead of the screen that opened it.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.Arabic.Arabic_part_1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.sound_files_poly_6_main_activity;

public class sound_poly_6_part_1_arabic_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id looked up below must exist in this layout: findViewById returns null for a
        // missing id, and the setOnClickListener call that follows would then throw a
        // NullPointerException during onCreate.
        setContentView(R.layout.sound_files_poly_6_arabic_part_1_activity);

        // Button n is wired to track n, for n from 1 to 9. The track classes are not imported, so
        // they resolve in this package.
        Button btn1 = (Button) findViewById(R.id.sound_poly_6_part_1_arabic_Track_1);

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An explicit Intent names the target class, so no intent filter is involved, but
                // the class must be declared in the manifest or startActivity throws
                // ActivityNotFoundException.
                Intent i = new Intent(sound_poly_6_part_1_arabic_activity.this, sound_files_poly_6_arabic_part_1_activity_track_1.class); // go to the track 1 activity
                // This screen is not finished here, so it stays in the back stack below the track
                // screen.
                startActivity(i);
            }
        });

        Button btn2 = (Button) findViewById(R.id.sound_poly_6_part_1_arabic_Track_2);

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sound_poly_6_part_1_arabic_activity.this, sound_files_poly_6_arabic_part_1_activity_track_2.class); // go to the track 2 activity
                startActivity(i);
            }
        });

        Button btn3 = (Button) findViewById(R.id.sound_poly_6_part_1_arabic_Track_3);

        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sound_poly_6_part_1_arabic_activity.this, sound_files_poly_6_arabic_part_1_activity_track_3.class); // go to the track 3 activity
                startActivity(i);
            }
        });

        Button btn4 = (Button) findViewById(R.id.sound_poly_6_part_1_arabic_Track_4);

        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sound_poly_6_part_1_arabic_activity.this, sound_files_poly_6_arabic_part_1_activity_track_4.class); // go to the track 4 activity
                startActivity(i);
            }
        });

        Button btn5 = (Button) findViewById(R.id.sound_poly_6_part_1_arabic_Track_5);

        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sound_poly_6_part_1_arabic_activity.this, sound_files_poly_6_arabic_part_1_activity_track_5.class); // go to the track 5 activity
                startActivity(i);
            }
        });

        Button btn6 = (Button) findViewById(R.id.sound_poly_6_part_1_arabic_Track_6);

        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sound_poly_6_part_1_arabic_activity.this, sound_files_poly_6_arabic_part_1_activity_track_6.class); // go to the track 6 activity
                startActivity(i);
            }
        });

        Button btn7 = (Button) findViewById(R.id.sound_poly_6_part_1_arabic_Track_7);

        btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sound_poly_6_part_1_arabic_activity.this, sound_files_poly_6_arabic_part_1_activity_track_7.class); // go to the track 7 activity
                startActivity(i);
            }
        });

        // Adding a tenth track needs a new id in the layout, a new track activity class and
        // another block like this one.
        Button btn8 = (Button) findViewById(R.id.sound_poly_6_part_1_arabic_Track_8);

        btn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sound_poly_6_part_1_arabic_activity.this, sound_files_poly_6_arabic_part_1_activity_track_8.class); // go to the track 8 activity
                startActivity(i);
            }
        });

        Button btn9 = (Button) findViewById(R.id.sound_poly_6_part_1_arabic_Track_9);

        btn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sound_poly_6_part_1_arabic_activity.this, sound_files_poly_6_arabic_part_1_activity_track_9.class); // go to the track 9 activity
                startActivity(i);
            }
        });

    }

    /**
     * Back goes to sound_files_poly_6_main_activity, the language choice screen, not to the Arabic
     * parts menu.
     */
    @Override
    public void onBackPressed() {
        // Override onBackPressed to go back to sound_files_poly_6_main_activity
        startActivity(new Intent(sound_poly_6_part_1_arabic_activity.this, sound_files_poly_6_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // FLAG_ACTIVITY_CLEAR_TOP only removes screens when the target is already in the stack, so
        // finish is still needed to drop this one. For a stack of Main_Activity_poly_6, language
        // choice, Arabic parts menu and this screen, Back leaves Main_Activity_poly_6 and the
        // language choice screen, and the Arabic parts menu is cleared as well.
        finish();
    }
}
