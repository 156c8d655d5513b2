/*
 * Offers one PDF in three ways: online in the embedded WebView, downloaded through DownloadManager
 * into the public Documents folder, or opened from that folder in an external PDF viewer; it can
 * also hand off to a storage-browsing activity. The buttons share a visibility state: each path
 * hides some of them, and the completion receiver or onRestart shows them again. downloadId links
 * the download that startDownload queues to the onComplete receiver, so only that download's
 * broadcast opens the book. The banner ad is created and loaded in onCreate and destroyed in
 * onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.mamosta;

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

public class kteby_mamosta_poly_10_wezhaiy_english extends AppCompatActivity {

    private AdView adView;

    /**
     * ViewURL is loaded into the WebView for online reading, while downloadURL is the
     * direct-download form of the same file and is handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1Ivhbq0A0U37o3CTVeCiO8vRb4HRzv5b1/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1Ivhbq0A0U37o3CTVeCiO8vRb4HRzv5b1";
    /**
     * Only the name of this relative File is used, since String.valueOf(file) gives just that
     * name: for example, a file named "x.pdf" is saved by startDownload at Documents/x.pdf under
     * external storage, which is exactly the path file_offline points to, so the exists() checks
     * see the downloaded copy.
     */
    File file = new File("وانەی ئینگلیزی.pdf");
    String description = "";
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private  final Handler handler = new Handler();

    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;

    private ProgressBar progressBar;


    /**
     * Set only when leaving for the storage activity, so onRestart restores the three buttons
     * hidden by that path and leaves the screen alone after other restarts.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);



        // Hides the status bar and any framework action bar so the layout uses the full screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        AudienceNetworkAds.initialize(this);
        // The ad view is attached to its container before loadAd, so the banner has a place in the
        // layout when it arrives.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);

        // Stays hidden until startDownload queues a download, and is hidden again by onComplete or
        // view_offline_method.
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


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download starts only on API 19 or later; on older versions the tap does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so they don't cover the WebView, and nothing in the
                // online path shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_mamosta_poly_10_wezhaiy_english.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl so the viewer page's scripts run on the
                // first load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_mamosta_poly_10_wezhaiy_english.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only these three buttons are hidden, which matches the three that onRestart
                // makes visible again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;


                Intent intent = new Intent(kteby_mamosta_poly_10_wezhaiy_english.this, Sd__card_mp3__Activity.class);
                startActivity(intent);


            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first, so a later restart that doesn't come from the storage screen
        // doesn't touch the buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens the downloaded PDF through a content URI from the FileProvider authority
     * "goran.app.provider" with the PDF MIME type, or shows the not-exist toast. It is called from
     * its button, from startDownload when the file is already present, and from onComplete after a
     * download.
     */
    public void view_offline_method() {

        String path = String.valueOf(file_offline);
        File file = new File(path);
        Uri uri_pdf = FileProvider.getUriForFile(this, "goran.app.provider", file);
        boolean exists = file.exists();
        if (exists) {
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            // The viewer app gets the file as a content URI instead of a path, so it needs this
            // read grant to open it.
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            objIntent.setDataAndType(uri_pdf,"application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // If no app can show PDFs, startActivity throws ActivityNotFoundException, which is
            // only logged; the progress bar is hidden either way.
            try {
                startActivity(objIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps",e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {


            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * If the file is already at file_offline, nothing is downloaded and the existing copy is
     * opened. Otherwise the buttons are hidden, the progress bar is shown, the request is queued
     * and onComplete is registered to restore the screen.
     */
    public void startDownload(String downloadURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The request is built before the existence check but is used only in the download branch.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves to Documents under the bare file name, which is the same path file_offline
            // points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The queued id is stored so onComplete can ignore completion broadcasts from other
            // downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // Registered after enqueue; the receiver compares download ids, so only this
                // download's completion broadcast triggers it.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds the id of the most recent download; a second download replaces it, so only the latest
     * one is matched.
     */
    private long downloadId = -1;

    /**
     * On a matching completion it brings back all four buttons, hides the progress bar and opens
     * the PDF. If no file is at file_offline, view_offline_method shows the not-exist toast
     * instead.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // open book
            view_offline_method();
        }
    };

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before super.onDestroy so its resources are released while the
        // activity still exists.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
