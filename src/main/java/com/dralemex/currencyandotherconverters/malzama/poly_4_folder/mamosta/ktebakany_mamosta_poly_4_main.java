/*
 * Shows a menu screen whose five buttons each open a different activity. Each click builds an
 * explicit Intent that names the target class and carries no extras, then starts it on top of this
 * one, so pressing back returns here. No state is kept between clicks.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.mamosta;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;

public class ktebakany_mamosta_poly_4_main extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, because each lookup searches
        // this layout and returns null for an id that is not in it.
        setContentView(R.layout.poly_4_ktebakani_mamosta_main);

        Button btn_english = findViewById(R.id.kteby_mamosta_poly_4_english);
        btn_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The outer class's this is needed here, because a plain this inside the anonymous
                // listener refers to the listener, which is not a Context.
                Intent myIntent = new Intent(ktebakany_mamosta_poly_4_main.this, kteby_mamosta_poly_4_english.class) ;
                ktebakany_mamosta_poly_4_main.this.startActivity(myIntent) ;
            }
        });

        // The remaining buttons repeat the same pattern, and only the view id and the target class
        // differ. A new entry needs a matching id in the layout and a listener like these.
        Button btn_arabic_1 = findViewById(R.id.kteby_mamosta_poly_4_arabic_season1);
        btn_arabic_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(ktebakany_mamosta_poly_4_main.this, kteby_mamosta_poly_4_arabic_season1.class) ;
                ktebakany_mamosta_poly_4_main.this.startActivity(myIntent) ;
            }
        });

        Button btn_arabic_2 = findViewById(R.id.kteby_mamosta_poly_4_arabic_season2);
        btn_arabic_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(ktebakany_mamosta_poly_4_main.this, kteby_mamosta_poly_4_arabic_season2.class) ;
                ktebakany_mamosta_poly_4_main.this.startActivity(myIntent) ;
            }
        });


        Button btn_birkary = findViewById(R.id.kteby_mamosta_poly_4_birkary);
        btn_birkary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(ktebakany_mamosta_poly_4_main.this, kteby_mamosta_poly_4_birkary.class) ;
                ktebakany_mamosta_poly_4_main.this.startActivity(myIntent) ;
            }
        });


        Button btn_zanist = findViewById(R.id.kteby_mamosta_poly_4_zanist);
        btn_zanist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(ktebakany_mamosta_poly_4_main.this, kteby_mamosta_poly_4_zanist.class) ;
                ktebakany_mamosta_poly_4_main.this.startActivity(myIntent) ;
            }
        });

    }
}
