/*
 * Screen that lets the user either view one PDF in a WebView or download it into the public
 * Downloads folder with the system DownloadManager, then open the app's storage browser. A
 * download click first checks the write-storage permission; if granted it enqueues the request,
 * keeps the returned id in downloadId and registers onComplete, which reacts only to the broadcast
 * carrying that id. Without the permission the system prompt is shown, and
 * onRequestPermissionsResult starts the download on a grant. storage_opened links the open-button
 * click to onRestart so the hidden buttons come back on return.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.malzamaka;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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
import android.webkit.WebSettings;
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

public class malzamy_2_poly_9_arabic_prsyaruwalam_activity extends AppCompatActivity {
    /**
     * Request code sent with requestPermissions and matched in onRequestPermissionsResult; results
     * arriving under any other code are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button download_btn, view_btn, open_storage;
    WebView webView;
    /**
     * Page the view button loads into the WebView; it carries the same file id as downloadURL, so
     * both buttons reach the same document.
     */
    String ViewURL = "https://drive.google.com/file/d/1tB1PODW8TxzzBwpWuJVhQjY52nQKEFSl/view?usp=drivesdk";
    /**
     * Direct-download form of that file, handed to DownloadManager in startDownload.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1tB1PODW8TxzzBwpWuJVhQjY52nQKEFSl";
    /**
     * Only the name is used: String.valueOf on this relative File gives back the path as built,
     * which becomes both the notification title and the saved file name under Downloads.
     */
    File file = new File("\u0645\u06d5\u0644\u0632\u06d5\u0645\u06d5\u06cc \u0639\u06d5\u0631\u06d5\u0628\u06cc - \u067e\u0631\u0633\u06cc\u0627\u0631 \u0648 \u0648\u06d5\u06b5\u0627\u0645.pdf");
    ProgressDialog pDialog;
    /**
     * Text joined in front of the file name in the notification title; being empty, the title is
     * just the file name.
     */
    String description = "";
    private final Handler handler = new Handler();
    private ProgressBar progressBar;

    /**
     * Id of the queued download, -1 until enqueue returns; onComplete compares each broadcast's id
     * against it.
     */
    private long downloadId = -1;

    /**
     * Receives the completion broadcast for every download on the device, so the id check below
     * discards those not queued here.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    };
    private AdView adView;

    /**
     * True while the storage browser opened from this screen is in front, telling onRestart the
     * buttons were hidden for that trip.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // Hides the status bar so the screen is shown fullscreen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //initialize Facebook Audience Network SDK
        AudienceNetworkAds.initialize(this);
        //create banner_ad
        adView = new AdView(this, getString(R.string.Medium_Rectangle), AdSize.RECTANGLE_HEIGHT_250);
        //add the ad view to the layout
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // The ad view is placed empty here; an ad is only requested once startDownload runs.
        adContainer.addView(adView);
        //progress Bar
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        //Invisible us for while
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download only starts with the permission already granted; otherwise the
                // buttons stay as they are while the system prompt is shown.
                if (checkPermission()) {
                    startDownload();
                    //Invisible us for while
                    view_btn.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    download_btn.setVisibility(View.INVISIBLE);
                    // Shown after startDownload, which itself hides the bar, so the bar stays
                    // visible until onComplete hides it.
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(malzamy_2_poly_9_arabic_prsyaruwalam_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        view_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);//when press view btn download btn for while set invisible us
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamy_2_poly_9_arabic_prsyaruwalam_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                //Interactive WebView ja tawawo wab godarawa
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(
                        malzamy_2_poly_9_arabic_prsyaruwalam_activity.this);
                pDialog.setTitle("PDF");
                pDialog.setMessage("Loading...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                //visit this URL
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //when press open btn all buttons for while set invisible us
                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before leaving so that coming back through onRestart restores the three
                // buttons.
                storage_opened = true;
                Intent intent = new Intent(malzamy_2_poly_9_arabic_prsyaruwalam_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first so later restarts that did not come from the storage browser
        // leave the buttons alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests an ad, builds a request that saves into the public Downloads folder with a visible
     * notification, and, on KitKat or later, enqueues it and starts listening for completion.
     */
    private void startDownload() {
        adView.loadAd();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));
        request.setDescription(getString(R.string.description));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        //title joe dakate
        request.setTitle(description + file);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, String.valueOf(file)); //lon khenda file nawakey
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // requireNonNull throws a NullPointerException here if the download service is not
            // available, instead of failing on enqueue.
            downloadId = Objects.requireNonNull(manager).enqueue(request);
            // Registered only after downloadId holds the new id, so the receiver's id check
            // compares against the queued download.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(malzamy_2_poly_9_arabic_prsyaruwalam_activity.this, poly_9_malzamakan_activity.class);
        // With CLEAR_TOP an existing instance of the list screen is brought forward and the
        // activities above it removed; finish closes this screen either way.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(malzamy_2_poly_9_arabic_prsyaruwalam_activity.this, WRITE_EXTERNAL_STORAGE);
        // Any result other than PERMISSION_GRANTED counts as denied.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(malzamy_2_poly_9_arabic_prsyaruwalam_activity.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    //to get user permission override onrequestpermissionresult
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults, as happens when the request is interrupted, is treated like a
            // denial and shows the allow message.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //download operation
                startDownload();
            } else {
                Toast.makeText(malzamy_2_poly_9_arabic_prsyaruwalam_activity.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

        @Override
        protected void onDestroy() {
            // Releases the ad view before the activity is torn down; the null check covers an
            // onCreate that never created it.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
