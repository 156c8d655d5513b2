/*
 * Menu screen that opens one of five book screens from the kteby_poly_9_arabic_main_activity
 * layout. Each listener starts its target with an explicit Intent and no extras, and the target
 * pairs with the button id looked up just before it. The two birkary screens return here on Back,
 * because their onBackPressed starts this class with FLAG_ACTIVITY_CLEAR_TOP. Back from here goes
 * to poly_9_ktebakan_main_activity in the same way.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.books.arabi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_9_folder.poly_9_ktebakan_main_activity;

public class kteby_poly_9_arabic_main_activity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kteby_poly_9_arabic_main_activity);

        Button komalayaty_arabic_btn = (Button) findViewById(R.id.kteby_poly_9_arabic_islamic);
        komalayaty_arabic_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(kteby_poly_9_arabic_main_activity.this, kteby_poly_9_islamic_arabic_activity.class);
                startActivity(i);
            }
        });

        // Opens kteby_poly_9_birkary_arabic_activity. The season 2 birkary screen has its own
        // button further down, and both of those screens come back to this menu on Back.
        Button btm_olety_english_btn = (Button) findViewById(R.id.kteby_poly_9_birkary_arabic_activity);
        btm_olety_english_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(kteby_poly_9_arabic_main_activity.this, kteby_poly_9_birkary_arabic_activity.class);
                startActivity(i);
            }
        });
        Button zanist_english_btn = (Button) findViewById(R.id.kteby_poly_9_zanist_arabic_activity);

        zanist_english_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(kteby_poly_9_arabic_main_activity.this, kteby_poly_9_zanist_arabic_activity.class);
                startActivity(i);
            }
        });

        // When tracing which button opens which screen, follow the id and the target class, which
        // are both komalayaty here.
        Button birkary_english_btn = (Button) findViewById(R.id.kteby_poly_9_komalayaty_arabic_activity);
        birkary_english_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(kteby_poly_9_arabic_main_activity.this, kteby_poly_9_komalayaty_arabic_activity.class);
                startActivity(i);
            }
        });

        Button kteby_birkary_season_2_btn = (Button) findViewById(R.id.kteby_poly_9_birkary_season_2_arabic_activity);
        kteby_birkary_season_2_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(kteby_poly_9_arabic_main_activity.this, kteby_poly_9_birkary_season_2_arabic_activity.class);
                startActivity(i);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(kteby_poly_9_arabic_main_activity.this, poly_9_ktebakan_main_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        // Finishing removes this menu even when poly_9_ktebakan_main_activity is not already in
        // the task for the flag to clear down to.
        finish();
    }
}
