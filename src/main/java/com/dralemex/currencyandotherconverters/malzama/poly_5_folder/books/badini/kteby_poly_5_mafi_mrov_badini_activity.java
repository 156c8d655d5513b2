/*
 * Shows one PDF book, either by loading its online viewer page into the WebView or by downloading
 * it with the system DownloadManager into the public Documents folder and opening it in an
 * external PDF app. file and file_offline connect the two paths: the download target and the path
 * that view_offline_method and the existence check use are built from the same name. Every action
 * hides the buttons, and the download-complete receiver or onRestart shows them again. The banner
 * ad lives from onCreate to onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.books.badini;

import android.app.ActionBar;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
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

public class kteby_poly_5_mafi_mrov_badini_activity extends AppCompatActivity {

    WebView webView;
    Button view_btn_online, download_btn, open_storage, view_current_downloaded_mp3_btn;
    String ViewURL = "https://drive.google.com/file/d/12mVWltlvVSjEWSpCGYdM40ODlSHp7sc4/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=12mVWltlvVSjEWSpCGYdM40ODlSHp7sc4";
    ProgressDialog pDialog;
    /**
     * A relative File holding only a name; its toString is that name, used both for file_offline
     * and for the download destination, so they agree.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u0645\u0627\u0641\u06ce\u0646 \u0645\u0631\u06c6\u06a4\u0649.pdf");
    String description = "";
    /**
     * Absolute path checked by startDownload and opened by view_offline_method; with external
     * storage at /storage/emulated/0 it would be /storage/emulated/0/Documents/ followed by the
     * name. It is computed when the activity object is created, before onCreate.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);
    private AdView adView;
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    /**
     * Set only when the storage screen is launched, so onRestart restores the buttons for that
     * return alone.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        View decorView = this.getWindow().getDecorView();
        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // getActionBar gives the framework action bar, which can be null under an AppCompat theme,
        // so it is checked before hiding.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //banner
        AudienceNetworkAds.initialize(this);
        // The placement id is a string resource; the banner is 50dp high.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        //Progress Bar
        progressBar = (ProgressBar) this.findViewById(R.id.progressbar);
        // Starts hidden; it becomes visible only while a download runs.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On versions older than KitKat the click does nothing, since startDownload is
                // never called.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        // Online viewing hides all four buttons and leaves the WebView in view; this path never
        // shows them again.
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_5_mafi_mrov_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is turned on before loadUrl so the page's scripts run.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_5_mafi_mrov_badini_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        // Hides three buttons, records the flag, then opens the storage screen; onRestart reverses
        // the hiding when the user returns.
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_5_mafi_mrov_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Clearing the flag first means later restarts from elsewhere change nothing.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        // A fresh File with file_offline's path; exists is tested on this copy.
        File file = new File(String.valueOf(file_offline));
        // Builds a content URI through the FileProvider with this authority, which must match a
        // provider declared for the app; the external viewer reads the PDF through it.
        Uri uri = FileProvider.getUriForFile(this,
                "goran.app.provider",
                file);

        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the receiving app read access to that URI for this intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // With no PDF app installed the exception is only logged, and the user gets no
            // message.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the progress bar in case the download path left it visible.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification remains after the download finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If the file exists, no download is enqueued; the request built above is dropped and the
        // saved copy is opened.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();


        }
        else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            // The progress bar stays up until onComplete sees the matching id.
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kteby_poly_5_mafi_mrov_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Same Documents directory and name as file_offline, so a completed download is what
            // the exists check later finds.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id from enqueue is stored so onComplete can skip other downloads' broadcasts.
            downloadId = downloadManager.enqueue(request);

            // Registration happens only after downloadId holds the new id.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 until a download is enqueued.
     */
    private long downloadId = -1;

    /**
     * Fires only for the download enqueued here, and opens whatever is at file_offline.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // -1 is the default when the broadcast has no id extra.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Shows all four buttons again and hides the progress bar before opening the PDF.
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
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(this, kteby_poly_5_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish drops this screen so it is not left beneath the parent.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null check covers the case where onCreate never assigned adView.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
