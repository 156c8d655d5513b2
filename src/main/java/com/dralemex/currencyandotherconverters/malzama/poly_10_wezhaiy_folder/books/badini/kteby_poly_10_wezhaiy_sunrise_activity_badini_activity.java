/*
 * Serves a single book PDF three ways: loaded in the WebView from a remote view page, fetched by
 * the system DownloadManager into the public Documents folder, or opened from there in an outside
 * PDF app. Downloading and opening meet in view_offline_method, which reads file_offline, the same
 * name startDownload saves under. Click handlers, the onComplete receiver and onRestart share the
 * buttons, progressBar, downloadId and storage_opened; buttons are hidden while work runs and
 * shown again when it ends or the user returns. A banner ad is set up in onCreate and released in
 * onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.books.badini;

import android.app.ActionBar;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class kteby_poly_10_wezhaiy_sunrise_activity_badini_activity extends AppCompatActivity {
    WebView webView;
    Button download_btn, open_storage, view_btn_online, view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    String ViewURL = "https://drive.google.com/file/d/1DMX3ULkhitc4vNLzqM1mLPzczKezVKvb/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1DMX3ULkhitc4vNLzqM1mLPzczKezVKvb";
    /**
     * Holds only a file name with no folder, so String.valueOf(file) yields just that name; it
     * names the download and ends the file_offline path.
     */
    File file = new File("کتێبا Sunrise activity.pdf");
    String description = "";
    /**
     * Full path checked for a saved copy; with external storage at /storage/emulated/0 it reads
     * /storage/emulated/0/Documents/ followed by the name, matching where the download is written.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    private ProgressBar progressBar;
    private AdView adView;
    /**
     * True only between opening the storage screen and the next onRestart, so the buttons come
     * back only after that screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Hide the action bar too, if present.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The SDK must be initialised before the banner below is built and loaded.
        AudienceNetworkAds.initialize(this);

        // banner ad view
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // add banner ad container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Attached before loadAd so the loaded ad has a container to appear in.
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The bar is shown only while a download runs.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online =(Button)  findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage =(Button)  findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the saved copy, or shows a toast when no file is on disk.
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startDownload saves into DIRECTORY_DOCUMENTS, available only from KitKat (API
                // 19), so below that this button has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload (downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_10_wezhaiy_sunrise_activity_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Enabled before loadUrl so the page's scripts can run in the WebView.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_10_wezhaiy_sunrise_activity_badini_activity.this);

                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Three buttons are hidden here, the same three onRestart shows again; the
                // downloaded-copy button is left untouched.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before launching the storage screen so the next onRestart knows where the
                // user is coming back from.
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_10_wezhaiy_sunrise_activity_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Reset right away so later restarts from elsewhere do not show the buttons.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method()
    {
        // Built fresh from the path string so exists() reflects the disk at this moment, such as
        // just after a download completes.
        File offlinePdfFile = new File(String.valueOf(file_offline)) ;

        // Gives the outside app a content URI instead of a raw path; the authority must match a
        // provider declared for this app and the file must lie under its configured paths, or this
        // call throws.
        Uri uri = FileProvider.getUriForFile(kteby_poly_10_wezhaiy_sunrise_activity_badini_activity.this, "goran.app.provider", offlinePdfFile) ;

        if (offlinePdfFile.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);

            // The grant lets the PDF app read the content URI it is handed.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri,"application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());



            try {
                // When no app can open application/pdf, the failure is only logged and the user
                // sees nothing.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Clears the bar that a finished download left showing.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(kteby_poly_10_wezhaiy_sunrise_activity_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens an existing copy or queues a download; the request object is prepared before that
     * choice, but the url is fetched only when no copy exists.
     */
    public void startDownload (String url) {
        DownloadManager manager = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // With a copy already on disk the download is skipped and the file is opened instead.
        if (file_offline.exists()) {
        Toast.makeText(kteby_poly_10_wezhaiy_sunrise_activity_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
        view_offline_method();
        }
        else{
                // All buttons are hidden while the download runs.
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                download_btn.setVisibility(View.INVISIBLE);
                 view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(kteby_poly_10_wezhaiy_sunrise_activity_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                request.setDescription(getString(R.string.description));
                // Allows Wi-Fi and mobile data alike, so the download is not held back for either.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                // Writes to Documents/ plus the name in public storage, the path held in
                // file_offline, so view_offline_method can open it afterwards.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

                // The id from enqueue is kept for onComplete's check, and it is set before
                // registerReceiver so the first broadcast compares against it.
                downloadId = manager.enqueue(request);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The filter matches every finished download, and onReceive checks the download
                    // id, so only this download's completion gets past it.
                    registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }}
    }

    private final Handler handler = new Handler();

    /**
     * Id of the most recently queued download; -1 until one is queued.
     */
    private long downloadId = -1;

    /**
     * Without a Handler it runs on the main thread, so it can update views directly. A matching
     * completion shows again each view startDownload hid, then opens the file; when no file was
     * written, view_offline_method shows the not-exist toast instead.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    @Override
    public void onBackPressed()
    {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(kteby_poly_10_wezhaiy_sunrise_activity_badini_activity.this, kteby_poly_10_wezhaiy_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // Frees the banner before the activity is destroyed.
            adView.destroy();
        }
        super.onDestroy();
    }
}
