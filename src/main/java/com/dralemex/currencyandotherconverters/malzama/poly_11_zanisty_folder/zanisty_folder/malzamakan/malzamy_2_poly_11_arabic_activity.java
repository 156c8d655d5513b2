/*
 * Gives access to one PDF: view_btn opens ViewURL in a WebView with JavaScript on, and
 * download_btn hands downloadURL to DownloadManager to save into the public Downloads folder,
 * first requesting WRITE_EXTERNAL_STORAGE if needed. startDownload saves the enqueued id in
 * downloadId and registers onComplete, which handles only the completion broadcast for that id by
 * showing open_storage. open_storage starts Sd__card_mp3__Activity and sets storage_opened, and
 * onRestart uses the flag to re-show the buttons when the user returns. The ad is requested only
 * when a download starts, and Back always leads to poly_11_zanisty_malzamakan_activity.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan;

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
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;
import java.util.Objects;

public class malzamy_2_poly_11_arabic_activity extends AppCompatActivity {

    Button download_btn, view_btn;

    Button open_storage;

    WebView webView;

    String ViewURL = "https://drive.google.com/file/d/1fJplw5uasz-261saQULuy30g43gjBHbt/view?usp=drivesdk";

    String downloadURL = "https://drive.google.com/uc?export=download&id=1fJplw5uasz-261saQULuy30g43gjBHbt";


    /**
     * Only String.valueOf(file) is used, which returns this name exactly, including its leading
     * character; it becomes the saved file's name under Downloads and part of the request title.
     */
    File file = new File(" قواعد العربي.pdf");

    String description = "";

    ProgressDialog pDialog;

    /**
     * The same constant is passed to requestPermissions and compared in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private final Handler handler =new Handler();

    private ProgressBar progressBar;
    private AdView adView;

    /**
     * Read and reset by onRestart; only the open_storage listener sets it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);




        webView = findViewById(R.id.webView);
        // Hide Status Bar here
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Hide ActionBar here
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Create an ad view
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
            public void onClick(View v) {
                // Without the permission, the request dialog is shown and
                // onRequestPermissionsResult later calls startDownload directly, skipping the
                // button hiding, progress bar and toast below.
                if (checkPermission()) {
                    startDownload();

                    // These run after startDownload has hidden the progress bar, so the VISIBLE
                    // below leaves it shown until onComplete hides it.
                    view_btn.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    download_btn.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(malzamy_2_poly_11_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }

            }
        });

        view_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // onRestart shows these again only if storage_opened is set, which this listener
                // does not do.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamy_2_poly_11_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Turned on before loadUrl so the loaded page already has JavaScript.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamy_2_poly_11_arabic_activity.this);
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
                // Set before leaving so that onRestart, on return from Sd__card_mp3__Activity,
                // restores the buttons.
                storage_opened = true;
                Intent storage = new Intent(malzamy_2_poly_11_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(storage);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared right away, so each storage visit restores the buttons at most once.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the ad load and enqueues a DownloadManager request for downloadURL with a
     * notification that remains after completion. Called only once WRITE_EXTERNAL_STORAGE is
     * granted, from the click listener or the permission result.
     */
    private void startDownload() {
        adView.loadAd();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));

        request.setDescription(getString(R.string.description));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(description + file);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, String.valueOf(file));

        final DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        // Before KitKat the request is never enqueued: downloadId keeps -1 and onComplete is never
        // registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // Throws NullPointerException if the download service is missing. The enqueue id is
            // stored in downloadId.
            downloadId = Objects.requireNonNull(manager).enqueue(request);

            // Registered on every download call. onComplete handles only the download-complete
            // broadcast of this request.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            progressBar.setVisibility(View.INVISIBLE);

        }

    }

    /**
     * -1 until the first enqueue; later downloads overwrite it, so onComplete reacts only to the
     * newest request.
     */
    private long downloadId = -1;

    /**
     * Registered without a handler, so onReceive runs on the main thread and can change the views
     * directly.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Example: with downloadId 100, a broadcast reporting id 99 returns at once; a
            // broadcast reporting 100 shows the finished toast.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // Only open_storage is restored here; the other two buttons stay hidden.
            open_storage.setVisibility(View.VISIBLE);

        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent Back_Malzama = new Intent(malzamy_2_poly_11_arabic_activity.this,
                com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamay_poly_11_zanisty_birkary_season_2_activity.poly_11_zanisty_malzamakan_activity.class);
        Back_Malzama.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(Back_Malzama);
        finish();
    }

    private boolean checkPermission(){
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission(){
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode == PERMISSION_REQUEST_CODE){
            // grantResults may be empty if the request was interrupted, so the length is checked
            // first; index 0 is the single permission requested.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                startDownload();
            }else{
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // adView is null only if onCreate ended before creating it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
