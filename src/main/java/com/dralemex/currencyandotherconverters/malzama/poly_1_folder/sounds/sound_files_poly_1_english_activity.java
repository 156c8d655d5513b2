/*
 * Offers two buttons that open part 1 and part 2 of the English sound tracks, each through an
 * explicit intent. Back is overridden to relaunch the sound-files entry screen with CLEAR_TOP
 * before this screen finishes. It is the middle step of a chain: the entry screen opens it, it
 * opens a part screen, and each of these screens handles back by launching the screen one level
 * up.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_1.sound_poly_1_part_1_english_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_2.sound_poly_1_part_2_english_activity;

public class sound_files_poly_1_english_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_poly_1_english_activity);

        // Both ids must exist in this layout. A null lookup makes the matching setOnClickListener
        // call throw when the screen opens.
        Button part_1=findViewById(R.id.sound_poly_1_part_1_english);
        Button part_2=findViewById(R.id.sound_poly_1_part_2_english);
        part_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The part screens sit in separate packages and are imported above. Each one sends
                // its own back press here, so this screen is relaunched rather than simply
                // uncovered.
                Intent intent=new Intent(sound_files_poly_1_english_activity.this, sound_poly_1_part_1_english_activity.class);
                startActivity(intent);
            }
        });
        part_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(sound_files_poly_1_english_activity.this, sound_poly_1_part_2_english_activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // Going back relaunches the entry screen, whose own back press in turn leads to the
        // section's main screen, so repeated back presses climb the chain one level at a time.
        Intent intent=new Intent(this, poly_1_sound_files_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
