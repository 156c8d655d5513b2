/*
 * Shows a three-button menu that starts poly_3_ktebakan_main_activity, the English sound files
 * screen or ktebakany_mamosta_poly_3_main through explicit Intents with no extras. The menu stays
 * underneath the opened screen because no click handler finishes it. Back always returns to
 * MainActivity and closes this menu, rather than following the back stack.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.MainActivity;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_3_folder.mamosta.ktebakany_mamosta_poly_3_main;
import com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.sound_files_poly_3_english_activity;

/**
 * Menu screen of poly 3 with three buttons: books, English sound files and teachers' books.
 */
public class Main_Activity_poly_3 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This must run before the lookups, which return null until the layout is inflated.
        setContentView(R.layout.poly_3_activity);
        // A missing id or a view that is not a Button fails here or at the setOnClickListener call
        // below.
        final Button ktebakani = (Button) findViewById(R.id.ktebakani_poly_3_btn);
        final Button sounds = (Button) findViewById(R.id.sound_files_poly_3_btn);

        ktebakani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Main_Activity_poly_3.this, poly_3_ktebakan_main_activity.class);
                Main_Activity_poly_3.this.startActivity(intent);
            }
        });

        sounds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This button goes straight to the English sound files screen. It carries no
                // extras, so that screen receives nothing from this one.
                Intent intent = new Intent(Main_Activity_poly_3.this, sound_files_poly_3_english_activity.class);
                Main_Activity_poly_3.this.startActivity(intent);
            }
        });

        // This lookup is placed after the other listeners. It only has to follow setContentView.
        Button ktebakan_mamosta = findViewById(R.id.ktebakani_mamosta_poly_3_btn);
        ktebakan_mamosta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Main_Activity_poly_3.this, ktebakany_mamosta_poly_3_main.class);
                Main_Activity_poly_3.this.startActivity(intent);

            }
        });
    }

    @Override
    public void onBackPressed(){
        Intent intent = new Intent(this, MainActivity.class );
        // If MainActivity is already in the task, CLEAR_TOP finishes everything above it.
        // Otherwise a new instance starts on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // This finish is what removes the menu when MainActivity was newly started rather than
        // brought forward.
        finish();
    }
}
