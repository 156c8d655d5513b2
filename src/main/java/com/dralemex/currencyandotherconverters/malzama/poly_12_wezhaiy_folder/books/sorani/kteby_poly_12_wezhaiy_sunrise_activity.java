/*
 * Gives access to one school book PDF by viewing its online page in a WebView, downloading it with
 * DownloadManager into public Documents, or opening a stored copy in an outside PDF app.
 * startDownload queues the file and registers onComplete. onComplete filters broadcasts by
 * downloadId, shows the buttons again and hands off to view_offline_method to open the file.
 * Buttons are hidden during a download or online view. They return on completion or, via the
 * storage_opened flag, on return from the storage screen. The banner ad is created and loaded in
 * onCreate and released in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.books.sorani;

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

import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class kteby_poly_12_wezhaiy_sunrise_activity extends AppCompatActivity {
    // facebook ads

    private com.facebook.ads.AdView adView;

    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    String ViewURL = "https://drive.google.com/file/d/11TcsGYQg2nMkb1ooNwO_VT__XjY-s7wK/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=11TcsGYQg2nMkb1ooNwO_VT__XjY-s7wK";
    /**
     * Holds only the file name, not a path. String.valueOf(file) gives that name, which is both
     * the download sub-path in startDownload and the last part of file_offline, so the two always
     * agree.
     */
    File file = new File("کتێبی sunrise پۆلی ١٢ی وێژەیی.pdf"); //If you want to change the file name, change it here.
    String description = "";    // description of the downloaded file

    /**
     * Full path of the expected local copy: the external storage root, then "/Documents/", then
     * the name. It matches the DIRECTORY_DOCUMENTS destination used for the download, so exists()
     * reports a finished download. It is computed once, when the activity object is constructed.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() // directory / folder name to save file
            + "/Documents/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * True only between launching the storage screen and the next onRestart, which clears it and
     * restores the buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // Requests fullscreen by hiding the status bar. The action bar is hidden only if
        // getActionBar returns one.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is initialized first, then the banner is created, attached to its container
        // and loaded.
        AudienceNetworkAds.initialize(this);


        // Instantiate an AdView object.
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Hidden at start. It is shown only while a queued download is running.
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
            public void onClick(View v) {
                // On versions below KitKat this tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    startDownload(downloadURL);
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden before the online page loads. JavaScript is enabled
                // ahead of loadUrl, so the viewer page's scripts run.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_12_wezhaiy_sunrise_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_12_wezhaiy_sunrise_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides three buttons, the same three that onRestart shows again after the storage
                // screen closes.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                // open the folder in files
                Intent intent_class_name = new Intent(kteby_poly_12_wezhaiy_sunrise_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent_class_name);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Other restarts, such as coming back from the home screen, leave the flag false and the
        // buttons unchanged.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Holds the id from the latest enqueue. It stays -1 while nothing has been queued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts arrive for any download on the device, so only the id saved in
            // downloadId passes. Example: if downloadId is 8, an event for id 30 returns
            // immediately.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The file is opened as soon as the download ends. If no file was written, the user
            // gets the not-exist toast from view_offline_method.
            view_offline_method();  // to open pdf after finishing downloading

        }
    };

    public void view_offline_method() {

        File pdfFile = new File(String.valueOf(file_offline));

        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);


        if (pdfFile.exists()) { // to show the content when clicked after download again

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The grant gives the receiving app temporary read access to the URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // When no app can open application/pdf, the exception is logged and nothing is
                // shown on screen.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else { // the file has not been downloaded yet
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * An existing local file short-circuits this method into a toast and a direct open. Only a
     * missing file leads to hiding the buttons, showing progress and queuing the request built
     * above.
     */
    public void startDownload(String downloadURL) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The notification shows progress and remains after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            //Set the type of network over which this job should run.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            //set the local destination for the downloaded file to the public Documents directory
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Saved before completion can be reported, so onComplete can match it. A later
            // download overwrites it, and then only that later one ends the progress state.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {

        // to go back activity by using backPressed

        Intent intent = new Intent(this, poly_12_wezhaiy_ktebakan_sorani_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null only if onCreate ended before creating the banner. The check avoids calling destroy
        // on null.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
