/*
 * A menu screen for this book group. Each of its eight buttons starts one book activity with a
 * plain intent and no extras. Back leaves for poly_5_ktebakan_main_activity rather than simply
 * popping the stack. The book activities send Back here in the same way, so moving between levels
 * keeps a single copy of each screen on top.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.books.arabi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_5_folder.poly_5_ktebakan_main_activity;

public class kteby_poly_5_arabic_main_activity extends AppCompatActivity {
    /**
     * Every id must exist in kteby_poly_5_arabic_main_activity's layout; findViewById would
     * otherwise return null and the following setOnClickListener call would throw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kteby_poly_5_arabic_main_activity);


        // Starts the islamic book screen; launching adds it above this menu without finishing this
        // one.
        Button islamic_btn = findViewById(R.id.kteby_poly_5_arabic_islamic);
        islamic_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_5_arabic_main_activity.this, kteby_poly_5_islamic_arabic_activity.class);
                startActivity(intent);
            }
        });

        // Starts kteby_poly_5_arabic_arabic_activity, whose Back comes back here with
        // FLAG_ACTIVITY_CLEAR_TOP.
        Button arabic_btn = findViewById(R.id.kteby_poly_5_arabic_arabic_activity);
        arabic_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_5_arabic_main_activity.this, kteby_poly_5_arabic_arabic_activity.class);
                startActivity(intent);

            }
        });


        // Starts kteby_poly_5_birkary_season_1_arabic_activity, which also returns here on Back
        // with FLAG_ACTIVITY_CLEAR_TOP.
        Button birkary_season_1_btn = findViewById(R.id.kteby_poly_5_birkary_season_1_arabic_activity);
        birkary_season_1_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_5_arabic_main_activity.this, kteby_poly_5_birkary_season_1_arabic_activity.class);
                startActivity(intent);

            }
        });


        // The remaining buttons follow the same pattern: one id, one target class, one
        // startActivity call.
        Button birkary_season_2_btn = findViewById(R.id.kteby_poly_5_birkary_season_2_arabic_activity);
        birkary_season_2_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_5_arabic_main_activity.this, kteby_poly_5_birkary_season_2_arabic_activity.class);
                startActivity(intent);

            }
        });


        Button zanist_season_1_btn = findViewById(R.id.kteby_poly_5_zanist_season_1_arabic_activity);
        zanist_season_1_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_5_arabic_main_activity.this, kteby_poly_5_zanist_season_1_arabic_activity.class);
                startActivity(intent);

            }
        });


        // The target class here is kteby_poly_5_zanistt_season_2_arabic_activity, spelled as
        // shown, and must exist under that exact name.
        Button zanist_season_2_btn = findViewById(R.id.kteby_poly_5_zanist_season_2_arabic_activity);
        zanist_season_2_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_5_arabic_main_activity.this, kteby_poly_5_zanistt_season_2_arabic_activity.class);
                startActivity(intent);

            }
        });


        // The variable is named season_1, but both the id and the target class have no season
        // part.
        Button komalayaty_season_1_btn = findViewById(R.id.kteby_poly_5_komalayaty_arabic_activity);
        komalayaty_season_1_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_5_arabic_main_activity.this, kteby_poly_5_komalayaty_arabic_activity.class);
                startActivity(intent);

            }
        });


        Button mafi_mrov_season_1_btn = findViewById(R.id.kteby_poly_5_mafi_mrov_arabic_activity);
        mafi_mrov_season_1_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_5_arabic_main_activity.this, kteby_poly_5_mafi_mrov_arabic_activity.class);
                startActivity(intent);

            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // finish() after startActivity removes this menu even when the parent screen was not
        // already in the stack to be brought forward.
        startActivity(new Intent(kteby_poly_5_arabic_main_activity.this, poly_5_ktebakan_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
