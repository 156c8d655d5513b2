/*
 * Shows one PDF book, either by loading its online viewer page into the WebView or by downloading
 * it with the system DownloadManager into the public Documents folder and handing it to an
 * external PDF app. The fields file and file_offline link the two paths: startDownload writes to
 * the same Documents path that the existence check and view_offline_method read. Each action hides
 * the buttons while it runs, and the download-complete receiver or onRestart shows them again. A
 * banner ad is created in onCreate and destroyed in onDestroy.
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

public class kteby_poly_5_kurdish_badini_activity extends AppCompatActivity {

    WebView webView;
    Button view_btn_online, download_btn, open_storage, view_current_downloaded_mp3_btn;
    String ViewURL = "https://drive.google.com/file/d/12DKROnhQzkgemCSNdcrD1va6sVG6U5IW/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=12DKROnhQzkgemCSNdcrD1va6sVG6U5IW";
    ProgressDialog pDialog;
    /**
     * A relative File holding only a name; its toString is that name, which both builds
     * file_offline and names the download target, so the two paths agree.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u0643\u0648\u0631\u062f\u0649.pdf");
    /**
     * Absolute path checked by startDownload and opened by view_offline_method; for example, with
     * external storage at /storage/emulated/0 it becomes /storage/emulated/0/Documents/ followed
     * by the name. It is computed at field initialisation, before onCreate runs.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);
    private AdView adView;
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    /**
     * True only between launching the storage screen and the next onRestart, so the buttons come
     * back just for that return.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        View decorView = this.getWindow().getDecorView();
        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the null check before hiding it.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //banner
        AudienceNetworkAds.initialize(this);
        // The placement id comes from a string resource; the banner is 50dp high.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        //Progress Bar
        progressBar = (ProgressBar) this.findViewById(R.id.progressbar);
        // Hidden from the start; only the download path shows it, and the receiver or
        // view_offline_method hides it again.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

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

        // Online viewing hides all four buttons and leaves the WebView on screen; nothing in this
        // path makes them visible again.
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_5_kurdish_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl so the page's scripts run when it loads.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_5_kurdish_badini_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        // Hides three buttons, sets the flag, then starts the storage screen; onRestart undoes the
        // hiding when the user comes back.
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_5_kurdish_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first so a later restart from elsewhere leaves the buttons as they
        // are.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        // Rebuilds a File from file_offline's path; exists is then checked on this copy.
        File file = new File(String.valueOf(file_offline));
        // Turns the path into a content URI through the FileProvider with this authority, which
        // has to match a provider declared for the app; the external viewer reads it through that
        // URI.
        Uri uri = FileProvider.getUriForFile(this,
                "goran.app.provider",
                file);

        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the receiving app read the content URI without storage permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

        // If no app handles PDFs, the failure is only logged and the user sees nothing.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.d("openPdfReaderApps", e.getMessage());
        }
            // Clears the progress bar in case the download path left it showing.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays up after the download finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // When the file is already there, no download is enqueued: the request built above is
        // dropped and the existing copy is opened.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();


        }
        else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            // Buttons stay hidden and the progress bar shows until onComplete sees this download's
            // id.
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_5_kurdish_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Same directory and name as file_offline, so a finished download is what the exists
            // check later finds.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id returned by enqueue is kept so onComplete can ignore other apps' or earlier
            // downloads.
            downloadId = downloadManager.enqueue(request);

            // The receiver is registered only after downloadId holds the new id.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 until a download is enqueued.
     */
    private long downloadId = -1;

    /**
     * Reacts only to the download-complete broadcast whose id matches the one returned by enqueue,
     * then opens whatever exists at file_offline.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // -1 is the default when the broadcast carries no id.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Restores all four buttons and hides the progress bar before opening the file.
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
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(this, kteby_poly_5_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish removes this screen so it does not stay below the parent.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null check guards against adView never being assigned in onCreate.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
