/*
 * Menu screen with two buttons, each starting one book screen. The first opens
 * kteby_poly_1_birkary_english_activity and the second kteby_poly_1_zanist_english_activity; back
 * returns to books_Activity_main_poly_1_main. No state is kept, and each click simply starts a new
 * activity on top of this one.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.books.english;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_1_folder.books.books_Activity_main_poly_1_main;

public class kteby_poly_1_english_main_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kteby_poly_1_english_main_activity);

        Button kteby_poly_1_birkary = findViewById(R.id.kteby_poly_1_birkary_english);
        kteby_poly_1_birkary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain intent with no flags or extras. Back on the book screen returns here
                // through CLEAR_TOP.
                Intent kurdi = new Intent(kteby_poly_1_english_main_activity.this, kteby_poly_1_birkary_english_activity.class);
                startActivity(kurdi);
            }
        });
        Button kteby_poly_1_zanist_english = findViewById(R.id.kteby_poly_1_zanist_english);
        kteby_poly_1_zanist_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent kteby_poly_1_zanist_englishIntent = new Intent(kteby_poly_1_english_main_activity.this, kteby_poly_1_zanist_english_activity.class);
                startActivity(kteby_poly_1_zanist_englishIntent);
            }
        });
    }

    /**
     * Replaces the default back action: it starts the parent books menu with CLEAR_TOP, removing
     * screens above that menu if it is already in the task, and finishes this menu.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(kteby_poly_1_english_main_activity.this, books_Activity_main_poly_1_main.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
