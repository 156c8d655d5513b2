/*
 * Menu screen of this book set: three buttons each start one book screen, and Back returns to
 * poly_6_ktebakan_main_activity. Each book screen's own Back returns here with
 * FLAG_ACTIVITY_CLEAR_TOP, closing the screens above this menu.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.books.english;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_6_folder.poly_6_ktebakan_main_activity;

public class kteby_poly_6_english_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kteby_poly_6_english_main_activity);

        // Each button comes from its layout id; if the layout lacks that id, findViewById returns
        // null and setOnClickListener throws.
        Button kteby_poly_6_birkary_english_btn= (Button) findViewById(R.id.kteby_poly_6_birkary_english);
        kteby_poly_6_birkary_english_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with no flags, so this menu stays on the back stack under the book
                // screen.
                Intent i1=new Intent(kteby_poly_6_english_main_activity.this, kteby_poly_6_birkary_english_activity.class);
                startActivity(i1);
            }
        });
        Button  kteby_poly_6_zanist_season_1_english_btn= (Button) findViewById(R.id.kteby_poly_6_zanist_season_1_english_activity);
        kteby_poly_6_zanist_season_1_english_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i2=new Intent(kteby_poly_6_english_main_activity.this, kteby_poly_6_zanist_season_1_english_activity.class);
                startActivity(i2);
            }
        });
        Button  kteby_poly_6_zanist_season_2_english_btn= (Button) findViewById(R.id.kteby_poly_6_zanist_season_2_english_activity);
        kteby_poly_6_zanist_season_2_english_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i3=new Intent(kteby_poly_6_english_main_activity.this, kteby_poly_6_zanist_season_2_english_activity.class);
                startActivity(i3);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intentx=new Intent(kteby_poly_6_english_main_activity.this, poly_6_ktebakan_main_activity.class);
        intentx.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentx);
        finish();
    }
}
