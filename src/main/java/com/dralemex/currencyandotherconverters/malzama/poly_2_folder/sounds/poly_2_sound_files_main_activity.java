/*
 * Shows one button that opens the English sound list. Back leaves for Main_Activity_poly_2 rather
 * than the previous screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_2_folder.Main_Activity_poly_2;

public class poly_2_sound_files_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.poly_2_sound_files_main_activity);

        Button sound_poly_2_english  = (Button) findViewById(R.id.sound_poly_2_english);
        sound_poly_2_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no import, the class name resolves to the
                // sound_files_poly_2_english_activity in this package, not the copy in
                // English_part_1.
                Intent A = new Intent(poly_2_sound_files_main_activity.this, sound_files_poly_2_english_activity.class);
                startActivity(A);
            }
        });
    }
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {

        // Calling finish removes this screen even when CLEAR_TOP found no existing parent to clear
        // down to.
        startActivity(new Intent(this, Main_Activity_poly_2.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }


}
