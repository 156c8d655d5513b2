/*
 * Lets the user read one PDF booklet online in a WebView, download it into the public Documents
 * folder with the system DownloadManager, or open the saved copy in an installed PDF app. Button
 * listeners set up in onCreate start each path. A download hides the controls and shows a progress
 * bar until the completion receiver, matching downloadId, restores them and opens the file. Both
 * the existence check and the download destination come from one file name. The storage_opened
 * flag survives the trip to the storage browser so that onRestart can bring the buttons back.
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

public class malzamay_zindawar_bandi_1_ta_4_tawfiq_poly_12_zanisty extends AppCompatActivity {
    ProgressDialog pDialog;
    // Button
    Button download_btn, view_btn_online, view_current_downloaded_mp3_btn, open_storage;
    // WebView
    WebView webView;

    private ProgressBar progressBar;

    /**
     * ViewURL is opened in the WebView; downloadURL is the direct-download link for the same id
     * that startDownload receives.
     */
    String
            ViewURL = "https://drive.google.com/file/d/1FsrBoHg0AvOggY6JHy75Grq7VH6olr3M/view?usp=drivesdk",
            downloadURL = "https://drive.google.com/uc?export=download&id=1FsrBoHg0AvOggY6JHy75Grq7VH6olr3M";

    /**
     * A bare file name; its string form forms the tail of file_offline and is also the download
     * destination name, keeping the two paths identical.
     */
    File file = new File("ملزەمەی زیندەزانی بەندی 1 تا 4 م.سەردار نوری.pdf");
    String description = "";
    /**
     * Built once at construction; this is the path whose existence decides between opening and
     * downloading.
     */
    File file_offline = new File
                    (Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private AdView adView;
    private final Handler handler = new Handler();

    /**
     * True only between launching the storage browser and the next onRestart.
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
        // Hidden at start; made visible only while a download is pending.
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
                // Below KitKat no download is started.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden for online reading and are not restored by this
                // listener.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_zindawar_bandi_1_ta_4_tawfiq_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Scripts are allowed before loadUrl; the SuppressLint on onCreate covers this
                // setting.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_zindawar_bandi_1_ta_4_tawfiq_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three buttons are hidden, exactly the three onRestart shows again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(malzamay_zindawar_bandi_1_ta_4_tawfiq_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Other restarts, such as coming back from the PDF viewer, leave the buttons untouched
        // because the flag is false then.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        File fileOffline = new File(file_offline + "");
        // The FileProvider under this authority turns the file into a content Uri the viewer app
        // can be given.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", fileOffline);
        if (fileOffline.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // Lets the viewer read the content Uri; without it the other app would be refused
            // access.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // When no app can show application/pdf, the exception is logged and nothing else
            // happens.
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Also clears the progress bar when this runs from the download receiver.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // No saved file yet: only a toast is shown.
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Example: if the file is missing, the buttons hide, the progress bar shows, the request is
     * enqueued and onComplete is registered; if it is already present, the exists toast shows and
     * view_offline_method opens it.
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
            // Next the request gets its notification description, the allowed networks as the
            // Wi-Fi and mobile flags combined with OR, and the destination String.valueOf(file) in
            // the public Documents folder, the same location file_offline names.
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

            // Registration follows enqueue, so downloadId is already set when a broadcast arrives.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 before any download; afterwards the id returned by the latest enqueue.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts arrive for every download on the device; only the one matching
            // downloadId gets past this check.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Reverses the hiding in startDownload for all four buttons, then opens the downloaded
            // PDF.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    @Override
    protected void onDestroy() {
        // The check covers the case where onCreate never created the banner.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
