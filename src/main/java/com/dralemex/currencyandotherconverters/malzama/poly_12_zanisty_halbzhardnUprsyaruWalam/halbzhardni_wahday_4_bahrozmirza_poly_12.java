/*
 * Offers one PDF for reading online in a WebView or offline from <external storage>/Documents
 * after a DownloadManager download, alongside a banner ad. onCreate binds four buttons: download
 * goes through startDownload, online view loads ViewURL, the storage button launches
 * Sd__card_mp3__Activity, and the last opens the local copy via view_offline_method. startDownload
 * stores the id returned by enqueue in downloadId and registers onComplete, which matches the
 * broadcast against that id before restoring the buttons and opening the file. Visibility of the
 * buttons is the shared state that onComplete and onRestart put back after an action hides them.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_halbzhardnUprsyaruWalam;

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
import android.webkit.WebSettings;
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

public class halbzhardni_wahday_4_bahrozmirza_poly_12 extends AppCompatActivity {

        Button download_btn;
        Button view_btn_online;
        Button open_storage;
        WebView webView;
        ProgressDialog pDialog;
        /**
         * Both URLs carry the same file id: ViewURL is shown in the WebView and downloadURL is
         * handed to DownloadManager.
         */
        String ViewURL = "https://drive.google.com/file/d/1JNEO6rgLEaXdTpdJzsqpfEU82_E0J1i6/view?usp=drivesdk";
        String downloadURL = "https://drive.google.com/uc?export=download&id=1JNEO6rgLEaXdTpdJzsqpfEU82_E0J1i6";

        /**
         * Used only for its name, which forms both the download destination and the end of
         * file_offline.
         */
        File file = new File("هەلبژاردنی وەحدەی چوارەم م.سامان کەریم.pdf");
        String description = "";
        /**
         * Matches where DIRECTORY_DOCUMENTS plus the file name places the download, so the exists
         * checks in startDownload and view_offline_method see the downloaded file.
         */
        File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
        private ProgressBar progressBar;

        private final Handler handler = new Handler();

        Button view_current_downloaded_mp3_btn;

    private AdView adView;


    /**
     * True only between launching the storage activity and the next onRestart, which consumes it.
     */
    private boolean storage_opened;

    @Override
        protected void onCreate (Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            setContentView(R.layout.view_download);

            webView = (WebView) findViewById(R.id.webView);
            // Hide the status bar.
            View decorView = getWindow().getDecorView();
            // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar; the framework action bar is hidden
            // next when getActionBar returns one.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
            // Hide the action bar too, if there is one.
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }



            // Facebook Banner AD:

        AudienceNetworkAds.initialize(this);

        // The banner is created with the placement id from R.string.facebook_banner, added to
        // ad_view_container and loaded; onDestroy destroys it.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();



            // Hidden at start; startDownload makes it visible and onComplete hides it once the
            // matching download finishes.
            progressBar = (ProgressBar) findViewById(R.id.progressbar);
            // make progressbar invisible
            progressBar.setVisibility(View.INVISIBLE);


            download_btn = (Button) findViewById(R.id.download_book_btn);
            view_btn_online = findViewById(R.id.view_btn);

            webView = (WebView) findViewById(R.id.webView);
            open_storage = (Button) findViewById(R.id.open_book_storage);
            view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

            view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view_offline_method();
                }
            });

        // On devices below KITKAT this listener starts nothing.
        download_btn.setOnClickListener(new View.OnClickListener()

        {
                @Override
            public void onClick (View view){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        startDownload(downloadURL);

        }

    });

        view_btn_online.setOnClickListener(new View.OnClickListener()

        {
                @Override
            public void onClick (View view){

                    // Every button is hidden before the page loads, leaving the WebView as the
                    // visible content.
                    download_btn.setVisibility(View.INVISIBLE);
                    view_btn_online.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                    Toast.makeText(halbzhardni_wahday_4_bahrozmirza_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                    WebSettings webSettings = webView.getSettings();
                    // Enabled before loadUrl so the setting already applies to the loaded page.
                    webSettings.setJavaScriptEnabled(true);

                    pDialog = new ProgressDialog(halbzhardni_wahday_4_bahrozmirza_poly_12.this);

                    webView.loadUrl(ViewURL);

        }

    });

        open_storage.setOnClickListener(new View.OnClickListener()

        {
                @Override
            public void onClick (View view){

                // Hides the same three buttons that onRestart makes visible again; the mp3 button
                // is left as it is.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                    Intent intent = new Intent(halbzhardni_wahday_4_bahrozmirza_poly_12.this, Sd__card_mp3__Activity.class);
                    startActivity(intent);

            }
    });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the user comes back from Sd__card_mp3__Activity; clearing the flag keeps other
        // restarts from touching the buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

        public void view_offline_method () {
            // The content URI is built from file_offline under the goran.app.provider authority
            // before the existence check.
            Uri packageUri = FileProvider.getUriForFile(halbzhardni_wahday_4_bahrozmirza_poly_12.this, "goran.app.provider", new File(String.valueOf(file_offline)));

            if (file_offline.exists()) {
                // open pdf downloaded file if it exist in the phone
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Grants the PDF app read access to the content URI carried by this intent.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // set intent data
                intent.setDataAndType(packageUri, "application/pdf");

                Log.d("thread, current= ", Thread.currentThread().getName());

                // With no app for application/pdf, the ActivityNotFoundException is logged and the
                // method carries on to hide the progress bar.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.d("openPdfReaderApps",e.getMessage());
                }

                // make progressbar invisible
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                // Shown when the mp3 button is tapped, or a completed download is opened, and no
                // file is at file_offline.
                Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
            }
        }

        public void startDownload (String url){

            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(url); // convert the the string to uri link
            // Built on every call, but enqueued only in the branch where the file is missing.
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); // for showing download progress on the notification bar

            // Example: a second tap on download after a finished download finds the file, shows
            // the exists toast and opens it, leaving the buttons visible.
            if (file_offline.exists()) {

                // the file is already downloaded, so there is no need to re download it again
                Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
                view_offline_method();
            } else {

                // The buttons stay hidden for the whole download so another request cannot be
                // started; onComplete shows them again.
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                download_btn.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                // show progress bar
                progressBar.setVisibility(View.VISIBLE);

                Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

                request.setDescription(getString(R.string.description));
                // Both mobile and Wi-Fi networks may carry this download.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                // The destination name is the same string that ends file_offline, keeping both
                // paths equal.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

                // enqueue the download
                downloadId = downloadManager.enqueue(request);

                // Registered after enqueue has set downloadId, so onComplete compares against the
                // new id; the download button calls this method only on KITKAT or later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    registerReceiver(onComplete,
                            new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }
            }
        }

        /**
         * -1 until the first enqueue, the same default getLongExtra returns in onComplete when the
         * id extra is absent.
         */
        private long downloadId = -1;

        // adding an onDownloadComplete receiver with registering to get notified by
        // download manager when a download is completed
        BroadcastReceiver onComplete = new BroadcastReceiver () {
            @Override
            public void onReceive (Context ctx, Intent intent){
                // Example: with downloadId 42, a completion broadcast for 42 continues, while one
                // for another download, say 17, returns here.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                // after downloading the pdf, open it in a pdf reader app
                Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();
                // Buttons and progress bar are reset before opening, so the screen is usable again
                // even if the file cannot be opened.
                progressBar.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.VISIBLE);
                open_storage.setVisibility(View.VISIBLE);
                download_btn.setVisibility(View.VISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
                view_offline_method();
            }
        };

    

    @Override
    protected void onDestroy() {
        // Releases the banner before super.onDestroy; the null check skips it if onCreate stopped
        // before the AdView was created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
