/*
 * Menu screen for a set of books. In onCreate, each button in its layout is tied to one book
 * screen, and a click starts that screen with an explicit Intent on top of this activity. The book
 * screens return here from their own back handlers, which start this class with
 * FLAG_ACTIVITY_CLEAR_TOP and finish themselves. Back from this screen in turn goes up to
 * poly_6_ktebakan_main_activity in the same way. No state is kept between clicks, so each tap
 * builds a new Intent.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.books.badini;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_6_folder.poly_6_ktebakan_main_activity;

public class kteby_poly_6_badini_main_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id looked up below must exist in this layout. A missing one makes findViewById
        // return null, and setOnClickListener then throws while the screen is being created.
        setContentView(R.layout.kteby_poly_6_badini_main_activity);

        // The id names the islamic book screen, and the listener opens exactly that class even
        // though the variable is called first.
        Button first = findViewById(R.id.kteby_poly_6_islamic_badini_activity);
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent first_activity = new Intent(kteby_poly_6_badini_main_activity.this, kteby_poly_6_islamic_badini_activity.class);
                startActivity(first_activity);
            }
        });

        // The variable name kurdiban is kept as is. Its id is kteby_poly_kurdish and it opens the
        // kurdish book screen.
        Button kurdiban = findViewById(R.id.kteby_poly_kurdish);
        kurdiban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent first_activity = new Intent(kteby_poly_6_badini_main_activity.this, kteby_poly_6_kurdish_badini_activity.class);
                startActivity(first_activity);
            }
        });

        // The two birkary buttons differ only in season. Each id matches the class it opens, so a
        // swapped id would open the other season's book.
        Button kteby_poly_6_birkary_season_1_badini_activity = findViewById(R.id.kteby_poly_6_birkary_season_1_badini_activity);
        kteby_poly_6_birkary_season_1_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent first_activity = new Intent(kteby_poly_6_badini_main_activity.this, kteby_poly_6_birkary_season_1_badini_activity.class);
                startActivity(first_activity);
            }
        });

        Button kteby_poly_6_birkary_season_2_badini_activity = findViewById(R.id.kteby_poly_6_birkary_season_2_badini_activity);
        kteby_poly_6_birkary_season_2_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent first_activity = new Intent(kteby_poly_6_badini_main_activity.this, kteby_poly_6_birkary_season_2_badini_activity.class);
                startActivity(first_activity);
            }
        });

        // This id lacks the poly_6 prefix, unlike its neighbours. It still opens the zanist season
        // 2 screen and must match the name in the layout.
        Button kteby_zanist_badini_season_2 = findViewById(R.id.kteby_zanist_badini_season_2);
        kteby_zanist_badini_season_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent first_activity = new Intent(kteby_poly_6_badini_main_activity.this, kteby_poly_6_zanist_season_2_badini_activity.class);
                startActivity(first_activity);
            }
        });

        Button kteby_poly_6_sunrise_badini_activity = findViewById(R.id.kteby_poly_6_sunrise_badini_activity);
        kteby_poly_6_sunrise_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent first_activity = new Intent(kteby_poly_6_badini_main_activity.this, kteby_poly_6_sunrise_badini_activity.class);
                startActivity(first_activity);
            }
        });

        // Two sunrise buttons exist. This one opens the sunrise_activity screen, and the one above
        // opens the plain sunrise screen.
        Button kteby_poly_6_sunrise_activity_badini_activity = findViewById(R.id.kteby_poly_6_sunrise_activity_badini_activity);
        kteby_poly_6_sunrise_activity_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent first_activity = new Intent(kteby_poly_6_badini_main_activity.this, kteby_poly_6_sunrise_activity_badini_activity.class);
                startActivity(first_activity);
            }
        });

        Button kteby_poly_6_komalayaty_badini_activity = findViewById(R.id.kteby_poly_6_komalayaty_badini_activity);
        kteby_poly_6_komalayaty_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent first_activity = new Intent(kteby_poly_6_badini_main_activity.this, kteby_poly_6_komalayaty_badini_activity.class);
                startActivity(first_activity);
            }
        });
        // The id carries no season, but the click opens the Arabic season 1 screen. The season 2
        // screen has its own button below.
        Button kteby_poly_6_arabic_badini_activity = findViewById(R.id.kteby_poly_6_arabic_badini_activity);
        kteby_poly_6_arabic_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent first_activity = new Intent(kteby_poly_6_badini_main_activity.this, kteby_poly_6_arabic_badini_season_1_activity.class);
                startActivity(first_activity);
            }
        });

        Button kteby_poly_6_arabic_season_2_badini_activity = findViewById(R.id.kteby_poly_6_arabic_season_2_badini_activity);
        kteby_poly_6_arabic_season_2_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the Arabic season 2 download screen, whose back handler starts this
                // activity again with FLAG_ACTIVITY_CLEAR_TOP.
                Intent first_activity = new Intent(kteby_poly_6_badini_main_activity.this, kteby_poly_6_arabic_badini_season_2_activity.class);
                startActivity(first_activity);
            }
        });

        Button kteby_poly_6_parwarday_madani_badini_activity = findViewById(R.id.kteby_poly_6_parwarday_madani_badini_activity);
        kteby_poly_6_parwarday_madani_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent first_activity = new Intent(kteby_poly_6_badini_main_activity.this, kteby_poly_6_parwarday_madani_badini_activity.class);
                startActivity(first_activity);
            }
        });

        // The zanist season 1 button comes after season 2 in this method; the order of listeners
        // here has no effect on the layout order.
        Button kteby_poly_6_zanist_season_1_badini_activity = findViewById(R.id.kteby_poly_6_zanist_season_1_badini_activity);
        kteby_poly_6_zanist_season_1_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent first_activity = new Intent(kteby_poly_6_badini_main_activity.this, kteby_poly_6_zanist_season_1_badini_activity.class);
                startActivity(first_activity);
            }
        });

        Button kteby_poly_6_mafi_mrov_badini_activity = findViewById(R.id.kteby_poly_6_mafi_mrov_badini_activity);
        kteby_poly_6_mafi_mrov_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent first_activity = new Intent(kteby_poly_6_badini_main_activity.this, kteby_poly_6_mafi_mrov_badini_activity.class);
                startActivity(first_activity);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent backButton_second_activity_go_to_first_activity = new Intent(this, poly_6_ktebakan_main_activity.class);
        // If poly_6_ktebakan_main_activity is already in the task, CLEAR_TOP removes the screens
        // above it. Otherwise a new instance is started, and finish() then drops this menu either
        // way.
        backButton_second_activity_go_to_first_activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(backButton_second_activity_go_to_first_activity);
        finish();

    }
}
