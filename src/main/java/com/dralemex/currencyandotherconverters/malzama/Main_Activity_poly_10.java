/*
 * Shows the poly 10 menu layout and wires three buttons, each starting one section activity by an
 * explicit Intent while this menu stays underneath. Back is replaced so that it always starts
 * MainActivity rather than just closing this screen.
 */
package com.dralemex.currencyandotherconverters.malzama;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.MainActivity;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.sound_files_poly_10_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.poly_10_wezhaiy_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.poly_10_zanisty_activity;

/**
 * Menu screen that opens the three poly 10 sections: zanisty, wezhaiy and sound files.
 */
public class Main_Activity_poly_10 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poly_10_main_activity);

        Button poly_10_zanisty_activity_btn = findViewById(R.id.poly_10_zanisty_btn);
        poly_10_zanisty_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main_Activity_poly_10.this, poly_10_zanisty_activity.class);
                startActivity(intent);
            }
        });

        Button poly_10_wezhaiy_activity_btn = findViewById(R.id.poly_10_wezhaiy_btn);
        poly_10_wezhaiy_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main_Activity_poly_10.this, poly_10_wezhaiy_activity.class);
                startActivity(intent);
            }
        });

        // This layout id follows a different naming pattern from the other two; ids are matched
        // exactly, so it cannot be inferred from them.
        Button sound_files_poly_10_main_activity_btn = findViewById(R.id.sound_files_poly_10);
        sound_files_poly_10_main_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main_Activity_poly_10.this, sound_files_poly_10_main_activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, if a MainActivity instance already sits in this task, every activity
        // above it is finished instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // super.onBackPressed() is not called, so the default close never runs; this explicit
        // finish() removes the menu even when MainActivity was not yet in the task.
        finish();
    }
}
