/*
 * Sends each of the four language buttons to its own book activity, which starts on top of this
 * menu so system Back from it returns here. Back from this menu doesn't just pop the stack: it
 * starts poly_10_zanisty_activity with FLAG_ACTIVITY_CLEAR_TOP and then finishes this screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.books.badini.kteby_poly_10_zanisty_badini_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.books.sorani.poly_10_zanisty_ktebakan_sorani_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.books.arabi.kteby_10_zanisty_arabic_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.books.english.kteby_10_zanisty_english_main_activity;

/**
 * Book menu with four buttons: Badini, Sorani, Arabic and English.
 */
public class poly_10_ktebakan_zanisty_main_activity extends AppCompatActivity {




    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.poly_10_zanisty_ktebakan_main_activity);

        // Three of the buttons are looked up here and the English one further down. Each listener
        // only builds an explicit Intent and starts it, without finishing this activity.
        Button Kteby_Poly_10_Wezhaiy_Badini_Main_Activity = findViewById(R.id.kteby_poly_10_wezhaiy_badini_main_activity);
        Button Kteby_Poly_10_Wezhaiy_Arabic_Main_Activity = findViewById(R.id.kteby_poly_10_wezhaiy_arabic_main_activity);
        Button Kteby_Poly_10_Wezhaiy_Sorani_Main_Activity = findViewById(R.id.poly_10_wezhaiy_sorani_ktebakan_main_activity);



        Kteby_Poly_10_Wezhaiy_Badini_Main_Activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_10_ktebakan_zanisty_main_activity.this, kteby_poly_10_zanisty_badini_main_activity.class);
                startActivity(intent);

            }
        });

        Kteby_Poly_10_Wezhaiy_Sorani_Main_Activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(poly_10_ktebakan_zanisty_main_activity.this, poly_10_zanisty_ktebakan_sorani_activity.class);
                startActivity(intent);

            }
        });


        Kteby_Poly_10_Wezhaiy_Arabic_Main_Activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_10_ktebakan_zanisty_main_activity.this, kteby_10_zanisty_arabic_main_activity.class);
                startActivity(intent);

            }
        });

        // The English button is found and wired the same way as the other three, just after them.
        Button kteby_10_zanisty_english_main_activity_btn = findViewById(R.id.kteby_10_zanisty_english_main_activity);
        kteby_10_zanisty_english_main_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_10_ktebakan_zanisty_main_activity.this, kteby_10_zanisty_english_main_activity.class);
                startActivity(intent);

            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // When poly_10_zanisty_activity already sits below this menu, which is the usual path
        // because its books button opens this screen, CLEAR_TOP removes everything above that
        // entry.
        Intent intent = new Intent(this, poly_10_zanisty_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish() makes sure this menu is gone even when the parent wasn't in the stack and a new
        // instance was started above it.
        finish();
    }
}
