/*
 * A menu screen whose four buttons each open the book list for one language: Sorani, Badini,
 * Arabic or English. Back does not return to the caller; it starts Main_Activity_poly_1 with
 * clear-top and finishes this screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.books;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_1_folder.Main_Activity_poly_1;
import com.dralemex.currencyandotherconverters.malzama.poly_1_folder.books.arabi.kteby_poly_1_arabic_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_1_folder.books.badini.kteby_poly_1_badini_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_1_folder.books.english.kteby_poly_1_english_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_1_folder.books.sorani.poly_1_ktebakan_sorani_main_activity;

public class books_Activity_main_poly_1_main extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain all four button ids looked up below. A missing id makes
        // findViewById return null, and setOnClickListener then throws.
        setContentView(R.layout.poly_1_ktebakan_main);
        // The buttons are kept local because they are needed only to attach listeners.
        Button sorani,arabi,badini,english;

        sorani=findViewById(R.id.kteby_poly_1_sorani_activity);
        sorani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sorani_intent=new Intent(books_Activity_main_poly_1_main.this, poly_1_ktebakan_sorani_main_activity.class);
                startActivity(sorani_intent);
            }
        });
        badini=findViewById(R.id.kteby_poly_1_badini_activity);
        badini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every listener names its intent sorani_intent, but each one targets a different
                // activity class, so the variable name does not say where it leads.
                Intent sorani_intent=new Intent(books_Activity_main_poly_1_main.this, kteby_poly_1_badini_main_activity.class);
                startActivity(sorani_intent);
            }
        });


        arabi=findViewById(R.id.kteby_poly_1_arabi_activity);
        arabi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sorani_intent=new Intent(books_Activity_main_poly_1_main.this, kteby_poly_1_arabic_main_activity.class);
                startActivity(sorani_intent);
            }
        });


        // Each click starts a new activity on top of this one, so Back from a book list returns
        // here.
        english=findViewById(R.id.kteby_poly_1_english_activity);
        english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sorani_intent=new Intent(books_Activity_main_poly_1_main.this, kteby_poly_1_english_main_activity.class);
                startActivity(sorani_intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(books_Activity_main_poly_1_main.this, Main_Activity_poly_1.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish removes this menu, so Back from the parent does not land on it again.
        finish();
    }
}
