/*
 * Offers a single PDF book for online reading in a WebView, for a one-time download into the
 * public Documents folder through DownloadManager, or for opening the downloaded copy in an
 * outside PDF app. Tapping download first tests whether file_offline exists and opens it if so;
 * otherwise the buttons are hidden, a progress bar appears, the request is enqueued and onComplete
 * is registered. onComplete reacts only to the broadcast carrying downloadId, then shows the
 * buttons and opens the file. storage_opened remembers a visit to the storage browser so onRestart
 * knows to restore the buttons.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.mamosta;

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

public class kteby_mamosta_poly_6_zanist extends AppCompatActivity {
    /**
     * Hands file_offline to whichever app accepts application/pdf, using a FileProvider content
     * URI and a read permission grant so the other app can read this app's file. getUriForFile
     * runs even when the file is absent, so its authority string must match the provider this app
     * declares. If no PDF app is installed, the exception is only logged and the progress bar is
     * still hidden; if the file is absent, a toast replaces the viewer.
     */
    public void view_offline_method() {
        File dowm = new File(String.valueOf(file_offline));
        Uri photoURI = FileProvider.getUriForFile(this, "goran.app.provider", dowm);

        if (dowm.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(photoURI, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_mamosta_poly_6_zanist.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    ProgressDialog pDialog;
    /**
     * Bound in onCreate; the click handlers, startDownload, onComplete and onRestart each switch
     * these buttons on or off, so any added screen state must set each one.
     */
    Button download_btn, open_storage, view_btn_online, view_current_downloaded_mp3_btn;
    WebView webView;

    /**
     * ViewURL feeds only the WebView; downloadURL reaches DownloadManager only through the
     * download button.
     */
    String ViewURL = "https://drive.google.com/file/d/1nn0r919oY0hS2CpDcFAgIgf5cAG3xSo9/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1nn0r919oY0hS2CpDcFAgIgf5cAG3xSo9";

    /**
     * Only the name matters: because this File has no parent, String.valueOf(file) is the bare
     * name, reused as the download destination name and as the tail of file_offline.
     */
    File file = new File("وانەی زانست.pdf");
    String description = "";
    /**
     * With an external storage root of /storage/emulated/0, this becomes
     * /storage/emulated/0/Documents/<name>.pdf, exactly where the DownloadManager request with
     * DIRECTORY_DOCUMENTS and the same name saves the file. Both exists() checks rely on the two
     * paths agreeing, so edit them together.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private AdView adView;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * Set by the open_storage handler and cleared by the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        //Full Scree Mode
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The null check is needed because getActionBar may return null, so the bar is hidden only
        // when one is present.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // facebook ads init
        AudienceNetworkAds.initialize(this);
        // The banner unit id is read from string resources; the view must be in its container
        // before loadAd, and onDestroy frees it.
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

        // Opens a copy that is already on disk without starting a download; view_offline_method
        // toasts when there is none.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });


        // run download from link_url to offline Directory....!!!
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 19 this tap never reaches startDownload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        // run website_link to use trial online see for pdf
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_mamosta_poly_6_zanist.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl so the page's scripts run on its first
                // load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_mamosta_poly_6_zanist.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Raised before startActivity, so that coming back triggers onRestart to show the
                // three buttons hidden just above; the fourth button is left as it was.
                storage_opened = true;

                Intent j = new Intent(kteby_mamosta_poly_6_zanist.this, Sd__card_mp3__Activity.class);
                startActivity(j);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is reset here so that a restart after, say, the PDF viewer does not change the
        // buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    // run download from link url to offline Directory....!!!
    public void startDownload(String audio_url_address) {
        // The request is set up ahead of the existence check, yet only the else branch enqueues
        // it, so an existing file is opened instead of downloaded again.
        DownloadManager downloadManager = (DownloadManager)
                getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(audio_url_address);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The notification shows during the download and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // if already downloaded, open it; otherwise start the download
        if (file_offline.exists()) {
            Toast.makeText(kteby_mamosta_poly_6_zanist.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Hiding the buttons keeps a second click from queuing another download.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_mamosta_poly_6_zanist.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Either network type is allowed, since both flags are combined with a bitwise OR.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is stored so that onComplete can recognise this particular download.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only once downloadId holds a real id, and only on API
                // 19 and up, the same condition the caller checks.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until enqueue returns, the same value getLongExtra falls back to; no broadcast can
     * arrive earlier because the receiver is registered after that.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Drops broadcasts for any other download: with downloadId 42, a completion carrying
            // 43 returns here and leaves the screen unchanged.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the file as soon as the buttons are visible again. If nothing exists at
            // file_offline by then, the not-exist toast appears instead.
            view_offline_method();
        }
    };

    @Override
    protected void onDestroy() {
        // adView stays null if onCreate did not get as far as creating it; the ad is freed before
        // super.onDestroy runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
