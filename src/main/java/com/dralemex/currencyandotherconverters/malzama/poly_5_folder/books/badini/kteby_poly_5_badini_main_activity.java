/*
 * Menu screen for the book activities in this package. Each button in the layout starts one book
 * activity and leaves this screen on the back stack. The screen holds no state, so its listeners
 * are independent and their order does not matter. Back goes to poly_5_ktebakan_main_activity with
 * FLAG_ACTIVITY_CLEAR_TOP and finishes this screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.books.badini;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_5_folder.poly_5_ktebakan_main_activity;

public class kteby_poly_5_badini_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id looked up below must exist in this layout. Otherwise findViewById returns null,
        // setOnClickListener throws, and onCreate fails at that button.
        setContentView(R.layout.kteby_poly_5_badini_main_activity);

        // The local Button has the same name as the activity class it opens. The class literal
        // inside the listener still names the class, because X.class always takes a type name.
        Button kteby_poly_5_islamic_badini_activity = (Button) findViewById(R.id.kteby_poly_5_islamic_badini_activity);
        kteby_poly_5_islamic_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the book screen with no extras and does not finish this menu, so the
                // child can come back to it.
                Intent intent = new Intent(kteby_poly_5_badini_main_activity.this, kteby_poly_5_islamic_badini_activity.class);
                startActivity(intent);

            }
        });


        // Its view id, kteby_poly_kurdish, does not follow the variable's naming; renaming one
        // does not rename the other.
        Button kteby_poly_5_kurdish_badini_activity = (Button) findViewById(R.id.kteby_poly_kurdish);
        kteby_poly_5_kurdish_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_5_badini_main_activity.this, kteby_poly_5_kurdish_badini_activity.class);
                startActivity(intent);

            }
        });


        Button kteby_poly_5_birkary_season_1_badini_activity = (Button) findViewById(R.id.kteby_poly_5_birkary_season_1_badini_activity);
        kteby_poly_5_birkary_season_1_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_5_badini_main_activity.this, kteby_poly_5_birkary_season_1_badini_activity.class);
                startActivity(intent);

            }
        });


        Button kteby_poly_5_birkary_season_2_badini_activity = (Button) findViewById(R.id.kteby_poly_5_birkary_season_2_badini_activity);
        kteby_poly_5_birkary_season_2_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_5_badini_main_activity.this, kteby_poly_5_birkary_season_2_badini_activity.class);
                startActivity(intent);

            }
        });


        Button kteby_poly_5_zanist_season_1_badini_activity = (Button) findViewById(R.id.kteby_poly_5_zanist_season_1_badini_activity);
        kteby_poly_5_zanist_season_1_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_5_badini_main_activity.this, kteby_poly_5_zanist_season_1_badini_activity.class);
                startActivity(intent);

            }
        });
        // Here too the view id, kteby_zanist_badini_season_2, does not follow the variable name;
        // it must match the layout as written.
        Button kteby_poly_5_zanist_season_2_badini_activity = (Button) findViewById(R.id.kteby_zanist_badini_season_2);
        kteby_poly_5_zanist_season_2_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_5_badini_main_activity.this, kteby_poly_5_zanist_season_2_badini_activity.class);
                startActivity(intent);

            }
        });

        Button kteby_poly_5_sunrise_badini_activity = (Button) findViewById(R.id.kteby_poly_5_sunrise_badini_activity);
        kteby_poly_5_sunrise_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_5_badini_main_activity.this, kteby_poly_5_sunrise_badini_activity.class);
                startActivity(intent);

            }
        });
        Button kteby_poly_5_sunrise_activity_badini_activity = (Button) findViewById(R.id.kteby_poly_5_sunrise_activity_badini_activity);
        kteby_poly_5_sunrise_activity_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_5_badini_main_activity.this, kteby_poly_5_sunrise_activity_badini_activity.class);
                startActivity(intent);

            }
        });
        Button kteby_poly_5_komalayaty_badini_activity = (Button) findViewById(R.id.kteby_poly_5_komalayaty_badini_activity);
        kteby_poly_5_komalayaty_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_5_badini_main_activity.this, kteby_poly_5_komalayaty_badini_activity.class);
                startActivity(intent);

            }
        });
        // The variable name has no season, but the class started below is
        // kteby_poly_5_arabic_badini_season_1_activity. The next button opens the season 2 class.
        Button kteby_poly_5_arabic_badini_activity = (Button) findViewById(R.id.kteby_poly_5_arabic_badini_activity);
        kteby_poly_5_arabic_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_5_badini_main_activity.this, kteby_poly_5_arabic_badini_season_1_activity.class);
                startActivity(intent);

            }
        });

        // Opens kteby_poly_5_arabic_badini_season_2_activity. That screen's back handler returns
        // here with FLAG_ACTIVITY_CLEAR_TOP.
        Button kteby_poly_5_arabic_season_2_badini_activity = (Button) findViewById(R.id.kteby_poly_5_arabic_season_2_badini_activity);
        kteby_poly_5_arabic_season_2_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_5_badini_main_activity.this, kteby_poly_5_arabic_badini_season_2_activity.class);
                startActivity(intent);

            }
        });
        Button kteby_poly_5_parwarday_madani_badini_activity = (Button) findViewById(R.id.kteby_poly_5_parwarday_madani_badini_activity);
        kteby_poly_5_parwarday_madani_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_5_badini_main_activity.this, kteby_poly_5_parwarday_madani_badini_activity.class);
                startActivity(intent);

            }
        });
        Button kteby_poly_5_mafi_mrov_badini_activity = (Button) findViewById(R.id.kteby_poly_5_mafi_mrov_badini_activity);
        kteby_poly_5_mafi_mrov_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_5_badini_main_activity.this, kteby_poly_5_mafi_mrov_badini_activity.class);
                startActivity(intent);

            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    public void onBackPressed() {

        // CLEAR_TOP drops any activities above an existing poly_5_ktebakan_main_activity in the
        // task before it is shown.
        Intent i = new Intent(this, poly_5_ktebakan_main_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        // finish removes this menu, so Back does not return to it from the parent screen.
        finish();
    }


}
