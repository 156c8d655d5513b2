/*
 * Lets the user view a single PDF booklet through a remote link in the WebView, fetch it into the
 * public Downloads folder through DownloadManager, or jump to the storage screen to open the saved
 * file. A download click needs write-storage permission; if it is missing, the permission is
 * requested, and a grant in onRequestPermissionsResult starts the download. startDownload stores
 * the enqueued id in downloadId and registers onComplete, which reacts only to that id by showing
 * the storage button. Opening the storage screen sets storage_opened, and onRestart uses it to
 * show all three buttons again on return.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.malzamakan;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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

public class malzamy_poly_10_zanisty_arabic_season_1_activity extends AppCompatActivity {
    /**
     * Code given to requestPermissions and matched again in onRequestPermissionsResult, so results
     * for any other code are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    Button download_btn, open_storage;
    Button view_btn;
    /**
     * Loaded into the WebView by the view button; downloadURL below is what DownloadManager
     * fetches.
     */
    String ViewURL = "https://drive.google.com/file/d/1t68x80Ts2BORCJo8qF8z9e16kmQgwjhg/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1t68x80Ts2BORCJo8qF8z9e16kmQgwjhg";
    /**
     * Only a file name, no directory: its string becomes both the download title and the path
     * inside the public Downloads folder.
     */
    File file = new File("\u0645\u06d5\u0644\u0632\u06d5\u0645\u06d5\u06cc \u0639\u06d5\u0631\u06d5\u0628\u06cc \u0648\u06d5\u0631\u0632\u06cc \u0661.pdf");
    /**
     * Prefix for the download title; being empty, it leaves the title as the bare file name.
     */
    String description = "";
    private AdView adView;
    //Progress Bar
    ProgressDialog pDialog;
    WebView webView;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * -1 until startDownload enqueues; since onComplete is registered only after that, a broadcast
     * missing the id extra (defaulting to -1) is not mistaken for this download.
     */
    private long downloadId = -1;

    /**
     * Only startDownload registers this, so progressBar and open_storage are assigned before it can
     * run. It ignores completion broadcasts with another download id, so only this file's
     * completion is taken as done.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // The spinner gives way to the storage button, while the download and view buttons
            // remain hidden.
            progressBar.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Only the storage button sets this and onRestart clears it, so returning from other screens
     * does not bring hidden buttons back.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        //Web View
        webView = findViewById(R.id.webView);

        //get rid of action bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        // The framework action bar can be missing, so hide is called only when one exists.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //AD
        AudienceNetworkAds.initialize(this);
        // The ad view is created and attached now, but loadAd is called only in startDownload.
        adView = new AdView(this, getString(R.string.Medium_Rectangle), AdSize.RECTANGLE_HEIGHT_250);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);

        //Progress Bar
        progressBar = findViewById(R.id.progressbar);
        // Starts hidden; shown by the download click and hidden again by onComplete.
        progressBar.setVisibility(View.INVISIBLE);

        //Download
        download_btn = findViewById(R.id.download_book_btn);
        view_btn = findViewById(R.id.view_btn);

        //Web View
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);


        download_btn.setOnClickListener(arg0 -> {
            // If permission is missing, the click just requests it, and onRequestPermissionsResult
            // starts the download on a grant.
            if (checkPermission()) {
                // This runs before the view changes below, so the later VISIBLE overrides the
                // INVISIBLE set inside startDownload and the spinner shows until onComplete.
                startDownload();

                //hide buttons
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                download_btn.setVisibility(View.INVISIBLE);

                //show progressbar
                progressBar.setVisibility(View.VISIBLE);

                Toast.makeText(malzamy_poly_10_zanisty_arabic_season_1_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            } else {
                requestPermission();
            }
        });


        //Button to view Book or PDF file
        view_btn.setOnClickListener(arg0 -> {

            //Set all buttons to invisible
            download_btn.setVisibility(View.INVISIBLE);
            // Once hidden here, the buttons are not restored by onRestart, which only reacts after
            // the storage screen.
            view_btn.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);

            Toast.makeText(malzamy_poly_10_zanisty_arabic_season_1_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

            //Allow JavaScript
            webView.getSettings().setJavaScriptEnabled(true);

            pDialog = new ProgressDialog(malzamy_poly_10_zanisty_arabic_season_1_activity.this);
            pDialog.setTitle("PDF");
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);

            // Load the pdf from the following link.
            webView.loadUrl(ViewURL);

        });


        //Button to access downloads storage
        open_storage.setOnClickListener(arg0 -> {
            //Set all buttons to invisible
            download_btn.setVisibility(View.INVISIBLE);
            view_btn.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            // Recorded so that onRestart knows to show the buttons again when the user returns
            // from the storage screen.
            storage_opened = true;

            //enter media folder
            Intent intent = new Intent(malzamy_poly_10_zanisty_arabic_season_1_activity.this, Sd__card_mp3__Activity.class);
            startActivity(intent);
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag as soon as it is read restores the buttons once for each visit to the
        // storage screen.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    private void startDownload() {
        // Ads are requested only when a download begins, not when the screen opens.
        adView.loadAd();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));
        request.setDescription(getString(R.string.description));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // An empty description leaves the title as the file name, and file + "" gives that same
        // name as the path inside Downloads.
        request.setTitle(description + file);

        // set destination
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, file + "");

        // get download service and enqueue file
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // On older builds this block is skipped, so nothing is enqueued, no receiver is registered
        // and the caller's spinner stays shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // downloadId is set before registerReceiver, so every completion the receiver sees is
            // checked against this enqueue's id.
            downloadId = Objects.requireNonNull(manager).enqueue(request);
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            progressBar.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(this, poly_10_zanisty_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    /**
     * Returns true only if write-storage access is already granted; otherwise the click falls
     * through to requestPermission.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The outcome is delivered asynchronously to onRequestPermissionsResult with this code.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grant array counts as a refusal; a grant calls startDownload directly,
            // without the button hiding and spinner that the click path adds.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Request Granted
                startDownload();
            } else {
                //Not Granted
                Toast.makeText(malzamy_poly_10_zanisty_arabic_season_1_activity.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the ad view before the superclass teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
