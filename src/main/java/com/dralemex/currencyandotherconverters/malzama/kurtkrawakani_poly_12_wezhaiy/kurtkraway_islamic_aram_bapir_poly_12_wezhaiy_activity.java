/*
 * Offers one PDF three ways: an online page in an embedded WebView, a single download through the
 * system DownloadManager into the public Documents folder, or the saved copy opened in an external
 * PDF viewer. Pressing download first checks file_offline. It either opens the existing copy or
 * enqueues a request and records its id in downloadId, which the onComplete receiver compares
 * before showing the buttons again and opening the file. Click handlers hide buttons, and only
 * onComplete and onRestart show them again. The banner ad is loaded during onCreate and destroyed
 * in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_wezhaiy;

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
 * Click handlers and the receiver use view fields that onCreate assigns, so they depend on
 * onCreate having run first.
 */
public class kurtkraway_islamic_aram_bapir_poly_12_wezhaiy_activity extends AppCompatActivity {

    /**
     * Loaded into the WebView for reading online; downloadURL uses the same file id in a
     * direct-fetch form for the DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1PNDsbQCFrcU4wvmk88P2QKQlBWSwtREI/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1PNDsbQCFrcU4wvmk88P2QKQlBWSwtREI";

    /**
     * Serves only as a file name: a relative File prints as its bare name, which is joined to the
     * Documents folder both here and in startDownload.
     */
    File file = new File("کورتکراوەی ئاین - پۆلی 12 م.نموونەی دووەم.pdf");

    String description = "";


    /**
     * Built as external storage root + "/Documents/" + file name, the same place startDownload
     * targets; if either side changes alone, the exists checks stop seeing downloaded files.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    ProgressDialog pDialog;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    private AdView adView;

    /**
     * True only between launching the storage browser and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);


        webView = (WebView) findViewById(R.id.webView);

        // Requests fullscreen by hiding the status bar, and hides the framework action bar when
        // one is present.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // The placement id is read from resources; the field lets onDestroy release the view.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);

        // Hidden until a download is enqueued.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the saved copy, or shows a toast when the file is absent.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call is made only on API 19 or later, where Environment.DIRECTORY_DOCUMENTS
                // used by startDownload is available; on earlier releases the tap has no effect.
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

                Toast.makeText(kurtkraway_islamic_aram_bapir_poly_12_wezhaiy_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Set before loadUrl so the loaded page runs with JavaScript enabled.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kurtkraway_islamic_aram_bapir_poly_12_wezhaiy_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // view_current_downloaded_mp3_btn is left visible; onRestart restores exactly
                // these three once storage_opened is seen.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(kurtkraway_islamic_aram_bapir_poly_12_wezhaiy_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    /**
     * Called on return after the activity was stopped. Resetting the flag first means only a
     * return from the storage browser brings the buttons back.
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
     * Launches a viewer for application/pdf on file_offline. The file is shared as a FileProvider
     * content URI (authority goran.app.provider) with a temporary read grant so the viewer can
     * open it.
     */
    public void view_offline_method() {

        File pdfFile = new File(String.valueOf(file_offline)); // Here you declare your pdf file name and location..

        // getUriForFile throws IllegalArgumentException for a path outside the configured roots of
        // this authority, and it is called ahead of the exists check.
        Uri pdfPath = FileProvider.getUriForFile(kurtkraway_islamic_aram_bapir_poly_12_wezhaiy_activity.this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {

            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);

            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(pdfPath, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            // With no PDF app installed, only a debug log entry is written and no message appears.
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the progress bar that a completed download may have left on screen.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kurtkraway_islamic_aram_bapir_poly_12_wezhaiy_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Holds the id returned by enqueue in startDownload; it is -1 until that first enqueue, which
     * runs before the receiver is registered.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // The completion broadcast fires for every DownloadManager request, so only the stored
            // id passes. Example: with downloadId 42, an intent carrying 17 returns here and one
            // carrying 42 continues.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Failed downloads also raise this broadcast, so the PDF may be absent and
            // view_offline_method then shows its not-found toast.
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
     * Either opens the saved copy or enqueues a download; the request is created either way but
     * enqueued only in the else branch.
     */
    public void startDownload(String downloadLink) {
        DownloadManager downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadLink);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If the destination file already exists nothing is enqueued, so repeating the tap reopens
        // the saved copy rather than downloading it again.
        if (file_offline.exists()) {

            Toast.makeText(kurtkraway_islamic_aram_bapir_poly_12_wezhaiy_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();


        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kurtkraway_islamic_aram_bapir_poly_12_wezhaiy_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both network flags are OR-ed so Wi-Fi and mobile data are allowed.
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Has to match file_offline: the same file name inside the public Documents folder.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadmanager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered after downloadId is assigned, so a matching broadcast is always
                // checked against this request.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Back always starts the list activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(kurtkraway_islamic_aram_bapir_poly_12_wezhaiy_activity.this, kurtkrawakan_poly_12_wezhaiy_Main_activity.class);
        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing list-screen instance, and
        // finish removes this screen so Back does not lead here again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the ad view before the activity itself is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
