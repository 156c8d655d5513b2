/*
 * Offers one book as a PDF, which the reader can view online in a WebView, download to the public
 * Documents folder, open in an external viewer, or look for through a storage browser screen.
 * onCreate connects four buttons to these paths and loads a banner ad, which onDestroy frees.
 * startDownload opens an existing copy or, failing that, enqueues a DownloadManager request and
 * registers onComplete. When that request finishes, onComplete restores the buttons and calls
 * view_offline_method. Buttons are hidden while a path runs and shown again by onComplete or by
 * onRestart after the storage screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.books.badini;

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

public class kteby_poly_12_zanisty_sunrise_badini_activity extends AppCompatActivity {
    /**
     * Hidden as a group during work; onComplete restores all four, onRestart only the first three.
     */
    Button download_btn, view_btn_online, open_storage,
            view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    private AdView adView;
    /**
     * The WebView loads ViewURL for reading online; downloadURL carries the same document id in
     * direct-download form and is what DownloadManager fetches.
     */
    String ViewURL = "https://drive.google.com/file/d/1kczRSkjmNf1haLeLxbkxkL6HUAd3-s6h/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1kczRSkjmNf1haLeLxbkxkL6HUAd3-s6h";

    /**
     * A bare file name, reused as the name under Documents both for the download destination and
     * for file_offline.
     */
    File file = new File("کتێبا Sunrise .pdf");
    String description = "";
    /**
     * Must name the same file the download writes: e.g. root /storage/emulated/0 plus
     * "/Documents/" plus the name matches DIRECTORY_DOCUMENTS with that name; if either side
     * changes alone, existence checks never find the download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);


    private final Handler handler = new Handler();

    /**
     * True only between launching the storage screen and the next onRestart, which clears it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated first, since every findViewById below depends on it.
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Initialization precedes creating the banner, which is placed in its container and then
        // loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Shown only once a request is really enqueued.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Below API level 19 the click has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing all four buttons gives the WebView the screen; this listener never
                // shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_12_zanisty_sunrise_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Enabled before loadUrl so scripts on the viewer page run from the start.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_12_zanisty_sunrise_badini_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Tells onRestart that this listener hid the buttons.
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_12_zanisty_sunrise_badini_activity.this, Sd__card_mp3__Activity.class);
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
        // Rebuilt per call so exists() sees the current disk, including a file just written by a
        // finished download.
        File mPdfFile = new File(String.valueOf(file_offline));

        // Converts the path to a content URI; the read grant flag added below lets the external
        // viewer open it.
        Uri URIPath = FileProvider.getUriForFile(this, "goran.app.provider", mPdfFile);
        if (mPdfFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(URIPath, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // When no app handles application/pdf, the failure is only logged.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // Absent file: a toast only, without starting a download.
            Toast.makeText(kteby_poly_12_zanisty_sunrise_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Looks on disk first so an existing copy is opened instead of fetched again; otherwise it
     * hides the buttons, shows progress, enqueues and leaves onComplete to restore the screen.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager = null;
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The request is built before the check, yet only the else branch enqueues it.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_12_zanisty_sunrise_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kteby_poly_12_zanisty_sunrise_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(this.getString(R.string.description));

            // Both mobile data and Wi-Fi are permitted.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Storing the id before registering means a completion broadcast is matched against
            // this request, not the starting -1.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 before any enqueue; afterwards the latest request's id.
     */
    private long downloadId = -1;

    /**
     * Field initializer, so it exists before any click can register it. It reacts only to this
     * screen's download, because the broadcast's id is compared.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Reverses the hiding done in startDownload, then opens the downloaded file.
            progressBar.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };


    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(this, kteby_poly_12_zanisty_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
