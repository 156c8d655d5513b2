/*
 * Lets the user read one PDF either online in the embedded WebView, as a download into the public
 * Documents folder through DownloadManager, or as a local copy opened in an external PDF viewer
 * through a FileProvider URI. A tap on download reaches startDownload, which opens a copy already
 * present or hides the buttons, shows the progress bar, enqueues the request, saves the id in
 * downloadId and registers onComplete. onComplete acts only for that id, restores the buttons and
 * calls view_offline_method. The storage button starts another screen and sets storage_opened for
 * onRestart. Back returns to the parent list, and the banner ad lives from onCreate to onDestroy.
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

public class malzamay_arabic_poly_12_zanisty_2 extends AppCompatActivity {
    Button view_btn_online,open_storage,download_btn,view_current_downloaded_mp3_btn;
    WebView webView;
    /**
     * Loaded into the WebView by the online button; downloadURL carries the same file id in a
     * direct-download form for DownloadManager.
     */
    String ViewURL="https://drive.google.com/file/d/1DlxJzPRkBy5lt6DqJdm8YpCXX31vXDiM/view?usp=sharing";
    String downloadURL="https://drive.google.com/uc?export=download&id=1DlxJzPRkBy5lt6DqJdm8YpCXX31vXDiM";
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    // the fb banne
    private AdView adView;

    /**
     * Only a file name with no directory; the same string names the DownloadManager destination
     * and ends file_offline, keeping the two paths equal.
     */
    File file = new File("مەلزەمەی عربی بۆ پۆلی ١٢ی زانستی.pdf");

    String description="";

    /**
     * Resolved once when the activity object is constructed; existence checks and the viewer
     * intent all use this path.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    /**
     * Set when the storage screen is launched and cleared by onRestart, so only a return from that
     * screen restores the buttons.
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
        // Only the status bar is hidden; getActionBar returns null when there is no framework
        // action bar, hence the check below.
        decorView.setSystemUiVisibility(uiOptions);
        android.app.ActionBar actionBar = getActionBar();
        if (actionBar !=null){
            actionBar.hide();
        }

        // facebook banner
        AudienceNetworkAds.initialize(this);
        // Placement id taken from string resources; the banner is attached to its container before
        // loadAd is called.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        /////////////////// End of banner facebook ////////////////

        progressBar = findViewById(R.id.progressbar);
        // Shown only by startDownload while a request is pending, and hidden again by onComplete
        // and view_offline_method.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn=findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);
        webView=findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens an existing local copy; with no file it shows the not-found toast and does not
        // download.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                view_offline_method();
            }
        });
        // Nothing happens below API 19; on newer devices startDownload chooses between opening and
        // downloading.
        download_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // First we check if we have enough Android Version to use "DownloadManager" class
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }

            }
        });


        // Hides all four buttons so the page is unobstructed; JavaScript is switched on before the
        // URL loads so scripts run on the first load.
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_arabic_poly_12_zanisty_2.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true); // enable javascript

                pDialog = new ProgressDialog(malzamay_arabic_poly_12_zanisty_2.this);

                webView.loadUrl(ViewURL);
            }
        });
        // The downloaded-file button stays visible; the three hidden here are the three onRestart
        // restores.
        open_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(malzamay_arabic_poly_12_zanisty_2.this,Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag first means a later restart from elsewhere does not touch the buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    public void  view_offline_method(){
        // New File on the same path as file_offline, so the exists check and the URI match.
        File pdfFile = new File(String.valueOf(file_offline));
        // The URI is created before the exists check, even when there is no file; the viewer
        // receives this content URI rather than a file path.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        if (pdfFile.exists()){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Gives the viewer app temporary read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no app handles PDFs the exception is logged and nothing is shown to the user.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Hides the progress bar after a viewer attempt, found or not.
            progressBar.setVisibility(View.INVISIBLE);
        }else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    private final Handler handler = new Handler();

    /**
     * The Request is prepared up front but enqueued only when the PDF is not on disk; once
     * downloaded, a tap toasts and opens the local copy.
     */
    public void startDownload(String downloadURL) {
        DownloadManager manager;
        manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification remains after the download finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Skips a second download of the same file: an existing copy is opened instead.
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
            // Either mobile data or Wi-Fi may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saves to the public Documents folder under the same name that file_offline ends
            // with, so the next exists check sees it.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Keeps the id returned by enqueue for onComplete; it is set before the receiver is
            // registered.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The download id is checked in onComplete, so only the completion of this
                // DownloadManager download triggers it.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * -1 until startDownload stores a real id from enqueue, which happens before registration.
     */
    private long downloadId = -1;

    /**
     * Runs on each ACTION_DOWNLOAD_COMPLETE while registered, so it must filter by id.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // A completion of any other download has a different id and returns here untouched.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt,R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            // Restores the four buttons hidden by startDownload, then opens the finished file.
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent =new Intent(this, poly_12_zanisty_malzamakan_activity.class);
        // With CLEAR_TOP, if the parent screen is already on the back stack it is brought forward
        // instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Ad resources are freed before super.onDestroy tears the activity down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
