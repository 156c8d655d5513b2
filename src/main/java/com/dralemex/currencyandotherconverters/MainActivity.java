/*
 * Builds the start screen from its layout and wires twelve buttons, each to one menu activity.
 * Every click handler creates an explicit Intent naming its target class and calls startActivity,
 * so this screen stays on the back stack beneath the opened menu. The handlers share no state. The
 * only ordering need is that the content view is set before any button is looked up.
 */
package com.dralemex.currencyandotherconverters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.malzama.Main_Activity_poly_10;
import com.dralemex.currencyandotherconverters.malzama.Main_Activity_poly_11;
import com.dralemex.currencyandotherconverters.malzama.Main_Activity_poly_12;
import com.dralemex.currencyandotherconverters.malzama.poly_1_folder.Main_Activity_poly_1;
import com.dralemex.currencyandotherconverters.malzama.poly_2_folder.Main_Activity_poly_2;
import com.dralemex.currencyandotherconverters.malzama.poly_3_folder.Main_Activity_poly_3;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.Main_Activity_poly_4;
import com.dralemex.currencyandotherconverters.malzama.poly_5_folder.Main_Activity_poly_5;
import com.dralemex.currencyandotherconverters.malzama.poly_6_folder.Main_Activity_poly_6;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.Main_Activity_poly_7;
import com.dralemex.currencyandotherconverters.malzama.poly_8_folder.Main_Activity_poly_8;
import com.dralemex.currencyandotherconverters.malzama.poly_9_folder.Main_Activity_poly_9;

/**
 * The launcher: one button per grade, each opening that grade's menu.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * All wiring happens here and nothing is kept in fields, so a recreated instance simply wires
     * every button again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call comes first so the AppCompat setup is in place before the content
        // view is installed.
        super.onCreate(savedInstanceState);
        // Must run before every findViewById below: until the view is set the lookups return null,
        // and the following setOnClickListener call would throw a NullPointerException.
        setContentView(R.layout.activity_main);

        // The cast is checked at run time, so a view with this id that is not a Button throws
        // ClassCastException here.
        Button poly_1_btn = (Button) findViewById(R.id.poly_1_btn);
        poly_1_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inside the anonymous listener a plain this is the OnClickListener, not a
                // Context, so the outer instance MainActivity.this is passed as the Intent's
                // source.
                Intent intent = new Intent(MainActivity.this, Main_Activity_poly_1.class);
                // No finish() follows, so this screen stays below the menu; the poly 10 and poly
                // 11 menus override back to return here with FLAG_ACTIVITY_CLEAR_TOP.
                startActivity(intent);
            }
        });

        Button poly_2_btn = (Button) findViewById(R.id.poly_2_btn);
        poly_2_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Main_Activity_poly_2.class);
                startActivity(intent);
            }
        });

        Button poly_3_btn = (Button) findViewById(R.id.poly_3_btn);
        poly_3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Main_Activity_poly_3.class);
                startActivity(intent);
            }
        });

        Button poly_4_btn = (Button) findViewById(R.id.poly_4_btn);
        poly_4_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Main_Activity_poly_4.class);
                startActivity(intent);
            }
        });

        Button poly_5_btn = (Button) findViewById(R.id.poly_5_btn);
        poly_5_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Main_Activity_poly_5.class);
                startActivity(intent);
            }
        });

        Button poly_6_btn = (Button) findViewById(R.id.poly_6_btn);
        poly_6_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Main_Activity_poly_6.class);
                startActivity(intent);
            }
        });

        Button poly_7_btn = (Button) findViewById(R.id.poly_7_btn);
        poly_7_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Main_Activity_poly_7.class);
                startActivity(intent);
            }
        });

        Button poly_8_btn = (Button) findViewById(R.id.poly_8_btn);
        poly_8_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Main_Activity_poly_8.class);
                startActivity(intent);
            }
        });

        Button poly_9_btn = (Button) findViewById(R.id.poly_9_btn);
        poly_9_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Main_Activity_poly_9.class);
                startActivity(intent);
            }
        });

        // The poly 10 to 12 targets come from the malzama package itself, while poly 1 to 9 come
        // from per-grade subpackages; only the imports differ and the wiring is identical.
        Button poly_10_btn = (Button) findViewById(R.id.poly_10_btn);
        poly_10_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Main_Activity_poly_10.class);
                startActivity(intent);
            }
        });

        Button poly_11_btn = (Button) findViewById(R.id.poly_11_btn);
        poly_11_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Main_Activity_poly_11.class);
                startActivity(intent);
            }
        });

        // Last button; a missing id or wrong view type for any earlier button would already have
        // thrown, leaving this one and the rest unwired.
        Button poly_12_btn = (Button) findViewById(R.id.poly_12_btn);
        poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Main_Activity_poly_12.class);
                startActivity(intent);
            }
        });
    }
}
