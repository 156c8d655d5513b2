/*
 * Shows one PDF handout in one of three ways: read online in a WebView, downloaded once into the
 * public Documents folder through DownloadManager, or opened from there in an external viewer. A
 * click on the download button enqueues the request and records downloadId. The completion
 * receiver then acts only on that id: it shows the buttons again and opens the saved file. Button
 * visibility is the only UI state; a return from the storage screen also restores it. An ad banner
 * lives from onCreate to onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.malzamakan;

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

public class malzamay_poly_10_wezhaiy_islamic_activity extends AppCompatActivity {


    /**
     * Four layout buttons whose visibility is switched together as actions start and end.
     */
    Button download_btn, open_storage, view_btn_online, view_current_downloaded_mp3_btn;

    /**
     * ViewURL feeds the WebView and downloadURL feeds DownloadManager; both name the same file id.
     */
    String ViewURL = "https://drive.google.com/file/d/1QZRufmFixpI-nFAyLnLJ0xMOHO1ko6cy/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1QZRufmFixpI-nFAyLnLJ0xMOHO1ko6cy";


    /**
     * Holds just a file name; its toString is used both as the saved file's name and to build
     * file_offline.
     */
    File file = new File("مەلزەمەی ئاین پۆلی ١٠ی وێژەیی.pdf");
    /**
     * Resolves to the external storage root, then /Documents/, then the name. That is the same
     * location the download is saved to, so the existence checks find the downloaded copy.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    ProgressDialog pDialog;
    private AdView adView;

    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    WebView webView;

    /**
     * Set on leaving for the storage screen and cleared in onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The framework action bar can be null under an AppCompat theme, hence the check before
        // hide.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is set up before the banner is built.
        AudienceNetworkAds.initialize(this);

        // A 50dp banner whose placement id comes from the facebook_banner string; it is added to
        // the container, then loaded.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Shown only while a download runs.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On versions before KitKat the click is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides every button while the online page loads. JavaScript is enabled before
                // loadUrl so the viewer page's scripts can run.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_poly_10_wezhaiy_islamic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_poly_10_wezhaiy_islamic_activity.this);
                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the offline-view button visible, hides the other three, and marks
                // storage_opened so onRestart can show them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(malzamay_poly_10_wezhaiy_islamic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Restores the three buttons only when storage_opened is set; clearing the flag keeps later
     * restarts from touching them.
     */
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

    /**
     * Creates a FileProvider content URI with a read grant and asks any PDF viewer to show it. A
     * missing viewer is caught and logged, and a missing file produces a toast.
     */
    public void view_offline_method() {

        File file = new File(String.valueOf(file_offline));

        // getUriForFile is called before the exists check, so it runs whether or not the file is
        // present.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file);

        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Holds the enqueue result; -1 before any request is made.
     */
    private long downloadId = -1;

    /**
     * Handles every download-complete broadcast after startDownload registers it.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Returns early unless the broadcast carries this screen's id; for example, stored id
            // 42 against a broadcast id of 17 is skipped.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Restores the buttons, hides progress and opens the downloaded PDF.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            view_offline_method();

        }
    };


    /**
     * An existing copy is opened directly. Otherwise the UI switches to progress mode and the
     * request is enqueued, then the completion receiver is registered.
     */
    public void startDownload(String downloadURL) {
        DownloadManager downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible during the download and after it completes.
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
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Stored before registering the receiver, so the id check in onReceive compares
            // against this request.
            downloadId = downloadmanager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Opens the list screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(this, poly_10_wezhaiy_malzamakan_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees the ad view before the activity itself is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
