/*
 * Offers one PDF three ways: load an online page into the WebView, download the file through the
 * system DownloadManager, or open a saved copy in an external PDF app. The download button goes
 * through startDownload, which either opens an existing copy through view_offline_method or
 * enqueues a request. In that case it saves the id in downloadId and registers onComplete. On the
 * matching completion broadcast, onComplete shows the buttons again and opens the file. The
 * storage button hides three buttons and sets storage_opened for onRestart to undo.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.mamosta;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class kteby_mamosta_poly_7_english extends AppCompatActivity {

    String ViewURL = "https://drive.google.com/file/d/1ryV2-KNei9DwDxzJ6g0_YZaYTE6uGqCO/view?usp=drivesdk";
    String downloadURL = "https://gdurl.com/5Z3Y/download";
    /**
     * Just a file name with no directory. It is reused for the local path below and for the
     * download destination, so both point at the same file.
     */
    File file = new File("وانەی ئینگلیزی.pdf");
    String description = "";
    /**
     * The path checked for a saved copy: external storage root, "/Documents/", then the name. This
     * matches the public Documents destination in startDownload, so a finished download is found
     * here.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    Button download_btn, open_storage, view_current_downloaded_mp3_btn;
    Button view_btn_online;
    ProgressDialog pDialog;
    private AdView adView;

    WebView webView;

    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
         getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // The framework action bar can be null when an AppCompat theme is used, so hide() runs
        // only when one exists.
        @SuppressLint("RestrictedApi") ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();}


        // The ad SDK is set up before the banner is built, inserted into its container and loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Hidden at first. startDownload shows it, and it is hidden again when the download
        // completes or the file is opened.
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();

            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below KitKat, tapping download has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every button is hidden before the page is loaded into the WebView.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_mamosta_poly_7_english.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl so the loading page runs with it.
                @SuppressLint("SetJavaScriptEnabled") WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_mamosta_poly_7_english.this);
                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Three buttons are hidden and storage_opened is set. onRestart then restores
                // exactly these three after the storage screen closes.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_mamosta_poly_7_english.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs when this screen returns from being stopped. The flag is cleared first, so only the
     * return from storage restores the buttons.
     */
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
     * Opens the saved PDF with an app that handles application/pdf, or toasts that it is missing.
     * It is reached from the view-downloaded button, from startDownload when a copy exists, and
     * from onComplete.
     */
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        // FileProvider maps the file to a content URI under this authority, which must match a
        // provider the app declares. That URI, not the path, goes to the viewer.
        Uri uri = FileProvider.getUriForFile(kteby_mamosta_poly_7_english.this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Gives the receiving app permission to read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", String.valueOf(Thread.currentThread().getName()));
            // With no PDF app installed, the exception is caught and only logged.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides any spinner left from a download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the existing copy if there is one. Otherwise it enqueues the request built above and
     * waits for onComplete.
     */
    public void startDownload(@NonNull String downloadURL) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Example: after a successful download, a second tap on download finds the file. It shows
        // the already-exists toast and opens the file rather than fetching it again.
        if (file_offline.exists()) {

            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {

        // The buttons stay hidden, and the spinner shows, until onComplete reverses both.
        view_btn_online.setVisibility(View.INVISIBLE);
        open_storage.setVisibility(View.INVISIBLE);
        download_btn.setVisibility(View.INVISIBLE);
        view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
        request.setDescription(getString(R.string.description));
        // Both Wi-Fi and mobile data are allowed for the download.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // Writes into the public Documents directory under the name file_offline also uses.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
        // The stored id is what onComplete compares against every completion broadcast.
        downloadId = manager.enqueue(request);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Registered again on each download started. onComplete reacts only to this download,
            // since it compares ids.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }}
    }

    /**
     * -1 until enqueue returns a real id, which happens before onComplete is registered.
     */
    private long downloadId = -1;

    /**
     * With no handler given at registration, onReceive runs on the main thread, so view changes
     * here are allowed.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A broadcast missing the id yields -1, and any id but the stored one belongs to
            // another download. Both exit here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the downloaded file at once. If the download wrote nothing, the not-exist
            // toast shows instead.
            view_offline_method();

        }
    };


    /**
     * The banner is destroyed ahead of the activity's own teardown.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
