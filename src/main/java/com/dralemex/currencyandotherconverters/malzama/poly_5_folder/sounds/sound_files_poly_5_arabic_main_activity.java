/*
 * Arabic menu: onCreate wires two buttons, one per Arabic set, and each starts its set screen with
 * an explicit Intent. Both set screens send Back here. Back from this menu in turn leads to the
 * sounds menu, clearing the screens above it when that menu is in the task.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.Arabic.Arabic_part_1.sound_poly_5_part_1_arabic_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.Arabic.Arabic_part_2.sound_poly_5_part_2_arabic_activity;

public class sound_files_poly_5_arabic_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_poly_5_arabic_activity);

        // Both ids must exist in this layout, or the matching setOnClickListener call below throws
        // on a null reference.
        Button l1 = findViewById(R.id.sound_poly_5_part_1_arabic);
        Button l2 = findViewById(R.id.sound_poly_5_part_2_arabic);

        l1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_files_poly_5_arabic_main_activity.this , sound_poly_5_part_1_arabic_activity.class );
                startActivity(intent);

            }
        });

        l2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_files_poly_5_arabic_main_activity.this , sound_poly_5_part_2_arabic_activity.class );
                startActivity(intent);
            }
        });

    }

    /**
     * It starts the sounds menu, sound_files_poly_5_main_activity, as a new launch instead.
     */
    @Override
    public void onBackPressed() {

        // Back goes to the sounds menu, one level up, not to whatever screen opened this one.
        // finish removes this screen when the target was not already below it.
        Intent intent = new Intent( this , sound_files_poly_5_main_activity.class );
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
