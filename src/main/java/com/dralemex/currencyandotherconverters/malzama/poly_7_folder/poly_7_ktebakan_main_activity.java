/*
 * Shows the four book groups: the sorani list from books.sorani plus the badini, arabi and english
 * main activities. Each button only starts its target, so this menu stays underneath it, and
 * poly_7_ktebakan_sorani_activity routes its Back press to this class. Back here restarts
 * Main_Activity_poly_7 from the same package with clear-top and then finishes, so leaving never
 * depends on how this menu was reached.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.books.arabi.kteby_poly_7_arabic_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.books.badini.kteby_poly_7_badini_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.books.english.kteby_poly_7_english_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.books.sorani.poly_7_ktebakan_sorani_activity;

/**
 * Menu of the grade 7 book sections: Sorani, Badini, Arabic and English.
 */
public class poly_7_ktebakan_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poly_7_ktebakan_main_activity);

        // The id poly_7_ktebakan_sorani_activity and the imported class of that name are separate
        // symbols; renaming one does not rename the other.
        Button sorani = findViewById(R.id.poly_7_ktebakan_sorani_activity);
        sorani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // this in the anonymous listener is the listener, so the enclosing activity
                // provides the Context.
                Intent intent = new Intent(poly_7_ktebakan_main_activity.this, poly_7_ktebakan_sorani_activity.class);
                startActivity(intent);
            }
        });

        Button badini = findViewById(R.id.kteby_poly_7_badini_main_activity);
        badini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_7_ktebakan_main_activity.this, kteby_poly_7_badini_main_activity.class);
                startActivity(intent);
            }
        });

        Button arabic = findViewById(R.id.kteby_poly_7_arabic_main_activity);
        arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_7_ktebakan_main_activity.this, kteby_poly_7_arabic_main_activity.class);
                startActivity(intent);
            }
        });

        Button english = findViewById(R.id.kteby_poly_7_english_main_activity);
        english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_7_ktebakan_main_activity.this, kteby_poly_7_english_main_activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Main_Activity_poly_7 has no import and resolves from this package.
        Intent intent = new Intent(this, Main_Activity_poly_7.class);
        // With clear-top, an existing Main_Activity_poly_7 in the task is brought forward and the
        // screens above it are closed. Otherwise a new one starts, and the finish below ends this
        // menu.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
