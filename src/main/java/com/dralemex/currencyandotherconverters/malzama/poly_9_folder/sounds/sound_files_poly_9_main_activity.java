/*
 * Offers two buttons that open the English and the Arabic sound-file screens, and sends Back to
 * Main_Activity_poly_9. onCreate sets the layout and wires each button to start its screen by an
 * explicit Intent. Back starts the parent with the clear-top flag and then ends this screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_9_folder.Main_Activity_poly_9;

public class sound_files_poly_9_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_poly_9_main_activity);


        Button btn_poly_9_english = findViewById(R.id.sound_poly_9_english_btn);
        Button btn_poly_9_arabic = findViewById(R.id.sound_poly_9_arabic_btn);

        // Each tap starts a new English screen on top of this one with no flags. Back from that
        // screen returns here through its own onBackPressed, which targets this class.
        btn_poly_9_english.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_files_poly_9_main_activity.this, English_sound_files_poly_9_activity.class);
                sound_files_poly_9_main_activity.this.startActivity(intent);
            }
        });

        btn_poly_9_arabic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The Arabic sub-package class, not the same-named one in this package
                Intent intent = new Intent(sound_files_poly_9_main_activity.this, com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.Arabic.sound_poly_9_arabic_activity.class);
                // The Arabic screen's own Back also targets this class, so both branches return
                // here.
                sound_files_poly_9_main_activity.this.startActivity(intent);
            }
        });

    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(sound_files_poly_9_main_activity.this, Main_Activity_poly_9.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        sound_files_poly_9_main_activity.this.startActivity(intent);
        // finish() is what removes this screen when Main_Activity_poly_9 was not already below it
        // in the task.
        finish();
    }
}
