/*
 * Shows the teacher-books menu and wires its single button to open the English book screen. It
 * keeps no state and does nothing except start that activity on a click.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.mamosta;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;

public class ktebakani_mamosta_poly_1_main extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poly_1_ktebakani_mamosta_main);

        Button english_book=(Button)findViewById(R.id.kteby_mamosta_poly_1_english);

        english_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A plain forward start, so back from the book screen returns here.
                Intent intent =new Intent(ktebakani_mamosta_poly_1_main.this,kteby_mamosta_poly_1_english.class);
                startActivity(intent);

            }
        });

    }


}
