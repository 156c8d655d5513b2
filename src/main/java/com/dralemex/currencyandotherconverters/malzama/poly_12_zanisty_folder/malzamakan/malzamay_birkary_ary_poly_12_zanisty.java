/*
 * Same flow as the first activity for a different PDF: the user downloads it through
 * DownloadManager, views it online in the WebView, goes to a storage-browsing activity, or opens
 * the saved copy in an external PDF viewer. startDownload opens an existing copy at file_offline,
 * or else enqueues a download into the public Documents folder, stores its id in downloadId and
 * registers onComplete. The receiver acts only on that id, restores the buttons and calls
 * view_offline_method. storage_opened is set by the storage button and read in onRestart to show
 * the hidden buttons again. A banner ad lives from onCreate until onDestroy.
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

public class malzamay_birkary_ary_poly_12_zanisty extends AppCompatActivity {

    /**
     * Page URL loaded by the view-online button; downloadURL below uses the same document id in
     * the direct-download form handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1O48EmvTzxUEHmRBFy9IMmBaMepkGSfYw/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1O48EmvTzxUEHmRBFy9IMmBaMepkGSfYw";
    /**
     * Relative File kept only for its name: String.valueOf(file) gives the bare name that both the
     * download destination and file_offline use, keeping them in agreement.
     */
    File file = new File("هاکی بیرکاری - م.شوان ڕەحیم.pdf");
    String description = "";
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    /**
     * Absolute path where the download should land: external storage root, /Documents/, then the
     * name above, matching the DIRECTORY_DOCUMENTS destination in startDownload. Computed once at
     * construction.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    private final Handler handler = new Handler();
    private AdView adView;
    private ProgressBar progressBar;
    WebView webView;
    ProgressDialog pDialog;

    /**
     * True only between launching the storage activity and the next onRestart, which resets it.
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
        // The null check covers themes without a framework action bar; then nothing is hidden.
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //initialize audience network for showing ads
        AudienceNetworkAds.initialize(this);
        // Placement id is read from the facebook_banner string resource; the 50dp banner is
        // attached to its container and loaded at once.
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // add the ad view to your activity layout
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        // set up progress bar = not visible
        progressBar = findViewById(R.id.progressbar);
        // Hidden until a download is enqueued; onComplete and view_offline_method hide it again
        // afterwards.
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
                // Opens the saved copy only; a missing file produces a toast instead.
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
                    // The version check mirrors the @RequiresApi annotation, so startDownload runs
                    // only on KitKat or later.
                    startDownload(downloadURL);
                }
            }
        });

        // view online
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so they don't cover the loaded page.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_birkary_ary_poly_12_zanisty.this, R.string.please_waite ,Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl so the page's scripts can run.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_birkary_ary_poly_12_zanisty.this);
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
                // Records that the buttons were hidden for the storage trip; onRestart restores
                // them when the user returns.
                storage_opened = true;
                Intent intent = new Intent(malzamay_birkary_ary_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the three buttons hidden by the storage click are shown again; the downloaded-file
        // button stayed visible on that path.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void view_offline_method(){
        // Made from file_offline's string form, so it refers to the same path.
        File pdfFile = new File(String.valueOf(file_offline));
        // The viewer receives a content URI from FileProvider under the goran.app.provider
        // authority, with read permission granted by the flag added below, instead of a raw file
        // path.
        Uri path =
                FileProvider.getUriForFile(malzamay_birkary_ary_poly_12_zanisty.this,
                        "goran.app.provider", pdfFile);
        // Checked on every call, so a copy removed after downloading leads to the toast branch.
        if (pdfFile.exists()){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            }
            catch(ActivityNotFoundException e) {
                // When no installed app handles PDFs the failure is only logged.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the spinner if a download path led here.
            progressBar.setVisibility(View.INVISIBLE);
        }

        else{
            Toast.makeText(this, R.string.pdf_not_exist ,Toast.LENGTH_SHORT).show();
        }


    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public  void  startDownload(String download_URL){

        // The request is prepared before the existence check, but only the else branch enqueues
        // it.
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) this.getSystemService(getApplicationContext().DOWNLOAD_SERVICE);
        Uri uri  = Uri.parse(download_URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        // check if the pdf already exists
        if (file_offline.exists()){
            // Example: tapping download after a completed download finds the file, shows the
            // exists toast and opens it, so no duplicate is queued.
            Toast.makeText(malzamay_birkary_ary_poly_12_zanisty.this, R.string._pdf_exist ,Toast.LENGTH_SHORT).show();
            view_offline_method();

        }
        else{
            // Buttons are hidden and the spinner shown for the length of the download; onComplete
            // undoes this.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_birkary_ary_poly_12_zanisty.this, R.string.please_waite ,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may run over Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Uses the same name that file_offline ends with, so the exists check and
            // view_offline_method find the saved file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // onComplete compares broadcasts against this id; a later enqueue overwrites it.
            downloadId = downloadManager.enqueue(request);
            // after finish downloading
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // Registered once downloadId holds the new id, so every broadcast it receives is
                // compared with that id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Id of the pending download; -1 until startDownload enqueues one.
     */
    private long downloadId = -1;

    // broadcast receiver to show end of download
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Completion broadcasts arrive for downloads from any app; one lacking the extra reads
            // as -1.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Called on the main thread, which makes the view changes here allowed. The download
            // id is checked, so only this download's completion broadcast opens this PDF.
            Toast.makeText(context, R.string.finished ,Toast.LENGTH_LONG).show();
            // Restores all four buttons hidden by startDownload.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The file is checked again inside view_offline_method, so a download that finished
            // without producing it shows the not-exist toast rather than opening a viewer.
            view_offline_method();

        }
    };

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the superclass tears the activity down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
