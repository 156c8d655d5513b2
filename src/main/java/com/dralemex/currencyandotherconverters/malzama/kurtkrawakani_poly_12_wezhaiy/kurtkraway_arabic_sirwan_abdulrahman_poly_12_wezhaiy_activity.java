/*
 * Shows one PDF in three ways: as a shared-link page in an embedded WebView, as a copy downloaded
 * once by the system DownloadManager into the public Documents folder, or through an external PDF
 * viewer opened on that copy. The download button checks file_offline first. It either opens the
 * saved copy or enqueues a request and keeps its id in downloadId, and the onComplete receiver
 * matches that id, shows the buttons again and opens the file. Button visibility is the state the
 * handlers share: actions hide the buttons, and onComplete or onRestart shows them again. A banner
 * ad is loaded in onCreate and released in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_wezhaiy;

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
 * Every click handler and the receiver reach the views through fields assigned in onCreate, so
 * none of them may run before onCreate has finished.
 */
public class kurtkraway_arabic_sirwan_abdulrahman_poly_12_wezhaiy_activity extends AppCompatActivity {

    /**
     * Page loaded into the WebView for online reading; downloadURL carries the same file id in a
     * form the DownloadManager fetches directly.
     */
    String ViewURL = "https://drive.google.com/file/d/1-x6vLvFoMKyTlasjaKqVW-Kowg-pbdwc/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1-x6vLvFoMKyTlasjaKqVW-Kowg-pbdwc";

    /**
     * A relative File used only as a name: its string form is the bare file name, which both
     * file_offline and the download destination append to the Documents folder.
     */
    File file = new File("کورتکراوەی عەرەبی - پۆلی 12 م.نموونە.pdf");

    String description = "";


    /**
     * Absolute path the download lands at, built as external storage root + "/Documents/" + file
     * name; it must stay in step with the destination set in startDownload, or the exists checks
     * will not find the downloaded PDF.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    ProgressDialog pDialog;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;

    WebView webView;

    private AdView adView;

    /**
     * Set only when the storage browser is launched, so onRestart restores the buttons only after
     * a return from that screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);


        webView = (WebView) findViewById(R.id.webView);

        // Hides the status bar; the framework action bar is hidden as well when the theme supplies
        // one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // The placement id comes from a string resource; the view is kept in a field so onDestroy
        // can release it.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);

        // Stays hidden until startDownload enqueues a request.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the saved PDF, or shows a not-found toast when it is not on disk.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads only on API 19 and newer, where Environment.DIRECTORY_DOCUMENTS used
                // by startDownload exists; on older devices the click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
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

                Toast.makeText(kurtkraway_arabic_sirwan_abdulrahman_poly_12_wezhaiy_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Enabled before loadUrl so the setting is in effect for the page being loaded.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kurtkraway_arabic_sirwan_abdulrahman_poly_12_wezhaiy_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only three buttons are hidden here; onRestart shows the same three again when it
                // sees storage_opened.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(kurtkraway_arabic_sirwan_abdulrahman_poly_12_wezhaiy_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    /**
     * Runs when the activity comes back after being stopped. The flag is cleared first, so a later
     * restart from some other screen leaves the buttons as they are.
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
     * Hands file_offline to an app that handles application/pdf. The file goes as a content URI
     * from the FileProvider authority goran.app.provider, with a read grant so the other app can
     * open it.
     */
    public void view_offline_method() {

        File pdfFile = new File(String.valueOf(file_offline)); // Here you declare your pdf file name and location..

        // getUriForFile throws IllegalArgumentException when the path lies outside the roots
        // configured for this authority, and it runs before the exists check below.
        Uri pdfPath = FileProvider.getUriForFile(kurtkraway_arabic_sirwan_abdulrahman_poly_12_wezhaiy_activity.this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);

            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(pdfPath, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            // When no installed app handles PDFs, the failure is only written to the debug log and
            // the user sees no message.
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the progress bar in case this call follows a finished download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kurtkraway_arabic_sirwan_abdulrahman_poly_12_wezhaiy_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Id of the request enqueued by startDownload; it keeps its initial -1 until the first
     * enqueue, which happens before the receiver is registered.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // DOWNLOAD_COMPLETE is broadcast for every DownloadManager request on the device, so
            // the id check drops other downloads. Example: if enqueue returned 42, a broadcast
            // carrying 17 returns here and only 42 goes on.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // The broadcast also arrives when a download fails, so the file can still be missing;
            // view_offline_method then shows its not-found toast.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            view_offline_method();
        }
    };

    /**
     * The request is built in both branches but submitted only when no saved copy exists.
     */
    public void startDownload(String downloadLink) {
        DownloadManager downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadLink);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // A file already at the destination means no new request, so a repeat tap opens the saved
        // copy instead of downloading it again.
        if (file_offline.exists()) {
            Toast.makeText(kurtkraway_arabic_sirwan_abdulrahman_poly_12_wezhaiy_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kurtkraway_arabic_sirwan_abdulrahman_poly_12_wezhaiy_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // OR-ing the two flags allows both Wi-Fi and mobile data.
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Must resolve to the same path as file_offline: the public Documents folder plus the
            // same file name.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadmanager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after downloadId is stored, so every matching broadcast is
                // compared against this request.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Back always starts the list activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(kurtkraway_arabic_sirwan_abdulrahman_poly_12_wezhaiy_activity.this, kurtkrawakan_poly_12_wezhaiy_Main_activity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing instance of the list
        // screen, and finish drops this one so back navigation does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The ad view is released before the framework tears the activity down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
