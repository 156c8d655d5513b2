/*
 * Offers one PDF book in three ways: viewed online in the WebView, downloaded through the system
 * DownloadManager into the public Documents folder, or opened from there in an external PDF app. A
 * download click goes to startDownload, which either opens an existing copy through
 * view_offline_method or queues a request. It then stores the id in downloadId and registers
 * onComplete, which reacts only to that id by restoring the buttons and opening the file. Button
 * visibility is shared state: actions hide buttons, and onComplete or, after the storage screen,
 * onRestart shows them again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.books.arabi;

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

public class kteby_poly_5_birkary_season_1_arabic_activity extends AppCompatActivity {
    WebView webView;
    ProgressDialog pDialog;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;

    /**
     * The online button loads ViewURL into the WebView, while DownloadManager fetches downloadURL;
     * both carry the same file id.
     */
    String ViewURL = "https://drive.google.com/file/d/1F1couruHD8n1df-mhKmz8CLgYFkjuh8k/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1F1couruHD8n1df-mhKmz8CLgYFkjuh8k";
    /**
     * The File is relative, so String.valueOf(file) gives only this name. The name is both the
     * download destination under Documents and the tail of file_offline, so the two stay in step.
     */
    File file = new File("کتێبی بیرکاری ـ وەرزی یەکەم پۆلی 5 خوێندنی عربی.pdf");


    /**
     * Absolute path: external storage root + "/Documents/" + name. The exists checks in
     * startDownload and view_offline_method depend on it matching the destination set in
     * startDownload.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);


    private ProgressBar progressBar;
    private AdView adView;

    /**
     * True only between starting the storage screen and the next onRestart, which uses it to show
     * the hidden buttons again.
     */
    private boolean storage_opened;

    /**
     * Hides the status bar and any framework action bar, loads a banner ad, and binds the four
     * buttons; the progress bar starts invisible.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // initialize the Facebook Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // create and display an AudienceNetwork Banner ad view in the layout
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the downloaded copy if present, otherwise shows the pdf_not_exist toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();

            }
        });


        // Unlike the download button in the Arabic book screen, this one has no version check, so
        // every click reaches startDownload.
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDownload(downloadURL);
            }
        });

        // Hides all four buttons and loads ViewURL with JavaScript on; no code on this path
        // restores the buttons.
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_5_birkary_season_1_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_5_birkary_season_1_arabic_activity.this);
                webView.loadUrl(ViewURL);
            }
        });


        // Hides three buttons and sets storage_opened before starting the storage screen, so
        // onRestart brings them back on return.
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_5_birkary_season_1_arabic_activity.this, Sd__card_mp3__Activity.class);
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

    /**
     * Turns file_offline into a content URI with the given FileProvider authority, which must
     * match a declared provider or getUriForFile throws. If the file exists, the URI is sent to
     * any PDF viewer with read permission granted. If no viewer is installed, the exception is
     * only logged.
     */
    public void view_offline_method() {
        File file_current_offline = new File(String.valueOf(file_offline));

        String authority = "goran.app.provider";
        Uri data = FileProvider.getUriForFile(kteby_poly_5_birkary_season_1_arabic_activity.this, authority, file_current_offline);

        if (file_current_offline.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the viewer open the content URI without storage permission of
            // its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(data, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_5_birkary_season_1_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Nothing is downloaded when file_offline already exists: the _pdf_exist toast shows and the
     * copy opens. Otherwise the buttons hide, the progress bar shows, and a request is queued for
     * the given url.
     */
    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_5_birkary_season_1_arabic_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT)
                    .show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_5_birkary_season_1_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may run over Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the public Documents directory under file's name, which is the same path
            // file_offline checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Keeps the id of this request so that onComplete ignores other completions.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after enqueue has set downloadId, and again on each new
                // download.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a request is queued.
     */
    private long downloadId = -1;

    /**
     * Compares the download id in the intent. Only this download's completion broadcast hides the
     * progress bar and attempts to open file_offline, which falls back to the pdf_not_exist toast
     * when absent.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // All four buttons reappear here, whereas onRestart restores three.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(kteby_poly_5_birkary_season_1_arabic_activity.this, kteby_poly_5_arabic_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    private final Handler handler = new Handler();


    @Override
    protected void onDestroy() {
        // The null check guards against an onCreate that stopped before the ad view existed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
