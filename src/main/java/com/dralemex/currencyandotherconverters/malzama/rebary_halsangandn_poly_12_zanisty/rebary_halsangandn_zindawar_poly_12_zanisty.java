/*
 * Offers one PDF in three ways: as a page loaded into a WebView, as a DownloadManager download
 * into the public Documents folder, or as an already saved copy opened in an external PDF app.
 * startDownload stores the download's id in downloadId, and onComplete uses that id to pick out
 * its own completion broadcast, then restores the buttons and opens the file. The storage_opened
 * flag links the open_storage click to onRestart, so the buttons come back only after returning
 * from the storage screen. While a task runs, the action buttons are hidden and a progress bar or
 * toast is shown instead.
 */
package com.dralemex.currencyandotherconverters.malzama.rebary_halsangandn_poly_12_zanisty;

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

public class rebary_halsangandn_zindawar_poly_12_zanisty extends AppCompatActivity {

    private AdView adView;
    /**
     * Both URLs carry the same file id: ViewURL is loaded into the WebView, and downloadURL is
     * passed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1KNSkL8SSyfe9XeuwLl21WurXcFVzI3jb/view?usp=drivesdk";
    String downloadURL= "https://drive.google.com/uc?export=download&id=1KNSkL8SSyfe9XeuwLl21WurXcFVzI3jb";
    Button download_btn, view_btn_online, open_storage;
    WebView webView;
    /**
     * A relative File holding only the PDF's name; String.valueOf(file) gives that name both for
     * the download destination and for building file_offline.
     */
    File file = new File("\u0695\u06ce\u0628\u06d5\u0631\u06cc \u0647\u06d5\u06b5\u0633\u06d5\u0646\u06af\u0627\u0646\u062f\u06cc \u0632\u06cc\u0646\u062f\u06d5\u0632\u0627\u0646\u06cc.pdf");
    String description = "";
    /**
     * The name is joined onto the Documents folder under external storage, the same folder
     * startDownload targets, so the exists() checks find what the download saved.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);

    ProgressDialog pDialog;
    Button view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

   /**
    * Stays -1 until enqueue returns a real id; the receiver is registered only after that, so it
    * compares against a real id.
    */
   private long downloadId = -1;

   BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context,Intent intent) {
            // Completion broadcasts go out for every download on the device, so any whose id
            // differs from the one enqueued here is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context,R.string.finished,Toast.LENGTH_LONG).show();
            // Undoes the hiding done in startDownload and then opens the finished file.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }
    };

    /**
     * Set only by the open_storage click and cleared in onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView)findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the platform action bar, which can be null under an AppCompat
        // theme, hence the check.
        ActionBar actionBar = getActionBar();
        if(actionBar!=null){
            actionBar.hide();
        }
        // The ad SDK is initialized before the banner is created and loaded into its container.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout)findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button)findViewById(R.id.download_book_btn);
        view_btn_online = (Button)findViewById(R.id.view_btn);
        webView = (WebView)findViewById(R.id.webView);
        open_storage = (Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button)findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below KITKAT this click does nothing.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                    startDownload(downloadURL);
                }}});
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(rebary_halsangandn_zindawar_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl so the loaded page can run its scripts;
                // this click does not show the buttons again.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(rebary_halsangandn_zindawar_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onRestart shows the buttons again when the user returns from the storage screen.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(rebary_halsangandn_zindawar_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from the PDF viewer also triggers onRestart, but the flag is false then, so
        // the buttons stay as they are.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    public void view_offline_method()
    {
        File f = new File(String.valueOf(file_offline));
        // The content URI uses this authority; FileProvider accepts only files under paths
        // configured for it.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", f);

        if (f.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without this grant the external viewer could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
             try {
                 startActivity(intent);
             } catch (ActivityNotFoundException e) {
                 Log.d("openPdfReaderApps", e.getMessage());
             }
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(this, R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();
        }
    }
    public void startDownload(String url) {
        // The request is built first, but it is enqueued only in the else branch.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If a copy already exists, nothing is downloaded and the saved copy is opened straight
        // away.
        if (file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves the file under the same name that file_offline expects.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            // Registered after enqueue, so downloadId already holds the new id when a broadcast
            // arrives.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Opens the PDF once the download manager reports completion
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Back goes to the section's main activity. CLEAR_TOP removes activities above it if it is
        // already on the stack, and finish removes this one.
        Intent intent = new Intent(rebary_halsangandn_zindawar_poly_12_zanisty.this, rebary_halsangandn_poly_12_zanisty_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

        @Override
        protected void onDestroy() {
            // The banner is released before the activity's own teardown.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
