/*
 * Shows a three-button menu and sends each tap to its own screen through an explicit Intent with
 * no extras, so the target class alone decides what appears. No click handler finishes this
 * activity, so it stays on the back stack beneath whatever it opens. Back is overridden: instead
 * of returning to whatever came before, it always goes to MainActivity and closes this menu.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.MainActivity;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_1_folder.books.books_Activity_main_poly_1_main;
import com.dralemex.currencyandotherconverters.malzama.poly_1_folder.mamosta.ktebakani_mamosta_poly_1_main;
import com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.poly_1_sound_files_main_activity;

/**
 * Grade 1 menu: books, teachers' books and sound files.
 */
public class Main_Activity_poly_1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the lookups below, because findViewById returns null
        // for views that do not exist yet.
        setContentView(R.layout.poly_1_activity);
        // Each id must exist in this layout and name a Button. A missing id gives null, and the
        // setOnClickListener call then throws. A view of another type fails the cast.
        final Button ktebakani = (Button) findViewById(R.id.ktebakani_poly_1_btn);
        final Button ktebakan_mamosta = (Button) findViewById(R.id.ktebakani_mamosta_poly_1_btn);
        final Button sounds = (Button) findViewById(R.id.sound_files_poly_1_btn);

        ktebakani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The outer activity is named with Main_Activity_poly_1.this because a bare this
                // inside the anonymous listener is the listener, which is not a Context.
                Intent intent = new Intent(Main_Activity_poly_1.this, books_Activity_main_poly_1_main.class);
                Main_Activity_poly_1.this.startActivity(intent);
            }
        });

        ktebakan_mamosta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Main_Activity_poly_1.this, ktebakani_mamosta_poly_1_main.class);
                Main_Activity_poly_1.this.startActivity(intent);
            }
        });

        sounds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Main_Activity_poly_1.this, poly_1_sound_files_main_activity.class);
                Main_Activity_poly_1.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed(){
        Intent intent = new Intent(this, MainActivity.class );
        // With CLEAR_TOP, if MainActivity is already in the task, every activity above it is
        // finished instead of a second copy being stacked. If it is not in the task, a new one
        // starts on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // The finish call covers the case where MainActivity was newly started, so this menu does
        // not stay behind it.
        finish();
    }
}
