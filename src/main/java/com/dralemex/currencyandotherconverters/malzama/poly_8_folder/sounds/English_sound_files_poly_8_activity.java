/*
 * Acts as the English menu that offers three parts and opens the chosen part screen. onCreate
 * inflates the menu layout, finds one button per part, and attaches listeners that start the
 * part-1, part-2 or part-3 activity from their own sub-packages with explicit intents, keeping
 * this menu on the stack. Back is overridden to go up to the sound files main screen with
 * CLEAR_TOP and then close this menu.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_1.sound_files_poly_8_part_1_english_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_2.sound_poly_8_part_2_english_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_3.sound_poly_8_part_3_english_activity;

public class English_sound_files_poly_8_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the findViewById calls, or every lookup returns null.
        setContentView(R.layout.sound_files_poly_8_english_activity);

        // If any of these three ids is absent from the layout, its setOnClickListener call below
        // throws.
        Button sound_files_poly_8_part_1_English = findViewById(R.id.sound_poly_8_part_1_english);
        Button sound_files_poly_8_part_2_English = findViewById(R.id.sound_poly_8_part_2_english);
        Button sound_files_poly_8_part_3_English = findViewById(R.id.sound_poly_8_part_3_english);


        sound_files_poly_8_part_1_English.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The part screens are imported from English_part_1, English_part_2 and
                // English_part_3. Moving one of them means updating its import here as well as the
                // onBackPressed target inside it.
                Intent intent = new Intent(English_sound_files_poly_8_activity.this, sound_files_poly_8_part_1_english_activity.class);
                startActivity(intent);
            }
        });


        sound_files_poly_8_part_2_English.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No extras are sent, so each part screen knows which part it is only from its own
                // class.
                Intent intent = new Intent(English_sound_files_poly_8_activity.this, sound_poly_8_part_2_english_activity.class);
                startActivity(intent);
            }
        });


        sound_files_poly_8_part_3_English.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(English_sound_files_poly_8_activity.this, sound_poly_8_part_3_english_activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent backbtn = new Intent(English_sound_files_poly_8_activity.this, sound_files_poly_8_main_activity.class);
        // Because super.onBackPressed is skipped, Back from this menu always leads to the sound
        // files main screen. Under a standard launch mode, CLEAR_TOP recreates that screen's
        // existing instance.
        backbtn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(backbtn);
        finish();

    }
}
