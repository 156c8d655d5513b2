/*
 * Menu for this level's English books. Each of its two buttons starts one book's download-and-view
 * activity, and Back returns to the level's books menu.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.books.english;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_3_folder.poly_3_ktebakan_main_activity;

public class kteby_poly_3_english_main_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kteby_poly_3_english_main_activity);
        // Each button starts a new instance of its book activity on top of this menu; that
        // activity's Back brings the user here again.
        Button btn1=findViewById(R.id.kteby_poly_3_birkary_english);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(kteby_poly_3_english_main_activity.this,kteby_poly_3_birkary_english_activity.class);
                startActivity(intent);
            }
        });
        Button btn2=findViewById(R.id.kteby_poly_3_zanist_english);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(kteby_poly_3_english_main_activity.this,kteby_poly_3_zanist_english_activity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * CLEAR_TOP brings back an existing books-menu instance and drops the screens above it, and
     * finish closes this menu as well.
     */
    @Override
    public void onBackPressed(){
        startActivity(new Intent(kteby_poly_3_english_main_activity.this, poly_3_ktebakan_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}//end class...
