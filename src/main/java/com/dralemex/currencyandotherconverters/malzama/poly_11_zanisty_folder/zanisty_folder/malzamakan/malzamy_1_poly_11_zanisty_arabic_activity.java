/*
 * Lets the user read one PDF inside a WebView (view_btn with ViewURL) or save it to the public
 * Downloads folder with DownloadManager (download_btn with downloadURL), with a runtime request
 * for WRITE_EXTERNAL_STORAGE when it has not been granted. startDownload keeps the id returned by
 * enqueue in downloadId and registers onComplete, which ignores every completion broadcast except
 * the one for that id and then shows open_storage. open_storage opens Sd__card_pdf__Activity after
 * setting storage_opened, and onRestart uses that flag to make the three buttons visible again.
 * The ad view is added in onCreate but loaded only from startDownload.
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
import com.dralemex.currencyandotherconverters.malzama.Sd__card_pdf__Activity;

import java.io.File;
import java.util.Objects;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamay_poly_11_zanisty_birkary_season_2_activity.poly_11_zanisty_malzamakan_activity;

public class malzamy_1_poly_11_zanisty_arabic_activity extends AppCompatActivity {

    Button download_btn, view_btn;

    Button open_storage;

    WebView webView;

    String ViewURL = "https://drive.google.com/file/d/1ULMj7sYB-EUw6QvkAkDiFlkbaqYzuBx-/view?usp=sharing";

    String downloadURL = "https://drive.google.com/uc?export=download&id=1ULMj7sYB-EUw6QvkAkDiFlkbaqYzuBx-";


    /**
     * Only the path string matters: String.valueOf(file) gives back this name unchanged, and it is
     * used as the subpath in Downloads and appended to description for the request title.
     */
    File file = new File("مەلزەمەی عەرەبی پۆلی ١١ ی زانستی.pdf");

    String description = "";

    ProgressDialog pDialog;

    /**
     * Shared by requestPermission and onRequestPermissionsResult; a result with any other code is
     * ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private final Handler handler =new Handler();

    private ProgressBar progressBar;
    private AdView adView;

    /**
     * True only between an open_storage click and the next onRestart, which clears it.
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
                // If permission has not been granted, only the request dialog appears here;
                // onRequestPermissionsResult then calls startDownload directly, so the buttons
                // stay visible and no progress bar or toast is shown.
                if (checkPermission()) {
                    startDownload();

                    // Running after startDownload means the VISIBLE set below wins over the
                    // INVISIBLE applied inside startDownload; onComplete hides the bar when the
                    // download finishes.
                    view_btn.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    download_btn.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(malzamy_1_poly_11_zanisty_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }

            }
        });

        view_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These stay hidden: onRestart restores them only when storage_opened is true, and
                // viewing does not set it.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamy_1_poly_11_zanisty_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Set before loadUrl so it applies to the page being loaded.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamy_1_poly_11_zanisty_arabic_activity.this);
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
                // Set before startActivity so that onRestart, called when this activity returns to
                // the front, knows the user is coming back from the storage screen.
                storage_opened = true;
                Intent storage = new Intent(malzamy_1_poly_11_zanisty_arabic_activity.this, Sd__card_pdf__Activity.class);
                startActivity(storage);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Cleared first, so a restart coming from any other screen leaves the buttons as they
            // are.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the ad, then builds a DownloadManager request whose notification stays visible
     * after completion and whose file lands in the public Downloads folder. Reached only after the
     * write permission has been confirmed, from the click listener or the permission result.
     */
    private void startDownload() {
        adView.loadAd();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));

        request.setDescription(getString(R.string.description));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(description + file);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, String.valueOf(file));

        final DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        // On platform versions before KitKat the request is built but never enqueued, so
        // downloadId stays -1 and no receiver is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // requireNonNull throws NullPointerException if the download service is unavailable;
            // otherwise the id returned by enqueue is stored for onComplete.
            downloadId = Objects.requireNonNull(manager).enqueue(request);

            // Each call registers the receiver again. onComplete acts only on this download's
            // completion.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            progressBar.setVisibility(View.INVISIBLE);

        }

    }

    /**
     * -1 marks that nothing has been enqueued; each new download replaces the value, so only the
     * latest one is matched.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Example: if downloadId is 7, a broadcast whose EXTRA_DOWNLOAD_ID is 3 returns here;
            // one carrying 7 falls through to the finished toast.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // Only open_storage returns; download_btn and view_btn remain hidden.
            open_storage.setVisibility(View.VISIBLE);

        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent Back_Malzama = new Intent(malzamy_1_poly_11_zanisty_arabic_activity.this, poly_11_zanisty_malzamakan_activity.class);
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
            // An interrupted request yields an empty grantResults, hence the length check before
            // index 0; index 0 is the only result because one permission was asked for.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                startDownload();
            }else{
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // adView is null only if onCreate did not reach the line that creates it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
