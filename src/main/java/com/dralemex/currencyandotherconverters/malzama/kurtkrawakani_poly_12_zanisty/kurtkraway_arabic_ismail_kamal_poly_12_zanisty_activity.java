/*
 * Lets the user read a second PDF handout either online in the embedded WebView or offline, after
 * the system DownloadManager saves it to the public Documents folder. The download button calls
 * startDownload. That method opens an existing local copy, or it enqueues a request, stores its id
 * in downloadId and registers onComplete. When the matching completion broadcast arrives,
 * onComplete restores the buttons and calls view_offline_method to open the file in an external
 * PDF viewer. The storage button launches a file browser and sets storage_opened so onRestart can
 * show the buttons again. Back always returns to the parent screen.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_zanisty;

import android.annotation.TargetApi;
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
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class kurtkraway_arabic_ismail_kamal_poly_12_zanisty_activity extends AppCompatActivity {
    ProgressDialog pDialog;
    /**
     * Page loaded into the WebView for online reading. downloadURL names the same document in
     * direct-download form, so keep the two in step.
     */
    String ViewURL = "https://drive.google.com/file/d/17AjvbkOm6oBjbDjxSKxIVietEDB-DDBz/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=17AjvbkOm6oBjbDjxSKxIVietEDB-DDBz";
    /**
     * Holds only the file name. Its toString is both the download subpath and the tail of
     * file_offline, so the two paths always match.
     */
    File file = new File("کورتکراوەی عەرەبی - پۆلی 12 م.ناوی دووەم.pdf");
    String description = "";
    /**
     * Absolute path of the saved copy, for example <root>/Documents/<name>.pdf. It relies on file
     * being declared above it, because field initializers run in declaration order.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);

    Button view_current_downloaded_mp3_btn;
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    private ProgressBar progressBar;

    private final Handler handler = new Handler();

    WebView webView;


    // for facebook banner ads

    private com.facebook.ads.AdView adView;


    /**
     * True only between launching the storage browser and the next onRestart, so other restarts
     * leave the buttons as they are.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The framework action bar can be null under an AppCompat theme, hence the check before
        // hiding it.
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();


        // facebook banner ads

        AudienceNetworkAds.initialize(this);
        // The banner placement id comes from string resources. The banner is loaded immediately
        // and destroyed in onDestroy.
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        adContainer.addView(adView);
        adView.loadAd();


        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Invisible until startDownload enqueues a request; it is hidden again by onComplete or
        // when a local file is opened.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);


        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });


        // if  click to download btn
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards the @TargetApi(KITKAT) method, so on older versions the download button
                // has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }


            }
        });


        // if click to view btn on line
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hides all four buttons so the WebView page can be read without them on top.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kurtkraway_arabic_ismail_kamal_poly_12_zanisty_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Enabled before loadUrl so the setting applies to the page being loaded.
                webView.getSettings().setJavaScriptEnabled(true);
                // Instantiate the ProgressDialog
                pDialog = new ProgressDialog(kurtkraway_arabic_ismail_kamal_poly_12_zanisty_activity.this);

                webView.loadUrl(ViewURL);


            }
        });


        // if click to open storage btn
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Tells onRestart that the buttons were hidden for this trip to the storage
                // browser; the flag is cleared there after they are shown again.
                storage_opened = true;

                Intent i = new Intent(kurtkraway_arabic_ismail_kamal_poly_12_zanisty_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);


            }
        });

    }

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


    // view offline pdf file by the file path + name
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));

        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file);

        if (file.exists()) {

            Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
            // The read-permission flag lets the external viewer open the content URI, which it
            // could not read otherwise.
            pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfOpenintent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                // A missing PDF viewer only produces a log entry and leaves the screen unchanged.
                startActivity(pdfOpenintent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else

            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

    }


    /**
     * Opens the saved copy if it already exists; otherwise it enqueues a download of uri into
     * Documents under the name in file. The request object is always built, but it is enqueued
     * only on the missing-file branch.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void startDownload(String uri) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(uri);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Skipping the download when the file exists means tapping again opens the saved copy
        // instead of downloading it a second time.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {


            // Switches the screen to its busy state. All buttons are hidden and the spinner is
            // shown until onComplete reverses this.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            // Permits the download over both mobile data and Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);



            // Saves to Documents/<name>, the same path as file_offline; view_offline_method
            // depends on that match to find the result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


            // The returned id is what onComplete compares incoming broadcasts against.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // Registered once per enqueued download. Only this download's completion runs
                // the open step, because the download id is checked.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }


    }


    /**
     * Starts at -1, the same default that onComplete passes to getLongExtra when a broadcast has
     * no id.
     */
    private long downloadId = -1;

    /**
     * Runs when the system reports a finished download. It acts only on the id stored by
     * startDownload: it restores the idle screen, then opens the file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // For example, when downloadId is 17, a broadcast carrying id 42 from another download
            // returns here and the UI stays in its busy state.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // Opens the newly downloaded file at once, using the same method as the view button.
            view_offline_method();

        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent i = new Intent(this,kurtkrawakan_poly_12_zanisty_main_activity.class);
        // CLEAR_TOP reuses the parent activity if it is already in the stack and closes every
        // activity above it.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        // finish() removes this screen even when the parent was newly started, so Back never
        // returns to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is destroyed; the null check covers an onCreate
        // that stopped before the banner was created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
