/*
 * Offers one PDF book for online viewing in a WebView, for download through the system
 * DownloadManager into the public Documents folder, or for opening from there in an external PDF
 * app. The button handlers set up in onCreate hide the controls while a view, download or storage
 * trip is in progress; onComplete and onRestart make them visible again. downloadId ties the
 * enqueued request to its completion broadcast. view_offline_method is where the saved-file
 * button, the already-downloaded case in startDownload and a finished download all end up. Below
 * KITKAT the download button does nothing.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.books.english;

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

public class kteby_poly_7_zanist_english_activity extends AppCompatActivity {

    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;

    String ViewURL = "https://drive.google.com/file/d/1B7VyP0e-KubbvD6yWM0q4kZ4zier_BKi/view?usp=drivesdk";

    /**
     * Direct-download form of the same file id that ViewURL shows; the download button hands it to
     * DownloadManager.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1B7VyP0e-KubbvD6yWM0q4kZ4zier_BKi";
    /**
     * Only its name is used. Being relative, its toString is the bare file name, which both
     * file_offline and the download destination put under Documents.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0632\u0627\u0646\u0633\u062a \u067e\u06c6\u0644\u06cc 7 \u0648\u06d5\u0631\u0632\u06cc \u06cc\u06d5\u06a9\u06d5\u0645 \u062e\u0648\u06ce\u0646\u062f\u0646\u06cc \u0626\u0646\u06af\u0644\u06cc\u0632\u06cc.pdf");
    String description = "";
    /**
     * Same path the download request targets, so exists() here reports whether the book is already
     * saved on the device.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);


    ProgressDialog pDialog;

    private ProgressBar progressBar;
    private AdView adView;

    private final Handler handler = new Handler();

    /**
     * True only from a press of the storage button until the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        // Full screen: the status bar is hidden, and the framework action bar is hidden too when
        // one is present.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Invisible until startDownload shows it during a download.
        progressBar.setVisibility(View.INVISIBLE);


        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);


        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(view -> {

            // startDownload is reached only on KITKAT or later, where
            // Environment.DIRECTORY_DOCUMENTS, used for the destination, is available. Its own
            // version check for the receiver therefore always passes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                startDownload(downloadURL);


            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_7_zanist_english_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled just before loadUrl so the hosted viewer page can run its
                // scripts.
                webView.getSettings().setJavaScriptEnabled(true);

                // Initiating Progress Dialog
                pDialog = new ProgressDialog(kteby_poly_7_zanist_english_activity.this);

                // Loading URL
                webView.loadUrl(ViewURL);


            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before the storage screen starts, so it is already true when this activity
                // is stopped and then restarted.
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_7_zanist_english_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Example: the user opens storage and comes back. The flag is true, so it is reset and the
        // three buttons the storage click hid reappear. Returning from the PDF app instead leaves
        // the flag false and changes nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        Uri path_uri;
        String FILEPROVIDER_AUTHORITY = "goran.app.provider";
        File path = file_offline;

        // The content URI comes from the FileProvider registered under this authority; the file
        // must lie under a location that provider exposes.
        path_uri = FileProvider.getUriForFile(kteby_poly_7_zanist_english_activity.this, FILEPROVIDER_AUTHORITY, path);

        if (path.exists()) {

            Intent target = new Intent(Intent.ACTION_VIEW);
            // Lets the chosen PDF app read the content URI it is handed.
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            target.setDataAndType(path_uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // With no app registered for application/pdf, the failure is only logged.
            try {
                startActivity(target);
            } catch (ActivityNotFoundException e) {

                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Clears the progress bar left visible when this is reached from onComplete.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }


    }

    public void startDownload(String url) {
        DownloadManager dlManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri dlUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(dlUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // A saved copy is opened instead of being fetched again, and the prepared request is
        // dropped without being enqueued.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {
            // Every button is hidden so no second download or other action can start while this
            // one runs; onComplete shows them again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, "" + file);
            // onComplete compares the returned id with the broadcast's EXTRA_DOWNLOAD_ID.
            downloadId = dlManager.enqueue(request);

            // Broadcast receiver
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Written by startDownload and read by onComplete; holds the id of the latest enqueued
     * request.
     */
    private long downloadId = -1;

    /**
     * Runs on the main thread, so it can touch the progress bar directly. Each completion
     * broadcast for this screen's download hides the bar and opens the file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent arg1) {
            // A completion with any other download id returns immediately, leaving the UI as it
            // is.
            if (arg1.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // Restores all four buttons that startDownload hid, then opens the saved file.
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
    public void onBackPressed() {
        startActivity(new Intent(this, kteby_poly_7_english_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before super.onDestroy tears the activity down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
