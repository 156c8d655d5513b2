/*
 * Lets the user work with a single PDF booklet on Google Drive: view it online in the WebView,
 * save it to the public Documents folder through DownloadManager, open the saved copy with an
 * external PDF app, or open the storage browser activity. onCreate attaches a listener to each of
 * the four buttons. startDownload either enqueues a download and registers onComplete, or, when
 * the file already exists, calls view_offline_method straight away. onComplete acts only on the
 * broadcast for the stored downloadId, restores the buttons and opens the file. storage_opened
 * lets onRestart undo the button hiding done by the storage button.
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

public class malzamay_fizya_nawyzanakan_barham_poly_12_zanisty extends AppCompatActivity {
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;
    //put your documents online url and download url here

    String ViewURL = "https://drive.google.com/file/d/1GrgOF2rEtcLe7HL3E-BHzvfG1dVL2phj/view?usp=drivesdk";
    /**
     * Download URL for the same Drive file ID as ViewURL; startDownload passes it to
     * DownloadManager, while ViewURL is only shown in the WebView.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1GrgOF2rEtcLe7HL3E-BHzvfG1dVL2phj";
    /**
     * Holds only a name, with no folder; it is used both as DownloadManager's destination name and
     * as the last part of file_offline, so both must keep the same name.
     */
    File file = new File("فیزیا - ناوی زاناکان و کارەکانیان م.سۆران ئەحمەد.pdf");
    String description = "";
    WebView webView;
    ProgressDialog pDialog;
    /**
     * Built from the external storage root plus /Documents/ plus the file name, matching the
     * DIRECTORY_DOCUMENTS destination; both the existence check before downloading and the viewer
     * read this path.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file + "");
    private com.facebook.ads.AdView adView;

    private final Handler handler = new Handler();


    /**
     * True only between tapping the storage button and the next onRestart, so coming back from a
     * PDF viewer leaves the buttons as they are.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // getActionBar returns the framework bar, which can be null with an AppCompat theme, so
        // the call to hide is guarded.
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.hide();
        }

        //facebook ad banner
        AudienceNetworkAds.initialize(this);
        // Added to the container before loadAd is called; onDestroy destroys it.
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until a download is enqueued.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);


        // Opens the saved copy if there is one; otherwise view_offline_method shows the not-found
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
                // Below KitKat the download button has no effect.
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
                // All four buttons are hidden so the WebView page is not covered.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_fizya_nawyzanakan_barham_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_fizya_nawyzanakan_barham_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three buttons are hidden here and onRestart re-shows exactly those three; the
                // viewer button is left as it was.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(malzamay_fizya_nawyzanakan_barham_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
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
        // A content URI from the FileProvider authority is handed to the viewer, and the read
        // permission flag added below lets the viewer open it.
        Uri path = FileProvider.getUriForFile(this,
                "goran.app.provider", file);

        // A missing file leads to a toast and no viewer launch.
        if (file.exists()) {

            Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
            pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfOpenintent.setDataAndType(path, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            // If no app handles application/pdf, the exception is only logged, so nothing visible
            // happens.
            try {
                startActivity(pdfOpenintent);

            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the progress bar, which is still showing when this is called from onComplete.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(malzamay_fizya_nawyzanakan_barham_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }


    }

    // to download pdf

    public void startDownload(String urk) {
        DownloadManager downloadmanager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(urk);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // For example, the first tap starts the download, and tapping again once the file is saved
        // shows the exists toast and opens the saved copy.
        if (!file_offline.exists()) {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_fizya_nawyzanakan_barham_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Destination is the public Documents folder under the same name that file_offline
            // ends with.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Stored so that onComplete can tell this download's broadcast from others.
            downloadId = downloadmanager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered after downloadId is set, under the same KitKat check as the button.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        } else {
            Toast.makeText(malzamay_fizya_nawyzanakan_barham_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
    }

    /**
     * Holds -1, the same default used when reading the broadcast extra, until enqueue assigns a
     * real ID before the receiver is registered.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Any broadcast for a different download ID returns here without touching the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Undoes all the hiding done in startDownload, then opens the downloaded file.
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
        Intent intent3 = new Intent(malzamay_fizya_nawyzanakan_barham_poly_12_zanisty.this, poly_12_zanisty_malzamakan_activity.class);
        // CLEAR_TOP brings an existing list activity forward and closes any activities above it;
        // finish then removes this screen.
        intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent3);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the superclass teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
