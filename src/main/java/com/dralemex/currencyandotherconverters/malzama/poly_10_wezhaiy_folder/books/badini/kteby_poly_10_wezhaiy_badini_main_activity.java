/*
 * Menu screen that opens one screen per book. Each listener sends a plain explicit intent with no
 * extras to its book activity, and this screen is not finished, so it stays beneath the book that
 * was opened. The book screens shown here, such as birkary and Arabic season 2, come back to this
 * menu on back press with FLAG_ACTIVITY_CLEAR_TOP. Every button is looked up by id in this layout,
 * so each id must exist there, or setOnClickListener is called on null.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.books.badini;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.poly_10_ktebakan_wezhaiy_main_activity;

public class kteby_poly_10_wezhaiy_badini_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kteby_poly_10_wezhaiy_badini_main_activity);
        // Button id and target class share the islamic name; the reference stays local because
        // only the listener needs it afterwards.
        Button button_wezhaiy_islamic = findViewById(R.id.kteby_poly_10_wezhaiy_islamic_badini_activity);
        button_wezhaiy_islamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_10_wezhaiy_badini_main_activity.this, kteby_poly_10_wezhaiy_islamic_badini_activity.class);
                startActivity(intent);
            }
        });
        // The id kteby_poly_kurdish does not follow the naming pattern of the others, but it
        // launches kteby_poly_10_wezhaiy_kurdish_badini_activity.
        Button button_kurdish = findViewById(R.id.kteby_poly_kurdish);
        button_kurdish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_10_wezhaiy_badini_main_activity.this, kteby_poly_10_wezhaiy_kurdish_badini_activity.class);
                startActivity(intent);
            }
        });
        // The sunrise button and the sunrise_activity button below lead to two distinct activity
        // classes.
        Button button_sunrise_wezhaiy = findViewById(R.id.kteby_poly_10_wezhaiy_sunrise_badini_activity);
        button_sunrise_wezhaiy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_10_wezhaiy_badini_main_activity.this, kteby_poly_10_wezhaiy_sunrise_badini_activity.class);
                startActivity(intent);
            }
        });
        // Separate from the sunrise entry above: this id opens
        // kteby_poly_10_wezhaiy_sunrise_activity_badini_activity.
        Button button_sunrise_activity_wezhaiy = findViewById(R.id.kteby_poly_10_wezhaiy_sunrise_activity_badini_activity);
        button_sunrise_activity_wezhaiy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_10_wezhaiy_badini_main_activity.this, kteby_poly_10_wezhaiy_sunrise_activity_badini_activity.class);
                startActivity(intent);
            }
        });
        // Opens the birkary book screen, whose own back press returns here with
        // FLAG_ACTIVITY_CLEAR_TOP and finishes that screen.
        Button button_birkary_wezhaiy = findViewById(R.id.kteby_poly_10_wezhaiy_birkary_badini_activity);
        button_birkary_wezhaiy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_10_wezhaiy_badini_main_activity.this, kteby_poly_10_wezhaiy_birkary_badini_activity.class);
                startActivity(intent);
            }
        });
        // Opens the mezhu screen; no data is put in the intent, so nothing about the choice
        // reaches the target beyond its class.
        Button button_mezhu_wezhaiy = findViewById(R.id.kteby_poly_10_wezhaiy_mezhu_badini_activity);
        button_mezhu_wezhaiy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_10_wezhaiy_badini_main_activity.this, kteby_poly_10_wezhaiy_mezhu_badini_activity.class);
                startActivity(intent);
            }
        });
        // Opens the jugrafia screen with the same intent pattern as the rest.
        Button button_jugrafia_wezhaiy = findViewById(R.id.kteby_poly_10_wezhaiy_jugrafia_badini_activity);
        button_jugrafia_wezhaiy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_10_wezhaiy_badini_main_activity.this, kteby_poly_10_wezhaiy_jugrafia_badini_activity.class);
                startActivity(intent);
            }
        });
        // Opens the warzish screen.
        Button button_warzish_wezhaiy = findViewById(R.id.kteby_poly_10_wezhaiy_warzish_badini_activity);
        button_warzish_wezhaiy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_10_wezhaiy_badini_main_activity.this, kteby_poly_10_wezhaiy_warzish_badini_activity.class);
                startActivity(intent);
            }
        });
        // This id names no season, yet it launches the season 1 Arabic activity; the season 2
        // button follows.
        Button button_arabic_wezhaiy = findViewById(R.id.kteby_poly_10_wezhaiy_arabic_badini_activity);
        button_arabic_wezhaiy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_10_wezhaiy_badini_main_activity.this, kteby_poly_10_wezhaiy_arabic_badini_season_1_activity.class);
                startActivity(intent);
            }
        });
        // Launches kteby_poly_10_wezhaiy_arabic_badini_season_2_activity, whose back press comes
        // back to this menu.
        Button button_arabic_2_wezhaiy = findViewById(R.id.kteby_poly_10_wezhaiy_arabic_season_2_badini_activity);
        button_arabic_2_wezhaiy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_10_wezhaiy_badini_main_activity.this, kteby_poly_10_wezhaiy_arabic_badini_season_2_activity.class);
                startActivity(intent);
            }
        });
        // Opens the aburi screen.
        Button button_aburi_wezhaiy = findViewById(R.id.kteby_poly_10_wezhaiy_aburi_badini_activity);
        button_aburi_wezhaiy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_10_wezhaiy_badini_main_activity.this, kteby_poly_10_wezhaiy_aburi_badini_activity.class);
                startActivity(intent);
            }
        });

        // From here on, the local variables are named after the ids with a _btn suffix; the
        // behavior is the same as above.
        Button kteby_poly_10_wezhaiy_jinosaid_badini_activity_btn = findViewById(R.id.kteby_poly_10_wezhaiy_jinosaid_badini_activity);
        kteby_poly_10_wezhaiy_jinosaid_badini_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_10_wezhaiy_badini_main_activity.this, kteby_poly_10_wezhaiy_jinosaid_badini_activity.class);
                startActivity(intent);
            }
        });

        // Opens the komalnasi screen.
        Button kteby_poly_10_wezhaiy_komalnasi_badini_activity_btn = findViewById(R.id.kteby_poly_10_wezhaiy_komalnasi_badini_activity);
        kteby_poly_10_wezhaiy_komalnasi_badini_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_10_wezhaiy_badini_main_activity.this, kteby_poly_10_wezhaiy_komalnasi_badini_activity.class);
                startActivity(intent);
            }
        });

        // Last entry: opens the mafi_mrov screen.
        Button kteby_poly_10_wezhaiy_mafi_mrov_badini_activity_btn = findViewById(R.id.kteby_poly_10_wezhaiy_mafi_mrov_badini_activity);
        kteby_poly_10_wezhaiy_mafi_mrov_badini_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_10_wezhaiy_badini_main_activity.this, kteby_poly_10_wezhaiy_mafi_mrov_badini_activity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(kteby_poly_10_wezhaiy_badini_main_activity.this, poly_10_ktebakan_wezhaiy_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish removes this menu even when the parent was not in the stack and a fresh instance
        // was started.
        finish();
    }
}
