/*
 * Shows one PDF study sheet with four buttons: read it online in the WebView, download it into the
 * public Documents folder through DownloadManager, open a copy already on the device in an
 * external PDF viewer, or open a storage-browser activity. startDownload and view_offline_method
 * meet on one path: the download is saved under the name in file and later opened from
 * file_offline, built from the same name. downloadId lets the onComplete receiver act only on this
 * screen's download, restoring the buttons and opening the result. storage_opened carries the
 * storage trip to onRestart, and back navigation returns to the list activity.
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
import android.webkit.WebSettings;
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

/**
 * Buttons hidden by a handler come back only through download completion or onRestart.
 */
public class malzamay_1_poly_11_kurdish_season_2_activity extends AppCompatActivity {
    WebView webView;
    ProgressDialog pDialog;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;

    /**
     * Opened in the WebView by the online-view button.
     */
    String ViewURL = "https://drive.google.com/file/d/1EPnL2BkM6ZutaupIe8aDZr_BAJFK9YXR/view?usp=drivesdk";

    /**
     * Same id as ViewURL in direct-download form; the download button hands it to startDownload.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1EPnL2BkM6ZutaupIe8aDZr_BAJFK9YXR";

    /**
     * A bare relative name used as the download's file name and to build file_offline; it is never
     * opened as it stands.
     */
    File file = new File("مەلزەمەی کوردی ـ وەرزی دووەم (1)pdf");
    String description = "";
    /**
     * Resolved when the activity is created as external storage root plus "/Documents/" plus the
     * name, the folder DownloadManager writes to with DIRECTORY_DOCUMENTS, so later checks find
     * the saved copy.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private final Handler handler = new Handler();
    private ProgressBar progressBar;

    private AdView adView;

    /**
     * Marks a trip to the storage browser so only that return restores buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // Full-screen flag hides the status bar; the framework action bar may be null and is
        // hidden only when found.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The SDK must be initialized before the banner is created and loaded into its container.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Kept hidden until a download is enqueued.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below KitKat tapping download has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every button is hidden for online reading, and no handler here restores them
                // afterwards.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_1_poly_11_kurdish_season_2_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_1_poly_11_kurdish_season_2_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Read by onRestart to restore the buttons hidden just above.
                storage_opened = true;

                Intent intent = new Intent(malzamay_1_poly_11_kurdish_season_2_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The fourth button was never hidden by the storage handler, so it is left alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * -1 until enqueue; onComplete is registered only after a real id is stored.
     */
    private long downloadId = -1;

    // handles onDownloadComplete
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts arrive for every download on the device; a different id means
            // someone else's download and is skipped.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Fires only when this screen's download completes. It then opens whatever is at
            // file_offline.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    public void view_offline_method() {
        // The URI is built before existence is checked; the viewer reads the file through it with
        // the granted read permission.
        File pdfFile = new File(String.valueOf(file_offline));
        // BUILD THE SAME PATH
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        if (pdfFile.exists()) {
            Intent intentUrl = new Intent(Intent.ACTION_VIEW);
            intentUrl.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentUrl.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intentUrl);
            } catch (ActivityNotFoundException ex) {
                Log.d("openPdfReaderApps", ex.getMessage());
            }
            // Hides the spinner left on by startDownload when this runs after completion.
            progressBar.setVisibility(View.INVISIBLE);
        } else
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
    }

    /**
     * An existing copy is opened instead of downloading again. If none exists, the buttons hide,
     * the spinner shows, the request goes to DownloadManager, and onComplete is registered to end
     * the flow.
     */
    public void startDownload(String downloadPath) {
        DownloadManager dm = (DownloadManager) getSystemService(
                Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadPath);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The request is prepared up front but only enqueued when no copy exists.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        if (file_offline.exists()) {
            Toast.makeText(malzamay_1_poly_11_kurdish_season_2_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_1_poly_11_kurdish_season_2_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Wi-Fi and mobile networks are both permitted through combined flags.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                    DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored for onComplete to compare against.
            downloadId = dm.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Back starts the list activity as a new screen, then finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, poly_11_wezhaiy_malzamakan_activity.class);
        // CLEAR_TOP reuses a list activity already in the back stack and closes any screens above
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
