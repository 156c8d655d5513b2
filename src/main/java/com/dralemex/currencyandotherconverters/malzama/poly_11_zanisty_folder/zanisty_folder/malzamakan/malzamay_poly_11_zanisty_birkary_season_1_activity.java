/*
 * Shows one PDF handout on a screen with three buttons: view it in a WebView, download it with the
 * system DownloadManager, or open a storage browser activity. Downloading needs the write-storage
 * permission; when it is missing, the click only asks for it and onRequestPermissionsResult starts
 * the download once it is granted. startDownload enqueues the request, keeps its id in downloadId
 * and registers onComplete, which checks that id before showing the open-storage button. The
 * storage_opened flag links the open-storage click to onRestart, so the buttons come back when the
 * user returns. A rectangle banner ad is attached in onCreate, loaded when a download starts and
 * destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan;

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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class malzamay_poly_11_zanisty_birkary_season_1_activity extends AppCompatActivity {
    WebView webView;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Viewer page shown in the WebView; downloadURL names the same file id through the
     * direct-download endpoint, so both buttons act on one document.
     */
    String ViewURL = "https://drive.google.com/file/d/128pLCU5wsUSlA7UmaNgSZSNRhHHPWGPO/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=128pLCU5wsUSlA7UmaNgSZSNRhHHPWGPO";
    // Instance of Handler
    private final Handler handler = new Handler();
    /**
     * Holds only a bare file name with no directory, so its string form is that name;
     * startDownload uses it both as the notification title and as the path under the public
     * Downloads folder.
     */
    File file = new File("مەلزەمەی بیرکاری ـ وەرزی یەکەم.pdf");
    String description = "";
    ProgressDialog pDialog;
    Button download_btn;
    Button view_btn;
    Button open_storage;
    private ProgressBar progressBar;

    /**
     * Id of the enqueued download, -1 until startDownload runs; onComplete compares each broadcast
     * against it.
     */
    private long downloadId = -1;

    /**
     * Registered only in startDownload, after downloadId is set. The completion broadcast is sent
     * for every DownloadManager job, so the id check drops the others: with downloadId 57, a
     * broadcast carrying id 42, or carrying no id at all (read as -1), returns early.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished,
                    Toast.LENGTH_LONG).show();
            // Hides the progress bar shown by the download click and offers the open-storage
            // button; the download and view buttons stay hidden.
            progressBar.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    };
    private AdView adView;

    /**
     * Set only by the open-storage click, so onRestart can tell a return from the storage screen
     * apart from other restarts.
     */
    private boolean storage_opened;

    /**
     * Inflates the view_download layout, goes fullscreen, attaches the ad container and wires the
     * three buttons. The lint suppression covers the JavaScript setting in the view click.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // getActionBar returns the framework action bar, which can be null, hence the check before
        // hiding it.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        // The ad SDK is initialized before the AdView is built; the banner is only attached here
        // and is loaded later in startDownload.
        AudienceNetworkAds.initialize(this);

        /* initialize a medium rectangular size banner ad */
        adView = new AdView(this, getString(R.string.Medium_Rectangle), AdSize.RECTANGLE_HEIGHT_250);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

        // For showing download progress
        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until a download is started from the button.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);

        // Action after download button clicked
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If permission is already granted, the download starts at once and the screen
                // switches to its waiting state. Otherwise only the system prompt appears, and
                // onRequestPermissionsResult takes over.
                if (checkPermission()) {
                    startDownload();
                    view_btn.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    download_btn.setVisibility(View.INVISIBLE);
                    // Runs after startDownload returns, so it overrides the INVISIBLE that
                    // startDownload sets; the bar stays visible until onComplete hides it.
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(malzamay_poly_11_zanisty_birkary_season_1_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }

        });

        // Action after view button clicked
        view_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // All three buttons are hidden. They come back only through onRestart, and only
                // when storage_opened is set.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_poly_11_zanisty_birkary_season_1_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_poly_11_zanisty_birkary_season_1_activity.this);
                pDialog.setTitle("PDF");
                pDialog.setMessage("Loading...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                webView.loadUrl(ViewURL);

            }
        });

        // Action after open storage button clicked
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Must be set before startActivity, so that onRestart restores the buttons when
                // the user comes back.
                storage_opened = true;
                Intent intent = new Intent(malzamay_poly_11_zanisty_birkary_season_1_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Restores the buttons only after a trip to the storage screen. The flag is cleared, so a
     * later restart, such as after the home button, leaves them as they are.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Queues downloadURL into the public Downloads folder under the name held in file, with a
     * notification that stays after completion. It also starts loading the banner ad.
     */
    @SuppressLint("ObsoleteSdkInt")
    private void startDownload() {
        adView.loadAd();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));
        request.setDescription(getString(R.string.description));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // description is empty, so the title is just the file name.
        request.setTitle(description + file);

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, String.valueOf(file));

        // get download service and enqueue file
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Enqueueing and receiver registration run only on API 19 and up. Below that, nothing is
        // queued and onComplete never fires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // requireNonNull throws a NullPointerException here if the download service is
            // unavailable, rather than failing at enqueue.
            downloadId = Objects.requireNonNull(manager).enqueue(request);
            // Registered after the id is stored, so the first matching broadcast can already be
            // recognised.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(malzamay_poly_11_zanisty_birkary_season_1_activity.this, com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamay_poly_11_zanisty_birkary_season_2_activity.poly_11_zanisty_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted; it is checked again on each download
     * click.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(malzamay_poly_11_zanisty_birkary_season_1_activity.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Answers only the request made by requestPermission (code 1). An empty grantResults, as when
     * the prompt is interrupted, counts as a denial. On grant it calls startDownload directly,
     * without hiding the buttons or showing the progress bar as the click path does.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload();
            } else {
                Toast.makeText(malzamay_poly_11_zanisty_birkary_season_1_activity.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

        @Override
        protected void onDestroy() {
            // The ad view is released before the activity is torn down.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
