/*
 * Activity that presents a single PDF: it can load the online preview into a web view, download
 * the file through DownloadManager into public Documents, or hand the local copy to an external
 * PDF viewer. Pressing download runs startDownload. That method opens the file at once if it
 * already exists; otherwise it hides the buttons, enqueues the request, records downloadId and
 * registers onComplete. When the matching completion broadcast arrives, onComplete shows the
 * buttons again and calls view_offline_method. A separate path starts the storage browser and sets
 * storage_opened, which onRestart reads to show the buttons again.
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

/**
 * Listeners, the receiver and the lifecycle callbacks all share the fields below: URLs, file
 * paths, download id and visibility flag.
 */
public class malzamay_birkary_prsyara_grng_u_peshbinikrawakan_tal3at_poly_12_zanisty extends AppCompatActivity {

    WebView webView;

    /**
     * Both URLs carry the same file id. The view form is loaded into the web view, and the
     * download form is what DownloadManager fetches.
     */
    String ViewURL = "https://drive.google.com/file/d/1Jx9BAo4fJ5SuZnCrwiV9vAUbq_K6zw9K/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1Jx9BAo4fJ5SuZnCrwiV9vAUbq_K6zw9K";

    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    /**
     * A name only, with no folder. It supplies the destination name in startDownload and the end
     * of file_offline, so the download lands where file_offline looks.
     */
    File file = new File("پرسیارە گرنگ و پێشبینیکراوەکانی بیرکاری م.ڕێبوار سەعید.pdf");
    String description = "";
    /**
     * Full local path built from the external storage root, /Documents/ and the name in file. Both
     * existence checks use this path.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;

    /**
     * Holds the id returned by the last enqueue, or -1 before any.
     */
    private long downloadId = -1;

    /**
     * The download id in the intent is checked. This download's completion broadcast hides the bar
     * and opens the local PDF.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Brings back the four buttons that startDownload hid.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the viewer automatically after the download. A toast appears instead if no
            // file is at file_offline.
            view_offline_method();
        }
    };
    private AdView adView;

    /**
     * Set by the open_storage listener and consumed by onRestart, so only a return from the
     * storage browser shows the buttons again.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);

        //make full screen
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Instantiate an AdView object.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        //progressbar
        progressBar = findViewById(R.id.progressbar);
        // Shown only while a download is in progress.
        progressBar.setVisibility(View.INVISIBLE);
        // download
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes straight to the local copy, showing a toast when it is missing.
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On devices below API 19 this check fails and nothing happens on tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        //view_PDF_online
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(malzamay_birkary_prsyara_grng_u_peshbinikrawakan_tal3at_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Set before loadUrl so the page loads with JavaScript on.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_birkary_prsyara_grng_u_peshbinikrawakan_tal3at_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });
        //open book from SD card.
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                //open book from storage.
                Intent myIntent = new Intent(malzamay_birkary_prsyara_grng_u_peshbinikrawakan_tal3at_poly_12_zanisty.this ,Sd__card_mp3__Activity.class);
                // Launches the storage browser over this screen. Returning here triggers
                // onRestart.
                startActivity(myIntent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores only the three buttons hidden before the storage browser started.
        // view_current_downloaded_mp3_btn was never hidden on that path.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

//view PDF
    public void view_offline_method() {
        // Converts the path to a String and back, giving a File equal to file_offline.
        String pdf_file_uri = String.valueOf(file_offline);
        File newFile = new File(pdf_file_uri);
        // Maps the file to a content URI via the FileProvider registered under this authority, so
        // another app can open it through the URI.
        Uri path = FileProvider.getUriForFile(malzamay_birkary_prsyara_grng_u_peshbinikrawakan_tal3at_poly_12_zanisty.this, "goran.app.provider", newFile);
        if (newFile.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // Grants the receiving app read access to this URI for this intent.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the bar that a finished download may have left visible.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(malzamay_birkary_prsyara_grng_u_peshbinikrawakan_tal3at_poly_12_zanisty.this,R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Example: with nothing at file_offline, a tap enqueues a request and stores its id in
     * downloadId. Once the file exists, the next tap shows the already-exists toast and opens it
     * without a new request.
     */
    public void startDownload(String downloadURL) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Keeps the system notification visible during and after the download.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // A file already at this path, however it got there, skips the request entirely.
        if (file_offline.exists()) {
            Toast.makeText(malzamay_birkary_prsyara_grng_u_peshbinikrawakan_tal3at_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_birkary_prsyara_grng_u_peshbinikrawakan_tal3at_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Permits the transfer over Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Targets public Documents with the bare name from file, the same spot file_offline
            // refers to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue does not block. The system service performs the transfer and broadcasts
            // ACTION_DOWNLOAD_COMPLETE at the end.
            downloadId = manager.enqueue(request);
            // to display "finished" toast with progressbar.setVisibility(View.INVISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // This filter catches every completed download on the device, so onComplete checks
                // the id before acting.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the ad view before the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
