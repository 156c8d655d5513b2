/*
 * Shows six track buttons and opens a separate screen for each. onCreate inflates the layout, then
 * for each N from 1 to 6 finds sound_poly_10_arabic_Track_N. It attaches a listener that starts
 * sound_files_poly_10_arabic_activity_track_N with an explicit Intent carrying no extras. Back
 * relaunches sound_files_poly_10_main_activity with CLEAR_TOP and finishes this screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.Arabic.sound_files_poly_10_arabic_activity_track_1;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.Arabic.sound_files_poly_10_arabic_activity_track_2;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.Arabic.sound_files_poly_10_arabic_activity_track_3;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.Arabic.sound_files_poly_10_arabic_activity_track_4;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.Arabic.sound_files_poly_10_arabic_activity_track_5;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.Arabic.sound_files_poly_10_arabic_activity_track_6;

public class sound_poly_10_arabic_activity extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below. Each of the six Track ids must be
        // present in it, or setOnClickListener on a null result throws NullPointerException.
        setContentView(R.layout.sound_files_poly_10_arabic_activity);

        // Each local is assigned once and never read by the listeners, which reach the activity
        // only through the qualified this.
        final Button sound_poly_10_arabic_track_1_btn,sound_poly_10_arabic_track_2_btn,sound_poly_10_arabic_track_3_btn;
        final Button sound_poly_10_arabic_track_4_btn,sound_poly_10_arabic_track_5_btn,sound_poly_10_arabic_track_6_btn;

        // Example: a tap on Track_1 starts track_1 on top of this screen, which stays in the back
        // stack below it.
        sound_poly_10_arabic_track_1_btn = findViewById(R.id.sound_poly_10_arabic_Track_1);
        sound_poly_10_arabic_track_1_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Plain this here would be the listener, not a Context, so the outer class is
                // named.
                Intent intent_1 = new Intent(sound_poly_10_arabic_activity.this, sound_files_poly_10_arabic_activity_track_1.class);
                startActivity(intent_1);
            }
        });

        sound_poly_10_arabic_track_2_btn = findViewById(R.id.sound_poly_10_arabic_Track_2);
        sound_poly_10_arabic_track_2_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_2 = new Intent(sound_poly_10_arabic_activity.this, sound_files_poly_10_arabic_activity_track_2.class);
                startActivity(intent_2);
            }
        });

        // Track 3: the id number and the class number match for all six buttons. Pairing them
        // differently would open the wrong track with no error.
        sound_poly_10_arabic_track_3_btn = findViewById(R.id.sound_poly_10_arabic_Track_3);
        sound_poly_10_arabic_track_3_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_3 = new Intent(sound_poly_10_arabic_activity.this, sound_files_poly_10_arabic_activity_track_3.class);
                startActivity(intent_3);
            }
        });

        // Track 4: a new Intent is built on each tap, so no state is shared between clicks.
        sound_poly_10_arabic_track_4_btn = findViewById(R.id.sound_poly_10_arabic_Track_4);
        sound_poly_10_arabic_track_4_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_4 = new Intent(sound_poly_10_arabic_activity.this, sound_files_poly_10_arabic_activity_track_4.class);
                startActivity(intent_4);
            }
        });

        sound_poly_10_arabic_track_5_btn = findViewById(R.id.sound_poly_10_arabic_Track_5);
        sound_poly_10_arabic_track_5_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_5 = new Intent(sound_poly_10_arabic_activity.this, sound_files_poly_10_arabic_activity_track_5.class);
                startActivity(intent_5);
            }
        });

        // Track 6 is the last one wired; any further Track button in the layout would be shown but
        // do nothing.
        sound_poly_10_arabic_track_6_btn = findViewById(R.id.sound_poly_10_arabic_Track_6);
        sound_poly_10_arabic_track_6_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_6 = new Intent(sound_poly_10_arabic_activity.this, sound_files_poly_10_arabic_activity_track_6.class);
                startActivity(intent_6);
            }
        });
    }//End of onCreate() method
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed()
    {
        // If the parent is already in the task, CLEAR_TOP closes the screens above it instead of
        // stacking a second copy.
        startActivity(new Intent(this, sound_files_poly_10_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Finishing keeps this screen from staying under a newly started parent when none was in
        // the task.
        finish();
    }//End of onBackPressed() method
}
