/*
 * Shows a menu of seven book buttons and opens the matching book screen when one is tapped. Each
 * listener builds an explicit Intent for one activity class and starts it, leaving this screen on
 * the back stack underneath. The listeners share no state. Back goes up to
 * poly_3_ktebakan_main_activity instead of simply popping this screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.books.arabi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_3_folder.poly_3_ktebakan_main_activity;

public class kteby_poly_3_arabic_main_activity extends AppCompatActivity {


    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id looked up below must exist in this layout. findViewById returns null for a
        // missing id, and the setOnClickListener call after it would then throw a
        // NullPointerException.
        setContentView(R.layout.kteby_poly_3_arabic_main_activity);


        Button kteby_poly_3_arabic_islamic_button = findViewById(R.id.kteby_poly_3_arabic_islamic);
        kteby_poly_3_arabic_islamic_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping only launches the book screen; this activity is not finished, so it
                // stays in the task under the book.
                Intent switchActivityIntent = new Intent(kteby_poly_3_arabic_main_activity.this,
                        kteby_poly_3_islamic_arabic_activity.class);
                startActivity(switchActivityIntent);
            }
        });


        Button kteby_poly_3_qra3aty_arabic_button = findViewById(R.id.kteby_poly_3_qra3aty_arabic_activity);
        kteby_poly_3_qra3aty_arabic_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent switchActivityIntent = new Intent(kteby_poly_3_arabic_main_activity.this,
                        kteby_poly_3_qra3aty_arabic_activity.class);
                startActivity(switchActivityIntent);
            }
        });

        Button kteby_poly_3_birkary_arabic_button = findViewById(R.id.kteby_poly_3_birkary_arabic);
        kteby_poly_3_birkary_arabic_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // kteby_poly_3_birkary_arabic_activity's back handler starts this class again with
                // FLAG_ACTIVITY_CLEAR_TOP and finishes itself, so leaving that book lands back on
                // this menu.
                Intent switchActivityIntent = new Intent(kteby_poly_3_arabic_main_activity.this,
                        kteby_poly_3_birkary_arabic_activity.class);
                startActivity(switchActivityIntent);
            }
        });
        Button kteby_poly_birkary_rahenan_arabic_activity = findViewById(R.id.kteby_poly_birkary_rahenan_arabic_activity);
        kteby_poly_birkary_rahenan_arabic_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent switchActivityIntent = new Intent(kteby_poly_3_arabic_main_activity.this,
                        kteby_poly_3_birkary_rahenan_arabic_activity.class);
                startActivity(switchActivityIntent);
            }
        });

        // This local Button has the same name as an activity class, and it still compiles. Only a
        // type may stand before .class, so the class literal in the listener names the activity,
        // not this variable.
        Button kteby_poly_3_zanist_arabic_activity = findViewById(R.id.kteby_poly_3_zanist_arabic);
        kteby_poly_3_zanist_arabic_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent switchActivityIntent = new Intent(kteby_poly_3_arabic_main_activity.this,
                        kteby_poly_3_zanist_arabic_activity.class);
                startActivity(switchActivityIntent);
            }
        });
        Button kteby_poly_3_zanist_rahenan_arabic_activity = findViewById(R.id.kteby_poly_3_zanist_rahenan_arabic_activity);
        kteby_poly_3_zanist_rahenan_arabic_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent switchActivityIntent = new Intent(kteby_poly_3_arabic_main_activity.this,
                        kteby_poly_3_zanist_rahenan_arabic_activity.class);
                startActivity(switchActivityIntent);
            }
        });


        Button kteby_poly_3_parwarday_madani_arabic_activity = findViewById(R.id.kteby_poly_3_parwarday_madani_arabic_activity);
        kteby_poly_3_parwarday_madani_arabic_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent switchActivityIntent = new Intent(kteby_poly_3_arabic_main_activity.this,
                        kteby_poly_3_parwarday_madani_arabic_activity.class);
                startActivity(switchActivityIntent);
            }
        });

    }


    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // If the parent uses the standard launch mode, FLAG_ACTIVITY_CLEAR_TOP finishes its
        // existing instance together with everything above it and starts a fresh one, so its
        // onCreate runs again.
        Intent switchActivityIntent = new Intent(this, poly_3_ktebakan_main_activity.class);
        switchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(switchActivityIntent);
        // finish is needed even after the start. When the parent is not already in the task,
        // CLEAR_TOP clears nothing, and this screen would otherwise remain beneath the new one.
        finish();
    }

}
