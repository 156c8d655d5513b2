/*
 * Builds a menu of thirty-nine buttons, each wired in onCreate to start one fixed screen through
 * an explicit intent, and sends Back to poly_12_wezhaiy_activity. Every block follows the same
 * three steps: find the view by id, attach an anonymous click listener, then start the target
 * class. No fields or shared state exist. The layout alone decides where each button appears,
 * while this code only maps ids to screens.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_halbzhardnUprsyaruWalam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.poly_12_wezhaiy_activity;

/**
 * Menu screen of the poly 12 wezhaiy selected questions: one button per screen.
 */
public class poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity extends AppCompatActivity {

    /**
     * Runs on every creation of this screen, including after a configuration change such as
     * rotation, so all lookups and listeners are rebuilt each time. Nothing is carried across
     * through savedInstanceState.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called first so the framework and AppCompat finish their own setup before any view is
        // inflated. Activity throws if a subclass skips this call.
        super.onCreate(savedInstanceState);
        // Inflates the layout that every findViewById below searches, so moving the lookups above
        // this line would make them return null. The resource name is all lowercase, unlike the
        // class name, because Android resource names allow only lowercase letters, digits and
        // underscores.
        setContentView(R.layout.poly_12_wezhaiy_halbzhardnuprsyaruwalam_main_activity);

        // The cast assumes the view with this id is a Button, and any other view type throws
        // ClassCastException here. An id missing from the layout yields null, so
        // setOnClickListener on the next line throws.
        Button halbzhardni_1_english_grammer_poly_12_wezhaiy_activity_btn = (Button) findViewById(R.id.halbzhardni_1_english_grammer_poly_12_wezhaiy_activity);
        // The anonymous listener keeps an implicit reference to this activity, which it needs for
        // the Context passed to the intent below.
        halbzhardni_1_english_grammer_poly_12_wezhaiy_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The qualified outer this is needed because plain this inside the listener refers
                // to the listener object, which is not a Context. The target class is not
                // imported, so it must be in this same package.
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_1_english_grammer_poly_12_wezhaiy_activity.class);
                // The target must be declared in the app manifest. Otherwise startActivity throws
                // ActivityNotFoundException when the button is tapped, not when this screen opens.
                startActivity(intent);
            }
        });
        // Each block is independent, so adding a screen means a new button id in the layout plus
        // one block like this. A block whose id is left out of the layout crashes the whole screen
        // at creation, not just that button.
        Button halbzhardni_1_episode_poly_12_wezhaiy_activity_btn = (Button) findViewById(R.id.halbzhardni_1_episode_poly_12_wezhaiy_activity);
        halbzhardni_1_episode_poly_12_wezhaiy_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a fresh intent with no extras, so the target receives nothing
                // but its own class and must load its content itself.
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_1_episode_poly_12_wezhaiy_activity.class);
                // This menu is not finished, so it stays under the opened screen and shows again
                // when that screen is left by an ordinary Back.
                startActivity(intent);
            }
        });
        // Target class names vary in suffix, some ending in _activity and some not. The mapping
        // relies only on the class literal, so the name itself means nothing to this code.
        Button halbzhardni_50_english_sarkawt_poly_12_btn = (Button) findViewById(R.id.halbzhardni_50_english_sarkawt_poly_12);
        halbzhardni_50_english_sarkawt_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_50_english_sarkawt_poly_12.class);
                startActivity(intent);
            }
        });
        // The order of these blocks does not decide the order of buttons on screen, which comes
        // only from the layout file.
        Button halbzhardni_50_kurdi_muhsinali_bestun_poly_12_btn = (Button) findViewById(R.id.halbzhardni_50_kurdi_muhsinali_bestun_poly_12);
        halbzhardni_50_kurdi_muhsinali_bestun_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_50_kurdi_muhsinali_bestun_poly_12.class);
                startActivity(intent);
            }
        });
        // Some ids drop the _activity ending that others carry. Each id must match its layout
        // entry exactly, character for character, or the lookup returns null.
        Button halbzhardni_aburi_aramsabir_poly_12_wezhaiy_btn = (Button) findViewById(R.id.halbzhardni_aburi_aramsabir_poly_12_wezhaiy);
        halbzhardni_aburi_aramsabir_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_aburi_aramsabir_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
        // Each lookup walks the view tree from the content root. With thirty-nine lookups this
        // cost is paid once per creation, not per tap.
        Button halbzhardni_aburi_aso_nuri_poly_12_wezhaiy_activity_btn = (Button) findViewById(R.id.halbzhardni_aburi_aso_nuri_poly_12_wezhaiy_activity);
        halbzhardni_aburi_aso_nuri_poly_12_wezhaiy_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_aburi_aso_nuri_poly_12_wezhaiy_activity.class);
                startActivity(intent);
            }
        });
        // Listeners are created once per button and reused for every tap. onClick runs on the main
        // thread, so starting an activity here needs no extra thread handling.
        Button halbzhardni_arabi_anwar_othman_poly_12_wezhaiy_activity_btn = (Button) findViewById(R.id.halbzhardni_arabi_anwar_othman_poly_12_wezhaiy_activity);
        halbzhardni_arabi_anwar_othman_poly_12_wezhaiy_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_arabi_anwar_othman_poly_12_wezhaiy_activity.class);
                startActivity(intent);
            }
        });
        // The view argument is the tapped button but goes unused. The screen to open is fixed by
        // the listener instance, not read from the view.
        Button halbzhardni_arabi_othman_rostam_poly_12_wezhaiy_activity_btn = (Button) findViewById(R.id.halbzhardni_arabi_othman_rostam_poly_12_wezhaiy_activity);
        halbzhardni_arabi_othman_rostam_poly_12_wezhaiy_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_arabi_othman_rostam_poly_12_wezhaiy_activity.class);
                startActivity(intent);
            }
        });
        // If two views in the layout shared this id, findViewById would return only the first it
        // meets in the tree, and the other would get no listener.
        Button halbzhardni_arabi_xalil_jamal_poly_12_wezhaiy_activity_btn = (Button) findViewById(R.id.halbzhardni_arabi_xalil_jamal_poly_12_wezhaiy_activity);
        halbzhardni_arabi_xalil_jamal_poly_12_wezhaiy_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_arabi_xalil_jamal_poly_12_wezhaiy_activity.class);
                startActivity(intent);
            }
        });
        // The local Button variable goes out of scope when onCreate ends. The button stays alive
        // through the view hierarchy, and the listener through the button.
        Button halbzhardni_arabi_zubair_mustafa_poly_12_wezhaiy_activity_btn = (Button) findViewById(R.id.halbzhardni_arabi_zubair_mustafa_poly_12_wezhaiy_activity);
        halbzhardni_arabi_zubair_mustafa_poly_12_wezhaiy_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_arabi_zubair_mustafa_poly_12_wezhaiy_activity.class);
                startActivity(intent);
            }
        });
        // startActivity only queues the launch. The new screen is created after this onClick
        // returns, and this menu is then paused and stopped beneath it.
        Button halbzhardni_birkary_soran_hussein_poly_12_wezhaiy_activity_btn = (Button) findViewById(R.id.halbzhardni_birkary_soran_hussein_poly_12_wezhaiy_activity);
        halbzhardni_birkary_soran_hussein_poly_12_wezhaiy_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_birkary_soran_hussein_poly_12_wezhaiy_activity.class);
                startActivity(intent);
            }
        });
        // An Activity is passed as the Context, so no FLAG_ACTIVITY_NEW_TASK is needed and the new
        // screen joins this task on top of the menu.
        Button halbzhardni_english_grammer_abdulxalq_poly_12_btn = (Button) findViewById(R.id.halbzhardni_english_grammer_abdulxalq_poly_12);
        halbzhardni_english_grammer_abdulxalq_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_english_grammer_abdulxalq_poly_12.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_english_reading_bakurdi_karwan_poly_12_btn = (Button) findViewById(R.id.halbzhardni_english_reading_bakurdi_karwan_poly_12);
        halbzhardni_english_reading_bakurdi_karwan_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_english_reading_bakurdi_karwan_poly_12.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_english_reading_karwan_poly_12_btn = (Button) findViewById(R.id.halbzhardni_english_reading_karwan_poly_12);
        halbzhardni_english_reading_karwan_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_english_reading_karwan_poly_12.class);
                startActivity(intent);
            }
        });
        // Screens opened from here are started without expecting a result, so nothing is returned
        // to this menu when they close.
        Button halbzhardni_english_reading_nabaz_poly_12_btn = (Button) findViewById(R.id.halbzhardni_english_reading_nabaz_poly_12);
        halbzhardni_english_reading_nabaz_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_english_reading_nabaz_poly_12.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_english_unit123_bahzad_poly_12_btn = (Button) findViewById(R.id.halbzhardni_english_unit123_bahzad_poly_12);
        halbzhardni_english_unit123_bahzad_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_english_unit123_bahzad_poly_12.class);
                startActivity(intent);
            }
        });
        // Clicks reach this listener only while the screen is visible and in front. Once the
        // opened screen covers it, no further taps are delivered here.
        Button halbzhardni_episode_karwan_poly_12_btn = (Button) findViewById(R.id.halbzhardni_episode_karwan_poly_12);
        halbzhardni_episode_karwan_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_episode_karwan_poly_12.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_islamic_binyamin_majeed_poly_12_wezhaiy_activity_btn = (Button) findViewById(R.id.halbzhardni_islamic_binyamin_majeed_poly_12_wezhaiy_activity);
        halbzhardni_islamic_binyamin_majeed_poly_12_wezhaiy_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_islamic_binyamin_majeed_poly_12_wezhaiy_activity.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_islamic_bnyameen2_poly_12_btn = (Button) findViewById(R.id.halbzhardni_islamic_bnyameen2_poly_12);
        halbzhardni_islamic_bnyameen2_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_islamic_bnyameen2_poly_12.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_islamic_othman_rostam_poly_12_wezhaiy_activity_btn = (Button) findViewById(R.id.halbzhardni_islamic_othman_rostam_poly_12_wezhaiy_activity);
        halbzhardni_islamic_othman_rostam_poly_12_wezhaiy_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_islamic_othman_rostam_poly_12_wezhaiy_activity.class);
                startActivity(intent);
            }
        });
        // Target classes come in two naming forms, with and without the long _activity ending.
        // Both are ordinary class literals checked at compile time, so a misspelled one fails the
        // build rather than the tap.
        Button halbzhardni_islamic_poly_12_wezhaiy_activity_btn = (Button) findViewById(R.id.halbzhardni_islamic_poly_12_wezhaiy_activity);
        halbzhardni_islamic_poly_12_wezhaiy_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_islamic_poly_12_wezhaiy_activity.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_islamic_prsyaragrngakaniwzary_xalil_poly_12_btn = (Button) findViewById(R.id.halbzhardni_islamic_prsyaragrngakaniwzary_xalil_poly_12);
        halbzhardni_islamic_prsyaragrngakaniwzary_xalil_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_islamic_prsyaragrngakaniwzary_xalil_poly_12.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_islamic_prsyaruwalam_hogr_poly_12_btn = (Button) findViewById(R.id.halbzhardni_islamic_prsyaruwalam_hogr_poly_12);
        halbzhardni_islamic_prsyaruwalam_hogr_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_islamic_prsyaruwalam_hogr_poly_12.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_islamic_prsyaruwalam_mamostayaniamadaiy_rzgary_poly_12_btn = (Button) findViewById(R.id.halbzhardni_islamic_prsyaruwalam_mamostayaniamadaiy_rzgary_poly_12);
        halbzhardni_islamic_prsyaruwalam_mamostayaniamadaiy_rzgary_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_islamic_prsyaruwalam_mamostayaniamadaiy_rzgary_poly_12.class);
                startActivity(intent);
            }
        });
        // Only the class literal must match an existing class. The button id and the class name
        // are separate and need not match, though in every block here they are identical.
        Button halbzhardni_islamic_sardar_poly_12_btn = (Button) findViewById(R.id.halbzhardni_islamic_sardar_poly_12);
        halbzhardni_islamic_sardar_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_islamic_sardar_poly_12.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_islamic_shimal_anwar_poly_12_wezhaiy_activity_btn = (Button) findViewById(R.id.halbzhardni_islamic_shimal_anwar_poly_12_wezhaiy_activity);
        halbzhardni_islamic_shimal_anwar_poly_12_wezhaiy_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_islamic_shimal_anwar_poly_12_wezhaiy_activity.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_islamic_wanay13_bahroz_poly_12_btn = (Button) findViewById(R.id.halbzhardni_islamic_wanay13_bahroz_poly_12);
        halbzhardni_islamic_wanay13_bahroz_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_islamic_wanay13_bahroz_poly_12.class);
                startActivity(intent);
            }
        });
        // Each block touches only its own button, so removing one block leaves that button visible
        // but inert, with no effect on the others.
        Button halbzhardni_islamic_wanay1ta5_azad_poly_12_btn = (Button) findViewById(R.id.halbzhardni_islamic_wanay1ta5_azad_poly_12);
        halbzhardni_islamic_wanay1ta5_azad_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_islamic_wanay1ta5_azad_poly_12.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_jugrafia_aramsabir_poly_12_wezhaiy_btn = (Button) findViewById(R.id.halbzhardni_jugrafia_aramsabir_poly_12_wezhaiy);
        halbzhardni_jugrafia_aramsabir_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_jugrafia_aramsabir_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_jugrafia_havalsdiq_poly_12_wezhaiy_btn = (Button) findViewById(R.id.halbzhardni_jugrafia_havalsdiq_poly_12_wezhaiy);
        halbzhardni_jugrafia_havalsdiq_poly_12_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_jugrafia_havalsdiq_poly_12_wezhaiy.class);
                startActivity(intent);
            }
        });
        // View ids form one namespace for the whole app, so an id dropped from this layout but
        // defined elsewhere still compiles. The failure then shows only at run time, as a null
        // lookup.
        Button halbzhardni_kurdi_kamal_poly_12_wezhaiy_activity_btn = (Button) findViewById(R.id.halbzhardni_kurdi_kamal_poly_12_wezhaiy_activity);
        halbzhardni_kurdi_kamal_poly_12_wezhaiy_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_kurdi_kamal_poly_12_wezhaiy_activity.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_kurdi_muhsin_ali_poly_12_wezhaiy_activity_btn = (Button) findViewById(R.id.halbzhardni_kurdi_muhsin_ali_poly_12_wezhaiy_activity);
        halbzhardni_kurdi_muhsin_ali_poly_12_wezhaiy_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_kurdi_muhsin_ali_poly_12_wezhaiy_activity.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_kurdi_omar_ahmed_poly_12_wezhaiy_activity_btn = (Button) findViewById(R.id.halbzhardni_kurdi_omar_ahmed_poly_12_wezhaiy_activity);
        halbzhardni_kurdi_omar_ahmed_poly_12_wezhaiy_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_kurdi_omar_ahmed_poly_12_wezhaiy_activity.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_kurdi_prsyarywzary_shaho_poly_12_btn = (Button) findViewById(R.id.halbzhardni_kurdi_prsyarywzary_shaho_poly_12);
        halbzhardni_kurdi_prsyarywzary_shaho_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_kurdi_prsyarywzary_shaho_poly_12.class);
                startActivity(intent);
            }
        });
        // The intent is built inside onClick rather than once up front, so no intent object is
        // shared between taps.
        Button halbzhardni_mezhu_aso_nuri_poly_12_wezhaiy_activity_btn = (Button) findViewById(R.id.halbzhardni_mezhu_aso_nuri_poly_12_wezhaiy_activity);
        halbzhardni_mezhu_aso_nuri_poly_12_wezhaiy_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_mezhu_aso_nuri_poly_12_wezhaiy_activity.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_mezhu_havalsdiq_poly_12_btn = (Button) findViewById(R.id.halbzhardni_mezhu_havalsdiq_poly_12);
        halbzhardni_mezhu_havalsdiq_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_mezhu_havalsdiq_poly_12.class);
                startActivity(intent);
            }
        });
        Button halbzhardni_mezhu_poly_12_wezhaiy_activity_btn = (Button) findViewById(R.id.halbzhardni_mezhu_poly_12_wezhaiy_activity);
        halbzhardni_mezhu_poly_12_wezhaiy_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_mezhu_poly_12_wezhaiy_activity.class);
                startActivity(intent);
            }
        });
        // The long variable names mirror the ids with a _btn suffix. They are only local handles
        // and can be renamed without affecting the layout.
        Button halbzhardni_prsyarakany_kurdi_salim_muhammed_poly_12_wezhaiy_activity_btn = (Button) findViewById(R.id.halbzhardni_prsyarakany_kurdi_salim_muhammed_poly_12_wezhaiy_activity);
        halbzhardni_prsyarakany_kurdi_salim_muhammed_poly_12_wezhaiy_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, halbzhardni_prsyarakany_kurdi_salim_muhammed_poly_12_wezhaiy_activity.class);
                startActivity(intent);
            }
        });
        // This last id lacks the prefix most others share, and the wiring depends on no prefix,
        // only on the id existing in the layout.
        Button prsyara_grngakani_kurdi_shwan_ghazi_poly_12_btn = (Button) findViewById(R.id.prsyara_grngakani_kurdi_shwan_ghazi_poly_12);
        prsyara_grngakani_kurdi_shwan_ghazi_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.this, prsyara_grngakani_kurdi_shwan_ghazi_poly_12.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP finishes every screen above an existing parent in the task.
        // Under the default launch mode, without FLAG_ACTIVITY_SINGLE_TOP, the parent itself is
        // also finished and recreated, so its buttons are rebuilt. If no parent instance is in the
        // task, a new one simply opens above this menu.
        startActivity(new Intent(this, poly_12_wezhaiy_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Covers the case where no parent was found to clear back to, since this menu would
        // otherwise remain in the task below the new parent. super.onBackPressed is never called,
        // so the default behaviour of just finishing is replaced entirely.
        finish();
    }
}
