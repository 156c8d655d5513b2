/*
 * A menu screen that inflates poly_6_ktebakani_mamosta_main and wires four buttons, each starting
 * one document activity through an explicit Intent. It keeps no state of its own. Each target is
 * started on top of this screen, so pressing back returns here.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.mamosta;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;

public class ktebakany_mamosta_poly_6_main extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poly_6_ktebakani_mamosta_main);

        // Each button is looked up by its layout id and opens the class with the same suffix; if
        // an id were missing from this layout, findViewById would return null and
        // setOnClickListener would throw.
        Button Kurdish_btn = findViewById(R.id.kteby_mamosta_poly_6_english);
        Kurdish_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target is named by class, so it must be declared in the manifest, or
                // startActivity throws ActivityNotFoundException.
                Intent intent = new Intent(ktebakany_mamosta_poly_6_main.this,
                        kteby_mamosta_poly_6_english.class);
                startActivity(intent);
            }
        });

        // Opens kteby_mamosta_poly_6_arabic, which offers online viewing, downloading and offline
        // opening of its PDF.
        Button Arabic_btn = findViewById(R.id.kteby_mamosta_poly_6_arabic);
        Arabic_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ktebakany_mamosta_poly_6_main.this,
                        kteby_mamosta_poly_6_arabic.class);
                startActivity(intent);
            }
        });

        // Opens kteby_mamosta_poly_6_birkary, which works like the arabic screen but has its own
        // URLs and file name.
        Button Turkish_btn = findViewById(R.id.kteby_mamosta_poly_6_birkary);
        Turkish_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ktebakany_mamosta_poly_6_main.this,
                        kteby_mamosta_poly_6_birkary.class);
                startActivity(intent);
            }
        });

        Button Normal_btn = findViewById(R.id.kteby_mamosta_poly_6_zanist);
        Normal_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ktebakany_mamosta_poly_6_main.this,
                        kteby_mamosta_poly_6_zanist.class);
                startActivity(intent);
            }
        });
    }
}
