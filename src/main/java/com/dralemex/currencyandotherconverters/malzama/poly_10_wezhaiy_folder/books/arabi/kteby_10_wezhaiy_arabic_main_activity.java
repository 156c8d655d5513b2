/*
 * Shows a menu of nine buttons, each starting one book activity in this package with a plain
 * intent and no extras. Book screens shown here, such as the Arabic and the birkary ones, download
 * and open a PDF, and their back buttons bring this menu to the front. Back from this menu goes to
 * the list activity one level up and finishes this screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.books.arabi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.poly_10_ktebakan_wezhaiy_main_activity;

public class kteby_10_wezhaiy_arabic_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This layout must hold all nine button ids looked up below. A missing id makes
        // findViewById return null, and the following setOnClickListener then throws
        // NullPointerException.
        setContentView(R.layout.kteby_10_wezhaiy_arabic_main_activity);

        Button kteby_10_wezhaiy_arabic_islamic_books_btn = findViewById(R.id.kteby_10_wezhaiy_arabic_islamic);
        kteby_10_wezhaiy_arabic_islamic_books_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A plain startActivity puts a new book screen on top of this menu on each tap. No
                // flags are set here, so returning is up to the book screen's own back handling.
                Intent intent = new Intent(kteby_10_wezhaiy_arabic_main_activity.this, kteby_10_wezhaiy_islamic_arabic_activity.class);
                startActivity(intent);
            }
        });
        Button kteby_10_wezhaiy_arabic_arabic_books_btn = findViewById(R.id.kteby_10_wezhaiy_arabic_arabic);
        kteby_10_wezhaiy_arabic_arabic_books_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the Arabic book screen. That screen's back button starts this menu again
                // and finishes.
                Intent intent = new Intent(kteby_10_wezhaiy_arabic_main_activity.this, kteby_10_wezhaiy_arabic_arabic_activity.class);
                startActivity(intent);
            }
        });
        // The remaining buttons follow the same pattern: the id comes from this layout, the target
        // class is fixed, and nothing is passed in the intent. A new book needs a button in the
        // layout and one more block like these.
        Button kteby_10_wezhaiy_ebada_irqia_arabic_activity_btn = findViewById(R.id.kteby_10_wezhaiy_ebada_irqia_arabic_activity);
        kteby_10_wezhaiy_ebada_irqia_arabic_activity_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(kteby_10_wezhaiy_arabic_main_activity.this, kteby_10_wezhaiy_ebada_irqia_arabic_activity.class);
                startActivity(intent);
            }
        });
        Button kteby_10_wezhaiy_mafi_mrov_arabic_activity_btn = findViewById(R.id.kteby_10_wezhaiy_mafi_mrov_arabic_activity);
        kteby_10_wezhaiy_mafi_mrov_arabic_activity_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(kteby_10_wezhaiy_arabic_main_activity.this, kteby_10_wezhaiy_mafi_mrov_arabic_activity.class);
                startActivity(intent);
            }
        });
        // Starts the book screen that downloads its PDF under the name held in that screen's file
        // field.
        Button kteby_10_wezhaiy_birkary_arabic_activity_btn = findViewById(R.id.kteby_10_wezhaiy_birkary_arabic_activity);
        kteby_10_wezhaiy_birkary_arabic_activity_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(kteby_10_wezhaiy_arabic_main_activity.this, kteby_10_wezhaiy_birkary_arabic_activity.class);
                startActivity(intent);
            }
        });
        Button kteby_10_wezhaiy_mezhu_arabic_activity_btn = findViewById(R.id.kteby_10_wezhaiy_mezhu_arabic_activity);
        kteby_10_wezhaiy_mezhu_arabic_activity_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(kteby_10_wezhaiy_arabic_main_activity.this, kteby_10_wezhaiy_mezhu_arabic_activity.class);
                startActivity(intent);
            }
        });
        Button kteby_10_wezhaiy_aburi_arabic_activity_btn = findViewById(R.id.kteby_10_wezhaiy_aburi_arabic_activity);
        kteby_10_wezhaiy_aburi_arabic_activity_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(kteby_10_wezhaiy_arabic_main_activity.this, kteby_10_wezhaiy_aburi_arabic_activity.class);
                startActivity(intent);
            }
        });
        Button kteby_10_wezhaiy_jugrafia_arabic_activity_btn = findViewById(R.id.kteby_10_wezhaiy_jugrafia_arabic_activity);
        kteby_10_wezhaiy_jugrafia_arabic_activity_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(kteby_10_wezhaiy_arabic_main_activity.this, kteby_10_wezhaiy_jugrafia_arabic_activity.class);
                startActivity(intent);
            }
        });
        Button kteby_10_wezhaiy_mabadi_3ilm_arabic_activity_btn = findViewById(R.id.kteby_10_wezhaiy_mabadi_3ilm_arabic_activity);
        kteby_10_wezhaiy_mabadi_3ilm_arabic_activity_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(kteby_10_wezhaiy_arabic_main_activity.this, kteby_10_wezhaiy_mabadi_3ilm_arabic_activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back starts the list activity and finishes this screen, so back presses do not pile up
     * copies of this menu in the task stack.
     */
    @Override
    public void onBackPressed() {
        // CLEAR_TOP also removes any activities stacked above the list screen, so it comes to the
        // front rather than gaining a copy, provided it is already in the task.
        startActivity(new Intent(kteby_10_wezhaiy_arabic_main_activity.this, poly_10_ktebakan_wezhaiy_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
