/*
 * Shows a single PDF book in two ways: loading an online view page into the WebView, or
 * downloading the file with the system DownloadManager and opening the local copy in an installed
 * PDF viewer. startDownload either reopens an existing copy or enqueues a new request, stores its
 * id and registers onComplete, which waits for that id and then restores the layout and calls
 * view_offline_method. Button visibility and the progress bar are shared between these paths, and
 * storage_opened links the open-storage click to the button restore in onRestart. An ad banner is
 * created in onCreate and destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.books.badini;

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

public class kteby_poly_11_zanisty_zindawar_badini_activity extends AppCompatActivity {
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    String ViewURL = "https://drive.google.com/file/d/1Cser8qQpFAC7yoxBLFQR5sWNxLs9vdHN/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1Cser8qQpFAC7yoxBLFQR5sWNxLs9vdHN";
    /**
     * Bare file name reused as the DownloadManager destination name and as the last part of
     * file_offline; changing one without the other breaks finding the download.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u0632\u06cc\u0646\u062f\u06d5\u0648\u06d5\u0631\u0632\u0627\u0646\u06cc.pdf");
    /**
     * Full path checked before downloading and opened afterwards; "/Documents/" under external
     * storage is the same folder as DIRECTORY_DOCUMENTS used for the download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    ProgressDialog pDialog;
    private final Handler handler = new Handler();
    //facebook ad banner
    private AdView adView;
    private ProgressBar progressBar;

    /**
     * Starts false; true only between launching the storage screen and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        //fullscreen, hiding the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //facebook ad banner
        AudienceNetworkAds.initialize(this);
        adView = new AdView(kteby_poly_11_zanisty_zindawar_badini_activity.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        //progressBar
        progressBar = findViewById(R.id.progressbar);
        // Invisible from the start; shown only while a download is running.
        progressBar.setVisibility(View.INVISIBLE);
        //buttons setting
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike a version-guarded click, this one calls startDownload on any API level.
                startDownload(downloadURL);
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides all four buttons before the page loads in the WebView; nothing on this
                // path shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_11_zanisty_zindawar_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Scripts must be allowed before loadUrl for the loaded page to run them.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_11_zanisty_zindawar_badini_activity.this);

                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Flag set before starting the storage screen so that returning here brings back
                // the three buttons hidden above.
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_11_zanisty_zindawar_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores only after the storage screen; the flag is reset so other restarts keep the
        // current layout.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    //view offline
    public void view_offline_method() {
        // The URI is produced under the "goran.app.provider" authority, which has to match a
        // FileProvider declared for this app, from a copy of file_offline's path.
        File file = new File(String.valueOf(file_offline));
        Uri photoURI = FileProvider.getUriForFile(this, "goran.app.provider", file);

        // A missing file just shows a short toast.
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Read permission on the content URI is passed to whichever app handles the view
            // intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(photoURI, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName()); // Prints Main thread
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
    }

    /**
     * The request object is always created, but it is enqueued only when no local copy exists;
     * otherwise the existing file is opened straight away.
     */
    public void startDownload(String downloadUrl) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_11_zanisty_zindawar_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Hides the buttons and shows the progress bar until onComplete sees this download
            // finish.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Permits Wi-Fi and mobile networks, and writes to public Documents using the same
            // name as file_offline.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Saved id lets onComplete tell this download apart from any other finishing download.
            downloadId = manager.enqueue(request);

            // The completion receiver is registered after enqueue on KitKat or newer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(kteby_poly_11_zanisty_zindawar_badini_activity.this, kteby_poly_11_zanisty_badini_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    /**
     * -1 until the first enqueue; onComplete is only registered after startDownload has assigned a
     * real id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Example: a broadcast carrying id 15 while downloadId is 22 returns here without
            // touching the layout.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Reverses the state set in startDownload, then opens the downloaded book through
            // view_offline_method.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    @Override
    protected void onDestroy() {
        // adView is non-null once onCreate has run; destroying it before super.onDestroy ties the
        // banner's cleanup to this activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
