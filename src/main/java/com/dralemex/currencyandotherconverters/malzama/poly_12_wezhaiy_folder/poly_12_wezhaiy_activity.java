/*
 * Builds a menu of five buttons, each starting another screen through an explicit intent, and
 * replaces Back with a jump to Main_Activity_poly_12. All wiring happens once in onCreate, and no
 * state is kept between calls.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.Main_Activity_poly_12;
import com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_wezhaiy.kurtkrawakan_poly_12_wezhaiy_Main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.malzamakan.poly_12_wezhaiy_malzamakan_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.mamosta.ktebakany_mamosta_poly_12_wezhaiy_main;
import com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_halbzhardnUprsyaruWalam.poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity;

/**
 * Menu screen of the poly 12 wezhaiy branch: books, teachers' books, notes, selected
 * questions and summaries.
 */
public class poly_12_wezhaiy_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the lookups below, because findViewById searches only the inflated
        // hierarchy and returns null before it exists.
        setContentView(R.layout.poly_12_wezhaiy_activity);

        // An id missing from the layout gives null, so the next line throws a
        // NullPointerException. A view of another type makes this cast throw ClassCastException.
        Button poly_12_ktebakan_wezhaiy_main_activity_btn = (Button) findViewById(R.id.poly_12_ktebakan_wezhaiy_main_activity);
        poly_12_ktebakan_wezhaiy_main_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The outer-class this is required here, because inside the anonymous listener
                // plain this is the listener, which is not a Context. The target class has no
                // import, so it lives in this same package.
                Intent intent = new Intent(poly_12_wezhaiy_activity.this, poly_12_ktebakan_wezhaiy_main_activity.class);
                // This screen is not finished, so it stays beneath the opened one in the task.
                startActivity(intent);
            }
        });
        Button ktebakany_mamosta_poly_12_wezhaiy_main_btn = (Button) findViewById(R.id.ktebakany_mamosta_poly_12_wezhaiy_main);
        ktebakany_mamosta_poly_12_wezhaiy_main_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_activity.this, ktebakany_mamosta_poly_12_wezhaiy_main.class);
                startActivity(intent);
            }
        });
        Button poly_12_wezhaiy_malzamakan_activity_btn = (Button) findViewById(R.id.poly_12_wezhaiy_malzamakan_activity);
        poly_12_wezhaiy_malzamakan_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_activity.this, poly_12_wezhaiy_malzamakan_activity.class);
                startActivity(intent);
            }
        });
        Button poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity_btn = (Button) findViewById(R.id.poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity);
        poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_activity.this, poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.class);
                startActivity(intent);
            }
        });
        Button kurtkrawakan_poly_12_wezhaiy_Main_activity_btn = (Button) findViewById(R.id.kurtkrawakan_poly_12_wezhaiy_Main_activity);
        kurtkrawakan_poly_12_wezhaiy_Main_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_activity.this, kurtkrawakan_poly_12_wezhaiy_Main_activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // Under the default launch mode and without FLAG_ACTIVITY_SINGLE_TOP, an existing parent
        // instance is finished and recreated, so its onCreate runs again. If no parent instance
        // exists, a new one starts on top.
        startActivity(new Intent(this, Main_Activity_poly_12.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Needed when the parent was not already in the task, since nothing is cleared then and
        // this screen would stay below it. super.onBackPressed is never called, so the default pop
        // is replaced.
        finish();
    }
}
