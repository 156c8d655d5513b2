/*
 * Shows a menu with two buttons, and each one opens a book screen: one opens
 * kteby_mamosta_poly_9_english and the other opens kteby_mamosta_poly_9_arabic.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.mamosta;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;

public class ktebakany_mamosta_poly_9_main  extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The layout has to be inflated before the findViewById calls below, or those lookups
        // return null.
        setContentView(R.layout.poly_9_ktebakani_mamosta_main);


        Button kteby_mamosta_poly_9_english = findViewById(R.id.kteby_mamosta_poly_9_english);
        kteby_mamosta_poly_9_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The explicit intent names the target activity class directly, so the target
                // needs no intent filter.
                Intent symbols = new Intent(ktebakany_mamosta_poly_9_main.this, kteby_mamosta_poly_9_english.class);
                startActivity(symbols);
            }
        });
        Button kteby_mamosta_poly_9_arabic = findViewById(R.id.kteby_mamosta_poly_9_arabic);
        kteby_mamosta_poly_9_arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works like the first button, but goes to the other book screen, which uses the
                // same view_download layout.
                Intent symbols = new Intent(ktebakany_mamosta_poly_9_main.this, kteby_mamosta_poly_9_arabic.class);
                startActivity(symbols);
            }
        });


    }
}
