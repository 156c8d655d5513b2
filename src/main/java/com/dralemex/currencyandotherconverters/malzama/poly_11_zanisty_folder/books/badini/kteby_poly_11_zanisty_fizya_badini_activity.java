/*
 * Presents one downloadable PDF book with four buttons: online viewing in a WebView, download
 * through DownloadManager, opening a saved copy in an outside PDF app, and a link to the storage
 * screen. The download destination and the offline lookup share the path in file_offline, so
 * startDownload opens an existing copy instead of downloading again. enqueue's id is saved in
 * downloadId, and the completion receiver ignores broadcasts for any other id. On a match it shows
 * the buttons and opens the PDF. The storage_opened flag ties the storage button to onRestart so
 * the hidden buttons return afterwards. Here a download starts only on KitKat or newer.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.books.badini;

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

public class kteby_poly_11_zanisty_fizya_badini_activity extends AppCompatActivity {
	WebView webView;
	Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
	/**
	 * Online viewer page; downloadURL names the same file id for a direct download, so both
	 * strings must be kept in step.
	 */
	String ViewURL = "https://drive.google.com/file/d/19WaqKzfx6HSON1RmgE2ZRbfN-Fm5ZF4z/view?usp=drivesdk";
	String downloadURL = "https://drive.google.com/uc?export=download&id=19WaqKzfx6HSON1RmgE2ZRbfN-Fm5ZF4z";
	ProgressDialog pDialog;
	/**
	 * Used only for its name: the same string becomes the DownloadManager destination name and the
	 * tail of file_offline.
	 */
	File file = new File("کتێبا فیزیا.pdf");
	String description="";
	/**
	 * Location in the public Documents folder where the download lands; checking it lets the
	 * screen choose between opening and downloading.
	 */
	File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
	private final Handler handler = new Handler();
	private ProgressBar progressBar;
	private AdView adView;
	/**
	 * Lets onRestart tell a return from the storage screen apart from other restarts, so the
	 * buttons are shown again only after that one.
	 */
	private boolean storage_opened;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_download);
		webView = (WebView) findViewById(R.id.webView);
		View decorView = getWindow().getDecorView();
		// Fullscreen flag hides the status bar; the action bar follows when one is present.
		int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
		decorView.setSystemUiVisibility(uiOptions);
		ActionBar actionBar=getActionBar();
		if(actionBar != null){
			actionBar.hide();
		}
		AudienceNetworkAds.initialize(this);
		// Banner built with the resource ad id, placed in its container and loaded at once.
		adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
		FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
		adContainer.addView(adView);
		adView.loadAd();
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		// Hidden until a download starts.
		progressBar.setVisibility(View.INVISIBLE);
		download_btn = (Button) findViewById(R.id.download_book_btn);
		view_btn_online = (Button) findViewById(R.id.view_btn);
		webView = (WebView) findViewById(R.id.webView);
		open_storage = (Button) findViewById(R.id.open_book_storage);
		view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
		// Opens an already downloaded PDF, or shows a toast saying it does not exist.
		view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				view_offline_method();
			}
		});
		download_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On versions older than KitKat the click does nothing, so no download is ever
				// queued there.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					startDownload(downloadURL);
				}
			}
		});
		view_btn_online.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Clears all buttons off the WebView; nothing on this path restores them.
				download_btn.setVisibility(View.INVISIBLE);
				view_btn_online.setVisibility(View.INVISIBLE);
				open_storage.setVisibility(View.INVISIBLE);
				view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
				Toast.makeText(kteby_poly_11_zanisty_fizya_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
				// JavaScript is enabled before loadUrl so it applies to this page load.
				webView.getSettings().setJavaScriptEnabled(true);
				pDialog = new ProgressDialog(kteby_poly_11_zanisty_fizya_badini_activity.this);
				webView.loadUrl(ViewURL);
			}
		});
		open_storage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Leaves the fourth button as it is, so onRestart only needs to restore these
				// three.
				download_btn.setVisibility(View.INVISIBLE);
				view_btn_online.setVisibility(View.INVISIBLE);
				open_storage.setVisibility(View.INVISIBLE);
				storage_opened = true;
				Intent intent=new Intent(kteby_poly_11_zanisty_fizya_badini_activity.this,Sd__card_mp3__Activity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (storage_opened) {
			storage_opened = false;
			download_btn.setVisibility(View.VISIBLE);
			view_btn_online.setVisibility(View.VISIBLE);
			open_storage.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Wraps file_offline in a FileProvider content URI and grants read permission for the outside
	 * PDF viewer. If no viewer app exists, the error is logged and nothing else happens.
	 */
	public void view_offline_method(){
		File file=new File(String.valueOf(file_offline));
		Uri uri = FileProvider.getUriForFile(kteby_poly_11_zanisty_fizya_badini_activity.this, "goran.app.provider", file);
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(uri, "application/pdf");
			Log.d("thread, current= ", Thread.currentThread().getName());
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Log.d("openPdfReaderApps", e.getMessage());
			}
			// Ensures the progress bar is hidden when this runs after a finished download.
			progressBar.setVisibility(View.INVISIBLE);
		}else
			Toast.makeText(kteby_poly_11_zanisty_fizya_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
	}
	public void startDownload(String url) {
		DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// Opens the saved copy rather than enqueueing a duplicate when the file is already in
		// place.
		if(file_offline.exists()){
			Toast.makeText(kteby_poly_11_zanisty_fizya_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
			view_offline_method();
		} else {
			// Buttons are hidden until onComplete receives this download's broadcast.
			view_btn_online.setVisibility(View.INVISIBLE);
			open_storage.setVisibility(View.INVISIBLE);
			download_btn.setVisibility(View.INVISIBLE);
			view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
			//visibility download progressbar
			progressBar.setVisibility(View.VISIBLE);
			Toast.makeText(kteby_poly_11_zanisty_fizya_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
			request.setDescription(getString(R.string.description));
			// Mobile data and Wi-Fi are both allowed.
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
			// enqueue file
			downloadId = downloadManager.enqueue(request);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// Registered after enqueue has stored the id that onComplete checks against.
				registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			}
		}
	}

	/**
	 * Holds -1 until the first enqueue; the receiver does not exist before then, so this value is
	 * never compared.
	 */
	private long downloadId = -1;

	/**
	 * Runs when the download with the id from enqueue completes, then tries to open the file.
	 */
	BroadcastReceiver onComplete = new BroadcastReceiver() {
		public void onReceive(Context ctxt, Intent intent) {
				if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
					return;
				}
				Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
			// Shows again all four buttons hidden by startDownload, then opens the downloaded PDF.
			progressBar.setVisibility(View.INVISIBLE);
			view_btn_online.setVisibility(View.VISIBLE);
			open_storage.setVisibility(View.VISIBLE);
			download_btn.setVisibility(View.VISIBLE);
			view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
			view_offline_method();
		}
	};

	/**
	 * Back returns to the parent screen, clearing the screens above it, and finishes this one.
	 */
	@Override
	public void onBackPressed()
	{
		Intent intent=new Intent(kteby_poly_11_zanisty_fizya_badini_activity.this,kteby_poly_11_zanisty_badini_main_activity.class);
		// CLEAR_TOP returns to an existing parent screen and drops the screens stacked above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Tears down the ad banner first, then lets the activity finish its own destruction.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
}
