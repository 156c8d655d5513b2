/*
 * Offers one PDF three ways: shown online in the WebView, downloaded through the system
 * DownloadManager into the public Documents folder, or opened from that folder in an outside PDF
 * viewer. A fourth button opens Sd__card_mp3__Activity to browse storage. The `file` name feeds
 * both the download destination and `file_offline`, so the saved file and the path that is checked
 * are the same. `startDownload` stores `downloadId` before registering `onComplete`, which uses it
 * to restore the buttons and open the file. `storage_opened` links the storage button to
 * `onRestart`.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_halbzhardnUprsyaruWalam;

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

public class halbzhardni_prsyary_prsyary_wzary_bapybashakan_husseintahir_poly_12 extends AppCompatActivity {

    Button download_btn, view_btn_online, view_current_downloaded_mp3_btn, open_storage;
    WebView webView;
    private ProgressBar progressBar;
    /**
     * Both URLs carry the same file id: `ViewURL` goes to the WebView, `downloadURL` to the
     * DownloadManager request.
     */
    String ViewURL = "https://drive.google.com/file/d/1BNsh6Ii7pAzG-yhpDlLfvle9GTmdIpBv/view?usp=drivesdk",

            downloadURL = "https://drive.google.com/uc?export=download&id=1BNsh6Ii7pAzG-yhpDlLfvle9GTmdIpBv";

    /**
     * Relative File used only as a name: its string form is the bare file name that both the
     * download destination and `file_offline` append, so both point at the same file.
     */
    File file = new File("پرسیاری وزاری عەربی بەپێی بەشەکان (بێ وەڵام) م.ئارام کەمال.pdf");
    String description = "";
    /**
     * Absolute path in the external Documents folder, the same place
     * `setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, ...)` writes to, so `exists()` here
     * finds a copy saved earlier.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private final Handler handler = new Handler();
    private AdView adView;

    ProgressDialog pDialog;

    /**
     * Set only by the storage button, so `onRestart` restores the buttons only when coming back
     * from that screen and not from the PDF viewer.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        // The fullscreen flag hides the status bar. The platform action bar is checked for null
        // below because not every theme supplies one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //fb
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainter = findViewById(R.id.ad_view_container);
        adContainter.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until a download is queued; `onComplete` or `view_offline_method` hides it
        // again.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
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

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On API levels below 19 a tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);

                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the loaded page is not covered.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_prsyary_prsyary_wzary_bapybashakan_husseintahir_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before `loadUrl` so the viewer page's scripts run on the
                // first load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_prsyary_prsyary_wzary_bapybashakan_husseintahir_poly_12.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only three buttons are hidden here, and these are the same three that
                // `onRestart` shows again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(halbzhardni_prsyary_prsyary_wzary_bapybashakan_husseintahir_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first, so a later restart (for example after the PDF viewer closes)
        // leaves the buttons as they are.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {

        File pdfFile = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        if (pdfFile.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW, path);
            // The temporary read grant lets the viewer open the content URI without storage
            // permission.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // `setDataAndType` replaces the data set in the constructor and adds the MIME type, so
            // only apps that handle PDFs are offered.
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the spinner that `startDownload` showed, for when this runs from `onComplete`.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(halbzhardni_prsyary_prsyary_wzary_bapybashakan_husseintahir_poly_12.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    public void startDownload(String downloadURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy is opened rather than downloaded again. The request built above is then
        // simply discarded.
        if (file_offline.exists()) {
            Toast.makeText(halbzhardni_prsyary_prsyary_wzary_bapybashakan_husseintahir_poly_12.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {

            // The buttons are hidden while the download runs, so a second tap cannot queue another
            // copy; `onComplete` shows them again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(halbzhardni_prsyary_prsyary_wzary_bapybashakan_husseintahir_poly_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // The destination name is `file`'s string form, giving the path that `file_offline`
            // holds.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is saved before the receiver is registered, so `onComplete` can match its
            // broadcast.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds the id returned by `enqueue`; `onComplete` compares the broadcast's
     * `EXTRA_DOWNLOAD_ID` against it.
     */
    private long downloadId = -1;

    /**
     * Fires only for the ACTION_DOWNLOAD_COMPLETE broadcast whose download id is this screen's. It
     * runs on the main thread, so it may touch the views directly.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the new file straight away. If nothing exists at the path,
            // `view_offline_method` shows the not-exist toast instead.
            view_offline_method();
        }
    };

    @Override
    protected void onDestroy() {
        // The banner is released before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
