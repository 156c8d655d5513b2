/*
 * Shows a menu of buttons, and each one opens a single book screen in this package. onCreate first
 * inflates the layout. It then finds each button by id and gives it a listener that builds an
 * explicit Intent for one target activity and starts it on top of this menu. No state is kept
 * between clicks. onBackPressed replaces the default Back behaviour with an explicit return to
 * poly_7_ktebakan_main_activity.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.books.badini;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.poly_7_ktebakan_main_activity;

public class kteby_poly_7_badini_main_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before any findViewById below. Each id looked up here has to
        // exist in this layout, because a null result would make the following setOnClickListener
        // call throw a NullPointerException.
        setContentView(R.layout.kteby_poly_7_badini_main_activity);

        // The listener is an anonymous class, so the Intent declared inside it can reuse this
        // Button variable's name. A lambda body may not redeclare a local of the enclosing method,
        // so the inner names must change before these listeners can become lambdas.
        Button kteby_poly_7_islamic_badini_activity = findViewById(R.id.kteby_poly_7_islamic_badini_activity);
        kteby_poly_7_islamic_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target class is given by its full package name, which is the same package as
                // this menu. Because the Intent is explicit, it goes only to that activity.
                Intent kteby_poly_7_islamic_badini_activity = new Intent(kteby_poly_7_badini_main_activity.this,com.dralemex.currencyandotherconverters.malzama.poly_7_folder.books.badini.kteby_poly_7_islamic_badini_activity.class);
                startActivity(kteby_poly_7_islamic_badini_activity);
            }

        });
            // This block is indented deeper than its neighbours but runs in the same sequence
            // inside onCreate. Its button id, kteby_poly_kurdish, differs from the class it opens,
            // kteby_poly_7_kurdish_badini_activity.
            Button kteby_poly_kurdish = findViewById(R.id.kteby_poly_kurdish);
            kteby_poly_kurdish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent kteby_poly_kurdish = new Intent(kteby_poly_7_badini_main_activity.this,com.dralemex.currencyandotherconverters.malzama.poly_7_folder.books.badini.kteby_poly_7_kurdish_badini_activity.class);
                    startActivity(kteby_poly_kurdish);
                }

            });
        Button kteby_poly_birkary_badini_activity = findViewById(R.id.kteby_poly_birkary_badini_activity);
        kteby_poly_birkary_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target screen's own Back handler starts this menu again with
                // FLAG_ACTIVITY_CLEAR_TOP and then finishes itself.
                Intent kteby_poly_birkary = new Intent(kteby_poly_7_badini_main_activity.this,kteby_poly_7_birkary_badini_activity.class);
                startActivity(kteby_poly_birkary);
            }

        });
        Button kteby_poly_7_zanist_badini_activity = findViewById(R.id.kteby_poly_7_zanist_badini_activity);
        kteby_poly_7_zanist_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent kteby_poly_7_zanist_activity = new Intent(kteby_poly_7_badini_main_activity.this,kteby_poly_7_zanist_badini_activity.class);
                startActivity(kteby_poly_7_zanist_activity);
            }

        });
        // This button and the next have similar ids but open two different classes:
        // kteby_poly_7_sunrise_badini_activity here and
        // kteby_poly_7_sunrise_activity_badini_activity next. Keep each id paired with its class
        // when editing either one.
        Button kteby_poly_7_sunrise_badini_activity = findViewById(R.id.kteby_poly_7_sunrise_badini_activity);
        kteby_poly_7_sunrise_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent kteby_poly_7_sunrise_badini_activity = new Intent(kteby_poly_7_badini_main_activity.this,kteby_poly_7_sunrise_badini_activity.class);
                startActivity(kteby_poly_7_sunrise_badini_activity);
            }

        });
        Button kteby_poly_7_sunrise_activity_badini_activity = findViewById(R.id.kteby_poly_7_sunrise_activity_badini_activity);
        kteby_poly_7_sunrise_activity_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent kteby_poly_7_sunrise_activity_badini_activity = new Intent(kteby_poly_7_badini_main_activity.this,kteby_poly_7_sunrise_activity_badini_activity.class);
                startActivity(kteby_poly_7_sunrise_activity_badini_activity);
            }

        });
        Button kteby_poly_7_komalayaty_badini_activity = findViewById(R.id.kteby_poly_7_komalayaty_badini_activity);
        kteby_poly_7_komalayaty_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent kteby_poly_7_komalayaty_badini_activity = new Intent(kteby_poly_7_badini_main_activity.this,kteby_poly_7_komalayaty_badini_activity.class);
                startActivity(kteby_poly_7_komalayaty_badini_activity);
            }

        });
        // The button id is spelled mafi_mrof, but the target class is
        // kteby_poly_7_mafi_mrov_badini_activity. Renaming one does not rename the other.
        Button kteby_poly_7_mafi_mrof_badini_activity = findViewById(R.id.kteby_poly_7_mafi_mrof_badini_activity);
        kteby_poly_7_mafi_mrof_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent kteby_poly_7_mafi_mrof = new Intent(kteby_poly_7_badini_main_activity.this,kteby_poly_7_mafi_mrov_badini_activity.class);
                startActivity(kteby_poly_7_mafi_mrof);
            }

        });
        // Unlike its neighbours, this button's id is R.id.kteby_warzish_badini_activity, without
        // the poly_7 part. The layout must use exactly that id.
        Button kteby_poly_7_warzish_badini_activity = findViewById(R.id.kteby_warzish_badini_activity);
        kteby_poly_7_warzish_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent kteby_poly_7_warzish_badini_activity = new Intent(kteby_poly_7_badini_main_activity.this,kteby_poly_7_warzish_badini_activity.class);
                startActivity(kteby_poly_7_warzish_badini_activity);
            }

        });
        // The two Arabic buttons lead to separate classes, season_1 here and season_2 in the next
        // block, even though this button's id names no season.
        Button kteby_poly_7_arabic_badini_activity = findViewById(R.id.kteby_poly_7_arabic_badini_activity);
        kteby_poly_7_arabic_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent kteby_poly_7_arabic_badini_activity = new Intent(kteby_poly_7_badini_main_activity.this,kteby_poly_7_arabic_badini_season_1_activity.class);
                startActivity(kteby_poly_7_arabic_badini_activity);
            }

        });
        Button kteby_poly_7_arabic_season_2_badini_activity = findViewById(R.id.kteby_poly_7_arabic_season_2_badini_activity);
        kteby_poly_7_arabic_season_2_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent kteby_poly_7_arabic_season_2_badini_activity = new Intent(kteby_poly_7_badini_main_activity.this,kteby_poly_7_arabic_badini_season_2_activity.class);
                startActivity(kteby_poly_7_arabic_season_2_badini_activity);
            }

        });
        // This goes to a season_1 class, which is a different screen from the one the earlier
        // kteby_poly_7_zanist_badini_activity button opens.
        Button kteby_poly_7_zanist_season_1_badini_activity = findViewById(R.id.kteby_poly_7_zanist_season_1_badini_activity);
        kteby_poly_7_zanist_season_1_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent kteby_poly_7_zanist_season_1_badini_activity = new Intent(kteby_poly_7_badini_main_activity.this,kteby_poly_7_zanist_season_1_badini_activity.class);
                startActivity(kteby_poly_7_zanist_season_1_badini_activity);
            }

        });
        Button kteby_poly_7_parwarday_madani_badini_activity = findViewById(R.id.kteby_poly_7_parwarday_madani_badini_activity);
        kteby_poly_7_parwarday_madani_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent kteby_poly_7_parwarday_madani_badini_activity = new Intent(kteby_poly_7_badini_main_activity.this,kteby_poly_7_parwarday_madani_badini_activity.class);
                startActivity(kteby_poly_7_parwarday_madani_badini_activity);
            }

        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent return_back_to_kteby_poly_7_ktebakan_main_activity = new Intent(this, poly_7_ktebakan_main_activity.class);
        // If poly_7_ktebakan_main_activity is already in the task, every activity above it, this
        // menu included, is removed, so Back does not leave a second copy stacked over this
        // screen.
        return_back_to_kteby_poly_7_ktebakan_main_activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(return_back_to_kteby_poly_7_ktebakan_main_activity);
        // finish() removes this menu even when the parent was not in the task, a case where
        // CLEAR_TOP has nothing to clear.
        finish();
    }

}
