/*
 * Lists the three English-section poly 5 books: each button starts the activity for one book, and
 * back returns to poly_5_ktebakan_main_activity. kteby_poly_5_birkary_english_activity's own back
 * handler reopens this class with CLEAR_TOP.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.books.english;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_5_folder.poly_5_ktebakan_main_activity;

public class kteby_poly_5_english_main_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kteby_poly_5_english_main_activity);
        // Button ids match the book each one opens; each click starts a new activity on top of
        // this one.
        Button btn_1 = findViewById(R.id.kteby_poly_5_birkary_english);
        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startAddaminglemainActivity = new Intent(kteby_poly_5_english_main_activity.this, kteby_poly_5_birkary_english_activity.class);
                startActivity(startAddaminglemainActivity);

            }
        });

        Button btn_2 = findViewById(R.id.kteby_poly_5_zanist_season_1_english_activity);
        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startAddaminglemainActivity = new Intent(kteby_poly_5_english_main_activity.this, kteby_poly_5_zanist_season_1_english_activity.class);
                startActivity(startAddaminglemainActivity);

            }
        });

        Button btn_3 = findViewById(R.id.kteby_poly_5_zanist_season_2_english_activity);
        btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startAddaminglemainActivity = new Intent(kteby_poly_5_english_main_activity.this , kteby_poly_5_zanist_season_2_english_activity.class);
                startActivity(startAddaminglemainActivity);

            }
        });

    }

    /**
     * Does not call super.
     */
    public void onBackPressed() {
        // CLEAR_TOP goes back to the existing books menu if it is in the task, removing this list
        // and anything above it instead of stacking another copy.
        Intent i = new Intent(this, poly_5_ktebakan_main_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

}
