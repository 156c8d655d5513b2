/*
 * Shows one PDF on a screen with four buttons: view it online in a WebView, download it, open the
 * saved copy in an external PDF app, or open a storage-browsing screen. startDownload opens the
 * saved copy if it is already present; otherwise it hides the buttons, shows the progress bar,
 * enqueues a DownloadManager request and registers onComplete. onComplete checks the completed id
 * against downloadId, restores the buttons and calls view_offline_method. storage_opened is set
 * when the storage screen is started and read in onRestart to show the buttons again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_halbzhardnUprsyaruWalam;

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

public class halbzhardni_islamic_othman_rostam_poly_12_zanisty_activity extends AppCompatActivity {

    String ViewURL = "https://drive.google.com/file/d/1ffFxtq08RU-remgQeZRcxC9Fg4Oe525x/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1ffFxtq08RU-remgQeZRcxC9Fg4Oe525x";
    /**
     * Serves only as a name: a File made from a bare name prints as that name, reused as the
     * download's destination name and at the end of file_offline.
     */
    File file = new File("هەڵبژاردنی ئاین - پۆلی 12 م.هێمن سالار.pdf");
    String description = "";
    Button download_btn;
    Button view_btn_online, view_current_downloaded_mp3_btn;
    WebView webView;
    /**
     * Gives the external storage root plus /Documents/ plus the name; it has to match where
     * startDownload saves, or the saved copy is never found.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    ProgressDialog pDialog;
    Button open_storage;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    private AdView adView;


    /**
     * Set by the storage button and cleared by the next onRestart.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        // This hides the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The framework action bar can be null under an AppCompat theme, so it is checked first.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ads SDK is set up before the banner is made and loaded.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Made visible only once startDownload enqueues a request.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);

        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Only opens a copy already saved; it starts no download.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // On versions older than KitKat the click has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    startDownload(downloadURL);
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onClick(View v) {
                // All four buttons go away, and this path never shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_islamic_othman_rostam_poly_12_zanisty_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl so the page's scripts can run.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_islamic_othman_rostam_poly_12_zanisty_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only three buttons are hidden here, and onRestart restores those same three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent openStorage_activty = new Intent(halbzhardni_islamic_othman_rostam_poly_12_zanisty_activity.this, Sd__card_mp3__Activity.class);
                startActivity(openStorage_activty);
            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared so restarts from anywhere else do not change the buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        // The URI is made before the file is checked; FileProvider throws IllegalArgumentException
        // for a path outside the roots configured for this authority.
        Uri mPdfPath = FileProvider.getUriForFile(halbzhardni_islamic_othman_rostam_poly_12_zanisty_activity.this,
                "goran.app.provider", file);
        if (file.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // Grants the PDF app read access to the content URI.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(mPdfPath, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());


            // If no app can show PDFs, the exception is logged and the user gets no message.
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the progress bar if a download left it visible.
            progressBar.setVisibility(View.INVISIBLE);

        } else
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
    }

    public void startDownload(String downloadURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // An existing saved file skips the download: the request built above is discarded and the
        // file is opened.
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

            // The public Documents directory plus this name, for example root/Documents/<name>,
            // equals file_offline, so onComplete opens the file just saved.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Stored so onComplete can recognise this download.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        }


    }

    /**
     * Is -1 until the first enqueue, matching the default that onComplete passes when reading the
     * id extra.
     */
    private long downloadId = -1;

    /**
     * Runs for this screen's completed download, success or failure, after checking the download
     * id; after a failure the not-found toast follows.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completions of other downloads return here with no effect.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Restores the buttons hidden by startDownload, then opens the saved file.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            view_offline_method();
        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null if onCreate stopped before the banner was created; destroyed before super.onDestroy
        // runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
