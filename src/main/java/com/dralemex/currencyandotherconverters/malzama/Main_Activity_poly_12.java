/*
 * Shows a menu screen whose three buttons each open one sub-screen through an explicit intent, and
 * sends Back to the app's main screen. The layout is set before any button is looked up, because
 * findViewById searches the current content view. If an id were missing from the layout, the
 * lookup would return null and the following setOnClickListener call would fail.
 */
package com.dralemex.currencyandotherconverters.malzama;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.MainActivity;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.poly_12_sound_files_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.poly_12_wezhaiy_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.poly_12_zanisty_activity;

public class Main_Activity_poly_12 extends AppCompatActivity {
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poly_12_main_activity);
        // Each listener uses the outer activity as the Intent context and adds no extras, so the
        // target screen receives no input from here. Two more listeners below follow the same
        // pattern.
        Button poly_12_zanisty_btn = (Button) findViewById(R.id.poly_12_zanisty_btn);
        Button poly_12_wezhaiy_btn = findViewById(R.id.poly_12_wezhaiy_btn);
        poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Main_Activity_poly_12.this, poly_12_zanisty_activity.class);
                startActivity(i);
            }
        });


        poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Main_Activity_poly_12.this, poly_12_wezhaiy_activity.class);
                startActivity(i);
            }
        });
        // This button is found after the first two listeners are set. Only the layout id ties it
        // to its target screen; its variable name does not.
        Button mp3_btn = findViewById(R.id.sound_files_poly_12);


        mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Main_Activity_poly_12.this, poly_12_sound_files_activity.class);
                startActivity(i);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

}
