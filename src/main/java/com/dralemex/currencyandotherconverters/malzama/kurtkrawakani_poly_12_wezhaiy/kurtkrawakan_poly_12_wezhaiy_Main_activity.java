/*
 * Shows the poly 12 wezhaiy summaries layout and wires nine buttons, each opening one summary
 * activity from this same package through an explicit Intent. A click never finishes this menu, so
 * it stays beneath the summary. Back is overridden to return to poly_12_wezhaiy_activity with
 * CLEAR_TOP and then finish, replacing the default behaviour.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_wezhaiy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.poly_12_wezhaiy_activity;

/**
 * Menu screen of the poly 12 wezhaiy summaries: one button per summary screen.
 */
public class kurtkrawakan_poly_12_wezhaiy_Main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every lookup below depends on this layout; a missing id makes findViewById return null,
        // and the next setOnClickListener throws, aborting the remaining wiring.
        setContentView(R.layout.kurtkrawakan_poly_12_wezhaiy_main_activity);

        // The explicit cast throws ClassCastException if the view with this id is not a Button.
        Button kurtkraway_adabi_arabic_poly_12_wezhaiy_activity_btn = (Button) findViewById(R.id.kurtkraway_adabi_arabic_poly_12_wezhaiy_activity);
        kurtkraway_adabi_arabic_poly_12_wezhaiy_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The outer-class qualifier is required because this inside the anonymous listener
                // is the listener, not a Context.
                Intent intent = new Intent(kurtkrawakan_poly_12_wezhaiy_Main_activity.this, kurtkraway_adabi_arabic_poly_12_wezhaiy_activity.class);
                // Without finish() here, back from the summary returns to this menu by default.
                startActivity(intent);
            }
        });
        // Target classes are referenced without imports, so they must stay in this package, or
        // this reference must change along with them.
        Button kurtkraway_adabi_kurdi_xalil_sharif_poly_12_wezhaiy_activity_btn = (Button) findViewById(R.id.kurtkraway_adabi_kurdi_xalil_sharif_poly_12_wezhaiy_activity);
        kurtkraway_adabi_kurdi_xalil_sharif_poly_12_wezhaiy_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_wezhaiy_Main_activity.this, kurtkraway_adabi_kurdi_xalil_sharif_poly_12_wezhaiy_activity.class);
                startActivity(intent);
            }
        });
        Button kurtkraway_arabic_ismail_kamal_poly_12_wezhaiy_activity_btn = (Button) findViewById(R.id.kurtkraway_arabic_ismail_kamal_poly_12_wezhaiy_activity);
        kurtkraway_arabic_ismail_kamal_poly_12_wezhaiy_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_wezhaiy_Main_activity.this, kurtkraway_arabic_ismail_kamal_poly_12_wezhaiy_activity.class);
                startActivity(intent);
            }
        });
        // This entry and the next differ only in their numeric part; they are separate ids and
        // separate target classes.
        Button kurtkraway_arabic_sadradin_jawhar_2018_poly_12_wezhaiy_activity_btn = (Button) findViewById(R.id.kurtkraway_arabic_sadradin_jawhar_2018_poly_12_wezhaiy_activity);
        kurtkraway_arabic_sadradin_jawhar_2018_poly_12_wezhaiy_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_wezhaiy_Main_activity.this, kurtkraway_arabic_sadradin_jawhar_2018_poly_12_wezhaiy_activity.class);
                startActivity(intent);
            }
        });
        Button kurtkraway_arabic_sadradin_jawhar_2019_poly_12_wezhaiy_activity_btn = (Button) findViewById(R.id.kurtkraway_arabic_sadradin_jawhar_2019_poly_12_wezhaiy_activity);
        kurtkraway_arabic_sadradin_jawhar_2019_poly_12_wezhaiy_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_wezhaiy_Main_activity.this, kurtkraway_arabic_sadradin_jawhar_2019_poly_12_wezhaiy_activity.class);
                startActivity(intent);
            }
        });
        // Each listener is an anonymous class holding a reference to this activity for as long as
        // the button keeps it.
        Button kurtkraway_arabic_sirwan_abdulrahman_poly_12_wezhaiy_activity_btn = (Button) findViewById(R.id.kurtkraway_arabic_sirwan_abdulrahman_poly_12_wezhaiy_activity);
        kurtkraway_arabic_sirwan_abdulrahman_poly_12_wezhaiy_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_wezhaiy_Main_activity.this, kurtkraway_arabic_sirwan_abdulrahman_poly_12_wezhaiy_activity.class);
                startActivity(intent);
            }
        });
        Button kurtkraway_islamic_aram_bapir_poly_12_wezhaiy_activity_btn = (Button) findViewById(R.id.kurtkraway_islamic_aram_bapir_poly_12_wezhaiy_activity);
        kurtkraway_islamic_aram_bapir_poly_12_wezhaiy_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_wezhaiy_Main_activity.this, kurtkraway_islamic_aram_bapir_poly_12_wezhaiy_activity.class);
                startActivity(intent);
            }
        });
        // Unlike its neighbours, this id and its class carry no _activity suffix; the id must
        // match the layout exactly as written.
        Button kurtkraway_kurdi_nihad_ramzi_poly_12_wezhaiy_btn = (Button) findViewById(R.id.kurtkraway_kurdi_nihad_ramzi_poly_12_wezhaiy);
        kurtkraway_kurdi_nihad_ramzi_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_wezhaiy_Main_activity.this, kurtkraway_kurdi_nihad_ramzi_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
        // The zanisty menu has a separate class for each same-stem entry here, so editing a
        // summary in this menu does not change its zanisty counterpart.
        Button kurtkraway_rezmany_kurdi_salim_muhamad_poly_12_wezhaiy_activity_btn = (Button) findViewById(R.id.kurtkraway_rezmany_kurdi_salim_muhamad_poly_12_wezhaiy_activity);
        kurtkraway_rezmany_kurdi_salim_muhamad_poly_12_wezhaiy_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_wezhaiy_Main_activity.this, kurtkraway_rezmany_kurdi_salim_muhamad_poly_12_wezhaiy_activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // addFlags returns the same Intent, so it can be chained; with CLEAR_TOP, an existing
        // poly_12_wezhaiy_activity in the task has every screen above it finished.
        startActivity(new Intent(this, poly_12_wezhaiy_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // super.onBackPressed() is not called, so this finish() is what removes the menu when the
        // parent had to be newly started.
        finish();
    }
}
