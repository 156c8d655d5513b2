/*
 * Presents a menu of seven buttons, and each one opens a separate book screen in this package
 * through an explicit Intent that carries no data. All listeners are wired once in onCreate and
 * only call startActivity, so this screen keeps no state of its own. The back key is overridden to
 * send the user to another screen rather than to the previous back-stack entry.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.books.badini;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_3_folder.poly_3_ktebakan_main_activity;

public class kteby_poly_3_badini_main_activity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to contain every button id looked up below; a missing id makes
        // findViewById return null, and the following setOnClickListener call then throws.
        setContentView(R.layout.kteby_poly_3_badini_main_activity);


        // The local Button has the same name as the target class. This still compiles because a
        // class literal such as X.class always names a type, never a variable.
        Button kteby_poly_3_islamic_badini_activity = findViewById(R.id.kteby_poly_3_islamic_badini_activity);
        kteby_poly_3_islamic_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_3_badini_main_activity.this, kteby_poly_3_islamic_badini_activity.class);
                startActivity(intent);

            }
        });


        Button kteby_poly_3_parwarday_madani_badini_activity = findViewById(R.id.kteby_poly_3_parwarday_madani_badini_activity);
        kteby_poly_3_parwarday_madani_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_3_badini_main_activity.this, kteby_poly_3_parwarday_madani_badini_activity.class);
                startActivity(intent);

            }
        });



        // This button id does not follow the pattern of the others, yet it opens
        // kteby_poly_3_kurdish_badini_activity, so the layout id and this lookup have to be kept
        // in step.
        Button kteby_poly_kurdish = findViewById(R.id.kteby_poly_kurdish);
        kteby_poly_kurdish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_3_badini_main_activity.this, kteby_poly_3_kurdish_badini_activity.class);
                startActivity(intent);

            }
        });



        Button kteby_poly_3_birkary_badini_activity = findViewById(R.id.kteby_poly_3_birkary_badini_activity);
        kteby_poly_3_birkary_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_3_badini_main_activity.this, kteby_poly_3_birkary_badini_activity.class);
                startActivity(intent);

            }
        });



        Button kteby_poly_3_zanist_badini_activity = findViewById(R.id.kteby_poly_3_zanist_badini_activity);
        kteby_poly_3_zanist_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_3_badini_main_activity.this, kteby_poly_3_zanist_badini_activity.class);
                startActivity(intent);

            }
        });


        Button kteby_poly_3_sunrise_badini_activity = findViewById(R.id.kteby_poly_3_sunrise_badini_activity);
        kteby_poly_3_sunrise_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_3_badini_main_activity.this, kteby_poly_3_sunrise_badini_activity.class);
                startActivity(intent);

            }
        });

        // There are two separate sunrise buttons, and each opens its own activity class, so their
        // ids must not be swapped.
        Button kteby_poly_3_sunrise_activity_badini_activity = findViewById(R.id.kteby_poly_3_sunrise_activity_badini_activity);
        kteby_poly_3_sunrise_activity_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_3_badini_main_activity.this, kteby_poly_3_sunrise_activity_badini_activity.class);
                startActivity(intent);

            }
        });

    }

    /**
     * Instead it starts poly_3_ktebakan_main_activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, poly_3_ktebakan_main_activity.class);
        // With CLEAR_TOP, if the target is already in the back stack, the activities above it are
        // removed and it comes to the front instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish() removes this menu in every case, so a later back press from the target screen
        // does not return here.
        finish();
    }
}
