/*
 * Serves one PDF booklet in three ways: as a remote page loaded into a WebView, as a copy
 * downloaded by DownloadManager into the public Documents folder and opened in an external PDF
 * app, or through a separate storage screen. onCreate wires four buttons to these paths.
 * startDownload either opens a copy that is already there or enqueues the download, keeps its id
 * and registers onComplete, which shows the buttons again and opens the file through
 * view_offline_method. Button visibility is the shared state: each path hides buttons while it
 * runs, and onComplete or onRestart, guarded by storage_opened, shows them again. A banner ad is
 * attached in onCreate and destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.malzamakan;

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

/**
 * Which PDF this activity serves is set only by the two URLs and the file name below; the rest of
 * the behaviour does not depend on them.
 */
public class malzamay_arabic_sardar_poly_12 extends AppCompatActivity {

    /**
     * Page loaded into the WebView by the online-view button; nothing is saved locally on that
     * path.
     */
    String ViewURL = "https://drive.google.com/file/d/19oVZUMw22lgzGET-s-aERPA5OokV4y7h/view?usp=drivesdk";
    /**
     * Direct-download form of the same document, handed to DownloadManager by the download button.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=19oVZUMw22lgzGET-s-aERPA5OokV4y7h";
    /**
     * A bare relative File used only as a name: its toString is the plain file name, which both
     * file_offline and the download destination append to a Documents folder, so the two paths
     * agree.
     */
    File file = new File("پێشەکی عەرەبی - م.دلێر حەسەن"+".pdf");
    String description = "";
    /**
     * Evaluated once when the activity object is built, as external storage root + /Documents/ +
     * file name; startDownload and view_offline_method both test this path for existence.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    ProgressDialog pDialog;
    private AdView adView;
    Button download_btn, view_btn_online, open_storage,view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    WebView webView;

    /**
     * Id returned by enqueue, and -1 until a download is started; onComplete compares every
     * broadcast against it.
     */
    private long downloadId = -1;

    /**
     * Fires only for this screen's finished download, because the download id is compared; if the
     * book is not in Documents, view_offline_method shows the not-exist message instead.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is sent for each finished download on the device; for
            // example, with downloadId 42 a broadcast carrying id 43 returns here without touching
            // the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Called after the buttons are shown again, so a finished download leads straight into
            // the PDF viewer.
            view_offline_method();
        }
    };

    /**
     * Set when the storage screen is launched and cleared in onRestart, so buttons are restored
     * only on return from that screen.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // Hides the status bar; the null check below covers themes that provide no framework
        // action bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is initialised before the banner is created, added to its container and
        // loaded.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        // Starts hidden and is shown only while a download is queued.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // open current PDF file in device storage
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 19 this tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    malzamay_arabic_sardar_poly_12.this.startDownload(downloadURL);
                }
            }
        });



        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                // load pdf file online
                Toast.makeText(malzamay_arabic_sardar_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on only on this path, just before the remote page is
                // loaded.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_arabic_sardar_poly_12.this);

                webView.loadUrl(ViewURL);

            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Recorded before the storage screen starts so onRestart shows the three hidden
                // buttons again; view_current_downloaded_mp3_btn is not hidden by this tap.
                storage_opened = true;

                Intent intent = new Intent(malzamay_arabic_sardar_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also runs after other stops, such as the app being sent to the background; the
        // flag limits the restore to a return from the storage screen.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        // open downloaded file in External storage Documents folder
        String location = file_offline.toString();
        File location2 = new File(location);
        Context context = malzamay_arabic_sardar_poly_12.this;
        // A content URI from the app's FileProvider authority, with the read grant below, lets an
        // external viewer open the file; the provider's configured paths must cover the Documents
        // location or this call throws.
        Uri uri = FileProvider.getUriForFile(context, "goran.app.provider", location2);
        if (location2.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app handles application/pdf, the exception is only logged; the
            // progress bar is hidden either way.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // When the file is missing, nothing is launched and the progress bar keeps its current
            // state.
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String url) {
        DownloadManager mManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request mRequest = new DownloadManager.Request(uri);
        // The system notification stays visible during the download and after it completes.
        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // if the file already exists, open it instead of downloading it again
        if (file_offline.exists()) {
            // This check runs before any button is hidden, so an existing copy opens with the
            // screen unchanged.
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
            return;
        } else {

            // All four buttons stay hidden until onComplete shows them again, so none can be
            // tapped while the download is queued.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            mRequest.setDescription(getString(R.string.description));
            // The download may use mobile data or Wi-Fi.
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);


            // Saves to Documents/file name in public external storage, the same path file_offline
            // checks, so the next tap finds this copy and opens it.
            mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Set before the receiver is registered so onComplete already holds the new id to
            // match.
            downloadId = mManager.enqueue(mRequest);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

        /**
         * The banner ad is destroyed before the activity itself is torn down.
         */
        @Override
        protected void onDestroy() {
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
