/*
 * Menu of eight book buttons, each starting one book activity with a plain startActivity, so this
 * menu stays on the back stack beneath the chosen book. The book activities shown here return to
 * it with FLAG_ACTIVITY_CLEAR_TOP, and its own back press goes to
 * poly_12_ktebakan_zanisty_main_activity the same way.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.books.arabi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.poly_12_ktebakan_zanisty_main_activity;

public class kteby_12_zanisty_arabic_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kteby_12_zanisty_arabic_main_activity);
        // Each lookup uses an id from kteby_12_zanisty_arabic_main_activity's layout; if an id is
        // missing, findViewById returns null and setOnClickListener throws while the menu is being
        // created.
        Button btn_islamic = findViewById(R.id.kteby_12_zanisty_arabic_islamic);
        btn_islamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(kteby_12_zanisty_arabic_main_activity.this, kteby_12_zanisty_islamic_arabic_activity.class);
                startActivity(i);
            }
        });

        Button btn_arabic = findViewById(R.id.kteby_12_zanisty_arabic_arabic);
        btn_arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target activity has no onRestart-sensitive state from here; it receives no
                // extras, so each opening shows its own fixed book.
                Intent i = new Intent(kteby_12_zanisty_arabic_main_activity.this, kteby_12_zanisty_arabic_arabic_activity.class);
                startActivity(i);
            }
        });


        // The button and the activity it starts share one name stem; changing one id means
        // changing the layout and this lookup together.
        Button btn_zindawar = findViewById(R.id.kteby_12_zanisty_zindawar_arabic_activity);
        btn_zindawar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(kteby_12_zanisty_arabic_main_activity.this, kteby_12_zanisty_zindawar_arabic_activity.class);
                startActivity(i);
            }
        });



        Button btn_fizya = findViewById(R.id.kteby_12_zanisty_fizya_arabic_activity);
        btn_fizya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(kteby_12_zanisty_arabic_main_activity.this, kteby_12_zanisty_fizya_arabic_activity.class);
                startActivity(i);
            }
        });

        // Opens kteby_12_zanisty_birkary_arabic_activity, whose back press brings the user back
        // here with CLEAR_TOP.
        Button btn_birkary = findViewById(R.id.kteby_12_zanisty_birkary_arabic_activity);
        btn_birkary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(kteby_12_zanisty_arabic_main_activity.this, kteby_12_zanisty_birkary_arabic_activity.class);
                startActivity(i);
            }
        });


        Button btn_kimya = findViewById(R.id.kteby_12_zanisty_kimya_arabic_activity);
        btn_kimya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(kteby_12_zanisty_arabic_main_activity.this, kteby_12_zanisty_kimya_arabic_activity.class);
                startActivity(i);
            }
        });

        Button btn_ebada_irqia = findViewById(R.id.kteby_12_zanisty_ebada_irqia_arabic_activity);
        btn_ebada_irqia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(kteby_12_zanisty_arabic_main_activity.this, kteby_12_zanisty_ebada_irqia_arabic_activity.class);
                startActivity(i);
            }
        });

        Button btn_mafi_mrov = findViewById(R.id.kteby_12_zanisty_mafi_mrov_arabic_activity);
        btn_mafi_mrov.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(kteby_12_zanisty_arabic_main_activity.this, kteby_12_zanisty_mafi_mrov_arabic_activity.class);
                startActivity(i);
            }
        });
    }



    @Override
    public void onBackPressed() {
        // It opens poly_12_ktebakan_zanisty_main_activity instead.
        Intent i = new Intent(kteby_12_zanisty_arabic_main_activity.this, poly_12_ktebakan_zanisty_main_activity.class);
        // CLEAR_TOP removes activities above an existing poly_12_ktebakan_zanisty_main_activity,
        // and finish() closes this menu whether or not one was there.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

}
