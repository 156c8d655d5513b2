/*
 * Shows four buttons that each open one malzamay_poly_7 screen from this malzamaka package, all
 * bound in onCreate. The opened screen stacks above this menu. Back from this menu goes to
 * Main_Activity_poly_7, imported from the parent package, using clear-top followed by finish.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.malzamaka;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.Main_Activity_poly_7;

/**
 * Menu of the grade 7 study notes. Each button opens one notes screen.
 */
public class poly_7_malzamakan_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups, and all four ids must be defined in it.
        setContentView(R.layout.poly_7_malzamakan_activity);

        // The local name, id and target class all match. The .class operand below still means the
        // class, because it is parsed as a type name.
        Button malzamay_poly_7_arabic_activity = findViewById(R.id.malzamay_poly_7_arabic_activity);
        malzamay_poly_7_arabic_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer class is spelled out because this inside the listener is the
                // OnClickListener.
                Intent intent = new Intent(poly_7_malzamakan_activity.this, malzamay_poly_7_arabic_activity.class);
                startActivity(intent);
            }
        });

        Button malzamay_poly_7_birkary_season_1_activity = findViewById(R.id.malzamay_poly_7_birkary_season_1_activity);
        malzamay_poly_7_birkary_season_1_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_7_malzamakan_activity.this, malzamay_poly_7_birkary_season_1_activity.class);
                startActivity(intent);
            }
        });

        Button malzamay_poly_7_kurdish_activity = findViewById(R.id.malzamay_poly_7_kurdish_activity);
        malzamay_poly_7_kurdish_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_7_malzamakan_activity.this, malzamay_poly_7_kurdish_activity.class);
                startActivity(intent);
            }
        });

        Button malzamay_poly_7_zanist_activity = findViewById(R.id.malzamay_poly_7_zanist_activity);
        malzamay_poly_7_zanist_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_7_malzamakan_activity.this, malzamay_poly_7_zanist_activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back skips any other caller and always targets Main_Activity_poly_7.
        Intent intent = new Intent(this, Main_Activity_poly_7.class);
        // Clear-top reuses an existing Main_Activity_poly_7 in this task by closing every screen
        // above it, this menu included. If none is found, a new one starts and finish ends this
        // menu.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
