/*
 * Links each subject button to an explicit intent for its book screen, and overrides back to
 * return to the poly 8 book hub instead of the previous screen. Nothing is stored between clicks,
 * and each tap starts a new instance of the target.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.books.arabi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_8_folder.poly_8_ktebakan_main_activity;

/**
 * Arabic-stream book menu for poly 8 with five subject buttons. All five target activities share
 * this package, so none needs an import.
 */
public class kteby_poly_8_arabic_main_activity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run first. Each of the five lookups below depends on this layout
        // holding its id, or setOnClickListener fails on null.
        setContentView(R.layout.kteby_poly_8_arabic_main_activity);

        Button kteby_islamic_btn =findViewById(R.id.kteby_poly_8_arabic_islamic);
        kteby_islamic_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(kteby_poly_8_arabic_main_activity.this, kteby_poly_8_islamic_arabic_activity.class);
                startActivity(i);
            }
        });

        // From here on the button ids end in _activity, unlike the first one. A renamed layout id
        // must be matched exactly in these lookups.
        Button kteby_birkary_btn =findViewById(R.id.kteby_poly_8_birkary_arabic_activity);
        kteby_birkary_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(kteby_poly_8_arabic_main_activity.this, kteby_poly_8_birkary_arabic_activity.class);
                startActivity(i);
            }
        });

        Button kteby_zanist_btn =findViewById(R.id.kteby_poly_8_zanist_arabic_activity);
        kteby_zanist_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(kteby_poly_8_arabic_main_activity.this, kteby_poly_8_zanist_arabic_activity.class);
                startActivity(i);
            }
        });

        Button kteby_komalaeaty_btn =findViewById(R.id.kteby_poly_8_komalayaty_arabic_activity);
        kteby_komalaeaty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(kteby_poly_8_arabic_main_activity.this, kteby_poly_8_komalayaty_arabic_activity.class);
                startActivity(i);
            }
        });

        // This button alone uses an explicit cast. The generic findViewById already infers Button,
        // so both forms behave the same.
        Button kteby_birkary_season_2_btn = (Button) findViewById(R.id.kteby_poly_8_birkary_season_2_arabic_activity);
        kteby_birkary_season_2_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(kteby_poly_8_arabic_main_activity.this, kteby_poly_8_birkary_season_2_arabic_activity.class);
                startActivity(i);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP removes the activities above an existing poly 8 books hub in the task. finish
        // then makes sure this menu is gone even if the hub was started fresh.
        startActivity(new Intent(this, poly_8_ktebakan_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
