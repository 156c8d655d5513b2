/*
 * Top sounds menu: two buttons open the English and Arabic menus, and Back leads to
 * Main_Activity_poly_5. The Arabic menu sends Back here, so Back steps from an Arabic set screen
 * to the Arabic menu, to this menu, then to Main_Activity_poly_5.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_5_folder.Main_Activity_poly_5;

public class sound_files_poly_5_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_poly_5_main_activity);

        // The English button is looked up first, but the order has no effect, since each listener
        // only starts its own menu.
        Button l1 = findViewById(R.id.sound_poly_5_english_btn);
        Button l2 = findViewById(R.id.sound_poly_5_arabic_btn);

        l1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_files_poly_5_main_activity.this , sound_files_poly_5_english_main_activity.class );
                startActivity(intent);

            }
        });

        l2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( sound_files_poly_5_main_activity.this , sound_files_poly_5_arabic_main_activity.class );
                startActivity(intent);

            }
        });

    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {

        // CLEAR_TOP reuses Main_Activity_poly_5 if it is lower in the task, closing this screen;
        // finish handles the case where it is not.
        Intent intent = new Intent( this , Main_Activity_poly_5.class );
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
