/*
 * Section menu with three buttons, leading to poly_10_ktebakan_wezhaiy_main_activity,
 * poly_10_wezhaiy_malzamakan_activity and ktebakany_mamosta_poly_10_wezhaiy_main. Each listener
 * starts its screen with an explicit intent and keeps this one on the back stack. Back goes up to
 * Main_Activity_poly_10.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.Main_Activity_poly_10;
import com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.malzamakan.poly_10_wezhaiy_malzamakan_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.mamosta.ktebakany_mamosta_poly_10_wezhaiy_main;

public class poly_10_wezhaiy_activity extends AppCompatActivity {

    WebView webView;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poly_10_wezhaiy_activity);

        // Calling findViewById through this is the same as calling it without this. The ids must
        // exist in the poly_10_wezhaiy_activity layout, or the listener setup below throws on
        // null.
        Button ktebakani_poly_10_wezhaiy_btn = (Button)this.findViewById(R.id.ktebakani_poly_10_wezhaiy_btn);
        Button malzamakan_poly_10_wezhaiy_btn = (Button)this.findViewById(R.id.malzamakan_poly_10_wezhaiy_btn);
        webView = (WebView)this.findViewById(R.id.webView);


        ktebakani_poly_10_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(poly_10_wezhaiy_activity.this,poly_10_ktebakan_wezhaiy_main_activity.class);
                startActivity(in);
            }
        });

        malzamakan_poly_10_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(poly_10_wezhaiy_activity.this,poly_10_wezhaiy_malzamakan_activity.class);
                startActivity(in);
            }
        });

        // This third button is looked up after the first two listeners are set. Its place in
        // onCreate does not matter as long as it comes after setContentView.
        Button ktebakani_mamosta_poly_10_wezhaiy_btn = (Button)findViewById(R.id.ktebakani_mamosta_poly_10_wezhaiy_btn);
        ktebakani_mamosta_poly_10_wezhaiy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(poly_10_wezhaiy_activity.this,ktebakany_mamosta_poly_10_wezhaiy_main.class);
                startActivity(in);
            }
        });



    }
    /**
     * Back opens Main_Activity_poly_10 as a new activity.
     */
    @Override
    public void onBackPressed() {
        Intent in = new Intent(this, Main_Activity_poly_10.class);
        // With CLEAR_TOP, an existing Main_Activity_poly_10 in this task has the activities above
        // it closed, so leaving here does not stack a second copy. finish() ends this screen
        // either way.
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        finish();
    }
}
