/*
 * Shows a menu whose four buttons open book lists for different language groups. Each list is
 * started with an explicit Intent on top of this screen. Every button is looked up after
 * setContentView and gets one listener. Back leads to Main_Activity_poly_2 rather than simply
 * finishing.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_2_folder.books.arabi.kteby_poly_2_arabic_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_2_folder.books.badini.kteby_poly_2_badini_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_2_folder.books.english.kteby_poly_2_english_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_2_folder.books.sorani.poly_2_sorani_ktebakan_main_activity;

public class poly_2_ktebakan_main_activity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poly_2_ktebakan_main_activty);
        // Three buttons are fetched together before any listener is set. The sorani button is
        // fetched later, just before its own listener. Each id must exist in
        // poly_2_ktebakan_main_activty, or findViewById returns null and setOnClickListener
        // throws.
        Button kteby_poly_2_badini_main_activity= (Button) findViewById(R.id.kteby_poly_2_badini_main_activity);
        Button kteby_poly_2_arabic_main_activity= (Button) findViewById(R.id.kteby_poly_2_arabic_main_activity);
        Button kteby_poly_2_english_main_activity= (Button) findViewById(R.id.kteby_poly_2_english_main_activity);
        kteby_poly_2_badini_main_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // In this class literal the name means the imported activity type, not the local
                // Button of the same name, because .class only accepts a type.
                Intent i= new Intent(poly_2_ktebakan_main_activity.this, kteby_poly_2_badini_main_activity.class);
                startActivity(i);
            }
        });
        Button poly_2_sorani_ktebakan_main_activity= (Button) findViewById(R.id.poly_2_sorani_ktebakan_main_activity);
        poly_2_sorani_ktebakan_main_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_2_ktebakan_main_activity.this, poly_2_sorani_ktebakan_main_activity.class);
                startActivity(i);
            }
        });
        kteby_poly_2_arabic_main_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_2_ktebakan_main_activity.this, kteby_poly_2_arabic_main_activity.class);
                startActivity(i);
            }
        });
        kteby_poly_2_english_main_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_2_ktebakan_main_activity.this, kteby_poly_2_english_main_activity.class);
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
        // The flag removes any screens above an existing Main_Activity_poly_2 in the task. finish
        // also closes this screen, so pressing back again from the target cannot return here.
        Intent i= new Intent(this, Main_Activity_poly_2.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
