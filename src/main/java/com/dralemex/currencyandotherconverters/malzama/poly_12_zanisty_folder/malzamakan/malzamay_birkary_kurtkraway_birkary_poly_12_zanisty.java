/*
 * Presents one PDF through four buttons: online viewing in a WebView, a DownloadManager download
 * into the public Documents folder, opening a local copy in an outside PDF app, and a jump to a
 * separate storage screen. Clicking download runs startDownload, which opens an existing copy or
 * enqueues a request and registers onComplete. When the broadcast id equals downloadId, onComplete
 * opens the file and restores the buttons. onRestart restores three buttons after the storage
 * screen, guarded by storage_opened. A banner ad lives from onCreate to onDestroy.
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

public class malzamay_birkary_kurtkraway_birkary_poly_12_zanisty extends AppCompatActivity {
    private AdView adView; // facebook ads
    Button download_btn,open_storage,view_btn_online,view_current_downloaded_mp3_btn; WebView webView;

    /**
     * ViewURL goes to the WebView; downloadURL uses the same file id as a direct-download address
     * for DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/15ZHQSRz6Gw6r3qb0VBH-B0cs2EYZlyp6/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=15ZHQSRz6Gw6r3qb0VBH-B0cs2EYZlyp6";
    /**
     * A bare name with no folder; it is both the download destination name and the end of
     * file_offline, and those paths match only while both use this value.
     */
    File file = new File ("کورتکراوەی بیرکاری پۆلی ١٢ی زانستی.pdf") ;
    String description ="";
    /**
     * Computed at construction as external storage root + "/Documents/" + name, e.g.
     * "<root>/Documents/<name>.pdf", the same place
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to. That match is what
     * lets exists() see a completed download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    /**
     * True only between launching the storage screen and the next onRestart, which clears it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Hide the action bar too, if there is one.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        // The progress bar is hidden until a download is actually enqueued.
        progressBar = findViewById(R.id.progressbar); progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn); webView = findViewById(R.id.webView);  open_storage = findViewById(R.id.open_book_storage);
        // Opens the copy at file_offline if present; otherwise view_offline_method just shows the
        // not-exist toast.
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn); view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On devices below KITKAT this click has no effect.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    startDownload(downloadURL);
                } }});
                view_btn_online.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All four action buttons are hidden before ViewURL is loaded with
                        // JavaScript turned on.
                        download_btn.setVisibility(View.INVISIBLE); view_btn_online.setVisibility(View.INVISIBLE); open_storage.setVisibility(View.INVISIBLE);view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                        Toast.makeText(malzamay_birkary_kurtkraway_birkary_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                        webView.getSettings().setJavaScriptEnabled(true); pDialog = new ProgressDialog(malzamay_birkary_kurtkraway_birkary_poly_12_zanisty.this);
                        webView.loadUrl(ViewURL);
                    } });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three buttons are hidden and the flag is set so onRestart can show those three
                // again on return.
                download_btn.setVisibility(View.INVISIBLE); view_btn_online.setVisibility(View.INVISIBLE); open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent=new Intent(malzamay_birkary_kurtkraway_birkary_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent); }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A return from the PDF viewer also triggers onRestart; the flag keeps that case from
        // touching visibility.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method(){
        File pdfFile = new File(file_offline.toString());
        // A FileProvider content URI under "goran.app.provider" is used because file URIs cannot
        // be passed to other apps from API 24 on. The read-grant flag below gives the viewer
        // access.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        if (pdfFile.exists()) {
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing file short-circuits the download: the request built above is discarded and
        // the local copy opens instead.
        if(file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();            }
        else{
            view_btn_online.setVisibility(View.INVISIBLE);  open_storage.setVisibility(View.INVISIBLE); download_btn.setVisibility(View.INVISIBLE); view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE); Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show(); request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The bare name under public Documents puts the download exactly at file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The enqueue id is saved before registering the receiver, so onComplete ignores other
            // downloads' completions.
            downloadId = downloadManager.enqueue(request);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until enqueue; -1 is also getLongExtra's fallback in onComplete when no id is
     * present.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Matching by id: with downloadId 42, an incoming 42 proceeds and an incoming 17
            // returns early.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished,Toast.LENGTH_LONG).show();
            // Opens the downloaded file straight away, then restores all four buttons that
            // startDownload hid.
            progressBar.setVisibility(View.INVISIBLE); view_offline_method();
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, poly_12_zanisty_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null only when onCreate did not reach the ad creation; destroy releases the ad view
        // before the activity ends.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
