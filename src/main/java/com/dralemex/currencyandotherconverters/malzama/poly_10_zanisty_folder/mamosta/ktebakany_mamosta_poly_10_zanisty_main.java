/*
 * A menu screen with three buttons, each of which starts its own activity through an explicit
 * intent: the English, Arabic and birkary screens. This screen stays on the back stack underneath,
 * so Back returns here.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.mamosta;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;

public class ktebakany_mamosta_poly_10_zanisty_main extends AppCompatActivity {
    //onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poly_10_zanisty_ktebakani_mamosta_main);
        // The id must exist in the layout set on the line above; otherwise findViewById returns
        // null and setOnClickListener throws NullPointerException.
        Button next_activity_btn = findViewById(R.id.kteby_mamosta_poly_10_english);

        next_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //go to another activity
                Intent intent = new Intent(ktebakany_mamosta_poly_10_zanisty_main.this,kteby_mamosta_poly_10_zanisty_english.class);
                startActivity(intent);
            }
        });

        // Same pattern as the first button, targeting kteby_mamosta_poly_10_zanisty_arabic.
        Button next_activity_btn_1 = findViewById(R.id.kteby_mamosta_poly_10_arabic);

        next_activity_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //go to another activity
                Intent intent = new Intent(ktebakany_mamosta_poly_10_zanisty_main.this,kteby_mamosta_poly_10_zanisty_arabic.class);
                startActivity(intent);
            }
        });

        // Same pattern, targeting kteby_mamosta_poly_10_zanisty_birkary.
        Button next_activity_btn_2 = findViewById(R.id.kteby_mamosta_poly_10_birkary);

        next_activity_btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //go to another activity
                Intent intent = new Intent(ktebakany_mamosta_poly_10_zanisty_main.this,kteby_mamosta_poly_10_zanisty_birkary.class);
                startActivity(intent);
            }
        });
    }
}
