/*
 * An activity for one PDF that can be viewed through a web page in the WebView, downloaded to the
 * public Documents folder by DownloadManager, opened from that folder in an outside PDF app, or
 * located through a storage browser screen. The click handlers, the download-complete receiver and
 * onRestart share the button views and hide or show them to mark what is running. startDownload
 * stores the enqueued id and then registers onComplete, which uses that id to pick out its own
 * download before restoring the buttons and opening the file.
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

public class malzamay_poly_12_zindawar_activity extends AppCompatActivity {
String ViewURL = "https://drive.google.com/file/d/1ApTXJ05WvQM5n9gITdi1zY3KC9GNSCZn/view?usp=sharing";
String downloadURL ="https://drive.google.com/uc?export=download&id=1ApTXJ05WvQM5n9gITdi1zY3KC9GNSCZn";


    /**
     * Only the file name is given here; the public Documents directory is added in file_offline
     * and by the download request.
     */
    File file = new File("مەلزەمەی زیندەوەر بۆ پۆلی ١٢ی زانستی.pdf");
    String description ="";
    /**
     * Built as the external storage root plus /Documents/ plus the name, matching where the
     * request below saves the PDF.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    WebView webView;
    Button download_btn,view_btn_online,view_current_downloaded_mp3_btn,open_storage;
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    private AdView adView;

    /**
     * True only between launching the storage browser and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        /*hideStatusBar*/
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK is initialized first, then the banner is created, attached to its container
        // and asked to load.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn= findViewById(R.id.download_book_btn);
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
        download_btn.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Environment.DIRECTORY_DOCUMENTS, the download target, needs API 19, so older
                // devices get no download.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onClick(View view) {
                /*hide_download_btn & view_btn*/
               download_btn.setVisibility(View.INVISIBLE);
               view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_poly_12_zindawar_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                // JavaScript is enabled before loadUrl so scripts on the page run.
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_poly_12_zindawar_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The three buttons hidden here are the same three that onRestart shows again; the
               // offline-view button stays as it was.
               download_btn.setVisibility(View.INVISIBLE);
               view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(malzamay_poly_12_zindawar_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Other returns to this activity leave the buttons unchanged because the flag is false
        // then.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A content URI from FileProvider is used instead of a file path. The intent carries a read
     * grant so the PDF app can open it. A missing file gives a toast, and a missing PDF app is
     * only logged.
     */
    public void view_offline_method(){
        File path = file_offline;
        File file = new File(String.valueOf(path));
        Uri pdfUri = FileProvider.getUriForFile(this, "goran.app.provider", file);

    if (file.exists()) {
        Intent pdfViewIntent = new Intent(Intent.ACTION_VIEW);
        pdfViewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        pdfViewIntent.setDataAndType(pdfUri, "application/pdf");
        Log.d("thread, current= ",Thread.currentThread().getName());
        try {
            startActivity(pdfViewIntent);
        } catch (ActivityNotFoundException e) {
            Log.d("openPdfReaderApps",e.getMessage());
        }
        progressBar.setVisibility(View.INVISIBLE);

    }
   else
   {

       Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
   }
}
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The notification stays visible during the download and after it finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        /*open the file instead of downloading it again*/
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else
        {
            /*hide_view_btn_online*/
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            //progressbar
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            // The description string appears in the system download notification.
            request.setDescription(getString(R.string.description));
            //allow downloads over wifi and mobile data
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination name is the bare name from file, so the saved path equals
            // file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is saved before the receiver is registered, so the receiver always compares
            // against this download.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }


    }

    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // The completion broadcast covers every download on the device, so only a matching
            // EXTRA_DOWNLOAD_ID passes.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt,R.string.finished,Toast.LENGTH_LONG).show();
            //hide progressbar
            progressBar.setVisibility(View.INVISIBLE);
            // Shows all four buttons that startDownload hid, then opens the downloaded PDF.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };


    @Override
    public void onBackPressed() {
        // Opens the list screen as a new activity.
        Intent intent = new Intent(this, poly_12_zanisty_malzamakan_activity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an instance of the list screen that is already in the
        // task and removes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the activity's own teardown in super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
