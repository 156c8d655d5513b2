/*
 * Shows a menu of thirty-one notes buttons and opens the matching notes screen on each tap.
 * onCreate inflates the layout, then for each entry finds the Button by id and attaches an
 * anonymous listener. That listener builds an explicit Intent to the class of the same name in
 * this package and starts it. The listeners share no state and may fire in any order, and this
 * menu stays beneath each screen it opens. Back is overridden to relaunch the parent screen with
 * FLAG_ACTIVITY_CLEAR_TOP and finish this one, instead of simply popping it.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.malzamakan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.poly_12_wezhaiy_activity;

/**
 * Menu screen of the poly 12 wezhaiy notes: one button per notes screen.
 */
public class poly_12_wezhaiy_malzamakan_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call has to run first so AppCompatActivity can set up its delegate. The
        // platform throws if an Activity's onCreate does not reach it.
        super.onCreate(savedInstanceState);
        // Every lookup below searches this content view, so the layout must be set before them. If
        // it were set afterwards, each lookup would return null and the listener calls would
        // throw.
        setContentView(R.layout.poly_12_wezhaiy_malzamakan_activity);

        // Every block below follows one pattern: find the Button by id, cast it, and attach a
        // listener. The id, the variable and the target class share one name, so a new entry needs
        // a layout Button with a matching id and a new activity class.
        Button malzamay_aburi_ako_sabir_poly_12_wezhaiy_btn = (Button) findViewById(R.id.malzamay_aburi_ako_sabir_poly_12_wezhaiy);
        // Listeners are wired each time onCreate runs, which happens once for every new instance
        // of this activity, so each instance gets fresh listeners on its own views.
        malzamay_aburi_ako_sabir_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A plain this here would be the OnClickListener, which is not a Context, so the
                // outer activity is named to build the Intent.
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_aburi_ako_sabir_poly_12_wezhaiy.class);
                // The launch does not block: onClick returns immediately, and this menu is paused
                // rather than finished, so Back from the notes screen returns here.
                startActivity(intent);
            }
        });
        Button malzamay_aburi_badini_sarbast_poly_12_wezhaiy_btn = (Button) findViewById(R.id.malzamay_aburi_badini_sarbast_poly_12_wezhaiy);
        malzamay_aburi_badini_sarbast_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh Intent is built on every tap, so no extras or flags carry over from one
                // launch to the next.
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_aburi_badini_sarbast_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
        Button malzamay_adab_u_rawanbezhi_kurdi_shwan_ghazi_poly_12_wezhaiy_btn = (Button) findViewById(R.id.malzamay_adab_u_rawanbezhi_kurdi_shwan_ghazi_poly_12_wezhaiy);
        malzamay_adab_u_rawanbezhi_kurdi_shwan_ghazi_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The explicit target class must be registered as an activity in the app manifest,
                // or startActivity throws ActivityNotFoundException when this button is tapped.
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_adab_u_rawanbezhi_kurdi_shwan_ghazi_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
        // This id and its class end in poly_12 without the wezhaiy suffix that most entries use.
        // The layout id, the variable and the class must still agree exactly.
        Button malzamay_arabi_anwar_othman_poly_12_btn = (Button) findViewById(R.id.malzamay_arabi_anwar_othman_poly_12);
        malzamay_arabi_anwar_othman_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_arabi_anwar_othman_poly_12.class);
                startActivity(intent);
            }
        });
        // This name overlaps with the entry without a numeral further down, but the two resolve to
        // different buttons and different classes.
        Button malzamay_arabic_1_dyar_faiq_poly_12_wezhaiy_btn = (Button) findViewById(R.id.malzamay_arabic_1_dyar_faiq_poly_12_wezhaiy);
        malzamay_arabic_1_dyar_faiq_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_arabic_1_dyar_faiq_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
        // The entries numbered 1 and 2 are separate buttons that open separate screens. Nothing
        // links them, so opening one never leads to the other.
        Button malzamay_arabic_1_poly_12_wezhaiy_btn = (Button) findViewById(R.id.malzamay_arabic_1_poly_12_wezhaiy);
        malzamay_arabic_1_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_arabic_1_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
        Button malzamay_arabic_2_poly_12_wezhaiy_btn = (Button) findViewById(R.id.malzamay_arabic_2_poly_12_wezhaiy);
        malzamay_arabic_2_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_arabic_2_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
        // Each listener captures only the outer activity, and no field of this class is read or
        // written, so one tap cannot affect what another opens.
        Button malzamay_arabic_dyar_faiq_poly_12_wezhaiy_btn = (Button) findViewById(R.id.malzamay_arabic_dyar_faiq_poly_12_wezhaiy);
        malzamay_arabic_dyar_faiq_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_arabic_dyar_faiq_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
        Button malzamay_arabic_shimal_anwar_poly_12_wezhaiy_btn = (Button) findViewById(R.id.malzamay_arabic_shimal_anwar_poly_12_wezhaiy);
        malzamay_arabic_shimal_anwar_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_arabic_shimal_anwar_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
        // The double underscore in this id is part of the name and must appear the same way in the
        // layout, the R field and the class name.
        Button malzamay_arabic_sirwan__abdulrahman_poly_12_btn = (Button) findViewById(R.id.malzamay_arabic_sirwan__abdulrahman_poly_12);
        malzamay_arabic_sirwan__abdulrahman_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_arabic_sirwan__abdulrahman_poly_12.class);
                startActivity(intent);
            }
        });
        // The order of the blocks here only sets the order in which listeners are attached. The
        // order of the buttons on screen comes from the layout.
        Button malzamay_birkary_ameer_poly_12_wezhaiy_btn = (Button) findViewById(R.id.malzamay_birkary_ameer_poly_12_wezhaiy);
        malzamay_birkary_ameer_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_birkary_ameer_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
        // The cast throws ClassCastException if the view with this id is not a Button, so changing
        // the widget type in the layout means changing this line too.
        Button malzamay_birkary_lashkry_poly_12_wezhaiy_btn = (Button) findViewById(R.id.malzamay_birkary_lashkry_poly_12_wezhaiy);
        malzamay_birkary_lashkry_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_birkary_lashkry_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
        // findViewById returns null when the layout has no view with this id, and the next line
        // would then throw NullPointerException. Removing a Button from the layout therefore
        // requires removing its whole block.
        Button malzamay_birkary_tal3at_poly_12_wezhaiy_btn = (Button) findViewById(R.id.malzamay_birkary_tal3at_poly_12_wezhaiy);
        malzamay_birkary_tal3at_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_birkary_tal3at_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
        // Like the other entries that end in poly_12, this one is resolved from this package
        // because nothing imports it.
        Button malzamay_chonety_walamdanaway_prsyary_wzary_arabi_poly_12_btn = (Button) findViewById(R.id.malzamay_chonety_walamdanaway_prsyary_wzary_arabi_poly_12);
        malzamay_chonety_walamdanaway_prsyary_wzary_arabi_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_chonety_walamdanaway_prsyary_wzary_arabi_poly_12.class);
                startActivity(intent);
            }
        });
        // Each button opens exactly one target. Two buttons sharing a class would need two blocks
        // that name the same class.
        Button malzamay_dangakan_abdulxaliq_poly_12_wezhaiy_btn = (Button) findViewById(R.id.malzamay_dangakan_abdulxaliq_poly_12_wezhaiy);
        malzamay_dangakan_abdulxaliq_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_dangakan_abdulxaliq_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
        // This entry's name ends in zanisty rather than wezhaiy, yet this menu wires it like the
        // rest. The class is resolved in this package because nothing imports it.
        Button malzamay_dangakan_badini__bewar_muhamad_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_dangakan_badini__bewar_muhamad_poly_12_zanisty);
        malzamay_dangakan_badini__bewar_muhamad_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_dangakan_badini__bewar_muhamad_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        Button malzamay_dangakan_shwan_abdulstar_poly_12_wezhaiy_btn = (Button) findViewById(R.id.malzamay_dangakan_shwan_abdulstar_poly_12_wezhaiy);
        malzamay_dangakan_shwan_abdulstar_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_dangakan_shwan_abdulstar_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
        // Four notes entries start here in a row. Each keeps its own id and class, and they share
        // nothing beyond the common listener pattern.
        Button malzamay_english_dlshad_poly_12_wezhaiy_btn = (Button) findViewById(R.id.malzamay_english_dlshad_poly_12_wezhaiy);
        malzamay_english_dlshad_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_english_dlshad_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
        Button malzamay_english_faiz_othman_poly_12_wezhaiy_btn = (Button) findViewById(R.id.malzamay_english_faiz_othman_poly_12_wezhaiy);
        malzamay_english_faiz_othman_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_english_faiz_othman_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
        Button malzamay_english_rebaz_salahadin_poly_12_wezhaiy_btn = (Button) findViewById(R.id.malzamay_english_rebaz_salahadin_poly_12_wezhaiy);
        malzamay_english_rebaz_salahadin_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_english_rebaz_salahadin_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
        // Tapping quickly twice runs onClick twice, and each run calls startActivity with its own
        // new Intent.
        Button malzamay_english_rekan_poly_12_wezhaiy_btn = (Button) findViewById(R.id.malzamay_english_rekan_poly_12_wezhaiy);
        malzamay_english_rekan_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_english_rekan_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
        // The listener is an anonymous inner class, so it keeps a reference to this activity for
        // as long as the button holds it.
        Button malzamay_islamic_xalil_jamal_poly_12_wezhaiy_btn = (Button) findViewById(R.id.malzamay_islamic_xalil_jamal_poly_12_wezhaiy);
        malzamay_islamic_xalil_jamal_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_islamic_xalil_jamal_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
        // This entry and the next differ only in the part of the name before poly_12. Copying one
        // block to make the other means changing the id, the variable and the class together.
        Button malzamay_jugrafia_ako_sabir_poly_12_wezhaiy_btn = (Button) findViewById(R.id.malzamay_jugrafia_ako_sabir_poly_12_wezhaiy);
        malzamay_jugrafia_ako_sabir_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_jugrafia_ako_sabir_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
        Button malzamay_jugrafia_badini_sarbast_poly_12_wezhaiy_btn = (Button) findViewById(R.id.malzamay_jugrafia_badini_sarbast_poly_12_wezhaiy);
        malzamay_jugrafia_badini_sarbast_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_jugrafia_badini_sarbast_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
        // The word activity in the middle of this class name is only part of the name. It is
        // another target class in this package.
        Button malzamay_kteby_activity_ba_walamawa_poly_12_wezhaiy_btn = (Button) findViewById(R.id.malzamay_kteby_activity_ba_walamawa_poly_12_wezhaiy);
        malzamay_kteby_activity_ba_walamawa_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_kteby_activity_ba_walamawa_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
        // No data is passed to the opened screen: the Intent carries only its target class, so the
        // screen has to show its content without input from this menu.
        Button malzamay_kurdi_ba_draxt_krdny_kurdi_kamal_poly_12_wezhaiy_btn = (Button) findViewById(R.id.malzamay_kurdi_ba_draxt_krdny_kurdi_kamal_poly_12_wezhaiy);
        malzamay_kurdi_ba_draxt_krdny_kurdi_kamal_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_kurdi_ba_draxt_krdny_kurdi_kamal_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
        Button malzamay_kurdi_muhsin_ali_poly_12_wezhaiy_btn = (Button) findViewById(R.id.malzamay_kurdi_muhsin_ali_poly_12_wezhaiy);
        malzamay_kurdi_muhsin_ali_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_kurdi_muhsin_ali_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
        // Long names such as this one must match the layout id character for character, because
        // the R field is generated from that id.
        Button malzamay_kurdi_rezman_u_rawanbezhi_abdulqadir_poly_12_wezhaiy_btn = (Button) findViewById(R.id.malzamay_kurdi_rezman_u_rawanbezhi_abdulqadir_poly_12_wezhaiy);
        malzamay_kurdi_rezman_u_rawanbezhi_abdulqadir_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_kurdi_rezman_u_rawanbezhi_abdulqadir_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
        Button malzamay_kurdi_zman_u_adab_abdullah_abdulqadir_poly_12_wezhaiy_btn = (Button) findViewById(R.id.malzamay_kurdi_zman_u_adab_abdullah_abdulqadir_poly_12_wezhaiy);
        malzamay_kurdi_zman_u_adab_abdullah_abdulqadir_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_kurdi_zman_u_adab_abdullah_abdulqadir_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
        // The id, the variable and the class again share one name, the same as every other block.
        Button malzamay_naxshay_jugrafia_salana_poly_12_wezhaiy_btn = (Button) findViewById(R.id.malzamay_naxshay_jugrafia_salana_poly_12_wezhaiy);
        malzamay_naxshay_jugrafia_salana_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_naxshay_jugrafia_salana_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
        // This is the last entry. Any Button in the layout that no block looks up has no listener
        // and does nothing when tapped.
        Button malzamay_rezmany_kurdi_shwan_ghazi_poly_12_wezhaiy_btn = (Button) findViewById(R.id.malzamay_rezmany_kurdi_shwan_ghazi_poly_12_wezhaiy);
        malzamay_rezmany_kurdi_shwan_ghazi_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_malzamakan_activity.this, malzamay_rezmany_kurdi_shwan_ghazi_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // If the parent screen is already in the task, CLEAR_TOP closes every activity above it,
        // so returning from deep menus does not leave a chain of screens behind.
        startActivity(new Intent(this, poly_12_wezhaiy_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Finishing after the launch removes this menu even when the parent was not already in the
        // task, so this menu is not left on the stack to return to.
        finish();
    }
}
