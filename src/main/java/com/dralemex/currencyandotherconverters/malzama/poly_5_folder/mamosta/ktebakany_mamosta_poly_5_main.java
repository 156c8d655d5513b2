/*
 * A menu screen that routes to four book screens: each of its four buttons starts one activity
 * (english, arabic, birkary, zanist) with an explicit Intent. The buttons share no state, so they
 * can be pressed in any order, and each press puts a new activity on top of this one.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.mamosta;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;

public class ktebakany_mamosta_poly_5_main extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain all four button ids used below; a missing id makes findViewById
        // return null, and the following setOnClickListener call then throws.
        setContentView(R.layout.poly_5_ktebakani_mamosta_main);


        Button button_kteby_mamosta_poly_5_english = (Button) findViewById(R.id.kteby_mamosta_poly_5_english);
        button_kteby_mamosta_poly_5_english.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An explicit Intent needs the target activity declared in the manifest, or
                // startActivity throws ActivityNotFoundException.
                Intent myIntent = new Intent(ktebakany_mamosta_poly_5_main.this,
                        kteby_mamosta_poly_5_english.class);
                startActivity(myIntent);
            }
        });

        Button button_kteby_mamosta_poly_5_arabic = (Button) findViewById(R.id.kteby_mamosta_poly_5_arabic);
        button_kteby_mamosta_poly_5_arabic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(ktebakany_mamosta_poly_5_main.this,
                        kteby_mamosta_poly_5_arabic.class);
                startActivity(myIntent);
            }
        });

        Button button_kteby_mamosta_poly_5_birkary = (Button) findViewById(R.id.kteby_mamosta_poly_5_birkary);
        button_kteby_mamosta_poly_5_birkary.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(ktebakany_mamosta_poly_5_main.this,
                        kteby_mamosta_poly_5_birkary.class);
                startActivity(myIntent);
            }
        });

        // Same pattern as the three buttons above; adding a book means adding another id to the
        // layout and another listener here.
        Button button_kteby_mamosta_poly_5_zanist = (Button) findViewById(R.id.kteby_mamosta_poly_5_zanist);
        button_kteby_mamosta_poly_5_zanist.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(ktebakany_mamosta_poly_5_main.this,
                        kteby_mamosta_poly_5_zanist.class);
                startActivity(myIntent);
            }
        });
    }}
