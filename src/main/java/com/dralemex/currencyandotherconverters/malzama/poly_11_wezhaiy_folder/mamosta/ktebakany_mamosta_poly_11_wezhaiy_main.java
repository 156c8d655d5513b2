/*
 * Menu screen whose two buttons each start one book activity: one
 * kteby_mamosta_poly_11_wezhaiy_english, the other kteby_mamosta_poly_11_wezhaiy_arabic.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.mamosta;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;

public class ktebakany_mamosta_poly_11_wezhaiy_main extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poly_11_zanisty_ktebakani_mamosta_main);
        // The layout must contain both button ids, because the findViewById results are used
        // without null checks.
        Button kteby_mamosta_poly_11_english_btn =
                findViewById(R.id.kteby_mamosta_poly_11_english);
        kteby_mamosta_poly_11_english_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent kteby_mamosta_poly_11_english = new Intent(ktebakany_mamosta_poly_11_wezhaiy_main.this
                        , kteby_mamosta_poly_11_wezhaiy_english.class);
                // A plain intent with no flags keeps this menu on the back stack. Back from the
                // book screen returns here, since kteby_mamosta_poly_11_wezhaiy_arabic keeps the
                // default Back behaviour.
                startActivity(kteby_mamosta_poly_11_english);
            }
        });
        Button kteby_mamosta_poly_11_arabic_btn =
                findViewById(R.id.kteby_mamosta_poly_11_arabic);
        kteby_mamosta_poly_11_arabic_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent kteby_mamosta_poly_11_arabic = new Intent(ktebakany_mamosta_poly_11_wezhaiy_main.this
                        , kteby_mamosta_poly_11_wezhaiy_arabic.class);
                startActivity(kteby_mamosta_poly_11_arabic);
            }
        });
    }
}
