/*
 * Gives access to one PDF two ways: download it with the system DownloadManager, or open a saved
 * copy in an external PDF app. Here the view-online button only shows a no-link toast.
 * startDownload opens the file through view_offline_method if it already exists. Otherwise it
 * enqueues the request, stores the id in downloadId and registers onComplete, which restores the
 * buttons and opens the file once that download finishes. The storage button and onRestart share
 * the storage_opened flag to hide and later restore three buttons.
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

public class kteby_mamosta_poly_7_birkary extends AppCompatActivity {

    String ViewURL = "no link";
    String downloadURL = "https://dl.dropboxusercontent.com/s/28ilzat99diislo/%DA%A9%D8%AA%DB%8E%D8%A8%DB%8C%20%D9%85%D8%A7%D9%85%DB%86%D8%B3%D8%AA%D8%A7%20%D9%88%D8%A7%D9%86%DB%95%DB%8C%20%D8%A8%DB%8C%D8%B1%DA%A9%D8%A7%D8%B1%DB%8C%20%D9%BE%DB%86%D9%84%DB%8C%207-.pdf?dl=0";
    /**
     * A bare name with no directory. It feeds both file_offline and the download destination, so
     * the saved file and the checked path agree.
     */
    File file = new File("وانەی بیرکاری.pdf");
    String description = "";
    /**
     * External storage root plus "/Documents/" plus the name. This is the same place
     * DownloadManager writes to under the public Documents directory, so exists() reports a
     * completed download.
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

        // Under an AppCompat theme the framework action bar may be null, hence the check before
        // hide().
        @SuppressLint("RestrictedApi") ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        // SDK initialization comes before the banner is created, added to its container and
        // loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Hidden at start. It is shown only while a download runs, then hidden by onComplete or
        // view_offline_method.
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
                // On API levels below KitKat nothing happens on tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No page is loaded into the WebView. ViewURL is not read here, and the user only
                // gets the no-link message.
                Toast.makeText(kteby_mamosta_poly_7_birkary.this, R.string.no_link, Toast.LENGTH_SHORT).show();

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The download-list button stays visible. Only these three are hidden, and
                // storage_opened lets onRestart bring them back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_mamosta_poly_7_birkary.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Called when the activity returns from being stopped, for example on closing the storage
     * screen. Clearing the flag first means only the first restart after opening storage restores
     * the buttons.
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
     * Opens the saved PDF, or shows a not-exist toast. Callers are the view-downloaded button,
     * startDownload when a copy is present, and onComplete after a finished download.
     */
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        // The content URI comes from FileProvider under this authority, which must match a
        // declared provider. External apps are given this URI instead of the file path.
        Uri uri = FileProvider.getUriForFile(kteby_mamosta_poly_7_birkary.this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without this flag the PDF app would have no permission to read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", String.valueOf(Thread.currentThread().getName()));
            // When no app can display PDFs, the exception is caught and only logged.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Removes the spinner that startDownload showed.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a request for the given URL, then enqueues it only when no local copy exists.
     * Otherwise it opens the existing file.
     */
    public void startDownload(@NonNull String downloadURL) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Example: once the PDF is on the device, tapping download again takes this branch, toasts
        // that it exists and opens it.
        if (file_offline.exists()) {

            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {

            // All four buttons disappear while the download runs and reappear in onComplete.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Destination is the public Documents directory with the same name that file_offline
            // is built from.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Kept so onComplete can ignore completions from other downloads.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered once per download started here. Only this download's
                // ACTION_DOWNLOAD_COMPLETE broadcast gets past onComplete's download id check.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 means nothing has been queued. enqueue sets a real id before the receiver is registered.
     */
    private long downloadId = -1;

    /**
     * Registered without a handler, so onReceive runs on the main thread and can change views
     * directly.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A missing id reads as -1, which differs from the stored real id. Both that case and
            // another download's id return early.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the file straight away. If nothing was written, the not-exist toast appears
            // instead.
            view_offline_method();

        }
    };


    /**
     * The banner is released before the activity's own teardown.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
