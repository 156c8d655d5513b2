/*
 * Eight buttons, each starting a matching kteby_poly_4_*_arabic_activity from this same package by
 * explicit Intent with no extras, so the targets need no imports. Back goes up to
 * poly_4_ktebakan_main_activity rather than to whatever activity launched this one. Every button
 * id is spelled exactly like the class it opens.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.books.arabi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.poly_4_ktebakan_main_activity;

/**
 * Book list for this section. Each button opens the activity for one book.
 */
public class kteby_poly_4_arabic_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById only sees views from this layout, so the layout must be set first. An id
        // not present in kteby_poly_4_arabic_main_activity returns null, and the following
        // setOnClickListener throws.
        setContentView(R.layout.kteby_poly_4_arabic_main_activity);

        // Each id matches its target class name one to one. Changing a class name does not change
        // the layout id, so both must be renamed together to keep the pairing readable.
        Button button1 = findViewById(R.id.kteby_poly_4_birkary_season_1_arabic_activity);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent names only the target component. Nothing about the chosen item is
                // passed, so each target screen must hold its own content.
                Intent intent = new Intent(kteby_poly_4_arabic_main_activity.this, kteby_poly_4_birkary_season_1_arabic_activity.class);
                startActivity(intent);
            }
        });

        Button button2 = findViewById(R.id.kteby_poly_4_birkary_season_2_arabic_activity);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_4_arabic_main_activity.this, kteby_poly_4_birkary_season_2_arabic_activity.class);
                startActivity(intent);
            }
        });

        Button button3 = findViewById(R.id.kteby_poly_4_islamic_arabic_activity);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_4_arabic_main_activity.this, kteby_poly_4_islamic_arabic_activity.class);
                startActivity(intent);
            }
        });

        Button button4 = findViewById(R.id.kteby_poly_4_komalayaty_arabic_activity);
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_4_arabic_main_activity.this, kteby_poly_4_komalayaty_arabic_activity.class);
                startActivity(intent);
            }
        });

        Button button5 = findViewById(R.id.kteby_poly_4_parwarday_madani_arabic_activity);
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_4_arabic_main_activity.this, kteby_poly_4_parwarday_madani_arabic_activity.class);
                startActivity(intent);
            }
        });

        Button button6 = findViewById(R.id.kteby_poly_4_qra3aty_arabic_activity);
        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_4_arabic_main_activity.this, kteby_poly_4_qra3aty_arabic_activity.class);
                startActivity(intent);
            }
        });

        Button button7 = findViewById(R.id.kteby_poly_4_zanist_season_1_arabic_activity);
        button7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_4_arabic_main_activity.this, kteby_poly_4_zanist_season_1_arabic_activity.class);
                startActivity(intent);
            }
        });

        // The id and the target both use the spelling zanistt, which is distinct from the zanist
        // names used for button7.
        Button button8 = findViewById(R.id.kteby_poly_4_zanistt_season_2_arabic_activity);
        button8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_4_arabic_main_activity.this, kteby_poly_4_zanistt_season_2_arabic_activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back with CLEAR_TOP, traced: task Main_Activity_poly_4 → poly_4_ktebakan_main_activity →
        // this screen. The existing poly_4_ktebakan_main_activity is found and this screen above
        // it is removed. With the default launch mode and no FLAG_ACTIVITY_SINGLE_TOP, that
        // instance is itself finished and recreated, so its onCreate runs again.
        Intent intent = new Intent(this, poly_4_ktebakan_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish covers the case where the parent was not in the task, where CLEAR_TOP would only
        // start a fresh copy above this screen.
        finish();
    }
}
