/*
 * Lets the user read one PDF book either online in an embedded WebView, or offline after the
 * system DownloadManager saves it into the public Documents folder; a further button opens a
 * separate storage activity. onCreate fixes the remote URLs and the local path first, then wires
 * four buttons. The download button goes through startDownload, which either opens an existing
 * copy through view_offline_method or enqueues a download and registers onComplete. onComplete
 * matches the finished download against downloadId, restores the buttons and opens the file. The
 * storage_opened flag carries state from the storage button to onRestart, so the hidden buttons
 * reappear when the user returns.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.books.badini;

import android.annotation.SuppressLint;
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
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdView;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class kteby_poly_10_wezhaiy_sunrise_badini_activity extends AppCompatActivity {
    /**
     * ViewURL and downloadURL name the same remote file id: the first is a viewing page for the
     * WebView, the second a direct link handed to DownloadManager.
     */
    String ViewURL, downloadURL, description;
    Button view_btn_online, download_btn, open_storage, view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    WebView webView;
    /**
     * file holds only a bare name with no parent directory; file_offline is the full path where
     * the download lands and where view_offline_method looks.
     */
    File file, file_offline;
    private final android.os.Handler handler = new android.os.Handler();
    private ProgressBar progressBar;
    private AdView adView;


    /**
     * Set only by the storage button and cleared in onRestart, so other restarts leave the buttons
     * as they are.
     */
    private boolean storage_opened;

    @SuppressLint({"SetJavaScriptEnabled", "SdCardPath"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ViewURL = "https://drive.google.com/file/d/1A7AIz4U0vN1B-Di9PVAlzoUPxdjKfvlV/view?usp=drivesdk";
        downloadURL = "https://drive.google.com/uc?export=download&id=1A7AIz4U0vN1B-Di9PVAlzoUPxdjKfvlV";
        // Because this File has no parent, String.valueOf(file) yields just the name, which is
        // reused both here and as the download destination name.
        file = new File("\u06a9\u062a\u06ce\u0628\u0627 Sunrise .pdf");
        description = "";
        // With external storage root R this resolves to R/Documents/<name>. That is the folder
        // setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to, so the exists()
        // checks see the downloaded copy.
        file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is initialized before the banner is created, added to its container and
        // loaded; adView is kept in a field so onDestroy can release it.
        com.facebook.ads.AudienceNetworkAds.initialize(this);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        FrameLayout container = (FrameLayout) findViewById(R.id.ad_view_container);
        container.addView(adView);
        adView.loadAd();

        // The progress bar starts hidden and is shown only while a download started by
        // startDownload is running.
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);


        // Opens the copy already on the device; if there is none, view_offline_method shows a
        // toast instead.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                view_offline_method();
            }

        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // startDownload is marked as needing KitKat, so the call is guarded; on older
                // devices the tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }

            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onClick(View view) {

                // All four buttons are hidden so the loaded page has the screen; this handler
                // never shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_10_wezhaiy_sunrise_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_10_wezhaiy_sunrise_badini_activity.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only three buttons are hidden here, the same three that onRestart shows again;
                // the flag is set before launching so the return trip can restore them.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_10_wezhaiy_sunrise_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });


    }

    /**
     * Runs when this stopped activity comes back to the front, for example after leaving the
     * storage activity.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a content URI for file_offline through FileProvider and, if the file exists, asks
     * another app to show it as a PDF. It is reached from the offline button, from startDownload
     * when a copy already exists, and from onComplete after a download.
     */
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", file);

        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving viewer open the content URI even though the file
            // belongs to this app's provider.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // There is no pdf viewer installed
                Log.d("openPdfReaderApps", e.getMessage());

            }

            // The progress bar is hidden after the view attempt whether or not a PDF viewer was
            // found.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            // No local copy: only a toast is shown and no intent is started.
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * If file_offline already exists, nothing is enqueued and the file is opened instead.
     * Otherwise it hides every button, shows the progress bar, enqueues the request, stores its id
     * and registers onComplete to wait for it.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void startDownload(String url) {
        DownloadManager mManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request mRequest = new DownloadManager.Request(uri);

        // The system notification stays visible after the download finishes.
        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            mRequest.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data are allowed, so the download is not held back on a
            // metered connection.
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination is the bare file name inside the public Documents directory, which
            // is exactly the path held in file_offline.
            mRequest.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOCUMENTS,
                    String.valueOf(file)
            );
            // The id is kept so onComplete can tell this download from any other one finishing on
            // the device.
            downloadId = mManager.enqueue(mRequest);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds the id returned by enqueue and stays -1 until a download has been started.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // The broadcast fires for every finished download on the device. Example: if this
            // request got id 42 and another download with id 57 completes, 57 != 42 and the
            // broadcast is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Brings back all four buttons that startDownload hid and then opens the file; if it
            // is missing at this point, view_offline_method shows the not-exist toast.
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
    public void onBackPressed() {
        // It launches the main list instead.
        Intent intent_for_home = new Intent(this, kteby_poly_10_wezhaiy_badini_main_activity.class);
        // With CLEAR_TOP, an existing main list activity in the back stack is brought forward and
        // everything above it is cleared; finish then removes this screen.
        intent_for_home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent_for_home);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the activity itself is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
