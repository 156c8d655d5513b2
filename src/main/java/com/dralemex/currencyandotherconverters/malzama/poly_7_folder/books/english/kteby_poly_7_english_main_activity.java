/*
 * Menu screen with three buttons, each starting one book screen on top of this one. Back leaves
 * for poly_7_ktebakan_main_activity.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.books.english;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.poly_7_ktebakan_main_activity;

public class kteby_poly_7_english_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three button ids must exist in this layout; otherwise findViewById returns null and
        // the setOnClickListener calls below throw.
        setContentView(R.layout.kteby_poly_7_english_main_activity);

        Button kteby_poly_7_birkary_english = findViewById(R.id.kteby_poly_7_birkary_english);
        kteby_poly_7_birkary_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This menu stays on the stack under the book screen, so that screen's CLEAR_TOP
                // back navigation finds it and returns to it.
                Intent intent = new Intent(kteby_poly_7_english_main_activity.this, kteby_poly_7_birkary_english_activity.class);
                startActivity(intent);

            }
        });


        Button kteby_poly_7_zanist_english_activity = findViewById(R.id.kteby_poly_7_zanist_english_activity);
        kteby_poly_7_zanist_english_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(kteby_poly_7_english_main_activity.this, kteby_poly_7_zanist_english_activity.class);
                startActivity(intent);

            }
        });


        Button kteby_poly_7_zanist_season_2_english_activity = findViewById(R.id.kteby_poly_7_zanist_season_2_english_activity);
        kteby_poly_7_zanist_season_2_english_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(kteby_poly_7_english_main_activity.this, kteby_poly_7_zanist_season_2_english_activity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Starts poly_7_ktebakan_main_activity as a new activity instead of calling super.
        startActivity(new Intent(kteby_poly_7_english_main_activity.this, poly_7_ktebakan_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // CLEAR_TOP clears the screens above an existing instance. When none exists, the new
        // screen starts on top of this one, and finish() removes this menu from under it.
        finish();
    }
}
