package com.dralemex.currencyandotherconverters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.malzama.poly_6_folder.Main_Activity_poly_6;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.Main_Activity_poly_7;

/**
 * The launcher: one button per grade, each opening that grade's menu.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Button poly_6 = findViewById(R.id.poly_6_btn);
        poly_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Main_Activity_poly_6.class);
                startActivity(intent);
            }
        });

        Button poly_7 = findViewById(R.id.poly_7_btn);
        poly_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Main_Activity_poly_7.class);
                startActivity(intent);
            }
        });
    }
}
