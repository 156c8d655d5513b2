/*
 * Shows a layout with one button that starts kteby_11_zanisty_birkary_english_activity. Back goes
 * to poly_11_ktebakan_zanisty_main_activity instead of using the default behavior.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.books.english;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.poly_11_ktebakan_zanisty_main_activity;

public class kteby_11_zanisty_english_main_activity extends AppCompatActivity {

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.kteby_11_zanisty_english_main_activity);
        // Only this button is wired. It starts the book screen without finishing this one, so this
        // screen stays on the back stack, where the book screen's CLEAR_TOP Back can reach it.
        Button MultipleChoiceButton = findViewById(R.id.kteby_11_zanisty_birkary_english);

        MultipleChoiceButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                Intent goToNextActivity = new Intent(kteby_11_zanisty_english_main_activity.this, kteby_11_zanisty_birkary_english_activity.class);
                kteby_11_zanisty_english_main_activity.this.startActivity(goToNextActivity);

            }

        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {

        // With CLEAR_TOP, any screens above an existing parent in the stack are removed. finish()
        // then closes this screen either way.
        Intent mainIntent = new Intent(kteby_11_zanisty_english_main_activity.this, poly_11_ktebakan_zanisty_main_activity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        kteby_11_zanisty_english_main_activity.this.startActivity(mainIntent);
        finish();

    }

}
