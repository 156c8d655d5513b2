/*
 * Sits between poly_7_ktebakan_main_activity and the individual book screens. It opens those
 * screens, and the book screens shown here send Back to this class, while this class's own Back
 * goes up to poly_7_ktebakan_main_activity. No state is kept; each click only builds and starts an
 * intent.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.books.arabi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.poly_7_ktebakan_main_activity;

/**
 * Menu of six book screens. Each button starts one activity with an intent carrying no extras.
 */
public class kteby_poly_7_arabic_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kteby_poly_7_arabic_main_activity);
        // All six ids must exist in kteby_poly_7_arabic_main_activity, or findViewById returns
        // null and setOnClickListener throws.
        Button islamic = findViewById(R.id.kteby_poly_7_arabic_islamic);
        Button arabi_btn = findViewById(R.id.kteby_poly_7_arabic_arabic_activity);
        Button birkay_btn = findViewById(R.id.kteby_poly_7_birkary_arabic_activity);
        Button zanist_btn = findViewById(R.id.kteby_poly_7_zanist_arabic_activity);
        // terbiyat_btn is wired to kteby_poly_7_mafi_mrov_arabic_activity, the screen whose id it
        // is looked up by.
        Button terbiyat_btn = findViewById(R.id.kteby_poly_7_mafi_mrov_arabic_activity);


        // Every listener follows the same pattern: an explicit intent for one class, started from
        // this activity, which stays on the back stack under the book screen.
        islamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(kteby_poly_7_arabic_main_activity.this, kteby_poly_7_islamic_arabic_activity.class);
                kteby_poly_7_arabic_main_activity.this.startActivity(intent);

            }
        });

        arabi_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(kteby_poly_7_arabic_main_activity.this, kteby_poly_7_arabic_arabic_activity.class);
                kteby_poly_7_arabic_main_activity.this.startActivity(intent);

            }
        });

        birkay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(kteby_poly_7_arabic_main_activity.this, kteby_poly_7_birkary_arabic_activity.class);
                kteby_poly_7_arabic_main_activity.this.startActivity(intent);

            }
        });

        zanist_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(kteby_poly_7_arabic_main_activity.this, kteby_poly_7_zanist_arabic_activity.class);
                kteby_poly_7_arabic_main_activity.this.startActivity(intent);

            }
        });

        terbiyat_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(kteby_poly_7_arabic_main_activity.this, kteby_poly_7_mafi_mrov_arabic_activity.class);
                kteby_poly_7_arabic_main_activity.this.startActivity(intent);

            }
        });

        // The sixth button is looked up after the first five are wired. Its id must also be in the
        // layout, under the same null rule.
        Button birkary_season_2_btn = findViewById(R.id.kteby_poly_7_birkary_season_2_arabic_activity);
        birkary_season_2_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(kteby_poly_7_arabic_main_activity.this, kteby_poly_7_birkary_season_2_arabic_activity.class);
                kteby_poly_7_arabic_main_activity.this.startActivity(intent);

            }
        });

    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed(){
        // If poly_7_ktebakan_main_activity is already in the task, CLEAR_TOP finishes this menu
        // and anything else above it, and in standard launch mode the target itself is recreated.
        // If it is not in the task, a new instance goes on top and finish() removes this menu.
        Intent intent = new Intent(this, poly_7_ktebakan_main_activity.class );
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
