/*
 * Shows a menu of three buttons, each opening another screen:
 * English_sound_files_poly_10_activity, sound_poly_10_arabic_activity from this package, and
 * sound_files_poly_10_arabic_activity from the Arabic package. Back relaunches
 * Main_Activity_poly_10 with CLEAR_TOP instead of the default pop.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.Main_Activity_poly_10;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.Arabic.sound_files_poly_10_arabic_activity;

public class sound_files_poly_10_main_activity extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_poly_10_main_activity);
        // All three ids must exist in the layout set just above, or the matching
        // setOnClickListener call throws NullPointerException.
        Button   poly10EnglishButton =  findViewById(R.id.sound_poly_10_english_btn);

        Button   poly10ArabicButton =  findViewById(R.id.sound_poly_10_arabic_btn);
        poly10EnglishButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The qualified this supplies the activity as the Context, since plain this here
                // would be the listener.
                Intent intent = new Intent(sound_files_poly_10_main_activity.this, English_sound_files_poly_10_activity.class);
                startActivity(intent);
            }
        });
        poly10ArabicButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // This button and the one wired below open two different classes with similar
                // names: this one is in the current package, the other is in the Arabic package.
                Intent intent = new Intent(sound_files_poly_10_main_activity.this, sound_poly_10_arabic_activity.class);
                startActivity(intent);
            }
        });


        Button sound_files_poly_10_arabic_activity_btn = findViewById(R.id.sound_files_poly_10_arabic_activity);
        sound_files_poly_10_arabic_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_files_poly_10_main_activity.this, sound_files_poly_10_arabic_activity.class);
                startActivity(intent);
            }
        });
    }//End of onCreate() method

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed()
    {
        startActivity(new Intent(this, Main_Activity_poly_10.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Finishing ensures this menu does not stay under a newly started Main_Activity_poly_10
        // when none was already in the task.
        finish();
    }//End of onBackPressed() method
}//End of class
