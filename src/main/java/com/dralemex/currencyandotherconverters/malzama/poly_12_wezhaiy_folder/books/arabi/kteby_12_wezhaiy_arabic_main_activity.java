/*
 * Menu screen with eight buttons, each starting one book screen with a plain intent, so the chosen
 * screen is stacked above this one. Back starts poly_12_ktebakan_wezhaiy_main_activity with
 * FLAG_ACTIVITY_CLEAR_TOP and finishes this screen, and the book screens shown here return to this
 * class the same way.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.books.arabi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.poly_12_ktebakan_wezhaiy_main_activity;

public class kteby_12_wezhaiy_arabic_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain all eight button ids below: findViewById returns null for a
        // missing one, and the setOnClickListener call would then throw.
        setContentView(R.layout.kteby_12_wezhaiy_arabic_main_activity);

        // The local variable names do not describe the targets. Each button is found by its layout
        // id, and its listener below starts the screen named after the same subject as that id.
        Button createtew_info7 = (Button) findViewById(R.id.kteby_12_wezhaiy_arabic_islamic);
        Button createtew_muzic8 = (Button) findViewById(R.id.kteby_12_wezhaiy_arabic_arabic);
        Button createtew_video9 = (Button) findViewById(R.id.kteby_12_wezhaiy_birkary_arabic_activity);
        Button createtew_rast10= (Button) findViewById(R.id.kteby_12_wezhaiy_mezhu_arabic_activity);
        Button createtew_adeb11 = (Button) findViewById(R.id.kteby_12_wezhaiy_aburi_arabic_activity);
        Button createtew_mamostayi12 = (Button) findViewById(R.id.kteby_12_wezhaiy_jugrafia_arabic_activity);
        Button createtew_mabadi_falsafa13 = (Button) findViewById(R.id.kteby_12_wezhaiy_mabadi_falsafa_arabic_activity);
        Button createtew_mafi_mrov14 = (Button) findViewById(R.id.kteby_12_wezhaiy_mafi_mrov_arabic_activity);

        createtew_info7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No intent flags or extras are set, so the book screen starts above this one in
                // the same task and gets no data from here; the book screens shown hold their own
                // URLs and file names.
                Intent intent = new Intent(kteby_12_wezhaiy_arabic_main_activity.this, kteby_12_wezhaiy_islamic_arabic_activity.class);
                startActivity(intent);
            }
        });
        createtew_muzic8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens kteby_12_wezhaiy_arabic_arabic_activity, one of the download screens built
                // on the shared view_download layout.
                Intent intent = new Intent(kteby_12_wezhaiy_arabic_main_activity.this, kteby_12_wezhaiy_arabic_arabic_activity.class);
                startActivity(intent);
            }
        });
        createtew_video9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_12_wezhaiy_arabic_main_activity.this, kteby_12_wezhaiy_birkary_arabic_activity.class);
                startActivity(intent);
            }
        });
        createtew_rast10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_12_wezhaiy_arabic_main_activity.this, kteby_12_wezhaiy_mezhu_arabic_activity.class);
                startActivity(intent);
            }
        });
        createtew_adeb11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens kteby_12_wezhaiy_aburi_arabic_activity, which uses the same view_download
                // layout with its own file name and URLs.
                Intent intent = new Intent(kteby_12_wezhaiy_arabic_main_activity.this, kteby_12_wezhaiy_aburi_arabic_activity.class);
                startActivity(intent);
            }
        });
        createtew_mamostayi12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_12_wezhaiy_arabic_main_activity.this, kteby_12_wezhaiy_jugrafia_arabic_activity.class);
                startActivity(intent);
            }
        });
        createtew_mabadi_falsafa13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_12_wezhaiy_arabic_main_activity.this, kteby_12_wezhaiy_mabadi_falsafa_arabic_activity.class);
                startActivity(intent);
            }
        });
        createtew_mafi_mrov14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(kteby_12_wezhaiy_arabic_main_activity.this, kteby_12_wezhaiy_mafi_mrov_arabic_activity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * The book screens return here in the same way.
     */
    @Override
    public void onBackPressed() {
        // Only CLEAR_TOP is set, so if the parent is already in the task every screen above it is
        // removed. finish() ends this screen even when the parent was not in the task.
        startActivity(new Intent(this,poly_12_ktebakan_wezhaiy_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
