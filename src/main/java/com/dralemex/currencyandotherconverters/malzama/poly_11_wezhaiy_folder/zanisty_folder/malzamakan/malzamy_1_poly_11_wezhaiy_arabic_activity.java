/*
 * One screen for one PDF: the user can read it online in a WebView, download it into the public
 * Downloads folder, or browse storage through Sd__card_pdf__Activity. A download starts only when
 * WRITE_EXTERNAL_STORAGE is granted. Otherwise the permission is requested, and
 * onRequestPermissionsResult starts the download once it is allowed. The medium-rectangle ad loads
 * only when a download starts. When the onComplete receiver sees this download finish, it shows
 * only the storage button and does not open the file.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.zanisty_folder.malzamakan;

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

public class malzamy_1_poly_11_wezhaiy_arabic_activity extends AppCompatActivity {
    Button download_btn;
    Button view_btn;
    Button open_storage;
    WebView webView;
    ProgressDialog pDialog;
    String ViewURL = "https://drive.google.com/file/d/1hYf6o5A74yUkVqkZSC7DzL4ab4O_gw7t/" +
            "view" +
            "?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download" +
            "&id=1hYf6o5A74yUkVqkZSC7DzL4ab4O_gw7t";
    /**
     * This is a bare file name. It is both the download title and the name of the file inside
     * Downloads.
     */
    File file = new File("مەلزەمەی عەرەبی  پۆلی ١١ی وێژەیی.pdf");
    /**
     * Because this is empty, the request title is just the file name: "" + file gives the name
     * alone.
     */
    String description = "";
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    private AdView adView;
    /**
     * onRequestPermissionsResult checks this code to recognise the answer to requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;


    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        AudienceNetworkAds.initialize(this);
        // The ad view is added to the layout here but loaded only in startDownload.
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

        // When permission is granted, the download is enqueued and then the buttons are hidden.
        // When it is not, the permission is requested. The grant callback calls startDownload
        // directly, so on that path the buttons stay visible.
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()) {
                    startDownload();
                    view_btn.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    download_btn.setVisibility(View.INVISIBLE);
                    // This runs after startDownload returns, so the bar ends up visible even
                    // though startDownload set it to invisible.
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(malzamy_1_poly_11_wezhaiy_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        view_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamy_1_poly_11_wezhaiy_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamy_1_poly_11_wezhaiy_arabic_activity.this);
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
                // The flag is set before leaving so that onRestart restores the three buttons when
                // the user comes back.
                storage_opened = true;
                Intent pdf_Intent=new Intent(malzamy_1_poly_11_wezhaiy_arabic_activity.this, Sd__card_pdf__Activity.class);
                startActivity(pdf_Intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared at once, so later restarts leave the buttons alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The ad loads first. The request is then built with the file name as title and Downloads as
     * destination. It is enqueued, and the receiver registered, only on KitKat or later, so on
     * older versions nothing is downloaded.
     */
    private void startDownload() {
        adView.loadAd();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));
        request.setDescription(getString(R.string.description));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(description+file);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, String.valueOf(file));

        // get download service and enqueue file
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // requireNonNull throws at once if the download service is unavailable, instead of
            // failing later on a null manager.
            downloadId = Objects.requireNonNull(manager).enqueue(request);
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * This is -1 until a request is enqueued. onComplete matches broadcasts against this id.
     */
    private long downloadId = -1;

    /**
     * On completion of this download, the receiver shows a toast, hides the bar and shows only the
     * storage button. The download and view buttons stay hidden.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // Completion broadcasts for other downloads carry a different id and are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.VISIBLE);

        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent back_Intent=new Intent
                (malzamy_1_poly_11_wezhaiy_arabic_activity.this
                        , poly_11_wezhaiy_malzamakan_activity.class);
                back_Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(back_Intent);
                finish();
    }

    /**
     * This is true only if the permission is granted at this moment. It is checked on each
     * download tap.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        // Requesting the needed permissions
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }
    @Override
    // when user allows / denies / permissions
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Answers with any other request code are ignored. An empty grantResults, as when the
        // request is cancelled, is treated as a denial and shows the allow_please toast.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload();
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before the activity so it releases its resources.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
