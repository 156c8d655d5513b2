/*
 * Screen for one PDF document with four actions: view it online in the embedded WebView, download
 * it through the system DownloadManager, open the downloaded copy in an external PDF viewer, or
 * start Sd__card_mp3__Activity. The download destination and the local lookup path are built from
 * the same file name, so startDownload writes to exactly the place view_offline_method checks.
 * startDownload enqueues a request, stores its id and registers onComplete, which matches the
 * broadcast against that id, shows the buttons again and then calls view_offline_method. Button
 * visibility is the shared state: actions that take over the screen hide buttons, and onComplete
 * or onRestart show them again.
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

public class halbzhardni_islamic_prsyaruwalam_mamostayaniamadaiy_rzgary_poly_12 extends AppCompatActivity {
    private AdView adView;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    /**
     * Both URLs carry the same document id: ViewURL is the preview page loaded into the WebView,
     * and downloadURL is the direct-download form handed to DownloadManager, so a different
     * document needs the id changed in both.
     */
    String ViewURL = "https://drive.google.com/file/d/185YQvgIUHW_DFeVTGjKDgKVY9w3vmHnn/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=185YQvgIUHW_DFeVTGjKDgKVY9w3vmHnn";

    /**
     * Holds only a bare relative name, not a path; its toString is that name, which both
     * file_offline and the download destination put under Documents.
     */
    File file = new File("\u0626\u0627\u064a\u0646 - \u067e\u0631\u0633\u06cc\u0627\u0631 \u0648 \u0648\u06d5\u06b5\u0627\u0645 \u0648 \u0647\u06d5\u06b5\u0628\u0698\u0627\u0631\u062f\u0646 - \u0645\u0627\u0645\u06c6\u0633\u062a\u0627\u06cc\u0627\u0646\u06cc \u0626\u0627\u0645\u0627\u062f\u06d5\u06cc\u06cc \u0631\u0632\u06af\u0627\u0631\u06cc \u06a9\u0648\u0695\u0627\u0646.pdf");
    String description = "";
    /**
     * Built when the field is initialized as the external storage root + /Documents/ + name, so
     * for a root R the path is R/Documents/<name>, the same folder DIRECTORY_DOCUMENTS names.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;

    /**
     * Set only when the storage screen is launched, so onRestart restores buttons after that
     * screen and not after returning from the PDF viewer.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before every findViewById below; each id used must exist in view_download or
        // the later setVisibility calls throw.
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        //for hide status bar
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, this.getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // Hidden at start and shown only while a download is queued.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);

        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the local copy without hiding any button.
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below KITKAT this click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden; only onComplete shows all of them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_islamic_prsyaruwalam_mamostayaniamadaiy_rzgary_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                WebSettings webSettings = webView.getSettings();
                // Set before loadUrl so the preview page's scripts run on its first load.
                webSettings.setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(halbzhardni_islamic_prsyaruwalam_mamostayaniamadaiy_rzgary_poly_12.this);

                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only three buttons are hidden, the same three onRestart shows again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before startActivity so the flag is already true when this screen restarts.
                storage_opened = true;
                Intent unity_intent = new Intent(halbzhardni_islamic_prsyaruwalam_mamostayaniamadaiy_rzgary_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(unity_intent);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart follows any screen that returns here; the flag limits the restore to the
        // storage case and is cleared so it happens once.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the local copy in any app that handles application/pdf through a FileProvider content
     * URI, or shows only the pdf_not_exist toast when the file is absent; used by the button, by
     * startDownload and by onComplete.
     */
    public void view_offline_method() {

        // The URI is built before the exists check, so the provider's path configuration must
        // cover Documents even when no file is there.
        Uri photoURI = FileProvider.getUriForFile(this, "goran.app.provider", file_offline);


        if (file_offline.exists()) {


            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The grant lets the viewer app read this content URI, which it could not open
            // otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(photoURI, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                // When no PDF app is installed the failure is only logged and the user sees no
                // message.
                Log.d("openPdfReaderApps", e.getMessage());

            }
            // Hides the spinner on both the direct path and the post-download path.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(halbzhardni_islamic_prsyaruwalam_mamostayaniamadaiy_rzgary_poly_12.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Stays -1 until the first enqueue. For example, with downloadId 42 a broadcast for id 41
     * returns early.
     */
    private long downloadId = -1;

    /**
     * ACTION_DOWNLOAD_COMPLETE is sent for every finished download, failed or successful; only
     * this one is acted on. The exists check in view_offline_method decides whether anything opens.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // A broadcast without the extra yields -1, which could match only before enqueue, and
            // the receiver is registered only after enqueue.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Restores all four buttons that startDownload hid before trying to open the file.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }
    };

    /**
     * Either opens an existing copy or queues a new download, so a file already in Documents is
     * not fetched again.
     */
    public void startDownload(String download_url) {
        DownloadManager downloadManager;
        DownloadManager.Request request;

        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(download_url);

        // The request is built up front but used only in the else branch.
        request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()) {

            // With an existing copy nothing is queued and no receiver is registered; the buttons
            // stay as they were.
            Toast.makeText(halbzhardni_islamic_prsyaruwalam_mamostayaniamadaiy_rzgary_poly_12.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(halbzhardni_islamic_prsyaruwalam_mamostayaniamadaiy_rzgary_poly_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows both mobile data and Wi-Fi for the transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    | DownloadManager.Request.NETWORK_WIFI);
            // Uses the same name as file_offline under Documents, so the exists checks and
            // view_offline_method find the result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is stored before registration so onComplete can match the completion
            // broadcast.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The only caller already checks KITKAT, so from the button this check always
                // passes.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }
    }

    @Override
    protected void onDestroy() {
        // The banner is released before super.onDestroy; it is null only if onCreate ended before
        // creating it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
