/*
 * Offers one PDF handout two ways: online in the embedded WebView at ViewURL, or as a single
 * download into the public Documents folder opened by an external PDF app. onCreate connects four
 * buttons: online view, download through startDownload, the storage screen (which sets
 * storage_opened), and opening the local copy through view_offline_method. startDownload opens
 * file_offline when it already exists. Otherwise it hides the buttons, enqueues a DownloadManager
 * request and registers onComplete, which shows the buttons again and opens the file once its own
 * download ID is reported. Back uses the default behaviour.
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

public class malzamay_arabic_1_dyar_faiq_poly_12_zanisty extends AppCompatActivity {
    String ViewURL = "https://drive.google.com/file/d/1NQ5uj2jwPDl9Hi1u4zxpdJtZet9xWYXm/view?usp=drivesdk";
    String downloadURL = "https://gdurl.com/jVaC/download";
    Button view_btn_online, download_btn, open_storage;
    ProgressDialog pDialog;

    /**
     * Only a file name, with no directory. Its string form is the download's relative destination
     * and the tail of file_offline, which keeps the existence checks and the download aimed at one
     * file.
     */
    File file = new File("مەلزەمەی عەرەبی 1 ئاسۆ کەریم بۆ پۆلی ١٢.pdf");
    String description = "";
    /**
     * Equals the storage root plus "/Documents/" plus the name. This is where the
     * DIRECTORY_DOCUMENTS download lands, so exists() here tells whether the download already
     * happened.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    WebView webView;
    private AdView adView;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    Button view_current_downloaded_mp3_btn;

    /**
     * Marks that the storage button hid the buttons; onRestart reads and clears it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // Hides the status bar for this screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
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
                // The download writes to Environment.DIRECTORY_DOCUMENTS, which exists from API 19
                // (KitKat); earlier versions skip the download entirely.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the buttons leaves the WebView in view, and no code on this path shows
                // them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_arabic_1_dyar_faiq_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loading, and the setting persists on the WebView.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_arabic_1_dyar_faiq_poly_12_zanisty.this);

                webView.loadUrl(ViewURL);


            }
        }));
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before starting the storage screen so that onRestart restores the three
                // buttons when the user returns.
                storage_opened = true;
                Intent intent = new Intent(malzamay_arabic_1_dyar_faiq_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also runs after other stops, such as leaving for the PDF viewer; only this
        // flag restores the buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method(){
        File file = new File(String.valueOf(file_offline));
        // Builds a content URI through a FileProvider whose authority must match one declared for
        // the app. The external viewer reads the PDF through this URI.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file);

        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the receiving viewer read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // With no PDF app installed, startActivity throws ActivityNotFoundException. It is
            // logged only and gives the user no feedback.
            try
            {
                startActivity(intent);
            }
            catch(ActivityNotFoundException e)
            {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
        else
        {
            Toast.makeText(malzamay_arabic_1_dyar_faiq_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Opens the local copy if present; otherwise enqueues one download and waits for its
     * broadcast. The parameter hides the field of the same name.
     */
    public void startDownload(String downloadURL) {

        Uri uri;
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Example: a tap after a completed download finds the file, shows the exists toast and
        // opens it. The request is never enqueued, so no duplicate copy is fetched.
        if (file_offline.exists()) {
            Toast.makeText(malzamay_arabic_1_dyar_faiq_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            // The progress bar stays visible and the buttons stay hidden until onComplete reverses
            // them.
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_arabic_1_dyar_faiq_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The request may run over mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            //start downloading
            downloadId = manager.enqueue(request);
            // By this point downloadId holds the new ID, so the receiver filters for this download
            // only.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));}
        }
    }

    /**
     * -1 until a download is enqueued. Example: a completion broadcast with ID 9 while this holds
     * 4 is ignored.
     */
    private long downloadId = -1;

    /**
     * Reacts only to the ACTION_DOWNLOAD_COMPLETE broadcast whose download ID is this screen's.
     * Opening still depends on the file existing.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // All four buttons return and the progress bar hides before view_offline_method tries
            // to open the file.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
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
        // The ad view is released before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
