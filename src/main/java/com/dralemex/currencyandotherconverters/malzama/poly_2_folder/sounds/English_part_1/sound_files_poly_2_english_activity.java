/*
 * Shows two buttons that open the part 1 and part 2 English sound screens. Part 1 resolves to the
 * activity in this same package, with no import. Part 2 comes from the English_part_2 package.
 * Back skips any intermediate screen and returns to Main_Activity_poly_2.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_2_folder.Main_Activity_poly_2;
import com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_2.sound_poly_2_part_2_english_activity;

public class sound_files_poly_2_english_activity extends AppCompatActivity {

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sound_files_poly_2_english_activity);


        Button sound_poly_2_part_1_english  = (Button) findViewById(R.id.sound_poly_2_part_1_english);

        Button sound_poly_2_part_2_english  = (Button) findViewById(R.id.sound_poly_2_part_2_english);

        sound_poly_2_part_1_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Plain explicit intent, so repeated taps stack new part 1 screens.
                Intent A = new Intent(sound_files_poly_2_english_activity.this, sound_poly_2_part_1_english_activity.class);
                startActivity(A);

            }
        });

        sound_poly_2_part_2_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent A = new Intent(sound_files_poly_2_english_activity.this, sound_poly_2_part_2_english_activity.class);
                startActivity(A);

            }
        });


    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // finish() is still needed. If Main_Activity_poly_2 is not already on the stack, CLEAR_TOP
        // only starts a new one, and this screen would otherwise stay beneath it.
        startActivity(new Intent(this, Main_Activity_poly_2.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

}
