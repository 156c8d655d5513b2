/*
 * Presents thirteen note screens as buttons, and each tap opens one of them with an explicit
 * Intent while this menu stays on the back stack. onCreate inflates the layout and then, in order,
 * looks up each button and gives it its own anonymous listener. The listeners share nothing except
 * the outer activity, which they use as the launch Context, and they pass no extras. Back skips
 * the default behaviour and returns to Main_Activity_poly_9, the same parent that
 * poly_9_ktebakan_main_activity goes back to.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.malzamaka;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_9_folder.Main_Activity_poly_9;

/**
 * Menu of the Poly 9 notes. Each button starts one note screen.
 */
public class poly_9_malzamakan_activity extends AppCompatActivity
{
    /**
     * No fields are kept and savedInstanceState is only passed on, so a recreated screen simply
     * repeats this wiring.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // All thirteen lookups rely on this layout being set first. Any id it lacks gives a null
        // Button and a NullPointerException on the next line.
        setContentView(R.layout.poly_9_malzamakan_activity);
        // The cast presumes a Button. A different view type under this id throws
        // ClassCastException at creation.
        Button malzamay_1_poly_9_english_activity= (Button) findViewById(R.id.malzamay_1_poly_9_english_activity);
        malzamay_1_poly_9_english_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Inside the listener, this means the listener, so the activity is named
                // explicitly. The class literal refers to the target activity type, not to the
                // local Button of the same name.
                Intent i= new Intent(poly_9_malzamakan_activity.this, malzamay_1_poly_9_english_activity.class);
                // An undeclared target makes this call throw ActivityNotFoundException.
                startActivity(i);
            }
        });
        Button malzamay_1_poly_9_kurdish_halbzhardn_activity= (Button) findViewById(R.id.malzamay_1_poly_9_kurdish_halbzhardn_activity);
        malzamay_1_poly_9_kurdish_halbzhardn_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_9_malzamakan_activity.this, malzamay_1_poly_9_kurdish_halbzhardn_activity.class);
                startActivity(i);
            }
        });
        Button malzamay_2_poly_9_english_activity= (Button) findViewById(R.id.malzamay_2_poly_9_english_activity);
        malzamay_2_poly_9_english_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_9_malzamakan_activity.this, malzamay_2_poly_9_english_activity.class);
                startActivity(i);
            }
        });
        Button malzamay_poly_9_birkary_season_1_activity= (Button) findViewById(R.id.malzamay_poly_9_birkary_season_1_activity);
        malzamay_poly_9_birkary_season_1_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_9_malzamakan_activity.this, malzamay_poly_9_birkary_season_1_activity.class);
                startActivity(i);
            }
        });
        // Season 1 and season 2 are separate ids that open separate classes. They share no state
        // through this menu.
        Button malzamay_poly_9_birkary_season_2_activity= (Button) findViewById(R.id.malzamay_poly_9_birkary_season_2_activity);
        malzamay_poly_9_birkary_season_2_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_9_malzamakan_activity.this, malzamay_poly_9_birkary_season_2_activity.class);
                startActivity(i);
            }
        });
        Button malzamay_poly_9_english_halbzhardn_activity= (Button) findViewById(R.id.malzamay_poly_9_english_halbzhardn_activity);
        malzamay_poly_9_english_halbzhardn_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_9_malzamakan_activity.this, malzamay_poly_9_english_halbzhardn_activity.class);
                startActivity(i);
            }
        });
        // Unlike most entries, this id and class have no _activity suffix. Both the R.id constant
        // and the class literal use the name exactly as written.
        Button malzamay_poly_9_komalayaty_halbzhardn= (Button) findViewById(R.id.malzamay_poly_9_komalayaty_halbzhardn);
        malzamay_poly_9_komalayaty_halbzhardn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_9_malzamakan_activity.this, malzamay_poly_9_komalayaty_halbzhardn.class);
                startActivity(i);
            }
        });
        Button malzamay_poly_9_kurdish_activity= (Button) findViewById(R.id.malzamay_poly_9_kurdish_activity);
        malzamay_poly_9_kurdish_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_9_malzamakan_activity.this, malzamay_poly_9_kurdish_activity.class);
                startActivity(i);
            }
        });
        // The name contains a double underscore, and the id and the class must both keep it for
        // the compile-time references to resolve.
        Button malzamay_poly_9_zanist__halbzhardn_activity= (Button) findViewById(R.id.malzamay_poly_9_zanist__halbzhardn_activity);
        malzamay_poly_9_zanist__halbzhardn_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_9_malzamakan_activity.this, malzamay_poly_9_zanist__halbzhardn_activity.class);
                startActivity(i);
            }
        });
        Button malzamay_poly_9_zanist_activity= (Button) findViewById(R.id.malzamay_poly_9_zanist_activity);
        malzamay_poly_9_zanist_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_9_malzamakan_activity.this, malzamay_poly_9_zanist_activity.class);
                startActivity(i);
            }
        });
        Button malzamy_1_poly_9_arabic_activity= (Button) findViewById(R.id.malzamy_1_poly_9_arabic_activity);
        malzamy_1_poly_9_arabic_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_9_malzamakan_activity.this, malzamy_1_poly_9_arabic_activity.class);
                startActivity(i);
            }
        });
        // The two malzamy_2_ entries differ only by suffix and open different classes, so each
        // needs its own id in the layout.
        Button malzamy_2_poly_9_arabic_prsyaruwalam_activity= (Button) findViewById(R.id.malzamy_2_poly_9_arabic_prsyaruwalam_activity);
        malzamy_2_poly_9_arabic_prsyaruwalam_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_9_malzamakan_activity.this, malzamy_2_poly_9_arabic_prsyaruwalam_activity.class);
                startActivity(i);
            }
        });
        // Last button. To add a note screen, repeat this block with a matching layout id and
        // target class.
        Button malzamy_2_poly_9_arabic_rezman_activity= (Button) findViewById(R.id.malzamy_2_poly_9_arabic_rezman_activity);
        malzamy_2_poly_9_arabic_rezman_activity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i= new Intent(poly_9_malzamakan_activity.this, malzamy_2_poly_9_arabic_rezman_activity.class);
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
        // Under the default launch mode, CLEAR_TOP on an existing Main_Activity_poly_9 removes
        // this menu and recreates the parent. If there is no existing instance, a new one is
        // pushed instead.
        Intent i= new Intent(this, Main_Activity_poly_9.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        // Finishing here removes this menu even when nothing was cleared, so back from the parent
        // cannot reopen it.
        finish();
    }
}
