/*
 * Shows the poly 12 zanisty summaries layout and wires forty-six buttons, each starting one
 * summary activity from this same package with an explicit Intent built from this menu. The
 * handlers share no state and never finish this screen, so each summary opens on top of it.
 * Buttons are wired in the alphabetical order of their ids. That order matters only because a
 * failing lookup stops the wiring at that point. Back is overridden to return to
 * poly_12_zanisty_activity with CLEAR_TOP and then finish.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_zanisty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.poly_12_zanisty_activity;

/**
 * Menu screen of the poly 12 zanisty summaries: one button per summary screen.
 */
public class kurtkrawakan_poly_12_zanisty_main_activity extends AppCompatActivity {

    /**
     * All wiring happens on creation and nothing is kept in fields, so a recreated instance wires
     * every button again from scratch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called first so the AppCompat setup exists before the content view is set.
        super.onCreate(savedInstanceState);
        // Must run before any lookup; until the content view is set, every findViewById below
        // returns null.
        setContentView(R.layout.kurtkrawakan_poly_12_zanisty_main_activity);

        // Its id begins with an upper-case Activity; resource ids are case-sensitive, so it must
        // be matched exactly.
        Button kurtkraway_Activity_book_bo_amsal_poly_12_btn = (Button) findViewById(R.id.kurtkraway_Activity_book_bo_amsal_poly_12);
        kurtkraway_Activity_book_bo_amsal_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            // Each anonymous listener keeps a reference to this activity, so the menu stays
            // reachable as long as its buttons hold their listeners.
            @Override
            public void onClick(View view) {
                // The qualifier is needed because a plain this inside the listener is the
                // OnClickListener, which is not a Context.
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_Activity_book_bo_amsal_poly_12.class);
                // No finish() follows, so by default back from the summary returns to this menu.
                startActivity(intent);
            }
        });
        // The wezhaiy menu wires a same-stem entry ending in wezhaiy; the two are separate
        // classes, so changes to one do not carry over to the other.
        Button kurtkraway_adabi_arabic_poly_12_zanisty_activity_btn = (Button) findViewById(R.id.kurtkraway_adabi_arabic_poly_12_zanisty_activity);
        kurtkraway_adabi_arabic_poly_12_zanisty_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_adabi_arabic_poly_12_zanisty_activity.class);
                startActivity(intent);
            }
        });
        // Another entry paired with a separate wezhaiy class of the same stem; nothing in this
        // code links the two.
        Button kurtkraway_adabi_kurdi_xalil_sharif_poly_12_zanisty_activity_btn = (Button) findViewById(R.id.kurtkraway_adabi_kurdi_xalil_sharif_poly_12_zanisty_activity);
        kurtkraway_adabi_kurdi_xalil_sharif_poly_12_zanisty_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_adabi_kurdi_xalil_sharif_poly_12_zanisty_activity.class);
                startActivity(intent);
            }
        });
        // The cast is checked at run time, so a non-Button view under this id throws
        // ClassCastException and leaves the later buttons unwired.
        Button kurtkraway_arabic_burhan_qadr_poly_12_btn = (Button) findViewById(R.id.kurtkraway_arabic_burhan_qadr_poly_12);
        kurtkraway_arabic_burhan_qadr_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_arabic_burhan_qadr_poly_12.class);
                startActivity(intent);
            }
        });
        // Ids ending in plain _poly_12 name classes with the same ending; the id and class names
        // match only by convention, and the listener is what connects them.
        Button kurtkraway_arabic_dler_hamad_poly_12_btn = (Button) findViewById(R.id.kurtkraway_arabic_dler_hamad_poly_12);
        kurtkraway_arabic_dler_hamad_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_arabic_dler_hamad_poly_12.class);
                startActivity(intent);
            }
        });
        // Like the entries above, this one is paired with a wezhaiy counterpart in the sibling
        // package.
        Button kurtkraway_arabic_ismail_kamal_poly_12_zanisty_activity_btn = (Button) findViewById(R.id.kurtkraway_arabic_ismail_kamal_poly_12_zanisty_activity);
        kurtkraway_arabic_ismail_kamal_poly_12_zanisty_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_arabic_ismail_kamal_poly_12_zanisty_activity.class);
                startActivity(intent);
            }
        });
        // This entry and the next differ only in their numeric part; they are distinct ids and
        // distinct classes, and swapping them would open the wrong summary.
        Button kurtkraway_arabic_sadradin_jawhar_2018_poly_12_zanisty_activity_btn = (Button) findViewById(R.id.kurtkraway_arabic_sadradin_jawhar_2018_poly_12_zanisty_activity);
        kurtkraway_arabic_sadradin_jawhar_2018_poly_12_zanisty_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_arabic_sadradin_jawhar_2018_poly_12_zanisty_activity.class);
                startActivity(intent);
            }
        });
        // Second of the pair; its wezhaiy twin is wired in the same order in that menu.
        Button kurtkraway_arabic_sadradin_jawhar_2019_poly_12_zanisty_activity_btn = (Button) findViewById(R.id.kurtkraway_arabic_sadradin_jawhar_2019_poly_12_zanisty_activity);
        kurtkraway_arabic_sadradin_jawhar_2019_poly_12_zanisty_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_arabic_sadradin_jawhar_2019_poly_12_zanisty_activity.class);
                startActivity(intent);
            }
        });
        // A missing id here would make findViewById return null and the next line throw
        // NullPointerException, so none of the buttons below would respond.
        Button kurtkraway_arabic_sardar_talabani_poly_12_btn = (Button) findViewById(R.id.kurtkraway_arabic_sardar_talabani_poly_12);
        kurtkraway_arabic_sardar_talabani_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_arabic_sardar_talabani_poly_12.class);
                startActivity(intent);
            }
        });
        // Has a wezhaiy twin of the same stem; the two menus keep independent target classes.
        Button kurtkraway_arabic_sirwan_abdulrahman_poly_12_zanisty_activity_btn = (Button) findViewById(R.id.kurtkraway_arabic_sirwan_abdulrahman_poly_12_zanisty_activity);
        kurtkraway_arabic_sirwan_abdulrahman_poly_12_zanisty_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_arabic_sirwan_abdulrahman_poly_12_zanisty_activity.class);
                startActivity(intent);
            }
        });
        // Target classes are named without imports, so moving any of them out of this package
        // breaks these references at compile time.
        Button kurtkraway_arabic_xalil_jamal_poly_12_btn = (Button) findViewById(R.id.kurtkraway_arabic_xalil_jamal_poly_12);
        kurtkraway_arabic_xalil_jamal_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_arabic_xalil_jamal_poly_12.class);
                startActivity(intent);
            }
        });
        // The digits in this id and the next are plain parts of the names; each id points to its
        // own class.
        Button kurtkraway_bandi_9_zindawar_hiwa_raf3at_poly_12_zanisty_btn = (Button) findViewById(R.id.kurtkraway_bandi_9_zindawar_hiwa_raf3at_poly_12_zanisty);
        kurtkraway_bandi_9_zindawar_hiwa_raf3at_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_bandi_9_zindawar_hiwa_raf3at_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // Wired independently of the previous entry, even though the two names share most of their
        // text.
        Button kurtkraway_bashi_7_zindawar_hiwa_raf3at_poly_12_zanisty_btn = (Button) findViewById(R.id.kurtkraway_bashi_7_zindawar_hiwa_raf3at_poly_12_zanisty);
        kurtkraway_bashi_7_zindawar_hiwa_raf3at_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_bashi_7_zindawar_hiwa_raf3at_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // Distinct from the grammer entry below, whose similar stem is spelled differently; they
        // are different ids and classes.
        Button kurtkraway_english_kaify_poly_12_btn = (Button) findViewById(R.id.kurtkraway_english_kaify_poly_12);
        kurtkraway_english_kaify_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_english_kaify_poly_12.class);
                startActivity(intent);
            }
        });
        // Each tap builds a new Intent and calls startActivity, so under the default launch mode a
        // quick double tap can stack two copies of the summary.
        Button kurtkraway_episode_faiz_poly_12_btn = (Button) findViewById(R.id.kurtkraway_episode_faiz_poly_12);
        kurtkraway_episode_faiz_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_episode_faiz_poly_12.class);
                startActivity(intent);
            }
        });
        // First of five fizya entries; they share a prefix, but each has its own id, listener and
        // target class.
        Button kurtkraway_fizya_hardi_mahmud_poly_12_zanisty_btn = (Button) findViewById(R.id.kurtkraway_fizya_hardi_mahmud_poly_12_zanisty);
        kurtkraway_fizya_hardi_mahmud_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_fizya_hardi_mahmud_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // Its id carries an _activity suffix, unlike the fizya entries around it; the layout id
        // must match this text exactly.
        Button kurtkraway_fizya_jasim_muhamed_poly_12_zanisty_activity_btn = (Button) findViewById(R.id.kurtkraway_fizya_jasim_muhamed_poly_12_zanisty_activity);
        kurtkraway_fizya_jasim_muhamed_poly_12_zanisty_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_fizya_jasim_muhamed_poly_12_zanisty_activity.class);
                startActivity(intent);
            }
        });
        // Removing this button from the layout requires removing this block too; otherwise the
        // lookup returns null and onCreate throws.
        Button kurtkraway_fizya_nariman_rasul_poly_12_zanisty_btn = (Button) findViewById(R.id.kurtkraway_fizya_nariman_rasul_poly_12_zanisty);
        kurtkraway_fizya_nariman_rasul_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_fizya_nariman_rasul_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // This one also has the _activity suffix; ids in this menu follow no single suffix rule,
        // so each must be copied exactly.
        Button kurtkraway_fizya_puxtay_bashakan_poly_12_zanisty_activity_btn = (Button) findViewById(R.id.kurtkraway_fizya_puxtay_bashakan_poly_12_zanisty_activity);
        kurtkraway_fizya_puxtay_bashakan_poly_12_zanisty_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_fizya_puxtay_bashakan_poly_12_zanisty_activity.class);
                startActivity(intent);
            }
        });
        // Last of the fizya group; a ClassCastException or null lookup here would also stop the
        // grammer, kimya and later groups from being wired.
        Button kurtkraway_fizya_umed_rashid_poly_12_zanisty_btn = (Button) findViewById(R.id.kurtkraway_fizya_umed_rashid_poly_12_zanisty);
        kurtkraway_fizya_umed_rashid_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_fizya_umed_rashid_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // First of five grammer entries with distinct ids and targets; their shared prefix plays
        // no role in the code.
        Button kurtkraway_grammer_english_dlshad_poly_12_btn = (Button) findViewById(R.id.kurtkraway_grammer_english_dlshad_poly_12);
        kurtkraway_grammer_english_dlshad_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_grammer_english_dlshad_poly_12.class);
                startActivity(intent);
            }
        });
        // Each listener is created once per onCreate, so after a configuration change recreates
        // the activity, a fresh set is attached.
        Button kurtkraway_grammer_english_ibrahim_poly_12_btn = (Button) findViewById(R.id.kurtkraway_grammer_english_ibrahim_poly_12);
        kurtkraway_grammer_english_ibrahim_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_grammer_english_ibrahim_poly_12.class);
                startActivity(intent);
            }
        });
        // Differs from the english_kaify entry above in both spelling and stem; these are two
        // separate targets.
        Button kurtkraway_grammer_english_kaifi_aziz_poly_12_btn = (Button) findViewById(R.id.kurtkraway_grammer_english_kaifi_aziz_poly_12);
        kurtkraway_grammer_english_kaifi_aziz_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_grammer_english_kaifi_aziz_poly_12.class);
                startActivity(intent);
            }
        });
        // Lookup and cast happen once here, not on each click; the listener only builds the
        // Intent.
        Button kurtkraway_grammer_english_sarkawt_poly_12_btn = (Button) findViewById(R.id.kurtkraway_grammer_english_sarkawt_poly_12);
        kurtkraway_grammer_english_sarkawt_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_grammer_english_sarkawt_poly_12.class);
                startActivity(intent);
            }
        });
        // Last of the grammer group; the remaining entries keep the alphabetical order of their
        // ids.
        Button kurtkraway_grammer_english_shaxawan_poly_12_btn = (Button) findViewById(R.id.kurtkraway_grammer_english_shaxawan_poly_12);
        kurtkraway_grammer_english_shaxawan_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_grammer_english_shaxawan_poly_12.class);
                startActivity(intent);
            }
        });
        // The handler ignores its View argument, so having one listener per button is what selects
        // the target.
        Button kurtkraway_hacky_english_basam_poly_12_btn = (Button) findViewById(R.id.kurtkraway_hacky_english_basam_poly_12);
        kurtkraway_hacky_english_basam_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_hacky_english_basam_poly_12.class);
                startActivity(intent);
            }
        });
        // The explicit Intent names its target class directly, so no intent filter is involved in
        // resolving it.
        Button kurtkraway_halbzhardny_english_faysal_poly_12_btn = (Button) findViewById(R.id.kurtkraway_halbzhardny_english_faysal_poly_12);
        kurtkraway_halbzhardny_english_faysal_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_halbzhardny_english_faysal_poly_12.class);
                startActivity(intent);
            }
        });
        // Shares its trailing part with the bandi and bashi entries above, yet each of them opens
        // its own class.
        Button kurtkraway_hormonakan_hiwa_raf3at_poly_12_zanisty_btn = (Button) findViewById(R.id.kurtkraway_hormonakan_hiwa_raf3at_poly_12_zanisty);
        kurtkraway_hormonakan_hiwa_raf3at_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_hormonakan_hiwa_raf3at_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // Second hormonakan entry; like every handler here, it starts the target without passing
        // any extras.
        Button kurtkraway_hormonakan_pshtiwan_xdr_poly_12_zanisty_btn = (Button) findViewById(R.id.kurtkraway_hormonakan_pshtiwan_xdr_poly_12_zanisty);
        kurtkraway_hormonakan_pshtiwan_xdr_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_hormonakan_pshtiwan_xdr_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // Has a wezhaiy twin with the same stem in the sibling package; the two are separate
        // classes.
        Button kurtkraway_islamic_aram_bapir_poly_12_zanisty_activity_btn = (Button) findViewById(R.id.kurtkraway_islamic_aram_bapir_poly_12_zanisty_activity);
        kurtkraway_islamic_aram_bapir_poly_12_zanisty_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_islamic_aram_bapir_poly_12_zanisty_activity.class);
                startActivity(intent);
            }
        });
        // Here a plain _poly_12 id sits next to an _activity one; the suffix has no meaning to the
        // code.
        Button kurtkraway_islamic_mustafa_poly_12_btn = (Button) findViewById(R.id.kurtkraway_islamic_mustafa_poly_12);
        kurtkraway_islamic_mustafa_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_islamic_mustafa_poly_12.class);
                startActivity(intent);
            }
        });
        // First of five kimya entries; the digits in this id are part of the name only.
        Button kurtkraway_kimya_bashi_1_ta_6_poly_12_zanisty_btn = (Button) findViewById(R.id.kurtkraway_kimya_bashi_1_ta_6_poly_12_zanisty);
        kurtkraway_kimya_bashi_1_ta_6_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_kimya_bashi_1_ta_6_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // Only this line ties the button to its target, so renaming the class needs this reference
        // changed in the same edit.
        Button kurtkraway_kimya_muhamad_slemany_poly_12_zanisty_btn = (Button) findViewById(R.id.kurtkraway_kimya_muhamad_slemany_poly_12_zanisty);
        kurtkraway_kimya_muhamad_slemany_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_kimya_muhamad_slemany_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // Kept as its own block, although it matches the neighbouring kimya entries in everything
        // but id and class.
        Button kurtkraway_kimya_sardar_rahman_poly_12_zanisty_btn = (Button) findViewById(R.id.kurtkraway_kimya_sardar_rahman_poly_12_zanisty);
        kurtkraway_kimya_sardar_rahman_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_kimya_sardar_rahman_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // A duplicated id in the layout would make findViewById return only one of the views,
        // leaving the other without a listener.
        Button kurtkraway_kimya_soran_xorshid_poly_12_zanisty_btn = (Button) findViewById(R.id.kurtkraway_kimya_soran_xorshid_poly_12_zanisty);
        kurtkraway_kimya_soran_xorshid_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_kimya_soran_xorshid_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // Last kimya entry; the digits in its id are part of the name only.
        Button kurtkraway_kimya_ta_bandi_7_sarkawt_poly_12_zanisty_btn = (Button) findViewById(R.id.kurtkraway_kimya_ta_bandi_7_sarkawt_poly_12_zanisty);
        kurtkraway_kimya_ta_bandi_7_sarkawt_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_kimya_ta_bandi_7_sarkawt_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // First of four kurdi entries; the view is held only in a local, so the attached listener
        // is the sole link to the target.
        Button kurtkraway_kurdi_halo_poly_12_btn = (Button) findViewById(R.id.kurtkraway_kurdi_halo_poly_12);
        kurtkraway_kurdi_halo_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_kurdi_halo_poly_12.class);
                startActivity(intent);
            }
        });
        // Each block is independent, so adding an entry needs a new id in the layout and a new
        // block here; order among blocks does not change behaviour.
        Button kurtkraway_kurdi_ismail_yusif_poly_12_btn = (Button) findViewById(R.id.kurtkraway_kurdi_ismail_yusif_poly_12);
        kurtkraway_kurdi_ismail_yusif_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_kurdi_ismail_yusif_poly_12.class);
                startActivity(intent);
            }
        });
        // Has a wezhaiy twin without the _activity suffix; this zanisty id ends in _zanisty
        // instead.
        Button kurtkraway_kurdi_nihad_ramzi_poly_12_zanisty_btn = (Button) findViewById(R.id.kurtkraway_kurdi_nihad_ramzi_poly_12_zanisty);
        kurtkraway_kurdi_nihad_ramzi_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_kurdi_nihad_ramzi_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // Spelled differently from the rezmany entry below, which shares most of its stem; they
        // are distinct ids and classes.
        Button kurtkraway_kurdi_salim_muhammed_poly_12_btn = (Button) findViewById(R.id.kurtkraway_kurdi_salim_muhammed_poly_12);
        kurtkraway_kurdi_salim_muhammed_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_kurdi_salim_muhammed_poly_12.class);
                startActivity(intent);
            }
        });
        // The puxtay part also appears in a fizya entry above, but the two open unrelated classes.
        Button kurtkraway_puxtay_adabi_kurdi_yunis_poly_12_btn = (Button) findViewById(R.id.kurtkraway_puxtay_adabi_kurdi_yunis_poly_12);
        kurtkraway_puxtay_adabi_kurdi_yunis_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_puxtay_adabi_kurdi_yunis_poly_12.class);
                startActivity(intent);
            }
        });
        // Its id contains parts of other stems, yet it is a single id bound to a single target
        // class.
        Button kurtkraway_puxtay_grammer_nuradin_english_basam_poly_12_btn = (Button) findViewById(R.id.kurtkraway_puxtay_grammer_nuradin_english_basam_poly_12);
        kurtkraway_puxtay_grammer_nuradin_english_basam_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_puxtay_grammer_nuradin_english_basam_poly_12.class);
                startActivity(intent);
            }
        });
        // The Intent carries no extras, so the target receives no data from this menu.
        Button kurtkraway_rawanbezhi_sarhad_poly_12_btn = (Button) findViewById(R.id.kurtkraway_rawanbezhi_sarhad_poly_12);
        kurtkraway_rawanbezhi_sarhad_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_rawanbezhi_sarhad_poly_12.class);
                startActivity(intent);
            }
        });
        // rezmani here and rezmany in the next entry differ by one letter; they are two separate
        // ids and classes.
        Button kurtkraway_rezmani_kurdi_sarhad_poly_12_btn = (Button) findViewById(R.id.kurtkraway_rezmani_kurdi_sarhad_poly_12);
        kurtkraway_rezmani_kurdi_sarhad_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_rezmani_kurdi_sarhad_poly_12.class);
                startActivity(intent);
            }
        });
        // Paired with the rezmany entry of the wezhaiy menu, which uses its own class.
        Button kurtkraway_rezmany_kurdi_salim_muhamad_poly_12_zanisty_activity_btn = (Button) findViewById(R.id.kurtkraway_rezmany_kurdi_salim_muhamad_poly_12_zanisty_activity);
        kurtkraway_rezmany_kurdi_salim_muhamad_poly_12_zanisty_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_rezmany_kurdi_salim_muhamad_poly_12_zanisty_activity.class);
                startActivity(intent);
            }
        });
        // Last button; if any lookup or cast above had failed, onCreate would have thrown before
        // reaching this one.
        Button kurtkraway_zindawar_xwendkar_muhamad_mahdi_poly_12_zanisty_btn = (Button) findViewById(R.id.kurtkraway_zindawar_xwendkar_muhamad_mahdi_poly_12_zanisty);
        kurtkraway_zindawar_xwendkar_muhamad_mahdi_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kurtkrawakan_poly_12_zanisty_main_activity.this, kurtkraway_zindawar_xwendkar_muhamad_mahdi_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // addFlags returns the same Intent, which allows the chain; with CLEAR_TOP, an existing
        // poly_12_zanisty_activity in the task has every screen above it finished, this menu
        // included.
        startActivity(new Intent(this, poly_12_zanisty_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // super.onBackPressed() is never called, so this finish() is what removes the menu when
        // the parent had to be newly started.
        finish();
    }
}
