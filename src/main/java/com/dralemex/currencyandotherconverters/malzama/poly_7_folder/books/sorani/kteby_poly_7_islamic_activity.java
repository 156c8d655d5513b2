/*
 * Lets the user read one PDF book online in the embedded web view or download it into the public
 * Downloads folder with DownloadManager, gated on the WRITE_EXTERNAL_STORAGE permission. A
 * download tap either starts the download and hides the buttons, or asks for the permission;
 * onRequestPermissionsResult starts the download once it is granted. startDownload saves the
 * enqueued ID and registers onComplete, which on that ID's completion shows a toast and shows the
 * open-storage button again. storage_opened lets onRestart restore the buttons after
 * Sd__card_mp3__Activity returns.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.books.sorani;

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

public class kteby_poly_7_islamic_activity extends AppCompatActivity {


    WebView webView;
    String ViewURL = "https://drive.google.com/file/d/1cxrvJcqxNpdJB32mGh3wtwd3sGpCi5SA/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1cxrvJcqxNpdJB32mGh3wtwd3sGpCi5SA";
    /**
     * Tags the storage permission request so onRequestPermissionsResult handles only its own
     * result.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button download_btn , view_btn,open_storage ;
    ProgressDialog pDialog ;
    /**
     * Bare file name; its string form is both the download destination name and part of the
     * notification title.
     */
    File file = new File("کتێبی پ.ئیسلامی پۆلی 7.pdf") ;
    String description = "";
    private ProgressBar progressBar;
    private AdView adView;

    private final Handler handler = new Handler();

    private boolean storage_opened;

    @SuppressLint({"SetJavaScriptEnabled", "RestrictAPi"})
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
        // The rectangle banner is only added to its container here; its ad request is made in
        // startDownload.
        adView = new com.facebook.ads.AdView(this, getString(R.string.Medium_Rectangle), AdSize.RECTANGLE_HEIGHT_250);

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
                // Order matters: startDownload runs first and hides the progress bar, then this
                // handler makes it VISIBLE. So after a granted tap the bar ends up shown, and it
                // is hidden again by onComplete.
                if (checkPermission()) {
                    startDownload();
                    view_btn.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    download_btn.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(kteby_poly_7_islamic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    // Without the grant nothing is enqueued here; the download starts from
                    // onRequestPermissionsResult if the user allows it.
                    requestPermission();
                }
            }
        });


        view_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three buttons are hidden while the online page loads; this handler does not
                // show them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_7_islamic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                // JavaScript is enabled before loadUrl so the page's scripts run on this load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog =   new ProgressDialog(kteby_poly_7_islamic_activity.this);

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
                // Records that the buttons were hidden so onRestart can show them when this screen
                // comes back.
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_7_islamic_activity.this, Sd__card_mp3__Activity.class);
                kteby_poly_7_islamic_activity.this.startActivity(intent);
            }
        });




    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs on return from a stopped state; the flag is cleared first so later restarts leave
        // visibility alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Loads the ad, builds the request and enqueues it on API 19 and above, saving the ID that
     * onComplete matches. The file goes to the public Downloads directory under the bare file
     * name. When reached from onRequestPermissionsResult, the buttons stay visible because only
     * the click handler hides them.
     */
    private void startDownload() {
        adView.loadAd();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));
        request.setDescription(getString(R.string.description));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(description + file);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, String.valueOf(file));
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
        {
            // requireNonNull throws NullPointerException if no DownloadManager service is
            // returned, instead of failing later on enqueue.
            downloadId = Objects.requireNonNull(downloadManager).enqueue(request);
            registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            progressBar.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * -1 until an enqueue; each call to startDownload overwrites it, so only the newest download's
     * broadcast passes the check in onComplete.
     */
    private long downloadId = -1;

    /**
     * Runs on the main thread because it is registered without a handler. On a matching ID it
     * shows a toast, hides the progress bar and shows only the open-storage button; the download
     * and view buttons stay hidden.
     */
    BroadcastReceiver onComplete =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context,R.string.finished,Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.VISIBLE);

        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(kteby_poly_7_islamic_activity.this, poly_7_ktebakan_sorani_activity.class);
        // CLEAR_TOP reuses an existing parent screen in the task and removes activities above it;
        // finish() then closes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }
    private boolean checkPermission() {

        // WRITE_EXTERNAL_STORAGE is the single permission checked before any download.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;


    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {

            // An empty grantResults array, as when the request is cancelled, counts as denied and
            // leads to the toast.
            boolean WRITE_EXTERNAL_STORAGE = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

            if (WRITE_EXTERNAL_STORAGE) {
                // Starts the download directly after the grant, without the button and progress
                // changes the click handler makes.
                startDownload();
            } else {
                Toast.makeText(kteby_poly_7_islamic_activity.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before the superclass teardown; the null check covers an
        // onCreate that never created it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
