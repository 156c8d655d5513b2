/*
 * Lets the user read one PDF book in three ways: as the hosted viewer page inside the embedded
 * WebView, as a download saved by the system DownloadManager into the public Documents folder, or
 * as an already saved copy opened in an outside PDF app. onCreate wires the four buttons. The
 * download path stores the enqueued id and registers onComplete, which matches the finished
 * download against that id and then hands off to view_offline_method. Buttons are hidden while a
 * task runs and shown again when the download finishes or, through the storage_opened flag, when
 * the user returns from the storage browser.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.books.arabi;

import android.app.ActionBar;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class kteby_poly_2_zanist_rahenan_arabic_activity extends AppCompatActivity {
	private AdView adView;
	Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
	WebView webView;
	String ViewURL = "https://drive.google.com/file/d/1DTEmdFklfxefE0Sr_0A4feMilpJJbc56/view?usp=drivesdk";
	/**
	 * Direct download link to the same file id as ViewURL; it goes to DownloadManager, while
	 * ViewURL goes to the WebView.
	 */
	String downloadURL = "https://drive.google.com/uc?export=download&id=1DTEmdFklfxefE0Sr_0A4feMilpJJbc56";
	
	/**
	 * This relative File is used only for its name: file + "" gives the bare name, which both
	 * file_offline and the download destination place under Documents, so the two paths point at
	 * the same file.
	 */
	File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0631\u0627\u0647\u06ce\u0646\u0627\u0646 \u0662\u0640 \u0632\u0627\u0646\u0633\u062a.pdf");
	String description = "";
	
	/**
	 * Absolute path where the download lands; whether it exists decides if the download button
	 * fetches the book or opens the local copy.
	 */
	File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
	ProgressDialog pDialog;
	private ProgressBar progressBar;
	/**
	 * Set when the storage browser is launched so that onRestart knows to show the buttons again.
	 */
	private boolean storage_opened;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_download);
		webView = (WebView) findViewById(R.id.webView);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		ActionBar actionBar = this.getActionBar();

		if (actionBar != null) {
			actionBar.hide();
		}
		// The ad SDK is initialized before the banner is built, added to its container and loaded.
		AudienceNetworkAds.initialize(this);
		adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
		FrameLayout adContainer = (FrameLayout)findViewById(R.id.ad_view_container);
		adContainer.addView(adView);
		adView.loadAd();
		progressBar = findViewById(R.id.progressbar);
		// The bar stays hidden until startDownload enqueues a request.
		progressBar.setVisibility(View.INVISIBLE);
		download_btn = (Button) findViewById(R.id.download_book_btn);
		view_btn_online = (Button) findViewById(R.id.view_btn);
		webView = (WebView) findViewById(R.id.webView);
		open_storage = (Button) findViewById(R.id.open_book_storage);
		view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
		view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								view_offline_method();
							}
		});
		download_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The download only starts on KitKat or later; on older releases this click does
				// nothing.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					startDownload(downloadURL);
				}
			}
		});
		view_btn_online.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				download_btn.setVisibility(View.INVISIBLE);
				view_btn_online.setVisibility(View.INVISIBLE);
				open_storage.setVisibility(View.INVISIBLE);
				view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
				Toast.makeText(kteby_poly_2_zanist_rahenan_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
				// JavaScript is switched on before loadUrl so that the setting applies to this
				// page load.
				webView.getSettings().setJavaScriptEnabled(true);
				pDialog = new ProgressDialog(kteby_poly_2_zanist_rahenan_arabic_activity.this);
				webView.loadUrl(ViewURL);
			}
		});
		open_storage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				download_btn.setVisibility(View.INVISIBLE);
				view_btn_online.setVisibility(View.INVISIBLE);
				open_storage.setVisibility(View.INVISIBLE);
				// The flag is set before leaving so that onRestart can restore the three buttons
				// hidden here; the fourth button is not hidden on this path.
				storage_opened = true;
				Intent intent = new Intent(kteby_poly_2_zanist_rahenan_arabic_activity.this, Sd__card_mp3__Activity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Only a return from the storage browser restores the buttons, and clearing the flag stops
		// later restarts from doing it again.
		if (storage_opened) {
			storage_opened = false;
			download_btn.setVisibility(View.VISIBLE);
			view_btn_online.setVisibility(View.VISIBLE);
			open_storage.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onBackPressed() {
		// Back returns to the parent screen, clearing the screens above it, and finishes this one.
		startActivity(new Intent(this, kteby_poly_2_arabic_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}
	private final Handler handler = new Handler();

	/**
	 * Id of the last enqueued download, with -1 meaning none yet; startDownload writes it and
	 * onComplete compares against it.
	 */
	private long downloadId = -1;

	BroadcastReceiver onComplete = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// ACTION_DOWNLOAD_COMPLETE is broadcast for every DownloadManager download, so any
			// other id is ignored; with downloadId 42, a broadcast carrying 17 returns here.
			if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
				return;
			}
			Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
			progressBar.setVisibility(View.INVISIBLE);
			view_btn_online.setVisibility(View.VISIBLE);
			open_storage.setVisibility(View.VISIBLE);
			download_btn.setVisibility(View.VISIBLE);
			view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
			// With the UI restored, the newly saved file is opened straight away.
			view_offline_method();
		}
	};
	
	public void view_offline_method () {
		File selectedFile = new File(String.valueOf(file_offline));
		// A content URI from the FileProvider authority, together with
		// FLAG_GRANT_READ_URI_PERMISSION below, lets the viewer app read the file without direct
		// file-path access.
		Uri selectedUri = FileProvider.getUriForFile(this,
				"goran.app.provider", selectedFile);
		
		if (selectedFile.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(selectedUri, "application/pdf");
			Log.d("thread, current= ", Thread.currentThread().getName());
			// If no installed app handles PDFs, the failure is only logged and this screen stays
			// as it is.
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Log.d("openPdfReaderApps", e.getMessage());
			}
			progressBar.setVisibility(View.INVISIBLE);
		} else {
			Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
		}
	}
	
	public void startDownload(String downloadURL) {
		DownloadManager downloadmanager = (DownloadManager) getSystemService(
				Context.DOWNLOAD_SERVICE);
		
		Uri uri = Uri.parse(downloadURL);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		
		// An existing copy short-circuits the download, so the book is opened rather than fetched
		// again.
		if (file_offline.exists()) {
			Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
			view_offline_method();
		} else {
			view_btn_online.setVisibility(View.INVISIBLE);
			open_storage.setVisibility(View.INVISIBLE);
			download_btn.setVisibility(View.INVISIBLE);
			view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
			request.setDescription(getString(R.string.description));

			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
			// Documents plus the bare file name gives the same place that file_offline checks.
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, file + "");

			// The id is stored before the receiver is registered, so each completion broadcast is
			// checked against this download.
			downloadId = downloadmanager.enqueue(request);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The banner is destroyed before super.onDestroy to release the ad view.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
}
