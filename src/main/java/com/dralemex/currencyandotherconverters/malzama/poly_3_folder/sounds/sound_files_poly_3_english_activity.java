/*
 * Builds a four-button screen and wires each button to start one part activity through an explicit
 * Intent that carries no extras. Each target therefore knows which part it shows only from its own
 * class. Back does not simply pop this screen; it restarts Main_Activity_poly_3 with
 * FLAG_ACTIVITY_CLEAR_TOP and then finishes this one.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_3_folder.Main_Activity_poly_3;
import com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_1.sound_poly_3_part_1_english_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_2.sound_poly_3_part_2_english_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_3.sound_poly_3_part_3_english_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_4.sound_poly_3_part_4_english_activity;

/**
 * English sound screen. Its four buttons open the part 1 to part 4 activities, imported from the
 * English_part_1 to English_part_4 packages.
 */
public class sound_files_poly_3_english_activity extends AppCompatActivity {

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the lookups below, because findViewById searches only the
        // inflated content view. An id missing from this layout returns null, and the
        // setOnClickListener call that follows then throws.
        setContentView(R.layout.sound_files_poly_3_english_activity);

        // The cast throws ClassCastException if the view with this id is not a Button.
        Button sound_poly_3_part_1_english  = (Button) findViewById(R.id.sound_poly_3_part_1_english);

        Button sound_poly_3_part_2_english  = (Button) findViewById(R.id.sound_poly_3_part_2_english);

        Button sound_poly_3_part_3_english  = (Button) findViewById(R.id.sound_poly_3_part_3_english);

        Button sound_poly_3_part_4_english  = (Button) findViewById(R.id.sound_poly_3_part_4_english);

        sound_poly_3_part_1_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Inside the anonymous listener, sound_files_poly_3_english_activity.this names
                // the enclosing activity as the Context; a bare this would be the listener itself.
                Intent A = new Intent(sound_files_poly_3_english_activity.this, sound_poly_3_part_1_english_activity.class);
                startActivity(A);

            }
        });

        sound_poly_3_part_2_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent A = new Intent(sound_files_poly_3_english_activity.this, sound_poly_3_part_2_english_activity.class);
                startActivity(A);

            }
        });

        sound_poly_3_part_3_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent A = new Intent(sound_files_poly_3_english_activity.this, sound_poly_3_part_3_english_activity.class);
                startActivity(A);

            }
        });

        sound_poly_3_part_4_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent A = new Intent(sound_files_poly_3_english_activity.this, sound_poly_3_part_4_english_activity.class);
                startActivity(A);

            }
        });


    }

    @Override
    public void onBackPressed() {
        // With FLAG_ACTIVITY_CLEAR_TOP, if Main_Activity_poly_3 is already in the task, every
        // activity above it is removed instead of a second copy being pushed. super.onBackPressed
        // is never called, so the default back handling is replaced entirely.
        startActivity(new Intent(this, Main_Activity_poly_3.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // finish removes this screen even when Main_Activity_poly_3 was not on the stack, because
        // in that case CLEAR_TOP only starts a fresh copy above it.
        finish();
    }

}
