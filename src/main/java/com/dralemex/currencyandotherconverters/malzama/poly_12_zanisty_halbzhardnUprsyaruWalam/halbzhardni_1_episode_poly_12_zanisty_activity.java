/*
 * Serves a single PDF from a download screen in three ways: an online view in a WebView, a
 * one-time download into the public Documents folder, and opening the saved copy in whatever PDF
 * viewer is installed. startDownload either opens a copy that is already saved or enqueues a
 * DownloadManager request and registers onComplete. onComplete reacts to that request's completion
 * by restoring the buttons and calling view_offline_method. The buttons' visibility is the state
 * the handlers share, and storage_opened tells onRestart when to bring three of them back. A
 * banner ad lives from onCreate to onDestroy.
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

public class halbzhardni_1_episode_poly_12_zanisty_activity extends AppCompatActivity {
    //  insert your website URL and file name
    String ViewURL =  "https://drive.google.com/file/d/1vWe29R2G3cU-oudgGm9f2_iPJvQtHl8u/view?usp=sharing";
    /**
     * Handed to startDownload; the WebView loads ViewURL instead.
     */
    String downloadURL =  "https://drive.google.com/uc?export=download&id=1vWe29R2G3cU-oudgGm9f2_iPJvQtHl8u";
    /**
     * Only a file name. startDownload passes it as the destination name and file_offline appends
     * it, so both depend on this one value.
     */
    File file = new File("\u0626\u06cc\u067e\u0633\u06c6\u062f \u0640 \u0647\u06d5\u06b5\u0628\u0698\u0627\u0631\u062f\u0646 \u067e\u06c6\u0644\u06cc 12.pdf");

    //  variable declaration

    ProgressDialog pDialog;
    String description = "";
    /**
     * Joined as root + "/Documents/" + name, for example /storage/emulated/0/Documents/ followed
     * by the name. This matches the download destination while the public Documents directory sits
     * directly under the external storage root.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    Button download_btn, view_btn_online, open_storage;
    Button view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;
    WebView webView;
    private AdView adView;
    private final Handler handler = new Handler();

    /**
     * True only between opening the storage screen and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        //  initializing android components for this page
        webView = findViewById(R.id.webView);
        //  hide top bar in this page
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // This is the platform action bar and may be null; hiding is skipped in that case.
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The SDK is initialised before the banner is created; the banner goes into its container
        // before loadAd, and onDestroy releases it.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Hidden until a download is queued; onComplete or view_offline_method hides it again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On devices older than KITKAT the button has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides every button while the online page is shown in the WebView; this handler
                // never makes them visible again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_1_episode_poly_12_zanisty_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_1_episode_poly_12_zanisty_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mp3 button keeps its state; these three are the ones onRestart shows again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Recorded before leaving so the restart on return can be told apart from other
                // restarts.
                storage_opened = true;
                Intent intent = new Intent(halbzhardni_1_episode_poly_12_zanisty_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the user comes back from the storage screen, the stopped activity restarts. The
        // flag is reset here so only that one return restores the three buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }



    public void view_offline_method() {
        // Recreated from file_offline's path string; it names the same location.
        File file = new File(String.valueOf(this.file_offline));
        // The authority has to match a FileProvider in the app manifest whose configured paths
        // include this file, or getUriForFile throws IllegalArgumentException.
        final Uri uri = FileProvider.getUriForFile(halbzhardni_1_episode_poly_12_zanisty_activity.this, "goran.app.provider", file);
        if (file.exists()) {

             final Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without this grant the external viewer could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no app can show application/pdf, the ActivityNotFoundException is logged and
            // nothing is shown to the user.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            // Shown when nothing is at file_offline, for instance before the first download.
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the id returned by the latest enqueue, with -1 before any request; a newer enqueue
     * overwrites it, so completions of older requests are ignored.
     */
    private long downloadId = -1;

    /**
     * Runs only for the download-complete broadcast carrying this request's id. view_offline_method
     * then opens the file if present.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Reverses the download branch of startDownload: the progress bar goes away and all
            // four buttons are shown.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    public void startDownload(String url) {
        // The request and its notification setting are built before the branch, but are enqueued
        // only when the file is missing.
        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // A file already on disk means nothing is queued; the PDF is opened directly.
        if (file_offline.exists()) {
            Toast.makeText(halbzhardni_1_episode_poly_12_zanisty_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(halbzhardni_1_episode_poly_12_zanisty_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The network-type flags are combined with bitwise OR, allowing either Wi-Fi or mobile
            // data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes to the public Documents directory under the bare name held in file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Returns immediately with the new id while the system service downloads, ending with
            // an ACTION_DOWNLOAD_COMPLETE broadcast.
            downloadId = mgr.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registration follows enqueue, so downloadId holds the new id before any
                // broadcast is compared.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }   // end if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        }   // end if (file_offline.exists())
    }   // end  public void startDownload(String url)

    /**
     * Back always starts the list activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.class);
        // With CLEAR_TOP, a parent instance already in the task is reused and the screens above it
        // are closed; finish() ends this screen in any case.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }



    @Override
    protected void onDestroy() {
        // Guards a destroy that comes before onCreate set the banner; the banner is freed before
        // super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
