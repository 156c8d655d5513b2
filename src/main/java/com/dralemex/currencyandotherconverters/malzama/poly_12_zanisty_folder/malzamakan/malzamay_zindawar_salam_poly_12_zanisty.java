/*
 * Offers one PDF from a single screen: online in the embedded WebView, as a download into the
 * public Documents directory, or as the saved copy handed to an external PDF app. Listeners wired
 * in onCreate start each path. startDownload either reopens an existing file or hides the
 * controls, shows progress and enqueues a DownloadManager request whose id is stored. onComplete
 * checks that id, restores the controls and calls view_offline_method, and onRestart uses
 * storage_opened to bring back the buttons hidden before the storage browser was opened.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.malzamakan;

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

public class malzamay_zindawar_salam_poly_12_zanisty extends AppCompatActivity {
    WebView webView;
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    private AdView adView;
    /**
     * Viewer page for the WebView; it holds the same file id as downloadURL, so both refer to one
     * document.
     */
    String ViewURL = "https://drive.google.com/file/d/1GYxVZ2ZqVcR_MXdpMOwoxWEmbSv9XlaG/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1GYxVZ2ZqVcR_MXdpMOwoxWEmbSv9XlaG";
    /**
     * Bare file name shared by the download destination and file_offline; changing it in one place
     * changes both.
     */
    File file = new File("کۆمەلەکانی خوێن - م.دلێر حەسەن.pdf");
    String description = "";
    /**
     * Concatenation calls the File's toString, its relative name, so the result is external
     * storage + "/Documents/" + name, the folder the download request writes to.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * True only between opening the storage browser and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

        // Hide the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Null when the theme provides no framework action bar, hence the check before hide.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Loads the banner asynchronously; onDestroy releases it.
        adView.loadAd();
        // progressbar
        progressBar = findViewById(R.id.progressbar);
        // Kept hidden until startDownload enqueues a request; onComplete hides it again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the saved PDF if it exists, otherwise shows a not-found toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pre-KitKat devices skip the download, since the request targets the Documents
                // public directory constant that API level introduced.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }

            }
        });

        // get Downloading PDF file online
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides all four controls for the online view; this path has no step that shows
                // them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_zindawar_salam_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Scripts must be on before loadUrl for the hosted viewer page to work.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_zindawar_salam_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });

        // Open the storage browser activity
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three buttons are hidden, matching the three that onRestart shows again;
                // view_current_downloaded_mp3_btn is left as is.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before the launch so that onRestart, which runs on return, sees it.
                storage_opened = true;
                Intent intent = new Intent(malzamay_zindawar_salam_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    } /// end of Create Method

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from any other activity, such as the PDF viewer, also calls onRestart; only
        // the storage browser trip restores buttons here.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    // get Downloading PDF file offline
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        // The FileProvider content URI is what the external viewer receives instead of a raw file
        // path.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file);

        if (file.exists()) {
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            // Without the read grant the receiving app could not open the content URI.
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            objIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // With no app able to show application/pdf, the exception is logged and nothing is
            // shown to the user.
            try {
                startActivity(objIntent);
            } catch (ActivityNotFoundException e) {
                //  Handle the error
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);

        } else {

            // Shown when the file is not on disk, for example before a download has completed.
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /*  **********  PDF   ********** */
    // method for starting the downloading PDF
    public void startDownload(String url) {
        // The system download service does the transfer in the background, outside this activity.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The notification stays visible during the download and after it finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        /*******  If File already exists ******/
        if (file_offline.exists()) {

            // If the PDF is already saved, nothing is enqueued; the user is told and the file
            // opens.
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {
            // Controls stay hidden until onComplete, which keeps a second download from starting
            // mid-transfer.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may carry the transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Destination name equals file_offline's final part, so exists checks match the
            // finished download.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The download id returned here is kept for onComplete.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered after enqueue. onComplete checks the download id, so only this
                // download's completion while it is registered triggers it.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }


    /**
     * -1 until an enqueue stores a real id; onComplete compares each broadcast against it.
     */
    private long downloadId = -1;

    /**
     * Hears download-complete broadcasts from the whole device, which is why the id is checked
     * first.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For example, with our id 7 and a broadcast carrying id 9, the ids differ and the
            // broadcast is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Hands the finished file straight to the external viewer.
            view_offline_method();

        }

    };

    @Override
    protected void onDestroy() {
        // Guards against onCreate having stopped before the banner was created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
