/*
 * Lets the user get one PDF book three ways. It can show the book's view link in the layout's
 * WebView, queue the download link with the system DownloadManager into the public Documents
 * folder, or open a saved copy in an outside PDF viewer through a FileProvider URI. startDownload
 * and the onComplete receiver share downloadId, so only the completion broadcast for the download
 * this screen queued brings back the buttons and opens the file. The storage button sets
 * storage_opened, and onRestart then shows the buttons it hid. Back returns to the books menu in
 * this package.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.books.arabi;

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

public class kteby_10_wezhaiy_arabic_arabic_activity extends AppCompatActivity {

    /**
     * ViewURL is only loaded into the WebView, while downloadURL is only handed to startDownload.
     */
    String ViewURL = "https://drive.google.com/file/d/1IIllS1sNc0oPR6x-j3dJqcjgszDvmg7o/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1IIllS1sNc0oPR6x-j3dJqcjgszDvmg7o";
    /**
     * Holds a bare file name, not a path. It serves both as the DownloadManager destination name
     * under Documents and as the tail of file_offline, so renaming it changes where an earlier
     * download is looked for.
     */
    File file = new File("کتێبی عەرەبی پۆلی 10ـی وێژەیی بەزمانی عەرەبی.pdf");
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    String description = "";
    private ProgressBar progressBar;
    /**
     * The external storage root plus "/Documents/" plus the name is the same place that
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, file) writes to. That match is what
     * lets the exists() checks find a finished download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private AdView adView;

    WebView webView;
    ProgressDialog pDialog;

    /**
     * Set only by the storage button and cleared in onRestart, so the buttons are restored once
     * per trip to the storage screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        {
            // The fullscreen flag hides the status bar. getActionBar returns the framework action
            // bar, which can be null under an AppCompat theme, hence the null check.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        //-----Begin---Facebook_Banner_Ad------------------------------
        {
            // Initialize the Audience Network SDK
            AudienceNetworkAds.initialize(this);
            // The ad unit id comes from a string resource. adView is kept in a field so that
            // onDestroy can release it.
            adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
            // Find the Ad Container
            FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
            // Add the ad view to your activity layout
            adContainer.addView(adView);
            adView.loadAd();
        }
        //-----end---Facebook_Banner_Ad------------------------------

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The progress bar stays hidden until startDownload queues a download.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the saved PDF directly. If it has not been downloaded yet, view_offline_method
        // shows the not-exist toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                {
                    view_offline_method();
                }
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Below KITKAT this click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Online viewing hides all four buttons and loads ViewURL into the WebView with
                // JavaScript on. Nothing in this click makes the buttons visible again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_10_wezhaiy_arabic_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_10_wezhaiy_arabic_arabic_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        // Hides three buttons and records the trip in storage_opened before starting the other
        // activity. view_current_downloaded_mp3_btn is left as it is here.
        open_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_10_wezhaiy_arabic_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when this activity comes back from being stopped. Only the three buttons
        // hidden by the storage click are made visible again.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        File pdf_file = new File(String.valueOf(file_offline));
        // getUriForFile needs this authority to match a provider declared for the app, with the
        // path inside that provider's configured paths. Otherwise it throws
        // IllegalArgumentException, and it runs before the exists() check.
        Uri fileUri = FileProvider.getUriForFile(kteby_10_wezhaiy_arabic_arabic_activity.this, "goran.app.provider", pdf_file);
        if (pdf_file.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the viewer app open the content URI without storage permission
            // of its own.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(fileUri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no app handles application/pdf, the exception is only logged and the user sees no
            // message.
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hiding the progress bar matters on the download-complete path, which reaches here
            // from onComplete.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_10_wezhaiy_arabic_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String url) {
        // The request is built on both paths but only enqueued when the file is missing.
        DownloadManager downloadmanager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing file means no new download, and the saved copy is opened instead.
        if (file_offline.exists()) {
            Toast.makeText(kteby_10_wezhaiy_arabic_arabic_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_10_wezhaiy_arabic_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The bitmask allows both Wi-Fi and mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns the id that onComplete compares against. A second download replaces
            // the stored id.
            downloadId = downloadmanager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered each time a download is queued, and only on KITKAT or
                // later.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until the first enqueue. Since the receiver is registered only after enqueue, it
     * always compares against a real id.
     */
    private long downloadId = -1;

    // Opens the downloaded PDF once the download manager reports completion
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // Runs on this download's completion broadcast. If the file is not there,
        // view_offline_method shows the not-exist toast instead.
        public void onReceive(Context ctxt, Intent intent) {
            // Every app's finished download sends ACTION_DOWNLOAD_COMPLETE. If this screen queued
            // id 42 and the broadcast carries 17, nothing happens.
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

    @Override
    public void onBackPressed() {
        // With CLEAR_TOP, if the menu is already in the task, the activities above it are removed
        // and it comes to the front. finish() then drops this screen.
        startActivity(new Intent(kteby_10_wezhaiy_arabic_arabic_activity.this, kteby_10_wezhaiy_arabic_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // adView is null only if onCreate stopped before creating it. destroy() releases the ad
        // view's resources before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
