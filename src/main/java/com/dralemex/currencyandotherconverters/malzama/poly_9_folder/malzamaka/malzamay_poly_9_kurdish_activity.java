/*
 * Lets the user read one PDF booklet in a web view, download it into the public Downloads folder
 * through the system download manager, or switch to the app's storage browser. Downloading
 * requires write-storage permission; a click without it requests permission, and the result
 * callback starts the download if granted. Choosing any option hides the three buttons. A
 * download-complete broadcast carrying the enqueued id brings back just the open-storage button,
 * and returning from the storage screen brings back all three. The rectangle ad created in
 * onCreate is loaded when a download starts and destroyed with the activity.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.malzamaka;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;
import java.util.Objects;

public class malzamay_poly_9_kurdish_activity extends AppCompatActivity {


    /**
     * onRequestPermissionsResult matches this value to recognise the answer to its own request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    WebView webView;
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    Button download_btn, view_btn, open_storage;
    /**
     * One document reached two ways: the view link feeds the web view and the export link feeds
     * the download manager.
     */
    String ViewURL = "https://drive.google.com/file/d/1qA1hFvFny9erQgxE9FpxSpIXuk1v2tzn/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1qA1hFvFny9erQgxE9FpxSpIXuk1v2tzn";
    /**
     * Used as both the download title and the saved file's name in Downloads; being relative, its
     * String.valueOf is exactly this text.
     */
    File file = new File("\u0645\u06d5\u0644\u0632\u06d5\u0645\u06d5\u06cc \u06a9\u0648\u0631\u062f\u06cc \u067e\u06c6\u0644\u06cc 9.pdf");
    String description = "";
    private final Handler handler = new Handler();

    /**
     * True only between a storage-button click and the next onRestart, which uses it to restore
     * the buttons.
     */
    private boolean storage_opened;

    /**
     * The lint warning about enabling JavaScript is silenced because the view listener inside
     * onCreate turns it on.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Under an AppCompat theme the framework action bar can be null, so hiding is guarded.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //Start Facebook Ads
        AudienceNetworkAds.initialize(this);
        // Only constructed and added to the container here; startDownload is what calls loadAd.
        adView = new AdView(this, getString(R.string.Medium_Rectangle),
                AdSize.RECTANGLE_HEIGHT_250);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        progressBar = findViewById(R.id.progressbar);
        // Hidden from the start and shown only by a download click that has permission.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        download_btn.setOnClickListener(view -> {
            if (checkPermission()) {
                startDownload();
                // The bar must be shown after startDownload returns, because that method hides it
                // at its end; it stays up until the matching completion broadcast.
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                download_btn.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(malzamay_poly_9_kurdish_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            } else {
                // No download happens on this tap; the grant handler in onRequestPermissionsResult
                // starts it.
                requestPermission();
            }
        });
        // Because storage_opened stays false here, the hidden buttons are not restored by a later
        // onRestart.
        view_btn.setOnClickListener(view -> {
            download_btn.setVisibility(View.INVISIBLE);
            view_btn.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            Toast.makeText(malzamay_poly_9_kurdish_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            webView.getSettings().setJavaScriptEnabled(true);
            pDialog = new ProgressDialog(malzamay_poly_9_kurdish_activity.this);
            pDialog.setTitle("PDF");
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            webView.loadUrl(ViewURL);
        });
        // The flag is raised before leaving so the buttons reappear when this activity restarts.
        open_storage.setOnClickListener(view -> {
            download_btn.setVisibility(View.INVISIBLE);
            view_btn.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            storage_opened = true;
            Intent openStorageIntend = new Intent(malzamay_poly_9_kurdish_activity.this, Sd__card_mp3__Activity.class);
            startActivity(openStorageIntend);
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag limits the restore to one restart per storage visit.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    private AdView adView;



    /**
     * -1 until the first enqueue, then the id of the most recent one, so only the newest download
     * counts.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other download's completion is ignored. With downloadId 100, a broadcast
            // reporting 99 returns here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // The bar hides and only open-storage reappears, pointing to the saved file; download
            // and view stay hidden.
            progressBar.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.VISIBLE);

        }
    };

    /**
     * Sends downloadURL to the download manager, targeting the public Downloads folder under the
     * file name and keeping a notification visible during and after the transfer.
     */
    private void startDownload() {
        // The ad loads on every download start, whichever path triggered it.
        adView.loadAd();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));
        request.setDescription(getString(R.string.description));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The empty description leaves the file name as the whole title.
        request.setTitle(description+file);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, String.valueOf(file));
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // On SDK levels below KITKAT the request is never enqueued, so no receiver is registered
        // and downloadId stays -1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // If no download service is returned, requireNonNull throws NullPointerException here.
            downloadId = Objects.requireNonNull(manager).enqueue(request);
            // Registration after enqueue ensures downloadId holds the new id before the receiver
            // can compare against it.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(malzamay_poly_9_kurdish_activity.this, poly_9_malzamakan_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Checked on each click, so a permission withdrawn in settings is seen on the next tap.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (result == PackageManager.PERMISSION_GRANTED);
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, sent when the request is interrupted, is treated like a
                // denial and shows the allow-please toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Here the download starts with the buttons and progress bar left as they
                    // were.
                    startDownload();
                } else {
                    Toast.makeText(malzamay_poly_9_kurdish_activity.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;


        }
    }

    @Override
    protected void onDestroy() {
        // Guards the case where destroy runs before onCreate has created the ad view.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
