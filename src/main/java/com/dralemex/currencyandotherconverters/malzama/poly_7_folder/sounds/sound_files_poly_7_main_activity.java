/*
 * Entry screen for the sounds section: one button opens the English menu and one opens the Arabic
 * menu, each on top of this screen, and Back is redirected to Main_Activity_poly_7.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.Main_Activity_poly_7;

public class sound_files_poly_7_main_activity extends AppCompatActivity {
    @Override
    protected void  onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_poly_7_main_activity);
        // If either id is missing from the layout, the lookup returns null and the
        // setOnClickListener call below throws NullPointerException.
        Button sound_poly_7_english_btn = (Button)findViewById(R.id.sound_poly_7_english_btn);
        Button sound_poly_7_arabic_btn = (Button)findViewById(R.id.sound_poly_7_arabic_btn);

// open sound to all
        sound_poly_7_english_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_files_poly_7_main_activity.this, English_sound_files_poly_7_activity.class);
                startActivity(i);
            }
        });
        sound_poly_7_arabic_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(sound_files_poly_7_main_activity.this, sound_files_poly_7_arabic_activity.class);
                startActivity(i);
            }
        });

    }
    /**
     * super.onBackPressed() is not called.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, Main_Activity_poly_7.class);
        // With CLEAR_TOP, if Main_Activity_poly_7 is already in the task, every screen above it,
        // this one included, is removed; finish() covers the case where it was not in the task.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
