/*
 * Offers three ways to reach one PDF: display its online viewer page inside a WebView, download it
 * with DownloadManager into the public Downloads folder, or start the Sd__card_mp3__Activity
 * storage screen. Pressing any button hides all three. Returning from the storage screen restores
 * them via storage_opened and onRestart. A completion broadcast whose id equals downloadId
 * restores the storage button alone. The download runs only with WRITE_EXTERNAL_STORAGE, either
 * already held or granted through the dialog answered in onRequestPermissionsResult. A rectangle
 * ad is attached in onCreate, requested on each download and destroyed with the activity.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan;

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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class malzamy_poly_11_zanisty_arabic_activity extends AppCompatActivity {
    Button download_btn, view_btn, open_storage;
    ProgressDialog pDialog;
    /**
     * Identifies this screen's permission request when the answer comes back.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    WebView webView;
    /**
     * The viewer page for the WebView; downloadURL carries the same Drive file id as a direct
     * export link that DownloadManager can fetch.
     */
    String ViewURL = "https://drive.google.com/file/d/11fIQxa1s3GOiWXL1rQY-OqG2FFO_LwzC/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=11fIQxa1s3GOiWXL1rQY-OqG2FFO_LwzC";
    /**
     * Used only by name: String.valueOf(file) gives the relative path back unchanged, naming both
     * the saved file under Downloads and the notification title.
     */
    File file = new File("مەلزەمەی عەرەبی.pdf");
    String description = "";
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    private AdView adView;

    /**
     * Raised when the storage screen is started so onRestart restores the buttons exactly once.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // Hides the status bar; an action bar is hidden too when getActionBar returns one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Initialisation comes before the AdView is constructed; the ad is attached now and loaded
        // later, in startDownload.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.Medium_Rectangle), AdSize.RECTANGLE_HEIGHT_250);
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
            public void onClick(View v) {
                // When the check fails, requestPermission shows the system dialog and the download
                // is left to onRequestPermissionsResult.
                if (checkPermission()) {
                    startDownload();
                    view_btn.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    download_btn.setVisibility(View.INVISIBLE);
                    // The bar is shown after startDownload has hidden it, so it remains until
                    // onComplete hides it.
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(malzamy_poly_11_zanisty_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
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
                Toast.makeText(malzamy_poly_11_zanisty_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Enables JavaScript before the Drive viewer page loads into the WebView.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamy_poly_11_zanisty_arabic_activity.this);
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
                // Set before starting the storage screen so coming back triggers the restore in
                // onRestart.
                storage_opened = true;
                Intent i = new Intent(malzamy_poly_11_zanisty_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The buttons reappear only after a storage visit; any other restart leaves them hidden.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    private void startDownload() {
        adView.loadAd();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));
        request.setDescription(getString(R.string.description));
        // Keeps the system notification visible through the download and after it finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(description + file);
        // Places the file in the public Downloads directory under the name from file.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, String.valueOf(file));
        DownloadManager systemService = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // On devices below API 19 (KitKat), neither the enqueue nor the receiver registration
        // happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // requireNonNull throws NullPointerException on a null service; the returned id is
            // kept for onComplete.
            downloadId = Objects.requireNonNull(systemService).enqueue(request);
            // Registering only after downloadId is set means the receiver never compares against
            // the initial -1.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * -1 means nothing is enqueued and also serves as the getLongExtra fallback in onComplete.
     */
    private long downloadId = -1;

    /**
     * Responds only to this download's complete broadcast, because the id is checked. Afterwards it
     * makes the storage button visible.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For instance, downloadId 12 and an incoming id of 15 leave everything unchanged.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // The download and view buttons stay hidden until the user visits and leaves the
            // storage screen.
            open_storage.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onBackPressed() {
        // Fully qualified: the target is the poly_11_zanisty_malzamakan_activity in the
        // malzamay_poly_11_zanisty_birkary_season_2_activity package.
        startActivity(new Intent(this,
                com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamay_poly_11_zanisty_birkary_season_2_activity.poly_11_zanisty_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // CLEAR_TOP clears screens above an existing parent instance; finish closes this screen
        // either way.
        finish();
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        // Only PERMISSION_GRANTED yields true.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults is handled as a denial. After a grant, the download starts
            // without the hiding and progress bar of the click path.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload();
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before the superclass finishes teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
