/*
 * Lists the English-language books for this section; its single button opens that book's download
 * screen, and Back returns to the section's main book screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.books.english;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.poly_10_ktebakan_zanisty_main_activity;

public class kteby_10_zanisty_english_main_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kteby_10_zanisty_english_main_activity);
        Button kteby_10_zanisty_birkary_english=findViewById(R.id.kteby_10_zanisty_birkary_english);
        kteby_10_zanisty_birkary_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The opened screen's own Back handler returns here with CLEAR_TOP instead of
                // stacking a new copy.
                Intent intent_kteby_poly_10_zanisty_principles = new Intent(kteby_10_zanisty_english_main_activity.this, kteby_10_zanisty_birkary_english_activity.class);
                startActivity(intent_kteby_poly_10_zanisty_principles);
            }
        });


    }
    @Override
    public void onBackPressed() {

        // CLEAR_TOP plus finish keep only one instance of the section screen on the back stack.
        Intent intent = new Intent(this, poly_10_ktebakan_zanisty_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
