/*
 * Builds a menu screen that links each button in its layout to one target screen and opens that
 * screen when the button is tapped. onCreate inflates the layout, then for each entry looks up the
 * button by id, casts it, and attaches an anonymous click listener whose only work is to send an
 * explicit Intent naming the target class. The class keeps no fields. Each button reference is
 * local and lives on only through the listener that the view now holds. The back key is handled
 * separately: it sends the user to the parent screen with the screens above it cleared, instead of
 * the default pop.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.malzamakan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.poly_12_zanisty_activity;

/**
 * Menu screen of the poly 12 zanisty notes: one button per notes screen.
 */
public class poly_12_zanisty_malzamakan_activity extends AppCompatActivity {

    /**
     * Runs once each time this activity is created, including after a recreation, so every
     * listener is rebuilt each time. savedInstanceState is only passed up, because the class keeps
     * no fields to restore.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call has to come first. AppCompatActivity sets up its delegate here, and
        // the framework throws if an onCreate override never reaches the base implementation.
        super.onCreate(savedInstanceState);
        // The layout must be set before any lookup below, because findViewById searches the
        // current content view. If this ran later, every earlier lookup would return null and the
        // first setOnClickListener would throw.
        setContentView(R.layout.poly_12_zanisty_malzamakan_activity);

        // Every block repeats three steps: find the view by id, cast it to Button, and register a
        // listener that opens one screen. The cast throws ClassCastException if the layout puts
        // another widget type under this id. A null result from an absent id throws on the next
        // line instead.
        Button malzamay_adab_u_rawanbezhi_kurdi_shwan_ghazi_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_adab_u_rawanbezhi_kurdi_shwan_ghazi_poly_12_zanisty);
        // Each button gets its own anonymous View.OnClickListener. It implicitly holds a reference
        // to this activity, which lets it pass the activity as the Intent's context.
        malzamay_adab_u_rawanbezhi_kurdi_shwan_ghazi_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            // onClick runs on the main thread on every tap of this button. The view argument is
            // ignored because each listener is bound to exactly one button.
            @Override
            public void onClick(View view) {
                // The Intent is explicit: the class literal names the target component directly,
                // so Android skips action-based resolution. The target must still be declared in
                // the manifest, or startActivity throws ActivityNotFoundException. Only the parent
                // screen is imported, so every target class named in these blocks is resolved from
                // this same package.
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_adab_u_rawanbezhi_kurdi_shwan_ghazi_poly_12_zanisty.class);
                // No extras are attached, so the opened screen receives nothing from this menu
                // beyond the launch itself. It starts above this one, so backing out of it returns
                // here.
                startActivity(intent);
            }
        });
        // In every block the id and the target class carry the same name. That pairing is kept by
        // convention only, so renaming either side needs the matching edit in the layout, in this
        // block and in the class.
        Button malzamay_adabi_kurdi_nawishaeirakan_poly_12_btn = (Button) findViewById(R.id.malzamay_adabi_kurdi_nawishaeirakan_poly_12);
        malzamay_adabi_kurdi_nawishaeirakan_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_adabi_kurdi_nawishaeirakan_poly_12.class);
                startActivity(intent);
            }
        });
        // An R.id constant exists if any layout in the app declares the id, so a clean build does
        // not prove that this layout has it. If it is absent here, the lookup returns null and
        // onCreate crashes on the next line.
        Button malzamay_arabi_anwar_othman_poly_12_btn = (Button) findViewById(R.id.malzamay_arabi_anwar_othman_poly_12);
        malzamay_arabi_anwar_othman_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_arabi_anwar_othman_poly_12.class);
                startActivity(intent);
            }
        });
        // Blocks run in alphabetical order of id, which has no visible effect. The layout alone
        // decides where each button appears, not the order in which listeners are attached.
        Button malzamay_arabic_1_dyar_faiq_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_arabic_1_dyar_faiq_poly_12_zanisty);
        malzamay_arabic_1_dyar_faiq_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_arabic_1_dyar_faiq_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // A failure in any block ends onCreate at that point. Every later button is left without a
        // listener and the activity cannot start, so one stale id breaks the whole menu.
        Button malzamay_arabic_2_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_arabic_2_poly_12_zanisty);
        malzamay_arabic_2_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inside the anonymous class a bare this would be the listener, which is not a
                // Context. The qualified outer this is needed for this constructor call to
                // compile.
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_arabic_2_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // After these two statements the local variable is never read again. The button keeps the
        // listener, and the listener keeps this activity, for as long as the view lives.
        Button malzamay_arabic_bnyameen_poly_12_btn = (Button) findViewById(R.id.malzamay_arabic_bnyameen_poly_12);
        malzamay_arabic_bnyameen_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh Intent is built on every tap, so nothing carries over between two taps
                // on this button or between different buttons.
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_arabic_bnyameen_poly_12.class);
                startActivity(intent);
            }
        });
        // Compound ids like this one serve only as keys into the layout and as class names. No
        // code splits or parses their parts.
        Button malzamay_arabic_chandyasayakbonasinawa_poly_12_btn = (Button) findViewById(R.id.malzamay_arabic_chandyasayakbonasinawa_poly_12);
        malzamay_arabic_chandyasayakbonasinawa_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_arabic_chandyasayakbonasinawa_poly_12.class);
                // startActivity returns at once and the target screen is created after this
                // handler returns. Any statement placed after this call would still run before the
                // new screen appears.
                startActivity(intent);
            }
        });
        // Adding an entry takes four matching pieces: a Button with a new id in this layout, a
        // class of that name in this package, its manifest declaration, and a copy of this
        // eight-line block.
        Button malzamay_arabic_chonetywlamdanawa_nas_poly_12_btn = (Button) findViewById(R.id.malzamay_arabic_chonetywlamdanawa_nas_poly_12);
        malzamay_arabic_chonetywlamdanawa_nas_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_arabic_chonetywlamdanawa_nas_poly_12.class);
                startActivity(intent);
            }
        });
        // An entry has to be removed in both places at once. Deleting only the layout button
        // crashes this lookup on null. Deleting only this block leaves a button that does nothing
        // when tapped.
        Button malzamay_arabic_dyar_faiq_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_arabic_dyar_faiq_poly_12_zanisty);
        malzamay_arabic_dyar_faiq_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because the launch starts from an activity context, the target joins this task
                // directly and no FLAG_ACTIVITY_NEW_TASK is needed. This menu stays below it in
                // the back stack.
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_arabic_dyar_faiq_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // A quick double tap calls onClick twice and issues two start requests. No flags are set
        // here, so whether two copies of the target appear depends on the target's launch mode in
        // the manifest.
        Button malzamay_arabic_muradf_xalil_poly_12_btn = (Button) findViewById(R.id.malzamay_arabic_muradf_xalil_poly_12);
        malzamay_arabic_muradf_xalil_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_arabic_muradf_xalil_poly_12.class);
                // When the target opens, this menu is paused and stopped, not finished. Going back
                // resumes it without rerunning the lookups, unless the system destroyed it in the
                // meantime.
                startActivity(intent);
            }
        });
        // setOnClickListener keeps a single listener per view. A second registration for the same
        // button would replace this one rather than add to it.
        Button malzamay_arabic_poly_12_zanisty_2_btn = (Button) findViewById(R.id.malzamay_arabic_poly_12_zanisty_2);
        malzamay_arabic_poly_12_zanisty_2_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_arabic_poly_12_zanisty_2.class);
                startActivity(intent);
            }
        });
        // Each listener is fixed at compile time to one class literal, and nothing inspects the
        // clicked view. The mapping from button to screen therefore cannot change while the app
        // runs.
        Button malzamay_arabic_rawanbezhi_bnyameen_poly_12_btn = (Button) findViewById(R.id.malzamay_arabic_rawanbezhi_bnyameen_poly_12);
        malzamay_arabic_rawanbezhi_bnyameen_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the target is not declared in the manifest, the ActivityNotFoundException is
                // thrown on this tap, not at startup. Such a mistake only shows when this exact
                // button is pressed.
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_arabic_rawanbezhi_bnyameen_poly_12.class);
                startActivity(intent);
            }
        });
        // A disabled button does not deliver clicks to its listener. Whether this entry responds
        // therefore also depends on its enabled state in the layout, while this block attaches the
        // listener unconditionally.
        Button malzamay_arabic_sardar_poly_12_btn = (Button) findViewById(R.id.malzamay_arabic_sardar_poly_12);
        malzamay_arabic_sardar_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_arabic_sardar_poly_12.class);
                startActivity(intent);
            }
        });
        // The season1 entry here and the season2 entry next are separate ids with separate target
        // classes. Nothing links them beyond their neighbouring places in this list.
        Button malzamay_arabic_season1_omar_bnyameen_poly_12_btn = (Button) findViewById(R.id.malzamay_arabic_season1_omar_bnyameen_poly_12);
        malzamay_arabic_season1_omar_bnyameen_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_arabic_season1_omar_bnyameen_poly_12.class);
                startActivity(intent);
            }
        });
        // Keyboard or accessibility activation reaches the same onClick through performClick. This
        // Intent is therefore the menu's only path into this target.
        Button malzamay_arabic_season2_omed_poly_12_btn = (Button) findViewById(R.id.malzamay_arabic_season2_omed_poly_12);
        malzamay_arabic_season2_omed_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_arabic_season2_omed_poly_12.class);
                startActivity(intent);
            }
        });
        // This is the last entry whose id starts with the arabic fragment. The next block begins
        // the birkary run, which continues through the sami entry.
        Button malzamay_arabic_shimal_anwar_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_arabic_shimal_anwar_poly_12_zanisty);
        malzamay_arabic_shimal_anwar_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_arabic_shimal_anwar_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // Digits such as 99 inside an id have no effect on the code. Resource names and Java
        // identifiers both accept digits after the first character, so the id and the class still
        // match exactly.
        Button malzamay_birkary_99_prsyar_abdulxafur_aziz_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_birkary_99_prsyar_abdulxafur_aziz_poly_12_zanisty);
        malzamay_birkary_99_prsyar_abdulxafur_aziz_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Intent carries only the component, so getExtras on the target's intent
                // returns null. Anything the target shows must come from its own code or
                // resources.
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_birkary_99_prsyar_abdulxafur_aziz_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // Target classes here start with a lower-case letter. Java allows this, and the class
        // literal resolves like any other type name in this package.
        Button malzamay_birkary_aram_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_birkary_aram_poly_12_zanisty);
        malzamay_birkary_aram_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_birkary_aram_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // Each listener is a separate anonymous class instance, created once per onCreate. With
        // nearly a hundred entries, any recreation of the activity builds all of them again.
        Button malzamay_birkary_ary_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_birkary_ary_poly_12_zanisty);
        malzamay_birkary_ary_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_birkary_ary_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // The lookup searches the whole view tree set by setContentView. The button may sit at any
        // depth inside nested containers without any change to this code.
        Button malzamay_birkary_badini_badl_muhamad_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_birkary_badini_badl_muhamad_poly_12_zanisty);
        malzamay_birkary_badini_badl_muhamad_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_birkary_badini_badl_muhamad_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // If the layout ever declared this id twice, findViewById would return the first match in
        // the tree, and the other button would stay without a listener.
        Button malzamay_birkary_bwar_u_mawda_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_birkary_bwar_u_mawda_poly_12_zanisty);
        malzamay_birkary_bwar_u_mawda_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_birkary_bwar_u_mawda_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // A fragment such as 1u2u3 is part of the identifier as it stands. The id, the variable
        // and the class all spell it the same way.
        Button malzamay_birkary_didary_bashi_1u2u3_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_birkary_didary_bashi_1u2u3_poly_12_zanisty);
        malzamay_birkary_didary_bashi_1u2u3_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The outer instance is captured when the listener is built. The Intent therefore
                // uses the activity that ran this onCreate, and a later recreation builds new
                // listeners bound to the new instance.
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_birkary_didary_bashi_1u2u3_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // Worked path: from the parent screen to this menu, then to this entry's target. Back from
        // the target returns to this menu, and back again runs the custom handler at the end of
        // the class.
        Button malzamay_birkary_idris_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_birkary_idris_poly_12_zanisty);
        malzamay_birkary_idris_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_birkary_idris_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // The variable name adds a _btn suffix to the id. It is local to onCreate, so its name has
        // no effect outside this block and could differ from the id freely.
        Button malzamay_birkary_karzan_husen_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_birkary_karzan_husen_poly_12_zanisty);
        malzamay_birkary_karzan_husen_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_birkary_karzan_husen_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // The class literal is resolved at compile time. A misnamed or absent target class
        // therefore fails the build rather than this tap.
        Button malzamay_birkary_kurtkraway_birkary_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_birkary_kurtkraway_birkary_poly_12_zanisty);
        malzamay_birkary_kurtkraway_birkary_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_birkary_kurtkraway_birkary_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // Both the R.id field and the class literal are checked at compile time. The only
        // mismatches that reach runtime are an id absent from this layout, a non-Button view under
        // the id, and a target absent from the manifest.
        Button malzamay_birkary_leshkry_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_birkary_leshkry_poly_12_zanisty);
        malzamay_birkary_leshkry_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_birkary_leshkry_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // This is the longest id in the birkary run. R.id values are int constants, so the length
        // of the name does not affect the lookup.
        Button malzamay_birkary_prsyara_grng_u_peshbinikrawakan_tal3at_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_birkary_prsyara_grng_u_peshbinikrawakan_tal3at_poly_12_zanisty);
        malzamay_birkary_prsyara_grng_u_peshbinikrawakan_tal3at_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_birkary_prsyara_grng_u_peshbinikrawakan_tal3at_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // Neighbouring entries for one subject are independent. Each owns its own listener, Intent
        // and target, and none shares state with another.
        Button malzamay_birkary_rebaz_bashi_1u2_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_birkary_rebaz_bashi_1u2_poly_12_zanisty);
        malzamay_birkary_rebaz_bashi_1u2_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_birkary_rebaz_bashi_1u2_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // The wanay_5 and bashi_4 parts of this id are plain parts of the name. No code reads
        // numbers out of ids.
        Button malzamay_birkary_regay_xereay_wanay_5_bashi_4_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_birkary_regay_xereay_wanay_5_bashi_4_poly_12_zanisty);
        malzamay_birkary_regay_xereay_wanay_5_bashi_4_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_birkary_regay_xereay_wanay_5_bashi_4_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // The listener never reads its view argument. If the same listener were attached to
        // another view, tapping that view would open this same target.
        Button malzamay_birkary_rzgarujangi_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_birkary_rzgarujangi_poly_12_zanisty);
        malzamay_birkary_rzgarujangi_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_birkary_rzgarujangi_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // This is the last birkary-fragment entry. The three dangakan entries that follow are
        // wired the same way and open their own screens.
        Button malzamay_birkary_sami_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_birkary_sami_poly_12_zanisty);
        malzamay_birkary_sami_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_birkary_sami_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // AppCompat inflation turns a plain Button tag into AppCompatButton, which is a Button
        // subclass, so this cast holds for such layouts.
        Button malzamay_dangakan_abdulxaliq_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_dangakan_abdulxaliq_poly_12_zanisty);
        malzamay_dangakan_abdulxaliq_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_dangakan_abdulxaliq_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // This dangakan entry contains the badini fragment, as one birkary entry did earlier. Each
        // is its own id and class, and nothing handles the fragment specially.
        Button malzamay_dangakan_badini_bewar_muhamad_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_dangakan_badini_bewar_muhamad_poly_12_zanisty);
        malzamay_dangakan_badini_bewar_muhamad_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_dangakan_badini_bewar_muhamad_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // This is the last dangakan entry. The english run that follows is the largest group, and
        // each of its blocks uses the same explicit-Intent launch.
        Button malzamay_dangakan_shwan_abdulstar_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_dangakan_shwan_abdulstar_poly_12_zanisty);
        malzamay_dangakan_shwan_abdulstar_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_dangakan_shwan_abdulstar_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // The launch uses startActivity, not startActivityForResult, so this menu is never told
        // when the target closes or what it did.
        Button malzamay_english_chand_babateky_grng_brwa_poly_12_btn = (Button) findViewById(R.id.malzamay_english_chand_babateky_grng_brwa_poly_12);
        malzamay_english_chand_babateky_grng_brwa_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_english_chand_babateky_grng_brwa_poly_12.class);
                startActivity(intent);
            }
        });
        // This code places no base-class demand on targets beyond what startActivity needs: an
        // Activity subclass declared in the manifest, which is checked when the tap happens.
        Button malzamay_english_dangakan_rebwar_poly_12_btn = (Button) findViewById(R.id.malzamay_english_dangakan_rebwar_poly_12);
        malzamay_english_dangakan_rebwar_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_english_dangakan_rebwar_poly_12.class);
                startActivity(intent);
            }
        });
        // Some ids end in _zanisty and some stop at poly_12. The code treats both forms alike, and
        // each class name copies whichever form its id uses.
        Button malzamay_english_dlshad_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_english_dlshad_poly_12_zanisty);
        malzamay_english_dlshad_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_english_dlshad_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // Targets are started with a plain launch and no flags, unlike the clear-top launch the
        // back handler uses for the parent.
        Button malzamay_english_faiz_othman_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_english_faiz_othman_poly_12_zanisty);
        malzamay_english_faiz_othman_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_english_faiz_othman_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // If a target crashes in its own onCreate, that happens after this handler has returned.
        // The error surfaces in the target's lifecycle, while this menu stays in the stack below.
        Button malzamay_english_falah_poly_12_btn = (Button) findViewById(R.id.malzamay_english_falah_poly_12);
        malzamay_english_falah_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_english_falah_poly_12.class);
                startActivity(intent);
            }
        });
        // The Intent is a local in onClick and is not kept. Once startActivity hands it to the
        // system, changing it would no longer affect the launch.
        Button malzamay_english_fouad_poly_12_btn = (Button) findViewById(R.id.malzamay_english_fouad_poly_12);
        malzamay_english_fouad_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_english_fouad_poly_12.class);
                startActivity(intent);
            }
        });
        // Clicks are dispatched from the main thread's queue, so this listener can only run after
        // onCreate and the rest of startup have finished. Wiring inside onCreate therefore cannot
        // race with taps.
        Button malzamay_english_goran_poly_12_btn = (Button) findViewById(R.id.malzamay_english_goran_poly_12);
        malzamay_english_goran_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_english_goran_poly_12.class);
                startActivity(intent);
            }
        });
        // The la1parada fragment is part of the identifier as it stands. The next block repeats it
        // with a different name part, and the two entries are wired and launched independently.
        Button malzamay_english_hamu_reading_la1parada_dlshad_poly_12_btn = (Button) findViewById(R.id.malzamay_english_hamu_reading_la1parada_dlshad_poly_12);
        malzamay_english_hamu_reading_la1parada_dlshad_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_english_hamu_reading_la1parada_dlshad_poly_12.class);
                startActivity(intent);
            }
        });
        // This id shares most of its text with the previous one. Only an exact match links a
        // button to its block, so a near-miss spelling would point the lookup at a different or
        // absent view.
        Button malzamay_english_hamu_reading_la1parada_nuradin_poly_12_btn = (Button) findViewById(R.id.malzamay_english_hamu_reading_la1parada_nuradin_poly_12);
        malzamay_english_hamu_reading_la1parada_nuradin_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_english_hamu_reading_la1parada_nuradin_poly_12.class);
                startActivity(intent);
            }
        });
        // Code that later wanted to change this button, for example to disable it, has no field to
        // use. The reference here is local, so it would need another findViewById call.
        Button malzamay_english_kaifi_poly_12_btn = (Button) findViewById(R.id.malzamay_english_kaifi_poly_12);
        malzamay_english_kaifi_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_english_kaifi_poly_12.class);
                startActivity(intent);
            }
        });
        // This entry and the next share a name part, but they are distinct ids mapped to distinct
        // classes, and neither depends on the other.
        Button malzamay_english_karwan_abdulqadir_poly_12_btn = (Button) findViewById(R.id.malzamay_english_karwan_abdulqadir_poly_12);
        malzamay_english_karwan_abdulqadir_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_english_karwan_abdulqadir_poly_12.class);
                startActivity(intent);
            }
        });
        // Returning here from a target resumes this activity without rerunning onCreate. If the
        // system destroyed the menu while the target was in front, every block runs again on
        // return.
        Button malzamay_english_karwan_tahir_poly_12_btn = (Button) findViewById(R.id.malzamay_english_karwan_tahir_poly_12);
        malzamay_english_karwan_tahir_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_english_karwan_tahir_poly_12.class);
                startActivity(intent);
            }
        });
        // Even a long identifier like this one is an int in R. The lookup costs the same as for a
        // short id: a walk of the tree from the content root.
        Button malzamay_english_kasakanukarakanyan_dlshad_poly_12_btn = (Button) findViewById(R.id.malzamay_english_kasakanukarakanyan_dlshad_poly_12);
        malzamay_english_kasakanukarakanyan_dlshad_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_english_kasakanukarakanyan_dlshad_poly_12.class);
                startActivity(intent);
            }
        });
        // Each block is self-contained, so moving it anywhere in onCreate after setContentView
        // changes nothing. Moving it above that call breaks its lookup.
        Button malzamay_english_manay_handek_wsha_poly_12_btn = (Button) findViewById(R.id.malzamay_english_manay_handek_wsha_poly_12);
        malzamay_english_manay_handek_wsha_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_english_manay_handek_wsha_poly_12.class);
                startActivity(intent);
            }
        });
        // References run from the view to the listener to the activity, so all three share one
        // lifetime with this screen's view tree.
        Button malzamay_english_pita_naxwendrawakan_dler_poly_12_btn = (Button) findViewById(R.id.malzamay_english_pita_naxwendrawakan_dler_poly_12);
        malzamay_english_pita_naxwendrawakan_dler_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_english_pita_naxwendrawakan_dler_poly_12.class);
                startActivity(intent);
            }
        });
        // A tap shows no message, progress or result of its own. The only visible outcome is the
        // target screen opening over this menu.
        Button malzamay_english_rebaz_salahadin_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_english_rebaz_salahadin_poly_12_zanisty);
        malzamay_english_rebaz_salahadin_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_english_rebaz_salahadin_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // Any exception from startActivity propagates out of onClick, because nothing here catches
        // it.
        Button malzamay_english_rekan_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_english_rekan_poly_12_zanisty);
        malzamay_english_rekan_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_english_rekan_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // The salakan entry belongs to the same english run. Its listener behaves exactly like the
        // others and differs only in the class literal.
        Button malzamay_english_salakan_dlshad_poly_12_btn = (Button) findViewById(R.id.malzamay_english_salakan_dlshad_poly_12);
        malzamay_english_salakan_dlshad_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_english_salakan_dlshad_poly_12.class);
                startActivity(intent);
            }
        });
        // The two unit_task entries, this one and the next, share a prefix but map to separate
        // classes. Changing one target never affects the other.
        Button malzamay_english_unit_task_karwan_poly_12_btn = (Button) findViewById(R.id.malzamay_english_unit_task_karwan_poly_12);
        malzamay_english_unit_task_karwan_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_english_unit_task_karwan_poly_12.class);
                startActivity(intent);
            }
        });
        // R.id is generated from resources. Renaming this id in the layout regenerates the field,
        // and this line fails to compile until it is updated.
        Button malzamay_english_unit_task_shwan_poly_12_btn = (Button) findViewById(R.id.malzamay_english_unit_task_shwan_poly_12);
        malzamay_english_unit_task_shwan_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_english_unit_task_shwan_poly_12.class);
                startActivity(intent);
            }
        });
        // This is the last english entry, and the fizya run follows. Like every block, it needs
        // its target class reachable by simple name from this package.
        Button malzamay_english_yusuf_poly_12_btn = (Button) findViewById(R.id.malzamay_english_yusuf_poly_12);
        malzamay_english_yusuf_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_english_yusuf_poly_12.class);
                startActivity(intent);
            }
        });
        // Worked failure order: if this id were absent from the layout, the english buttons above
        // would already have listeners, but onCreate would throw here and the activity would not
        // start.
        Button malzamay_fizya_abas_zakry_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_fizya_abas_zakry_poly_12_zanisty);
        malzamay_fizya_abas_zakry_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_fizya_abas_zakry_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // No action, data or category is set, only the component. No chooser can appear, and the
        // launch can only reach this named class.
        Button malzamay_fizya_aso_jehangir_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_fizya_aso_jehangir_poly_12_zanisty);
        malzamay_fizya_aso_jehangir_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_fizya_aso_jehangir_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // The target must be an Activity for the launch to succeed. Any other class with this name
        // would compile but fail with an exception when tapped.
        Button malzamay_fizya_farhang_rahim_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_fizya_farhang_rahim_poly_12_zanisty);
        malzamay_fizya_farhang_rahim_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_fizya_farhang_rahim_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // This listener does not finish the menu after launching, which is why back from the
        // target lands here rather than on the parent.
        Button malzamay_fizya_muhamad_sadiq_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_fizya_muhamad_sadiq_poly_12_zanisty);
        malzamay_fizya_muhamad_sadiq_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_fizya_muhamad_sadiq_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // Nothing is loaded or computed before the target starts. A tap costs only the Intent
        // allocation and the system launch.
        Button malzamay_fizya_nawyzanakan_barham_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_fizya_nawyzanakan_barham_poly_12_zanisty);
        malzamay_fizya_nawyzanakan_barham_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_fizya_nawyzanakan_barham_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // The Intent constructor takes its package from this activity's context, so the component
        // it names always belongs to this app.
        Button malzamay_fizya_sarjam_penasakan_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_fizya_sarjam_penasakan_poly_12_zanisty);
        malzamay_fizya_sarjam_penasakan_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_fizya_sarjam_penasakan_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // This id runs a name part straight into poly_12 with no underscore. The class keeps that
        // exact spelling, and only an exact match with the layout id lets the lookup succeed.
        Button malzamay_fizya_shekary_kteby_rahenan_abdullapoly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_fizya_shekary_kteby_rahenan_abdullapoly_12_zanisty);
        malzamay_fizya_shekary_kteby_rahenan_abdullapoly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_fizya_shekary_kteby_rahenan_abdullapoly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // Clicks are dispatched one at a time on the main thread. Two buttons tapped in quick
        // succession start their targets in tap order, each placed above the one before.
        Button malzamay_fizya_sherzad_ali_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_fizya_sherzad_ali_poly_12_zanisty);
        malzamay_fizya_sherzad_ali_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_fizya_sherzad_ali_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // This is the last fizya-prefixed entry. The next id starts with hawkeshakany and contains
        // fizya later, which the code ignores because ids are never parsed.
        Button malzamay_fizya_star_omar_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_fizya_star_omar_poly_12_zanisty);
        malzamay_fizya_star_omar_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_fizya_star_omar_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // The code does not group entries by shared name parts. A related entry placed elsewhere
        // alphabetically, as here, behaves the same as the ones in the run.
        Button malzamay_hawkeshakany_fizya_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_hawkeshakany_fizya_poly_12_zanisty);
        malzamay_hawkeshakany_fizya_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_hawkeshakany_fizya_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // The single islamic entry needs nothing special as a group of one. Its block has the same
        // shape as those in the large runs.
        Button malzamay_islamic_xalil_jamal_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_islamic_xalil_jamal_poly_12_zanisty);
        malzamay_islamic_xalil_jamal_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_islamic_xalil_jamal_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // The kacky entries, this one and the next, contain birkary in their names, yet the code
        // wires them independently of the birkary run above.
        Button malzamay_kacky_birkary_bashi_2_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_kacky_birkary_bashi_2_poly_12_zanisty);
        malzamay_kacky_birkary_bashi_2_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_kacky_birkary_bashi_2_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // The lookup happens once, here. If the view tree changed at runtime, this listener would
        // not move to a new view carrying the same id.
        Button malzamay_kacky_chand_prsyareky_bandi_4_birkary_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_kacky_chand_prsyareky_bandi_4_birkary_poly_12_zanisty);
        malzamay_kacky_chand_prsyareky_bandi_4_birkary_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_kacky_chand_prsyareky_bandi_4_birkary_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // This is the first kimya entry. Like every entry, it leaves this activity in the back
        // stack, so the menu stays in memory while the target is open.
        Button malzamay_kimya_ary_omar_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_kimya_ary_omar_poly_12_zanisty);
        malzamay_kimya_ary_omar_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_kimya_ary_omar_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // The 10u11 and 1ta9 parts are plain parts of the names. This id sorts before the next
        // because, after the shared 1, the character 0 comes before t.
        Button malzamay_kimya_bashi_10u11_sarkawt_anwar_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_kimya_bashi_10u11_sarkawt_anwar_poly_12_zanisty);
        malzamay_kimya_bashi_10u11_sarkawt_anwar_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_kimya_bashi_10u11_sarkawt_anwar_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // Only the middle of this id differs from the previous one. The layout match compares the
        // whole name exactly, so the two cannot be confused.
        Button malzamay_kimya_bashi_1ta9_sarkawt_anwar_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_kimya_bashi_1ta9_sarkawt_anwar_poly_12_zanisty);
        malzamay_kimya_bashi_1ta9_sarkawt_anwar_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_kimya_bashi_1ta9_sarkawt_anwar_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // This is the last kimya entry. The kurdi run follows, where some ids stop at poly_12 and
        // some go on to _zanisty, with each class spelled to match.
        Button malzamay_kimya_mamostayany_zhyar_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_kimya_mamostayany_zhyar_poly_12_zanisty);
        malzamay_kimya_mamostayany_zhyar_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_kimya_mamostayany_zhyar_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // Nothing in this block reads or writes shared state. The listener touches only the
        // activity instance and a new Intent, so the order of registration cannot change its
        // behaviour.
        Button malzamay_kurdi_ba_draxt_krdny_kurdi_kamal_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_kurdi_ba_draxt_krdny_kurdi_kamal_poly_12_zanisty);
        malzamay_kurdi_ba_draxt_krdny_kurdi_kamal_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_kurdi_ba_draxt_krdny_kurdi_kamal_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // The listener is created here but not invoked. Its body runs only on a tap, so this line
        // just allocates the listener and attaches it.
        Button malzamay_kurdi_badini_muhamed_poly_12_btn = (Button) findViewById(R.id.malzamay_kurdi_badini_muhamed_poly_12);
        malzamay_kurdi_badini_muhamed_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_kurdi_badini_muhamed_poly_12.class);
                startActivity(intent);
            }
        });
        // When the opened screen finishes, the system brings this menu back to the foreground with
        // its listeners still attached.
        Button malzamay_kurdi_beshar_poly_12_btn = (Button) findViewById(R.id.malzamay_kurdi_beshar_poly_12);
        malzamay_kurdi_beshar_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_kurdi_beshar_poly_12.class);
                startActivity(intent);
            }
        });
        // The single import, the parent screen, is used only by the back handler. Every entry
        // block here navigates one level down, never up.
        Button malzamay_kurdi_bryar_ozer_poly_12_btn = (Button) findViewById(R.id.malzamay_kurdi_bryar_ozer_poly_12);
        malzamay_kurdi_bryar_ozer_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_kurdi_bryar_ozer_poly_12.class);
                startActivity(intent);
            }
        });
        // This entry and a later kurdi entry share a name part, but they are separate pairs with
        // no order or dependency between their screens.
        Button malzamay_kurdi_darnakawtukan_shaho_poly_12_btn = (Button) findViewById(R.id.malzamay_kurdi_darnakawtukan_shaho_poly_12);
        malzamay_kurdi_darnakawtukan_shaho_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_kurdi_darnakawtukan_shaho_poly_12.class);
                startActivity(intent);
            }
        });
        // Every block passes the same context, this activity, so each target starts in this task,
        // above this menu.
        Button malzamay_kurdi_dilman_poly_12_btn = (Button) findViewById(R.id.malzamay_kurdi_dilman_poly_12);
        malzamay_kurdi_dilman_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_kurdi_dilman_poly_12.class);
                startActivity(intent);
            }
        });
        // The lookups do not depend on one another. Reordering blocks only changes which buttons
        // are already wired when a failing block, if any, throws.
        Button malzamay_kurdi_muhsin_ali_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_kurdi_muhsin_ali_poly_12_zanisty);
        malzamay_kurdi_muhsin_ali_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_kurdi_muhsin_ali_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // The class literal and the R.id reference are separate names. Renaming the target class
        // with a refactoring tool updates this literal, but the layout id stays as it was.
        Button malzamay_kurdi_nasinawaujyakrdnawa_shaho_poly_12_btn = (Button) findViewById(R.id.malzamay_kurdi_nasinawaujyakrdnawa_shaho_poly_12);
        malzamay_kurdi_nasinawaujyakrdnawa_shaho_poly_12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_kurdi_nasinawaujyakrdnawa_shaho_poly_12.class);
                startActivity(intent);
            }
        });
        // This entry shares name parts with the first block but targets a different class. Similar
        // names never share a listener.
        Button malzamay_kurdi_rezman_u_rawanbezhi_abdulqadir_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_kurdi_rezman_u_rawanbezhi_abdulqadir_poly_12_zanisty);
        malzamay_kurdi_rezman_u_rawanbezhi_abdulqadir_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_kurdi_rezman_u_rawanbezhi_abdulqadir_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // Each onClick body is two statements with no branch. A tap can fail to start its target
        // only through an exception from the Intent or from startActivity.
        Button malzamay_kurdi_zman_u_adab_abdulqadir_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_kurdi_zman_u_adab_abdulqadir_poly_12_zanisty);
        malzamay_kurdi_zman_u_adab_abdulqadir_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_kurdi_zman_u_adab_abdulqadir_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // This id begins with malzamay_poly_12 rather than a subject name, which is why it sorts
        // between the kurdi and rezmany entries. Its class carries the same _activity suffix.
        Button malzamay_poly_12_zindawar_activity_btn = (Button) findViewById(R.id.malzamay_poly_12_zindawar_activity);
        malzamay_poly_12_zindawar_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_poly_12_zindawar_activity.class);
                startActivity(intent);
            }
        });
        // This entry uses the full _zanisty form, as do the zindawar entries after it. The suffix
        // has no effect on how the screen is launched.
        Button malzamay_rezmany_kurdi_shwan_ghazi_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_rezmany_kurdi_shwan_ghazi_poly_12_zanisty);
        malzamay_rezmany_kurdi_shwan_ghazi_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_rezmany_kurdi_shwan_ghazi_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // This starts the zindawar run, the second largest group. The 1_ta_4 part here and the
        // 1_ta_5 and 1_ta_7 parts that follow are names only, not ranges the code checks.
        Button malzamay_zindawar_bandi_1_ta_4_tawfiq_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_zindawar_bandi_1_ta_4_tawfiq_poly_12_zanisty);
        malzamay_zindawar_bandi_1_ta_4_tawfiq_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_zindawar_bandi_1_ta_4_tawfiq_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // The three bandi entries share everything before the digit after ta, so they sort 4, then
        // 5, then 7. Their on-screen order still comes from the layout.
        Button malzamay_zindawar_bandi_1_ta_5_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_zindawar_bandi_1_ta_5_poly_12_zanisty);
        malzamay_zindawar_bandi_1_ta_5_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_zindawar_bandi_1_ta_5_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // Each trip from this menu to a target and back adds one screen to the task and then
        // removes it, so repeated trips do not grow the stack.
        Button malzamay_zindawar_bandi_1_ta_7_hamza_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_zindawar_bandi_1_ta_7_hamza_poly_12_zanisty);
        malzamay_zindawar_bandi_1_ta_7_hamza_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_zindawar_bandi_1_ta_7_hamza_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // This entry and two later tomary_rachalak entries share a name part, but each still has
        // its own id and target class.
        Button malzamay_zindawar_bryar_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_zindawar_bryar_poly_12_zanisty);
        malzamay_zindawar_bryar_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_zindawar_bryar_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // A class literal does not initialise its class. The target's static initialisation, if it
        // has any, does not run during this menu's onCreate, only when the target is first used.
        Button malzamay_zindawar_grwpakany_xwen_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_zindawar_grwpakany_xwen_poly_12_zanisty);
        malzamay_zindawar_grwpakany_xwen_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_zindawar_grwpakany_xwen_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // The listener is never detached in a later callback. It lives as long as the button,
        // which goes with this activity's view hierarchy.
        Button malzamay_zindawar_koandamy_surran_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_zindawar_koandamy_surran_poly_12_zanisty);
        malzamay_zindawar_koandamy_surran_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_zindawar_koandamy_surran_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // When this target finishes, the system resumes the menu, and the user can pick another
        // entry without anything being reloaded.
        Button malzamay_zindawar_nazhad_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_zindawar_nazhad_poly_12_zanisty);
        malzamay_zindawar_nazhad_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_zindawar_nazhad_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // The zindawar entries follow the same alphabetical rule, which puts the short single-name
        // ids between the numbered bandi ids and the longer tomary ids.
        Button malzamay_zindawar_rafiq_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_zindawar_rafiq_poly_12_zanisty);
        malzamay_zindawar_rafiq_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_zindawar_rafiq_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // Wiring an entry this late in the list costs the same as wiring the first: one tree
        // lookup and one small allocation, done once per onCreate.
        Button malzamay_zindawar_salam_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_zindawar_salam_poly_12_zanisty);
        malzamay_zindawar_salam_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_zindawar_salam_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // onClick receives the tapped button, but its body never reads it. A listener shared
        // between two buttons would open the same target from both.
        Button malzamay_zindawar_shikary_pedachunaw_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_zindawar_shikary_pedachunaw_poly_12_zanisty);
        malzamay_zindawar_shikary_pedachunaw_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_zindawar_shikary_pedachunaw_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // This id and the next diverge just after rachalak_, where b sorts before l. That is why
        // the entry without la_1_lapara comes first.
        Button malzamay_zindawar_tomary_rachalak_bryar_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_zindawar_tomary_rachalak_bryar_poly_12_zanisty);
        malzamay_zindawar_tomary_rachalak_bryar_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_zindawar_tomary_rachalak_bryar_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // This second tomary_rachalak entry opens a different class from the previous one. Each
        // Intent names exactly one component, so tapping either never affects the other's screen.
        Button malzamay_zindawar_tomary_rachalak_la_1_lapara_bryar_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_zindawar_tomary_rachalak_la_1_lapara_bryar_poly_12_zanisty);
        malzamay_zindawar_tomary_rachalak_la_1_lapara_bryar_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_zindawar_tomary_rachalak_la_1_lapara_bryar_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // The zindawarzani ids sort after every zindawar_ id because the underscore comes before z
        // in character order, so they close the list.
        Button malzamay_zindawarzani_azad_rashid_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_zindawarzani_azad_rashid_poly_12_zanisty);
        malzamay_zindawarzani_azad_rashid_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_zindawarzani_azad_rashid_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
        // This is the last entry. onCreate ends right after it with no further setup, so the
        // screen is fully wired once this listener is attached.
        Button malzamay_zindawarzani_shikary_rahenan_kamaran_saadi_poly_12_zanisty_btn = (Button) findViewById(R.id.malzamay_zindawarzani_shikary_rahenan_kamaran_saadi_poly_12_zanisty);
        malzamay_zindawarzani_shikary_rahenan_kamaran_saadi_poly_12_zanisty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_12_zanisty_malzamakan_activity.this, malzamay_zindawarzani_shikary_rahenan_kamaran_saadi_poly_12_zanisty.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // The default back behaviour is replaced, not extended, because super.onBackPressed is
        // never called. With FLAG_ACTIVITY_CLEAR_TOP, if a parent instance is already in this
        // task, every activity above it is finished. Without FLAG_ACTIVITY_SINGLE_TOP, that parent
        // is itself finished and recreated rather than reused. If no parent instance is in the
        // task, a new one is simply started on top.
        startActivity(new Intent(this, poly_12_zanisty_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // finish covers the case where no parent instance sits below, because clear-top then has
        // nothing to clear. Worked path: the task holds X then this menu, back starts the parent
        // above the menu, and finish removes the menu, leaving X then the parent. Without this
        // call the menu would stay between them.
        finish();
    }
}
