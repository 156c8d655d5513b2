/*
 * Hub screen that wires five buttons on the poly_9_activity layout to five other screens and
 * changes what Back does. Each click builds an explicit Intent with no extras and starts the
 * target on top of this screen, so Back from a target normally lands here. Back from this screen
 * does not simply pop: it starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP and then finishes this
 * one.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.MainActivity;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_9_folder.malzamaka.poly_9_malzamakan_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_9_folder.mamosta.ktebakany_mamosta_poly_9_main;
import com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_sound_files_poly_9_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.sound_files_poly_9_main_activity;

public class Main_Activity_poly_9 extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every button id looked up below. findViewById returns null for a
        // missing id, and the setOnClickListener call that follows would then throw and fail
        // onCreate.
        setContentView(R.layout.poly_9_activity);

        //Multimedia btns
        Button ktebakani_btn = (Button) findViewById(R.id.ktebakani_poly_9_btn);
        Button sound_files_btn = (Button) findViewById(R.id.sound_files_poly_9);

        //malzamakan
        Button malmakan_btn = (Button) findViewById(R.id.malzamakan_poly_9_btn);


        ktebakani_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Main_Activity_poly_9.this, poly_9_ktebakan_main_activity.class);
                startActivity(i);
            }
        });

        // This button opens English_sound_files_poly_9_activity, while sound_files_main_btn
        // further down opens sound_files_poly_9_main_activity.
        sound_files_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent i = new Intent(Main_Activity_poly_9.this, English_sound_files_poly_9_activity.class);
                startActivity(i);

            }
        });

        malmakan_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Main_Activity_poly_9.this, poly_9_malzamakan_activity.class);
                startActivity(i);
            }
        });


        //ktebakani mamosta
        Button ktebakani_mamosta_btn = (Button) findViewById(R.id.ktebakani_mamosta_poly_9_btn);

        ktebakani_mamosta_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Main_Activity_poly_9.this, ktebakany_mamosta_poly_9_main.class);
                startActivity(i);
            }
        });

        Button sound_files_main_btn = (Button) findViewById(R.id.sound_files_poly_9_main_btn);

        sound_files_main_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Main_Activity_poly_9.this, sound_files_poly_9_main_activity.class);
                startActivity(i);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {

        Intent i = new Intent(Main_Activity_poly_9.this, MainActivity.class);
        // With this flag, if MainActivity is already in the task, every screen stacked above it is
        // cleared instead of a second MainActivity being added on top.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        // Finishing also covers the case where MainActivity is not in the task and the flag clears
        // nothing, so this screen is not left behind it.
        finish();

    }
}
