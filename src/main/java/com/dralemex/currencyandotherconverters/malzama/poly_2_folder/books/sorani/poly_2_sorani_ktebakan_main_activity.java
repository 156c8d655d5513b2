/*
 * Builds six book buttons, each starting one fixed book screen with an explicit Intent that
 * carries no extras, so the target class alone decides which book appears. Clicks never finish
 * this list, so it stays on the back stack under the book screen. Back is overridden to go to
 * poly_2_ktebakan_main_activity and close this list, rather than return to whatever screen came
 * before.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.books.sorani;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_2_folder.poly_2_ktebakan_main_activity;

/**
 * Sorani book list for Poly 2. Each button opens the view and download screen for one book.
 */
public class poly_2_sorani_ktebakan_main_activity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups. Until then findViewById returns null, and the
        // setOnClickListener call that follows would throw.
        setContentView(R.layout.poly_2_sorani_ktebakan_main_activity);
        // The local variable shares its name with the class it opens. Inside the listener,
        // kteby_poly_2_birkary_activity.class still names the class, because a class literal is
        // never read as a variable.
        Button kteby_poly_2_birkary_activity = (Button) findViewById (R.id.kteby_poly_2_birkary_activity);
        kteby_poly_2_birkary_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A new Intent is built on every tap and no flags are added, so repeated taps
                // start repeated instances under the default launch mode.
                Intent i= new Intent(poly_2_sorani_ktebakan_main_activity.this, kteby_poly_2_birkary_activity.class);
                startActivity(i);
            }
        });
        Button kteby_poly_2_islamic_activity = (Button) findViewById (R.id.kteby_poly_2_islamic_activity);
        kteby_poly_2_islamic_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_2_sorani_ktebakan_main_activity.this, kteby_poly_2_islamic_activity.class);
                startActivity(i);
            }
        });
        Button kteby_poly_2_kurdish_activity = (Button) findViewById (R.id.kteby_poly_2_kurdish_activity);
        kteby_poly_2_kurdish_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_2_sorani_ktebakan_main_activity.this, kteby_poly_2_kurdish_activity.class);
                startActivity(i);
            }
        });
        // The two sunrise entries differ. This one opens kteby_poly_2_sunrise_activity, and the
        // next opens kteby_poly_2_sunrise_activity_activity. Each id must stay paired with its own
        // class.
        Button kteby_poly_2_sunrise_activity = (Button) findViewById (R.id.kteby_poly_2_sunrise_activity);
        kteby_poly_2_sunrise_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_2_sorani_ktebakan_main_activity.this, kteby_poly_2_sunrise_activity.class);
                startActivity(i);
            }
        });
        Button kteby_poly_2_sunrise_activity_activity = (Button) findViewById (R.id.kteby_poly_2_sunrise_activity_activity);
        kteby_poly_2_sunrise_activity_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_2_sorani_ktebakan_main_activity.this, kteby_poly_2_sunrise_activity_activity.class);
                startActivity(i);
            }
        });
        // This is the last of the six blocks. A new book takes a layout button, a target class and
        // another block in this same form.
        Button kteby_poly_2_zanist_activity = (Button) findViewById (R.id.kteby_poly_2_zanist_activity);
        kteby_poly_2_zanist_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_2_sorani_ktebakan_main_activity.this, kteby_poly_2_zanist_activity.class);
                startActivity(i);
            }
        });
    }
    @Override
    public void onBackPressed()
    {
        Intent i= new Intent(this, poly_2_ktebakan_main_activity.class);
        // If the books menu is already in the task, CLEAR_TOP finishes the screens above it
        // instead of stacking a duplicate. Otherwise a new one starts.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        // Finishing here ensures that this list is gone even when the books menu was newly created
        // on top of it.
        finish();
    }
}
