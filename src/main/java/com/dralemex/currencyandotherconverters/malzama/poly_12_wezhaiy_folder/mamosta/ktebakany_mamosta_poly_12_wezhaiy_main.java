/*
 * Menu screen offering two books, where each of its two buttons starts one of the two book
 * activities in this package. Both listeners are set in onCreate right after setContentView,
 * because findViewById finds the buttons only once the layout is inflated.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.mamosta;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;

public class ktebakany_mamosta_poly_12_wezhaiy_main extends AppCompatActivity

{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poly_12_wezhaiy_ktebakani_mamosta_main);


        Button english =findViewById(R.id.kteby_mamosta_poly_12_wezhaiy_english);
        english.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Explicit intent naming the target class. This screen stays on the back stack, so
                // pressing back returns to the menu.
                Intent MainMedia = new Intent(ktebakany_mamosta_poly_12_wezhaiy_main.this,kteby_mamosta_poly_12_wezhaiy_english.class);
                startActivity(MainMedia);

            }
        });


        Button arabic=findViewById(R.id.kteby_mamosta_poly_12_wezhaiy_arabic);
        arabic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent MainMedia = new Intent(ktebakany_mamosta_poly_12_wezhaiy_main.this,kteby_mamosta_poly_12_wezhaiy_arabic.class);
                startActivity(MainMedia);

            }
        });

    }
}
