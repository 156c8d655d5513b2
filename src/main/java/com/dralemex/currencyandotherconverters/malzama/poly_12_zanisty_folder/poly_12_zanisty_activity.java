/*
 * Acts as the hub one level below Main_Activity_poly_12: it inflates its layout, attaches to each
 * of six buttons a listener that starts the matching screen through an explicit intent, and
 * overrides back. One target shares this package, two sit in its sub-packages and three in sibling
 * packages under malzama, but every one is started the same way. Both child menus in this document
 * send back to this screen. No fields are kept, and every tap builds a new intent.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.Main_Activity_poly_12;
import com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_zanisty.kurtkrawakan_poly_12_zanisty_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.malzamakan.poly_12_zanisty_malzamakan_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.mamosta.ktebakany_mamosta_poly_12_zanisty_main;
import com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_halbzhardnUprsyaruWalam.poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity;
import com.dralemex.currencyandotherconverters.malzama.rebary_halsangandn_poly_12_zanisty.rebary_halsangandn_poly_12_zanisty_main_activity;

/**
 * Menu screen of the poly 12 zanisty branch: books, teachers' books, notes, selected
 * questions, summaries and the evaluation guide.
 */
public class poly_12_zanisty_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All six ids must be in this layout. An id declared only in another layout still compiles
        // through R.id, but findViewById returns null here and the next call throws.
        setContentView(R.layout.poly_12_zanisty_activity);

        // The id, the local name without _btn, and the target class share one spelling, so a new
        // entry means adding all three together.
        Button poly_12_ktebakan_zanisty_main_activity_btn = (Button) findViewById(R.id.poly_12_ktebakan_zanisty_main_activity);
        poly_12_ktebakan_zanisty_main_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No import is needed because this target is in the same package. The outer-class
                // this is the Context, since a bare this inside the listener is not one.
                Intent intent = new Intent(poly_12_zanisty_activity.this, poly_12_ktebakan_zanisty_main_activity.class);
                startActivity(intent);
            }
        });
        Button ktebakany_mamosta_poly_12_zanisty_main_btn = (Button) findViewById(R.id.ktebakany_mamosta_poly_12_zanisty_main);
        ktebakany_mamosta_poly_12_zanisty_main_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_activity.this, ktebakany_mamosta_poly_12_zanisty_main.class);
                startActivity(intent);
            }
        });
        // This target and the one before it come from sub-packages of this folder. The launch code
        // does not change with the package.
        Button poly_12_zanisty_malzamakan_activity_btn = (Button) findViewById(R.id.poly_12_zanisty_malzamakan_activity);
        poly_12_zanisty_malzamakan_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_activity.this, poly_12_zanisty_malzamakan_activity.class);
                startActivity(intent);
            }
        });
        // This and the next two targets live in sibling packages under malzama. The menu opened
        // here points its own back action at this screen.
        Button poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity_btn = (Button) findViewById(R.id.poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity);
        poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_activity.this, poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.class);
                startActivity(intent);
            }
        });
        Button kurtkrawakan_poly_12_zanisty_main_activity_btn = (Button) findViewById(R.id.kurtkrawakan_poly_12_zanisty_main_activity);
        kurtkrawakan_poly_12_zanisty_main_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_activity.this, kurtkrawakan_poly_12_zanisty_main_activity.class);
                startActivity(intent);
            }
        });
        // Nothing disables a button after a tap, so quick repeated taps each call startActivity.
        // What that yields depends on the target's launch mode, which is not set here.
        Button rebary_halsangandn_poly_12_zanisty_main_activity_btn = (Button) findViewById(R.id.rebary_halsangandn_poly_12_zanisty_main_activity);
        rebary_halsangandn_poly_12_zanisty_main_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_activity.this, rebary_halsangandn_poly_12_zanisty_main_activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP finishes every screen above an existing Main_Activity_poly_12 in
        // the task. In the default launch mode, with no single-top flag, that instance is itself
        // finished and recreated.
        startActivity(new Intent(this, Main_Activity_poly_12.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // This finish() covers the case where no instance existed and a new one was pushed above
        // this screen. The default pop never runs because super.onBackPressed is not called.
        finish();
    }
}
