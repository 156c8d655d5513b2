/*
 * Offers a second PDF handout on the same layout: online viewing in the WebView, a DownloadManager
 * download into the public Downloads folder, and a storage browser screen. A download starts only
 * once WRITE_EXTERNAL_STORAGE is granted. If it is missing, the tap requests it, and
 * onRequestPermissionsResult starts the download when the grant arrives. The onComplete receiver,
 * matched by downloadId, only shows the storage button again and does not open the file. The
 * medium-rectangle ad is added to its container at creation but loaded only when a download
 * starts.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.zanisty_folder.malzamakan;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.Sd__card_pdf__Activity;

import java.io.File;
import java.util.Objects;

public class malzamay_2_poly_11_wezhaiy_arabic_activity extends AppCompatActivity {
    Button download_btn, view_btn, open_storage;
    WebView webView;
    private AdView adView;
    private ProgressBar progressBar;
    /**
     * Marks the permission request so onRequestPermissionsResult can recognise its answer.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    String ViewURL = "https://drive.google.com/file/d/1HYNOd_Wvo3aia2huIyBmgqnyY0BDJ4Rw/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1HYNOd_Wvo3aia2huIyBmgqnyY0BDJ4Rw";
    /**
     * Its string form is both the end of the download title and the file name in the Downloads
     * folder.
     */
    File file = new File("مەلزەمەی عەرەبی  پۆلی ١١ ی وێژەیی.pdf");
    String description = "";
    ProgressDialog pDialog;
    private final Handler handler = new Handler();

    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.Medium_Rectangle), AdSize.RECTANGLE_HEIGHT_250);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()) {
                    startDownload();
                    // These calls run after startDownload returns, so on this path the spinner
                    // ends up visible even though startDownload hid it. On the permission-result
                    // path startDownload runs alone: the buttons stay visible and the spinner
                    // stays hidden.
                    view_btn.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    download_btn.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(malzamay_2_poly_11_wezhaiy_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        view_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the three buttons, turns JavaScript on and loads ViewURL into the WebView.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_2_poly_11_wezhaiy_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_2_poly_11_wezhaiy_arabic_activity.this);
                pDialog.setTitle("PDF");
                pDialog.setMessage("Loading...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Lets onRestart know the buttons were hidden for the storage screen and must be
                // shown again on return.
                storage_opened = true;
                Intent goToNextActivity = new Intent(malzamay_2_poly_11_wezhaiy_arabic_activity.this, Sd__card_pdf__Activity.class);
                startActivity(goToNextActivity);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores the buttons only when returning from the storage screen, then clears the flag
        // so later restarts leave them alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    private void startDownload() {
        // Loading the ad here means the rectangle ad appears only after a download is started, by
        // either path.
        adView.loadAd();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));
        request.setDescription(getString(R.string.description));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The title is description followed by file's name.
        request.setTitle(description + file);

        // set downloaded file destination to the public Download directory
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, String.valueOf(file));

        DownloadManager manager = (DownloadManager)
                getSystemService(Context.DOWNLOAD_SERVICE);

        // start download
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // requireNonNull throws NullPointerException at once if the download service is
            // unavailable. The returned id is kept for onComplete to match.
            downloadId = Objects.requireNonNull(manager).enqueue(request);

            registerReceiver(onComplete,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            );
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Holds -1 until startDownload enqueues a request, then that request's id.
     */
    private long downloadId = -1;

    /**
     * Reveals the storage button so the finished file can be browsed. Only this screen's completed
     * download fires this, because the id is checked.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // Only the storage button comes back here. The download and view buttons hidden by the
            // download tap stay hidden until the storage screen is opened and left.
            open_storage.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent goToNextActivity = new Intent(this, poly_11_wezhaiy_malzamakan_activity.class);
        goToNextActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goToNextActivity);
        finish();
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is currently granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The answer arrives asynchronously in onRequestPermissionsResult with
        // PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array, as when the request is cancelled, counts as a
                // denial and shows a toast. Answers with other request codes are ignored.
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
        // Releases the ad view before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
