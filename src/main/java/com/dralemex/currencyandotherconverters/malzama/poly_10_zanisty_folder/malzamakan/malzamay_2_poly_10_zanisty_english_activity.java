/*
 * Handles one PDF handout, letting the user view it in a WebView, download it to the public
 * Downloads folder with DownloadManager, or open the storage screen. A download click proceeds
 * only with the storage-write permission. startDownload enqueues the request, records its id in
 * downloadId and registers onComplete, which reacts only to the completion broadcast with that id.
 * The handlers share the three button fields and hide them during their action. onRestart shows
 * them again only when storage_opened marks a return from the storage screen.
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

public class malzamay_2_poly_10_zanisty_english_activity extends AppCompatActivity {
    private AdView adView;
    Button download_btn,view_btn,open_storage;
    WebView webView;
    String ViewURL="https://drive.google.com/file/d/1RGqfKjJmi8ptRgAidVpOI7xYzUXw7NKk/view?usp=drivesdk";
    String downloadURL="https://drive.google.com/uc?export=download&id=1RGqfKjJmi8ptRgAidVpOI7xYzUXw7NKk";
    /**
     * The File has no parent, so its string form is just the name. startDownload uses that string
     * for the notification title and as the file name in Downloads.
     */
    File file = new File("مەلزەمەی ئینگلیزی 2.pdf");
    /**
     * An empty prefix, so description plus file yields only the file name as the title.
     */
    String description="";
    private final Handler handler = new Handler();
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    /**
     * Sent with requestPermissions and compared in onRequestPermissionsResult; callbacks with
     * other codes do nothing.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Raised when the storage screen is opened and lowered in onRestart, so the restore happens
     * once per return.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // Hides the status bar so the screen is shown full screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar= getActionBar();
        if(actionBar != null){
            actionBar.hide();
        }
        //start ads
        AudienceNetworkAds.initialize(this);
        // Initialization comes before the ad view is built. The view is placed in its container,
        // but only startDownload calls loadAd, so no ad is requested until a download starts.
        adView = new AdView(this, getString(R.string.Medium_Rectangle), AdSize.RECTANGLE_HEIGHT_250);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        progressBar = findViewById(R.id.progressbar);
        // Kept hidden until a download is started from the click handler.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn =findViewById(R.id.view_btn);
        webView =findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the permission is absent, it is requested, and the download later starts
                // from onRequestPermissionsResult.
                if (checkPermission()) {
                    startDownload();
                    view_btn.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    download_btn.setVisibility(View.INVISIBLE);
                    // Because this follows startDownload, which hid the bar, the bar is left
                    // visible until onComplete hides it.
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(malzamay_2_poly_10_zanisty_english_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        view_btn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_2_poly_10_zanisty_english_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before the URL loads so the viewer page's scripts can
                // run.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_2_poly_10_zanisty_english_activity.this);
                pDialog.setTitle("PDF");
                pDialog.setMessage("Loading...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                // The buttons remain hidden afterwards; only a return from the storage screen
                // restores them.
                webView.loadUrl(ViewURL);
            }

        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before startActivity so that onRestart, which runs when the user returns,
                // restores the buttons.
                storage_opened = true;
                Intent intent = new Intent(malzamay_2_poly_10_zanisty_english_activity.this,Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts for other reasons find the flag false and leave the buttons unchanged.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    private void startDownload() {
        adView.loadAd();
        // The direct-download link goes to DownloadManager, which performs the transfer in the
        // background, apart from this activity.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));
        request.setDescription(getString(R.string.description));
        // The notification is kept while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(description+file);
        // The file is saved into the public Downloads folder under the name held by file.
        request.setDestinationInExternalPublicDir (Environment.DIRECTORY_DOWNLOADS, String.valueOf(file));
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // enqueue's id is stored for onComplete. requireNonNull throws if no DownloadManager
            // was returned.
            downloadId = Objects.requireNonNull(manager).enqueue(request);
            // ACTION_DOWNLOAD_COMPLETE is a system-wide broadcast. The receiver compares download
            // ids, so only this completed download triggers it.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Holds -1 until a download is enqueued. The receiver is registered only after the id is
     * stored, so it compares against the enqueued id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for any other download carry a different id and leave the UI untouched.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // Only the open-storage button returns, leading to the saved file; the download and
            // view buttons stay hidden.
            open_storage.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    public void onBackPressed() {
        startActivity(new Intent(this, poly_10_zanisty_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();

    }
    /**
     * Returns true only if WRITE_EXTERNAL_STORAGE is granted at the moment of the download click.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults, as from an interrupted request, is handled as a denial. When
            // granted, startDownload runs without the button hiding and progress display of the
            // click handler.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, start download
                startDownload();
            } else {
                // Permission denied
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // Destroys the ad view created in onCreate before the superclass finishes teardown.
            adView.destroy();
        }
        super.onDestroy();
    }
}
