/*
 * Presents one PDF book through three routes: an online view in the embedded web view, a system
 * download manager download into the public Documents folder, or an external PDF viewer for a copy
 * already saved. Tapping download first looks for the saved file and enqueues a download only when
 * it is absent. The enqueued id is remembered so the completion receiver can skip unrelated
 * downloads, then restore the buttons and open the result. Buttons disappear during a download or
 * a visit to the storage screen and reappear through the receiver, or through onRestart when
 * storage_opened is set.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.books.badini;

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

public class kteby_poly_8_zindawar_badini_activity extends AppCompatActivity {
    Button download_btn,view_btn_online,open_storage;
    WebView webView;
    ProgressDialog pDialog;
    String ViewURL = "https://drive.google.com/file/d/1Cser8qQpFAC7yoxBLFQR5sWNxLs9vdHN/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1Cser8qQpFAC7yoxBLFQR5sWNxLs9vdHN";
    File file = new File("کتێبا زیندەوەرزانی.pdf");
    /**
     * Full path where the download should end up. For example, with external storage at
     * /storage/emulated/0 this is /storage/emulated/0/Documents/ followed by the file name,
     * matching the DIRECTORY_DOCUMENTS destination used in startDownload.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    Button view_current_downloaded_mp3_btn;

    private ProgressBar progressBar;
    private final Handler handler= new Handler();
    private AdView adView;
    /**
     * Marks a trip to the storage screen, so onRestart restores the buttons only after that trip.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // The status bar is hidden by the fullscreen flag. The framework action bar can be null
        // under an AppCompat theme, hence the null check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK must be initialised before the banner view is built and loaded.
        AudienceNetworkAds.initialize(this);
        // Instantiate an AdView object.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = this.findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();



        progressBar = findViewById(R.id.progressbar);
        // Hidden until a download is enqueued.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn=findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn= findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the saved copy, or shows a not-found toast when it is absent.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDownload(downloadURL);
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_8_zindawar_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl so the hosted viewer page can run.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_8_zindawar_badini_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three buttons are hidden here, and onRestart shows exactly these three again
                // once storage_opened is set.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_8_zindawar_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores buttons only for a restart that follows the storage screen, then clears the
        // flag so later restarts leave them alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    public void view_offline_method(){
        // Wraps the stored path in a new File. The content URI is taken from the app's
        // FileProvider authority before existence is checked.
        File file = new File(String.valueOf(file_offline));
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", file);

        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant allows the chosen viewer to read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= " , Thread.currentThread().getName());
            try {
                startActivity(intent);
            }  catch (ActivityNotFoundException e){
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Hides the progress bar, which a preceding download may have left visible.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(this, R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();
        }

    }
    public void startDownload(String whichurl) {
        // The request is created before checking for the file, although only the download branch
        // uses it.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(whichurl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If the copy already exists, a toast is shown and the copy is opened instead of being
        // fetched again.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // All buttons are hidden and progress is shown. Only the completion receiver makes the
            // buttons visible again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Saves under public Documents with the bare file name so the path equals
            // file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Keeps the id for the comparison in onReceive.
            downloadId = downloadManager.enqueue(request);
            // Registration happens only on API 19 or later, and only after enqueue, so downloadId
            // is already set when a broadcast is received.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Holds -1 until a download is enqueued.
     */
    private long downloadId = -1;

    /**
     * The filter holds no id, so any download-complete broadcast arrives; only this download's
     * hides progress and tries to open the file.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A missing extra reads as -1. If downloadId is 17, a broadcast for id 42 returns here
            // unchanged.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // All four buttons are shown again and the saved file is opened. If nothing is at the
            // expected path, the not-found toast appears instead.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(this,kteby_poly_8_badini_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy so its resources are released.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
