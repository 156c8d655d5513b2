/*
 * Shows one PDF book screen with four buttons: read the book online in the WebView, download it
 * with the system DownloadManager into the public Documents folder, open a saved copy in an
 * external PDF viewer, or go to the Sd__card_mp3__Activity screen. Both the download destination
 * and the local-open path are built from file, so a finished download is found again by the exists
 * checks. The buttons disappear while a download or storage visit is running and come back through
 * the completion receiver or onRestart. A banner ad lives from onCreate until onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.books.english;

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

public class kteby_poly_6_birkary_english_activity extends AppCompatActivity {
    Button view_btn_online, open_storage, download_btn, view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    private AdView adView;
    /*
        Download نێردە بۆ ئەم فایلە
    */
    String ViewURL = "https://drive.google.com/file/d/1I-jf95VNJsvdmD6UVCHLmgK_-BOd9teK/view?usp=drivesdk";
    /**
     * Direct-download form of the document that ViewURL shows online; startDownload passes it to
     * DownloadManager.
     */
    String  downloadURL = "https://drive.google.com/uc?export=download&id=1I-jf95VNJsvdmD6UVCHLmgK_-BOd9teK";
    /*
        دانی ناوی فایلی PDF
    */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0628\u064a\u0631\u0643\u0627\u0631\u0649 \u067e\u06c6\u0644\u06cc 6 \u062e\u0648\u06ce\u0646\u062f\u0646\u06cc \u0626\u0646\u06af\u0644\u06cc\u0632\u06cc.pdf");
    /*
        دانی ناوی فایلی PDF لەسەر خەزنی ئۆفلاین و ئەگەر بۆ جارەکی دووەم بیهەوێت بکەرێتەوە خۆی دەگەڕێت لەناو ئەم زبیچکەیەدا
    */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    /**
     * Shown only during a download; startDownload makes it visible and the completion receiver or
     * view_offline_method hides it.
     */
    private ProgressBar progressBar;


    /**
     * Marks a trip to the storage screen so that onRestart restores the buttons only on return
     * from that screen.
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
        // Hides the status bar; the action bar is hidden only when the theme provides one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK must be initialised before the banner is created, added to ad_view_container
        // and loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // Hidden at start since no download is queued yet.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn); //Online بۆ view کردن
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
                // All four buttons are hidden so they do not sit over the page being loaded.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_6_birkary_english_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Scripts are turned on before loadUrl so they run on the first load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_6_birkary_english_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Must be true before the other screen starts, since onRestart reads it when this
                // screen comes back.
                storage_opened = true;
                Intent intent=new Intent(kteby_poly_6_birkary_english_activity.this,Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is reset first, so a later restart, e.g. after the PDF viewer closes, leaves
        // the buttons as they are.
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
        Intent intentx=new Intent(kteby_poly_6_birkary_english_activity.this, kteby_poly_6_english_main_activity.class);
        intentx.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentx);
        finish();
    }

    //Open the local PDF file in a viewer app
    public void view_offline_method() {
        File pdfFile = new File(String.valueOf(file_offline));
        // "goran.app.provider" has to be a FileProvider authority declared by the app, with paths
        // covering the Documents folder, or this call throws.
        final Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        // When the saved copy is missing only a toast appears; otherwise the viewer gets the
        // content Uri with a read grant, since it cannot open this app's file path itself.
        if (pdfFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path,"application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // No installed PDF viewer means the exception is logged and the user gets no message.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the spinner in case this call ends a download.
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
        // If the copy already exists, nothing is enqueued and the saved file is opened at once.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Hides the buttons while downloading so a second request cannot be started from this
            // screen.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Uses the same name that file_offline is built from, so a name X.pdf lands at
            // <external storage>/Documents/X.pdf and the check above finds it next time.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Keeping the id lets the receiver ignore completions of other downloads.
            downloadId = downloadManager.enqueue(request);
            // Below KITKAT no receiver is registered, so the buttons stay hidden and the spinner
            // stays on after the download ends.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                kteby_poly_6_birkary_english_activity.this.registerReceiver(onComplete, new
                        IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Remains -1 until enqueue returns an id; the receiver is registered only after that.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast is system-wide; with downloadId 42, a broadcast for id 17 returns here
            // with no change.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // For this download, brings back all four buttons and opens the downloaded PDF.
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
        // Releases the banner before super.onDestroy; the null check covers a destroy before
        // onCreate set adView.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
