/*
 * Shows one PDF study booklet and offers three choices: view it in the page's WebView, download it
 * to the public Downloads folder through the system DownloadManager, or open a separate screen
 * listing saved PDFs. A download needs the write-storage permission. When it is granted,
 * startDownload enqueues the request, keeps its id and registers onComplete, which reacts only to
 * the completion broadcast carrying that id. The storage_opened flag links the storage button to
 * onRestart, so the buttons come back only after returning from that screen. An ad view is built
 * in onCreate, loaded when a download starts and destroyed in onDestroy.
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
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamay_poly_11_zanisty_birkary_season_2_activity.poly_11_zanisty_malzamakan_activity;

public class malzamay_poly_11_kurdish_activity extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only on results
     * carrying this value.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private AdView adView;

    WebView webView;

    Button download_btn, view_btn, open_storage;
    private ProgressBar progressBar;
    ProgressDialog pDialog;
    /**
     * ViewURL is the preview page loaded into the WebView; downloadURL is the form handed to
     * DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1yHPHMOya7KrKr0ksTlMOpfOgFCirVsMP/view?usp=drivesdk", downloadURL = "https://drive.google.com/uc?export=download&id=1yHPHMOya7KrKr0ksTlMOpfOgFCirVsMP";
    /**
     * Relative File used only for its name: String.valueOf(file) gives back the path as given,
     * which becomes the title suffix and the subpath under the public Downloads folder.
     */
    File    file = new File("مەلزەمەی کوردی پۆلی ١١.pdf");

    String description = "";
    private final Handler handler = new Handler();



    /**
     * Stays -1 until startDownload enqueues a request; onComplete compares each incoming broadcast
     * against it.
     */
    private long downloadId = -1;

    /**
     * Completion broadcasts arrive for every DownloadManager download, so the id check drops any
     * that are not this screen's request. On a match it shows the finished toast, hides the
     * progress bar and offers the storage button.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    };



    /**
     * Set when the storage screen is opened, so onRestart can tell a return from that screen apart
     * from any other restart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        @SuppressLint("ObsoleteSdkInt") ActionBar actionBar = getActionBar();
        // The null check covers themes that have no framework action bar.
        if (actionBar != null ) {
            actionBar.hide();
        }
        //FACEBOOK ADS
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.Medium_Rectangle), AdSize.RECTANGLE_HEIGHT_250 );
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
            public void onClick(View view) {
                // With write permission the download starts at once. Otherwise the system prompt
                // is shown, and onRequestPermissionsResult starts the download if the permission
                // is granted.
                if (checkPermission()) {
                    startDownload();
                    view_btn.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    download_btn.setVisibility(View.INVISIBLE);
                    // Runs after startDownload returns, so it overrides the hide inside
                    // startDownload on this path; the bar then stays visible until onComplete
                    // hides it.
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(malzamay_poly_11_kurdish_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
                }
        });
        view_btn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onClick(View view) {
               // Hides every button to leave the WebView preview on screen; this path does not set
               // storage_opened, so onRestart does not bring them back.
               download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_poly_11_kurdish_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_poly_11_kurdish_activity.this);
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
                // Raised before leaving, so onRestart restores the three buttons when the user
                // comes back.
                storage_opened = true;
                Intent intent = new Intent(malzamay_poly_11_kurdish_activity.this, Sd__card_pdf__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Example: the user opens storage and presses back there. This activity restarts with the
        // flag true, clears it and shows the buttons. A restart after viewing or downloading
        // leaves the buttons hidden.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Loads an ad, builds a request for downloadURL with a notification kept after completion, and
     * enqueues it. It is called from the download click and from a granted permission result.
     */
    private void startDownload() {
        adView.loadAd();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));
        request.setDescription(getString(R.string.description));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(description + file);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, String.valueOf(file));

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // On releases before KITKAT nothing is enqueued and no receiver is registered, so the
        // method only loads the ad.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // requireNonNull throws NullPointerException if the download service is absent. The id
            // is stored before the receiver is registered so onComplete can match it.
            downloadId = Objects.requireNonNull(manager).enqueue(request);
            registerReceiver(onComplete,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(malzamay_poly_11_kurdish_activity.this, poly_11_zanisty_malzamakan_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first result is read, matching the single permission requested. An empty
            // array, as when the prompt is interrupted, counts as a denial and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload();
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
            }
    }

    @Override
    protected void onDestroy() {
        // Releases the ad view before the superclass teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
