/*
 * Shows one PDF book and offers four actions: view it online in the embedded WebView, download it
 * with the system DownloadManager into the public Documents folder, open the local copy in an
 * external PDF viewer, or open a storage-browsing screen. A download click runs startDownload. If
 * the book is already on the device, that method opens the local copy. Otherwise it enqueues a
 * request, keeps its id in downloadId and registers onComplete, which restores the buttons and
 * calls view_offline_method. The storage button sets storage_opened, and onRestart reads that flag
 * to show the buttons again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.books.badini;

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

public class kteby_poly_1_sunrise_badini_activity extends AppCompatActivity{
    private AdView adView;
    ProgressDialog pDialog;
    WebView webView;

    /**
     * ViewURL is only loaded into the WebView by the online button, and downloadURL is only handed
     * to startDownload; both name the same remote file id.
     */
    String ViewURL = "https://drive.google.com/file/d/1MwRxWj-BBa9Ym4Rt0YcHDl3RUh66bQsc/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1MwRxWj-BBa9Ym4Rt0YcHDl3RUh66bQsc";
    /**
     * Relative File used only for its name, which becomes the file name under the public Documents
     * directory in the download request and in file_offline.
     */
    File file = new File("کتێبا Sunrise .pdf");
    String description ="";
    Button view_btn_online;
    Button open_storage;
    Button download_btn;
    Button view_current_downloaded_mp3_btn;
    /**
     * Absolute location of the downloaded copy, built once when the activity is created; the
     * download destination (Documents plus the same name) resolves to this path, so the existence
     * checks see what the download wrote.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * True only between a storage-button click and the next onRestart, so other restarts leave the
     * button visibility alone.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        // Fullscreen hide data
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Facebook
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // add Ad banner
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // The banner is added to its container before loadAd, and onDestroy destroys this same
        // adView.
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // The bar stays hidden until startDownload begins an actual download.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);

        open_storage = findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the local copy directly; before any finished download this ends in the not-exist
        // toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloads start only on KitKat (API 19) or later; on older versions this click
                // does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden while the online view loads; onComplete shows all
                // four again, and onRestart after the storage screen shows three of them.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_1_sunrise_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_1_sunrise_badini_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before startActivity so that onRestart, which runs when the user comes back
                // from that screen, finds it true.
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_1_sunrise_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Example: storage click sets the flag, the user presses back, onRestart clears the flag
        // and shows the download, online and storage buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method(){
        File file1 = new File(String.valueOf(file_offline));
        // The viewer receives a content URI from the FileProvider with authority
        // "goran.app.provider" plus a read grant, not a raw file path.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file1);

        if (file1.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // With no installed app for application/pdf, the error is logged and the user stays on
            // this screen.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException activityNotFoundException) {
                Log.d("openPdfReaderApps", activityNotFoundException.getMessage());
            }
            // Hides the bar for every caller that reaches an existing file.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(kteby_poly_1_sunrise_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    public void startDownload(String url){
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The request is built before the existence check but only configured and enqueued when
        // the file is missing.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy is opened instead of downloaded again, so it is never overwritten from
        // here.
        if(file_offline.exists()) {
            Toast.makeText(kteby_poly_1_sunrise_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else{
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_1_sunrise_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();


            // Tell on which network you want to download the file.
            request.setDescription(getString(R.string.description));
            // Allowing both mobile and Wi-Fi lets the download start on whichever network is up.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id replaces any earlier one, so only the most recent download can
            // restore the screen in onComplete.
            downloadId = manager.enqueue(request); // 開始下載請求 文件

            // Listener to the Completed download
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The filter matches every DownloadManager completion broadcast; onComplete
                // ignores any but this request's. It is registered again on each download here.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until the first enqueue.
     */
    private long downloadId = -1;

    // Listen when the download completes
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: if downloads with ids 7 and 8 were started, downloadId is 8, so the
            // broadcast for 7 returns here and only 8's broadcast updates the screen.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the book at once; if the file is not at file_offline, the not-exist toast
            // shows instead.
            view_offline_method();
        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(kteby_poly_1_sunrise_badini_activity.this,kteby_poly_1_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the activity's own teardown in super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
