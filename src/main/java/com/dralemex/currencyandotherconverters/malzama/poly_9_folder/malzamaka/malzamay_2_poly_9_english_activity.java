/*
 * Offers one PDF three ways: its view page shown in the embedded WebView, a copy saved to the
 * public Downloads folder through the system DownloadManager, or a switch to the storage browser
 * screen. The download button first checks the write-storage permission. When that permission is
 * missing, the permission result callback starts the download instead. startDownload stores the
 * enqueued id in downloadId and registers onComplete, which reacts to the completion broadcast for
 * that id by bringing back the open-storage button. The storage_opened flag, set when leaving for
 * the storage screen, lets onRestart put the three buttons back when the user returns.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.malzamaka;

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

public class malzamay_2_poly_9_english_activity extends AppCompatActivity {
    Button download_btn, view_btn, open_storage;
    ProgressDialog pDialog;
    WebView webView;
    String ViewURL = "https://drive.google.com/file/d/1iZPe0JKozIGC3uBxRfrI82Zs-4cwLAeg/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1iZPe0JKozIGC3uBxRfrI82Zs-4cwLAeg";
    /**
     * A bare name with no parent directory, so String.valueOf(file) yields just that name;
     * startDownload uses it as the file name under Downloads and appends it to the notification
     * title.
     */
    File file = new File("مەلزەمەی ئینگلیزی (2).pdf");
    String description = "";
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    /**
     * Sent with the permission request and matched again in onRequestPermissionsResult, so the
     * answer to this request is recognised.
     */
    private final static int PERMISSION_REQUEST_CODE = 1;

    private AdView adView;

    /**
     * Set when the storage screen is launched; onRestart reads and clears it so the buttons come
     * back only after returning from that screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        AudienceNetworkAds.initialize(this);

        // The ad view is attached here, but loadAd is called only from startDownload, so no ad is
        // requested until a download begins.
        adView = new AdView(this, getString(R.string.Medium_Rectangle), AdSize.RECTANGLE_HEIGHT_250);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);

        open_storage = findViewById(R.id.open_book_storage);

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the permission granted, startDownload runs first and the progress bar is
                // shown afterwards; since startDownload hides the bar on KitKat and above, this
                // order leaves it showing until onComplete hides it.
                if (checkPermission()) {
                    startDownload();
                    view_btn.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    download_btn.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(malzamay_2_poly_9_english_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    // Nothing is downloaded on this path; the answer from the system dialog
                    // arrives later in onRequestPermissionsResult.
                    requestPermission();
                }
            }
        });

        view_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_2_poly_9_english_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                // JavaScript is switched on before loadUrl so the setting applies to the page this
                // call opens.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_2_poly_9_english_activity.this);
                pDialog.setTitle("PDF");
                pDialog.setMessage("Loading...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(malzamay_2_poly_9_english_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also runs after other stops, such as the app going to the background, so the
        // flag limits the restore to the return from the storage screen.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    private void startDownload() {
        adView.loadAd();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));
        request.setDescription(getString(R.string.description));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(description + file);
        // The file is saved in the public Downloads folder, using the bare file name as its
        // relative path.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, String.valueOf(file));
        DownloadManager systemService = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Below KitKat the request is built but never enqueued, so no download, id or receiver
        // exists on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // requireNonNull throws a NullPointerException right away if getSystemService returned
            // no DownloadManager.
            downloadId = Objects.requireNonNull(systemService).enqueue(request);
            // onComplete acts on an ACTION_DOWNLOAD_COMPLETE broadcast received while registered
            // only if its id matches the one returned by enqueue.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            // Hides the bar right after enqueueing. The click handler that called this shows it
            // again afterwards, but a download started from onRequestPermissionsResult leaves it
            // hidden.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(this, poly_9_malzamakan_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Starts at -1 and is overwritten by each enqueue, so only the latest download's completion is
     * acted on.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Only the open-storage button is brought back; the download and view buttons keep
            // whatever visibility they had.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    };

    private boolean checkPermission() {
        // True only while WRITE_EXTERNAL_STORAGE is currently granted; the download button checks
        // this on every click.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // The length check covers an interrupted request, whose result arrays are empty.
                // On a grant the download starts at once, without the button hiding and progress
                // bar that the click path adds.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload();
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the ad view before the activity's own teardown; the null check covers an onCreate
        // that never reached the ad setup.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
