/*
 * Gives access to a single PDF book in three ways: online viewing in a WebView, a DownloadManager
 * download into the public Documents folder, or opening the saved copy with an installed PDF app.
 * A banner ad is created in onCreate and released in onDestroy. One relative file name drives both
 * the local path checked by view_offline_method and the download target, so both agree.
 * startDownload records the id from enqueue in downloadId and then registers onComplete, which
 * uses that id to pick out its own broadcast, shows the buttons again and opens the file.
 * storage_opened links the storage button with onRestart so the buttons reappear after returning.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_zanisty;

import android.annotation.SuppressLint;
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

public class kurtkraway_kurdi_nihad_ramzi_poly_12_zanisty extends AppCompatActivity {

    String ViewURL =
            "https://drive.google.com/file/d/DRIVE_VIEW_FILE_ID/view?usp=drivesdk";

    String downloadURL =
            "https://drive.google.com/uc?export=download&id=DRIVE_DOWNLOAD_FILE_ID";

    /**
     * A relative name only; String.valueOf(file) returns exactly this text, which startDownload
     * passes as the file name inside Documents.
     */
    File file = new File("کورتکراوەی کوردی - پۆلی 12 م.هێمن عەلی.pdf");
    String description = "";
    Button open_storage;
    Button download_btn, view_btn_online;
    WebView webView;
    ProgressDialog pDialog;
    /**
     * Built as the external storage root, then "/Documents/", then the name above. That is the
     * same place DownloadManager writes to for DIRECTORY_DOCUMENTS, so existence checks see
     * finished downloads.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    private AdView adView;
    Button view_current_downloaded_mp3_btn;

    /**
     * True only between tapping the storage button and the next onRestart.
     */
    private boolean storage_opened;

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // Full-screen mode hides the status bar, and the action bar is hidden below if present.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar toolbar = getActionBar();
        if (toolbar != null) {
            toolbar.hide();
        }
        //FACEBOOK ADS
        AudienceNetworkAds.initialize(this);
        // The banner uses the placement id from resources and is attached to its container before
        // loadAd is called.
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

                // On devices older than API 19 nothing happens on tap, because the download is
                // started only from KITKAT up.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload(downloadURL);
                }

            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {// SHOW PDF ONLINE
                // Every button is hidden so the WebView page shows unobstructed.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kurtkraway_kurdi_nihad_ramzi_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Scripts are enabled before the page loads, since the online viewer relies on
                // them.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kurtkraway_kurdi_nihad_ramzi_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });


        // Open_storage on click listener
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only three buttons are hidden here, matching the three that onRestart shows
                // again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(kurtkraway_kurdi_nihad_ramzi_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first so a later restart for another reason does not reset the
        // buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {

        // A new File is made from file_offline's path text. The URI is requested before the
        // existence check, and the authority must name a FileProvider this app declares for that
        // folder.
        File file = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(kurtkraway_kurdi_nihad_ramzi_poly_12_zanisty.this, "goran.app.provider", file);


        if (file.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without this read grant, the outside viewer could not open the app's content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            // A missing PDF app only produces a log entry, not a message to the user; the progress
            // bar is hidden in both cases.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kurtkraway_kurdi_nihad_ramzi_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The id from the most recent enqueue; -1 before any download starts.
     */
    private long downloadId = -1;

    /**
     * Fires when this screen's download finishes while registered, after checking the download
     * id, then opens the fixed local file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DownloadManager announces every finished download, so a broadcast whose id differs
            // from this screen's download is dropped.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The finished file is now at file_offline, so this opens it right away.
            view_offline_method();
        }
    };

    public void startDownload(String url) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // When the file is already there, it is opened directly; nothing is enqueued and the
        // receiver is not registered.
        if (file_offline.exists()) {
            Toast.makeText(kurtkraway_kurdi_nihad_ramzi_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {

            // The buttons are hidden and the progress bar shown until onComplete restores them.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kurtkraway_kurdi_nihad_ramzi_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Both mobile data and Wi-Fi may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // The same name under the public Documents folder, which gives the path held in
            // file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // enqueue the file
            downloadId = downloadManager.enqueue(request);

            // Registering after enqueue means downloadId is already set when the first completion
            // broadcast is checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                registerReceiver(onComplete, intentFilter);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // The ad view is released before the activity finishes tearing down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
