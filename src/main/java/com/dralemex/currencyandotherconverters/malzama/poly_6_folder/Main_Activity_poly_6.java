/*
 * Shows three buttons that branch to the books menu, the ktebakany_mamosta_poly_6_main screen and
 * the sound files menu, and sends Back to the app's MainActivity. poly_6_ktebakan_main_activity
 * needs no import because it shares this package, and its own Back handler returns here with
 * clear-top.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.MainActivity;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_6_folder.mamosta.ktebakany_mamosta_poly_6_main;
import com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.sound_files_poly_6_main_activity;

/**
 * Menu screen of grade 6: books, teachers' books and sound files.
 */
public class Main_Activity_poly_6 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout name, poly_6_activity, differs from the class name, so the three button ids
        // below must be defined in that file.
        setContentView(R.layout.poly_6_activity);

        Button ktebakani = findViewById(R.id.ktebakani_poly_6_btn);
        ktebakani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // this inside the listener is the OnClickListener, so the enclosing activity
                // instance supplies the Context.
                Intent intent = new Intent(Main_Activity_poly_6.this, poly_6_ktebakan_main_activity.class);
                startActivity(intent);
            }
        });

        Button ktebakan_mamosta = findViewById(R.id.ktebakani_mamosta_poly_6_btn);
        ktebakan_mamosta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main_Activity_poly_6.this, ktebakany_mamosta_poly_6_main.class);
                startActivity(intent);
            }
        });

        Button sounds = findViewById(R.id.sound_files_poly_6_btn);
        sounds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main_Activity_poly_6.this, sound_files_poly_6_main_activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always lands on MainActivity, no matter how this screen was reached.
        Intent intent = new Intent(this, MainActivity.class);
        // Clear-top closes everything above an existing MainActivity in this task. If none exists,
        // a new one is started and finish removes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
