/*
 * Lets the user get one PDF in three ways: viewing it online in the WebView, downloading it with
 * the system DownloadManager into the public Documents folder, or handing the local copy to an
 * external PDF viewer. startDownload either opens an already present file or hides the buttons,
 * shows progress, enqueues the request and registers onComplete. When the matching completion
 * broadcast arrives, onComplete restores the buttons and calls view_offline_method. storage_opened
 * connects the storage button to onRestart, so the hidden buttons return after
 * Sd__card_mp3__Activity closes.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_halbzhardnUprsyaruWalam;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class halbzhardni_2_fizya_ba_py_bashakan_poly_12_zanisty extends AppCompatActivity {


    /**
     * ViewURL is the page shown in the WebView; downloadURL reuses the same file id in a
     * direct-download form for DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1n_e893DjWMno5XrxXxnGhJyWPnJHJgHw/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=" + "1n_e893DjWMno5XrxXxnGhJyWPnJHJgHw";
    /**
     * Relative name only. It serves as the download destination name and as the tail of
     * file_offline, so changing it changes both together.
     */
    File file = new File("هەڵبژاردنی وزاری فیزیا 12 بەپێی بەشەکان.pdf");
    String description = "";
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    /**
     * Resolved at construction time as storage root R + "/Documents/" + name, i.e.
     * R/Documents/<name>, which matches where the download is saved.
     */
    File file_offline = new File(
            Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private AdView adView;

    /**
     * Stays -1 until enqueue returns a real id; each later download replaces it, so the receiver
     * reacts only to the most recent one.
     */
    private long downloadId = -1;

    /**
     * Handles only the download-complete broadcast of this screen's download. Whether a PDF is
     * opened depends only on the file existing.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };
    private final Handler handler = new Handler();

    /**
     * True from the storage button click until the next onRestart, which clears it and shows the
     * buttons.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id passed to findViewById below must exist in this layout, or the listener setup
        // fails on a null view.
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);


// Hide the action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        AudienceNetworkAds.initialize(this);

//Facebook Banner
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);


        // Opens whatever copy is already on disk, with a not-exist toast when there is none;
        // nothing is downloaded.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }

            }
        });


        // Hides all four buttons and loads ViewURL with JavaScript enabled, leaving the WebView as
        // the visible content.
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_2_fizya_ba_py_bashakan_poly_12_zanisty.this,
                        R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_2_fizya_ba_py_bashakan_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);

            }
        });

        // The flag is raised before the new activity starts, so the onRestart that runs on return
        // knows to restore the three hidden buttons.
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(halbzhardni_2_fizya_ba_py_bashakan_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts not preceded by the storage button leave visibility unchanged.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps file_offline in a FileProvider content URI and, if the file exists, starts an
     * ACTION_VIEW intent typed application/pdf. A missing viewer app is only logged, and a missing
     * file shows a toast.
     */
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without this grant the viewer app receiving the content URI could not read the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Reached whether or not startActivity found a viewer, so the download progress bar is
            // hidden once the open is attempted.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(halbzhardni_2_fizya_ba_py_bashakan_poly_12_zanisty.this, R.string.pdf_not_exist,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads only when file_offline is absent; if it exists, a toast is shown and the local
     * copy is opened instead.
     */
    public void startDownload(String url) {


        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

//setting up visibility
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(halbzhardni_2_fizya_ba_py_bashakan_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {


// Make UI loading

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(halbzhardni_2_fizya_ba_py_bashakan_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();


// Description
            request.setDescription(getString(R.string.description));

// Allow Wi-Fi and mobile networks
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);


// Save to the public Documents directory
            request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOCUMENTS,
                    file + "");


            // The returned id is saved before registering the receiver, so any completion
            // broadcast is checked against this download.
            downloadId = downloadManager.enqueue(request);

// Listen for download completion on SDK>=19
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // A registration is made for each download started, and none is removed in this
                // class.
                registerReceiver(
                        onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(this, poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // finish() follows the parent launch so this screen leaves the back stack.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Guards against onCreate having failed before the banner existed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
