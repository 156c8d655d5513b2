/*
 * Offers one PDF of study notes three ways: reading it online in the layout's WebView, downloading
 * it into the public Downloads folder with DownloadManager, or jumping to a storage screen. The
 * download button needs write-storage permission. When granted, startDownload queues the request,
 * records the returned id in downloadId and registers onComplete, which ignores other downloads
 * and restores the storage button when this one finishes. When not, the system prompt is shown and
 * its result handler starts the download on a grant. storage_opened links the storage button to
 * onRestart so the buttons reappear only after that visit.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.malzamakan;

import android.Manifest;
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
import android.webkit.WebSettings;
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

public class malzamay_poly_10_zanisty_english_season2_activity extends AppCompatActivity {

    WebView webView;
    Button download_btn, view_btn, open_storage;
    ProgressDialog pDialog;
    /**
     * Request code sent with the permission prompt and checked in onRequestPermissionsResult
     * before the result is used.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private AdView adView;
    private ProgressBar progressBar;
    /**
     * Online view address, loaded into the WebView when the view button is pressed.
     */
    String ViewURL = "https://drive.google.com/file/d/1_6T5X9VdknFJvk6PH3fwfe_CO8yT77Rz/view?usp=drivesdk";
    /**
     * Download address used to build the DownloadManager request.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1_6T5X9VdknFJvk6PH3fwfe_CO8yT77Rz";
    /**
     * A relative File whose string form, the name as written, serves as notification title and as
     * the saved file's name.
     */
    File file = new File("مەلزەمەی sunrise grammar پۆلی ١٠ ی زانستی.pdf");
    /**
     * Empty prefix, so the notification title equals the file name.
     */
    String description = "";
    private final Handler handler = new Handler();

    /**
     * True only between a press of the storage button and the next onRestart, which resets it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        // Hide the system UI
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Hide the action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK must be initialised before the AdView is built; loadAd is deferred to
        // startDownload.
        AudienceNetworkAds.initialize(this);
        // Create a Banner Ad view and add it to the container layout
        adView = new AdView(this, getString(R.string.Medium_Rectangle), AdSize.RECTANGLE_HEIGHT_250);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);

        // Permission decides the path: queue the download and show progress, or ask for access and
        // leave the screen unchanged.
        download_btn.setOnClickListener(view -> {
            if (checkPermission()) {
                startDownload();
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                download_btn.setVisibility(View.INVISIBLE);
                // startDownload hides the bar as its last step, so showing it here, afterwards,
                // leaves it visible during the download.
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            } else {
                // On a grant, onRequestPermissionsResult calls startDownload directly, without the
                // button hiding and progress display of the branch above.
                requestPermission();
            }

        });
        // Hides all three buttons, enables JavaScript on the WebView and then loads the online
        // view.
        view_btn.setOnClickListener(view -> {
            download_btn.setVisibility(View.INVISIBLE);
            view_btn.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_SHORT).show();
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            pDialog = new ProgressDialog(malzamay_poly_10_zanisty_english_season2_activity.this);
            pDialog.setTitle("PDF");
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            webView.loadUrl(ViewURL);
        });
        // The buttons are hidden before leaving; onRestart shows them again when the user comes
        // back here.
        open_storage.setOnClickListener(view -> {
            download_btn.setVisibility(View.INVISIBLE);
            view_btn.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            // Recorded before leaving so onRestart knows the return is from the storage screen.
            storage_opened = true;
            Intent intent = new Intent(malzamay_poly_10_zanisty_english_season2_activity.this, Sd__card_mp3__Activity.class);
            startActivity(intent);
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Example: the user opens storage and comes back, so the buttons reappear and the flag
        // goes false; leaving for the home screen and returning later finds false and shows
        // nothing new.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * -1 until enqueue returns an id; onComplete is registered only after that store.
     */
    private long downloadId = -1;

    /* Showing the status of Downloaded File */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // Runs for this screen's completed DownloadManager download, whose id onReceive checks. It
        // puts the storage button back.
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every finished download triggers this broadcast; an id of 15 while ours is 9 returns
            // here untouched.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // Brings back only the storage button; download and view stay hidden.
            open_storage.setVisibility(View.VISIBLE);
        }
    };

    private void startDownload() {
        // The ad request starts with the download, so the ad shows during the wait.
        adView.loadAd();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));
        request.setDescription(getString(R.string.description));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(description + file);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, String.valueOf(file));
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // On versions older than KitKat this block is skipped, so nothing is queued and no
        // receiver registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A missing DownloadManager service raises a NullPointerException here rather than
            // later.
            downloadId = Objects.requireNonNull(manager).enqueue(request);
            // Registering after the id is stored keeps onReceive comparing against this request's
            // id.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    public void onBackPressed() {
        Intent intent = new Intent(this, poly_10_zanisty_malzamakan_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        // A check only, no prompt; true only if write-storage access is granted.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // A cancelled prompt yields an empty array, which this test treats as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload();
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Frees the ad view built in onCreate as the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
