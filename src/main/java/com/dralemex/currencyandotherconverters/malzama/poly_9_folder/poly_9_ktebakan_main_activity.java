/*
 * Routes the user to one of four book menus, one per language, and sits between
 * Main_Activity_poly_9 and those menus. onCreate links each button to an explicit Intent. The
 * Sorani menu sends its back press here, and this screen sends back to Main_Activity_poly_9, so
 * back moves up exactly one level.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_9_folder.books.arabi.kteby_poly_9_arabic_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_9_folder.books.badini.kteby_poly_9_badini_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_9_folder.books.english.kteby_poly_9_english_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_9_folder.books.sorani.poly_9_ktebakan_sorani_activity;

/**
 * Menu of Poly 9 books by language. Each button starts the book list for one language.
 */
public class poly_9_ktebakan_main_activity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the four lookups that follow.
        setContentView(R.layout.poly_9_ktebakan_main_activity);
        Button poly_9_ktebakan_sorani_activity= (Button) findViewById(R.id.poly_9_ktebakan_sorani_activity);
        poly_9_ktebakan_sorani_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The four targets come from separate books subpackages through the imports above.
                // The class literal, not the local Button of the same name, decides which activity
                // starts.
                Intent i= new Intent(poly_9_ktebakan_main_activity.this, poly_9_ktebakan_sorani_activity.class);
                startActivity(i);
            }
        });
        Button kteby_poly_9_badini_main_activity= (Button) findViewById(R.id.kteby_poly_9_badini_main_activity);
        kteby_poly_9_badini_main_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_9_ktebakan_main_activity.this, kteby_poly_9_badini_main_activity.class);
                // Starting a menu does not finish this screen, so the language menu's own back
                // handler is what brings the user here.
                startActivity(i);
            }
        });
        Button kteby_poly_9_arabic_main_activity= (Button) findViewById(R.id.kteby_poly_9_arabic_main_activity);
        kteby_poly_9_arabic_main_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_9_ktebakan_main_activity.this, kteby_poly_9_arabic_main_activity.class);
                startActivity(i);
            }
        });
        Button kteby_poly_9_english_main_activity= (Button) findViewById(R.id.kteby_poly_9_english_main_activity);
        kteby_poly_9_english_main_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_9_ktebakan_main_activity.this, kteby_poly_9_english_main_activity.class);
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
        // Without FLAG_ACTIVITY_CLEAR_TOP, each back press here would push a further
        // Main_Activity_poly_9 on top of the existing one. With the flag, the screens above it are
        // removed and finish() then drops this one.
        Intent i= new Intent(this, Main_Activity_poly_9.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
