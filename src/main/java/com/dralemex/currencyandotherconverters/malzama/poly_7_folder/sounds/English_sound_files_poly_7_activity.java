/*
 * Menu of three buttons, each starting the activity for one English part on top of this screen;
 * Back is redirected to sound_files_poly_7_main_activity instead of the default behaviour.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_1.sound_files_poly_7_part_1_english_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_2.sound_poly_7_part_2_english_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_3.sound_poly_7_part_3_english_activity;

public class English_sound_files_poly_7_activity extends AppCompatActivity {
    @Override
    protected void  onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_poly_7_english_activity);
        // Each findViewById result is cast to Button; if the layout lacks an id, the result is
        // null and the setOnClickListener call below throws NullPointerException, aborting
        // onCreate.
        Button sound_part_1_poly_7 = (Button)findViewById(R.id.sound_poly_7_part_1_english);
        Button sound_part_2_poly_7 = (Button)findViewById(R.id.sound_poly_7_part_2_english);
        Button sound_part_3_poly_7 = (Button)findViewById(R.id.sound_poly_7_part_3_english);
        sound_part_1_poly_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent carries no extras, so the part screen gets nothing from this menu
                // beyond being started.
                Intent i = new Intent(English_sound_files_poly_7_activity.this, sound_files_poly_7_part_1_english_activity.class);
                startActivity(i);
            }
        });
        sound_part_2_poly_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(English_sound_files_poly_7_activity.this, sound_poly_7_part_2_english_activity.class);
                startActivity(i);
            }
        });
        sound_part_3_poly_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(English_sound_files_poly_7_activity.this, sound_poly_7_part_3_english_activity.class);
                startActivity(i);
            }
        });
    }
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // Because super.onBackPressed() is not called, the default back handling is fully replaced
        // here.
        Intent i = new Intent(this, sound_files_poly_7_main_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        // finish() also removes this screen in the case where the parent was not already in the
        // task and CLEAR_TOP has nothing to clear.
        finish();
    }
}
