/*
 * A menu screen with three buttons, each starting one book-list activity on top of this one
 * without finishing it: kteby_poly_11_wezhaiy_badini_main_activity,
 * poly_11_wezhaiy_ktebakan_sorani_activity and kteby_11_wezhaiy_arabic_main_activity. Back
 * replaces default handling with a jump to poly_11_wezhaiy_activity.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.books.arabi.kteby_11_wezhaiy_arabic_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.books.badini.kteby_poly_11_wezhaiy_badini_main_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.books.sorani.poly_11_wezhaiy_ktebakan_sorani_activity;

public class poly_11_ktebakan_wezhaiy_main_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poly_11_wezhaiy_ktebakan_main_activty);
        // Each id must exist in this layout; a missing one yields null, and the setOnClickListener
        // call below would then throw.
        Button btn_badini = findViewById( R.id.kteby_poly_11_wezhaiy_badini_main_activity );
        Button btn_arabic = findViewById( R.id.kteby_poly_11_wezhaiy_arabic_main_activity );
        Button btn_sorani = findViewById( R.id.poly_11_wezhaiy_sorani_ktebakan_main_activity );

        btn_badini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( poly_11_ktebakan_wezhaiy_main_activity.this,kteby_poly_11_wezhaiy_badini_main_activity.class );
                startActivity( intent );
            }
        });
        btn_sorani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( poly_11_ktebakan_wezhaiy_main_activity.this,poly_11_wezhaiy_ktebakan_sorani_activity.class );
                startActivity( intent );
            }
        });
        btn_arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( poly_11_ktebakan_wezhaiy_main_activity.this,kteby_11_wezhaiy_arabic_main_activity.class );
                startActivity( intent );
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent( this, poly_11_wezhaiy_activity.class);
        // CLEAR_TOP reuses an existing poly_11_wezhaiy_activity in the task and drops every screen
        // above it, this one included.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity( intent );
        // Because super.onBackPressed is skipped, finish is what removes this screen.
        finish();
    }
}
