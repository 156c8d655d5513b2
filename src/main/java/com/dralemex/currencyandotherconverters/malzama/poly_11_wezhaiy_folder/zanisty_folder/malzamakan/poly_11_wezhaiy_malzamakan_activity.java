/*
 * Lists booklets as buttons and opens the matching booklet screen when one is tapped. onCreate
 * looks up each button by its id and attaches a listener that starts one fixed activity with an
 * explicit Intent and no extras. The targets come from two packages: the classes imported from the
 * zanisty folder, and unimported names that resolve to this package. Back leads to the parent
 * screen with CLEAR_TOP instead of simply popping the stack.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.zanisty_folder.malzamakan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.poly_11_wezhaiy_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan.malzamay_poly_11_arabic_sirwanrahman_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan.malzamay_poly_11_english_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan.malzamay_poly_11_english_grammer_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan.malzamy_2_poly_11_arabic_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan.malzamy_poly_11_zanisty_arabic_activity;

/**
 * Holds no state of its own; every listener is an anonymous class created in onCreate, and every
 * click starts a new screen on top of this one.
 */
public class poly_11_wezhaiy_malzamakan_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below, because findViewById returns null for
        // an absent id and the setOnClickListener call that follows would then throw.
        setContentView(R.layout.poly_11_wezhaiy_malzamakan);

        // The variable names and ids do not match the targets, so go by the listeners: the
        // arabic_1 id opens malzamy_poly_11_zanisty_arabic_activity and the arabic_2 id opens
        // malzamy_2_poly_11_arabic_activity, and both are imported.
        Button arabic_8_1 = (Button) findViewById(R.id.malzamay_poly_11_arabic_1);
        Button arabic_8_2 = (Button) findViewById(R.id.malzamay_poly_11_arabic_2);
        // Its listener opens malzamay_poly_11_kurdish_activity, which is not imported and so is a
        // class of this package.
        Button kurdish_8 = (Button) findViewById(R.id.malzamay_poly_11_kurdi);
        // Despite the variable name, this button opens
        // malzamay_1_poly_11_kurdish_season_2_activity of this package; arabic_book_2 further down
        // opens its second-part counterpart.
        Button arabic_book_1 = (Button) findViewById(R.id.malzamay_1_poly_11_kurdish_season_2);



        // This button and the next open two separate English screens of this package, each chosen
        // by its id.
        Button english_book_dl_shad = (Button) findViewById(R.id.malzamay_poly_11_english_dlshad);



        Button english_book_fairuz = (Button) findViewById(R.id.malzamay_poly_11_english_fairuz);


        // These two buttons and the sirwanrahman one below open the imported zanisty screens
        // instead of classes of this package.
        Button zanist_english_book = (Button) findViewById(R.id.malzamay_poly_11_zanisty_english);



        Button zanist_english_grammer = (Button) findViewById(R.id.malzamay_poly_11_zanisty_english_grammer);


        Button zanist_arabic_siwanrahman_book = (Button) findViewById(R.id.malzamay_poly_11_zanisty_arabic_sirwanrahman);






             Button arabic_book_2 = (Button) findViewById(R.id.malzamay_2_poly_11_kurdish_season_2);


        kurdish_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An explicit Intent with no extras: the target screen decides what it shows, and
                // this list stays on the stack beneath it.
                Intent intent = new Intent(poly_11_wezhaiy_malzamakan_activity.this, malzamay_poly_11_kurdish_activity.class);
                startActivity(intent);
            }
        });

        arabic_book_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_11_wezhaiy_malzamakan_activity.this, malzamay_1_poly_11_kurdish_season_2_activity.class);
                startActivity(intent);
            }
        });
        english_book_dl_shad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_11_wezhaiy_malzamakan_activity.this, malzamay_poly_11_english_dlshad_activity.class);
                startActivity(intent);
            }
        });
        english_book_fairuz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_11_wezhaiy_malzamakan_activity.this, malzamay_poly_11_english_fairuz_activity.class);
                startActivity(intent);
            }
        });

        zanist_english_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_11_wezhaiy_malzamakan_activity.this, malzamay_poly_11_english_activity.class);
                startActivity(intent);
            }
        });
        zanist_english_grammer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_11_wezhaiy_malzamakan_activity.this, malzamay_poly_11_english_grammer_activity.class);
                startActivity(intent);
            }
        });
        zanist_arabic_siwanrahman_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_11_wezhaiy_malzamakan_activity.this, malzamay_poly_11_arabic_sirwanrahman_activity.class);
                startActivity(intent);
            }
        });


             // Wired here, well after its lookup; the lookups and listeners above can be reordered
             // freely, since none of them depends on another.
             arabic_book_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_11_wezhaiy_malzamakan_activity.this, malzamay_2_poly_11_kurdish_season_2_activity.class);
                startActivity(intent);
            }
        });
        arabic_8_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_11_wezhaiy_malzamakan_activity.this, malzamy_poly_11_zanisty_arabic_activity.class);
                startActivity(intent);
            }
        });
        arabic_8_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(poly_11_wezhaiy_malzamakan_activity.this, malzamy_2_poly_11_arabic_activity.class);
                startActivity(intent);
            }
        });


        // From here on each button is looked up and wired in one step; every target in this group
        // is an unimported name, so each resolves to this package.
        Button malzamay_poly_11_wezhaiy_kurdish_activity_btn = findViewById(R.id.malzamay_poly_11_wezhaiy_kurdish_activity);
        malzamay_poly_11_wezhaiy_kurdish_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_wezhaiy_malzamakan_activity.this, malzamay_poly_11_wezhaiy_kurdish_activity.class);
                startActivity(intent);
            }
        });

        Button malzamay_poly_11_wezhaiy_english_activity_btn = findViewById(R.id.malzamay_poly_11_wezhaiy_english_activity);
        malzamay_poly_11_wezhaiy_english_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_wezhaiy_malzamakan_activity.this, malzamay_poly_11_wezhaiy_english_activity.class);
                startActivity(intent);
            }
        });

        Button malzamy_1_poly_11_wezhaiy_arabic_activity_btn = findViewById(R.id.malzamy_1_poly_11_wezhaiy_arabic_activity);
        malzamy_1_poly_11_wezhaiy_arabic_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_wezhaiy_malzamakan_activity.this, malzamy_1_poly_11_wezhaiy_arabic_activity.class);
                startActivity(intent);
            }
        });

        Button malzamay_2_poly_11_wezhaiy_arabic_activity_btn = findViewById(R.id.malzamay_2_poly_11_wezhaiy_arabic_activity);
        malzamay_2_poly_11_wezhaiy_arabic_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_wezhaiy_malzamakan_activity.this, malzamay_2_poly_11_wezhaiy_arabic_activity.class);
                startActivity(intent);
            }
        });

        // Opens the grammar booklet screen, whose Back starts this list again with CLEAR_TOP and
        // finishes that screen.
        Button malzamy_poly_11_wezhaiy_grammer_arabic_activity_btn = findViewById(R.id.malzamy_poly_11_wezhaiy_grammer_arabic_activity);
        malzamy_poly_11_wezhaiy_grammer_arabic_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_wezhaiy_malzamakan_activity.this, malzamy_poly_11_wezhaiy_grammer_arabic_activity.class);
                startActivity(intent);
            }
        });

        // The id and the class name mention the zanisty folder, but this class is not imported, so
        // it resolves to a class of this package distinct from the imported sirwanrahman screen
        // above.
        Button malzamay_poly_11_zanisty_arabic_sirwanrahman_activity_btn = findViewById(R.id.malzamay_poly_11_zanisty_arabic_sirwanrahman_activity);
        malzamay_poly_11_zanisty_arabic_sirwanrahman_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_11_wezhaiy_malzamakan_activity.this, malzamay_poly_11_zanisty_arabic_sirwanrahman_activity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // The parent is poly_11_wezhaiy_activity, imported from the folder one level up; if it is
        // already on the stack, CLEAR_TOP drops every screen above it, and finish removes this
        // list in any case.
        Intent intent = new Intent(this, poly_11_wezhaiy_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


}
