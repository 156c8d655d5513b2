/*
 * Lists eight books. onCreate binds each button to one activity class of this package and starts
 * that class when the button is tapped, leaving this list beneath it on the stack. Back is
 * redirected to poly_6_ktebakan_main_activity, the books menu that opens this screen, with
 * clear-top so the menu is reused while it is still in the task.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.books.sorani;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_6_folder.poly_6_ktebakan_main_activity;

/**
 * Book list for the Sorani section. Each button opens one book screen.
 */
public class poly_6_ktebakan_sorani_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first; every lookup below depends on it, and a missing id makes
        // the following setOnClickListener throw NullPointerException.
        setContentView(R.layout.poly_6_ktebakan_sorani_activity);

        // Each local Button shares its name with the class it opens. This still compiles because
        // the operand of .class is read as a type name, so the local variable does not hide the
        // class there.
        Button kteby_poly_6_arabic_season_2_activity = findViewById(R.id.kteby_poly_6_arabic_season_2_activity);
        kteby_poly_6_arabic_season_2_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity reference must come from the outer class, since this in the
                // anonymous listener is the listener object.
                Intent intent = new Intent(poly_6_ktebakan_sorani_activity.this, kteby_poly_6_arabic_season_2_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_6_birkary_season_1_activity = findViewById(R.id.kteby_poly_6_birkary_season_1_activity);
        kteby_poly_6_birkary_season_1_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_6_ktebakan_sorani_activity.this, kteby_poly_6_birkary_season_1_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_6_komalayaty_activity = findViewById(R.id.kteby_poly_6_komalayaty_activity);
        kteby_poly_6_komalayaty_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_6_ktebakan_sorani_activity.this, kteby_poly_6_komalayaty_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_6_kurdish_activity = findViewById(R.id.kteby_poly_6_kurdish_activity);
        kteby_poly_6_kurdish_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_6_ktebakan_sorani_activity.this, kteby_poly_6_kurdish_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_6_sunrise_activity = findViewById(R.id.kteby_poly_6_sunrise_activity);
        kteby_poly_6_sunrise_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_6_ktebakan_sorani_activity.this, kteby_poly_6_sunrise_activity.class);
                startActivity(intent);
            }
        });

        // Ids kteby_poly_6_sunrise_activity and kteby_poly_6_sunrise_activity_activity are
        // distinct and open different classes; only the extra _activity suffix tells them apart.
        Button kteby_poly_6_sunrise_activity_activity = findViewById(R.id.kteby_poly_6_sunrise_activity_activity);
        kteby_poly_6_sunrise_activity_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_6_ktebakan_sorani_activity.this, kteby_poly_6_sunrise_activity_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_6_zanist_season_1_activity = findViewById(R.id.kteby_poly_6_zanist_season_1_activity);
        kteby_poly_6_zanist_season_1_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_6_ktebakan_sorani_activity.this, kteby_poly_6_zanist_season_1_activity.class);
                startActivity(intent);
            }
        });

        // This is the last of the eight entries. Adding a book needs a new id in the layout, a new
        // activity class in this package and a block like this one.
        Button kteby_poly_6_zanist_season_2_activity = findViewById(R.id.kteby_poly_6_zanist_season_2_activity);
        kteby_poly_6_zanist_season_2_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_6_ktebakan_sorani_activity.this, kteby_poly_6_zanist_season_2_activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back goes to the books menu even if this screen was reached some other way.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, poly_6_ktebakan_main_activity.class);
        // If the menu is further down this task, clear-top closes this list and anything above the
        // menu. Unless the menu uses a single-top launch mode, its instance is recreated and its
        // onCreate runs again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish makes sure this list is gone when the menu had to be started anew rather than
        // cleared back to.
        finish();
    }
}
