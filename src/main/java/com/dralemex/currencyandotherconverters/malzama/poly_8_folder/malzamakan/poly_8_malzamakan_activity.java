/*
 * Lists seven note screens as buttons and opens the tapped one with an explicit Intent, leaving
 * this menu on the back stack beneath it. All the wiring happens in onCreate after the layout is
 * inflated. Each Intent carries only its target class, so the opened screens receive no extras.
 * Back skips the default pop and returns to Main_Activity_poly_8, the same parent that
 * poly_8_ktebakan_main_activity returns to.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.malzamakan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_8_folder.Main_Activity_poly_8;

/**
 * Menu of the Poly 8 notes. Each button starts one note screen.
 */
public class poly_8_malzamakan_activity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This must run before the lookups below. If an id is missing from this layout,
        // findViewById returns null and the setOnClickListener call throws.
        setContentView(R.layout.poly_8_malzamakan_activity);
        Button malzamay_poly_8_birkary_activity= (Button) findViewById(R.id.malzamay_poly_8_birkary_activity);
        malzamay_poly_8_birkary_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The outer activity is passed as the Context because this, inside the listener,
                // means the listener. The class literal names the target activity, not the local
                // Button that shares its name.
                Intent i= new Intent(poly_8_malzamakan_activity.this, malzamay_poly_8_birkary_activity.class);
                startActivity(i);
            }
        });
        Button malzamay_poly_8_english_activity= (Button) findViewById(R.id.malzamay_poly_8_english_activity);
        malzamay_poly_8_english_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_8_malzamakan_activity.this, malzamay_poly_8_english_activity.class);
                startActivity(i);
            }
        });
        Button malzamay_poly_8_kurdish_activity= (Button) findViewById(R.id.malzamay_poly_8_kurdish_activity);
        malzamay_poly_8_kurdish_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_8_malzamakan_activity.this, malzamay_poly_8_kurdish_activity.class);
                startActivity(i);
            }
        });
        Button malzamay_poly_8_zanist_activity= (Button) findViewById(R.id.malzamay_poly_8_zanist_activity);
        malzamay_poly_8_zanist_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_8_malzamakan_activity.this, malzamay_poly_8_zanist_activity.class);
                startActivity(i);
            }
        });
        // The three Arabic entries use the malzamy_ prefix rather than malzamay_ in both the id
        // and the class. The spelling has to match exactly, because ids are compile-time
        // constants.
        Button malzamy_poly_8_arabic_2_season_1_activity= (Button) findViewById(R.id.malzamy_poly_8_arabic_2_season_1_activity);
        malzamy_poly_8_arabic_2_season_1_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_8_malzamakan_activity.this, malzamy_poly_8_arabic_2_season_1_activity.class);
                startActivity(i);
            }
        });
        Button malzamy_poly_8_arabic_activity= (Button) findViewById(R.id.malzamy_poly_8_arabic_activity);
        malzamy_poly_8_arabic_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_8_malzamakan_activity.this, malzamy_poly_8_arabic_activity.class);
                startActivity(i);
            }
        });
        Button malzamy_poly_8_arabic_season_1_activity= (Button) findViewById(R.id.malzamy_poly_8_arabic_season_1_activity);
        malzamy_poly_8_arabic_season_1_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_8_malzamakan_activity.this, malzamy_poly_8_arabic_season_1_activity.class);
                startActivity(i);
            }
        });
    }
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed()
    {
        // If Main_Activity_poly_8 is already on the stack, the flag clears every screen above it.
        // If it is not, a new instance starts. In both cases finish() removes this menu, so back
        // from the parent cannot land here.
        Intent i= new Intent(this, Main_Activity_poly_8.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
