/*
 * Shows one PDF book, and the user can read it online in a WebView, save it to the public
 * Documents folder through the system DownloadManager, open a saved copy in an external PDF
 * viewer, or switch to a storage browser screen. A download runs through startDownload, which
 * records the enqueued id in downloadId and registers onComplete. When the matching completion
 * arrives, onComplete restores the buttons and hands the file to view_offline_method.
 * startDownload's destination and file_offline are both built from the same name, so the existence
 * checks test the path the download writes to.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.books.badini;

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

public class kteby_poly_5_islamic_badini_activity extends AppCompatActivity {
    WebView webView;
    ProgressDialog pDialog;
    Button download_btn;
    Button view_btn_online;

    Button open_storage;

    /**
     * Clicking it calls view_offline_method on the copy at file_offline; it is hidden during a
     * download and shown again by onComplete.
     */
    Button view_current_downloaded_mp3_btn;

    /**
     * The first link is for reading inside the WebView; the second is the direct-download link for
     * the same file and is the one passed to startDownload.
     */
    String ViewURL = "https://drive.google.com/file/d/12BcwngxnxvyIQcBcnkXkmynBNISgmXRD/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=12BcwngxnxvyIQcBcnkXkmynBNISgmXRD";




    /**
     * A bare file name with no folder, so its path string is that name alone; it names the
     * downloaded file and ends file_offline.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u067e\u0647\u200c\u0631\u0648\u0647\u200c\u0631\u062f\u0647\u200c\u064a\u0627 \u0626\u064a\u0633\u0644\u0627\u0645\u0649.pdf");

    /**
     * Concatenating a File uses its path, so if the external storage root were /storage/emulated/0
     * this would be /storage/emulated/0/Documents/ followed by the name above, matching the
     * DIRECTORY_DOCUMENTS destination in startDownload.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);



    private final Handler handler = new Handler();
    private AdView adView;

    private ProgressBar progressBar;

    /**
     * true only between the open-storage click and the next onRestart, which uses it to bring back
     * the buttons that click hid.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        //make the screen full screen
        ActionBar actionBar = getActionBar();
        //if actionbar not equal to null
        if (actionBar != null) {
            actionBar.hide();
        }

        // The SDK is initialised before the banner is built and loaded into the ad container from
        // the layout.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);


        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDownload(downloadURL);

            }
        });




        // All four buttons are hidden so the WebView shows the page unobstructed; JavaScript is
        // turned on before ViewURL loads.
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //make the download button invisible when view button is clicked


                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


                Toast.makeText(kteby_poly_5_islamic_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_5_islamic_badini_activity.this);

                webView.loadUrl(ViewURL);

            }
        });

        // Hides three buttons and records storage_opened before leaving, so onRestart can restore
        // exactly these three.
        open_storage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_5_islamic_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    } //End of On Create

    /**
     * The flag is cleared first, so a later restart that did not come from the storage screen
     * leaves the buttons alone.
     */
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
     * Opens file_offline in an external PDF viewer when it exists; otherwise only a toast says the
     * PDF is not there.
     */
    public void view_offline_method() {

        File files = new File(String.valueOf(file_offline));
        // Builds a content URI for the file through the FileProvider whose authority is given
        // here; the authority has to match a provider the app declares.
        Uri pdfURIpath = FileProvider.getUriForFile(kteby_poly_5_islamic_badini_activity.this,
                "goran.app.provider", files);

        if (files.exists()) { // Check if the file already exists.

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The viewing app needs this grant to read the content URI handed to it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(pdfURIpath, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // With no PDF viewer installed, the exception is logged and the screen stays as it is.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_5_islamic_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * If the book is already saved it is opened; otherwise url is enqueued and the buttons stay
     * hidden behind the progress bar until onComplete sees this download finish.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager = null;
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays up while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if (file_offline.exists()) { // Check if the file already exists.
            Toast.makeText(kteby_poly_5_islamic_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kteby_poly_5_islamic_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // downloadId holds the value enqueue returns, so onComplete can pick out this
            // download.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    } // End of startDownload Method

    /**
     * Begins at -1, the same fallback onComplete uses when a broadcast carries no id;
     * startDownload replaces it before the receiver is registered.
     */
    private long downloadId = -1;

    //after download complete then show progress bar invisible and call view_offline_method() method
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completions for other downloads also reach this receiver, and they return here
            // without touching the screen.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    /**
     * Back starts the book list screen as a new activity.
     */
    @Override
    public void onBackPressed() {
        // With CLEAR_TOP, anything above an existing book list activity is removed, and finish()
        // ends this one, so back goes to the list.
        Intent intent = new Intent(this, kteby_poly_5_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed first, then the activity finishes tearing down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
