/*
 * Lists twenty-three notes entries as buttons, each starting a different notes activity with an
 * explicit Intent. onCreate inflates the layout once and then binds the buttons one after another,
 * so every id used below must exist in that layout, or creation stops with a NullPointerException
 * at the first missing one. The listeners share no state; each only captures this activity as the
 * Intent's Context. Back is overridden to jump straight to Main_Activity_poly_11, clearing the
 * screens above it.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamay_poly_11_zanisty_birkary_season_2_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.Main_Activity_poly_11;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan.malzamay_1_poly_11_kurdish_season_2_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan.malzamay_1_poly_11_zanisty_sunrise_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan.malzamay_2_poly_11_kurdish_season_2_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan.malzamay_2_poly_11_zanisty_sunrise_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan.malzamay_poly_11_arabic_sirwanrahman_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan.malzamay_poly_11_english_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan.malzamay_poly_11_english_dlshad_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan.malzamay_poly_11_english_fairuz_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan.malzamay_poly_11_english_grammer_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan.malzamay_poly_11_fizya_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan.malzamay_poly_11_kimya_season_1_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan.malzamay_poly_11_zanist_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan.malzamay_poly_11_zanisty_birkary_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan.malzamay_poly_11_zanisty_birkary_season_1_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan.malzamay_poly_11_zanisty_birkary_season_2_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan.malzamay_poly_11_zanisty_zindawar_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan.malzamy_1_poly_11_zanisty_arabic_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan.malzamy_2_poly_11_arabic_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan.malzamy_2_poly_11_zanisty_arabic_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan.malzamy_3_poly_11_zanisty_arabic_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan.malzamy_poly_11_zanisty_arabic_activity;

/**
 * Menu of the zanisty study notes; each button opens one notes screen.
 */
public class poly_11_zanisty_malzamakan_activity extends AppCompatActivity {

