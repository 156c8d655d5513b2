/*
 * Lets the user read one PDF book in three ways: as the hosted viewer page inside the embedded
 * WebView, as a download saved by DownloadManager into the public Documents folder, or as a saved
 * copy opened in an outside PDF app. onCreate wires the four buttons. startDownload enqueues the
 * request, keeps its id, and registers onComplete, which acts only on that id and then calls
 * view_offline_method. Buttons are hidden during each task and restored by onComplete, or by
 * onRestart after the storage browser when storage_opened is set.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.books.badini;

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

public class kteby_poly_2_islamic_badini_activity extends AppCompatActivity {
	
	private AdView adView;
	Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
	WebView webView;
	String ViewURL = "https://drive.google.com/file/d/1-sop8G7JkCzuADRaV52hshz5B2K4M389/view?usp=drivesdk";
	/**
	 * Direct download link to the same file id as ViewURL, passed to DownloadManager instead of
	 * the WebView.
	 */
	String downloadURL = "https://drive.google.com/uc?export=download&id=1-sop8G7JkCzuADRaV52hshz5B2K4M389";

	
	/**
	 * Only the name of this relative File is used: file + "" yields the bare name, which both
	 * file_offline and the download destination place under Documents, so they match.
	 */
	File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u067e\u0647\u200c\u0631\u0648\u0647\u200c\u0631\u062f\u0647\u200c\u064a\u0627 \u0626\u064a\u0633\u0644\u0627\u0645\u0649.pdf");
	/**
	 * Absolute path of the saved book; if it exists, the download button opens the copy instead of
	 * fetching it again.
	 */
	File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
	ProgressDialog pDialog;
	private ProgressBar progressBar;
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
		AudienceNetworkAds.initialize(this);
		adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
		FrameLayout adContainer = (FrameLayout)findViewById(R.id.ad_view_container);
		adContainer.addView(adView);
		adView.loadAd();
		progressBar = findViewById(R.id.progressbar);
		// The bar stays hidden until a download is enqueued.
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
				// Unlike the version check on the receiver registration, the download is started
				// here on every release.
				startDownload(downloadURL);
			}
		});
		view_btn_online.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				download_btn.setVisibility(View.INVISIBLE);
				view_btn_online.setVisibility(View.INVISIBLE);
				open_storage.setVisibility(View.INVISIBLE);
				view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
				Toast.makeText(kteby_poly_2_islamic_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
				// JavaScript is enabled before loadUrl so that it applies to the page being
				// loaded.
				webView.getSettings().setJavaScriptEnabled(true);
				pDialog = new ProgressDialog(kteby_poly_2_islamic_badini_activity.this);
				webView.loadUrl(ViewURL);
			}
		});
		open_storage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				download_btn.setVisibility(View.INVISIBLE);
				view_btn_online.setVisibility(View.INVISIBLE);
				open_storage.setVisibility(View.INVISIBLE);
				// Set before leaving so that onRestart brings back the three buttons hidden here;
				// view_current_downloaded_mp3_btn stays visible on this path.
				storage_opened = true;
				Intent intent = new Intent(kteby_poly_2_islamic_badini_activity.this, Sd__card_mp3__Activity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The flag limits the restore to one return from the storage browser; other restarts leave
		// the buttons alone.
		if (storage_opened) {
			storage_opened = false;
			download_btn.setVisibility(View.VISIBLE);
			view_btn_online.setVisibility(View.VISIBLE);
			open_storage.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onBackPressed() {
		// Back starts the Badini menu.
		startActivity(new Intent(this, kteby_poly_2_badini_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}
	private final Handler handler = new Handler();

	/**
	 * Id of the last enqueued download, with -1 meaning none; it is written by startDownload and
	 * read by onComplete.
	 */
	private long downloadId = -1;

	BroadcastReceiver onComplete = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Completion broadcasts arrive for every DownloadManager download, so only the stored
			// id continues; with downloadId 7, a broadcast carrying 9 is skipped.
			if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
				return;
			}
			Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
			progressBar.setVisibility(View.INVISIBLE);
			view_btn_online.setVisibility(View.VISIBLE);
			open_storage.setVisibility(View.VISIBLE);
			download_btn.setVisibility(View.VISIBLE);
			view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
			// Once the buttons are back, the new file opens straight away in a PDF app.
			view_offline_method();
		}
	};
	
	public void view_offline_method () {
		File selectedFile = new File(String.valueOf(file_offline));
		// The FileProvider content URI, together with FLAG_GRANT_READ_URI_PERMISSION, gives the
		// outside viewer temporary read access to the file.
		Uri selectedUri = FileProvider.getUriForFile(this,
				"goran.app.provider", selectedFile);
		
		if (selectedFile.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(selectedUri, "application/pdf");
			Log.d("thread, current= ", Thread.currentThread().getName());
			// When no app can show PDFs, the exception is only logged and the screen stays
			// unchanged.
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
		
		// With the file already present, no request is enqueued and the copy is opened instead.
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

			// Both Wi-Fi and mobile data are allowed for the transfer.
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, file + "");

			// enqueue returns the id that onComplete filters on, so it is stored before the
			// receiver starts listening.
			downloadId = downloadmanager.enqueue(request);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The banner is destroyed before super.onDestroy to release its resources.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
}
