/*
 * Offers one PDF study booklet either as a page in the embedded WebView or as a DownloadManager
 * download into the public Downloads folder, gated on the storage write permission. The download
 * button checks WRITE_EXTERNAL_STORAGE. If the permission is granted, it calls startDownload;
 * otherwise it requests the permission, and onRequestPermissionsResult starts the download once it
 * is granted. startDownload loads the ad, enqueues the request, stores its id in downloadId and
 * registers onComplete, which reacts only to that id. storage_opened lets onRestart bring the
 * buttons back after a visit to the storage browser.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamay_poly_11_zanisty_birkary_season_2_activity;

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
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;
import java.util.Objects;

public class malzamay_poly_11_zanisty_zindawar_activity extends AppCompatActivity {

    WebView webView;
    Button download_btn, view_btn, open_storage;
    String ViewURL = " https://drive.google.com/file/d/12kDqGHlJGbq-mxZ1npHmOUmeHpPiS0oX/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=12kDqGHlJGbq-mxZ1npHmOUmeHpPiS0oX";
    ProgressDialog pDialog;
    File file = new File("مەلزەمەی زیندەوەر پۆلی ١١ ی زانستی.pdf");
    String description = "";
    private final Handler handler = new Handler();


    private ProgressBar progressBar;
    private AdView adView;

    /**
     * Set when the storage browser is launched and cleared in onRestart, which uses it to restore
     * the buttons.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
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
        // A 250dp medium-rectangle ad, created here but loaded only when a download starts.
        adView = new AdView(this, getString(R.string.Medium_Rectangle), AdSize.RECTANGLE_HEIGHT_250);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);

        download_btn.setOnClickListener(view -> {
            // Without the write permission, the download is deferred to the permission callback.
            if (checkPermission()) {
                startDownload();
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                download_btn.setVisibility(View.INVISIBLE);
                // Runs after startDownload has already hidden the bar, so a button press leaves it
                // visible. Trace: startDownload sets INVISIBLE, then this line sets VISIBLE.
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            } else {
                requestPermission();
            }
        });
        view_btn.setOnClickListener(view -> {

            download_btn.setVisibility(View.INVISIBLE);
            view_btn.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);

            Toast.makeText(malzamay_poly_11_zanisty_zindawar_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
            // JavaScript is enabled only when online viewing is chosen.
            webView.getSettings().setJavaScriptEnabled(true);
            pDialog = new ProgressDialog(this);
            pDialog.setTitle("PDF");
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            webView.loadUrl(ViewURL);
        });

        // Hides the three buttons and sets storage_opened before leaving for the storage browser.
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(malzamay_poly_11_zanisty_zindawar_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Called when the activity returns from being stopped, such as after the storage browser
     * closes.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    private void startDownload() {
        // The ad is requested on each download start rather than when the screen opens.
        adView.loadAd();


        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setDescription(getString(R.string.description));

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // The notification title is description followed by the file name.
        request.setTitle(description + file);

        // Saves into the public Downloads directory under the name in file.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, String.valueOf(file));
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Below KitKat, nothing is enqueued and no receiver is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // requireNonNull throws a NullPointerException here if the download service is
            // unavailable.
            downloadId = Objects.requireNonNull(manager).enqueue(request);
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            // When this is called from onRequestPermissionsResult, nothing shows the bar again, so
            // it stays hidden until completion.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Completions of other downloads carry different ids and are ignored. For example,
            // with downloadId 5, a broadcast for 9 returns at once.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // Only open_storage is shown again; view_btn and download_btn stay hidden.
            open_storage.setVisibility(View.VISIBLE);


        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(this, poly_11_zanisty_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }


    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        // Any result other than PERMISSION_GRANTED counts as not granted.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The answer arrives asynchronously in onRequestPermissionsResult, tagged with
        // PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Results carrying any other code are ignored by onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults can be empty if the request is interrupted, so the length is checked
            // before index 0 is read. Only one permission was requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Starts the download directly; the buttons and progress bar are not changed on
                // this path.
                startDownload();
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

            @Override
            protected void onDestroy() {
                // adView is assigned only in onCreate, hence the null check; destroy releases the
                // ad's resources.
                if (adView != null) {
                    adView.destroy();
                }
                super.onDestroy();
            }
}
