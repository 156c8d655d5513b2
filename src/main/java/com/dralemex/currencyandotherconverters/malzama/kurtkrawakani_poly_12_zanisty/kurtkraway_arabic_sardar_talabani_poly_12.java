/*
 * Shows one PDF three ways from a single screen: in the embedded WebView from a remote page, as a
 * DownloadManager download into the public Documents folder, or as a local copy opened in an
 * external viewer through a FileProvider URI. The click handlers set in onCreate start each path.
 * startDownload either opens a copy that is already present or enqueues a download and registers
 * onComplete. onComplete waits for the broadcast that carries the stored downloadId and then calls
 * view_offline_method. The storage_opened flag ties the storage button to onRestart, so the
 * buttons it hid come back when this screen is shown again.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_zanisty;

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

public class kurtkraway_arabic_sardar_talabani_poly_12 extends AppCompatActivity {
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    /**
     * Page loaded into the WebView for online reading; downloadURL below uses the same file id in
     * direct-download form.
     */
    String ViewURL = "https://drive.google.com/file/d/19z4756SVraQOSNVgdZ-O4hu2kP0vuplA/view?usp=drivesdk";
    WebView webView;
    String downloadURL = "https://drive.google.com/uc?export=download&id=19z4756SVraQOSNVgdZ-O4hu2kP0vuplA";
    /**
     * Relative File that holds only the PDF name; it is both the DownloadManager destination name
     * and the tail of file_offline, so changing it moves both paths together.
     */
    File file = new File("کورتکراوەی عەرەبی م.ئاسۆ کەمال.pdf");
    String description = "";
    /**
     * Absolute path the download lands in: storage root plus /Documents/ plus the name, matching
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, file), so the exists() checks look at
     * the downloaded file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/" + file);
    private final Handler handler = new Handler();
    private AdView adView;

    /**
     * Set only by the storage button, so onRestart restores buttons after that trip and not after
     * returning from a PDF viewer.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // Hides the status bar; getActionBar returns the framework action bar, which may be null,
        // hence the check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if(actionBar != null){
            actionBar.hide();
        }

        // The ad SDK is initialised before the banner is built; the banner is attached and loaded
        // here and released in onDestroy.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Starts hidden and is shown only while a download is pending.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);

        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        // Downloads start only on API 19 and up; on older devices the click does
                        // nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            startDownload(downloadURL);
                        }
                    }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the WebView content is not covered.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kurtkraway_arabic_sardar_talabani_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl so the page loads with scripts enabled.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kurtkraway_arabic_sardar_talabani_poly_12.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides three buttons; onRestart makes the same three visible again when
                // storage_opened is set.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(kurtkraway_arabic_sardar_talabani_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first, so a later restart from some other screen leaves the
        // visibility alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        // Rebuilds a File from file_offline's path; getUriForFile runs before the existence check
        // and needs this authority and path to be covered by the app's FileProvider setup.
        File file = new File(String.valueOf(file_offline));
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", file);

        if (file.exists()) {
            // Create intent to launch an Activity that can handle PDF
            Intent openPdfIntent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving viewer open the content URI without storage
            // permission of its own.
            openPdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            openPdfIntent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(openPdfIntent);
            } catch (ActivityNotFoundException e) {
                // With no app able to view PDFs, the exception is only logged.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the bar when this is reached from the download-complete path.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(kurtkraway_arabic_sardar_talabani_poly_12.this,R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds the id returned by the latest enqueue; each new download overwrites it, so only the
     * most recent one is acted on.
     */
    private long downloadId = -1;

    /**
     * The download id is read from the intent, so only this download's completion broadcast hides
     * the progress bar and tries to open the local PDF.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // The matching broadcast returns the screen to its idle state before the file is
            // opened; a failed download also sends this broadcast, and view_offline_method then
            // usually finds no file and shows the not-exist toast.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    public void startDownload(String url) {
        // The request is built before the existence check but is enqueued only in the else branch.
        DownloadManager mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);

        // The system notification shows while the download runs and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // When a local copy already exists, it is opened instead of being downloaded again.
        if (file_offline.exists()) {
            Toast.makeText(kurtkraway_arabic_sardar_talabani_poly_12.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            // Every button is hidden while the download is pending; onComplete makes them visible
            // again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kurtkraway_arabic_sardar_talabani_poly_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data may carry the download.
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI
                            | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOCUMENTS,
                    String.valueOf(file));
            // enqueue returns at once with the id; it is stored before the receiver is registered.
            downloadId = mgr.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(
                                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the superclass teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
