/*
 * Presents one PDF handout in three ways: viewed online in the WebView, downloaded through
 * DownloadManager into the public Documents folder and opened in an external PDF app, or browsed
 * on a separate storage screen. The download button opens the existing copy at file_offline if
 * there is one; otherwise it enqueues a request and stores its id in downloadId. The onComplete
 * receiver matches that id, restores the buttons and opens the file. Buttons are hidden while an
 * action runs and are shown again by onComplete or, after the storage screen, by onRestart through
 * the storage_opened flag. A banner ad is loaded at creation and destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.zanisty_folder.malzamakan;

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

public class malzamay_2_poly_11_kurdish_season_2_activity extends AppCompatActivity {
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    private AdView adView;
    File file_offline;
    private ProgressBar progressBar;
    String ViewURL = "https://drive.google.com/file/d/1egbDW2tcjABpA1GhVq75jzew0oSeACib/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1egbDW2tcjABpA1GhVq75jzew0oSeACib";
    /**
     * Holds only a bare name. Its string form is the DownloadManager destination name and is also
     * appended to the Documents path in file_offline, so both uses always point at the same file.
     */
    File file = new File("مەلزەمەی کوردی ـ وەرزی دووەم (2)pdf");
    String description = "";
    ProgressDialog pDialog;
    private final Handler handler = new Handler();

    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // file_offline is the absolute path where the download lands: external storage root, then
        // /Documents/, then the name in file. This matches the DIRECTORY_DOCUMENTS destination in
        // startDownload, and both startDownload and view_offline_method test this path for
        // existence.
        file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

        // Hides the status bar. getActionBar returns the framework action bar, so the null check
        // skips hiding when the theme provides none.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();

        AudienceNetworkAds.initialize(this);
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

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download path runs only on KitKat or newer; on older versions this tap does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides all four buttons, turns JavaScript on for the WebView and then loads
                // ViewURL in it.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_2_poly_11_kurdish_season_2_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_2_poly_11_kurdish_season_2_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Records that the buttons were hidden for the storage screen, so onRestart
                // restores them only on return from there. The mp3 button is neither hidden here
                // nor restored there.
                storage_opened = true;
                Intent goToNextActivity = new Intent(malzamay_2_poly_11_kurdish_season_2_activity.this, Sd__card_mp3__Activity.class);
                startActivity(goToNextActivity);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs after any stop, so the flag limits restoration to the storage case.
        // Clearing it stops a later restart from touching the buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        // Builds a File from file_offline's path string and gets a FileProvider content URI for it
        // before the existence check. The read-URI grant lets the external PDF app open that URI.
        // If no app handles application/pdf, the ActivityNotFoundException is only logged.
        File file = new File(String.valueOf(file_offline));
        // Get URI of file
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the spinner that startDownload leaves visible while a download runs.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes one of two branches: if file_offline exists it shows a toast and opens that copy
     * without downloading; otherwise it hides the buttons, shows the spinner, enqueues the request
     * and registers onComplete.
     */
    public void startDownload( String downloadURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The download notification stays visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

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
            // Allows the download over both Wi-Fi and mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id returned here is what onComplete compares against the broadcast's
            // EXTRA_DOWNLOAD_ID.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered once per started download. onReceive checks the download id, so only
                // this download's completion triggers it.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                );
            }
        }
    }

    /**
     * Set to -1 until a download is enqueued, then to that download's id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // On a matching completion, hides the spinner, shows all four buttons again and opens
            // the new file straight away through view_offline_method.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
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
        Intent goToNextActivity = new Intent(this, poly_11_wezhaiy_malzamakan_activity.class);
        goToNextActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goToNextActivity);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the ad view before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
