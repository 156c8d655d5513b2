/*
 * Menu screen whose eight buttons each start one book screen from this package; onCreate attaches
 * one listener per button. Every button id must exist in the kteby_11_zanisty_arabic_main_activity
 * layout, because each findViewById result is used without a null check. Back does not simply pop
 * the stack. onBackPressed starts poly_11_ktebakan_zanisty_main_activity with
 * FLAG_ACTIVITY_CLEAR_TOP and finishes this screen. The two book screens shown here return to this
 * menu the same way.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.books.arabi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.poly_11_ktebakan_zanisty_main_activity;

public class kteby_11_zanisty_arabic_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kteby_11_zanisty_arabic_main_activity);

        // Each listener builds an explicit Intent naming one target class. Android throws
        // ActivityNotFoundException from startActivity if that class is not declared in the
        // manifest.
        Button kteby_11_zanisty_arabic_islamic = (Button)findViewById(R.id.kteby_11_zanisty_arabic_islamic);
        kteby_11_zanisty_arabic_islamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_11_zanisty_arabic_main_activity.this,
                        kteby_11_zanisty_islamic_arabic_activity.class);
                // Started without flags, the book screen is stacked on top of this menu.
                startActivity(intent);
            }
        });

        Button kteby_11_zanisty_arabic_arabic = (Button)findViewById(R.id.kteby_11_zanisty_arabic_arabic);
        kteby_11_zanisty_arabic_arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the screen that can view or download this book's PDF. Its back handler
                // brings this menu forward with CLEAR_TOP and finishes itself.
                Intent intent = new Intent(kteby_11_zanisty_arabic_main_activity.this,
                        kteby_11_zanisty_arabic_arabic_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_11_zanisty_zindawar_arabic_activity = (Button)findViewById(R.id.kteby_11_zanisty_zindawar_arabic_activity);
        kteby_11_zanisty_zindawar_arabic_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_11_zanisty_arabic_main_activity.this,
                        kteby_11_zanisty_zindawar_arabic_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_11_zanisty_fizya_arabic_activity = (Button)findViewById(R.id.kteby_11_zanisty_fizya_arabic_activity);
        kteby_11_zanisty_fizya_arabic_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_11_zanisty_arabic_main_activity.this,
                        kteby_11_zanisty_fizya_arabic_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_11_zanisty_birkary_arabic_activity = (Button)findViewById(R.id.kteby_11_zanisty_birkary_arabic_activity);
        kteby_11_zanisty_birkary_arabic_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the screen for this book. Its download button calls startDownload on every
                // API level, and it returns to this menu the same way.
                Intent intent = new Intent(kteby_11_zanisty_arabic_main_activity.this,
                        kteby_11_zanisty_birkary_arabic_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_11_zanisty_kimya_arabic_activity = (Button)findViewById(R.id.kteby_11_zanisty_kimya_arabic_activity);
        kteby_11_zanisty_kimya_arabic_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kteby_11_zanisty_arabic_main_activity.this,
                        kteby_11_zanisty_kimya_arabic_activity.class);
                startActivity(intent);
            }
        });


        // These two lookups rely on generic type inference from findViewById instead of a cast;
        // the resulting Button is the same.
        Button kteby_11_zanisty_ebada_irqia_arabic_activity_btn = findViewById(R.id.kteby_11_zanisty_ebada_irqia_arabic_activity);
        kteby_11_zanisty_ebada_irqia_arabic_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_11_zanisty_arabic_main_activity.this, kteby_11_zanisty_ebada_irqia_arabic_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_11_zanisty_mafi_mrov_arabic_activity_btn = findViewById(R.id.kteby_11_zanisty_mafi_mrov_arabic_activity);
        kteby_11_zanisty_mafi_mrov_arabic_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_11_zanisty_arabic_main_activity.this, kteby_11_zanisty_mafi_mrov_arabic_activity.class);
                startActivity(intent);
            }
        });
    } // onCreate

    /**
     * Instead it starts poly_11_ktebakan_zanisty_main_activity, clearing the screens above it, and
     * finishes this one.
     */
    public void onBackPressed()
    {
        // CLEAR_TOP reuses a parent instance already in the task and drops every screen above it.
        // finish() removes this menu even when the parent had to be created anew.
        startActivity(new Intent(kteby_11_zanisty_arabic_main_activity.this,
                poly_11_ktebakan_zanisty_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
