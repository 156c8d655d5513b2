/*
 * Offers a single PDF booklet three ways: as an online page loaded in the WebView, as a
 * DownloadManager download into the public Documents folder, or as that saved file handed to an
 * outside PDF viewer. Tapping download calls startDownload, which either opens the file already
 * saved at file_offline or enqueues the download and registers onComplete. When the matching id
 * completes, onComplete restores the buttons and calls view_offline_method to open the result. The
 * buttons' visibility is the shared state: actions hide them, and onComplete, or onRestart guided
 * by storage_opened, makes them visible again.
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

public class malzamay_islamic_xalil_jamal_poly_12_zanisty extends AppCompatActivity {
    WebView webView;
    Button download_btn, open_storage;
    Button view_btn_online;
    Button view_current_downloaded_mp3_btn;

    ProgressDialog pDialog;
    /**
     * Plain file name with no folder; startDownload saves under this name and file_offline ends
     * with it, so changing one without the other breaks the lookup of the saved copy.
     */
    File file = new File("ئاین م.سامان عومەر بۆ پۆلی ١٢ی زانستی.pdf");
    String ViewURL = "https://drive.google.com/file/d/1_cVrW3HNK2eGr7AJ8IXA-2mXaO_wb07K/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1_cVrW3HNK2eGr7AJ8IXA-2mXaO_wb07K";
    String description = "";
    /**
     * Full path of the saved copy: for external storage at /storage/emulated/0 this is
     * /storage/emulated/0/Documents/ plus the name in file, the same place DIRECTORY_DOCUMENTS
     * resolves to in startDownload.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private AdView adView;
    private final Handler handler = new Handler();

    /**
     * True only between opening the storage screen and the next onRestart, which uses it to decide
     * whether to show the buttons again.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        View view = getWindow().getDecorView();
        // hide the status bar
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // hide the action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // initialize the Facebook Audience Network SDK
        AudienceNetworkAds.initialize(this);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // get the ad container view and add the ad view
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Hidden at start; startDownload shows it while a download runs, and onComplete or
        // view_offline_method hides it.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);//open folder
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);//open book

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below KITKAT this listener does nothing, so neither the download nor the
                // receiver registration happens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onClick(View view) {
                // Every button is hidden so the WebView page is unobstructed; this listener never
                // shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);//open book

                Toast.makeText(malzamay_islamic_xalil_jamal_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Scripts are enabled before the URL loads, so the online page runs its
                // JavaScript.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_islamic_xalil_jamal_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The open-book button is left visible, and onRestart later shows only these
                // three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(malzamay_islamic_xalil_jamal_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reset before restoring, so restarts after visiting other screens leave visibility
        // unchanged.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        // A new File from the path string of file_offline, so existence is checked against the
        // disk at the moment of the call.
        File file = new File(String.valueOf(file_offline));

        Uri path;
        // The FileProvider content URI is created before knowing whether the file exists; it is
        // the URI, not the file path, that the viewer receives.
        path = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the chosen viewer app read the content URI through this intent only.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {

                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                // If no installed app handles application/pdf, the failure is only logged and
                // nothing is shown to the user.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the spinner after a viewer attempt whether or not it succeeded, which ends the
            // progress shown during a download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Holds -1 until enqueue assigns the real id; onComplete is registered only afterward, so its
     * comparison uses that id.
     */
    private long downloadId = -1;

    /**
     * Id check: only this download's DOWNLOAD_COMPLETE triggers the toast and the open attempt.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
        public void onReceive(Context ctxt, Intent intent) {
            // A missing id extra defaults to -1 and is skipped, as are completions of unrelated
            // downloads.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Assumes the download produced the file at file_offline; if nothing was saved,
            // view_offline_method shows the pdf_not_exist toast instead.
            view_offline_method();
        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        //Redirect to another activity
        Intent intentnew = new Intent(this, poly_12_zanisty_malzamakan_activity.class);
        intentnew.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentnew);
        finish();
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public void startDownload(String downloadURL) {
        // The request object is created even when the file already exists, in which case it is
        // dropped without being enqueued.
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Same path that view_offline_method opens, so a repeat tap after a successful download
        // opens the saved file rather than downloading again.
        if (file_offline.exists()) {
            // already downloaded, open it instead
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(this.getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Destination is the public Documents folder with the name held in file, the location
            // file_offline refers to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // onComplete matches on this id; enqueuing again overwrites the earlier id.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registration happens only after enqueue and only on KITKAT and later.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // Releases the ad banner before the activity is destroyed; the null check handles an
            // exit before onCreate assigned it.
            adView.destroy();
        }
        super.onDestroy();
    }
}
