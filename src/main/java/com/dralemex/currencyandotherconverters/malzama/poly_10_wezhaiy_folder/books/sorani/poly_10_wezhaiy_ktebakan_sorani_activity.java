/*
 * Shows a menu screen whose buttons each open a separate book screen, and replaces the default
 * Back with a jump to a fixed parent screen. onCreate inflates the layout first. It then looks up
 * each button by id and attaches a listener that builds an explicit Intent to one target class and
 * starts it, with no data passed. The book classes are named without imports, so Java resolves
 * them in this same package. On Back, this screen starts the parent with FLAG_ACTIVITY_CLEAR_TOP
 * and then finishes itself.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.books.sorani;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.poly_10_ktebakan_wezhaiy_main_activity;

/**
 * Menu of the Sorani wezhaiy books; each button opens one book screen.
 */
public class poly_10_wezhaiy_ktebakan_sorani_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to run before any findViewById below. If it ran later, each lookup
        // would return null and the setOnClickListener call that follows would throw
        // NullPointerException.
        setContentView(R.layout.poly_10_wezhaiy_ktebakan_sorani_activity);

        // Every id used here must exist, spelled exactly, in the layout inflated above. An id that
        // exists only in another layout still compiles, because R.id is app-wide, but findViewById
        // then returns null and onCreate crashes at the next line.
        Button kteby_poly_10_arabic_season_1_activity_btn = findViewById(R.id.kteby_poly_10_arabic_season_1_activity);
        kteby_poly_10_arabic_season_1_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the anonymous listener, plain this is the listener, so the outer activity
                // is named explicitly to supply the Context the Intent constructor needs. The
                // target class has no import, so it is the class of that name in this package, not
                // the same-named one under the zanisty package.
                Intent intent = new Intent(poly_10_wezhaiy_ktebakan_sorani_activity.this, kteby_poly_10_arabic_season_1_activity.class);
                // The menu does not finish when a book opens, so it stays beneath the book on the
                // back stack.
                startActivity(intent);
            }
        });

        Button kteby_poly_10_arabic_season_2_activity_btn = findViewById(R.id.kteby_poly_10_arabic_season_2_activity);
        kteby_poly_10_arabic_season_2_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent carries no extras; the book screen receives nothing from this menu
                // beyond being started.
                Intent intent = new Intent(poly_10_wezhaiy_ktebakan_sorani_activity.this, kteby_poly_10_arabic_season_2_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_10_wezhaiy_aburi_activity_btn = findViewById(R.id.kteby_poly_10_wezhaiy_aburi_activity);
        kteby_poly_10_wezhaiy_aburi_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_10_wezhaiy_ktebakan_sorani_activity.this, kteby_poly_10_wezhaiy_aburi_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_10_wezhaiy_birkary_activity_btn = findViewById(R.id.kteby_poly_10_wezhaiy_birkary_activity);
        kteby_poly_10_wezhaiy_birkary_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_10_wezhaiy_ktebakan_sorani_activity.this, kteby_poly_10_wezhaiy_birkary_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_10_wezhaiy_islamic_activity_btn = findViewById(R.id.kteby_poly_10_wezhaiy_islamic_activity);
        kteby_poly_10_wezhaiy_islamic_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_10_wezhaiy_ktebakan_sorani_activity.this, kteby_poly_10_wezhaiy_islamic_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_10_wezhaiy_jinosaid_activity_btn = findViewById(R.id.kteby_poly_10_wezhaiy_jinosaid_activity);
        kteby_poly_10_wezhaiy_jinosaid_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_10_wezhaiy_ktebakan_sorani_activity.this, kteby_poly_10_wezhaiy_jinosaid_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_10_wezhaiy_jugrafia_activity_btn = findViewById(R.id.kteby_poly_10_wezhaiy_jugrafia_activity);
        kteby_poly_10_wezhaiy_jugrafia_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_10_wezhaiy_ktebakan_sorani_activity.this, kteby_poly_10_wezhaiy_jugrafia_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_10_wezhaiy_komalnasy_activity_btn = findViewById(R.id.kteby_poly_10_wezhaiy_komalnasy_activity);
        kteby_poly_10_wezhaiy_komalnasy_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_10_wezhaiy_ktebakan_sorani_activity.this, kteby_poly_10_wezhaiy_komalnasy_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_10_wezhaiy_kurdish_activity_btn = findViewById(R.id.kteby_poly_10_wezhaiy_kurdish_activity);
        kteby_poly_10_wezhaiy_kurdish_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_10_wezhaiy_ktebakan_sorani_activity.this, kteby_poly_10_wezhaiy_kurdish_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_10_wezhaiy_mafi_mrov_activity_btn = findViewById(R.id.kteby_poly_10_wezhaiy_mafi_mrov_activity);
        kteby_poly_10_wezhaiy_mafi_mrov_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_10_wezhaiy_ktebakan_sorani_activity.this, kteby_poly_10_wezhaiy_mafi_mrov_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_10_wezhaiy_mezhu_activity_btn = findViewById(R.id.kteby_poly_10_wezhaiy_mezhu_activity);
        kteby_poly_10_wezhaiy_mezhu_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_10_wezhaiy_ktebakan_sorani_activity.this, kteby_poly_10_wezhaiy_mezhu_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_10_wezhaiy_sunrise_activity_btn = findViewById(R.id.kteby_poly_10_wezhaiy_sunrise_activity);
        kteby_poly_10_wezhaiy_sunrise_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_10_wezhaiy_ktebakan_sorani_activity.this, kteby_poly_10_wezhaiy_sunrise_activity.class);
                startActivity(intent);
            }
        });

        // This id and class differ from the sunrise pair above only by the repeated suffix. They
        // are two separate buttons with two separate target screens, so renaming one must leave
        // the other alone.
        Button kteby_poly_10_wezhaiy_sunrise_activity_activity_btn = findViewById(R.id.kteby_poly_10_wezhaiy_sunrise_activity_activity);
        kteby_poly_10_wezhaiy_sunrise_activity_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_10_wezhaiy_ktebakan_sorani_activity.this, kteby_poly_10_wezhaiy_sunrise_activity_activity.class);
                startActivity(intent);
            }
        });

        // Adding a book needs four things: a button id in the layout, a target activity class in
        // this package, a manifest entry so startActivity can find it, and one more block like
        // this.
        Button kteby_poly_10_wezhaiy_warzish_activity_btn = findViewById(R.id.kteby_poly_10_wezhaiy_warzish_activity);
        kteby_poly_10_wezhaiy_warzish_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_10_wezhaiy_ktebakan_sorani_activity.this, kteby_poly_10_wezhaiy_warzish_activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // Back does not call super.onBackPressed, so the default pop is replaced by an explicit
        // jump to this fixed parent, whichever screen actually opened this menu.
        Intent intent = new Intent(this, poly_10_ktebakan_wezhaiy_main_activity.class);
        // With CLEAR_TOP, if the parent is already in the task, every screen above it, this one
        // included, is removed and the parent comes forward. If the parent is not in the task, a
        // new one is simply started on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish covers the case CLEAR_TOP misses: when the parent was not already below, this
        // menu would otherwise stay in the stack under the new parent.
        finish();
    }
}
