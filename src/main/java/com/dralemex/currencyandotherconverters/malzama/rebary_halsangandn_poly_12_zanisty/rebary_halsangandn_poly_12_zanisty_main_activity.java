/*
 * Shows a menu layout whose five buttons each start one subject screen of the same package with an
 * explicit Intent, leaving this menu on the back stack beneath it. Pressing Back does not simply
 * pop this screen: it starts poly_12_zanisty_activity with FLAG_ACTIVITY_CLEAR_TOP and then
 * finishes, so Back always lands on that parent screen.
 */
package com.dralemex.currencyandotherconverters.malzama.rebary_halsangandn_poly_12_zanisty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.poly_12_zanisty_activity;

/**
 * Menu screen of the poly 12 zanisty evaluation guide: one button per subject screen.
 */
public class rebary_halsangandn_poly_12_zanisty_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the lookups below, because findViewById searches this
        // layout and the buttons must be present for setOnClickListener to succeed.
        setContentView(R.layout.rebary_halsangandn_poly_12_zanisty_main_activity);

        // Every button is wired the same way: the layout id picks the button, and the listener
        // names the target class directly, so each target has to be declared in the manifest for
        // startActivity to succeed.
        Button rebary_halsangandn_birkary_poly_12_zanisty_btn = (Button) findViewById(R.id.rebary_halsangandn_birkary_poly_12_zanisty);
        rebary_halsangandn_birkary_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The outer-class qualifier is required because inside the anonymous listener a
                // bare this is the listener, which is not a Context.
                Intent intent = new Intent(rebary_halsangandn_poly_12_zanisty_main_activity.this, rebary_halsangandn_birkary_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        Button rebary_halsangandn_fizya_poly_12_zanisty_btn = (Button) findViewById(R.id.rebary_halsangandn_fizya_poly_12_zanisty);
        rebary_halsangandn_fizya_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(rebary_halsangandn_poly_12_zanisty_main_activity.this, rebary_halsangandn_fizya_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        Button rebary_halsangandn_fizya_srusht_sabati_poly_12_zanisty_btn = (Button) findViewById(R.id.rebary_halsangandn_fizya_srusht_sabati_poly_12_zanisty);
        rebary_halsangandn_fizya_srusht_sabati_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(rebary_halsangandn_poly_12_zanisty_main_activity.this, rebary_halsangandn_fizya_srusht_sabati_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        Button rebary_halsangandn_kimya_poly_12_zanisty_btn = (Button) findViewById(R.id.rebary_halsangandn_kimya_poly_12_zanisty);
        rebary_halsangandn_kimya_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(rebary_halsangandn_poly_12_zanisty_main_activity.this, rebary_halsangandn_kimya_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        Button rebary_halsangandn_zindawar_poly_12_zanisty_btn = (Button) findViewById(R.id.rebary_halsangandn_zindawar_poly_12_zanisty);
        rebary_halsangandn_zindawar_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(rebary_halsangandn_poly_12_zanisty_main_activity.this, rebary_halsangandn_zindawar_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // CLEAR_TOP closes any screens that sit above the parent screen in the task, so the parent
        // ends up on top instead of a second copy being stacked over this menu.
        startActivity(new Intent(this, poly_12_zanisty_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // finish() makes this menu leave even when the parent was not in the task and CLEAR_TOP
        // had nothing to clear.
        finish();
    }
}
