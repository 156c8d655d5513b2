/*
 * Chooser screen with three buttons, each starting one of three book menu screens with a plain
 * intent. Back starts poly_12_wezhaiy_activity with FLAG_ACTIVITY_CLEAR_TOP and finishes this one;
 * this screen is the parent that kteby_12_wezhaiy_arabic_main_activity returns to.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.books.arabi.kteby_12_wezhaiy_arabic_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.books.badini.kteby_poly_12_wezhaiy_badini_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.books.sorani.poly_12_wezhaiy_ktebakan_sorani_activity;

public class poly_12_ktebakan_wezhaiy_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poly_12_wezhaiy_ktebakan_main_activty);

        // The variable names do not match the targets: buttondokan opens
        // kteby_poly_12_wezhaiy_badini_main_activity, buttonkompiutrka10 opens
        // kteby_12_wezhaiy_arabic_main_activity, and buttondoukan11 opens
        // poly_12_wezhaiy_ktebakan_sorani_activity.
        Button buttondokan = (Button) findViewById(R.id.kteby_poly_12_wezhaiy_badini_main_activity);
        Button buttonkompiutrka10 = (Button) findViewById(R.id.kteby_poly_12_wezhaiy_arabic_main_activity);
        Button buttondoukan11 = (Button) findViewById(R.id.poly_12_wezhaiy_sorani_ktebakan_main_activity);

        buttondokan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_12_ktebakan_wezhaiy_main_activity.this, kteby_poly_12_wezhaiy_badini_main_activity.class);
                startActivity(intent);
            }
        });
        // Listeners are attached in a different order from the lookups above; the order has no
        // effect, since each listener is bound to its own button.
        buttondoukan11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_12_ktebakan_wezhaiy_main_activity.this, poly_12_wezhaiy_ktebakan_sorani_activity.class);
                startActivity(intent);
            }
        });
        buttonkompiutrka10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_12_ktebakan_wezhaiy_main_activity.this, kteby_12_wezhaiy_arabic_main_activity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Back starts poly_12_wezhaiy_activity as a new activity instead of calling super.
     */
    @Override
    public void onBackPressed() {
        // If poly_12_wezhaiy_activity is already in the task, the screens above it, including this
        // one, are removed; finish() also ends this screen when it is not.
        startActivity(new Intent(this,poly_12_wezhaiy_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
