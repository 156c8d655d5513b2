package com.dralemex.currencyandotherconverters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.Main_Activity_poly_4;
import com.dralemex.currencyandotherconverters.malzama.poly_5_folder.Main_Activity_poly_5;

/**
 * The launcher: one button per grade, each opening that grade's menu.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Button poly_4 = findViewById(R.id.poly_4_btn);
        poly_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Main_Activity_poly_4.class);
                startActivity(intent);
            }
        });

        Button poly_5 = findViewById(R.id.poly_5_btn);
        poly_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Main_Activity_poly_5.class);
                startActivity(intent);
            }
        });
    }
}
