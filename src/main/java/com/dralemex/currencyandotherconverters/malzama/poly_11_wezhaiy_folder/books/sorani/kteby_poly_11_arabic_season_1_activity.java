/*
 * Offers one PDF book three ways: a page shown in the embedded WebView, a download into the shared
 * Documents folder through the system DownloadManager, or opening a copy already there in an
 * outside PDF app. The name held in file ties these together, because startDownload saves under it
 * and view_offline_method and the existence checks look for it at that same path. A download click
 * opens an existing copy instead of fetching again; otherwise it hides the buttons, enqueues the
 * request, keeps its id and registers onComplete, which restores the buttons and opens the file
 * when that id finishes. onRestart shows the buttons again only after the trip to
 * Sd__card_mp3__Activity, and a banner ad lives from onCreate until onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.books.sorani;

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

public class kteby_poly_11_arabic_season_1_activity extends AppCompatActivity {
    WebView webView;
    /**
     * Loaded into the WebView by the online button; downloads use downloadURL instead, so both
     * must refer to the same book.
     */
    String ViewURL = "https://drive.google.com/file/d/1i-hetS9ZeK2VUQ9hSlS6eDnox1P4hqrE/view?usp=sharing";
    /**
     * Handed to DownloadManager by the download button; the saved file takes its name from file,
     * not from this address.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1i-hetS9ZeK2VUQ9hSlS6eDnox1P4hqrE";

    ProgressDialog pDialog;
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    /**
     * Only a bare file name with no directory, so String.valueOf(file) returns exactly this name
     * for the download destination.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0639\u06d5\u0631\u06d5\u0628\u06cc \u067e\u06c6\u0644\u06cc 11 \u0640 \u062c\u0632\u0621 \u0627\u0644\u0627\u0648\u0644.pdf");
    /**
     * Built when the activity object is constructed, before onCreate, as the external storage root
     * plus /Documents/ plus the name above, which is the same place
     * setDestinationInExternalPublicDir writes to.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    private AdView adView;


    /**
     * Set only when leaving for Sd__card_mp3__Activity, so onRestart does not re-show buttons
     * hidden by the online view or by a running download.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }



        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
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
        });        download_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // startDownload runs only on API 19 or later; on older devices this click does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);

                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden while the page shows, and this listener never shows
                // them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_11_arabic_season_1_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_11_arabic_season_1_activity.this);
                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only three buttons are hidden here, the same three that onRestart shows again on
                // return.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_11_arabic_season_1_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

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


    public void view_offline_method() {
        File myFile = new File("" + file_offline);
        // The content URI is built before the existence check, so the FileProvider authority must
        // be declared with paths covering the Documents folder even when the file is absent, or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", myFile);
        if (myFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the outside PDF app open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // If no installed app handles application/pdf, the failure is only logged and the user
            // sees no message.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Clears the spinner whether this was reached from a finished download or from a
            // click.
            progressBar.setVisibility(View.INVISIBLE);

        } else
            Toast.makeText(kteby_poly_11_arabic_season_1_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
    }





    public void startDownload(String download_url) {

        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(download_url);

        DownloadManager.Request request = new DownloadManager.Request(uri);


        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy wins: after one finished download, a second click shows _pdf_exist and
        // opens the file instead of downloading again, and the prepared request is dropped.
        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_11_arabic_season_1_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_11_arabic_season_1_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data are allowed, so the download does not wait for Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // onReceive compares broadcasts against this id to ignore other apps' downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered on every enqueue. onReceive checks the download id, so only this
                // download's completion broadcast hides the spinner and tries to open the file.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }


        }

    }

    /**
     * -1 until the first enqueue; each new enqueue overwrites it, so only the latest download is
     * acted on.
     */
    private long downloadId = -1;

    // Opens the PDF once the download manager reports a finished download
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // If the download ended without a file on disk, view_offline_method below falls
            // through to the pdf_not_exist toast.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            // Brings back all four buttons, including the one the storage button leaves alone.
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }
    };


    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(kteby_poly_11_arabic_season_1_activity.this, poly_11_wezhaiy_ktebakan_sorani_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();


    }

    @Override
    protected void onDestroy() {
        // adView is assigned only in onCreate, hence the null check; the banner is released before
        // super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
