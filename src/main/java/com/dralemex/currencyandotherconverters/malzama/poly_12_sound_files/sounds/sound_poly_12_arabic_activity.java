/*
 * Shows a menu of three Arabic track buttons, each opening its own track screen through an
 * explicit Intent, and sends back presses to the parent sound-files screen. onCreate must inflate
 * the layout before the button lookups. The back handler replaces the default behaviour rather
 * than adding to it.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.poly_12_sound_files_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.Arabic.sound_files_poly_12_arabic_activity_track_1;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.Arabic.sound_files_poly_12_arabic_activity_track_2;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.Arabic.sound_files_poly_12_arabic_activity_track_3;

public class sound_poly_12_arabic_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_poly_12_arabic_activity);

        // The button id, the local name and the target class share the track number, so keep them
        // in step or a tap opens the wrong screen. A missing id would make this lookup return
        // null, and the next line would throw.
        Button Track_1 = (Button)findViewById(R.id.sound_poly_12_arabic_Track_1);
        Track_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent phone = new Intent(sound_poly_12_arabic_activity.this, sound_files_poly_12_arabic_activity_track_1.class);
                startActivity(phone);
            }
        });
        Button Track_2 = (Button)findViewById(R.id.sound_poly_12_arabic_Track_2);
        Track_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent phone = new Intent(sound_poly_12_arabic_activity.this, sound_files_poly_12_arabic_activity_track_2.class);
                startActivity(phone);
            }
        });
        Button Track_3 = (Button)findViewById(R.id.sound_poly_12_arabic_Track_3);
        Track_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent phone = new Intent(sound_poly_12_arabic_activity.this, sound_files_poly_12_arabic_activity_track_3.class);
                startActivity(phone);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed()
    { Intent go = new Intent(this, poly_12_sound_files_activity.class);
        // Because super.onBackPressed is not called, this flag and the finish call below are what
        // close the menu. CLEAR_TOP drops any screens between here and an existing parent
        // instance.
        go.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(go);
        finish();
    }
}
