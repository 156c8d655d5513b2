/*
 * Shows one fixed PDF, either online in an in-app WebView or offline, after the system
 * DownloadManager saves it into the public Documents folder. Four buttons are wired in onCreate.
 * Downloading runs through startDownload, which opens an existing copy through
 * view_offline_method, or enqueues a request and registers onComplete to restore the buttons and
 * open the file when that download ends. A banner ad lives from onCreate to onDestroy. The
 * storage_opened flag, set when the file list is opened, tells onRestart to show the hidden
 * buttons again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.malzamakan;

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

public class malzamay_birkary_regay_xereay_wanay_5_bashi_4_poly_12_zanisty extends AppCompatActivity {

    WebView webView;
    Button download_btn,view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    String ViewURL ="https://drive.google.com/file/d/1eUYy5gUJWcMtsNjPpdXs9H9R54R2Qopd/view?usp=drivesdk";
    String downloadURL ="https://drive.google.com/uc?export=download&id=1eUYy5gUJWcMtsNjPpdXs9H9R54R2Qopd";

    /**
     * Only the name of this relative File matters: it is the download's subpath under Documents
     * and the last part of file_offline.
     */
    File file = new File("بیرکاری - ڕێگای خێرای وانەی 5 بەشی 4.pdf");
    String description = "";
    /**
     * Computed when the activity object is created; it points at the same Documents location used
     * by setDestinationInExternalPublicDir, so its exists() decides between opening and
     * downloading.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" +file); // to view files offline you have to write your file path in a variable
    private final Handler handler = new Handler();

    private AdView adView;

    /**
     * True only between tapping the file-list button and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain each id looked up below, or the first call on the null view
        // fails.
        setContentView(R.layout.view_download);

        webView = (WebView)findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Initialization comes first, then the banner is added to its container, then loadAd.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);


        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        // Hidden until a download is actually enqueued.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView)findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button)findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons disappear so the page fills the view; they come back only
                // through onComplete, or partly through onRestart after the file list.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(malzamay_birkary_regay_xereay_wanay_5_bashi_4_poly_12_zanisty.this,R.string.please_waite,Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(malzamay_birkary_regay_xereay_wanay_5_bashi_4_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fourth button stays visible. After returning from the file list, onRestart
                // shows the three hidden ones again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Must be set before startActivity so onRestart sees it when the user comes back.
                storage_opened = true;

                Intent intent_open_Mp3_zmanna = new Intent(malzamay_birkary_regay_xereay_wanay_5_bashi_4_poly_12_zanisty.this, Sd__card_mp3__Activity.class );
                startActivity(intent_open_Mp3_zmanna);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Reset so that later restarts, such as returning from the PDF viewer, change nothing.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    public void view_offline_method(){
        File file = new File(String.valueOf(file_offline));
        // The content URI is requested before exists() is checked, so the path must match the
        // provider's configured paths even for a missing file, or FileProvider throws
        // IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without this grant the external viewer could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Runs whether or not the viewer started, which also clears the bar after a finished
            // download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // Reached when no copy exists, for example when the fourth button is tapped before any
            // download.
            Toast.makeText(malzamay_birkary_regay_xereay_wanay_5_bashi_4_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts at -1 and holds the id from enqueue; onReceive ignores broadcasts with any other id.
     */
    private long downloadId = -1;

    // opens the downloaded file once the download manager reports completion
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Every download's completion is broadcast here; with downloadId 42, a broadcast
            // carrying 17 returns at once and a missing extra reads as -1, which never matches a
            // real id.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the saved file; if it is not found at file_offline, the not-exist toast
            // appears instead.
            view_offline_method();
        }
    };

    /**
     * ut is parsed into the request URI. The request is created for both branches but enqueued
     * only when the file is not yet on disk.
     */
    public void startDownload(String ut) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ut);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // A file already present is opened directly; nothing is enqueued and no receiver is
        // registered.
        if (file_offline.exists())
        {
            Toast.makeText(malzamay_birkary_regay_xereay_wanay_5_bashi_4_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }else
            {
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                download_btn.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                // Stays visible until onComplete or a successful view_offline_method hides it.
                progressBar.setVisibility(View.VISIBLE);

                Toast.makeText(malzamay_birkary_regay_xereay_wanay_5_bashi_4_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                request.setDescription(getString(R.string.description)); // Description for notification.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                // The destination name matches the tail of file_offline, which is what lets the
                // existence check find the download later.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

                // The id is saved before the receiver exists, so no completion broadcast can be
                // compared against the -1 start value.
                downloadId = downloadManager.enqueue(request);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));}
            }
    }

    @Override
    protected void onDestroy() {
        // Frees the banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
