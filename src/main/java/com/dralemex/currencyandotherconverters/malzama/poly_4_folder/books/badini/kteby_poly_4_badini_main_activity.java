/*
 * Menu screen that lists the books for this stage: each button opens one book screen through an
 * explicit intent, and back press returns to the stage menu. The listeners do not finish this
 * activity, so it stays in the task below the opened book. The book screens' own back handling
 * starts this class again with CLEAR_TOP, which brings the user back here.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.books.badini;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.poly_4_ktebakan_main_activity;

public class kteby_poly_4_badini_main_activity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kteby_poly_4_badini_main_activity);
        // Every id looked up here must exist in this layout. findViewById returns null for a
        // missing id, and the setOnClickListener call that follows then throws
        // NullPointerException as soon as the screen opens.
        Button button1 = (Button) findViewById(R.id.kteby_poly_4_islamic_badini_activity);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(kteby_poly_4_badini_main_activity.this, kteby_poly_4_islamic_badini_activity.class);
                // Starting the book without calling finish keeps this menu beneath it in the back
                // stack.
                startActivity(i);
            }
        });
        // This id, like the one for button5, does not follow its target class name. The id picks
        // the button and the intent's class picks the screen, so both must be checked when a
        // button is changed.
        Button button2 = (Button) findViewById(R.id.kteby_poly_kurdish);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(kteby_poly_4_badini_main_activity.this, kteby_poly_4_kurdish_badini_activity.class);
                startActivity(i);
            }
        });
        Button button3 = (Button) findViewById(R.id.kteby_poly_4_birkary_season_2_badini_activity);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens kteby_poly_4_birkary_season_2_badini_activity; its back press starts this
                // class with CLEAR_TOP.
                Intent i = new Intent(kteby_poly_4_badini_main_activity.this, kteby_poly_4_birkary_season_2_badini_activity.class);
                startActivity(i);
            }
        });
        Button button4 = (Button) findViewById(R.id.kteby_poly_4_zanist_season_1_badini_activity);
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(kteby_poly_4_badini_main_activity.this, kteby_poly_4_zanist_season_1_badini_activity.class);
                startActivity(i);
            }
        });
        Button button5 = (Button) findViewById(R.id.kteby_zanist_badini_season_2);
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(kteby_poly_4_badini_main_activity.this, kteby_poly_4_zanist_season_2_badini_activity.class);
                startActivity(i);
            }
        });
        Button button6 = (Button) findViewById(R.id.kteby_poly_4_sunrise_badini_activity);
        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(kteby_poly_4_badini_main_activity.this, kteby_poly_4_sunrise_badini_activity.class);
                startActivity(i);
            }
        });
        Button button7 = (Button) findViewById(R.id.kteby_poly_4_sunrise_activity_badini_activity);
        button7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(kteby_poly_4_badini_main_activity.this, kteby_poly_4_sunrise_activity_badini_activity.class);
                startActivity(i);
            }
        });
        Button button8 = (Button) findViewById(R.id.kteby_poly_4_komalayaty_badini_activity);
        button8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(kteby_poly_4_badini_main_activity.this, kteby_poly_4_komalayaty_badini_activity.class);
                startActivity(i);
            }
        });

        Button button11 = (Button) findViewById(R.id.kteby_poly_4_arabic_badini_activity);
        button11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens kteby_poly_4_arabic_badini_activity, whose back press clears it and
                // anything above this menu from the task.
                Intent i = new Intent(kteby_poly_4_badini_main_activity.this, kteby_poly_4_arabic_badini_activity.class);
                startActivity(i);
            }
        });

        Button button12 = (Button) findViewById(R.id.kteby_poly_4_parwarday_madani_badini_activity);
        button12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(kteby_poly_4_badini_main_activity.this, kteby_poly_4_parwarday_madani_badini_activity.class);
                startActivity(i);
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Replaces the default back step with an explicit start of poly_4_ktebakan_main_activity.
        // If an instance of it is already in the task, CLEAR_TOP removes everything above it;
        // finish removes this menu either way.
        Intent i = new Intent(kteby_poly_4_badini_main_activity.this, poly_4_ktebakan_main_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

}//Activity finished
