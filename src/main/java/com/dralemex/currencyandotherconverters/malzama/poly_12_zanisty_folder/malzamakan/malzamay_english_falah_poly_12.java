/*
 * Offers one PDF study file in three ways: it can be read in place in the WebView from its online
 * view link, downloaded through DownloadManager into the public Documents folder, or handed from a
 * saved copy to an installed PDF viewer. onCreate wires the four buttons. startDownload enqueues
 * the file and registers onComplete. When the matching download id finishes, onComplete restores
 * the buttons and calls view_offline_method. The download writes to file and the existence checks
 * read file_offline, so both must name the same file. A banner ad is loaded at start and destroyed
 * with the activity.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.malzamakan;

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

public class malzamay_english_falah_poly_12 extends AppCompatActivity {

	/**
	 * ViewURL is loaded into the WebView for reading online; downloadURL carries the same file id
	 * in direct-download form and is what startDownload enqueues.
	 */
	String ViewURL = "https://drive.google.com/file/d/18AyPEAf5NDb8A1nQI5RM668kdjcxwxjb/view?usp=drivesdk";
	String downloadURL = "https://drive.google.com/uc?export=download&id=18AyPEAf5NDb8A1nQI5RM668kdjcxwxjb";

	/**
	 * A bare relative name; only its string form is used, as the download's file name and as the
	 * last part of file_offline.
	 */
	File file = new File("مەلزەمەی ئینگلیزی - م.ئازاد.pdf");
	String description = "";

    /**
     * Resolves to external storage root + "/Documents/" + name, the same place
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to, so exists() here
     * tells whether an earlier download is on disk.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+ "/Documents/"+file);

	Button download_btn, view_btn_online, open_storage;
	ProgressDialog pDialog;
	WebView webView;
	private AdView adView;
	private ProgressBar progressBar;
	private final Handler handler = new Handler();
	Button view_current_downloaded_mp3_btn;
	/**
	 * Marks that the storage screen was opened, so onRestart knows why the buttons are hidden and
	 * shows them again on return.
	 */
	private boolean storage_opened;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_download);
		webView = (WebView) findViewById(R.id.webView);

		// hide the status bar
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

		// hide header
		ActionBar mActionBar = getActionBar();
		if (mActionBar != null) { mActionBar.hide(); }
		// The ad SDK is initialised before the banner is built, added to the layout's ad container
		// and loaded.
		AudienceNetworkAds.initialize(this);
		adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

		// Find the Ad Container
		FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

		// Add the ad view to your activity layout
		adContainer.addView(adView);
		adView.loadAd();


		//progress bar
		progressBar = findViewById(R.id.progressbar);
		// Stays hidden until startDownload enqueues a file; onComplete hides it again.
		progressBar.setVisibility(View.INVISIBLE);

		download_btn = (Button) findViewById(R.id.download_book_btn);
		view_btn_online = (Button) findViewById(R.id.view_btn);
		webView = (WebView) findViewById(R.id.webView);
		open_storage = (Button) findViewById(R.id.open_book_storage);
		view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
		// Opens an already saved copy directly, skipping the download path.
		view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				view_offline_method();
			}
		});


		download_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			    // DIRECTORY_DOCUMENTS, which startDownload uses as its destination, exists only
			    // from API 19 (KITKAT), so on older devices this tap does nothing.
			    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					startDownload(downloadURL);
				}
			}
		});

		view_btn_online.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

	            // All four buttons are hidden so they do not cover the page about to load in the
	            // WebView.
	            download_btn.setVisibility(View.INVISIBLE);
				view_btn_online.setVisibility(View.INVISIBLE);
				open_storage.setVisibility(View.INVISIBLE);
				view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

				Toast.makeText(malzamay_english_falah_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
				// JavaScript is enabled only on this path, just before the view link is loaded in
				// place rather than in an external browser.
				webView.getSettings().setJavaScriptEnabled(true);
				pDialog = new ProgressDialog(malzamay_english_falah_poly_12.this);
				webView.loadUrl(ViewURL);
			}
		});

		open_storage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				download_btn.setVisibility(View.INVISIBLE);
				view_btn_online.setVisibility(View.INVISIBLE);
				open_storage.setVisibility(View.INVISIBLE);
				// The flag is set before startActivity so the later onRestart restores exactly the
				// three buttons hidden here.
				storage_opened = true;
				Intent za = new Intent(malzamay_english_falah_poly_12.this, Sd__card_mp3__Activity.class);
				startActivity(za);
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart also runs after other stops, such as returning from the PDF viewer; the flag
		// limits the restore to returns from the storage screen and is cleared so it happens once.
		if (storage_opened) {
			storage_opened = false;
			download_btn.setVisibility(View.VISIBLE);
			view_btn_online.setVisibility(View.VISIBLE);
			open_storage.setVisibility(View.VISIBLE);
		}
	}

	public void view_offline_method() {

		File file = new File(String.valueOf(file_offline));
		// The file is exposed as a content URI through FileProvider, and the read grant below lets
		// the viewer app open it without a raw file path.
		Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file);
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(path, "application/pdf");
			Log.d("thread, current= " , Thread.currentThread().getName());

			try {
				// If no installed app handles application/pdf, the exception is only logged and
				// the method carries on.
				startActivity(intent);
			}catch (ActivityNotFoundException e) {
				Log.d("openPdfReaderApps", e.getMessage());
			}
			progressBar.setVisibility(View.INVISIBLE);

		} else {

			Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
		}
	}


	public void startDownload(String downloadURL) {
		String service = Context.DOWNLOAD_SERVICE;

		DownloadManager downloadManager;
		downloadManager = (DownloadManager) getSystemService(service);
		Uri uri = Uri.parse(downloadURL);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		// The system notification stays visible after the download completes, not only while it
		// runs.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

		// An existing copy is opened instead of being fetched again, so a repeat tap does not
		// enqueue a duplicate; the request built above is then dropped.
		if (file_offline.exists()){
			Toast.makeText(malzamay_english_falah_poly_12.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
			view_offline_method();
		}else {
			// Hides the choices while the download runs.
			view_btn_online.setVisibility(View.INVISIBLE);
			open_storage.setVisibility(View.INVISIBLE);
			download_btn.setVisibility(View.INVISIBLE);
			view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);

			Toast.makeText(malzamay_english_falah_poly_12.this, R.string.please_waite , Toast.LENGTH_LONG).show();
			// The notification text comes from the description string resource.
			request.setDescription(getString(R.string.description));


			// Both Wi-Fi and mobile data are allowed, so the download can start on either network.
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

			// Saved as Documents/<name> in public external storage, matching the path held in
			// file_offline.
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
			// enqueue file
			downloadId = downloadManager.enqueue(request);
			// Registered after enqueue, so downloadId already holds this download's id before a
			// completion broadcast for it can arrive.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				registerReceiver(onComplete,
						new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			}
		}


	}

	/**
	 * Holds -1 until the first enqueue; field initialisers run before onCreate, wherever this line
	 * sits in the class.
	 */
	private long downloadId = -1;

	/**
	 * Runs when this screen's download completes. If the file is not there, view_offline_method
	 * falls back to the pdf_not_exist toast.
	 */
	BroadcastReceiver onComplete = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctxt, Intent intent) {
			// ACTION_DOWNLOAD_COMPLETE is broadcast for every finished download. For example, a
			// broadcast carrying id 12 while downloadId is 15 returns at once. A broadcast with no
			// id gives -1, which does not match once a real id is stored.
			if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
				return;
			}

			Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
			progressBar.setVisibility(View.INVISIBLE);
			view_btn_online.setVisibility(View.VISIBLE);
			open_storage.setVisibility(View.VISIBLE);
			download_btn.setVisibility(View.VISIBLE);
			view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
			// The buttons and progress bar are reset first, so the screen is usable again whether
			// or not a viewer opens.
			view_offline_method();
		}
	};

	@Override
	protected void onDestroy() {
		// Releases the banner before the activity is torn down.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
}
