/*
 * Offers the first-term grade 7 mathematics booklet PDF in three ways: online viewing in an
 * embedded WebView, download via the system DownloadManager into public Documents, or the storage
 * browser screen. Downloading and offline viewing share file_offline. startDownload enqueues the
 * request, stores its id and registers onComplete. When that id completes, onComplete brings the
 * buttons back and calls view_offline_method, which opens the PDF in an external viewer through a
 * FileProvider content Uri. A banner ad is created in onCreate and destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.malzamaka;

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

public class malzamay_poly_7_birkary_season_1_activity extends AppCompatActivity {
    private AdView adView;

    WebView webView;
    ProgressDialog pDialog;
    /**
     * The online view button loads this page into the WebView; downloadURL serves the download.
     */
    String ViewURL = "https://drive.google.com/file/d/1fbfyKqBq-FlYrHF7mQTJNVd68Bg_ybn8/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1fbfyKqBq-FlYrHF7mQTJNVd68Bg_ybn8";
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    /**
     * Only a file name, with no directory. Its text is used as the relative download destination
     * and to build file_offline.
     */
    File file = new File("مەلزەمەی بیرکاری پۆلی 7 وەرزی یەکەم.pdf");
    /**
     * Resolves to external storage root + "/Documents/" + name. It must equal the download
     * destination for the exists checks and the viewer to find the file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;

    /**
     * Set by the open_storage click; onRestart reads it and resets it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // The fullscreen flag hides the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        // getActionBar can be null, so the hide is guarded.
        if (actionBar != null)
            actionBar.hide();
        // === banner ads ===
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // Hidden until startDownload begins a download.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // ==== buttons on offline
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();

            }
        });
        //=== download button
        download_btn.setOnClickListener((view) -> {
            // DIRECTORY_DOCUMENTS needs API 19, so devices below KITKAT ignore the tap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                startDownload(downloadURL);
            }
        });
        //=== VIEW button
        view_btn_online.setOnClickListener((view -> {
            // Hides all four buttons for the online page; this screen never shows them again.
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_SHORT).show();
            // Scripts are enabled before loadUrl so the page can run them.
            webView.getSettings().setJavaScriptEnabled(true);
            pDialog = new ProgressDialog(this);
            webView.loadUrl(ViewURL);

        }));
        // Hides three buttons, keeping the offline-view one, and sets storage_opened so onRestart
        // restores them.
        open_storage.setOnClickListener((view) -> {
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            storage_opened = true;
            Intent intent = new Intent(this, Sd__card_mp3__Activity.class);
            startActivity(intent);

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
     * Opens the local PDF when present, otherwise shows a "not exist" toast. Callers are the
     * offline button, onComplete, and startDownload when the file already exists.
     */
    public void view_offline_method() {

        File file = new File(file_offline.toString());
        // The content Uri is built from the authority before the exists test.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file);

        Intent pdfViewIntent = new Intent(Intent.ACTION_VIEW);

        // Grants the viewer read access to the content Uri.
        pdfViewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        pdfViewIntent.setDataAndType(path, "application/pdf");
        if (file.exists()) {
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(pdfViewIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears any progress bar left visible by a just-finished download.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    // === download pdf === //
    public void startDownload(String link) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri ur_download = Uri.parse(link);
        DownloadManager.Request req_download = new DownloadManager.Request(ur_download);
        req_download.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // An existing file means no new download: a toast, then the file opens.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Hides every button and shows progress so the download cannot be started twice;
            // onComplete restores them.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            req_download.setDescription(getString(R.string.description));
            // The OR of the two flags permits mobile data or Wi-Fi.
            req_download.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saves to Documents/<name>, the same location as file_offline.
            req_download.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the receiver can match its broadcast.
            downloadId = downloadManager.enqueue(req_download);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    private final Handler handler = new Handler();

    private long downloadId = -1;

    //== get broadcast receiver
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every device download triggers this broadcast. For example, id 42 versus a stored
            // downloadId of 57 exits without change.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Fires when this screen's download completes (other download ids are ignored),
            // then opens file_offline.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Brings back the four buttons hidden during download, then opens the file.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    // ===== back activity ===
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(this, poly_7_malzamakan_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        // The ad is released before super.onDestroy, and only if it was created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
