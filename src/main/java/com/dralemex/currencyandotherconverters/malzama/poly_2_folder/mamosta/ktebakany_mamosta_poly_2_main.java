/*
 * Shows a menu screen with one button, and a tap on it opens the screen that lets the user read or
 * download the English PDF.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.mamosta;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;

public class ktebakany_mamosta_poly_2_main extends AppCompatActivity {

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.poly_2_ktebakani_mamosta_main);

        Button kteby_mamosta_poly_2_english  = (Button) findViewById(R.id.kteby_mamosta_poly_2_english);
        kteby_mamosta_poly_2_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An explicit intent with no extras or flags, so each tap puts a new instance of
                // the target screen on the back stack.
                Intent A = new Intent(ktebakany_mamosta_poly_2_main.this, kteby_mamosta_poly_2_english.class);
                startActivity(A);
            }
        });
    }
}
