package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.books.arabi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.poly_10_ktebakan_zanisty_main_activity;

/**
 * List of book activities in this package. Each button opens one of them.
 */
public class kteby_10_zanisty_arabic_main_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // Every button id below must exist in this layout. findViewById returns null otherwise,
        // and setOnClickListener then throws.
        setContentView( R.layout.kteby_10_zanisty_arabic_main_activity);


 ////////////////////////////////////////////////////////////// button_1 //////////////////////////////////////////////////////////////
         Button    kteby_10_zanisty_arabic_islamic = (Button)findViewById( R.id.kteby_10_zanisty_arabic_islamic) ;
         //W .. when we click on button goTo the each activity by using intent method
         kteby_10_zanisty_arabic_islamic.setOnClickListener( new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Each listener creates a new Intent and a new activity instance on every tap.
                 // Tapping twice pushes two screens.
                 Intent to_11_class_islamic_main_activitiy = new Intent( kteby_10_zanisty_arabic_main_activity.this , kteby_10_zanisty_islamic_arabic_activity.class );
                 startActivity(to_11_class_islamic_main_activitiy);
             }
         } );


         ////////////////////////////////////////////////////////////// button_2 //////////////////////////////////////////////////////////////
         Button    kteby_10_zanisty_arabic_arabic = (Button)findViewById( R.id.kteby_10_zanisty_arabic_arabic) ;
         //W .. when we click on button goTo the each activity by using intent method
         kteby_10_zanisty_arabic_arabic.setOnClickListener( new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // kteby_10_zanisty_arabic_arabic_activity starts this list again on back press
                 // and finishes, so going back and forth adds no instances to the task.
                 Intent to_11_class_arabic_main_activitiy = new Intent( kteby_10_zanisty_arabic_main_activity.this , kteby_10_zanisty_arabic_arabic_activity.class );
                 startActivity(to_11_class_arabic_main_activitiy);
             }
         } );


         ///////////////////////////////////////////////////////////////// button_3 /////////////////////////////////////////////////////////////////
         Button    kteby_10_zanisty_ebada_irqia_arabic_activity = (Button)findViewById( R.id.kteby_10_zanisty_ebada_irqia_arabic_activity) ;
         //W .. when we click on button goTo the each activity by using intent method
         kteby_10_zanisty_ebada_irqia_arabic_activity.setOnClickListener( new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The class named here must exist in this package and be declared in the
                 // manifest, or startActivity throws ActivityNotFoundException.
                 Intent to_11_class_biology_arabic_activity = new Intent( kteby_10_zanisty_arabic_main_activity.this , kteby_10_zanisty_ebada_irqia_arabic_activity.class );
                 startActivity(to_11_class_biology_arabic_activity);
             }
         } );



         ////////////////////////////////////////////////////////////// button_4 //////////////////////////////////////////////////////////////
         Button    kteby_10_zanisty_mafi_mrov_arabic_activity = (Button)findViewById( R.id.kteby_10_zanisty_mafi_mrov_arabic_activity) ;
         //W .. when we click on button goTo the each activity by using intent method
         kteby_10_zanisty_mafi_mrov_arabic_activity.setOnClickListener( new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Intent to_11_class_mafi_mrov_arabic_activity = new Intent( kteby_10_zanisty_arabic_main_activity.this , kteby_10_zanisty_mafi_mrov_arabic_activity.class );
                 startActivity(to_11_class_mafi_mrov_arabic_activity);
             }
         } );



         ////////////////////////////////////////////////////////////// button_5 //////////////////////////////////////////////////////////////
         Button    kteby_10_zanisty_zindawar_arabic_activity = (Button)findViewById( R.id.kteby_10_zanisty_zindawar_arabic_activity) ;
         //W .. when we click on button goTo the each activity by using intent method
         kteby_10_zanisty_zindawar_arabic_activity.setOnClickListener( new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Intent to_11_class_zindawar_arabic_activity = new Intent( kteby_10_zanisty_arabic_main_activity.this , kteby_10_zanisty_zindawar_arabic_activity.class );
                 startActivity(to_11_class_zindawar_arabic_activity);
             }
         } );



         ////////////////////////////////////////////////////////////// button_6 //////////////////////////////////////////////////////////////
         Button    kteby_10_zanisty_fizya_arabic_activity = (Button)findViewById( R.id.kteby_10_zanisty_fizya_arabic_activity) ;
         //W .. when we click on button goTo the each activity by using intent method
         kteby_10_zanisty_fizya_arabic_activity.setOnClickListener( new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Intent to_11_class_fizya_arabic_activity = new Intent( kteby_10_zanisty_arabic_main_activity.this , kteby_10_zanisty_fizya_arabic_activity.class );
                 startActivity(to_11_class_fizya_arabic_activity);
             }
         } );



         ////////////////////////////////////////////////////////////// button_7 //////////////////////////////////////////////////////////////
         Button    kteby_10_zanisty_birkary_arabic_activity = (Button)findViewById( R.id.kteby_10_zanisty_birkary_arabic_activity) ;
         //W .. when we click on button goTo the each activity by using intent method
         kteby_10_zanisty_birkary_arabic_activity.setOnClickListener( new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Intent to_11_class_computer_arabic_activity = new Intent( kteby_10_zanisty_arabic_main_activity.this , kteby_10_zanisty_birkary_arabic_activity.class );
                 startActivity(to_11_class_computer_arabic_activity);
             }
         } );



         ////////////////////////////////////////////////////////////// button_8 //////////////////////////////////////////////////////////////
         Button    kteby_10_zanisty_kimya_arabic_activity = (Button)findViewById( R.id.kteby_10_zanisty_kimya_arabic_activity) ;
         //W .. when we click on button goTo the each activity by using intent method
         kteby_10_zanisty_kimya_arabic_activity.setOnClickListener( new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Intent to_11_class_kimya_arabic_main_activitiy = new Intent( kteby_10_zanisty_arabic_main_activity.this , kteby_10_zanisty_kimya_arabic_activity.class );
                 startActivity(to_11_class_kimya_arabic_main_activitiy);
             }
         } );

     }

    // back press returns to the grade 10 science books list
    public void onBackPressed() {

        // Back never simply closes this list.
        Intent intent = new Intent( this , poly_10_ktebakan_zanisty_main_activity.class );
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity( intent );
        finish();
    }

}
