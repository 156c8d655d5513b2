/*
 * Offers a single PDF through three routes: loading its view address into the embedded WebView,
 * opening a local copy under external Documents with an outside PDF viewer, or queuing a
 * DownloadManager download to that same spot. startDownload enqueues the request and records its
 * id. The onComplete receiver matches that id, shows the buttons again and calls
 * view_offline_method to open the result. Button visibility is the shared state: each action hides
 * the buttons first. The receiver, or onRestart guarded by storage_opened, puts them back.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_halbzhardnUprsyaruWalam;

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

@SuppressWarnings("All")
public class halbzhardni_salim_muhamad_poly_12 extends AppCompatActivity {
    /**
     * Action buttons whose visibility is toggled as a group when actions begin and finish.
     */
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    /**
     * A bare file name with no parent folder. Both the local path below and the download
     * destination take their name from it, which keeps the saved file and the checked file
     * identical.
     */
    File file = new File("پرسیارەکانی ئەدەبی کوردی م.ڕێبین کەریم.pdf");
    /**
     * Full path of the downloaded copy, built from the external storage root, "/Documents/" and
     * the name above; checked before downloading and before opening.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    private AdView adView;

    /////// Enter  Your   URL  Here

    String ViewURL = "https://drive.google.com/file/d/1iqhuxlqND_EVJdNwPFRMuza2ewMAD2yO/view?usp=drivesdk";

    //  Enter  Your    URL  Here

    String downloadURL = "https://gdurl.com/FroQ/download";

    String description = "";

    private final Handler handler = new Handler();

    /**
     * Records that the storage browser was opened, so onRestart shows the hidden buttons only for
     * that case.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        final View decorView = getWindow().getDecorView();
        // Requests full-screen display by hiding the status bar.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Initializes the ad SDK, then builds a 50-dp-high banner from the configured placement id
        // and loads it into the container.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // Hidden at start; startDownload shows it and onComplete or view_offline_method hides it.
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
                // The Documents public directory constant needs API 19 (KitKat), so below that
                // level the download button has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden to give the WebView the screen; this screen has no
                // path that shows them again after an online view.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_salim_muhamad_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_salim_muhamad_poly_12.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides three of the four buttons; the open-downloaded button is left as it was,
                // and onRestart shows these same three again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(halbzhardni_salim_muhamad_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Because onRestart fires after any return to this activity, the flag confines the restore
        // to coming back from the storage browser and is reset so it runs only once.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Launches an outside viewer on the downloaded copy, or reports with a toast that the file is
     * missing.
     */
    public void view_offline_method() {
        String path_offline = String.valueOf(file_offline);
        File obj_file_offline = new File(path_offline);

        // Turns the file into a content URI through the FileProvider registered under this
        // authority, since outside apps receive a URI rather than a file path.
        Uri pdf_uri_offline = FileProvider.getUriForFile(this, "goran.app.provider", obj_file_offline);

        if (!obj_file_offline.exists()) {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        } else {


            Intent pdf_intent_offline = new Intent(Intent.ACTION_VIEW);
            // Without this flag the viewer app would lack permission to read the content URI.
            pdf_intent_offline.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdf_intent_offline.setDataAndType(pdf_uri_offline, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(pdf_intent_offline);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Starts a download of url into Documents, or opens the file directly when a copy is already
     * on the device.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // A file already present means no download is queued; the existing copy is opened as the
        // open-downloaded button would do.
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
            // Combines the two network flags so either mobile data or Wi-Fi may carry the
            // download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Stores the queue id that onComplete compares against each completion broadcast.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered after the id is stored, so it never sees the initial
                // -1.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Starts at -1 before any download is queued, which is also the fallback value read from a
     * broadcast lacking the id extra.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Filters out completions of other downloads; with downloadId 10, a broadcast carrying
            // id 11 returns immediately.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // Shows again all four buttons that startDownload hid, then hands the new file to
            // view_offline_method.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }
    };

    @Override
    protected void onDestroy() {
        // Frees the banner before the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
