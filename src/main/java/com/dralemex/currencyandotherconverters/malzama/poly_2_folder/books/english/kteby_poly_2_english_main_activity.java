/*
 * Menu for the two English books at this level. Each button starts the activity that views or
 * downloads that book, and back returns to the books menu with CLEAR_TOP, so repeated moves
 * between these screens do not keep adding copies to the back stack.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.books.english;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_2_folder.poly_2_ktebakan_main_activity;

public class kteby_poly_2_english_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kteby_poly_2_english_main_activity);
        Button kteby_poly_2_birkary_english = findViewById(R.id.kteby_poly_2_birkary_english);
        kteby_poly_2_birkary_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the first book's screen. That screen's back handler returns here with
                // CLEAR_TOP, which reuses this instance.
                Intent student =  new Intent(kteby_poly_2_english_main_activity.this, kteby_poly_2_birkary_english_activity.class);
                startActivity(student);
            }
        });



        Button kteby_poly_2_zanist_english = findViewById(R.id.kteby_poly_2_zanist_english);
        kteby_poly_2_zanist_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent student =  new Intent(kteby_poly_2_english_main_activity.this, kteby_poly_2_zanist_english_activity.class);
                startActivity(student);

            }
        });




    }

    @Override
    public void onBackPressed()
    {
        // Clears anything above the books menu, if it is already on the stack, then finishes this
        // list.
        Intent student=new Intent(this, poly_2_ktebakan_main_activity.class);
        student.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(student);
        finish();
    }


}
