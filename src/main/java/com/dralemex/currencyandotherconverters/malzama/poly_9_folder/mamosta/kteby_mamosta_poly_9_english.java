/*
 * Lets the user get one PDF book in three ways: view it online in a WebView, download it with the
 * system DownloadManager into the public Documents folder, or open a saved copy in an outside PDF
 * viewer. onCreate sets up four buttons. startDownload queues the download, stores its id in
 * downloadId and registers onComplete, and onComplete restores the buttons and calls
 * view_offline_method. The fields file and file_offline must refer to the same file, because one
 * is the download destination and the other is the path checked for existence. Buttons are hidden
 * while work runs, and onRestart shows three of them again after the storage screen closes.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.mamosta;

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
import android.os.Build.VERSION_CODES;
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

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class kteby_mamosta_poly_9_english extends AppCompatActivity {
    WebView webView;
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    /**
     * Both links carry the same document id. ViewURL goes to the WebView, and downloadURL is the
     * direct download link passed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1GlMF0Dehw80dZVYMb6dCBAgl3Q5umjka/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1GlMF0Dehw80dZVYMb6dCBAgl3Q5umjka";
    ProgressDialog pDialog;
    /**
     * Holds a bare file name with no folder. It serves both as the download destination name and
     * as the last part of file_offline.
     */
    File file = new File("وانەی ئینگلیزی.pdf");
    String description = "";
    /**
     * The path is the external storage root + "/Documents/" + the file name. This matches where
     * setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS writes, so existence checks find
     * the downloaded file. It is built once, at construction.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    private AdView adView;

    /**
     * Holds -1 until enqueue gives a real id. onComplete is registered only after that, so it
     * always compares against a queued download.
     */
    private long downloadId = -1;

    /**
     * Reacts only to this screen's download-complete broadcast, checking the download id. It hides
     * the progress bar and then tries to open the local file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }};


    /**
     * Marks that the storage screen was opened from here. onRestart clears it after restoring the
     * buttons, so other restarts change nothing.
     */
    private boolean storage_opened;

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "WrongViewCast"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);


        // Hides the status bar for this window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // This is the framework action bar, not the AppCompat one, so it can be null and is
        // checked before hide.
        ActionBar actionBar = this.getActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }
        // The ad SDK is initialised before the banner is created and loaded.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // The progress bar stays hidden until startDownload queues a download.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = VERSION_CODES.KITKAT)
            public void onClick(View v) {

                // This version check mirrors the @RequiresApi on startDownload. On older versions
                // the tap has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Online viewing hides all four buttons. Only onComplete shows
                // view_current_downloaded_mp3_btn again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast toast = Toast.makeText(kteby_mamosta_poly_9_english.this, R.string.please_waite, Toast.LENGTH_SHORT);
                toast.show();
                WebSettings webSetting = webView.getSettings();
                // JavaScript is enabled only at the moment online viewing begins, right before
                // ViewURL loads.
                webSetting.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_mamosta_poly_9_english.this);
                webView.loadUrl(ViewURL);
            }

        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before the storage activity starts, so that returning here reaches onRestart
                // with the flag true.
                storage_opened = true;
                Intent symbols = new Intent(kteby_mamosta_poly_9_english.this, Sd__card_mp3__Activity.class);
                startActivity(symbols);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After returning from storage, only the three buttons that open_storage hid are shown
        // again.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens file_offline with any app that accepts application/pdf. It uses a FileProvider content
     * URI plus a read grant, because newer Android versions do not allow raw file URIs to be
     * shared. A missing file gives a toast. A missing viewer is only logged.
     */
    public void view_offline_method() {
        File pdfFile = new File(String.valueOf(file_offline));
        // getUriForFile throws IllegalArgumentException for a path outside the provider's
        // configured paths. It runs before the exists check.
        Uri path = FileProvider.getUriForFile(kteby_mamosta_poly_9_english.this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            // Without this flag the receiving viewer could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                startActivity(intent);

            } catch (ActivityNotFoundException e) {

                Log.d("openPdfReaderApps", e.getMessage());
            }
            // The progress bar is hidden even when no viewer starts, so it does not stay visible
            // after a finished download.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    @RequiresApi(api = VERSION_CODES.KITKAT)
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager)
                getSystemService(Context.DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        // The notification is shown while the download runs and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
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
            // Both mobile data and Wi-Fi are allowed for the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saves to Documents/ plus the file name in public external storage, which is the same
            // path as file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored before the receiver is registered, so the completion broadcast can
            // be matched to this request.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

        @Override
        protected void onDestroy() {
            // The ad view is destroyed before the activity's own teardown.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
