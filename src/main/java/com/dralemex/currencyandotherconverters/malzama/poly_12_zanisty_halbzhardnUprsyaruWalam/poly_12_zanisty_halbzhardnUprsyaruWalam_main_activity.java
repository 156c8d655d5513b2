/*
 * Builds the longest menu in this branch. After inflating its layout, onCreate looks up
 * seventy-one buttons and gives each a listener that starts exactly one screen class through an
 * explicit intent. Every target class lives in this same package, which is why none is imported.
 * Each button's view id, its local variable without the _btn suffix, and its target class share
 * one spelling. The blocks are independent and keep no state, so the only required order is that
 * the layout is set first. Back restarts the parent menu with FLAG_ACTIVITY_CLEAR_TOP and finishes
 * this screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_halbzhardnUprsyaruWalam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.poly_12_zanisty_activity;

/**
 * Menu screen of the poly 12 zanisty selected questions: one button per screen.
 */
public class poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resource names must be lowercase, so this layout name lowercases the capitals in the
        // class name, and a search for the class name will not find the layout file. The layout is
        // set first because every findViewById below searches only this inflated tree.
        setContentView(R.layout.poly_12_zanisty_halbzhardnuprsyaruwalam_main_activity);

        // The blocks run from here, in steps of eight lines, to the last one, which gives
        // seventy-one buttons. They follow the ASCII order of their ids: digits sort before the
        // underscore, and the underscore before letters. So 105 comes before 1110, because '0' is
        // below '1'. This is only the order in which listeners are attached. Where each button
        // appears on screen is decided by the layout.
        Button halbzhardni_105_prsyar_omed_omar_kimya_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_105_prsyar_omed_omar_kimya_poly_12_zanisty);
        halbzhardni_105_prsyar_omed_omar_kimya_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No import is needed because every target is in this package. Moving any of these
                // classes elsewhere means adding an import here, or this line stops compiling.
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_105_prsyar_omed_omar_kimya_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // A later id has the same stem but lacks this one's leading number segment. When copying a
        // block, check that the id and the class were edited together.
        Button halbzhardni_1110_hemn_yaqub_zindawar_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_1110_hemn_yaqub_zindawar_poly_12_zanisty);
        halbzhardni_1110_hemn_yaqub_zindawar_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a fresh Intent and nothing disables the button afterwards, so
                // two quick taps send two start requests. Whether that opens two screens depends
                // on the target's launch mode.
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_1110_hemn_yaqub_zindawar_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // The ids after this one continue the prefix with 1 and then an underscore. This id stays
        // ahead of them because '6' (54) is below '_' (95).
        Button halbzhardni_1616_kamaran_saadi_zindawar_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_1616_kamaran_saadi_zindawar_poly_12_zanisty);
        halbzhardni_1616_kamaran_saadi_zindawar_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_1616_kamaran_saadi_zindawar_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // This id and the next match up to a point, and the next adds one more segment. Each must
        // stay paired with its own class, or a tap opens the neighbouring screen.
        Button halbzhardni_1_english_grammer_poly_12_zanisty_activity_btn = (Button) findViewById(R.id.halbzhardni_1_english_grammer_poly_12_zanisty_activity);
        halbzhardni_1_english_grammer_poly_12_zanisty_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The call is made on the activity itself, so the new screen joins this task above
                // the menu. Unless the target overrides back, back from it returns here.
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_1_english_grammer_poly_12_zanisty_activity.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_1_english_grammer_rebaz_poly_12_zanisty_activity_btn = (Button) findViewById(R.id.halbzhardni_1_english_grammer_rebaz_poly_12_zanisty_activity);
        halbzhardni_1_english_grammer_rebaz_poly_12_zanisty_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_1_english_grammer_rebaz_poly_12_zanisty_activity.class);
                startActivity(intent);
            }
        });
        // findViewById returns null when this id is not in this layout, even though it compiles
        // because R.id collects ids from every layout. The setOnClickListener call would then
        // throw and onCreate would fail.
        Button halbzhardni_1_episode_poly_12_zanisty_activity_btn = (Button) findViewById(R.id.halbzhardni_1_episode_poly_12_zanisty_activity);
        halbzhardni_1_episode_poly_12_zanisty_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_1_episode_poly_12_zanisty_activity.class);
                startActivity(intent);
            }
        });
        // The cast assumes the view is a Button or a subclass of it. If the layout puts this id on
        // another view type, the cast throws ClassCastException when the screen opens.
        Button halbzhardni_1_fizya_sherzad_ali_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_1_fizya_sherzad_ali_poly_12_zanisty);
        halbzhardni_1_fizya_sherzad_ali_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_1_fizya_sherzad_ali_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // This id's number segment is 20. It precedes the ids whose segment is 2 followed by an
        // underscore, because '0' (48) is below '_' (95).
        Button halbzhardni_20_prsyary_lasarjambabatakan_rezmany_arabi_dyarfaiq_poly_12_btn = (Button) findViewById(R.id.halbzhardni_20_prsyary_lasarjambabatakan_rezmany_arabi_dyarfaiq_poly_12);
        halbzhardni_20_prsyary_lasarjambabatakan_rezmany_arabi_dyarfaiq_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The anonymous listener keeps a reference to the outer activity, which it needs
                // as the Context for the intent. That reference lasts as long as the button holds
                // the listener.
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_20_prsyary_lasarjambabatakan_rezmany_arabi_dyarfaiq_poly_12.class);
                startActivity(intent);
            }
        });
        // Some ids end in _activity and others do not. The ending must match in the layout id and
        // the class name, so copy it exactly rather than build it from a pattern.
        Button halbzhardni_2_episode_dlshad_poly_12_zanisty_activity_btn = (Button) findViewById(R.id.halbzhardni_2_episode_dlshad_poly_12_zanisty_activity);
        halbzhardni_2_episode_dlshad_poly_12_zanisty_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_2_episode_dlshad_poly_12_zanisty_activity.class);
                startActivity(intent);
            }
        });
        // This block and the next share the number-2 stem and diverge only afterwards. They open
        // two different classes, so editing one must leave the other untouched.
        Button halbzhardni_2_fizya_ba_py_bashakan_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_2_fizya_ba_py_bashakan_poly_12_zanisty);
        halbzhardni_2_fizya_ba_py_bashakan_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_2_fizya_ba_py_bashakan_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_2_fizya_hoshang_mstafa_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_2_fizya_hoshang_mstafa_poly_12_zanisty);
        halbzhardni_2_fizya_hoshang_mstafa_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_2_fizya_hoshang_mstafa_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // This block and the next differ by a single digit in both the id and the class. That
        // digit alone routes a tap to one screen or the other, so both places must change
        // together.
        Button halbzhardni_500_korsy_1_zindawar_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_500_korsy_1_zindawar_poly_12_zanisty);
        halbzhardni_500_korsy_1_zindawar_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_500_korsy_1_zindawar_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_500_korsy_2_zindawar_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_500_korsy_2_zindawar_poly_12_zanisty);
        halbzhardni_500_korsy_2_zindawar_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_500_korsy_2_zindawar_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // This is the last digit-led id. It sorts before the next one, whose prefix is followed by
        // a second underscore, because '6' is below '_'.
        Button halbzhardni_600_sardar_rahman_kimya_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_600_sardar_rahman_kimya_poly_12_zanisty);
        halbzhardni_600_sardar_rahman_kimya_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_600_sardar_rahman_kimya_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // This id has a double underscore after the prefix, which is legal in both a Java
        // identifier and a resource name. The layout must spell it the same way. It sorts ahead of
        // the letter-led ids because '_' (95) is below 'a' (97).
        Button halbzhardni__grngakani_birkary_dyary_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni__grngakani_birkary_dyary_poly_12_zanisty);
        halbzhardni__grngakani_birkary_dyary_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni__grngakani_birkary_dyary_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // From here on, the part after the prefix starts with a letter. Several ids, like this
        // one, end in _poly_12 without _zanisty, so the ending cannot be assumed.
        Button halbzhardni_adabi_arabi_mahala_lam_75_prsyara_dlerhamad_poly_12_btn = (Button) findViewById(R.id.halbzhardni_adabi_arabi_mahala_lam_75_prsyara_dlerhamad_poly_12);
        halbzhardni_adabi_arabi_mahala_lam_75_prsyara_dlerhamad_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the target is not declared as an activity in the manifest, startActivity
                // throws ActivityNotFoundException. That happens inside the click handler, not at
                // startup, so a missing entry shows up only when this button is tapped.
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_adabi_arabi_mahala_lam_75_prsyara_dlerhamad_poly_12.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_arabi_anwar_othman_poly_12_zanisty_activity_btn = (Button) findViewById(R.id.halbzhardni_arabi_anwar_othman_poly_12_zanisty_activity);
        halbzhardni_arabi_anwar_othman_poly_12_zanisty_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_arabi_anwar_othman_poly_12_zanisty_activity.class);
                startActivity(intent);
            }
        });
        // setOnClickListener replaces any listener the layout may already have attached through an
        // onClick attribute. This listener is the only one that runs for the button.
        Button halbzhardni_arabi_omarabdulnabi_poly_12_btn = (Button) findViewById(R.id.halbzhardni_arabi_omarabdulnabi_poly_12);
        halbzhardni_arabi_omarabdulnabi_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_arabi_omarabdulnabi_poly_12.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_arabi_othman_rostam_poly_12_zanisty_activity_btn = (Button) findViewById(R.id.halbzhardni_arabi_othman_rostam_poly_12_zanisty_activity);
        halbzhardni_arabi_othman_rostam_poly_12_zanisty_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_arabi_othman_rostam_poly_12_zanisty_activity.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_arabi_season1_arambapir_poly_12_btn = (Button) findViewById(R.id.halbzhardni_arabi_season1_arambapir_poly_12);
        halbzhardni_arabi_season1_arambapir_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_arabi_season1_arambapir_poly_12.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_arabi_wahday_4_ismailkamal_poly_12_btn = (Button) findViewById(R.id.halbzhardni_arabi_wahday_4_ismailkamal_poly_12);
        halbzhardni_arabi_wahday_4_ismailkamal_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_arabi_wahday_4_ismailkamal_poly_12.class);
                startActivity(intent);
            }
        });
        // The buttons are local variables, not fields, so this code keeps no handle on them after
        // onCreate returns. Any later change to a button means looking it up again.
        Button halbzhardni_arabi_xalil_jamal_poly_12_zanisty_activity_btn = (Button) findViewById(R.id.halbzhardni_arabi_xalil_jamal_poly_12_zanisty_activity);
        halbzhardni_arabi_xalil_jamal_poly_12_zanisty_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_arabi_xalil_jamal_poly_12_zanisty_activity.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_arabi_zubair_mustafa_poly_12_zanisty_activity_btn = (Button) findViewById(R.id.halbzhardni_arabi_zubair_mustafa_poly_12_zanisty_activity);
        halbzhardni_arabi_zubair_mustafa_poly_12_zanisty_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_arabi_zubair_mustafa_poly_12_zanisty_activity.class);
                startActivity(intent);
            }
        });
        // Within this group, digits come before letters in ASCII order. The id with 1550 precedes
        // the one with 180 because '5' (53) is below '8' (56), even though 1550 is the larger
        // number.
        Button halbzhardni_birkary_1550_lashkry_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_birkary_1550_lashkry_poly_12_zanisty);
        halbzhardni_birkary_1550_lashkry_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_birkary_1550_lashkry_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_birkary_180_lafikraywzary_abdulghafuraziz_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_birkary_180_lafikraywzary_abdulghafuraziz_poly_12_zanisty);
        halbzhardni_birkary_180_lafikraywzary_abdulghafuraziz_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_birkary_180_lafikraywzary_abdulghafuraziz_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_birkary_240_halbzharda_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_birkary_240_halbzharda_poly_12_zanisty);
        halbzhardni_birkary_240_halbzharda_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_birkary_240_halbzharda_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // This id ends in _activity while its near neighbours do not. The layout id and the class
        // name must use the same ending.
        Button halbzhardni_birkary_450_prsyar_badini_poly_12_zanisty_activity_btn = (Button) findViewById(R.id.halbzhardni_birkary_450_prsyar_badini_poly_12_zanisty_activity);
        halbzhardni_birkary_450_prsyar_badini_poly_12_zanisty_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_birkary_450_prsyar_badini_poly_12_zanisty_activity.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_birkary_grngy_1_4_sirwanrasul_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_birkary_grngy_1_4_sirwanrasul_poly_12_zanisty);
        halbzhardni_birkary_grngy_1_4_sirwanrasul_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_birkary_grngy_1_4_sirwanrasul_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_birkary_hakim_haidar_poly_12_zanisty_activity_btn = (Button) findViewById(R.id.halbzhardni_birkary_hakim_haidar_poly_12_zanisty_activity);
        halbzhardni_birkary_hakim_haidar_poly_12_zanisty_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_birkary_hakim_haidar_poly_12_zanisty_activity.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_birkary_tamhidy_2020_danalatif_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_birkary_tamhidy_2020_danalatif_poly_12_zanisty);
        halbzhardni_birkary_tamhidy_2020_danalatif_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_birkary_tamhidy_2020_danalatif_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_birkary_tebiny_dyar_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_birkary_tebiny_dyar_poly_12_zanisty);
        halbzhardni_birkary_tebiny_dyar_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_birkary_tebiny_dyar_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_birkary_wzary_bapybashakan_hemn_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_birkary_wzary_bapybashakan_hemn_poly_12_zanisty);
        halbzhardni_birkary_wzary_bapybashakan_hemn_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_birkary_wzary_bapybashakan_hemn_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // This block and the next differ by one digit in a middle segment. The digit appears in
        // both the id and the class, so a copied block must change both.
        Button halbzhardni_birkary_wzary_warzy1_muhamedismail_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_birkary_wzary_warzy1_muhamedismail_poly_12_zanisty);
        halbzhardni_birkary_wzary_warzy1_muhamedismail_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_birkary_wzary_warzy1_muhamedismail_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_birkary_wzary_warzy2_muhamedismail_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_birkary_wzary_warzy2_muhamedismail_poly_12_zanisty);
        halbzhardni_birkary_wzary_warzy2_muhamedismail_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_birkary_wzary_warzy2_muhamedismail_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // setOnClickListener also marks the button clickable. Taps reach this listener even if the
        // layout set the view as not clickable.
        Button halbzhardni_english_grammer_kaifi_aziz_poly_12_zanisty_activity_btn = (Button) findViewById(R.id.halbzhardni_english_grammer_kaifi_aziz_poly_12_zanisty_activity);
        halbzhardni_english_grammer_kaifi_aziz_poly_12_zanisty_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_english_grammer_kaifi_aziz_poly_12_zanisty_activity.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_hemn_yaqub_zindawar_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_hemn_yaqub_zindawar_poly_12_zanisty);
        halbzhardni_hemn_yaqub_zindawar_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_hemn_yaqub_zindawar_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // The four blocks from here share one word after the prefix and sort by the next segment.
        // The one whose next segment is just the poly suffix comes third, because 'p' falls
        // between its neighbours' leading letters.
        Button halbzhardni_islamic_binyamin_majeed_poly_12_zanisty_activity_btn = (Button) findViewById(R.id.halbzhardni_islamic_binyamin_majeed_poly_12_zanisty_activity);
        halbzhardni_islamic_binyamin_majeed_poly_12_zanisty_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_islamic_binyamin_majeed_poly_12_zanisty_activity.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_islamic_othman_rostam_poly_12_zanisty_activity_btn = (Button) findViewById(R.id.halbzhardni_islamic_othman_rostam_poly_12_zanisty_activity);
        halbzhardni_islamic_othman_rostam_poly_12_zanisty_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_islamic_othman_rostam_poly_12_zanisty_activity.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_islamic_poly_12_zanisty_activity_btn = (Button) findViewById(R.id.halbzhardni_islamic_poly_12_zanisty_activity);
        halbzhardni_islamic_poly_12_zanisty_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_islamic_poly_12_zanisty_activity.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_islamic_shimal_anwar_poly_12_zanisty_activity_btn = (Button) findViewById(R.id.halbzhardni_islamic_shimal_anwar_poly_12_zanisty_activity);
        halbzhardni_islamic_shimal_anwar_poly_12_zanisty_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_islamic_shimal_anwar_poly_12_zanisty_activity.class);
                startActivity(intent);
            }
        });
        // Ids led by digits precede those led by letters here too, following the same ASCII rule
        // as the start of the list.
        Button halbzhardni_kimya_1122_faxir_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_kimya_1122_faxir_poly_12_zanisty);
        halbzhardni_kimya_1122_faxir_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_kimya_1122_faxir_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_kimya_1700_farhad_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_kimya_1700_farhad_poly_12_zanisty);
        halbzhardni_kimya_1700_farhad_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_kimya_1700_farhad_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_kimya_barzan_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_kimya_barzan_poly_12_zanisty);
        halbzhardni_kimya_barzan_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_kimya_barzan_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_kimya_karwan_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_kimya_karwan_poly_12_zanisty);
        halbzhardni_kimya_karwan_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_kimya_karwan_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_kimya_peshbiniprsyariwzary_hemn_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_kimya_peshbiniprsyariwzary_hemn_poly_12_zanisty);
        halbzhardni_kimya_peshbiniprsyariwzary_hemn_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_kimya_peshbiniprsyariwzary_hemn_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // This id and the next differ by one letter just before an underscore. The shorter one
        // sorts first because '_' (95) is below 'i' (105). A mistake in either id or class
        // silently opens the neighbouring screen.
        Button halbzhardni_kimya_prsyaragrngakan_karwan_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_kimya_prsyaragrngakan_karwan_poly_12_zanisty);
        halbzhardni_kimya_prsyaragrngakan_karwan_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_kimya_prsyaragrngakan_karwan_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_kimya_prsyaragrngakani_sherko_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_kimya_prsyaragrngakani_sherko_poly_12_zanisty);
        halbzhardni_kimya_prsyaragrngakani_sherko_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_kimya_prsyaragrngakani_sherko_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // This id ends with the _zanisty segment twice, and the layout id and the class name carry
        // the same doubled segment. Dropping one copy in either place breaks the link.
        Button halbzhardni_kurdi_kamal_poly_12_zanisty_zanisty_btn = (Button) findViewById(R.id.halbzhardni_kurdi_kamal_poly_12_zanisty_zanisty);
        halbzhardni_kurdi_kamal_poly_12_zanisty_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_kurdi_kamal_poly_12_zanisty_zanisty.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_kurdi_muhsin_ali_poly_12_zanisty_activity_btn = (Button) findViewById(R.id.halbzhardni_kurdi_muhsin_ali_poly_12_zanisty_activity);
        halbzhardni_kurdi_muhsin_ali_poly_12_zanisty_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_kurdi_muhsin_ali_poly_12_zanisty_activity.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_kurdi_omar_ahmed_poly_12_zanisty_activity_btn = (Button) findViewById(R.id.halbzhardni_kurdi_omar_ahmed_poly_12_zanisty_activity);
        halbzhardni_kurdi_omar_ahmed_poly_12_zanisty_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_kurdi_omar_ahmed_poly_12_zanisty_activity.class);
                startActivity(intent);
            }
        });
        // Every listener is attached before onCreate returns, so no tap can reach a button before
        // its listener exists.
        Button halbzhardni_mamostayani_zhiar_kimya_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_mamostayani_zhiar_kimya_poly_12_zanisty);
        halbzhardni_mamostayani_zhiar_kimya_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_mamostayani_zhiar_kimya_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_prsyary_peshbinikrawy_arabic_boamsal_xaliljamal_poly_12_btn = (Button) findViewById(R.id.halbzhardni_prsyary_peshbinikrawy_arabic_boamsal_xaliljamal_poly_12);
        halbzhardni_prsyary_peshbinikrawy_arabic_boamsal_xaliljamal_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_prsyary_peshbinikrawy_arabic_boamsal_xaliljamal_poly_12.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_prsyary_prsyary_wzary_bapybashakan_husseintahir_poly_12_btn = (Button) findViewById(R.id.halbzhardni_prsyary_prsyary_wzary_bapybashakan_husseintahir_poly_12);
        halbzhardni_prsyary_prsyary_wzary_bapybashakan_husseintahir_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_prsyary_prsyary_wzary_bapybashakan_husseintahir_poly_12.class);
                startActivity(intent);
            }
        });
        // This id and the next contain runs of digits in middle segments. They are part of the
        // names and must be copied exactly.
        Button halbzhardni_prsyary_wzary_2011_2017_kimya_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_prsyary_wzary_2011_2017_kimya_poly_12_zanisty);
        halbzhardni_prsyary_wzary_2011_2017_kimya_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_prsyary_wzary_2011_2017_kimya_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_prsyary_wzary_arabi_2019_2020_xaliljamal_poly_12_btn = (Button) findViewById(R.id.halbzhardni_prsyary_wzary_arabi_2019_2020_xaliljamal_poly_12);
        halbzhardni_prsyary_wzary_arabi_2019_2020_xaliljamal_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_prsyary_wzary_arabi_2019_2020_xaliljamal_poly_12.class);
                startActivity(intent);
            }
        });
        // Within the s group, the first letter where the ids differ decides their order.
        Button halbzhardni_salim_muhamad_poly_12_btn = (Button) findViewById(R.id.halbzhardni_salim_muhamad_poly_12);
        halbzhardni_salim_muhamad_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_salim_muhamad_poly_12.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_sherko_saber_kimya_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_sherko_saber_kimya_poly_12_zanisty);
        halbzhardni_sherko_saber_kimya_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_sherko_saber_kimya_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_sherzad_sharif_zindawar_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_sherzad_sharif_zindawar_poly_12_zanisty);
        halbzhardni_sherzad_sharif_zindawar_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_sherzad_sharif_zindawar_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // The two blocks from here sort by the digit after their shared stem. The same digit is in
        // each class name.
        Button halbzhardni_wahday_1_romancia_in_adab_hogr_poly_12_btn = (Button) findViewById(R.id.halbzhardni_wahday_1_romancia_in_adab_hogr_poly_12);
        halbzhardni_wahday_1_romancia_in_adab_hogr_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_wahday_1_romancia_in_adab_hogr_poly_12.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_wahday_4_bahrozmirza_poly_12_btn = (Button) findViewById(R.id.halbzhardni_wahday_4_bahrozmirza_poly_12);
        halbzhardni_wahday_4_bahrozmirza_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_wahday_4_bahrozmirza_poly_12.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_wzary_fizya_saman_hasan_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_wzary_fizya_saman_hasan_poly_12_zanisty);
        halbzhardni_wzary_fizya_saman_hasan_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_wzary_fizya_saman_hasan_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // This block and the next differ only in the range segment of the id and the class. The
        // pair must stay distinct, or both buttons would open the same screen.
        Button halbzhardni_wzary_zindawar_bandi_1_ta_6_rebin_arsalan_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_wzary_zindawar_bandi_1_ta_6_rebin_arsalan_poly_12_zanisty);
        halbzhardni_wzary_zindawar_bandi_1_ta_6_rebin_arsalan_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_wzary_zindawar_bandi_1_ta_6_rebin_arsalan_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_wzary_zindawar_bandi_6_ta_10_rebin_arsalan_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_wzary_zindawar_bandi_6_ta_10_rebin_arsalan_poly_12_zanisty);
        halbzhardni_wzary_zindawar_bandi_6_ta_10_rebin_arsalan_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_wzary_zindawar_bandi_6_ta_10_rebin_arsalan_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_zindawar_1111_yaqub_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_zindawar_1111_yaqub_poly_12_zanisty);
        halbzhardni_zindawar_1111_yaqub_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_zindawar_1111_yaqub_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_zindawar_300prsyarygrng_latifurafiq_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_zindawar_300prsyarygrng_latifurafiq_poly_12_zanisty);
        halbzhardni_zindawar_300prsyarygrng_latifurafiq_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_zindawar_300prsyarygrng_latifurafiq_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // These two ids share a long stem and diverge late. This one comes first because 'n' is
        // below 'w' at the point where they differ.
        Button halbzhardni_zindawar_prsyarynishtimany_rebaryrahenan_sarchl_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_zindawar_prsyarynishtimany_rebaryrahenan_sarchl_poly_12_zanisty);
        halbzhardni_zindawar_prsyarynishtimany_rebaryrahenan_sarchl_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_zindawar_prsyarynishtimany_rebaryrahenan_sarchl_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_zindawar_prsyarywzarybapybandakan_salm_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_zindawar_prsyarywzarybapybandakan_salm_poly_12_zanisty);
        halbzhardni_zindawar_prsyarywzarybapybandakan_salm_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_zindawar_prsyarywzarybapybandakan_salm_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_zindawar_sarchl_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_zindawar_sarchl_poly_12_zanisty);
        halbzhardni_zindawar_sarchl_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_zindawar_sarchl_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // This block and the next differ only in the numeral of a middle segment. It is matched in
        // both the id and the class.
        Button halbzhardni_zindawar_season_1_rafiq_karam_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_zindawar_season_1_rafiq_karam_poly_12_zanisty);
        halbzhardni_zindawar_season_1_rafiq_karam_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_zindawar_season_1_rafiq_karam_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_zindawar_season_2_rafiq_karam_poly_12_zanisty_btn = (Button) findViewById(R.id.halbzhardni_zindawar_season_2_rafiq_karam_poly_12_zanisty);
        halbzhardni_zindawar_season_2_rafiq_karam_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_zindawar_season_2_rafiq_karam_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // The last button does not use the halbzhardni_ prefix shared by every other id, so a
        // search for that prefix misses it. It sorts after all of them because 'p' is above 'h'.
        Button prsyary_wzary_fizya_2011_2016_saman_hasan_poly_12_zanisty_btn = (Button) findViewById(R.id.prsyary_wzary_fizya_2011_2016_saman_hasan_poly_12_zanisty);
        prsyary_wzary_fizya_2011_2016_saman_hasan_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onCreate ends after this block. A new entry needs its own block, a matching id
                // in this layout, a class in this package and a manifest declaration.
                Intent intent = new Intent(poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.this, prsyary_wzary_fizya_2011_2016_saman_hasan_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // Going up to poly_12_zanisty_activity with FLAG_ACTIVITY_CLEAR_TOP finishes everything
        // above an existing instance of it in the task. In the default launch mode, with no
        // single-top flag, that instance is also rebuilt through its own onCreate.
        startActivity(new Intent(this, poly_12_zanisty_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // If no instance of the parent existed, a new one is pushed above this screen. Without
        // finish() this screen would stay beneath it. super.onBackPressed is not called, so the
        // default pop does not also run.
        finish();
    }
}
