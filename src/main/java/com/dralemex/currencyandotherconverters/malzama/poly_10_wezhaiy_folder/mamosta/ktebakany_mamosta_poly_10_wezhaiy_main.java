/*
 * Menu screen with two buttons. Each starts one activity in this package,
 * kteby_mamosta_poly_10_wezhaiy_english or kteby_mamosta_poly_10_wezhaiy_arabic, through an
 * explicit Intent with no extras, and this screen stays on the back stack under it.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.mamosta;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;

public class ktebakany_mamosta_poly_10_wezhaiy_main extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poly_10_wezhaiy_ktebakani_mamosta_main);

        // Each lookup depends on the id existing in this layout. findViewById returns null
        // otherwise, and the setOnClickListener call would then throw.
        Button k1 = (Button) findViewById(R.id.kteby_mamosta_poly_10_wezhaiy_english);
        k1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  intent= new Intent( ktebakany_mamosta_poly_10_wezhaiy_main.this, kteby_mamosta_poly_10_wezhaiy_english.class);
                startActivity(intent);
            }
        });



        // Same pattern as the first button, with only the target class changed; pressing back in
        // the started screen returns here.
        Button k2 = (Button) findViewById(R.id.kteby_mamosta_poly_10_wezhaiy_arabic);
        k2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent  intent= new Intent(ktebakany_mamosta_poly_10_wezhaiy_main.this, kteby_mamosta_poly_10_wezhaiy_arabic.class);
                startActivity(intent);
            }
        });
    }
}
