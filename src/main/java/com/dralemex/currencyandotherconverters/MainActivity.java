package com.dralemex.currencyandotherconverters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.malzama.poly_8_folder.Main_Activity_poly_8;
import com.dralemex.currencyandotherconverters.malzama.poly_9_folder.Main_Activity_poly_9;

/**
 * The launcher: one button per grade, each opening that grade's menu.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Button poly_8_btn = findViewById(R.id.poly_8_btn);
        poly_8_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Main_Activity_poly_8.class);
                startActivity(intent);
            }
        });

        Button poly_9_btn = findViewById(R.id.poly_9_btn);
        poly_9_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Main_Activity_poly_9.class);
                startActivity(intent);
            }
        });
    }
}
