/*
 * Shows one PDF online in an embedded WebView, downloads it into the public Documents folder
 * through DownloadManager, or opens a local copy in an external PDF viewer via a FileProvider URI.
 * The download button leads to startDownload, which opens a copy already on disk or else hides the
 * buttons, shows the progress bar, enqueues the request, keeps the id in downloadId and registers
 * onComplete. onComplete handles only that id, brings the buttons back and calls
 * view_offline_method. The storage button launches another screen and sets storage_opened, which
 * onRestart checks. The banner ad is built in onCreate and destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.malzamakan;

import android.annotation.SuppressLint;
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

public class malzamay_arabic_rawanbezhi_bnyameen_poly_12 extends AppCompatActivity {
    Button view_btn_online,open_storage,download_btn,view_current_downloaded_mp3_btn;
    WebView webView;
    /**
     * Opened in the WebView by the online button; downloadURL has the same file id in the form
     * DownloadManager downloads directly.
     */
    String ViewURL="https://drive.google.com/file/d/1KvOo7v14lEHmjSuYAhX31xoZVM7mRzBO/view?usp=drivesdk";
    String downloadURL="https://drive.google.com/uc?export=download&id=1KvOo7v14lEHmjSuYAhX31xoZVM7mRzBO";
    ProgressDialog pDialog;
    /**
     * Just a file name; its string ends file_offline and names the DownloadManager destination, so
     * both point to the same file.
     */
    File file = new File("عەرەبی - رەوانبێژی م.هێمن عومەر.pdf");

    String description="";

    /**
     * Built once when the activity object is constructed; all exists checks and the viewer intent
     * use this absolute path.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    // the fb banne
    private AdView adView;

    /**
     * Raised only when the storage screen starts; onRestart lowers it, so other restarts keep the
     * current visibility.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Hides just the status bar; getActionBar is null when the window has no framework action
        // bar, which the check below covers.
        decorView.setSystemUiVisibility(uiOptions);
        android.app.ActionBar actionBar = getActionBar();
        if (actionBar !=null){
            actionBar.hide();
        }

        // facebook banner
        AudienceNetworkAds.initialize(this);
        // The placement id is read from string resources, and the view is placed in its container
        // before loadAd.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        /////////////////// End of banner facebook ////////////////

        progressBar = findViewById(R.id.progressbar);
        // Made visible only while a download is pending; onComplete and view_offline_method hide
        // it.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the existing download only; without the file the user just gets the not-found
        // toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                view_offline_method();
            }
        });
        // Does nothing below API 19; otherwise startDownload picks between opening the file and
        // fetching it.
        download_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // First we check if we have enough Android Version to use "DownloadManager" class
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }

            }
        });


        // The four buttons are hidden so the page can fill the screen, and JavaScript is enabled
        // before loading so page scripts run.
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_arabic_rawanbezhi_bnyameen_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true); // enable javascript

                pDialog = new ProgressDialog(malzamay_arabic_rawanbezhi_bnyameen_poly_12.this);

                webView.loadUrl(ViewURL);
            }
        });
        // Leaves the downloaded-file button visible; onRestart brings back only the three hidden
        // here.
        open_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(malzamay_arabic_rawanbezhi_bnyameen_poly_12.this, Sd__card_mp3__Activity.class);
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
    public void  view_offline_method(){
        // Same path as file_offline, wrapped in a new File, so the check and the URI agree.
        File pdfFile = new File(String.valueOf(file_offline));
        // The content URI is made before checking existence, even when the file is absent; the
        // viewer gets this URI, not a file path.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        if (pdfFile.exists()){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the viewer read the content URI for this intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // When no app can open PDFs the exception is only logged and execution continues
            // silently.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Runs after either outcome of the viewer launch, hiding the progress bar.
            progressBar.setVisibility(View.INVISIBLE);
        }else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    private final Handler handler = new Handler();


    /**
     * The Request is built first but enqueued only if the file is missing; after a finished
     * download, a tap shows the exists toast and opens it.
     */
    public void startDownload(String downloadURL) {
        DownloadManager manager;
        manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Keeps the system notification showing after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy is opened instead of downloaded again.
        if (file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }else{

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Downloading may use mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Destination is the public Documents folder plus the name used in file_offline, so
            // later checks find this file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id from enqueue is saved before the receiver is registered, ready for
            // onComplete's comparison.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // onComplete checks the download id. Only the ACTION_DOWNLOAD_COMPLETE of this
                // screen's download gets past that check.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Starts as -1 and receives the enqueue id before onComplete is registered.
     */
    private long downloadId = -1;

    /**
     * Receives every ACTION_DOWNLOAD_COMPLETE while registered, so the id filter below matters.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Any other download's completion carries another id and is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt,R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            // Brings back the four buttons startDownload hid, then opens the finished PDF.
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }
    };

    @Override
    protected void onDestroy() {
        // Releases ad resources before super.onDestroy destroys the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
