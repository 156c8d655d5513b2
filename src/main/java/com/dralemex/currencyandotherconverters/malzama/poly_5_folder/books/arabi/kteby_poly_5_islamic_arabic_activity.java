/*
 * Gives one PDF book a screen with four actions: view it online in the WebView, queue a
 * DownloadManager download into public Documents, open the saved copy with a PDF app through a
 * FileProvider Uri, or open the storage screen. file and file_offline name the same location, one
 * relative for DownloadManager and one absolute for File.exists, so the download and the existence
 * checks agree. Button visibility is shared state: the actions hide the buttons, and onRestart
 * (after storage) and onComplete (after the queued download) bring them back. The receiver relies
 * on downloadId, which startDownload sets just before registering it.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.books.arabi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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

public class kteby_poly_5_islamic_arabic_activity extends AppCompatActivity {
    //all for view views...
    @SuppressLint("SetJavaScriptEnabled")
    String ViewURL = "https://drive.google.com/file/d/1F3pbXPNCdJ6zaEhFjiPsn8kWB16RcCG3/view?usp=drivesdk";
    WebView webView;
    ProgressDialog pDialog;
    //all for download views...
    String downloadURL = "https://drive.google.com/uc?export=download&id=1F3pbXPNCdJ6zaEhFjiPsn8kWB16RcCG3";
    /**
     * The bare name is reused twice: as the relative destination under DIRECTORY_DOCUMENTS and as
     * the last part of file_offline.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u067e.\u0626\u06cc\u0633\u0644\u0627\u0645\u06cc \u067e\u06c6\u0644\u06cc 5 \u062e\u0648\u06ce\u0646\u062f\u0646\u06cc \u0639\u0631\u0628\u06cc.pdf");
    /**
     * Resolved when the object is constructed: external storage root plus /Documents/ plus the
     * name. Both exists checks read this path.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    Button download_btn;
    Button view_btn_online;
    Button view_current_downloaded_mp3_btn;
    Button open_storage;
    private AdView adView;

    /**
     * Records that open_storage launched the storage screen; onRestart reads it and clears it.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // hide the status bar
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The framework action bar may be absent under an AppCompat theme, so null is skipped
        // instead of hidden.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {

            actionBar.hide();
        }
        // Initialising the ad SDK comes before the banner is created and loadAd is called;
        // onDestroy destroys the banner.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, this.getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Shown only while a download is queued.
        progressBar.setVisibility(View.INVISIBLE);
        // button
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
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {

                // Opens the saved book if present; otherwise hides the buttons and queues the
                // download.
                startDownload(downloadURL);
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden before the page loads in the WebView.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


                Toast.makeText(kteby_poly_5_islamic_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);//Allow JavaScript


                pDialog = new ProgressDialog(kteby_poly_5_islamic_arabic_activity.this);
                webView.loadUrl(ViewURL);
            }


        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Checked in onRestart, which runs when the user comes back from the started
                // screen.
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_5_islamic_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a return from the storage screen makes the three buttons visible; resetting the
        // flag keeps other restarts from doing the same.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        // Wraps file_offline's path again; exists() picks between opening the viewer and the
        // not-exist toast.
        File pdfFile = new File(String.valueOf(file_offline));
        // The FileProvider Uri is made for the fixed authority before the existence check, so it
        // is built whether or not the file is there.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the viewer read access to the content Uri; the raw file path is never handed
            // out.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // A missing PDF app only produces a debug log line, and the progress bar is still
            // hidden below.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_5_islamic_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void startDownload(String url) {

        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The notification is set on every call, but the request is only enqueued when the file is
        // absent.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        boolean exists = file_offline.exists();
        // A saved copy short-circuits: the user gets a toast and the viewer, and no second
        // download is queued.
        if (exists) {
            Toast.makeText(kteby_poly_5_islamic_arabic_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data are allowed, so DownloadManager can start on either.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            //save the download in the public Documents directory
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The stored id is what onComplete compares; a broadcast for id 7 while this holds 9
            // is ignored.
            downloadId = dm.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // This broadcast comes on success and on failure, for any download this app queued.
                // The id is compared, and view_offline_method's exists check separates success from
                // failure.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Starts at -1, the same value getLongExtra returns when the extra is missing. It is replaced
     * by a real id before the receiver is registered.
     */
    private long downloadId = -1;

    /**
     * Field initialised with the activity. Its onReceive closes over this activity's views and
     * downloadId.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // The toast and the restored buttons come before view_offline_method, so the UI resets
            // even if the file was not saved.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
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
        Intent intent = new Intent(kteby_poly_5_islamic_arabic_activity.this, kteby_poly_5_arabic_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        // Guards against onDestroy running before onCreate assigned the banner; the ad is released
        // before the superclass tears down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
