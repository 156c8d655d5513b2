/*
 * Shows a screen of five buttons, each opening its own track screen from this Arabic package, and
 * replaces Back with a return to the sounds main screen. onCreate sets the layout, looks up the
 * five buttons by ID and gives each one a click listener. Each listener builds an explicit Intent
 * naming one track class and starts it. A class with the same simple name, layout and behavior
 * sits in the parent sounds package, and the sounds main screen opens this one by its full name.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.Arabic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.sound_files_poly_9_main_activity;

public class sound_poly_9_arabic_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, because they search only
        // the view tree it creates.
        setContentView(R.layout.sound_files_poly_9_arabic_activity);

        // Each ID must exist in that layout. A missing one returns null here, and the
        // setOnClickListener call below then throws, so the screen never opens.
        Button Track_1_btn = findViewById(R.id.sound_poly_9_arabic_Track_1);
        Button Track_2_btn = findViewById(R.id.sound_poly_9_arabic_Track_2);
        Button Track_3_btn = findViewById(R.id.sound_poly_9_arabic_Track_3);
        Button Track_4_btn = findViewById(R.id.sound_poly_9_arabic_Track_4);
        Button Track_5_btn = findViewById(R.id.sound_poly_9_arabic_Track_5);

        Track_1_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_9_arabic_activity.this, sound_files_poly_9_arabic_activity_track_1.class);
                sound_poly_9_arabic_activity.this.startActivity(intent);
            }
        });

        Track_2_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_9_arabic_activity.this, sound_files_poly_9_arabic_activity_track_2.class);
                sound_poly_9_arabic_activity.this.startActivity(intent);
            }
        });

        Track_3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_9_arabic_activity.this, sound_files_poly_9_arabic_activity_track_3.class);
                sound_poly_9_arabic_activity.this.startActivity(intent);
            }
        });

        Track_4_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_9_arabic_activity.this, sound_files_poly_9_arabic_activity_track_4.class);
                sound_poly_9_arabic_activity.this.startActivity(intent);
            }
        });

        Track_5_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_poly_9_arabic_activity.this, sound_files_poly_9_arabic_activity_track_5.class);
                sound_poly_9_arabic_activity.this.startActivity(intent);
            }
        });


    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(sound_poly_9_arabic_activity.this, sound_files_poly_9_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        sound_poly_9_arabic_activity.this.startActivity(intent);
        // finish() matters when the sounds main screen is not already below this one in the task.
        // In that case the clear flag removes nothing, and without finish() this screen would stay
        // behind it.
        finish();
    }
}
