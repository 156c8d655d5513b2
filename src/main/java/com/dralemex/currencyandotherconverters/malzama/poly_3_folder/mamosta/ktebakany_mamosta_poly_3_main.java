/*
 * A menu screen that shows its layout and wires a single button which pushes the
 * kteby_mamosta_poly_3_english screen on top of this one.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.mamosta;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;

public class ktebakany_mamosta_poly_3_main extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poly_3_ktebakani_mamosta_main);

        Button kteby_mamosta_poly_1_english= (Button)findViewById(R.id.kteby_mamosta_poly_3_english);
        kteby_mamosta_poly_1_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The explicit intent names the target class directly and carries no flags or
                // extras, so the new screen stacks above this one and Back returns here.
                Intent intent = new Intent(ktebakany_mamosta_poly_3_main.this, kteby_mamosta_poly_3_english.class);
                startActivity(intent);
            }
        });

    }
}
