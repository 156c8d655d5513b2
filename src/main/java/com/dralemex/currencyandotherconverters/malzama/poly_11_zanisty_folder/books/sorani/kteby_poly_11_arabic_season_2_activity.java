/*
 * Shows one PDF book screen where the book can be read online in a WebView, downloaded into the
 * shared Documents folder with DownloadManager, opened from the local copy in an external PDF
 * viewer, or left for the storage list screen. onCreate wires the four buttons. The download
 * button goes through startDownload, which either opens an existing copy or enqueues a request and
 * registers onComplete. The existing-copy branch and onComplete both end in view_offline_method,
 * so file_offline must match the download destination. Button visibility is the state these paths
 * share: each action hides the buttons, and download completion or onRestart shows them again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.books.sorani;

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

public class kteby_poly_11_arabic_season_2_activity extends AppCompatActivity {
	ProgressDialog pDialog;
	WebView webView;
	private AdView adView;
	/**
	 * Both addresses carry the same file id: ViewURL is loaded into the WebView by the online-view
	 * button, and downloadURL is the direct address handed to DownloadManager.
	 */
	String ViewURL = "https://drive.google.com/file/d/1dM8jBsFymjsY__j4AcD0Nx8WxaKrlOOC/view?usp=sharing";
	String downloadURL =
			"https://drive.google.com/uc?export=download&id=1dM8jBsFymjsY__j4AcD0Nx8WxaKrlOOC";

	/**
	 * A relative File used only for its name, because String.valueOf(file) and string
	 * concatenation yield just the name. That name sets both the download destination and the
	 * local path checked later.
	 */
	File file = new File("کتێبی عەرەبی پۆلی ١١ جزء الثاني.pdf");
	String description = "";
	/**
	 * Built once when the activity is constructed. With an external storage root of /sdcard it is
	 * /sdcard/Documents/ plus the name, the folder
	 * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to, so the exists checks
	 * find the downloaded copy.
	 */
	File file_offline =
			new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
	private ProgressBar progressBar;
	
	
	private final Handler handler = new Handler();
	Button download_btn;
	Button view_btn_online;
	Button open_storage;
	Button view_current_downloaded_mp3_btn;
	
	/**
	 * Holds -1 until the first enqueue, and each later enqueue overwrites it, so only the latest
	 * request is matched on completion.
	 */
	private long downloadId = -1;

	/**
	 * Receives every download-complete broadcast on the system and returns early when the id
	 * belongs to another download. On a match it hides the progress bar, shows all four buttons
	 * and opens the new file.
	 */
	BroadcastReceiver onComplete = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctxt, Intent intent) {
			if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
				return;
			}
			Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
			progressBar.setVisibility(View.INVISIBLE);
			view_btn_online.setVisibility(View.VISIBLE);
			open_storage.setVisibility(View.VISIBLE);
			download_btn.setVisibility(View.VISIBLE);
			view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
			view_offline_method();
		}
	};

	/**
	 * Set only by the storage button, so onRestart restores the buttons after a return from that
	 * screen and leaves them alone on other restarts.
	 */
	private boolean storage_opened;

	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_download);
		
		webView = (WebView) findViewById(R.id.webView);
		
		// Hides the status bar, and hiding the action bar next leaves the layout the full screen
		// height.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
		// The ad SDK is initialized before the banner is built and loaded, and the placement id
		// comes from a string resource.
		AudienceNetworkAds.initialize(this);
		adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
		
		// Find the Ad Container
		FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
		
		// Add the ad view to your activity layout
		adContainer.addView(adView);
		adView.loadAd();
		progressBar = findViewById(R.id.progressbar);
		// Stays hidden except while a download is running.
		progressBar.setVisibility(View.INVISIBLE);
		
		
		download_btn = findViewById(R.id.download_book_btn);
		view_btn_online = findViewById(R.id.view_btn);
		webView = findViewById(R.id.webView);
		open_storage = findViewById(R.id.open_book_storage);
		view_current_downloaded_mp3_btn =
				findViewById(R.id.view_current_downloaded_mp3_btn);
				view_current_downloaded_mp3_btn.setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								view_offline_method();
							}
						});
			
							download_btn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// startDownload is reached only on API 19 and above, so on
									// older versions this click does nothing.
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
										startDownload(downloadURL);
									}
								}
							});
			
							view_btn_online.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									download_btn.setVisibility(View.INVISIBLE);
									view_btn_online.setVisibility(View.INVISIBLE);
									open_storage.setVisibility(View.INVISIBLE);
									view_current_downloaded_mp3_btn.setVisibility(
											View.INVISIBLE);
					
									Toast.makeText(kteby_poly_11_arabic_season_2_activity.this,
											R.string.please_waite, Toast.LENGTH_SHORT).show();
					
									// JavaScript is switched on before loadUrl so the page's
									// scripts run from its first load.
									webView.getSettings().setJavaScriptEnabled(true);
									pDialog = new ProgressDialog(kteby_poly_11_arabic_season_2_activity.this);
									webView.loadUrl(ViewURL);
					
								}
							});
			
							open_storage.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									download_btn.setVisibility(View.INVISIBLE);
									view_btn_online.setVisibility(View.INVISIBLE);
									open_storage.setVisibility(View.INVISIBLE);
									// Recorded so onRestart can show the three hidden buttons
									// again when the storage list closes.
									storage_opened = true;
					
									Intent MP3List = new Intent(kteby_poly_11_arabic_season_2_activity.this, Sd__card_mp3__Activity.class);
									startActivity(MP3List);
								}
							});
			
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (storage_opened) {
			// The flag is cleared first, so a later restart without a storage visit leaves
			// visibility as it is.
			storage_opened = false;
			download_btn.setVisibility(View.VISIBLE);
			view_btn_online.setVisibility(View.VISIBLE);
			open_storage.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * Opens file_offline in whichever app handles application/pdf. It uses a FileProvider content
	 * URI and a read grant, because newer Android versions refuse to pass plain file paths to
	 * other apps. A missing viewer is only logged, and a missing file gives a toast.
	 */
	public void view_offline_method() {
		File file_local = new File(String.valueOf(file_offline));
		Uri path;
		
		path = FileProvider.getUriForFile(this,
				"goran.app.provider", file_local);
		if (file_local.exists()) {
			
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			
			intent.setDataAndType(path, "application/pdf");
			
			Log.d("thread, current= ", Thread.currentThread().getName());
			
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Log.d("openPdfReaderApps", e.getMessage());
			}
			progressBar.setVisibility(View.INVISIBLE);
			
		}
		else{
			Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
		}
	
	}
			
	/**
	 * An existing copy is opened instead of being fetched again. Otherwise the buttons are hidden
	 * and the progress bar shown, and a request is enqueued with a completion notification, Wi-Fi
	 * or mobile data allowed, and the same Documents name that file_offline expects.
	 */
	public void startDownload(String url) {
		DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		if (file_offline.exists()) {
			Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
			view_offline_method();
		}
		else {
			
			view_btn_online.setVisibility(View.INVISIBLE);
			open_storage.setVisibility(View.INVISIBLE);
			download_btn.setVisibility(View.INVISIBLE);
			view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			Toast.makeText(kteby_poly_11_arabic_season_2_activity.this,
					R.string.please_waite, Toast.LENGTH_LONG).show();
			
			request.setDescription(getString(R.string.description));
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
			// The id is stored before the receiver is registered, so the first completion
			// broadcast is compared against this request.
			downloadId = manager.enqueue(request);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				
				// The version check always passes here, because the only caller shown already
				// requires KitKat.
				registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
				
			}
		}
		
	}
	
	/**
	 * Back returns to the parent screen, clearing the screens above it, and finishes this one.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(kteby_poly_11_arabic_season_2_activity.this, poly_11_zanisty_ktebakan_sorani_activity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

		@Override
		protected void onDestroy() {
			// The banner is destroyed before the superclass teardown so the ad view goes away with
			// the activity.
			if (adView != null) {
				adView.destroy();
			}
			super.onDestroy();
		}
}
