/*
 * Menu screen for this grade's English books. Its one button opens the book download/view screen,
 * and Back goes up to the books menu with CLEAR_TOP, which removes screens above it, and then
 * finishes this one.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.books.english;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_9_folder.poly_9_ktebakan_main_activity;

public class kteby_poly_9_english_main_activity extends AppCompatActivity {

    Button kteby_poly_9_birkary_english_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kteby_poly_9_english_main_activity);

        kteby_poly_9_birkary_english_btn=findViewById(R.id.kteby_poly_9_birkary_english);

        // Starts the book screen without finishing this one; the book screen's own Back handler
        // returns here with an explicit intent.
        kteby_poly_9_birkary_english_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(kteby_poly_9_english_main_activity.this,kteby_poly_9_birkary_english_activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(kteby_poly_9_english_main_activity.this,poly_9_ktebakan_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
