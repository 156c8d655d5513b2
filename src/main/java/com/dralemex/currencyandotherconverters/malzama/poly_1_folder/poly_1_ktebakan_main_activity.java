/*
 * A menu screen with three buttons that open the Arabic, Badini and English book lists; unlike the
 * other book menu, it has no Sorani entry. Back starts Main_Activity_poly_1 with clear-top and
 * finishes this screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_1_folder.books.arabi.kteby_poly_1_arabic_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_1_folder.books.badini.kteby_poly_1_badini_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_1_folder.books.english.kteby_poly_1_english_main_activity;

public class poly_1_ktebakan_main_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the three ids below. A missing one gives a null button and a
        // crash when its listener is set.
        setContentView(R.layout.poly_1_ktebakan_main_activty);

        Button arabi=findViewById(R.id.kteby_poly_1_arabic_main_activity);
        Button english=findViewById(R.id.kteby_poly_1_english_main_activity);
        Button badiny=findViewById(R.id.kteby_poly_1_badini_main_activity);


        // Each listener builds a plain explicit intent with no extras, so the target screens get
        // no data from this menu.
        arabi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(poly_1_ktebakan_main_activity.this, kteby_poly_1_arabic_main_activity.class);
                startActivity(intent);
            }
        });
        badiny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(poly_1_ktebakan_main_activity.this, kteby_poly_1_badini_main_activity.class);
                startActivity(intent);
            }
        });
        english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(poly_1_ktebakan_main_activity.this, kteby_poly_1_english_main_activity.class);
                startActivity(intent);
            }
        });



    }
    @Override
    public void onBackPressed() {
        // Back starts Main_Activity_poly_1 rather than returning to the caller.
        Intent intent = new Intent(poly_1_ktebakan_main_activity.this, Main_Activity_poly_1.class);
        // If Main_Activity_poly_1 is already on the back stack, the screens above it are cleared
        // instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing keeps this menu from staying on the stack under the newly started screen.
        finish();
    }
}
