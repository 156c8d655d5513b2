/*
 * Serves one PDF handout: the view button previews it in a WebView, the download button saves it
 * to public Downloads through DownloadManager, and the storage button opens the app's storage
 * browser. Downloads need write-storage permission; without it the permission is requested and
 * onRequestPermissionsResult starts the download on a grant. startDownload stores the enqueue id
 * and registers onComplete, which reacts only to the completion broadcast with that id.
 * storage_opened carries state from the storage button to onRestart so the buttons are shown again
 * after that screen closes.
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

public class malzamy_1_poly_9_arabic_activity extends AppCompatActivity {

    Button download_btn, open_storage;
    Button view_btn;
    WebView webView;
    /**
     * Both URLs share one Drive file id: ViewURL feeds the WebView, downloadURL feeds
     * DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1M90Qyg1KAl6VlRhThRO648yWMvmtsz8A/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1M90Qyg1KAl6VlRhThRO648yWMvmtsz8A";
    ProgressDialog pDialog;
    /**
     * Its path string, obtained by String.valueOf(file), is used as given for the saved file name
     * in public Downloads and in the notification title.
     */
    File file = new File("مەلزەمەی عەرەبی ١.pdf");
    String description = "";
    private static final int PERMISSION_REQUEST_CODE = 1;
    private final Handler handler = new Handler();
    private AdView adView;
    private ProgressBar progressBar;

    /**
     * Set on leaving for the storage screen and cleared by the next onRestart; other returns leave
     * the buttons unchanged.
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
        //FB ads
        AudienceNetworkAds.initialize(this);
        // After SDK initialization the banner is built and attached to the container, but an ad is
        // requested only in startDownload.
        adView = new AdView(this, getString(R.string.Medium_Rectangle), AdSize.RECTANGLE_HEIGHT_250);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        progressBar = findViewById(R.id.progressbar);
        // The bar begins hidden; only the download click path shows it.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        //download from server code
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With permission, startDownload hides the bar first and the lines below show it,
                // so it stays visible until onComplete runs. Without permission, the buttons stay
                // visible while the system dialog is open.
                if (checkPermission()) {
                    startDownload();
                    view_btn.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    download_btn.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(malzamy_1_poly_9_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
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
                Toast.makeText(malzamy_1_poly_9_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before the Drive preview loads; this path uses a short
                // toast, and the buttons are not restored after viewing.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamy_1_poly_9_arabic_activity.this);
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
                // Must be set before startActivity so onRestart can tell that the return came from
                // the storage screen.
                storage_opened = true;
                Intent i = new Intent(malzamy_1_poly_9_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is reset first, so only one restart per storage visit restores the buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Queues downloadURL with a completion notification that stays visible, saving into the public
     * Downloads folder under the file's name.
     */
    private void startDownload() {
        adView.loadAd();
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDescription(getString(R.string.description));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The title is the description field joined with the file's path string.
        request.setTitle(description + file);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, String.valueOf(file)); //for download file outside the internal folder
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Below KITKAT the request is never enqueued, downloadId stays -1 and onComplete is not
        // registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // requireNonNull throws when getSystemService gives null, before any id is kept.
            // Because the id is stored before registration, onComplete checks against this
            // download only.
            downloadId = Objects.requireNonNull(downloadManager).enqueue(request);
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Id returned by the most recent enqueue; -1 until one happens.
     */
    private long downloadId = -1;

    /**
     * This fires for the ACTION_DOWNLOAD_COMPLETE broadcast of this download. The intent's download
     * id is checked.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast carrying any other id returns here with no view changes.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Hiding the bar here ends the visible progress started by the download click.
            progressBar.setVisibility(View.INVISIBLE);
            // open_storage was hidden when the download started; on that path it returns only here.
            open_storage.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent i = new Intent(this, poly_9_malzamakan_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * WRITE_EXTERNAL_STORAGE is the only permission checked; anything but PERMISSION_GRANTED
     * returns false.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The reply arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(malzamy_1_poly_9_arabic_activity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Other request codes are ignored; an empty grantResults, as when the request is
        // interrupted, goes to the toast like a denial.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Checking whether user granted the permission or not.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On this path the buttons stay visible and the progress bar is never shown.
                startDownload();
            } else {
                Toast.makeText(malzamy_1_poly_9_arabic_activity.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy(); skipped if onCreate never assigned it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
