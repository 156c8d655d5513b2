/*
 * Shows one PDF book screen with four buttons: view the book online in the WebView, download it
 * with the system DownloadManager into the public Documents folder, open a saved copy in an
 * external PDF viewer, or go to the Sd__card_mp3__Activity screen. The download path and the
 * local-open path both start from file, so the name given to the download request and the path
 * tested on disk point at the same Documents entry. Buttons are hidden while a download or a
 * storage visit is under way and are shown again by the completion receiver or by onRestart. A
 * banner ad is built in onCreate and released in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.books.badini;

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

public class kteby_poly_6_zanist_season_2_badini_activity extends AppCompatActivity {
    Button view_btn_online, open_storage, download_btn, view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    private AdView adView;
    /*
        Download نێردە بۆ ئەم فایلە
    */
    String ViewURL = "https://drive.google.com/file/d/1tI72YDLACS7s8Gp5eq8YnMxYXaoc0fj8/view?usp=drivesdk";
    /**
     * Direct-download address of the same document as ViewURL; only startDownload uses it, while
     * ViewURL is only loaded into the WebView.
     */
    String  downloadURL = "https://drive.google.com/uc?export=download&id=1tI72YDLACS7s8Gp5eq8YnMxYXaoc0fj8";
    /*
        دانی ناوی فایلی PDF
    */
    File file = new File("کتێبا زانست  ـ وەرزێ دووێ.pdf");
    /*
        دانی ناوی فایلی PDF لەسەر خەزنی ئۆفلاین و ئەگەر بۆ جارەکی دووەم بیهەوێت بکەرێتەوە خۆی دەگەڕێت لەناو ئەم زبیچکەیەدا
    */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    /**
     * Visible only while a download is queued: startDownload shows it, and the completion receiver
     * or view_offline_method hides it.
     */
    private ProgressBar progressBar;


    /**
     * Set when the user goes to the storage screen, so onRestart restores the buttons only after
     * that trip and not after, say, coming back from the PDF viewer.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        /*
            ئاشکرا بووبوونی ناوەی سەرەوەی شاشە
        */
        webView = findViewById(R.id.webView);
        // Hides the status bar; the null check covers themes that give no platform action bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK is initialised before the banner is created; the banner is added to
        // ad_view_container and loaded at once.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // Starts hidden because no download is running yet.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn); //Online বۆ view کردن
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn); //بۆ کردنەوەی فایلی هەبوو

        //ئەگەر دابگبسیت ئەکرێتەوە فایلی هەبوو
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload(downloadURL);
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides all four buttons so the loaded page is not covered by them.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_6_zanist_season_2_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl so the page's scripts run from the first
                // load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_6_zanist_season_2_badini_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before startActivity so the flag is already true when onRestart runs on the
                // way back.
                storage_opened = true;
                Intent intent=new Intent(kteby_poly_6_zanist_season_2_badini_activity.this,Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clears the flag first, so later restarts leave the buttons as they are;
        // view_current_downloaded_mp3_btn was not hidden by the storage click and so is not
        // touched here.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intentx=new Intent(kteby_poly_6_zanist_season_2_badini_activity.this, kteby_poly_6_badini_main_activity.class);
        intentx.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentx);
        finish();
    }

    //Open the local PDF file in a viewer app
    public void view_offline_method() {
        // Builds a content Uri through the FileProvider, because the viewer app is handed a Uri
        // plus a one-time read grant, not the raw file path.
        File pdfFile = new File(String.valueOf(file_offline));
        final Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        // With no saved copy, only a toast is shown and no viewer is started.
        if (pdfFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path,"application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no app can show PDFs, the exception is only logged and the user sees no message.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the spinner, which matters when this runs at the end of a download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    //Start to download file from specific URL
    public void startDownload(String pdfUrl) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(pdfUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy skips the download: nothing is enqueued and the saved file is opened
        // instead.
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
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under Documents with the same name file_offline is built from; for a name
            // X.pdf both resolve to <external storage>/Documents/X.pdf, so the next click finds it
            // through the exists check above.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the receiver can tell this download's completion from others.
            downloadId = downloadManager.enqueue(request);
            // On versions below KITKAT no receiver is registered, so nothing restores the buttons
            // or hides the spinner when the download ends.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                kteby_poly_6_zanist_season_2_badini_activity.this.registerReceiver(onComplete, new
                        IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until the first enqueue; the receiver is registered only after a real id has been
     * stored.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every finished download in the system sends this broadcast; for example, with
            // downloadId 42 a broadcast carrying id 17 returns here and changes nothing.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // On this download's completion, shows all four buttons again and opens the new file.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };


    private final Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        // The banner is released before super.onDestroy; the null check covers a destroy that
        // comes before onCreate set adView.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
