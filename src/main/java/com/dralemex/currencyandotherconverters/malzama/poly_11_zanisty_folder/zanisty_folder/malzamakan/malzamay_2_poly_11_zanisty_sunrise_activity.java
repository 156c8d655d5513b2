/*
 * Shows one PDF study sheet in two ways: in an embedded WebView, or downloaded by the system
 * DownloadManager into the public Downloads folder, with a rectangle ad on the same screen. The
 * download button checks write-storage permission first. If it is missing, requestPermission asks
 * for it and onRequestPermissionsResult starts the download once it is granted. startDownload
 * keeps the id returned by enqueue in downloadId, and the onComplete receiver checks each
 * completion broadcast against that id before showing the open-storage button. The storage_opened
 * flag links the open-storage click to onRestart, which shows the three buttons again when the
 * user comes back.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan;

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

public class malzamay_2_poly_11_zanisty_sunrise_activity extends AppCompatActivity {

    Button download_btn;
    WebView webView;
    ProgressDialog pDialog;
    /**
     * Both addresses use the same file id. ViewURL is only loaded into the WebView, and
     * downloadURL is only handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1h2CXol_ThFfPKXxuVDPq-5vhlgKfa6kG/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1h2CXol_ThFfPKXxuVDPq-5vhlgKfa6kG";
    /**
     * A relative File used only for its name. Its string form becomes part of the notification
     * title and the subpath under Downloads.
     */
    File file = new File("مەلزەمەی sunrise 1 پۆلی ١١ی زانستی.pdf");
    String description = "";
    Button view_btn;
    Button open_storage;
    private final Handler handler = new Handler();

    private static final int PERMISSION_REQUEST_CODE = 1;
    private AdView adView;

    private ProgressBar progressBar;

    /**
     * Set by the open-storage click and read then cleared in onRestart, so the buttons come back
     * only after returning from that screen and not after any other restart.
     */
    private boolean storage_opened;

    @SuppressLint("SdCardPath")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // getActionBar returns the platform action bar rather than the AppCompat one, so it can be
        // null here; the check skips hiding in that case.
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        @SuppressLint("ResourceType") String placementId = String.valueOf(getString(R.string.Medium_Rectangle));
        // The ads SDK is initialised before the AdView is built. The ad is added to its container
        // here but loaded only when a download starts.
        AudienceNetworkAds.initialize(this);
        this.adView = new AdView(this, placementId, AdSize.RECTANGLE_HEIGHT_250);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(this.adView);


        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button)findViewById(R.id.download_book_btn);
        view_btn= findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Permission is checked on every click. When it is granted, the download starts
                // and the screen switches to the progress bar at once; otherwise only the
                // permission request is made.
                if (checkPermission()) {

                    startDownload();
                    view_btn.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    download_btn.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);

                    Toast.makeText(malzamay_2_poly_11_zanisty_sunrise_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }
                else {

                    // After a grant, onRequestPermissionsResult calls startDownload directly, so
                    // on that path the buttons stay visible and the progress bar stays hidden.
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
                Toast.makeText(malzamay_2_poly_11_zanisty_sunrise_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl so the page's scripts run on the first
                // load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_2_poly_11_zanisty_sunrise_activity.this);
                // set title
                pDialog.setTitle("PDF");
                // set message
                pDialog.setMessage("Loading...");
                // set indeterminate to false
                pDialog.setIndeterminate(false);
                // prevent dialog box from getting cancelled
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
                // Set before the other screen starts, so onRestart can tell that the user is
                // returning from it.
                storage_opened = true;
                Intent intent = new Intent(malzamay_2_poly_11_zanisty_sunrise_activity.this, Sd__card_pdf__Activity.class);

                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag first keeps later restarts from re-showing buttons that another path
        // has hidden.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    private void startDownload() {

        // Each call to startDownload loads the ad again, once per download request.
        adView.loadAd();

        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDescription(getString(R.string.description));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The title joins description and the file's path string in that order.
        request.setTitle(description + file);
        // The relative file's path is the subpath under the public Downloads directory, so the
        // saved name matches the file field.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, String.valueOf(file));

        final DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // Below KITKAT nothing is queued and no receiver is registered, so the screen stays with
        // the progress bar shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // requireNonNull throws NullPointerException at once if the service lookup returned
            // null, instead of failing inside enqueue.
            downloadId = Objects.requireNonNull(manager).enqueue(request);

            // The filter matches every finished download on the device. The id returned by enqueue
            // is kept and checked in onReceive.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            // The bar is hidden as soon as the request is queued, not when the download ends; the
            // receiver only hides it again.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Holds the id of the most recent enqueue and starts at -1. Each new enqueue overwrites it, so
     * onComplete recognises only the latest download.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For example, if another app's download with id 57 finishes while this screen's id is
            // 58, the ids differ and the method returns without touching the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            progressBar.setVisibility(View.INVISIBLE);
            // Only the open-storage button comes back; the view and download buttons stay hidden
            // after a finished download.
            open_storage.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(malzamay_2_poly_11_zanisty_sunrise_activity.this, poly_11_zanisty_malzamakan_activity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {

        // checkSelfPermission returns either PERMISSION_GRANTED or PERMISSION_DENIED, so any other
        // result counts as not granted.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        // The request code 1 is the value onRequestPermissionsResult checks to pick out this
        // request.
        ActivityCompat.requestPermissions(malzamay_2_poly_11_zanisty_sunrise_activity.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults can be empty when the permission dialog is interrupted; the length
            // check sends that case to the refusal toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startDownload();
            }
            else {

                Toast.makeText(malzamay_2_poly_11_zanisty_sunrise_activity.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The ad view is released before the superclass teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
