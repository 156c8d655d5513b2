package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.books.arabi;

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

/**
 * Screen for one book PDF. It can view the book online in the WebView, download it into the public
 * Documents folder, or open the saved copy in an external PDF viewer.
 */
public class kteby_11_wezhaiy_mezhu_arabic_activity extends AppCompatActivity {



	Button download_btn;

	Button view_btn_online;
	Button  open_storage;
	Button view_current_downloaded_mp3_btn;



	ProgressDialog pDialog;
	WebView webView;


	String ViewURL =  "https://drive.google.com/file/d/1Ja4mI_gvszJZcpIzJNhuR0sLGxRaO3i0/view?usp=drivesdk";
	String downloadURL =  "https://drive.google.com/uc?export=download&id=1Ja4mI_gvszJZcpIzJNhuR0sLGxRaO3i0";

	/**
	 * This holds only the file name. The download destination and file_offline both append it, so
	 * renaming it moves where both write and look.
	 */
	File file = new File("کتێبی کیمیا پۆلی 11ـی وێژەیی بەزمانی عەرەبی.pdf");

	File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);


	private final Handler handler = new Handler();

	private ProgressBar progressBar;

	private AdView adView;

	private boolean storage_opened;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_download);

		this.webView = (WebView) this.findViewById(R.id.webView);

		// Hide the status bar.
		int flags = View.SYSTEM_UI_FLAG_FULLSCREEN;
		View decorView = getWindow().getDecorView();
		decorView.setSystemUiVisibility(flags);
		// Remember that you should never show the action bar if the
		// status bar is hidden, so hide that too if necessary.
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}



		// ads start
		AudienceNetworkAds.initialize(this);
		adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

		// Find the Ad Container
		FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

// Add the ad view to your activity layout
		adContainer.addView(adView);
		adView.loadAd();


		//ads end


		progressBar = (ProgressBar) findViewById(R.id.progressbar);

		progressBar.setVisibility(ProgressBar.INVISIBLE);
		download_btn = (Button) findViewById(R.id.download_book_btn);
		view_btn_online = (Button) findViewById(R.id.view_btn);
		webView = (WebView) findViewById(R.id.webView);


		open_storage = (Button) findViewById(R.id.open_book_storage);
		view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);



		//this opens the already downloaded file
		view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				view_offline_method();

			}

		});




		//this downloads the book from google drive
		download_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// This is called on every version. The only KitKat check is around the receiver
				// registration in startDownload.
				startDownload(downloadURL);

			}

		});








		view_btn_online.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				//this code to hide past buttons

				download_btn.setVisibility(View.INVISIBLE);
				// All four buttons are hidden and nothing in this class shows them again.
				view_btn_online.setVisibility(View.INVISIBLE);
				open_storage.setVisibility(View.INVISIBLE);
				view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);





				//show a text message to let user know there thing is happen on background
				Toast.makeText(kteby_11_wezhaiy_mezhu_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

				//enable JavaScript engine on webview
				webView.getSettings().setJavaScriptEnabled(true);

				//create a progress dialog object (it is not shown)
				pDialog = new ProgressDialog(kteby_11_wezhaiy_mezhu_arabic_activity.this);;


				// to load url into our web view that created from google drive to the pdf file of book : url is stored on top on this activity
				webView.loadUrl(ViewURL);

			}

		});

		//this code hides the buttons and opens the storage screen
		open_storage.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View view) {

				//this code to hide past buttons

				download_btn.setVisibility(View.INVISIBLE);
				view_btn_online.setVisibility(View.INVISIBLE);
				open_storage.setVisibility(View.INVISIBLE);
				storage_opened = true;



				// This hides three buttons and leaves view_current_downloaded_mp3_btn visible.
				Intent i = new Intent(kteby_11_wezhaiy_mezhu_arabic_activity.this, Sd__card_mp3__Activity.class);
				startActivity(i);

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
	 * Opens the saved PDF in another app, or shows a toast when it is not on disk yet.
	 */
	public void view_offline_method() {
		File file = new File(String.valueOf(file_offline));

		// The URI is built before the existence check. The authority must match a declared
		// FileProvider whose paths include the Documents folder, or getUriForFile throws even for
		// a missing file.
		Uri uri = FileProvider.getUriForFile(kteby_11_wezhaiy_mezhu_arabic_activity.this, "goran.app.provider", file);


		if (file.exists()) {
			Intent target = new Intent(Intent.ACTION_VIEW);
			// The viewer app needs this grant to read the content URI.
			target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


			target.setDataAndType(uri, "application/pdf");
			Log.d("thread, current= ", Thread.currentThread().getName());

			try {
				// When no installed app handles PDFs, the failure is only logged and the user sees
				// nothing.
				startActivity(target);
			} catch (ActivityNotFoundException e) {
				// no app can open the pdf
				Log.d("openPdfReaderApps", e.getMessage());
			}

			progressBar.setVisibility(ProgressBar.INVISIBLE);

		} else {
			Toast.makeText(kteby_11_wezhaiy_mezhu_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
		}

	}


	//this method to download method
	//ئەم کۆدە بۆ داگرتنی فایلەکەیە سەرمۆبایلی خۆمان
	public void startDownload(String url) {

		DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// An existing copy is opened instead of downloaded again, and the request built above is
		// dropped.
		if (file_offline.exists()) {
			Toast.makeText(kteby_11_wezhaiy_mezhu_arabic_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
			view_offline_method();
		} else {


			view_btn_online.setVisibility(View.INVISIBLE);
			open_storage.setVisibility(View.INVISIBLE);
			download_btn.setVisibility(View.INVISIBLE);
			view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(ProgressBar.VISIBLE);
			//show a text message to let user know there thing is happen on background
			Toast.makeText(kteby_11_wezhaiy_mezhu_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
			request.setDescription(getString(R.string.description));
			// Both Wi-Fi and mobile data may carry the download.
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

			downloadId = downloadManager.enqueue(request);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// This registers the receiver again on each new download. The receiver checks the
				// download id in the intent, so only this download's completion broadcast opens
				// this book.
				registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			}

		}

	}


	private long downloadId = -1;

	/**
	 * Runs when DownloadManager reports a finished download. If the file is still absent,
	 * view_offline_method shows the not-found toast.
	 */
	BroadcastReceiver onComplete = new BroadcastReceiver() {

		@Override
		public void onReceive(final Context context, final Intent intent) {
			if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
				return;
			}
			Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
			progressBar.setVisibility(ProgressBar.INVISIBLE);
			view_btn_online.setVisibility(View.VISIBLE);
			open_storage.setVisibility(View.VISIBLE);
			download_btn.setVisibility(View.VISIBLE);
			view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
			view_offline_method();
		}
	};


	@Override
	public void onBackPressed() {

		// Back returns to the parent screen, clearing the screens above it, and finishes this one.
		Intent ii = new Intent(kteby_11_wezhaiy_mezhu_arabic_activity.this, kteby_11_wezhaiy_arabic_main_activity.class);
		ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(ii);
		finish();

	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
}
