/*
 * Menu screen whose six buttons each open one book screen through a plain Intent. No state is
 * kept. The book screens stay on the back stack above this menu, and the Islamic book screen comes
 * back here through its own Back, which restarts this menu with CLEAR_TOP. Back from this menu
 * goes up to the shared book list for this level.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.books.badini;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_2_folder.poly_2_ktebakan_main_activity;

public class kteby_poly_2_badini_main_activity extends AppCompatActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kteby_poly_2_badini_main_activity);
		// Every id looked up here must exist in the layout set just above; if one is missing,
		// findViewById returns null and the setOnClickListener call that follows throws.
		final Button notification_btn = (Button) findViewById(R.id.kteby_poly_2_islamic_badini_activity);
		notification_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(kteby_poly_2_badini_main_activity.this, kteby_poly_2_islamic_badini_activity.class);
				startActivity(intent);
			}
		});
		final Button kurdish_ezmany_btn = (Button) findViewById(R.id.kteby_poly_kurdish);
		kurdish_ezmany_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(kteby_poly_2_badini_main_activity.this, kteby_poly_2_kurdish_badini_activity.class);
				startActivity(intent);
			}
		});
		// The Intent target decides which screen opens, whatever the button variable is called.
		final Button kteby_poly_2_birkary_badini_activity_btn = (Button) findViewById(R.id.kteby_poly_birkary_badini_activity);
		kteby_poly_2_birkary_badini_activity_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(kteby_poly_2_badini_main_activity.this, kteby_poly_birkary_badini_activity.class);
				startActivity(intent);
			}
		});
		final Button kteby_poly_2_zanist_badini_activity_btn = (Button) findViewById(R.id.kteby_poly_2_zanist_badini_activity);
		kteby_poly_2_zanist_badini_activity_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(kteby_poly_2_badini_main_activity.this, kteby_poly_2_zanist_badini_activity.class);
				startActivity(intent);
			}
		});
		// This button and the next one open two separate screen classes.
		final Button kteby_poly_2_sunrise_badini_activity_btn = (Button) findViewById(R.id.kteby_poly_2_sunrise_badini_activity);
		kteby_poly_2_sunrise_badini_activity_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(kteby_poly_2_badini_main_activity.this, kteby_poly_2_sunrise_badini_activity.class);
				startActivity(intent);
			}
		});
		final Button kteby_poly_2_sunrise_activity_badini_activity_btn = (Button) findViewById(R.id.kteby_poly_2_sunrise_activity_badini_activity);
		kteby_poly_2_sunrise_activity_badini_activity_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(kteby_poly_2_badini_main_activity.this, kteby_poly_2_sunrise_activity_badini_activity.class);
				startActivity(intent);
			}
		});
	}
	@Override
	public void onBackPressed() {
		// Back returns to the parent screen, clearing the screens above it, and finishes this one.
		startActivity(new Intent(kteby_poly_2_badini_main_activity.this, poly_2_ktebakan_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}
}
