package com.dralemex.currencyandotherconverters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.malzama.Main_Activity_poly_10;
import com.dralemex.currencyandotherconverters.malzama.Main_Activity_poly_11;

/**
 * The launcher: one button per grade, each opening that grade's menu.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Button poly_10_btn = findViewById(R.id.poly_10_btn);
        poly_10_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Main_Activity_poly_10.class);
                startActivity(intent);
            }
        });

        Button poly_11_btn = findViewById(R.id.poly_11_btn);
        poly_11_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Main_Activity_poly_11.class);
                startActivity(intent);
            }
        });
    }
}
