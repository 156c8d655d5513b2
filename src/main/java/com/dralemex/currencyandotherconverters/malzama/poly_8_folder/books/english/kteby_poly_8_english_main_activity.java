/*
 * A menu of three buttons, each of which starts one book screen in this package with a plain
 * intent. Back does not return to the previous screen; it goes to poly_8_ktebakan_main_activity
 * and finishes this menu.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.books.english;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_8_folder.poly_8_ktebakan_main_activity;

public class kteby_poly_8_english_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kteby_poly_8_english_main_activity);





        // Starts the book screen handled by kteby_poly_8_birkary_english_activity. This menu stays
        // on the back stack, and that screen's back handling starts a list instance again with
        // CLEAR_TOP.
        Button kteb_bekary_English = findViewById(R.id.kteby_poly_8_birkary_english);
                kteb_bekary_English.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent i = new Intent(kteby_poly_8_english_main_activity.this, kteby_poly_8_birkary_english_activity.class);
                        startActivity(i);


                    }
                });
        // The two remaining buttons follow the same pattern, one intent per target class, and they
        // share no state.
        Button kteb_zanist_English = findViewById(R.id.kteby_poly_8_zanist_english_activity);
                kteb_zanist_English.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent i = new Intent(kteby_poly_8_english_main_activity.this, kteby_poly_8_zanist_english_activity.class);
                        startActivity(i);


                    }
                });
        Button kteb_zanist_season_2_English = findViewById(R.id.kteby_poly_8_zanist_season_2_english_activity);
                kteb_zanist_season_2_English.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent i = new Intent(kteby_poly_8_english_main_activity.this, kteby_poly_8_zanist_season_2_english_activity.class);
                        startActivity(i);


                    }
                });


    }
    @Override
    public void onBackPressed() {

        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent i = new Intent(kteby_poly_8_english_main_activity.this, poly_8_ktebakan_main_activity.class);
        // Without CLEAR_TOP, each back press would stack another parent instance on top of
        // whatever is already in the task.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
