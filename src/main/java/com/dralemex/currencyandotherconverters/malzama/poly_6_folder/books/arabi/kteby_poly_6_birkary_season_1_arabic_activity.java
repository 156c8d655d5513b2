/*
 * Offers one hosted PDF book three ways: reading it online in the embedded WebView, downloading it
 * with the system DownloadManager into the public Documents folder, or opening the downloaded copy
 * in an external PDF app. The download button goes through startDownload, which opens an existing
 * copy at once or enqueues a request and registers onComplete. That receiver matches the stored
 * downloadId, restores the buttons and calls view_offline_method. file and file_offline name the
 * same target, so the existence checks agree with the download destination, and storage_opened
 * links the storage button to onRestart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.books.arabi;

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

public class kteby_poly_6_birkary_season_1_arabic_activity extends AppCompatActivity {
    /**
     * Viewer page loaded into the WebView by the online button; it carries the same file id as
     * downloadURL, so the two refer to one document.
     */
    String ViewURL = "https://drive.google.com/file/d/1FVKD1HXAemUglDjpgEirRdptwvh2hvLH/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1FVKD1HXAemUglDjpgEirRdptwvh2hvLH";
    Button view_btn_online, download_btn, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    /**
     * Bare file name with no directory, so its path string is just the name; startDownload passes
     * that name as the download's file name and file_offline appends it to the Documents path.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0628\u06cc\u0631\u06a9\u0627\u0631\u06cc \u0640 \u0648\u06d5\u0631\u0632\u06cc \u06cc\u06d5\u06a9\u06d5\u0645 \u067e\u06c6\u0644\u06cc 6 \u062e\u0648\u06ce\u0646\u062f\u0646\u06cc \u0639\u0631\u0628\u06cc" + ".pdf");
    /**
     * Absolute location the download lands in: Environment.DIRECTORY_DOCUMENTS is "Documents", so
     * setDestinationInExternalPublicDir writes to this same path, which both existence checks rely
     * on.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private AdView adView;

    /**
     * Set only by the storage button's click and cleared by the next onRestart, so returning from
     * other screens, such as the PDF viewer, leaves the buttons unchanged.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

        // for full screen, like games
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        //to hide action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // ad
        // Initialize the Audience Network SDK

        AudienceNetworkAds.initialize(this);
        // Instantiate an AdView view
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // The banner loads only after it is attached to its container, and the SDK is initialised
        // before the AdView is created.
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Stays hidden until startDownload enqueues a request; onComplete and view_offline_method
        // hide it again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the already downloaded PDF without any network access; a missing file produces a
        // toast instead.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        // method to handle click event of download button
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload(downloadURL);
            }
        });
        //open_field_in_browser  button
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_6_birkary_season_1_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on just before the first load so the viewer page runs
                // with scripts; the SuppressLint above silences the lint warning for it.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_6_birkary_season_1_arabic_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        //open storage
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides three buttons and sets storage_opened before launching the storage screen,
                // so onRestart shows exactly these three again on return.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_6_birkary_season_1_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also runs after returning from the PDF viewer or the home screen; the flag
        // limits the restore to returns from the storage screen and is cleared so it acts once.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds -1 until the first enqueue; onComplete is registered only after enqueue stores the
     * real id, and a second download overwrites it so only the latest one matches.
     */
    private long downloadId = -1;

    /**
     * The broadcast is matched to the enqueued id, so only this download lands here, finished
     * or failed. view_offline_method still checks that the file exists.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: if enqueue returned 42, a completion broadcast for another download with id
            // 57 returns here, while id 42 goes on to the button and viewer steps.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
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
        File root_path = new File(String.valueOf(file_offline));
        // FileProvider turns the path into a content URI under the authority "goran.app.provider",
        // which must match a registered provider with that authority.
        Uri pdfpath = FileProvider.getUriForFile(this, "goran.app.provider", root_path);
        if (root_path.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving viewer app open the content URI for this one
            // intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(pdfpath, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Reached when no installed app handles application/pdf; it is only logged, so the
                // user sees no message in that case.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String url) {
        // Here we are getting download manager service

        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);


        // The request is built before the existence check but enqueued only in the else branch
        // below.
        Uri uri = Uri.parse(url);
        // Initializing a download request
        // with the uri as the url of the PDF
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // below line is to set the notification visibility of the
        // download in status bar of our phone.
        // The notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // A file already at the target path short-circuits the download: a toast tells the user
        // and the copy opens directly.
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
            // set allowed network types
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // For a file name X.pdf the target becomes the external storage root plus
            // /Documents/X.pdf, the same path as file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // getting download service and enqueuing request
            downloadId = manager.enqueue(request);
            // Registration follows the enqueue, so downloadId already holds this request's id when
            // a broadcast arrives; below KITKAT no receiver is registered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }


        }


    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, kteby_poly_6_arabic_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();

    }

    @Override
    protected void onDestroy() {
        // adView is null only if onCreate stopped before creating it; the banner is destroyed
        // before super.onDestroy runs the activity's own teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
