/*
 * Shows a menu of eight book buttons, and each one opens its own screen for one book through an
 * explicit Intent. This screen is not finished when a book opens, so it stays on the back stack
 * underneath. The click handlers share no state, and pressing Back replaces the normal pop with a
 * jump to poly_11_ktebakan_wezhaiy_main_activity. Every button is looked up and wired once in
 * onCreate, after setContentView has inflated the layout that holds their ids.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.books.arabi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.poly_11_ktebakan_wezhaiy_main_activity;

//= Main Activity

public class kteby_11_wezhaiy_arabic_main_activity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kteby_11_wezhaiy_arabic_main_activity);

        // findViewById returns null if the inflated layout has no view with this id, and the
        // setOnClickListener call would then throw. The same holds for each of the seven lookups
        // below, so the layout and these ids must stay in step.
        Button kteby_11_wezhaiy_arabic_islamic = findViewById(R.id.kteby_11_wezhaiy_arabic_islamic);
        kteby_11_wezhaiy_arabic_islamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent names the target activity class directly, so no intent filter in the
                // manifest is involved. The target must still be declared there, or startActivity
                // throws ActivityNotFoundException.
                Intent intent = new Intent(kteby_11_wezhaiy_arabic_main_activity.this, kteby_11_wezhaiy_islamic_arabic_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_11_wezhaiy_arabic_arabic = findViewById(R.id.kteby_11_wezhaiy_arabic_arabic);
        kteby_11_wezhaiy_arabic_arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_11_wezhaiy_arabic_main_activity.this, kteby_11_wezhaiy_arabic_arabic_activity.class);
                startActivity(intent);
            }
        });


        Button kteby_11_wezhaiy_birkary_arabic_activity = findViewById(R.id.kteby_11_wezhaiy_birkary_arabic_activity);
        kteby_11_wezhaiy_birkary_arabic_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_11_wezhaiy_arabic_main_activity.this, kteby_11_wezhaiy_birkary_arabic_activity.class);
                startActivity(intent);
            }
        });


        Button kteby_11_wezhaiy_mezhu_arabic_activity = findViewById(R.id.kteby_11_wezhaiy_mezhu_arabic_activity);
        kteby_11_wezhaiy_mezhu_arabic_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_11_wezhaiy_arabic_main_activity.this, kteby_11_wezhaiy_mezhu_arabic_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_11_wezhaiy_aburi_arabic_activity = findViewById(R.id.kteby_11_wezhaiy_aburi_arabic_activity);
        kteby_11_wezhaiy_aburi_arabic_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_11_wezhaiy_arabic_main_activity.this, kteby_11_wezhaiy_aburi_arabic_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_11_wezhaiy_jugrafia_arabic_activity = findViewById(R.id.kteby_11_wezhaiy_jugrafia_arabic_activity);
        kteby_11_wezhaiy_jugrafia_arabic_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_11_wezhaiy_arabic_main_activity.this, kteby_11_wezhaiy_jugrafia_arabic_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_11_wezhaiy_mabadi_falsafa_arabic_activity = findViewById(R.id.kteby_11_wezhaiy_mabadi_falsafa_arabic_activity);
        kteby_11_wezhaiy_mabadi_falsafa_arabic_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_11_wezhaiy_arabic_main_activity.this, kteby_11_wezhaiy_mabadi_falsafa_arabic_activity.class);
                startActivity(intent);
            }
        });


        // The local variable carries a _btn suffix that the resource id lacks. Lookup depends only
        // on R.id, so the mismatch has no effect.
        Button kteby_11_wezhaiy_mafi_mrov_arabic_activity_btn = findViewById(R.id.kteby_11_wezhaiy_mafi_mrov_arabic_activity);
        kteby_11_wezhaiy_mafi_mrov_arabic_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_11_wezhaiy_arabic_main_activity.this, kteby_11_wezhaiy_mafi_mrov_arabic_activity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Back always opens poly_11_ktebakan_wezhaiy_main_activity as a new screen.
     */
    @Override
    public void onBackPressed() {
        // With FLAG_ACTIVITY_CLEAR_TOP, if the target is already in this task, the activities
        // above it are removed instead of a second copy being stacked. finish() then drops this
        // screen, so it cannot be reached again by Back.
        startActivity(new Intent(this, poly_11_ktebakan_wezhaiy_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
