/*
 * Presents a menu of seven book buttons, each opening its own book activity in the same package.
 * onCreate inflates the layout, then finds each button and attaches a listener that starts the
 * matching activity with an explicit Intent. The screen holds no state. Back goes to
 * poly_6_ktebakan_main_activity.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.books.arabi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_6_folder.poly_6_ktebakan_main_activity;

public class kteby_poly_6_arabic_main_activity extends AppCompatActivity {

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.kteby_poly_6_arabic_main_activity);


        // Each id must exist in the layout set above. Otherwise findViewById returns null and the
        // listener call throws, and the remaining buttons are never wired.
        Button kteby_poly_6_arabic_islamic = findViewById(R.id.kteby_poly_6_arabic_islamic);
        kteby_poly_6_arabic_islamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The outer-class qualifier supplies the Context, because plain this inside the
                // listener is the OnClickListener.
                Intent intent = new Intent(kteby_poly_6_arabic_main_activity.this, kteby_poly_6_islamic_arabic_activity.class);
                startActivity(intent);




            }
        });

        // This local Button has the same name as the target class. The class literal below still
        // refers to the class, because the name before .class is always read as a type.
        Button kteby_poly_6_arabic_arabic_activity = findViewById(R.id.kteby_poly_6_arabic_arabic_activity);
        kteby_poly_6_arabic_arabic_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_6_arabic_main_activity.this, kteby_poly_6_arabic_arabic_activity.class);
                startActivity(intent);

            }
        });

        Button kteby_poly_6_birkary_season_1_arabic_activity = findViewById(R.id.kteby_poly_6_birkary_season_1_arabic_activity);
        kteby_poly_6_birkary_season_1_arabic_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_6_arabic_main_activity.this, kteby_poly_6_birkary_season_1_arabic_activity.class);
                startActivity(intent);

            }
        });

        Button kteby_poly_6_birkary_season_2_arabic_activity = findViewById(R.id.kteby_poly_6_birkary_season_2_arabic_activity);
        kteby_poly_6_birkary_season_2_arabic_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_6_arabic_main_activity.this, kteby_poly_6_birkary_season_2_arabic_activity.class);
                startActivity(intent);

            }
        });

        Button kteby_poly_6_zanist_season_1_arabic_activity = findViewById(R.id.kteby_poly_6_zanist_season_1_arabic_activity);
        kteby_poly_6_zanist_season_1_arabic_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_6_arabic_main_activity.this, kteby_poly_6_zanist_season_1_arabic_activity.class);
                startActivity(intent);

            }
        });

        Button kteby_poly_6_zanist_season_2_arabic_activity = findViewById(R.id.kteby_poly_6_zanist_season_2_arabic_activity);
        kteby_poly_6_zanist_season_2_arabic_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button opens kteby_poly_6_zanistt_season_2_arabic_activity, whose name
                // differs from the button's. Renaming either one must keep this reference pointing
                // at the existing class.
                Intent intent = new Intent(kteby_poly_6_arabic_main_activity.this, kteby_poly_6_zanistt_season_2_arabic_activity.class);
                startActivity(intent);

            }
        });

        Button kteby_poly_6_komalayaty_arabic_activity = findViewById(R.id.kteby_poly_6_komalayaty_arabic_activity);
        kteby_poly_6_komalayaty_arabic_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_poly_6_arabic_main_activity.this, kteby_poly_6_komalayaty_arabic_activity.class);
                startActivity(intent);

            }
        });


    }

    /**
     * Back starts poly_6_ktebakan_main_activity as a new activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, poly_6_ktebakan_main_activity.class);
        // If that screen already sits lower in the task, CLEAR_TOP clears the activities above it
        // so it returns to the top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing here removes this menu even when the parent was not already in the task.
        finish();
    }
}
