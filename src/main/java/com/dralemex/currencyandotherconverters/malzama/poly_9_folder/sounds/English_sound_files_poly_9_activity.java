/*
 * Routes to the three English parts. Each of the three buttons starts the screen for one part,
 * imported from the English_part_1, English_part_2 and English_part_3 sub-packages. onCreate sets
 * the layout, finds the buttons by ID and attaches listeners that start explicit Intents. Back
 * goes to the sounds main screen with the clear-top flag and then finishes this screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_1.sound_files_poly_9_part_1_english_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_2.sound_files_poly_9_part_2_english_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_3.sound_poly_9_part_3_english_activity;

public class English_sound_files_poly_9_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_poly_9_english_activity);

        // All three IDs must be in this layout, or the matching setOnClickListener call throws on
        // null.
        Button btn_part1 = findViewById(R.id.sound_poly_9_part_1_english);
        Button btn_part2 = findViewById(R.id.sound_poly_9_part_2_english);
        Button btn_part3 = findViewById(R.id.sound_poly_9_part_3_english);



        btn_part1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(English_sound_files_poly_9_activity.this, sound_files_poly_9_part_1_english_activity.class);
                English_sound_files_poly_9_activity.this.startActivity(intent);
            }
        });

        btn_part2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(English_sound_files_poly_9_activity.this, sound_files_poly_9_part_2_english_activity.class);
                English_sound_files_poly_9_activity.this.startActivity(intent);
            }
        });

        btn_part3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Part 3's class follows a different naming pattern from parts 1 and 2
                // (sound_poly_9 rather than sound_files_poly_9), so check this import when
                // renaming.
                Intent intent = new Intent(English_sound_files_poly_9_activity.this, sound_poly_9_part_3_english_activity.class);
                English_sound_files_poly_9_activity.this.startActivity(intent);
            }
        });

    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // Back lands on the sounds main screen, which is also the screen that opens this one.
        Intent intent = new Intent(English_sound_files_poly_9_activity.this, sound_files_poly_9_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        English_sound_files_poly_9_activity.this.startActivity(intent);
        // finish() removes this screen even when the sounds main screen was not below it and the
        // clear flag removed nothing.
        finish();
    }

}
