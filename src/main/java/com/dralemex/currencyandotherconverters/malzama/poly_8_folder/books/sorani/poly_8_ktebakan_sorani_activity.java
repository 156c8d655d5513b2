/*
 * Shows eleven buttons and opens the matching book screen when one is tapped, using an explicit
 * Intent whose target is given by a class literal. onCreate inflates the layout, finds each button
 * by id and attaches an anonymous listener. Taps never finish this menu, so it stays on the back
 * stack beneath the screen it opened. Back does not use the default behaviour. It goes to
 * poly_8_ktebakan_main_activity, which in turn goes back to Main_Activity_poly_8, so back climbs
 * one menu level at a time.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.books.sorani;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_8_folder.poly_8_ktebakan_main_activity;

/**
 * Menu of the Poly 8 Sorani books. Each button starts one book screen.
 */
public class poly_8_ktebakan_sorani_activity extends AppCompatActivity
{
    /**
     * The activity keeps no fields, so all of its state lives in the views and the listeners set
     * up here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call. Otherwise the lookups return null
        // and the next setOnClickListener throws a NullPointerException.
        setContentView(R.layout.poly_8_ktebakan_sorani_activity);
        // The cast assumes the view with this id is a Button. Any other view type under this id
        // fails with ClassCastException when the screen is created.
        Button kteby_poly_8_arabic_season_1_activity= (Button) findViewById(R.id.kteby_poly_8_arabic_season_1_activity);
        kteby_poly_8_arabic_season_1_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Inside the anonymous listener, plain this means the listener, so the outer
                // activity is named explicitly as the Context. The class literal is parsed as a
                // type name, so it refers to the activity class
                // kteby_poly_8_arabic_season_1_activity and not to the local Button with the same
                // name.
                Intent i= new Intent(poly_8_ktebakan_sorani_activity.this, kteby_poly_8_arabic_season_1_activity.class);
                // If the target is not declared in the manifest, startActivity throws
                // ActivityNotFoundException.
                startActivity(i);
            }
        });
        Button kteby_poly_8_arabic_season_2_activity= (Button) findViewById(R.id.kteby_poly_8_arabic_season_2_activity);
        kteby_poly_8_arabic_season_2_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_8_ktebakan_sorani_activity.this, kteby_poly_8_arabic_season_2_activity.class);
                startActivity(i);
            }
        });
        Button kteby_poly_8_birkary_activity= (Button) findViewById(R.id.kteby_poly_8_birkary_activity);
        kteby_poly_8_birkary_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_8_ktebakan_sorani_activity.this, kteby_poly_8_birkary_activity.class);
                startActivity(i);
            }
        });
        Button kteby_poly_8_computer_activity= (Button) findViewById(R.id.kteby_poly_8_computer_activity);
        kteby_poly_8_computer_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_8_ktebakan_sorani_activity.this, kteby_poly_8_computer_activity.class);
                startActivity(i);
            }
        });
        Button kteby_poly_8_islamic_activity= (Button) findViewById(R.id.kteby_poly_8_islamic_activity);
        kteby_poly_8_islamic_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_8_ktebakan_sorani_activity.this, kteby_poly_8_islamic_activity.class);
                startActivity(i);
            }
        });
        Button kteby_poly_8_komalayaty_activity= (Button) findViewById(R.id.kteby_poly_8_komalayaty_activity);
        kteby_poly_8_komalayaty_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_8_ktebakan_sorani_activity.this, kteby_poly_8_komalayaty_activity.class);
                startActivity(i);
            }
        });
        Button kteby_poly_8_kurdish_activity= (Button) findViewById(R.id.kteby_poly_8_kurdish_activity);
        kteby_poly_8_kurdish_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_8_ktebakan_sorani_activity.this, kteby_poly_8_kurdish_activity.class);
                startActivity(i);
            }
        });
        // kteby_poly_8_sunrise_activity and kteby_poly_8_sunrise_activity_activity are separate
        // ids that lead to separate classes, so changing one has no effect on the other.
        Button kteby_poly_8_sunrise_activity= (Button) findViewById(R.id.kteby_poly_8_sunrise_activity);
        kteby_poly_8_sunrise_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_8_ktebakan_sorani_activity.this, kteby_poly_8_sunrise_activity.class);
                startActivity(i);
            }
        });
        Button kteby_poly_8_sunrise_activity_activity= (Button) findViewById(R.id.kteby_poly_8_sunrise_activity_activity);
        kteby_poly_8_sunrise_activity_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_8_ktebakan_sorani_activity.this, kteby_poly_8_sunrise_activity_activity.class);
                startActivity(i);
            }
        });
        Button kteby_poly_8_warzish_activity= (Button) findViewById(R.id.kteby_poly_8_warzish_activity);
        kteby_poly_8_warzish_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_8_ktebakan_sorani_activity.this, kteby_poly_8_warzish_activity.class);
                startActivity(i);
            }
        });
        // To add a screen, repeat this block with a new layout id and target class. Both are
        // compile-time names, so if either one does not exist the build fails.
        Button kteby_poly_8_zanist_activity= (Button) findViewById(R.id.kteby_poly_8_zanist_activity);
        kteby_poly_8_zanist_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_8_ktebakan_sorani_activity.this, kteby_poly_8_zanist_activity.class);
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
        // super.onBackPressed() is not called, so this replaces the default pop entirely. Example:
        // with Main_Activity_poly_8, poly_8_ktebakan_main_activity and this menu on the stack,
        // CLEAR_TOP removes this menu. Under the default launch mode it also recreates the
        // existing parent instead of stacking a second copy.
        Intent i= new Intent(this, poly_8_ktebakan_main_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        // This call matters when the parent was not already on the stack. In that case CLEAR_TOP
        // has nothing to clear and a new parent is pushed, so without finish() pressing back from
        // the parent would return here.
        finish();
    }
}
