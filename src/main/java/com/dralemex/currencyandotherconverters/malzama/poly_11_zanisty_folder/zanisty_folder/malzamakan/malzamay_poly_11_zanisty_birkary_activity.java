/*
 * Offers one PDF booklet three ways: preview in the WebView, download to the public Downloads
 * folder through DownloadManager, or open the screen listing saved PDFs. The download click first
 * checks the write-storage permission. If it is missing, the system prompt runs and
 * onRequestPermissionsResult calls startDownload on a grant. startDownload enqueues the request,
 * records its id and registers onComplete, which answers only the broadcast carrying that id.
 * storage_opened links the storage button to onRestart, and the ad view lives from onCreate until
 * onDestroy.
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

public class malzamay_poly_11_zanisty_birkary_activity extends AppCompatActivity {

    /**
     * Tags the permission request so onRequestPermissionsResult can recognise its own result.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private AdView adView;

    WebView webView;

    Button download_btn, view_btn, open_storage;
    private ProgressBar progressBar;
    ProgressDialog pDialog;
    /**
     * ViewURL feeds the WebView preview; downloadURL is what DownloadManager fetches.
     */
    String ViewURL = "https://drive.google.com/file/d/1jDJnVToZPYPZXUlZCoKSyK32KIhFbJrr/view?usp=sharing", downloadURL = "https://drive.google.com/uc?export=download&id=1jDJnVToZPYPZXUlZCoKSyK32KIhFbJrr";
    /**
     * Only the path string of this relative File is used: it forms the download title suffix and
     * the file name inside the public Downloads folder.
     */
    File file = new File("مەلزەمەی بیرکاری پۆلی ١١ ی زانستی.pdf");
    String description = "";
    private final Handler handler = new Handler();



    /**
     * Remains -1 until a request is enqueued. The receiver is registered only after this is set,
     * so its comparison always has the current id.
     */
    private long downloadId = -1;

    /**
     * DownloadManager broadcasts completion for all downloads. Any id other than downloadId
     * returns early. A match shows the finished toast, hides the progress bar and shows the
     * storage button so the saved file can be found.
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
     * True only between tapping the storage button and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        @SuppressLint("ObsoleteSdkInt") ActionBar actionBar = getActionBar();
        // Guards against themes with no framework action bar.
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
                // Denied permission leads to the prompt instead, and nothing on screen changes
                // until the result arrives.
                if (checkPermission()) {
                    startDownload();
                    view_btn.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    download_btn.setVisibility(View.INVISIBLE);
                    // Set after startDownload returns, overriding its own hide, so the bar shows
                    // until onComplete fires. On the permission-result path the bar stays hidden
                    // and the buttons stay visible.
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(malzamay_poly_11_zanisty_birkary_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        view_btn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onClick(View view) {
                // The preview path hides all buttons without raising storage_opened, so a later
                // restart keeps them hidden.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_poly_11_zanisty_birkary_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_poly_11_zanisty_birkary_activity.this);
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
                // Must be set before startActivity so the flag is already true when this activity
                // restarts.
                storage_opened = true;
                Intent intent = new Intent(malzamay_poly_11_zanisty_birkary_activity.this, Sd__card_pdf__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Example: opening storage and coming back gives true here, so the flag resets and all
        // three buttons reappear. Any other restart finds false and changes nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests an ad, then builds and enqueues the download request. It is reached from a click
     * with permission already held or from a granted permission result.
     */
    private void startDownload() {
        adView.loadAd();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));
        request.setDescription(getString(R.string.description));
        // This keeps the notification visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(description + file);
        // Saves as the public Downloads directory plus the File's relative path string.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, String.valueOf(file));

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Below KITKAT the request is built but never enqueued, and no receiver is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // requireNonNull throws NullPointerException if no download service is returned. The
            // enqueue result becomes the id onComplete waits for.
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
        Intent intent = new Intent(malzamay_poly_11_zanisty_birkary_activity.this, poly_11_zanisty_malzamakan_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        // Compares the current grant state of WRITE_EXTERNAL_STORAGE against PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Reads only the first entry, since one permission was requested. An empty result
            // array falls through to the allow-please toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload();
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed first, then the superclass finishes teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
