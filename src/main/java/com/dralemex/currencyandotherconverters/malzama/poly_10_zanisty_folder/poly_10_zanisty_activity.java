/*
 * Hub screen with three buttons that open the books menu, the malzamakan screen and the teachers'
 * books screen, each started on top of this one. Back is replaced: it starts Main_Activity_poly_10
 * with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen. The books menu's own Back comes here with
 * CLEAR_TOP, which relies on this activity staying in the stack below it.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.Main_Activity_poly_10;
import com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.malzamakan.poly_10_zanisty_malzamakan_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.mamosta.ktebakany_mamosta_poly_10_zanisty_main;

public class poly_10_zanisty_activity extends AppCompatActivity {


    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.poly_10_zanisty_activity);

        // The buttons are found by their ids, and each listener starts its target without
        // finishing this screen, so the child screens can return here.
        Button btn_kteby_poly_10_wezhaiy = findViewById(R.id.ktebakani_poly_10_zanisty_btn);
        Button btn_malzamakan_poly_10_wezhaiy = findViewById(R.id.malzamakan_poly_10_zanisty_btn);

        webView = findViewById(R.id.webView);




        btn_kteby_poly_10_wezhaiy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_10_zanisty_activity.this, poly_10_ktebakan_zanisty_main_activity.class);
                startActivity(intent);

            }
        });

        btn_malzamakan_poly_10_wezhaiy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_10_zanisty_activity.this, poly_10_zanisty_malzamakan_activity.class);
                startActivity(intent);
            }
        });


        Button btn_ktebakani_mamosta_poly_10_zanisty_main = findViewById(R.id.ktebakani_mamosta_poly_10_zanisty_btn);

        btn_ktebakani_mamosta_poly_10_zanisty_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(poly_10_zanisty_activity.this, ktebakany_mamosta_poly_10_zanisty_main.class);
                startActivity(intent);
            }
        });

    }




    /**
     * Back returns to Main_Activity_poly_10, reusing an existing instance in the task, and finishes
     * this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Main_Activity_poly_10.class);
        // CLEAR_TOP removes any screens stacked above an existing Main_Activity_poly_10 entry.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish() removes this hub even when Main_Activity_poly_10 was not already below it in
        // the stack.
        finish();
    }
}
