/*
 * Shows a menu of four buttons, each of which starts one screen through an explicit intent with no
 * extras, leaving this screen on the back stack beneath it. Back does not simply pop this screen:
 * onBackPressed starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP and then finishes this activity.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.MainActivity;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.malzamaka.poly_7_malzamakan_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.mamosta.ktebakany_mamosta_poly_7_main;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.sound_files_poly_7_main_activity;

public class Main_Activity_poly_7 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must contain all four button ids used below, or findViewById returns null and
        // setting the listener throws.
        setContentView(R.layout.poly_7_activity);
        final Button ktebakani = (Button) findViewById(R.id.ktebakani_poly_7_btn);
        final Button malzamakan = (Button) findViewById(R.id.malzamakan_poly_7_btn);
        final Button sounds = (Button) findViewById(R.id.sound_files_poly_7_btn);


        ktebakani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // poly_7_ktebakan_main_activity is referenced without an import, so it resolves
                // from this same package.
                Intent intent = new Intent(Main_Activity_poly_7.this, poly_7_ktebakan_main_activity.class);
                Main_Activity_poly_7.this.startActivity(intent);
            }
        });

        sounds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Main_Activity_poly_7.this, sound_files_poly_7_main_activity.class);
                Main_Activity_poly_7.this.startActivity(intent);
            }
        });

        malzamakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Main_Activity_poly_7.this, poly_7_malzamakan_activity.class);
                Main_Activity_poly_7.this.startActivity(intent);
            }
        });


        // The fourth button is looked up without a cast, because findViewById's generic return
        // type is inferred as Button here.
        Button ktebakan_mamosta = findViewById(R.id.ktebakani_mamosta_poly_7_btn);
        ktebakan_mamosta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Main_Activity_poly_7.this, ktebakany_mamosta_poly_7_main.class);
                Main_Activity_poly_7.this.startActivity(intent);

            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed(){
        Intent intent = new Intent(this, MainActivity.class );
        // With FLAG_ACTIVITY_CLEAR_TOP and no single-top flag, if MainActivity is already in the
        // task, every activity above it is finished. Under standard launch mode that MainActivity
        // instance is also finished and recreated to receive this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
