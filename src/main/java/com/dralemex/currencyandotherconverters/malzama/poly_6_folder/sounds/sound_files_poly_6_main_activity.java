/*
 * Shows the language choice for the sound files: one button opens the English menu and one opens
 * the Arabic menu, each through an explicit Intent. onCreate inflates the layout and wires both
 * buttons. Back returns to Main_Activity_poly_6 and closes this screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_6_folder.Main_Activity_poly_6;

public class sound_files_poly_6_main_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ids must be in this layout, or findViewById returns null and setOnClickListener
        // throws.
        setContentView(R.layout.sound_files_poly_6_main_activity);

        Button english = findViewById(R.id.sound_poly_6_english_btn);
        Button arabic = findViewById(R.id.sound_poly_6_arabic_btn);

        english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen stays running below each language menu, which is why the menus' Back
                // handlers can use CLEAR_TOP to return to it.
                Intent i = new Intent(sound_files_poly_6_main_activity.this, sound_files_poly_6_english_main_activity.class); // go to the sound_files_poly_6_english_main_activity
                startActivity(i);
            }
        });

        arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sound_files_poly_6_main_activity.this, sound_files_poly_6_arabic_main_activity.class); // go to the sound_files_poly_6_arabic_main_activity
                startActivity(i);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // Override onBackPressed to go back to Main_Activity_poly_6
        startActivity(new Intent(sound_files_poly_6_main_activity.this, Main_Activity_poly_6.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // finish removes this screen even if Main_Activity_poly_6 is not in the stack, where
        // CLEAR_TOP has nothing to clear.
        finish();
    }
}
