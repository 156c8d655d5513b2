/*
 * Shows one PDF document either in a WebView from its online view page, or as a local copy that
 * DownloadManager saves into the public Documents folder and an external viewer opens. The
 * download button calls startDownload; if the file is already present it opens the file, and
 * otherwise it enqueues the download, keeps the returned id and registers onComplete. When that
 * receiver sees its own id, it restores the buttons and calls view_offline_method. The storage
 * button launches the storage browser screen and sets storage_opened, which onRestart consumes to
 * show the buttons again. Back sends the user to the parent list screen, and onDestroy releases
 * the banner ad.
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
import android.webkit.WebSettings;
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

public class malzamay_zindawarzani_azad_rashid_poly_12_zanisty extends AppCompatActivity {

    Button view_btn_online, download_btn, open_storage, view_current_downloaded_mp3_btn;

    String ViewURL = "https://drive.google.com/file/d/1ApTXJ05WvQM5n9gITdi1zY3KC9GNSCZn/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1ApTXJ05WvQM5n9gITdi1zY3KC9GNSCZn";

    /**
     * This holds just a file name with no directory. The same text serves as the download subpath
     * and as the tail of file_offline, which keeps the saved location and the checked location
     * identical.
     */
    File file = new File("مەلزەمەی زیندەزانی هێمن کەریم بۆ پۆلی ١٢ی زانستی.pdf");

    WebView webView;

    ProgressDialog pDialog;

    String description = "";

    /**
     * Builds the absolute path from the external storage root, the Documents folder and the name.
     * It matches where DIRECTORY_DOCUMENTS downloads land, so exists() reports a finished
     * download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/"  + file);

    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    private AdView adView;

    /**
     * True only between launching the storage screen and the next onRestart, which resets it after
     * restoring the buttons.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // Remember that you should never show the action bar if the
        // status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }

        // The SDK is initialized before the banner is created, and loadAd runs only once the
        // banner sits in its container.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Starts hidden; it becomes visible only while startDownload has a download in progress.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The KitKat guard matches the RequiresApi level on startDownload; on earlier
                // versions tapping download has no effect.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    startDownload(downloadURL);
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every button is hidden so that the online page in the WebView is not covered.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_zindawarzani_azad_rashid_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // Enable javascript
                WebSettings webSettings = webView.getSettings();
                // The setting is changed before loadUrl so that it takes effect for the page being
                // loaded.
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_zindawarzani_azad_rashid_poly_12_zanisty.this);

                // Load PDF document from Google Drive
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Three of the four buttons are hidden; onRestart later shows exactly these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before leaving the screen, so onRestart can tell a return from the storage
                // screen apart from other restarts.
                storage_opened = true;


                Intent intent = new Intent(malzamay_zindawarzani_azad_rashid_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);


            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts also happen after the PDF viewer or other apps; this check restores the buttons
        // only after the storage screen.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hands the local PDF to an external viewer through a FileProvider content URI, granting read
     * access for that one intent; if the file is absent it shows a toast instead. It is reached
     * from its button, from startDownload when the copy exists and from onComplete after a
     * download.
     */
    public void view_offline_method()
    {

        File pdfFile = new File(file_offline + "");
        // The URI is obtained before the existence check, so this line runs even when the file is
        // missing.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        if (pdfFile.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ",String.valueOf(Thread.currentThread().getName()));
            // A device with no PDF viewer raises ActivityNotFoundException; it is logged and
            // nothing else is shown.
            try {
                startActivity(pdfIntent);
            }catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps",e.getMessage());
            }
            // The spinner is cleared here as well, so none remains when this runs right after a
            // download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * -1 until enqueue returns an id; onComplete uses it to ignore other completed downloads.
     */
    private long downloadId = -1;

    /**
     * Reacts to the ACTION_DOWNLOAD_COMPLETE broadcast whose download id is this one's. Only this
     * finished download tries to open this PDF.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts arrive for all downloads, so the id must be checked. The
            // receiver is registered only after downloadId is assigned, and a broadcast missing
            // the extra falls back to -1.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished,Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The finished file is opened directly, so the user does not have to tap the offline
            // button.
            view_offline_method();
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void startDownload(String downloadurl){

        // The request is created before deciding whether a download is needed; only the else
        // branch configures and enqueues it.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadurl);
        DownloadManager.Request request=new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // A copy already at the target path is opened rather than downloaded again.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            // OR-ing the two flags allows either Wi-Fi or mobile data to be used.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination is Documents plus the bare name, which is the same path file_offline
            // points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // enqueue file
            downloadId = downloadManager.enqueue(request);
            // Registration follows enqueue, so downloadId already holds this download's id when a
            // broadcast arrives.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        }
    }


    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(malzamay_zindawarzani_azad_rashid_poly_12_zanisty.this, poly_12_zanisty_malzamakan_activity.class);
        // With CLEAR_TOP, if the parent screen is already in this task, the screens above it are
        // removed instead of a new parent being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish runs after startActivity so this screen leaves the stack even when the parent was
        // not already in the task.
        finish();

    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the superclass teardown so that the ad view does not
        // outlive the screen.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
