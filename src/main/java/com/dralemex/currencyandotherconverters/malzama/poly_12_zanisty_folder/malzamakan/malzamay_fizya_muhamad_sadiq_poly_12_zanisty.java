/*
 * Presents one PDF study booklet hosted on Google Drive: the user can read it online in the
 * WebView, download it with DownloadManager into the public Documents folder, open the saved copy
 * in an external PDF viewer, or jump to the storage browser activity. onCreate wires the four
 * buttons. The download button calls startDownload, which either enqueues a request and registers
 * onComplete, or opens the existing copy through view_offline_method. onComplete checks the
 * broadcast against downloadId, restores the buttons and then opens the file. The storage_opened
 * flag links the storage button to onRestart, which shows the hidden buttons again.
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
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class malzamay_fizya_muhamad_sadiq_poly_12_zanisty extends AppCompatActivity {
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;
    //put your documents online url and download url here

    String ViewURL = "https://drive.google.com/file/d/17n8QzB37075X8pZb0KUkENdEQEAEPkrO/view?usp=drivesdk";
    /**
     * Direct-download form of the Drive file ID used in ViewURL; only startDownload uses it, while
     * ViewURL is only loaded into the WebView.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=17n8QzB37075X8pZb0KUkENdEQEAEPkrO";
    /**
     * A bare file name with no directory; it is both the destination name given to DownloadManager
     * and the tail of file_offline, so the two paths agree only while this name is shared.
     */
    File file = new File("مەلزەمەی فيزیا - م.ئاراس عومەر.pdf");
    String description = "";
    WebView webView;
    ProgressDialog pDialog;
    /**
     * Joins the external storage root, /Documents/ and the file name, which is where
     * DIRECTORY_DOCUMENTS sends the download; startDownload's existence check and
     * view_offline_method both read this path.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file + "");
    private com.facebook.ads.AdView adView;

    private final Handler handler = new Handler();


    /**
     * Set only by the storage button, so onRestart restores the buttons after a trip to the
     * storage activity and not after returning from a PDF viewer.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // The framework action bar can be null under an AppCompat theme, so hide is guarded.
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.hide();
        }

        //facebook ad banner
        AudienceNetworkAds.initialize(this);
        // The banner is added to its container before loadAd, and onDestroy releases it.
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Hidden until startDownload enqueues a request.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);


        // Opens any copy already on disk; if there is none, view_offline_method only shows a
        // toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloads start only on KitKat or later; on older releases this tap does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //pdf_download gdrive_version
                    startDownload(downloadURL);
                }
            }
        });

        //wenei book le online bkrdnawei
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides all four buttons so they don't cover the page loaded into the WebView.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_fizya_muhamad_sadiq_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_fizya_muhamad_sadiq_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides only three buttons, and onRestart shows the same three again, so the
                // viewer button keeps whatever state it had.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(malzamay_fizya_muhamad_sadiq_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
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

    //to view pdf
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        // The file is exposed through the FileProvider authority as a content URI, and the
        // read-grant flag set below lets the viewer app open it.
        Uri path = FileProvider.getUriForFile(this,
                "goran.app.provider", file);

        // When the file is absent, the user gets a toast and no viewer is started.
        if (file.exists()) {

            Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
            pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfOpenintent.setDataAndType(path, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            // With no installed app for application/pdf, the exception is only logged and the user
            // sees nothing.
            try {
                startActivity(pdfOpenintent);

            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the progress bar, which is still visible when this runs right after a
            // download.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(malzamay_fizya_muhamad_sadiq_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }


    }

    // to download pdf

    public void startDownload(String urk) {
        DownloadManager downloadmanager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(urk);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The notification shows during the download and remains after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // For example, the first tap enqueues a download, and a tap after the file has arrived
        // shows the exists toast and opens the saved copy.
        if (!file_offline.exists()) {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_fizya_muhamad_sadiq_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the public Documents folder with the same name that file_offline ends
            // in.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned ID is kept so that onComplete can ignore completion broadcasts for
            // other downloads.
            downloadId = downloadmanager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after downloadId has been assigned, and only
                // under the same KitKat check as the button.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        } else {
            Toast.makeText(malzamay_fizya_muhamad_sadiq_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
    }

    /**
     * Starts at -1, the same default used when reading the broadcast extra; enqueue replaces it
     * before the receiver is registered.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts whose EXTRA_DOWNLOAD_ID doesn't match the stored ID leave the UI
            // untouched.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Brings back all four buttons hidden by startDownload, then opens the new file.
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
        //to go to base activity when you pressed back button
        Intent intent3 = new Intent(malzamay_fizya_muhamad_sadiq_poly_12_zanisty.this, poly_12_zanisty_malzamakan_activity.class);
        // Back starts the list activity as a new launch, then finishes this one.
        intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With CLEAR_TOP, an existing list activity in the task is brought forward and the
        // activities above it are closed.
        startActivity(intent3);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The ad view is released before the superclass teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
