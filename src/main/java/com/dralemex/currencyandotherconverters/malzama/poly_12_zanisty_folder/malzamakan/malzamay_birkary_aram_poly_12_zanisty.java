/*
 * Offers one PDF four ways: download it with the system DownloadManager, view it online in the
 * embedded WebView, open a storage-browsing activity, or open the saved copy in an external PDF
 * viewer. startDownload either reuses an existing copy at file_offline or enqueues a download into
 * the public Documents folder under the same name. It then stores the returned id in downloadId
 * and registers onComplete, which matches that id before restoring the buttons and calling
 * view_offline_method. The storage_opened flag links the storage button to onRestart, so buttons
 * hidden on leaving come back on return. A banner ad is created in onCreate and released in
 * onDestroy.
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

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class malzamay_birkary_aram_poly_12_zanisty extends AppCompatActivity {

    /**
     * Page URL for the view-online button; downloadURL below carries the same document id in the
     * direct-download form that DownloadManager fetches.
     */
    String ViewURL = "https://drive.google.com/file/d/1Ff7O7Wes8tiA9Aft3nYPKPR750EYtwh2/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1Ff7O7Wes8tiA9Aft3nYPKPR750EYtwh2";
    /**
     * Relative File used only for its name: String.valueOf(file) yields the bare file name, which
     * both the download destination and file_offline are built from, so the two paths stay in
     * step.
     */
    File file = new File("مەلزەمەی بیرکاری - م.هێمن کامەران.pdf");
    String description = "";
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    /**
     * Absolute path where the finished download is expected: external storage root, then
     * /Documents/, then the name above, the same place startDownload targets with
     * DIRECTORY_DOCUMENTS. It is computed once when the activity object is built.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    private final Handler handler = new Handler();
    private AdView adView;
    private ProgressBar progressBar;
    WebView webView;
    ProgressDialog pDialog;

    /**
     * Set when the storage activity is launched and cleared in onRestart; only when it is set are
     * the hidden buttons shown again.
     */
    private boolean storage_opened;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView)findViewById(R.id.webView);
        // full screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The null check covers themes that supply no framework action bar, in which case nothing
        // is hidden.
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //initialize audience network for showing ads
        AudienceNetworkAds.initialize(this);
        // The placement id comes from the facebook_banner string resource; the 50dp banner is
        // added to its container and loaded straight away.
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // add the ad view to your activity layout
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        // set up progress bar = not visible
        progressBar = findViewById(R.id.progressbar);
        // Starts hidden; startDownload shows it while a download runs, and onComplete and
        // view_offline_method hide it again.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // view the downloaded pdf

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                // Opens the saved copy only; when no file is at file_offline a toast is shown
                // instead.
                view_offline_method();
            }
        });
        // download pdf
        download_btn.setOnClickListener(new View.OnClickListener() {

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                // start download
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                  // The version check matches the @RequiresApi annotation on startDownload, so
                  // that method is only reached on KitKat or later.
                  startDownload(downloadURL);
                }
            }
        });

        // view online
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button is hidden so the loaded page is not covered by them.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_birkary_aram_poly_12_zanisty.this, R.string.please_waite ,Toast.LENGTH_SHORT).show();
                // JavaScript is turned on before loadUrl so scripts on the loaded page can run.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_birkary_aram_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);

            }
        });

        // read book from sd storage
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Marks that the buttons were hidden for the trip to storage, so onRestart knows
                // to restore them when the user comes back.
                storage_opened = true;
                Intent intent = new Intent(malzamay_birkary_aram_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the three buttons hidden by the storage click are restored; the downloaded-file
        // button was left visible on that path.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void view_offline_method(){
        // Built from file_offline's string form, so pdfFile names the same path.
        File pdfFile = new File(String.valueOf(file_offline));
        // The viewer gets a content URI from FileProvider under the goran.app.provider authority
        // rather than a raw file path, with read access granted by the flag added below.
        Uri path =
                FileProvider.getUriForFile(malzamay_birkary_aram_poly_12_zanisty.this,
                        "goran.app.provider", pdfFile);
        // Existence is checked on each call, so a copy deleted since it was downloaded leads to
        // the toast branch.
        if (pdfFile.exists()){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            }
            catch(ActivityNotFoundException e) {
                // With no app able to show PDFs the failure is only logged.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the spinner in case a download path led here.
            progressBar.setVisibility(View.INVISIBLE);
        }

        else{
            Toast.makeText(this, R.string.pdf_not_exist ,Toast.LENGTH_SHORT).show();
        }


    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public  void  startDownload(String download_URL){

        // The request is built before the existence check but is only enqueued in the else branch.
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) this.getSystemService(getApplicationContext().DOWNLOAD_SERVICE);
        Uri uri  = Uri.parse(download_URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        // check if the pdf already exists
        if (file_offline.exists()){
            // Example: a tap after a finished download finds the file at file_offline, shows the
            // exists toast and opens it, so no second download is queued.
            Toast.makeText(malzamay_birkary_aram_poly_12_zanisty.this, R.string._pdf_exist ,Toast.LENGTH_SHORT).show();
            view_offline_method();

        }
        else{
            // All buttons are hidden and the spinner shown while the download runs; onComplete
            // reverses this.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_birkary_aram_poly_12_zanisty.this, R.string.please_waite ,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination name is the same one file_offline ends with, which is what lets the
            // exists check and view_offline_method find the result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id stored here is what onComplete compares against; a later enqueue replaces it.
            downloadId = downloadManager.enqueue(request);
            // after finish downloading
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // Registered after downloadId is set, so any completion broadcast it receives is
                // compared with the new id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Id of the download this activity waits for; -1 until startDownload enqueues one.
     */
    private long downloadId = -1;

    // broadcast receiver to show end of download
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onReceive(final Context context, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is delivered for downloads started by any app; a broadcast
            // without the extra reads as -1.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // This runs on the main thread, so views can be changed here. The intent's download id
            // is compared, so only this PDF's completion broadcast is handled.
            Toast.makeText(context, R.string.finished ,Toast.LENGTH_LONG).show();
            // Undoes the hiding done by startDownload, bringing back all four buttons.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // view_offline_method checks for the file again, so a download that ended without
            // producing it leads to the not-exist toast rather than a viewer.
            view_offline_method();

        }
    };

    @Override
    protected void onDestroy() {
        // The banner is released before the superclass teardown runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
