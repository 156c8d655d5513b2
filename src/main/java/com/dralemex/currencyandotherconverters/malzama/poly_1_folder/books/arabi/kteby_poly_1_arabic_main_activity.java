/*
 * Shows a menu layout with four buttons, each of which starts a different activity through a plain
 * explicit Intent, with no flags or extras. Two of those targets, defined alongside, each fetch
 * one PDF and return here from their own back handler with FLAG_ACTIVITY_CLEAR_TOP. The only state
 * is the layout itself; nothing is kept between clicks.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.books.arabi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_1_folder.books.books_Activity_main_poly_1_main;

public class kteby_poly_1_arabic_main_activity extends AppCompatActivity  {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every button id looked up below must exist in this layout; if one is missing,
        // findViewById returns null and the following setOnClickListener call throws a
        // NullPointerException during onCreate.
        setContentView(R.layout.kteby_poly_1_arabic_main_activity);



        // No flags are set, so the chosen screen is pushed on top and this menu stays underneath
        // it in the back stack.
        Button kteby_poly_1_arabic_islamic = findViewById(R.id.kteby_poly_1_arabic_islamic);
        kteby_poly_1_arabic_islamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_1_arabic_main_activity.this, kteby_poly_1_islamic_arabic_activity.class);
                startActivity(intent);
            }
        });


        Button kteby_poly_1_mabadi_qra3a = findViewById(R.id.kteby_poly_1_mabadi_qra3a);
        kteby_poly_1_mabadi_qra3a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_1_arabic_main_activity.this, kteby_poly_1_mabadi_qra3a_arabic_activity.class);
                startActivity(intent);
            }
        });


        Button kteby_poly_1_birkary_arabic = findViewById(R.id.kteby_poly_1_birkary_arabic);
        kteby_poly_1_birkary_arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_1_arabic_main_activity.this, kteby_poly_birkary_arabic_activity.class);
                startActivity(intent);
            }
        });



        Button kteby_poly_1_zanist_arabic = findViewById(R.id.kteby_poly_1_zanist_arabic);
        kteby_poly_1_zanist_arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_1_arabic_main_activity.this, kteby_poly_1_zanist_arabic_activity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Back starts the books menu as a new activity, then finishes this screen.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(kteby_poly_1_arabic_main_activity.this, books_Activity_main_poly_1_main.class);
        // With CLEAR_TOP, if the books menu is already in the task, the activities above it are
        // finished rather than a second copy being stacked; finish() then removes this menu in
        // either case.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();


    }
}
