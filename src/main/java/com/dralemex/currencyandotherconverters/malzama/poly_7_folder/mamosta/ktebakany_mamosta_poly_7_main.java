/*
 * A menu screen with four buttons, each opening another activity through an explicit Intent that
 * names the target class. The intents carry no extras, so each target screen works only from its
 * own fields.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.mamosta;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;

public class ktebakany_mamosta_poly_7_main extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // The layout must contain all four button ids used below. If one is missing, findViewById
       // returns null and the setOnClickListener call after it throws.
       setContentView(R.layout.poly_7_ktebakani_mamosta_main);
        Button english = findViewById(R.id.kteby_mamosta_poly_7_english);
        english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer class's this is used because plain this inside the listener is the
                // anonymous OnClickListener, which is not a Context.
                Intent intent = new Intent(ktebakany_mamosta_poly_7_main.this, kteby_mamosta_poly_7_english.class);
                startActivity(intent);
            }
        });

        Button kteby_mamosta_poly_7_arabic = findViewById(R.id.kteby_mamosta_poly_7_arabic);
        kteby_mamosta_poly_7_arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ktebakany_mamosta_poly_7_main.this, kteby_mamosta_poly_7_arabic.class);
                startActivity(intent);
            }
        });

        // Each button follows the same pattern: look up the id, then start the class of the same
        // name when tapped.
        Button kteby_mamosta_poly_7_birkary = findViewById(R.id.kteby_mamosta_poly_7_birkary);
        kteby_mamosta_poly_7_birkary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ktebakany_mamosta_poly_7_main.this, kteby_mamosta_poly_7_birkary.class);
                startActivity(intent);
            }
        });
        Button kteby_mamosta_poly_7_zanist = findViewById(R.id.kteby_mamosta_poly_7_zanist);
        kteby_mamosta_poly_7_zanist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ktebakany_mamosta_poly_7_main.this, kteby_mamosta_poly_7_zanist.class);
                startActivity(intent);
            }
        });

    }





}
