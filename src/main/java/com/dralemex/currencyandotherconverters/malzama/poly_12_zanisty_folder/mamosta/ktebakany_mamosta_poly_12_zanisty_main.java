/*
 * Menu screen with three buttons, each starting a different activity from this package through a
 * plain explicit intent. No extras are passed, and this screen stays on the back stack under
 * whichever screen it opens.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.mamosta;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;

public class ktebakany_mamosta_poly_12_zanisty_main extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold all three button ids used below, or findViewById returns null and
        // setting the listener throws.
        setContentView(R.layout.poly_12_zanisty_ktebakani_mamosta_main);

        Button english_btn = (Button) findViewById(R.id.kteby_mamosta_poly_12_zanisty_english);
        // Each listener only starts its target; this activity is not finished, so Back from the
        // target returns here.
        english_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ktebakany_mamosta_poly_12_zanisty_main.this, kteby_mamosta_poly_12_zanisty_english.class);
                startActivity(intent);
            }
        });
        Button arabic_btn = (Button) findViewById(R.id.kteby_mamosta_poly_12_zanisty_arabic);
        arabic_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ktebakany_mamosta_poly_12_zanisty_main.this, kteby_mamosta_poly_12_zanisty_arabic.class);
                startActivity(intent);
            }
        });
        Button birkary_btn = (Button) findViewById(R.id.kteby_mamosta_poly_12_zanisty_birkary);
        birkary_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ktebakany_mamosta_poly_12_zanisty_main.this, kteby_mamosta_poly_12_zanisty_birkary.class);
                startActivity(intent);
            }
        });
    }
}
