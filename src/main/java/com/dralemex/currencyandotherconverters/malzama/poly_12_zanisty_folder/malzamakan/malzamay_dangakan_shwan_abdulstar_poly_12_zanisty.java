/*
 * An activity that offers one PDF document in three ways: shown online in an embedded WebView,
 * downloaded into the public Documents folder through the system DownloadManager, or opened from a
 * local copy in an outside PDF viewer app. startDownload stores the enqueued request's id in
 * downloadId and registers onComplete. The receiver matches broadcasts against that id, shows the
 * buttons again and hands off to view_offline_method, which turns file_offline into a FileProvider
 * content URI. The storage_opened flag lets onRestart bring the buttons back after the storage
 * screen. A banner ad is created in onCreate and released in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.malzamakan;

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

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class malzamay_dangakan_shwan_abdulstar_poly_12_zanisty extends AppCompatActivity {
    Button view_btn_online, download_btn,open_storage,view_current_downloaded_mp3_btn;
    WebView webView;

    /**
     * Both URLs carry the same file id. ViewURL is the page loaded into the WebView, and
     * downloadURL is the direct-download form handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1jLtQzXo4eeRkxHvREddx4fMovUjeYdYh/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1jLtQzXo4eeRkxHvREddx4fMovUjeYdYh";

    ProgressDialog pDialog;

    /**
     * Only a bare file name. It is used both as the download's destination name and as the last
     * part of file_offline, so the two paths agree.
     */
    File file = new File("ئینگلیزی دەنگەکان هاوڕێ کەمال بۆ پۆلی ١٢ی زانستی.pdf");
    String description = "";

    /**
     * The absolute path is built when the activity object is created. startDownload checks it to
     * skip a second download, and view_offline_method opens it.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);

    private AdView adView;
    private ProgressBar progressBar;

    private final Handler handler = new Handler();

    /**
     * Set just before the storage screen starts and read once in onRestart.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // Hides the status bar for this window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

		/*---------ads----------*/
        AudienceNetworkAds.initialize(this);
        // The placement id comes from a string resource, and the banner is 50dp high.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload enqueues a request.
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
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                // On devices older than KITKAT, the click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All four buttons are hidden before the page loads into the WebView.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(malzamay_dangakan_shwan_abdulstar_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // JavaScript is switched on only when online viewing is asked for.
                webView.getSettings().setJavaScriptEnabled(true);


                pDialog = new ProgressDialog(malzamay_dangakan_shwan_abdulstar_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only three buttons are hidden here, so view_current_downloaded_mp3_btn keeps its
                // current state. The flag is set before the new screen starts so that onRestart
                // sees it on return.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(malzamay_dangakan_shwan_abdulstar_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from any other screen, such as the PDF viewer, leaves the buttons alone.
        // Clearing the flag stops a later restart from repeating this.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds -1 until enqueue returns an id. For example, if enqueue returns 42, only a completion
     * broadcast carrying 42 gets past the check in onComplete.
     */
    private long downloadId = -1;

    /**
     * Called for a download-complete broadcast; it returns unless the download id is this
     * screen's. It then tries to open the local file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is sent for every DownloadManager download, so other ids
            // are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The finished file is opened right away, with no further tap.
            view_offline_method();
        }
    };

    public void view_offline_method() {

        File file = new File(String.valueOf(file_offline));
        // The authority must match a FileProvider declared for the app. The URI is built before
        // the existence check.
        Uri pdfUri = FileProvider.getUriForFile(this, "goran.app" + ".provider", file);

        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the receiving viewer app read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(pdfUri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(malzamay_dangakan_shwan_abdulstar_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }
    }

    public void startDownload(String url) {

        DownloadManager downloadmanager = (DownloadManager) getSystemService(
                Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        // If a local copy already exists, no request is enqueued and that copy is opened instead.
        if (file_offline.exists()) {
            Toast.makeText(malzamay_dangakan_shwan_abdulstar_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(malzamay_dangakan_shwan_abdulstar_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // The download may run over either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);
            // The destination is the public Documents folder plus the same name held in file. This
            // is exactly the path in file_offline, which is what lets the receiver find the
            // result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


            // The id is stored before the receiver is registered, so any matching broadcast is
            // compared against the right value.
            downloadId = downloadmanager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered again for each new download that is enqueued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }


    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(malzamay_dangakan_shwan_abdulstar_poly_12_zanisty.this, poly_12_zanisty_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Without finish, this screen would stay on the back stack beneath the parent.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The ad view is released before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
