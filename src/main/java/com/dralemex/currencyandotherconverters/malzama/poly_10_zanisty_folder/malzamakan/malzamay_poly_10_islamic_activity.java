/*
 * Offers a single PDF handout as an in-app Google Drive view, a DownloadManager download into the
 * public Downloads folder, or a jump to the app's file browser screen. Downloading needs the
 * storage write permission: the click handler checks it and either queues the file or raises the
 * prompt, whose grant queues it from the permission callback. The receiver registered when the
 * file is queued reacts only to the matching download id, hiding the spinner and showing just the
 * storage button. Buttons hidden by any action reappear only after a return from the storage
 * screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.malzamakan;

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
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;
import java.util.Objects;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class malzamay_poly_10_islamic_activity extends AppCompatActivity {

    private static final int PERMISSION_REQUEST_CODE = 1;
    private AdView adView;
    Button download_btn, view_btn, open_storage;
    WebView webView;
    /**
     * The view and download URLs point at one Drive file id through different endpoints. Keep them
     * in step when changing the file.
     */
    String ViewURL = "https://drive.google.com/file/d/1QZRufmFixpI-nFAyLnLJ0xMOHO1ko6cy/view?usp=drivesdk",
            downloadURL = "https://drive.google.com/uc?export=download&id=1QZRufmFixpI-nFAyLnLJ0xMOHO1ko6cy";
    ProgressDialog pDialog;
    /**
     * Serves only as a path string, used for the download title and for the name of the file saved
     * under Downloads.
     */
    File file = new File("مەلزەمەی پ.ئیسلامی پۆلی ١٠ ی زانستی.pdf"); /*change the name of the file*/
    String description = ""; /*change the description of the downloaded file*/
    private ProgressBar progressBar;

    /**
     * Raised by the storage button and lowered by onRestart, so that only this route brings the
     * buttons back.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        //noinspection ConstantConditions
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //Initializing the Facebook Audience Network
        AudienceNetworkAds.initialize(this);
        // Created and attached now, but the ad is requested from startDownload, so none shows
        // before a download starts.
        adView = new AdView(this, getString(R.string.Medium_Rectangle),
                AdSize.RECTANGLE_HEIGHT_250);
        //Frame Layout for adview
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);//adding the ad view
        //finding the progress bar
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        //Buttons actions
        download_btn = findViewById(R.id.download_book_btn);
        view_btn = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        // Queues first, then hides the buttons and shows the spinner; when permission is missing
        // it only asks for it.
        download_btn.setOnClickListener(v -> {
            if (checkPermission()) {
                startDownload();
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                download_btn.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(malzamay_poly_10_islamic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            } else {
                // A granted answer reaches startDownload through onRequestPermissionsResult,
                // bypassing the visibility changes made in the handler above.
                requestPermission();
            }
        });
        // Leaves storage_opened false, so onRestart does not restore the buttons after viewing.
        // The viewer page loads with JavaScript enabled.
        view_btn.setOnClickListener(v -> {
            download_btn.setVisibility(View.INVISIBLE);/*buttons visibility*/
            view_btn.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            Toast.makeText(malzamay_poly_10_islamic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
            webView.getSettings().setJavaScriptEnabled(true);/*Enable Java script*/
            pDialog = new ProgressDialog(malzamay_poly_10_islamic_activity.this);/*progress dialog*/
            pDialog.setTitle("PDF");
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            webView.loadUrl(ViewURL);/*loading the view url*/
        });/*go to book folder*/
        // storage_opened is set before the storage screen starts, so onRestart can restore the
        // buttons when the user returns.
        open_storage.setOnClickListener(v -> {
            download_btn.setVisibility(View.INVISIBLE);/*buttons visibility*/
            view_btn.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            storage_opened = true;
            /* visit the users book storage*/
            Intent intent = new Intent(malzamay_poly_10_islamic_activity.this, Sd__card_mp3__Activity.class);
            startActivity(intent);
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Because onRestart runs on any return from the background, only a visit to the storage
        // screen restores the buttons, and the flag is reset for the next visit.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    //downloading the file from google drive
    private void startDownload() {
        // Requests the direct-download URL with a notification visible during and after the
        // transfer. It saves into the public Downloads folder and records the queued id for the
        // receiver.
        adView.loadAd();//loading the fb ad
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));
        request.setDescription(getString(R.string.description));//description of the downloaded file
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The title is description plus the File's path string, which equals the plain name the
        // File was built with.
        request.setTitle(description + file);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, String.valueOf(file));
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        //enqueue the download and listen for its completion
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Entered only on API 19 or newer; older versions build the request but never queue
            // it. requireNonNull throws when no DownloadManager service is returned.
            downloadId = Objects.requireNonNull(manager).enqueue(request);
            // The filter matches every download-complete broadcast; onReceive ignores any download
            // that is not this one.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            // The spinner goes away right after queuing, leaving progress to the system
            // notification.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Filled by enqueue before the receiver is registered, so the receiver always compares against
     * a real id.
     */
    private long downloadId = -1;

    //showing when the download finish
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A broadcast lacking the id extra reads as -1, never a queued id, so it is ignored
            // along with other downloads.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();//showing the message when the download finish
            progressBar.setVisibility(View.INVISIBLE);
            // Restores only the storage button so the user can reach the saved file; the other two
            // stay hidden.
            open_storage.setVisibility(View.VISIBLE);
        }
    };

    private final Handler handler = new Handler();

    //backing to the previous activity we use "onBackPressed" methods
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent back_activity = new Intent(this, poly_10_zanisty_malzamakan_activity.class);
        back_activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back_activity);
        finish();
    }

    private boolean checkPermission() {
        // Only PERMISSION_GRANTED counts as held; anything else leads the click handler to prompt.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Checks just the first entry, as one permission was asked for; an empty result
                // array falls to the refusal message.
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
        // The ad view is released before super.onDestroy. The null check covers destruction before
        // onCreate created it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
