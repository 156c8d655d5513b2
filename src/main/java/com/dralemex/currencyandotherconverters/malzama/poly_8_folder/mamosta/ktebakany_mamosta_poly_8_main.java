/*
 * Shows a menu of two buttons, and each one starts one of the download-and-view activities in this
 * package, kteby_mamosta_poly_8_english or kteby_mamosta_poly_8_arabic.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.mamosta;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;

public class ktebakany_mamosta_poly_8_main extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poly_8_ktebakani_mamosta_main);

        // Each button is looked up in the poly_8_ktebakani_mamosta_main layout. Its click starts
        // the target activity on top of this one, which stays in the back stack for Back.
        Button kteby_mamosta_poly_8_english = (Button) findViewById(R.id.kteby_mamosta_poly_8_english);
        kteby_mamosta_poly_8_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainIntent = new Intent(ktebakany_mamosta_poly_8_main.this, kteby_mamosta_poly_8_english.class);
                startActivity(mainIntent);
            }
        });

        // The Arabic button follows the same pattern with its own id and target class.
        Button kteby_mamosta_poly_8_arabic = (Button) findViewById(R.id.kteby_mamosta_poly_8_arabic);
        kteby_mamosta_poly_8_arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent mainIntent = new Intent(ktebakany_mamosta_poly_8_main.this, kteby_mamosta_poly_8_arabic.class);
                startActivity(mainIntent);
            }
        });
    }
}
