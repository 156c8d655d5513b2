/*
 * Lets the user get one PDF book three ways: open the online preview in the WebView, fetch the
 * file with the system DownloadManager into the public Documents folder, or hand the saved copy to
 * an outside PDF app. Tapping download opens a copy that already exists, or else enqueues a
 * request and registers onComplete. onComplete finds its own download through downloadId, shows
 * the buttons again and opens the file. file holds the bare name used as the download destination,
 * and file_offline turns it into the absolute path used for checks and viewing. storage_opened
 * tells onRestart to restore the buttons after the storage browser returns.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.books.sorani;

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

public class kteby_poly_11_zanisty_sunrise_activity_activity extends AppCompatActivity {
    WebView webView;
    ProgressDialog pDialog;

    private AdView adView;
    private ProgressBar progressBar;
    Button download_btn, view_btn_online, open_storage;
    Button view_current_downloaded_mp3_btn;
    /**
     * The WebView loads the preview page, and downloadURL asks for the same file id directly, so
     * editing one without the other would mix two books.
     */
    String ViewURL = "https://drive.google.com/file/d/14k93r5U1xEU-8coHn-4SZ0tBXSq3O6tQ/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=14k93r5U1xEU-8coHn-4SZ0tBXSq3O6tQ";
    /**
     * This is a name only, without a directory. The download destination and file_offline both
     * build on this field, which keeps them pointing at the same file.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc sunrise activity \u067e\u06c6\u0644\u06cc \u0661\u0661 \u06cc \u0632\u0627\u0646\u0633\u062a\u06cc.pdf");
    String description = "";
    /**
     * This absolute path is fixed at construction as the external storage root, then Documents,
     * then file. It controls both skipping a repeat download and which file gets opened.
     */
    File file_offline = new File
            (Environment.getExternalStorageDirectory() +
                    "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file
            );
    private final Handler handler = new Handler();

    /**
     * It becomes true when the storage browser starts and false in onRestart, so buttons reappear
     * only when coming back from there.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // Hide the status bar.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Remember that you should never show the action bar if the
        // status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        // The framework action bar may be absent, in which case getActionBar returns null and
        // nothing is hidden.
        if (actionBar != null) {
            actionBar.hide();
        }

        //---Start Facebook Ads---
        AudienceNetworkAds.initialize(this);
        // The placement id comes from string resources, and the view must be in its container
        // before loadAd runs; onDestroy releases it.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        //---End Facebook Ads---

        progressBar = findViewById(R.id.progressbar);
        // The progress bar is hidden at start and shown only while a download enqueued by
        // startDownload is pending.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

       view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // A missing file makes view_offline_method show the not-exist toast instead.
               view_offline_method();
           }
       });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On API levels below 19 the download tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }

        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_11_zanisty_sunrise_activity_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Scripts are enabled before loading so the preview page can run its JavaScript.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_11_zanisty_sunrise_activity_activity.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Marks that the coming restart is a return from the storage browser.
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_11_zanisty_sunrise_activity_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });


    } // End onCreate Method

    @Override
    protected void onRestart() {
        super.onRestart();
        // It restores just the three buttons hidden by open_storage;
        // view_current_downloaded_mp3_btn is left unchanged.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * -1 stands for no download yet; enqueue's return value replaces it.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {

        public void onReceive(Context ctxt, Intent intent) {
            // Every system download sends this broadcast, so any id other than downloadId is
            // ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt,
                    R.string.finished,
                    Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // A failed download also triggers the broadcast; the file is then missing and only the
            // not-exist toast appears.
            view_offline_method();
        }

    };

    public void view_offline_method() {
        File pdfFile = new File(String.valueOf(file_offline));
        // getUriForFile runs before the exists check and throws IllegalArgumentException when the
        // path lies outside the roots configured for the provider authority.
        Uri pdfUri = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the receiving PDF app read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(pdfUri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // With no app able to open application/pdf, the error is written to the log only.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);  // to hide progressBar

        } else
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
    }

    /**
     * An existing file_offline short-circuits to opening it. Otherwise the buttons are hidden, the
     * progress bar is shown, the request targets Documents/file and is enqueued, and onComplete is
     * registered for the finish broadcast.
     */
    public void startDownload(String url) {
        DownloadManager manager;
        manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Repeat taps after a finished download reach this branch, so the book is not downloaded
        // again while the copy exists.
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
            // Both Wi-Fi and mobile networks are permitted.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // This resolves to the same path as file_offline, so the existence check and the
            // viewer find the downloaded file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Enqueue a new download
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }


    }

    // ---------- Back to poly_11_zanisty_ktebakan_sorani_activity---------------
    public void onBackPressed() {
        // When user click back button back to poly_11_zanisty_ktebakan_sorani_activity Activityy
        Intent intent;
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        intent = new Intent(kteby_poly_11_zanisty_sunrise_activity_activity.this,
                poly_11_zanisty_ktebakan_sorani_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // destroy frees the banner, and the null check guards against onCreate ending before the
        // banner was built.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
