/*
 * Shows one PDF handout in one of three ways. It can stream it in a WebView from its online view
 * address, download it once through the system DownloadManager into the public Documents folder,
 * or open the saved copy in an external PDF viewer. The download click and the completion receiver
 * share downloadId, so only the broadcast for the request this screen enqueued shows the buttons
 * again and opens the file. Button visibility is the only UI state; it is restored after a
 * download finishes or after a return from the storage screen.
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

public class malzamay_poly_10_wezhaiy_episode_activity extends AppCompatActivity {


    /**
     * Buttons from the shared view_download layout; the online, storage and download actions hide
     * them while they run.
     */
    Button download_btn, open_storage, view_btn_online, view_current_downloaded_mp3_btn;

    /**
     * Both addresses carry the same file id. ViewURL is loaded into the WebView for online
     * reading, and downloadURL is handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1RBb39dv2IChVh22BeIJJCqn3FMuPYLv1/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1RBb39dv2IChVh22BeIJJCqn3FMuPYLv1";


    /**
     * Relative File holding only the name; its toString is just that name, which becomes the
     * download file name and the tail of file_offline.
     */
    File file = new File("مەلزەمەی ئینگلیزی ـ ئیپسۆدی.pdf");
    /**
     * For a storage root of /storage/emulated/0 this is /storage/emulated/0/Documents/ plus the
     * name, the same place startDownload saves to through setDestinationInExternalPublicDir with
     * DIRECTORY_DOCUMENTS.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    ProgressDialog pDialog;
    private AdView adView;

    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    WebView webView;

    /**
     * True only between a click on open_storage and the next onRestart, so the buttons come back
     * only on return from that screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, so it is checked before hide.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is initialized before the banner below is created and loaded.
        AudienceNetworkAds.initialize(this);

        // Banner with a fixed 50dp height and a placement id from the facebook_banner string; it
        // is attached to its container before loadAd.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Hidden until startDownload enqueues a request.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens a copy already on the device, or shows a toast if none is there.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloading is only started on KitKat or newer; on older versions this click
                // does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Online reading hides all four buttons. JavaScript is switched on before loadUrl
                // so the page's scripts run on this load.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_poly_10_wezhaiy_episode_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_poly_10_wezhaiy_episode_activity.this);
                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides three buttons, leaving the offline-view button visible, and sets
                // storage_opened before the storage screen starts.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(malzamay_poly_10_wezhaiy_episode_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Runs when the user comes back to this screen. The flag is cleared first, so only the first
     * restart after opening storage shows the three hidden buttons.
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
     * Builds a content URI for file_offline through FileProvider under the given authority. It
     * adds the read-grant flag so the viewer app may open it and starts an ACTION_VIEW for a PDF.
     * If no viewer is installed, the error is only logged; if the file is absent, a toast is shown
     * instead.
     */
    public void view_offline_method() {

        File file = new File(String.valueOf(file_offline));

        // The URI is created before the existence check, so getUriForFile runs in both branches.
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

            // Hides the progress bar that a just-finished download left visible.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Id returned by enqueue for this screen's request; -1 until a download is enqueued.
     */
    private long downloadId = -1;

    /**
     * Receives every download-complete broadcast once startDownload has registered it.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Skips other downloads' completions: if enqueue returned 42 and the broadcast carries
            // 17, it returns here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Shows all four buttons again and opens the new file straight away.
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
     * Reuses an existing copy if one is found. Otherwise it hides the buttons, shows progress,
     * enqueues the request and registers the completion receiver. The request is built first but
     * only enqueued when the file is missing.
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
            // The download may use either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is stored before the receiver is registered, so the first broadcast it sees
            // is compared against the new id.
            downloadId = downloadmanager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * The list screen is started no matter what the back stack holds, and finish then removes this
     * screen.
     */
    @Override
    public void onBackPressed() {
        // Starts the list screen explicitly.
        Intent intent = new Intent(this, poly_10_wezhaiy_malzamakan_activity.class);
        // CLEAR_TOP closes any activities stacked above an existing list screen instead of adding
        // a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The ad view is released before super.onDestroy tears down the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
