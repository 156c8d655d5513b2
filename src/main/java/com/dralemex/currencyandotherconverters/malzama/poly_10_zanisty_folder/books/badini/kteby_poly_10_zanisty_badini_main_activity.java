/*
 * Menu screen whose 17 buttons each open one book screen through an explicit Intent with no
 * extras. This menu is never finished when a button is pressed, so it stays in the back stack
 * below the screen it opened. Back goes to the parent list instead of the default behaviour. The
 * two Arabic buttons open the season screens shown here, and those screens return to this menu on
 * Back with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.books.badini;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.poly_10_ktebakan_zanisty_main_activity;

public class kteby_poly_10_zanisty_badini_main_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout set here must hold all the button ids used below.
        setContentView(R.layout.kteby_poly_10_zanisty_badini_main_activity);

        // Each findViewById must find its id in the layout set above. A missing id gives null, and
        // the setOnClickListener call that follows then throws while the screen is being created.
        Button kteby_poly_10_zanisty_islamic_badini_activity = findViewById(R.id.kteby_poly_10_zanisty_islamic_badini_activity);
        kteby_poly_10_zanisty_islamic_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent carries no data, so the opened screen has to know its own book.
                Intent intent=new Intent(kteby_poly_10_zanisty_badini_main_activity.this,kteby_poly_10_zanisty_islamic_badini_activity.class);
                startActivity(intent);
            }
        });

        // Unlike most neighbours, the id and local name here lack the full prefix; the id is what
        // links this button to the layout.
        Button kteby_poly_kurdish = findViewById(R.id.kteby_poly_kurdish);
        kteby_poly_kurdish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_10_zanisty_badini_main_activity.this ,kteby_poly_10_zanisty_kurdish_badini_activity.class);
                startActivity(intent);
            }
        });

        // This id and the one below differ only by "_activity"; each is paired with its own target
        // class, so swapping them would swap the screens.
        Button kteby_poly_10_zanisty_sunrise_badini_activity = findViewById(R.id.kteby_poly_10_zanisty_sunrise_badini_activity);
        kteby_poly_10_zanisty_sunrise_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(kteby_poly_10_zanisty_badini_main_activity.this,kteby_poly_10_zanisty_sunrise_badini_activity.class);
                startActivity(intent);
            }
        });

        Button kteby_poly_10_zanisty_sunrise_activity_badini_activity = findViewById(R.id.kteby_poly_10_zanisty_sunrise_activity_badini_activity);
        kteby_poly_10_zanisty_sunrise_activity_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(kteby_poly_10_zanisty_badini_main_activity.this,kteby_poly_10_zanisty_sunrise_activity_badini_activity.class);
                startActivity(intent);
            }
        });


        // The local name drops the id's "_activity" suffix, but only the id matters for lookup.
        Button kteby_poly_birkary_badini = findViewById(R.id.kteby_poly_birkary_badini_activity);
        kteby_poly_birkary_badini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(kteby_poly_10_zanisty_badini_main_activity.this,kteby_poly_10_zanisty_birkary_badini_activity.class);
                startActivity(intent);
            }
        });

        // The local name says zindawar while the id and the target class both say fizya. Behaviour
        // follows the id, so this button opens the fizya screen.
        Button kteby_poly_zindawar_badini = findViewById(R.id.kteby_poly_10_zanisty_fizya_badini_activity);
        kteby_poly_zindawar_badini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(kteby_poly_10_zanisty_badini_main_activity.this,kteby_poly_10_zanisty_fizya_badini_activity.class);
                startActivity(intent);
            }
        });

        // A separate button from the fizya one above, with its own id and target class.
        Button kteby_poly_10_zanisty_fizya_rahenan_badini_activity = findViewById(R.id.kteby_poly_10_zanisty_fizya_rahenan_badini_activity);
        kteby_poly_10_zanisty_fizya_rahenan_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_10_zanisty_badini_main_activity.this,kteby_poly_10_zanisty_fizya_rahenan_badini_activity.class);
                startActivity(intent);
            }
        });

        // Follows the same pattern: a button with a matching id opens the class of the same name.
        Button kteby_poly_10_zanisty_kimya_badini_activity = findViewById(R.id.kteby_poly_10_zanisty_kimya_badini_activity);
        kteby_poly_10_zanisty_kimya_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(kteby_poly_10_zanisty_badini_main_activity.this,kteby_poly_10_zanisty_kimya_badini_activity.class);
                startActivity(intent);
            }
        });

        // Paired with the plain zindawar button further down; the two open different classes.
        Button kteby_poly_10_zanisty_zindawar_rahenan_badini_activity = findViewById(R.id.kteby_poly_10_zanisty_zindawar_rahenan_badini_activity);
        kteby_poly_10_zanisty_zindawar_rahenan_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(kteby_poly_10_zanisty_badini_main_activity.this,kteby_poly_10_zanisty_zindawar_rahenan_badini_activity.class);
                startActivity(intent);
            }
        });

        // Here the id puts warzish first, while the target class puts it after zanisty; both names
        // must be kept as written.
        Button kteby_warzish_poly_10_zanisty_badini_activity = findViewById(R.id.kteby_warzish_poly_10_zanisty_badini_activity);
        kteby_warzish_poly_10_zanisty_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(kteby_poly_10_zanisty_badini_main_activity.this,kteby_poly_10_zanisty_warzish_badini_activity.class);
                startActivity(intent);
            }
        });


        // The id has no season in it, yet this button opens the season 1 screen.
        Button kteby_poly_10_zanisty_arabic_badini_activity = findViewById(R.id.kteby_poly_10_zanisty_arabic_badini_activity);
        kteby_poly_10_zanisty_arabic_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(kteby_poly_10_zanisty_badini_main_activity.this,kteby_poly_10_zanisty_arabic_badini_season_1_activity.class);
                startActivity(intent);
            }
        });

        // Opens the season 2 screen; its Back handler comes back to this menu.
        Button kteby_poly_10_zanisty_arabic_season_2_badini_activity = findViewById(R.id.kteby_poly_10_zanisty_arabic_season_2_badini_activity);
        kteby_poly_10_zanisty_arabic_season_2_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(kteby_poly_10_zanisty_badini_main_activity.this,kteby_poly_10_zanisty_arabic_badini_season_2_activity.class);
                startActivity(intent);
            }
        });

        // This is the button for the plain zindawar screen; the similarly named local near the
        // fizya id opens a different screen.
        Button kteby_poly_10_zanisty_zindawar_badini_activity = findViewById(R.id.kteby_poly_10_zanisty_zindawar_badini_activity);
        kteby_poly_10_zanisty_zindawar_badini_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(kteby_poly_10_zanisty_badini_main_activity.this,kteby_poly_10_zanisty_zindawar_badini_activity.class);
                startActivity(intent);
            }
        });


        // From here on, the locals end in "_btn" to keep them apart from the class names they
        // open.
        Button kteby_poly_10_zanisty_jinosaid_badini_activity_btn = findViewById(R.id.kteby_poly_10_zanisty_jinosaid_badini_activity);
        kteby_poly_10_zanisty_jinosaid_badini_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_10_zanisty_badini_main_activity.this, kteby_poly_10_zanisty_jinosaid_badini_activity.class);
                startActivity(intent);
            }
        });

        // Opens the kimya_rahenan screen, separate from the plain kimya one above.
        Button kteby_poly_10_zanisty_kimya_rahenan_badini_activity_btn = findViewById(R.id.kteby_poly_10_zanisty_kimya_rahenan_badini_activity);
        kteby_poly_10_zanisty_kimya_rahenan_badini_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_10_zanisty_badini_main_activity.this, kteby_poly_10_zanisty_kimya_rahenan_badini_activity.class);
                startActivity(intent);
            }
        });

        // The same explicit-Intent pattern, started on top of this menu.
        Button kteby_poly_10_zanisty_komalnasi_badini_activity_btn = findViewById(R.id.kteby_poly_10_zanisty_komalnasi_badini_activity);
        kteby_poly_10_zanisty_komalnasi_badini_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_10_zanisty_badini_main_activity.this, kteby_poly_10_zanisty_komalnasi_badini_activity.class);
                startActivity(intent);
            }
        });

        // This is the last button wired in onCreate; any new button also needs a matching id in
        // the layout.
        Button kteby_poly_10_zanisty_mafi_mrov_badini_activity_btn = findViewById(R.id.kteby_poly_10_zanisty_mafi_mrov_badini_activity);
        kteby_poly_10_zanisty_mafi_mrov_badini_activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_poly_10_zanisty_badini_main_activity.this, kteby_poly_10_zanisty_mafi_mrov_badini_activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(this , poly_10_ktebakan_zanisty_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
