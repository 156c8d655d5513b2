/*
 * Lets the user read one PDF book online in the embedded WebView, open a copy already stored on
 * the device, or download it with the system DownloadManager. startDownload checks the disk first.
 * It opens an existing copy through view_offline_method, or else enqueues the file, stores the
 * download id and registers onComplete. onComplete ignores broadcasts for other ids; for this one
 * it restores the buttons and opens the saved file. The download destination and the offline path
 * are built from the same file name under the public Documents directory, so a finished download
 * passes the existence test. Buttons hidden during work come back through onComplete, or through
 * onRestart after the storage screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.books.sorani;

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

public class kteby_poly_6_sunrise_activity_activity extends AppCompatActivity {

    private ProgressBar progressBar;

    ProgressDialog pDialog;

    /**
     * Loaded into the WebView by the online-view button. It uses the same remote file id as
     * downloadURL.
     */
    String ViewURL = "https://drive.google.com/file/d/1tuVHGA5R8UGhFEkpBF7tI-o2Jxm5ZTC7/view?usp=sharing";

    WebView webView;

    /**
     * Direct-download address for the same file, given to DownloadManager.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1tuVHGA5R8UGhFEkpBF7tI-o2Jxm5ZTC7";
    /**
     * Relative File with just the book's name. Its string form is both the download subpath and
     * the tail of file_offline, so the two cannot drift apart.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc Sunrise Activity \u067e\u06c6\u0644\u06cc 6" + ".pdf");
    /**
     * Where the saved copy should be: external storage root, Documents, then the name above, e.g.
     * root/Documents/<name>.pdf. It is computed once at construction.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    private AdView adView;

    private final Handler handler = new Handler();

    /**
     * True only between launching the storage screen and the next onRestart, which uses it to
     * decide whether to show the buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All ids looked up below must be in this layout. A missing one yields null, and the later
        // listener and visibility calls would then fail.
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);

        View decor = getWindow().getDecorView();
        // Hides the status bar for this window.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // With an AppCompat theme the framework action bar can be null, so it is hidden only if
        // present.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is set up before the banner is built and loaded. onDestroy frees the banner.
        AudienceNetworkAds.initialize(this);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The spinner is hidden until a download starts.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the stored copy, or shows a not-found toast if it is absent.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                view_offline_method();
            }

        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download goes to the public Documents directory, which needs KitKat or
                // newer. On older systems tapping does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every button is hidden so the page shows unobstructed. JavaScript is turned on
                // before loading so the page's scripts can run.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_6_sunrise_activity_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_6_sunrise_activity_activity.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the three main buttons and records storage_opened before starting the
                // storage screen, so onRestart can restore them on return.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_6_sunrise_activity_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when this screen is shown again after being stopped. Only a return from the storage
        // screen restores the three buttons, and the flag is reset so later restarts change
        // nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {

        // Rebuilds the stored path as a new File. exists() checks the disk at each call, so a copy
        // saved after onCreate counts.
        File file1 = new File(String.valueOf(file_offline));

        // FileProvider gives a content URI for the path under the app's provider authority. It
        // throws if the path is outside the directories that provider shares.
        Uri path = FileProvider.getUriForFile(kteby_poly_6_sunrise_activity_activity.this, "goran.app.provider", file1);

        if (file1.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant is what lets the external PDF viewer open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(path, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                // With no app able to show PDFs, the exception is only logged and the user gets no
                // message.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Clears the spinner if a download had shown it.
            progressBar.setVisibility(View.INVISIBLE);

        } else {

            // Hit when nothing is on disk yet, e.g. the saved-copy button is pressed before
            // downloading.
            Toast.makeText(kteby_poly_6_sunrise_activity_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Download id from enqueue, -1 before that. onComplete is registered only after this is
     * assigned, so it matches against a real id.
     */
    private long downloadId = -1;

    /**
     * Handles the download-complete broadcast only if this download ended. It then hides the
     * spinner and tries to open the saved copy.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // This broadcast fires for each finished download on the device. An absent extra reads
            // as -1, and any id other than the stored one is dropped.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            // Reverts startDownload's changes: the spinner is hidden and all four buttons
            // reappear.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // Opens the newly saved file. If the download failed and no file exists, the not-found
            // toast is shown instead.
            view_offline_method();

        }
    };

    public void startDownload(String url) {

        DownloadManager downloadmanager =
                (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The completion notification stays visible, so the result is seen outside the app.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // When the copy is already on disk, the user is told and it is opened, and the book is not
        // enqueued again.
        if(file_offline.exists()) {

            Toast.makeText(kteby_poly_6_sunrise_activity_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();

        } else {

            // These stay hidden, and the spinner visible, until onComplete undoes both.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kteby_poly_6_sunrise_activity_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            // Transfer may run over Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Writes to the public Documents directory under the bare file name, the same place
            // file_offline checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // enqueue hands the transfer to the system service and returns the id right away.
            downloadId = downloadmanager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after an actual enqueue, once downloadId is set. Same version
                // guard as the download button.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(kteby_poly_6_sunrise_activity_activity.this, poly_6_ktebakan_sorani_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // adView is null if onCreate never built it. destroy frees the banner's resources before
        // the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
