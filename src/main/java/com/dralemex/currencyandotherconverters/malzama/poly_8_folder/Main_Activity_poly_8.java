package com.dralemex.currencyandotherconverters.malzama.poly_8_folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.MainActivity;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_8_folder.malzamakan.poly_8_malzamakan_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_8_folder.mamosta.ktebakany_mamosta_poly_8_main;
import com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_sound_files_poly_8_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.sound_files_poly_8_main_activity;

/**
 * Hub for poly 8 with five buttons: books, sound files, malzamakan, ktebakany_mamosta and the sound
 * menu. Each one only starts the activity it is tied to.
 */
public class Main_Activity_poly_8 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poly_8_activity);
        // All five ids must exist in poly_8_activity. A null result here crashes at the matching
        // setOnClickListener.
        Button ktebakani_btn =findViewById(R.id.ktebakani_poly_8_btn);
        Button sound_files =findViewById(R.id.sound_files_poly_8);
        Button malzamakan =findViewById(R.id.malzamakan_poly_8_btn);
        ktebakani_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Main_Activity_poly_8.this, poly_8_ktebakan_main_activity.class);
                startActivity(i);
            }
        });

        sound_files.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Main_Activity_poly_8.this, English_sound_files_poly_8_activity.class);
                startActivity(i);
            }
        });

        malzamakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Main_Activity_poly_8.this, poly_8_malzamakan_activity.class);
                startActivity(i);
            }
        });
        // This button is looked up after the other listeners are set. The order does not matter,
        // because all five lookups finish within onCreate.
        Button ktebakan_mamosta_btn =findViewById(R.id.ktebakani_mamosta_poly_8_btn);
        ktebakan_mamosta_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Main_Activity_poly_8.this, ktebakany_mamosta_poly_8_main.class);
                startActivity(i);
            }
        });

        Button sound_files_main =findViewById(R.id.sound_files_poly_8_main_btn);
        sound_files_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Main_Activity_poly_8.this, sound_files_poly_8_main_activity.class);
                startActivity(i);
            }
        });


    }

    /**
     * Back always starts MainActivity anew instead of returning to whatever screen came before.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
