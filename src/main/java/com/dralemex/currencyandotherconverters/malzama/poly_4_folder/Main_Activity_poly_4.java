/*
 * Top menu for the poly_4 screens. Three buttons each start poly_4_ktebakan_main_activity,
 * sound_files_poly_4_main_activity or ktebakany_mamosta_poly_4_main by explicit Intent. Back
 * returns to MainActivity by clearing the stack above it.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.MainActivity;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.mamosta.ktebakany_mamosta_poly_4_main;

/**
 * Menu of grade 4: books, sound files and teachers' books. Each button starts one menu screen.
 */
public class Main_Activity_poly_4 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poly_4_activity);

        // The lookups rely on setContentView above. An id absent from poly_4_activity gives null,
        // and the next line throws.
        Button ktebakani = findViewById(R.id.ktebakani_poly_4_btn);
        ktebakani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main_Activity_poly_4.this, poly_4_ktebakan_main_activity.class);
                startActivity(intent);
            }
        });

        Button sounds = findViewById(R.id.sound_files_poly_4_btn);
        sounds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main_Activity_poly_4.this, sound_files_poly_4_main_activity.class);
                startActivity(intent);
            }
        });

        Button ktebakan_mamosta = findViewById(R.id.ktebakani_mamosta_poly_4_btn);
        ktebakan_mamosta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main_Activity_poly_4.this, ktebakany_mamosta_poly_4_main.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back replaces the default pop. MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP, so
        // an existing instance has the activities above it removed rather than getting a
        // duplicate.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish removes this screen even when MainActivity was not in the task and a new copy was
        // simply started on top.
        finish();
    }
}
