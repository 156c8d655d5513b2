/*
 * A hub screen whose three buttons each start one activity on top of it:
 * poly_11_ktebakan_wezhaiy_main_activity, poly_11_wezhaiy_malzamakan_activity and
 * ktebakany_mamosta_poly_11_wezhaiy_main. This screen is not finished when they open, and the
 * first of them sends Back here with CLEAR_TOP. Back from here goes to Main_Activity_poly_11
 * instead of using default handling.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.Main_Activity_poly_11;
import com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.mamosta.ktebakany_mamosta_poly_11_wezhaiy_main;
import com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.zanisty_folder.malzamakan.poly_11_wezhaiy_malzamakan_activity;

public class poly_11_wezhaiy_activity extends AppCompatActivity {
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.poly_11_wezhaiy_activity );
        Button ktebakan_btn = findViewById( R.id.ktebakani_poly_11_wezhaiy_btn );
        Button malzama_btn = findViewById( R.id.malzamakan_poly_11_wezhaiy_btn );
        webView = findViewById( R.id.webView );
                ktebakan_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( poly_11_wezhaiy_activity.this,poly_11_ktebakan_wezhaiy_main_activity.class );
                startActivity( intent );
            }
        });
        malzama_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( poly_11_wezhaiy_activity.this,poly_11_wezhaiy_malzamakan_activity.class );
                startActivity( intent );
            }
        });
        // Looked up after the first two listeners are set; the order does not matter, since each
        // listener only starts an activity when tapped.
        Button ktebakany_mamosta_btn = findViewById( R.id.ktebakani_mamosta_poly_11_wezhaiy_btn );
        ktebakany_mamosta_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( poly_11_wezhaiy_activity.this,ktebakany_mamosta_poly_11_wezhaiy_main.class );
                startActivity( intent );
            }
        });
    }

    /**
     * Back does not call super.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent( this, Main_Activity_poly_11.class);
        // CLEAR_TOP brings an existing Main_Activity_poly_11 forward and clears the screens above
        // it in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity( intent );
        // finish closes this screen explicitly, since the default back handling never runs.
        finish();
    }
}
