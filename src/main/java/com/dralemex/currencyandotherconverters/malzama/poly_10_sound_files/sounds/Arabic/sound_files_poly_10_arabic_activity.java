/*
 * Shows a screen of six buttons in the Arabic sound-files group, and each button opens its own
 * track activity, from track_1 to track_6. The buttons are found by id once in onCreate. Each
 * listener only starts its target, so this screen stays on the back stack beneath it. Back is
 * handled separately and goes to sound_files_poly_10_main_activity instead of just popping this
 * screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.Arabic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.sound_files_poly_10_main_activity;

public class sound_files_poly_10_arabic_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below. Otherwise every lookup
        // returns null and the first setOnClickListener call throws.
        setContentView(R.layout.sound_files_poly_10_arabic_main_activity);


                    // The buttons map one to one by number to the track activities: Track_1 opens
                    // track_1, and so on through Track_6. A missing id in the layout gives null
                    // here and breaks onCreate.
                    final Button Track_1 = (Button)findViewById(R.id.sound_poly_10_arabic_Track_1);
        final Button Track_2 = (Button)findViewById(R.id.sound_poly_10_arabic_Track_2);
        final Button Track_3 = (Button)findViewById(R.id.sound_poly_10_arabic_Track_3);
        final Button Track_4 = (Button)findViewById(R.id.sound_poly_10_arabic_Track_4);
        final Button Track_5 = (Button)findViewById(R.id.sound_poly_10_arabic_Track_5);
        final Button Track_6 = (Button)findViewById(R.id.sound_poly_10_arabic_Track_6);




        Track_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is explicit, naming the target class, and carries no extras, so the
                // track screen receives no data from here.
                Intent in = new Intent(sound_files_poly_10_arabic_activity.this,sound_files_poly_10_arabic_activity_track_1.class);
                startActivity(in);

            }
        });




        Track_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_files_poly_10_arabic_activity.this,sound_files_poly_10_arabic_activity_track_2.class);
                startActivity(in);

            }
        });

        Track_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_files_poly_10_arabic_activity.this,sound_files_poly_10_arabic_activity_track_3.class);
                startActivity(in);

            }
        });

        Track_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_files_poly_10_arabic_activity.this,sound_files_poly_10_arabic_activity_track_4.class);
                startActivity(in);

            }
        });
        Track_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_files_poly_10_arabic_activity.this,sound_files_poly_10_arabic_activity_track_5.class);
                startActivity(in);

            }
        });
        Track_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(sound_files_poly_10_arabic_activity.this,sound_files_poly_10_arabic_activity_track_6.class);
                startActivity(in);

            }
        });


    }
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent in = new Intent(this,sound_files_poly_10_main_activity.class);
        // With CLEAR_TOP, if the main sound-files activity is already in this task, the activities
        // above it are closed instead of a second copy being stacked. finish() ends this screen in
        // the case where no existing copy was found.
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        finish();
    }
}
