/*
 * Entry screen for the sound files, with one button that opens the English sound-files screen.
 * Back does not pop the stack; it relaunches this section's main screen with CLEAR_TOP and then
 * finishes this one.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_1_folder.Main_Activity_poly_1;

public class poly_1_sound_files_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poly_1_sound_files_main_activity);

        Button poly_1_english=findViewById(R.id.sound_poly_1_english);
        poly_1_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The qualified outer this supplies the Context. Because the target is named by
                // class, that screen must be declared in the manifest for startActivity to
                // succeed.
                Intent intent=new Intent(poly_1_sound_files_main_activity.this,sound_files_poly_1_english_activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // Launches the section's main screen explicitly, so back reaches it even if it was not
        // directly below, and finish removes this screen either way.
        Intent intent=new Intent(this, Main_Activity_poly_1.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
