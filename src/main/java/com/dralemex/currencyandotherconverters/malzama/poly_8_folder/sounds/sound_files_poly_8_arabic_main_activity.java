/*
 * Acts as the Arabic menu with two parts, opening the part screen that is tapped. onCreate
 * inflates the layout, finds two buttons, and attaches listeners that start the part-1 or part-2
 * Arabic activity with explicit intents. Back is overridden to return to the sound files main
 * screen with CLEAR_TOP and to finish this menu.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.Arabic.Arabic_part_1.sound_poly_8_part_1_arabic_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.Arabic.Arabic_part_2.sound_poly_8_part_2_arabic_activity;

public class sound_files_poly_8_arabic_main_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The buttons below are looked up in this layout, so it has to be inflated first.
        setContentView(R.layout.sound_files_poly_8_arabic_activity);

        // Only two parts exist here, with ids ending part_1_arabic and part_2_arabic. A missing id
        // gives null, and the next setOnClickListener call would throw.
        Button sound_files_poly_8_part_1_Arabic = findViewById(R.id.sound_poly_8_part_1_arabic);
        Button sound_files_poly_8_part_2_Arabic = findViewById(R.id.sound_poly_8_part_2_arabic);





        sound_files_poly_8_part_1_Arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ClassName.this is used because inside the anonymous listener a bare this is not
                // a Context. This menu stays under the part screen.
                Intent intent = new Intent(sound_files_poly_8_arabic_main_activity.this, sound_poly_8_part_1_arabic_activity.class);
                startActivity(intent);
            }
        });




        sound_files_poly_8_part_2_Arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(sound_files_poly_8_arabic_main_activity.this, sound_poly_8_part_2_arabic_activity.class);
                startActivity(intent);
            }
        });


    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent backbtn = new Intent(sound_files_poly_8_arabic_main_activity.this, sound_files_poly_8_main_activity.class);
        // Because super is not called, the default pop never happens. The target is the sound
        // files main screen, whatever screen lies below this one.
        backbtn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(backbtn);
        finish();

    }
}
