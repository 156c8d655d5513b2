/*
 * Shows a single PDF either online inside a WebView or from a local copy that the system
 * DownloadManager writes into the public Documents directory. Four buttons are wired in onCreate.
 * startDownload opens an existing local file directly or, if absent, enqueues the download and
 * registers onComplete. onComplete reacts only to the stored downloadId, restores the buttons and
 * passes the file to an external PDF viewer through view_offline_method. Launching the storage
 * activity sets storage_opened, which onRestart consumes to show the buttons again, and Back
 * returns to the list activity.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_zanisty;

import android.annotation.SuppressLint;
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

public class kurtkraway_adabi_arabic_poly_12_zanisty_activity extends AppCompatActivity {

    private AdView adView;
    /**
     * Page shown in the WebView by the online-view button; downloadURL names the same document in
     * a form DownloadManager can fetch directly.
     */
    String ViewURL = "https://drive.google.com/file/d/1zsbb-jF0WTo6W8jPY_CqoVgeDzyIjFCW/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1zsbb-jF0WTo6W8jPY_CqoVgeDzyIjFCW";
    WebView webView;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;

    private ProgressBar progressBar;

    /**
     * Only a file name, used as the download's relative destination and appended to the Documents
     * path in file_offline, which keeps the two paths identical.
     */
    File file = new File("کورتکراوەی ئەدەبی عەرەبی - پۆلی 12.pdf");

    String description = "";

    /**
     * Absolute location of the offline copy, built as external storage root + "/Documents/" + the
     * name above; it must stay in step with the destination set in startDownload, or the existence
     * checks will not find the download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() +"/Documents/"+file);
    ProgressDialog pDialog;
    private final Handler handler = new Handler();

    /**
     * Remains -1 until enqueue returns an id, so completion broadcasts for downloads not started
     * here are ignored.
     */
    private long downloadId = -1;

    /**
     * Registered only in startDownload, after enqueue. It fires for the download-complete
     * broadcast of this screen's download.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // The completion broadcast covers all DownloadManager downloads, so the intent's id is
            // compared with ours; an absent extra yields -1.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            // Restores all four buttons hidden by startDownload before it enqueued the request.
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Open pdf file
            view_offline_method();


        }
    };

    /**
     * Marks that the storage activity was opened from this screen; onRestart acts only when it is
     * set.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        // Full-screen flag hides the status bar; the action bar is hidden only if getActionBar
        // returns one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // banner
        AudienceNetworkAds.initialize(this);
        adView = new AdView(kurtkraway_adabi_arabic_poly_12_zanisty_activity.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        // end banner


        progressBar = findViewById(R.id.progressbar);
        // Invisible until a download is running.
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
            public void onClick(View view) {
                // startDownload is reached only on API level 19 (KitKat) or newer; below that the
                // tap has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button is hidden while the page loads; nothing in this listener makes them
                // visible again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kurtkraway_adabi_arabic_poly_12_zanisty_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Enable Javascript
                WebSettings webSettings = webView.getSettings();
                // JavaScript is switched on before loadUrl so the page loads with scripts enabled.
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kurtkraway_adabi_arabic_poly_12_zanisty_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three buttons are hidden here and the same three come back in onRestart; the
                // fourth keeps its visibility throughout.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent i = new Intent(kurtkraway_adabi_arabic_poly_12_zanisty_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);


            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resetting the flag means only a return from the storage screen restores the buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {

        File file_path = new File(String.valueOf(file_offline));
        // The authority string has to match a FileProvider declared in the manifest with a path
        // covering this file; the resulting content URI is what the PDF viewer receives.
        Uri path_of_pdf = FileProvider.getUriForFile(kurtkraway_adabi_arabic_poly_12_zanisty_activity.this,
                "goran.app.provider", file_path);
        if (file_path.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the target app read the content URI for as long as it handles the intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(path_of_pdf, "application/pdf");


            Log.d("thread, current= ", Thread.currentThread().getName());

            // With no app registered for application/pdf, the exception is logged and nothing else
            // happens.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No pdf app
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            // When the file does not exist only a toast appears; downloading is left to the
            // download button.
            Toast.makeText(kurtkraway_adabi_arabic_poly_12_zanisty_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Triggered by the download button. The request is built in either case, but it is enqueued
     * only when file_offline is missing; otherwise the existing copy is opened immediately.
     */
    public void startDownload(String downloadURL) {
        DownloadManager mManager = (DownloadManager) getSystemService(
                Context.DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(downloadURL);
        DownloadManager.Request mRequest = new DownloadManager.Request(
                downloadUri);

        // The notification is visible while downloading and remains after completion.
        mRequest.setNotificationVisibility(DownloadManager.Request
                .VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(kurtkraway_adabi_arabic_poly_12_zanisty_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();
            // if pdf doesn't exist then download it.
        } else {

            // All buttons are hidden and the progress bar shown until the matching completion
            // broadcast restores them.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kurtkraway_adabi_arabic_poly_12_zanisty_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            mRequest.setDescription(getString(R.string.description));
            // The download may use Wi-Fi or mobile data.
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes to the public Documents directory under the same name that file_offline ends
            // with.
            mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is saved before the receiver is registered so the very first completion can
            // be matched.
            downloadId = mManager.enqueue(mRequest);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Guarded by the same KitKat check as the button; each new download registers the
                // receiver again.
                registerReceiver(onComplete,
                        new IntentFilter(
                                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }

    /**
     * Back starts the list activity.
     */
    @Override
    public void onBackPressed() {

        Intent i = new Intent(kurtkraway_adabi_arabic_poly_12_zanisty_activity.this, kurtkrawakan_poly_12_zanisty_main_activity.class);
        // CLEAR_TOP removes any activities above an existing list activity in the task, and finish
        // then removes this screen as well.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();

    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy; the null check handles an onCreate that
        // ended before the banner was assigned.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
