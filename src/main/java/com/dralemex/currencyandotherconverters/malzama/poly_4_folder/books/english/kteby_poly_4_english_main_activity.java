/*
 * Menu screen with three buttons, each opening a separate book screen, one of which is
 * kteby_poly_4_birkary_english_activity. Those book screens send Back here with
 * FLAG_ACTIVITY_CLEAR_TOP, and Back here goes on to poly_4_ktebakan_main_activity in the same way.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.books.english;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.poly_4_ktebakan_main_activity;

public class kteby_poly_4_english_main_activity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must define the three button ids looked up below, or findViewById returns
        // null and setOnClickListener throws.
        setContentView(R.layout.kteby_poly_4_english_main_activity);

        Button kteby_poly_4_birkary_english=findViewById(R.id.kteby_poly_4_birkary_english);
        kteby_poly_4_birkary_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // A plain startActivity with no flags, so this menu stays on the back stack
                // beneath the book screen.
                Intent intent =new Intent(kteby_poly_4_english_main_activity.this,kteby_poly_4_birkary_english_activity.class);
                startActivity(intent);
            }
        });
        Button kteby_poly_4_zanist_season_1_english_activity=findViewById(R.id.kteby_poly_4_zanist_season_1_english_activity);
        kteby_poly_4_zanist_season_1_english_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent intent =new Intent(kteby_poly_4_english_main_activity.this,kteby_poly_4_zanist_season_1_english_activity.class);
                startActivity(intent);
            }
        });
        Button kteby_poly_4_zanist_season_2_english_activity=findViewById(R.id.kteby_poly_4_zanist_season_2_english_activity);
        kteby_poly_4_zanist_season_2_english_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent intent =new Intent(kteby_poly_4_english_main_activity.this,kteby_poly_4_zanist_season_2_english_activity.class);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onBackPressed()
    {
        // CLEAR_TOP returns to an existing poly_4_ktebakan_main_activity and drops the screens
        // above it; finish removes this menu so Back does not land on it again.
        Intent intent =new Intent(kteby_poly_4_english_main_activity.this,poly_4_ktebakan_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    
}
