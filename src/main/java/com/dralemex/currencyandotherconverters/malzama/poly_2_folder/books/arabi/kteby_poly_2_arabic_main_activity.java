/*
 * Shows a menu whose six buttons each start a separate book screen with an explicit Intent,
 * leaving this menu beneath it on the back stack. Every handler is bound once in onCreate, after
 * setContentView, because findViewById finds the buttons only after the layout has been inflated.
 * Back is overridden so that it moves to poly_2_ktebakan_main_activity rather than just finishing
 * this screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.books.arabi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_2_folder.poly_2_ktebakan_main_activity;

public class kteby_poly_2_arabic_main_activity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This must run before the findViewById calls below. Before inflation they return null,
        // and the setOnClickListener calls would then throw NullPointerException.
        setContentView(R.layout.kteby_poly_2_arabic_main_activity);
        Button kteby_poly_2_arabic_islamic = (Button) findViewById (R.id.kteby_poly_2_arabic_islamic);
        kteby_poly_2_arabic_islamic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The Intent names the target class directly, so no intent filter is involved.
                // startActivity puts the book screen on top and keeps this menu under it.
                Intent i= new Intent(kteby_poly_2_arabic_main_activity.this, kteby_poly_2_islamic_arabic_activity.class);
                startActivity(i);

            }
        });
        Button kteby_poly_2_qra3aty_arabic_activity = (Button) findViewById (R.id.kteby_poly_2_qra3aty_arabic_activity);
        kteby_poly_2_qra3aty_arabic_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(kteby_poly_2_arabic_main_activity.this, kteby_poly_2_qra3aty_arabic_activity.class);
                startActivity(i);
            }
        });
        Button kteby_poly_2_birkary_arabic = (Button) findViewById (R.id.kteby_poly_2_birkary_arabic);
        kteby_poly_2_birkary_arabic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(kteby_poly_2_arabic_main_activity.this, kteby_poly_2_birkary_arabic_activity.class);
                startActivity(i);
            }
        });
        Button kteby_poly_birkary_rahenan_arabic_activity = (Button) findViewById (R.id.kteby_poly_birkary_rahenan_arabic_activity);
        kteby_poly_birkary_rahenan_arabic_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(kteby_poly_2_arabic_main_activity.this, kteby_poly_2_birkary_rahenan_arabic_activity.class);
                startActivity(i);
            }
        });
        // The button with id kteby_poly_2_zanist_arabic starts
        // kteby_poly_2_zanist_rahenan_arabic_activity. The next button, with id
        // kteby_poly_2_zanist_arabic_activity, starts kteby_poly_2_zanist_arabic_activity. Each
        // local variable is named after its view id, not after the screen it opens.
        Button kteby_poly_2_zanist_arabic = (Button) findViewById (R.id.kteby_poly_2_zanist_arabic);
        kteby_poly_2_zanist_arabic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(kteby_poly_2_arabic_main_activity.this, kteby_poly_2_zanist_rahenan_arabic_activity.class);
                startActivity(i);
            }
        });
        Button kteby_poly_2_zanist_arabic_activity = (Button) findViewById (R.id.kteby_poly_2_zanist_arabic_activity);
        kteby_poly_2_zanist_arabic_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(kteby_poly_2_arabic_main_activity.this, kteby_poly_2_zanist_arabic_activity.class);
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
        Intent i= new Intent(this, poly_2_ktebakan_main_activity.class);
        // If poly_2_ktebakan_main_activity is already in the task, this flag brings that instance
        // forward instead of stacking a new copy of it.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
