/*
 * Menu screen with three buttons, and each opens one book-list activity: Badini, Sorani or Arabic.
 * Each listener starts its target with an explicit intent and leaves this screen on the back
 * stack. Back instead returns to poly_10_wezhaiy_activity.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.books.arabi.kteby_10_wezhaiy_arabic_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.books.badini.kteby_poly_10_wezhaiy_badini_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.books.sorani.poly_10_wezhaiy_ktebakan_sorani_activity;

public class poly_10_ktebakan_wezhaiy_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the three lookups below, or they return null and the
        // listener registration throws.
        setContentView(R.layout.poly_10_wezhaiy_ktebakan_main_activty);



        // These local variables have the same names as the imported activity classes. Inside the
        // listeners, a name followed by .class still means the class, because a class literal
        // always takes a type name and never a variable.
        Button kteby_poly_10_wezhaiy_badini_main_activity = (Button)findViewById(R.id.kteby_poly_10_wezhaiy_badini_main_activity);
        Button kteby_poly_10_wezhaiy_arabic_main_activity = (Button)findViewById(R.id.kteby_poly_10_wezhaiy_arabic_main_activity);
        Button poly_10_wezhaiy_sorani_ktebakan_main_activity = (Button)findViewById(R.id.poly_10_wezhaiy_sorani_ktebakan_main_activity);


        kteby_poly_10_wezhaiy_badini_main_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(poly_10_ktebakan_wezhaiy_main_activity.this,kteby_poly_10_wezhaiy_badini_main_activity.class);
                startActivity(in);

            }
        });

        // The listeners are registered in a different order from the lookups. The order has no
        // effect, since each listener runs only on its own button's click.
        poly_10_wezhaiy_sorani_ktebakan_main_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(poly_10_ktebakan_wezhaiy_main_activity.this,poly_10_wezhaiy_ktebakan_sorani_activity.class);
                startActivity(in);
            }
        });

        kteby_poly_10_wezhaiy_arabic_main_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(poly_10_ktebakan_wezhaiy_main_activity.this,kteby_10_wezhaiy_arabic_main_activity.class);
                startActivity(in);

            }
        });
    }
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent in = new Intent(this,poly_10_wezhaiy_activity.class);
        // With CLEAR_TOP, an existing poly_10_wezhaiy_activity in this task has the screens above
        // it closed instead of a new copy being stacked. finish() removes this screen if no copy
        // was found.
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        finish();
    }
}
