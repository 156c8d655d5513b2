/*
 * Builds a four-button menu in which each button opens one screen through an explicit intent that
 * names its class, and replaces the default back action. onCreate must inflate the layout before
 * it looks up any button. Each listener only builds and starts an intent, so the screen keeps no
 * state between taps. Back restarts the parent menu with FLAG_ACTIVITY_CLEAR_TOP and then
 * finishes, so this screen and anything above the parent leave the stack.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.books.arabi.kteby_12_zanisty_arabic_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.books.badini.kteby_poly_12_zanisty_badini_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.books.english.kteby_12_zanisty_english_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.books.sorani.poly_12_zanisty_ktebakan_sorani_activity;

/**
 * Menu screen that opens one of the four poly 12 zanisty book lists.
 */
public class poly_12_ktebakan_zanisty_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All four ids below must belong to this layout. If an id is missing, findViewById returns
        // null and the setOnClickListener call after it throws, which aborts onCreate.
        setContentView(R.layout.poly_12_ktebakan_zanisty_main_activity);

        // Each id is spelled like the class its button opens, so a new entry needs a view with
        // that id in the layout and the imported target class.
        Button poly_12_zanisty_ktebakan_sorani_activity_btn = (Button) findViewById(R.id.poly_12_zanisty_ktebakan_sorani_activity);
        poly_12_zanisty_ktebakan_sorani_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The outer-class reference supplies the Context, because inside the anonymous
                // listener a bare this is the listener. If the target is not declared in the
                // manifest, startActivity throws ActivityNotFoundException.
                Intent intent = new Intent(poly_12_ktebakan_zanisty_main_activity.this, poly_12_zanisty_ktebakan_sorani_activity.class);
                startActivity(intent);
            }
        });
        Button kteby_poly_12_zanisty_badini_main_activity_btn = (Button) findViewById(R.id.kteby_poly_12_zanisty_badini_main_activity);
        kteby_poly_12_zanisty_badini_main_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_ktebakan_zanisty_main_activity.this, kteby_poly_12_zanisty_badini_main_activity.class);
                startActivity(intent);
            }
        });
        Button kteby_12_zanisty_arabic_main_activity_btn = (Button) findViewById(R.id.kteby_12_zanisty_arabic_main_activity);
        kteby_12_zanisty_arabic_main_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_ktebakan_zanisty_main_activity.this, kteby_12_zanisty_arabic_main_activity.class);
                startActivity(intent);
            }
        });
        Button kteby_12_zanisty_english_main_activity_btn = (Button) findViewById(R.id.kteby_12_zanisty_english_main_activity);
        kteby_12_zanisty_english_main_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_ktebakan_zanisty_main_activity.this, kteby_12_zanisty_english_main_activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // Any existing parent instance in the task has everything above it finished. Unless a
        // single-top flag or launch mode says otherwise, that parent is itself recreated rather
        // than reused.
        startActivity(new Intent(this, poly_12_zanisty_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Without finish(), a parent started fresh would land above this screen and leave it
        // beneath. super.onBackPressed is never called, so the default pop does not also happen.
        finish();
    }
}
