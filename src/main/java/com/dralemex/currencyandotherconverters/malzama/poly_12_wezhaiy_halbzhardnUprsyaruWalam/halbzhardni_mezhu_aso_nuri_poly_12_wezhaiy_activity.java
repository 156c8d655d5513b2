/*
 * Screen for one PDF, with the same three paths: online viewing in a WebView, a one-time download
 * into the public Documents folder through DownloadManager, or opening the saved copy in an
 * external viewer. Button listeners set up in onCreate call startDownload or view_offline_method.
 * startDownload records the enqueued ID in downloadId and registers onComplete, which opens the
 * file once that ID finishes. The relative name in file is both the download sub-path and the
 * lookup path through file_offline. Unlike a plain back press, onBackPressed always returns to the
 * section's main screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_halbzhardnUprsyaruWalam;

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

public class halbzhardni_mezhu_aso_nuri_poly_12_wezhaiy_activity extends AppCompatActivity {

    Button view_btn_online, download_btn, open_storage;
    Button view_current_downloaded_mp3_btn;

    /**
     * The first link is opened inside the WebView by the online button; the second is passed to
     * startDownload by the download button.
     */
    String
            ViewURL = "https://drive.google.com/file/d/1WSQts3RPLrm5R9HWGWvvW1smWVUVhaNI/view?usp=sharing",
            downloadURL = "https://drive.google.com/uc?export=download&id=1WSQts3RPLrm5R9HWGWvvW1smWVUVhaNI";
    ProgressDialog pDialog;

    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    /**
     * Only a file name, without a folder. It becomes the sub-path under Documents both when saving
     * and when checking for the file, so the two must stay the same string.
     */
    File file = new File("هەلبژاردنی میژوو ڕێبین کەمال بۆ پۆلی ١٢ی وێژەیی.pdf");
    String description = "";
    /**
     * Evaluated once at construction as external storage root plus Documents plus the name. This
     * is the same place DownloadManager writes to in startDownload.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    WebView webView;

    /**
     * True only between a tap on the storage button and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        //region Initialization _web
        webView = findViewById(R.id.webView);

        // Hide the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Remember that you should never show the action bar if the
        // status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();
        //endregion Initialization _web

        //region Facebook Ads
        AudienceNetworkAds.initialize(this);
        // The banner uses a placement ID from resources; it is added to ad_view_container, loaded
        // immediately and destroyed in onDestroy.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        //endregion Facebook Ads

        //region Initialization
        progressBar = findViewById(R.id.progressbar);
        // Invisible until a download is enqueued.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        //endregion Initialization

        //region Listener
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On devices below API 19 (KITKAT) this tap has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden for online viewing, and nothing in this class makes
                // them visible again afterwards.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(halbzhardni_mezhu_aso_nuri_poly_12_wezhaiy_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Scripts are switched on before the page is requested, so the loaded page can run
                // them.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_mezhu_aso_nuri_poly_12_wezhaiy_activity.this);

                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // view_current_downloaded_mp3_btn is not hidden here, matching onRestart, which
                // restores just these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Tells onRestart that the coming return is from Sd__card_mp3__Activity.
                storage_opened = true;
                Intent intent = new Intent(halbzhardni_mezhu_aso_nuri_poly_12_wezhaiy_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        //endregion Listener

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from the PDF viewer or another app also triggers onRestart; the flag keeps
        // those returns from showing the buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        File pdfFile = new File(String.valueOf(file_offline));
        // Converts the path to a content URI through the provider registered under this authority.
        // This happens before pdfFile.exists() is checked.
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        if (pdfFile.exists()) {
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            // Without this grant the receiving app could not read the content URI passed to it.
            intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent1.setDataAndType(uri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName() + "");
            try {
                startActivity(intent1);
            } catch (ActivityNotFoundException e) {
                // A missing PDF viewer only produces a log line; no toast is shown.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Turns off the spinner that startDownload showed, whether or not a viewer opened.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(halbzhardni_mezhu_aso_nuri_poly_12_wezhaiy_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * -1 marks that nothing has been enqueued yet; afterwards it holds the most recent download
     * ID.
     */
    private long downloadId = -1;

    /**
     * Runs on the download-complete broadcast of this screen's download and tries to open the file;
     * if it is still absent, the not-exist toast appears.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts for other IDs are skipped. For example, if enqueue returned 7,
            // a broadcast whose extra is 8 returns at once without touching the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Tries to open the file now at file_offline; if it is absent, the not-exist toast is
            // shown.
            view_offline_method();
        }
    };

    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        // If the PDF is already in Documents it is opened directly, and the prepared request is
        // never enqueued.
        if (file_offline.exists()) {
            Toast.makeText(halbzhardni_mezhu_aso_nuri_poly_12_wezhaiy_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(halbzhardni_mezhu_aso_nuri_poly_12_wezhaiy_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            // Both Wi-Fi and mobile networks are allowed for the transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // The destination is Documents plus the bare name, the same path file_offline resolves
            // to.
            request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOCUMENTS, file + "");

            // The ID from enqueue is what onComplete compares against.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered each time a download is enqueued, guarded by the same KITKAT check as
                // the listener.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    private com.facebook.ads.AdView adView;

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.class);
        // With CLEAR_TOP, an instance of the main activity already in this task is brought forward
        // and the screens above it are closed. super.onBackPressed is never called, so back always
        // leads to that screen rather than to whatever lies below.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner view before the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
