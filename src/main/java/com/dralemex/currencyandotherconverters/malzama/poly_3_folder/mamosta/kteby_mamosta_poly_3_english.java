/*
 * Offers one PDF in three ways: viewing it online in the WebView, downloading it with the system
 * DownloadManager into the public Documents folder, or opening a local copy in an external PDF
 * viewer through a FileProvider URI; a fourth button opens Sd__card_mp3__Activity. The file and
 * file_offline fields fix the download name and the local path, so the offline opener and the
 * download destination agree. startDownload enqueues the request, stores its id in downloadId,
 * then registers onComplete. The receiver ignores other ids, restores the hidden buttons and calls
 * view_offline_method. storage_opened links the storage click to onRestart, which re-shows the
 * buttons that click hid.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.mamosta;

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

public class kteby_mamosta_poly_3_english extends AppCompatActivity {
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    private AdView adView;
    WebView webView;
    /**
     * Both URLs carry the same Drive file id; ViewURL is loaded into the WebView, while
     * downloadURL is handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/19Ez1Q2pC-XP1Y3OMxEMjxVh3-nHmtRWy/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=19Ez1Q2pC-XP1Y3OMxEMjxVh3-nHmtRWy";
    /**
     * A relative File used only for its name: String.valueOf(file) gives that bare name, which
     * becomes both the download's file name and the tail of file_offline.
     */
    File file = new File("وانەی ئینگلیزی.pdf");
    String description = "";
    /**
     * Built when the field is initialised, giving external storage root + "/Documents/" + name,
     * the same place setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();


    /**
     * Set only by the storage button, so onRestart re-shows buttons only after a return from that
     * screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        this.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The null check skips hiding when there is no framework action bar to hide.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The Audience Network SDK is initialised before the banner is built and loaded; the same
        // banner is destroyed in onDestroy.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, this.getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload shows it; the completion receiver and
        // view_offline_method hide it again.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startDownload runs only on KITKAT or newer, so on older devices this tap does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden so the WebView page is in view; this listener never
                // shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_mamosta_poly_3_english.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl so the loaded page can run its scripts.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_mamosta_poly_3_english.this);
                webView.loadUrl(ViewURL);
            }

        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only these three are hidden, matching the three that onRestart re-shows;
                // view_current_downloaded_mp3_btn stays visible.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(kteby_mamosta_poly_3_english.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first so that a later restart, one not caused by the storage screen,
        // leaves visibility alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    ProgressDialog pDialog;


    public void view_offline_method() {
        Uri uri;
        File file;
        // A fresh File is made from file_offline's path string; this local shadows the field named
        // file.
        file = new File(String.valueOf(file_offline));
        // The URI is built before the existence check, so getUriForFile runs even when the PDF is
        // missing, and it throws if no provider with this authority covers the path.
        uri = FileProvider.getUriForFile(kteby_mamosta_poly_3_english.this, "goran.app.provider", file);
        if (file.exists()) {
            // Action View
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving viewer open the content URI without needing
            // storage access of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no app handles application/pdf, ActivityNotFoundException is caught and only
            // logged, so the user sees no message.
            try {
                // Starting the activity
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_mamosta_poly_3_english.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // When the PDF already exists, nothing is enqueued and the local copy is opened; the
        // request built above is simply dropped.
        if (file_offline.exists()) {
            Toast.makeText(kteby_mamosta_poly_3_english.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {


            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_mamosta_poly_3_english.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns the id that onComplete compares against; it is stored before the
            // receiver is registered.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until enqueue assigns a real id, and onComplete is only registered after that
     * assignment.
     */
    private long downloadId = -1;

    /**
     * Runs on the main thread, so it may touch views. It reads the download id from the intent and
     * reacts only to this screen's download, by hiding the progress bar and trying to open the
     * file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            progressBar.setVisibility(View.INVISIBLE);
            // All four buttons come back, undoing the hiding that startDownload did.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // view_offline_method checks that the file exists again, so a download that ends
            // without a file shows the not-exist toast instead of opening a viewer.
            view_offline_method();
        }
    };

    @Override
    protected void onDestroy() {
        // The banner is released before super.onDestroy; the null check covers an activity
        // destroyed before onCreate built it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
