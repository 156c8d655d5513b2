/*
 * Offers one PDF booklet three ways: a remote page loaded in the WebView, a DownloadManager
 * download into the public Documents folder, and an outside PDF viewer opened on the saved file
 * through a FileProvider URI. Clicks drive everything. The download button either enqueues a
 * request and waits for the completion broadcast, or jumps to the offline viewer when the file
 * already exists. Buttons are hidden and the progress bar is shown while work runs, and onComplete
 * reverses that and opens the file. The storage_opened flag links the storage button to onRestart,
 * which restores the hidden buttons on return.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.malzamaka;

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

public class malzamay_poly_7_zanist_activity extends AppCompatActivity {

    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    String ViewURL = "https://drive.google.com/file/d/1ENUGYiPxX-Y4K0Y0RDaBtDXrtDyGnds0/view?usp=sharing";



    String downloadURL = "https://drive.google.com/uc?export=download&id=1fbfyKqBq-FlYrHF7mQTJNVd68Bg_ybn8";
    WebView webView;
    ProgressDialog pDialog;
    /**
     * Has no parent directory, so String.valueOf(file) is just the name. That name is reused as
     * the DownloadManager destination and as the tail of file_offline, so the existence check
     * looks exactly where the download lands.
     */
    File file = new File("مەلزەمەی زانست پۆلی 7.pdf"); //file name offline file in  (SD card> Documents
    /**
     * Resolved once at construction as external storage root + "/Documents/" + name.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private AdView adView;

    private final Handler handler = new Handler();

    /**
     * True only between a tap on the storage button and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);


        //capturing the webview from layout
        webView = findViewById(R.id.webView);


        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The SDK must be initialized before the banner below is created and asked to load.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);


        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();



        progressBar = findViewById(R.id.progressbar);
        // Hidden at start; only startDownload makes it visible.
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
            public void onClick(View v) {

                // The download writes to DIRECTORY_DOCUMENTS, added in API 19 (KITKAT), so below
                // that the tap is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL); //downloading the pdf
                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides all four buttons to leave the screen to the page; this handler never shows
                // them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_poly_7_zanist_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();


                // Set before loadUrl so scripts on the page run on the first load.
                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(malzamay_poly_7_zanist_activity.this);

                webView.loadUrl(ViewURL);



            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only three buttons are hidden here, matching the three that onRestart shows
                // again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;


                Intent intent = new Intent(malzamay_poly_7_zanist_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);


            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Reset so only a restart that follows a storage trip restores the buttons.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Turns file_offline into a content URI via the FileProvider authority "goran.app.provider",
     * which needs a matching provider declaration covering the Documents path. getUriForFile runs
     * before the exists test, even when the file is absent. An existing file is sent out as an
     * ACTION_VIEW for application/pdf; a missing one only triggers the not-exist toast.
     */
    public void view_offline_method() {

        File file_view = new File(String.valueOf(file_offline));

        Uri apkURI = FileProvider.getUriForFile(
                malzamay_poly_7_zanist_activity.this,
                "goran.app.provider",
                file_view);

        if (file_view.exists()) {


            Intent target = new Intent(Intent.ACTION_VIEW);
            // The viewer app gets read access to the content URI only through this grant.
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            target.setDataAndType(apkURI,"application/pdf");


            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                // Without any PDF app the exception is logged and nothing else happens.
                startActivity(target);
            } catch (ActivityNotFoundException e) {
                //Instruct the user to install a PDF reader here, or something
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Hides the bar in case a finished download had left it visible.
            progressBar.setVisibility(View.INVISIBLE);

        } else {

            Toast.makeText(malzamay_poly_7_zanist_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }



    /**
     * A new request is built on every call but enqueued only if the file is absent. Example: with
     * no file, a tap hides the buttons, shows progress and starts the download; after it finishes,
     * a second tap finds the file, shows the exists toast and opens it.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        // Keeps the notification on screen after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if (!file_offline.exists()) {


            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_poly_7_zanist_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();


            request.setDescription(getString(R.string.description));
            // Allows the download over both Wi-Fi and mobile networks.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Lands in Documents/<name>, the path that file_offline tests.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Saved for onComplete to match against the id in each completion broadcast.
            downloadId = downloadManager.enqueue(request);



            // Registered after enqueue. ACTION_DOWNLOAD_COMPLETE is sent for any finished download,
            // but onComplete ignores any whose download id is not this one's.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }


        } else {
            Toast.makeText(malzamay_poly_7_zanist_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();

        }

    }

    /**
     * Starts at -1; the receiver is registered only after this holds the enqueue result.
     */
    private long downloadId = -1;

    /**
     * Registered with no handler, so it runs on the main thread and may update the views directly:
     * it hides progress, shows all four buttons and opens the saved PDF.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing id extra reads as -1 and goes through the same comparison.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method(); //offline book method after  downloaded done


        }
    };


    @Override
    public void onBackPressed() {

        // Opens the list screen instead of the default back behaviour.
        Intent back = new Intent(this, poly_7_malzamakan_activity.class);
        // When the list screen is already in the task, everything above it is finished and the
        // intent is delivered to that instance.
        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back);
        // This screen is finished either way, so it is not left on the back stack.
        finish();

    }



    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy tears down the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
