/*
 * Book menu whose one button opens the book download screen, while Back goes to the parent books
 * menu rather than simply popping the stack.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.books.english;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.poly_12_ktebakan_zanisty_main_activity;

public class kteby_12_zanisty_english_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kteby_12_zanisty_english_main_activity);
        Button btn_math_kte = (Button) findViewById(R.id.kteby_12_zanisty_birkary_english);
        btn_math_kte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts a new book screen, and that screen's Back handler returns here
                // with CLEAR_TOP.
                Intent intent = new Intent(kteby_12_zanisty_english_main_activity.this, kteby_12_zanisty_birkary_english_activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(kteby_12_zanisty_english_main_activity.this, poly_12_ktebakan_zanisty_main_activity.class);
        // CLEAR_TOP removes activities above the parent menu when it is already in the back stack,
        // and finish keeps this list from staying behind it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
