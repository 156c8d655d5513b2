/*
 * Offers one PDF booklet in three ways: reading it online in the embedded WebView, downloading it
 * through the system DownloadManager into the public Documents folder, and opening the saved copy
 * in an external PDF viewer. onCreate wires four buttons. A download hides the buttons and shows
 * the progress bar, and then the completion receiver, matched by downloadId, restores them and
 * opens the file. The path checked locally and the download destination are both built from the
 * same file name, so they point to one file. The storage_opened flag carries state across a trip
 * to the storage browser and back through onRestart.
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

public class malzamay_rezmany_kurdi_shwan_ghazi_poly_12_zanisty extends AppCompatActivity {
    ProgressDialog pDialog;
    // Button
    Button download_btn, view_btn_online, view_current_downloaded_mp3_btn, open_storage;
    // WebView
    WebView webView;

    private ProgressBar progressBar;

    /**
     * ViewURL is loaded into the WebView for online reading; downloadURL is the direct-download
     * form of the same id and is what the download button passes to startDownload.
     */
    String
            ViewURL = "https://drive.google.com/file/d/1nC1aluqo6X3vEpRmEQWXTWgKfdiqodKB/view?usp=sharing",
            downloadURL = "https://drive.google.com/uc?export=download&id=1nC1aluqo6X3vEpRmEQWXTWgKfdiqodKB";

    /**
     * Holds only a relative name; its string form is appended to the Documents folder both here in
     * file_offline and in the download destination, so changing it moves both together.
     */
    File file = new File("ملزەمەی کوردی ئاراس کەمال بۆ پۆلی ١٢ی زانستی.pdf");
    String description = "";
    /**
     * Computed once when the activity object is built; startDownload and view_offline_method test
     * this absolute path with exists().
     */
    File file_offline = new File
                    (Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private AdView adView;
    private final Handler handler = new Handler();

    /**
     * Set when the storage browser is launched; onRestart reads and clears it, so the button
     * restore happens once per trip.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set R.layout of this activity
        setContentView(R.layout.view_download);
        // Initializing view component of this R.layout
        // Initialize webView id from xml file
        webView = findViewById(R.id.webView);
        //Remove activity title on full screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Facebook banner
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        // Progress Bar
        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload enqueues a file; the receiver or view_offline_method
        // hides it again.
        progressBar.setVisibility(View.INVISIBLE);
        // buttons init view
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Open the downloaded pdf file
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();

            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below KitKat the tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so they do not cover the loaded page; this listener
                // never shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_rezmany_kurdi_shwan_ghazi_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl; the SuppressLint on onCreate covers this
                // call.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_rezmany_kurdi_shwan_ghazi_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only three buttons are hidden here, the same three that onRestart makes visible
                // again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(malzamay_rezmany_kurdi_shwan_ghazi_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a return from the storage browser restores the buttons; restarts after other
        // activities, such as the PDF viewer, leave visibility as it was.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        File fileOffline = new File(file_offline + "");
        // The viewer app gets a content Uri from the FileProvider under this authority rather than
        // a raw file path.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", fileOffline);
        if (fileOffline.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // Without this grant the receiving app could not read the content Uri.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no app handles application/pdf, the exception is only logged.
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Runs whether or not a viewer started, clearing the progress bar left from a
            // download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Example: on the first tap with no saved file, the download is enqueued and onComplete is
     * registered; on a later tap, once the file exists, the already-exists toast shows and the
     * file opens instead of downloading again.
     */
    public void startDownload(String url) {
        DownloadManager dmManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // To parse the url for download
        Uri uri = Uri.parse(url);

        // To set all things in download manager and to start downloading
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // To set download notification mPRogress type;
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
            // After this toast the request gets its notification text, the Wi-Fi and mobile flags
            // OR-ed so either network may be used, and a destination of String.valueOf(file) in
            // the public Documents folder, which is the path file_offline holds.
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            // description will show on notification
            request.setDescription(getString(R.string.description));
            // To Network type allawed or not allow
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                    DownloadManager.Request.NETWORK_MOBILE);
            // To set destination of file
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // To enqueue the system;
            downloadId = dmManager.enqueue(request);

            // Registered after enqueue has stored downloadId, so the receiver has an id to compare
            // against.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until the first enqueue; after that it holds the id of the latest download started
     * here.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts for other downloads on the device stop here without touching
            // the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Undoes the hiding done in startDownload, showing all four buttons, then opens the
            // saved PDF.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    @Override
    public void onBackPressed() {
        // Go back to previous activity
        Intent intent = new Intent(malzamay_rezmany_kurdi_shwan_ghazi_poly_12_zanisty.this, poly_12_zanisty_malzamakan_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // adView is set only in onCreate, so the check covers destruction before that point.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
