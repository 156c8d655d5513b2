/*
 * Shows one PDF stored on Google Drive and lets the user either read it in the WebView or download
 * it into the public Downloads folder through the system DownloadManager, with an Audience Network
 * rectangle ad in the layout. The download, view and open-storage buttons are hidden and shown
 * again as a group as the screen changes state. A download starts only once WRITE_EXTERNAL_STORAGE
 * is granted, either right away or from the permission-result callback. The completion broadcast
 * is matched by download id and reveals the open-storage button, and a flag set when storage is
 * opened lets onRestart bring all three buttons back.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.malzamakan;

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

public class malzamay_poly_10_zanisty_kimya_activity extends AppCompatActivity {

    Button download_btn, open_storage, view_btn;
    WebView webView;

    /**
     * ViewURL is loaded into the WebView for reading, while downloadURL points at the same Drive
     * file id and is handed to DownloadManager.
     */
    String ViewURL="https://drive.google.com/file/d/1hHtTMidCdT_2vJhXUIyjtjUGTRRhRlZ9/view?usp=drivesdk";
    String downloadURL="https://drive.google.com/uc?export=download&id=1hHtTMidCdT_2vJhXUIyjtjUGTRRhRlZ9";
    /**
     * Only this File's name is used: it becomes both the notification title and the file name
     * under the public Downloads directory.
     */
    File file=new File("مەلزەمەی کیمیا.pdf");
    String description="";

    ProgressDialog pDialog;
    private AdView adView;

    private static final int PERMISSION_REQUEST_CODE = 1;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * Set when the storage screen is launched and cleared in onRestart, so the buttons return only
     * after that screen and not after other restarts.
     */
    private boolean storage_opened;

    @Override
    protected  void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The SDK is initialized before the AdView is built, but no ad is requested until a
        // download starts.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this,getString(R.string.Medium_Rectangle) ,AdSize.RECTANGLE_HEIGHT_250);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        adContainer.addView(adView);

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn= findViewById(R.id.download_book_btn);
        view_btn= findViewById(R.id.view_btn);

        webView= findViewById(R.id.webView);

        open_storage= findViewById(R.id.open_book_storage);
        download_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Without the permission only the system request appears, and the download is
                // started later by onRequestPermissionsResult.
                if(checkPermission()) {

                    startDownload();
                    view_btn.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    download_btn.setVisibility(View.INVISIBLE);
                    // This runs after startDownload returns, so it overrides the INVISIBLE that
                    // startDownload sets, and the bar stays visible until the completion receiver
                    // hides it.
                    progressBar.setVisibility(View.VISIBLE);

                    Toast.makeText(malzamay_poly_10_zanisty_kimya_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }

        });

        view_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_poly_10_zanisty_kimya_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_poly_10_zanisty_kimya_activity.this);
                pDialog.setTitle("PDF");
                pDialog.setMessage("Loading...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);

                // After the page loads, the buttons stay hidden, because only onRestart after a
                // storage visit shows them again.
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before startActivity so that onRestart, on the way back, knows to restore
                // the three buttons.
                storage_opened = true;
                Intent intent = new Intent(malzamay_poly_10_zanisty_kimya_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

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

    private void startDownload()
    {
        // The ad is requested each time a download starts, not in onCreate.
        adView.loadAd();

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));

        request.setDescription(getString(R.string.description));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        request.setTitle(description+file);

        // String.valueOf(file) yields the File's path, which here is only the bare name, so the
        // PDF is written directly into the public Downloads directory.
        request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS, String.valueOf(file));

        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        // Below KITKAT this block is skipped: nothing is enqueued, no receiver is registered and
        // downloadId stays -1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // requireNonNull throws NullPointerException if the service lookup returns null, and
            // the id is stored before the receiver is registered so its comparison uses this
            // download.
            downloadId = Objects.requireNonNull(manager).enqueue(request);
            registerReceiver(onComplete,new
                    IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stays -1 until enqueue returns an id, and every later enqueue overwrites it, so the receiver
     * matches the newest download.
     */
    private long downloadId = -1;

    /**
     * Runs on the main thread, so it can touch views directly. The download id in the intent is
     * compared, so only this screen's completed download reveals open_storage.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // Only open_storage comes back, and the download and view buttons remain hidden until
            // the storage screen has been visited and left.
            open_storage.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed()
    {
        startActivity(new Intent(malzamay_poly_10_zanisty_kimya_activity.this, poly_10_zanisty_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    private boolean checkPermission()
    {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {

            // An empty grantResults, as when the request is cancelled, goes to the toast and no
            // download starts.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // This path starts the download without hiding the buttons or showing the progress
                // bar, unlike the download button's handler.
                startDownload();

            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the ad view created in onCreate before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