    /**
     * Called on each creation of this activity, so after a configuration change all twenty-three
     * listeners are attached again; savedInstanceState is passed on but never read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass must run first so AppCompat's window setup precedes setContentView.
        super.onCreate(savedInstanceState);
        // The lookups below search only the hierarchy inflated here; an id that exists only in
        // some other layout still compiles, but findViewById returns null for it.
        setContentView(R.layout.poly_11_zanisty_malzamakan_activity);

        // Both kurdish_season_2 entries, numbered 1 and 2, are separate screens; their ids differ
        // only in the digit, so a swap in the layout would open the wrong one with no error.
        Button malzamay_1_poly_11_kurdish_season_2_activity_btn = findViewById(R.id.malzamay_1_poly_11_kurdish_season_2_activity);
        // Each button gets its own anonymous listener object, holding an implicit reference to
        // this activity for as long as the button holds the listener.
        malzamay_1_poly_11_kurdish_season_2_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The qualified this is needed because this alone would mean the listener, which
                // is not a Context; the class literal makes the Intent explicit.
                Intent intent = new Intent(poly_11_zanisty_malzamakan_activity.this, malzamay_1_poly_11_kurdish_season_2_activity.class);
                // Without flags, the notes screen is pushed above this menu in the same task, and
                // Back from it returns here.
                startActivity(intent);
            }
        });

        // The sunrise notes also come as numbered entries 1 and 2, each with its own id and class.
        Button malzamay_1_poly_11_zanisty_sunrise_activity_btn = findViewById(R.id.malzamay_1_poly_11_zanisty_sunrise_activity);
        malzamay_1_poly_11_zanisty_sunrise_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_zanisty_malzamakan_activity.this, malzamay_1_poly_11_zanisty_sunrise_activity.class);
                startActivity(intent);
            }
        });

        Button malzamay_2_poly_11_kurdish_season_2_activity_btn = findViewById(R.id.malzamay_2_poly_11_kurdish_season_2_activity);
        malzamay_2_poly_11_kurdish_season_2_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_zanisty_malzamakan_activity.this, malzamay_2_poly_11_kurdish_season_2_activity.class);
                startActivity(intent);
            }
        });

        // Second sunrise entry; its target class is imported from the same malzamakan package as
        // the first.
        Button malzamay_2_poly_11_zanisty_sunrise_activity_btn = findViewById(R.id.malzamay_2_poly_11_zanisty_sunrise_activity);
        malzamay_2_poly_11_zanisty_sunrise_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_zanisty_malzamakan_activity.this, malzamay_2_poly_11_zanisty_sunrise_activity.class);
                startActivity(intent);
            }
        });

        Button malzamay_poly_11_arabic_sirwanrahman_activity_btn = findViewById(R.id.malzamay_poly_11_arabic_sirwanrahman_activity);
        malzamay_poly_11_arabic_sirwanrahman_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_zanisty_malzamakan_activity.this, malzamay_poly_11_arabic_sirwanrahman_activity.class);
                startActivity(intent);
            }
        });

        // Several english entries follow, each a separate screen; the plain english one here is
        // independent of the variants after it.
        Button malzamay_poly_11_english_activity_btn = findViewById(R.id.malzamay_poly_11_english_activity);
        malzamay_poly_11_english_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_zanisty_malzamakan_activity.this, malzamay_poly_11_english_activity.class);
                startActivity(intent);
            }
        });

        Button malzamay_poly_11_english_dlshad_activity_btn = findViewById(R.id.malzamay_poly_11_english_dlshad_activity);
        malzamay_poly_11_english_dlshad_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_zanisty_malzamakan_activity.this, malzamay_poly_11_english_dlshad_activity.class);
                startActivity(intent);
            }
        });

        Button malzamay_poly_11_english_fairuz_activity_btn = findViewById(R.id.malzamay_poly_11_english_fairuz_activity);
        malzamay_poly_11_english_fairuz_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_zanisty_malzamakan_activity.this, malzamay_poly_11_english_fairuz_activity.class);
                startActivity(intent);
            }
        });

        Button malzamay_poly_11_english_grammer_activity_btn = findViewById(R.id.malzamay_poly_11_english_grammer_activity);
        malzamay_poly_11_english_grammer_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_zanisty_malzamakan_activity.this, malzamay_poly_11_english_grammer_activity.class);
                startActivity(intent);
            }
        });

        Button malzamay_poly_11_fizya_activity_btn = findViewById(R.id.malzamay_poly_11_fizya_activity);
        malzamay_poly_11_fizya_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_zanisty_malzamakan_activity.this, malzamay_poly_11_fizya_activity.class);
                startActivity(intent);
            }
        });

        // kimya_season_1 is a distinct entry from the plain kimya button near the end; each has
        // its own id and class.
        Button malzamay_poly_11_kimya_season_1_activity_btn = findViewById(R.id.malzamay_poly_11_kimya_season_1_activity);
        malzamay_poly_11_kimya_season_1_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_zanisty_malzamakan_activity.this, malzamay_poly_11_kimya_season_1_activity.class);
                startActivity(intent);
            }
        });

        // zanist and the zanisty_ entries are unrelated buttons; only the spelling in the id and
        // class tells them apart.
        Button malzamay_poly_11_zanist_activity_btn = findViewById(R.id.malzamay_poly_11_zanist_activity);
        malzamay_poly_11_zanist_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_zanisty_malzamakan_activity.this, malzamay_poly_11_zanist_activity.class);
                startActivity(intent);
            }
        });

        // Three birkary entries follow, plain, season_1 and season_2, each its own screen with its
        // own id.
        Button malzamay_poly_11_zanisty_birkary_activity_btn = findViewById(R.id.malzamay_poly_11_zanisty_birkary_activity);
        malzamay_poly_11_zanisty_birkary_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_zanisty_malzamakan_activity.this, malzamay_poly_11_zanisty_birkary_activity.class);
                startActivity(intent);
            }
        });

        Button malzamay_poly_11_zanisty_birkary_season_1_activity_btn = findViewById(R.id.malzamay_poly_11_zanisty_birkary_season_1_activity);
        malzamay_poly_11_zanisty_birkary_season_1_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_zanisty_malzamakan_activity.this, malzamay_poly_11_zanisty_birkary_season_1_activity.class);
                startActivity(intent);
            }
        });

        Button malzamay_poly_11_zanisty_birkary_season_2_activity_btn = findViewById(R.id.malzamay_poly_11_zanisty_birkary_season_2_activity);
        malzamay_poly_11_zanisty_birkary_season_2_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This target class shares its name with the last segment of this file's own
                // package; the single-type import above makes it resolve to the malzamakan class.
                Intent intent = new Intent(poly_11_zanisty_malzamakan_activity.this, malzamay_poly_11_zanisty_birkary_season_2_activity.class);
                startActivity(intent);
            }
        });

        // zindawar has one entry, bound like the others; adding another would need a new layout
        // id, class and block.
        Button malzamay_poly_11_zanisty_zindawar_activity_btn = findViewById(R.id.malzamay_poly_11_zanisty_zindawar_activity);
        malzamay_poly_11_zanisty_zindawar_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_zanisty_malzamakan_activity.this, malzamay_poly_11_zanisty_zindawar_activity.class);
                startActivity(intent);
            }
        });

        // The arabic entries spell the prefix malzamy_ rather than malzamay_ in both id and class,
        // and mix numbered and unnumbered names, so each block must be copied with its exact
        // spelling.
        Button malzamy_1_poly_11_zanisty_arabic_activity_btn = findViewById(R.id.malzamy_1_poly_11_zanisty_arabic_activity);
        malzamy_1_poly_11_zanisty_arabic_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_zanisty_malzamakan_activity.this, malzamy_1_poly_11_zanisty_arabic_activity.class);
                startActivity(intent);
            }
        });

        Button malzamy_2_poly_11_arabic_activity_btn = findViewById(R.id.malzamy_2_poly_11_arabic_activity);
        malzamy_2_poly_11_arabic_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_zanisty_malzamakan_activity.this, malzamy_2_poly_11_arabic_activity.class);
                startActivity(intent);
            }
        });

        // malzamy_2_poly_11_zanisty_arabic and malzamy_2_poly_11_arabic above are two different
        // entries despite the shared number.
        Button malzamy_2_poly_11_zanisty_arabic_activity_btn = findViewById(R.id.malzamy_2_poly_11_zanisty_arabic_activity);
        malzamy_2_poly_11_zanisty_arabic_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_zanisty_malzamakan_activity.this, malzamy_2_poly_11_zanisty_arabic_activity.class);
                startActivity(intent);
            }
        });

        Button malzamy_3_poly_11_zanisty_arabic_activity_btn = findViewById(R.id.malzamy_3_poly_11_zanisty_arabic_activity);
        malzamy_3_poly_11_zanisty_arabic_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_zanisty_malzamakan_activity.this, malzamy_3_poly_11_zanisty_arabic_activity.class);
                startActivity(intent);
            }
        });

        // The unnumbered zanisty arabic entry is separate from the numbered ones above.
        Button malzamy_poly_11_zanisty_arabic_activity_btn = findViewById(R.id.malzamy_poly_11_zanisty_arabic_activity);
        malzamy_poly_11_zanisty_arabic_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_zanisty_malzamakan_activity.this, malzamy_poly_11_zanisty_arabic_activity.class);
                startActivity(intent);
            }
        });

        // The last two buttons follow the same pattern; their position in this method has no
        // effect on where they appear, which the layout alone decides.
        Button malzamay_poly_11_kimya_activity_btn = findViewById(R.id.malzamay_poly_11_kimya_activity);
        malzamay_poly_11_kimya_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_zanisty_malzamakan_activity.this, malzamay_poly_11_kimya_activity.class);
                startActivity(intent);
            }
        });

        // Final binding; a missing id here would still abort onCreate after all earlier listeners
        // were attached.
        Button malzamay_poly_11_kurdish_activity_btn = findViewById(R.id.malzamay_poly_11_kurdish_activity);
        malzamay_poly_11_kurdish_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_zanisty_malzamakan_activity.this, malzamay_poly_11_kurdish_activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // Back targets Main_Activity_poly_11 by class, not whichever screen opened this menu.
        Intent intent = new Intent(this, Main_Activity_poly_11.class);
        // If Main_Activity_poly_11 is already in the task, CLEAR_TOP finishes every activity above
        // it, so a stack of Main_Activity_poly_11, an intermediate menu and this menu collapses to
        // just Main_Activity_poly_11; without SINGLE_TOP a standard-mode instance is finished and
        // re-created rather than reused.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // If it is not in the task, this simply pushes a new instance on top.
        startActivity(intent);
        // finish() then removes this menu in that case too, and since super.onBackPressed() is
        // never called, the default pop does not also happen.
        finish();
    }
}
