/*
 * Shows one PDF through three buttons: view it in an embedded WebView from its online viewer page,
 * download it with the system DownloadManager into the public Downloads folder, or open the
 * Sd__card_pdf__Activity storage screen. Each action hides the buttons. The storage_opened flag
 * brings all three back when the user returns from the storage screen. A completion broadcast
 * matching downloadId brings back only the storage button. Downloading needs
 * WRITE_EXTERNAL_STORAGE; without it the request goes through the system dialog and
 * onRequestPermissionsResult before startDownload runs. A rectangle ad is attached at startup but
 * requested only when a download starts.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan;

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
import com.dralemex.currencyandotherconverters.malzama.Sd__card_pdf__Activity;

import java.io.File;
import java.util.Objects;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamay_poly_11_zanisty_birkary_season_2_activity.poly_11_zanisty_malzamakan_activity;

public class malzamy_2_poly_11_zanisty_arabic_activity extends AppCompatActivity {
    Button download_btn, view_btn, open_storage;
    ProgressDialog pDialog;
    /**
     * Tags the storage permission request so onRequestPermissionsResult acts only on its own
     * answer.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    WebView webView;
    /**
     * This is the viewer page for the WebView; downloadURL below uses the same Drive file id in
     * the direct export form that DownloadManager fetches.
     */
    String ViewURL = "https://drive.google.com/file/d/1k_9szmcngX_kxUBFgi4-Ka5SRXgZ-RTO/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1k_9szmcngX_kxUBFgi4-Ka5SRXgZ-RTO";
    /**
     * Only the name is used: String.valueOf(file) returns this relative path as written, so it
     * becomes the saved file name inside Downloads and, after the empty description, the
     * notification title.
     */
    File file = new File("مەلزەمەی عەرەبی پۆلی ١٠ی زانستی.pdf");
    String description = "";
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    private AdView adView;

    /**
     * Set when the storage screen is launched so that onRestart brings the three buttons back;
     * other returns leave them as they are.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // Hides the status bar; the framework action bar is hidden only when getActionBar returns
        // one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The Audience Network SDK is initialised before the AdView is built; the ad joins its
        // container now but is loaded in startDownload.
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
                // With permission already granted the download starts at once; otherwise the
                // system dialog appears and onRequestPermissionsResult starts it if allowed.
                if (checkPermission()) {
                    startDownload();
                    view_btn.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    download_btn.setVisibility(View.INVISIBLE);
                    // This runs after startDownload, which itself hides the bar, so the bar stays
                    // visible until onComplete hides it.
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(malzamy_2_poly_11_zanisty_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        view_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamy_2_poly_11_zanisty_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before the viewer page loads, and the page then renders
                // inside the WebView while the buttons stay hidden.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamy_2_poly_11_zanisty_arabic_activity.this);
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
                // Recorded before leaving so onRestart can restore the hidden buttons when the
                // user comes back.
                storage_opened = true;
                Intent i = new Intent(malzamy_2_poly_11_zanisty_arabic_activity.this, Sd__card_pdf__Activity.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a return from the storage screen restores the buttons, and the flag is cleared so a
        // later restart does not repeat this.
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
        // The system notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(description + file);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, String.valueOf(file));
        DownloadManager systemService = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Enqueueing, registering the receiver and resetting the bar happen only on API 19
        // (KitKat) and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // requireNonNull throws NullPointerException if no DownloadManager service is
            // returned; the id it gives back is what onComplete compares.
            downloadId = Objects.requireNonNull(systemService).enqueue(request);
            // Registered after the id is stored, so every broadcast reaching onComplete is
            // compared with the real id rather than the initial -1.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * -1 marks no download enqueued yet, the same default used when reading EXTRA_DOWNLOAD_ID.
     */
    private long downloadId = -1;

    /**
     * Runs when this screen's download completes, since the id in the intent is compared.
     * Reveals the storage button so the saved file can be opened.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With downloadId 42, a broadcast for download 43 returns here untouched.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // Download and view stay hidden until the storage screen is visited and left.
            open_storage.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(this, poly_11_zanisty_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // finish removes this screen whether or not CLEAR_TOP found the parent already in the
        // task.
        finish();
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        // True only for PERMISSION_GRANTED; any other result leads the click handler to
        // requestPermission.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults, as when the request is interrupted, counts as a denial. On a
            // grant the download starts directly, without the button hiding and progress bar that
            // the click handler adds.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload();
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The ad view is released before the superclass tears the activity down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
