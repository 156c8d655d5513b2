/*
 * Offers one PDF in three ways: it shows the online page in the WebView, downloads the file
 * through DownloadManager into the public Documents folder, or opens a stored copy in a PDF viewer
 * through a FileProvider content URI. The download destination and file_offline are built from the
 * same name, which lets view_offline_method find what startDownload saved. The onComplete receiver
 * compares the broadcast's id with downloadId, then restores the buttons and opens the file.
 * Buttons are hidden while an action runs and are shown again by the receiver or by onRestart.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_zanisty;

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

public class kurtkraway_grammer_english_sarkawt_poly_12 extends AppCompatActivity {

    private ProgressBar progressBar;
    ProgressDialog pDialog;
    Button download_btn;
    Button view_btn_online;
    WebView webView;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;

    /**
     * ViewURL is the viewer page loaded into the WebView. downloadURL points at the same file
     * identifier for a direct fetch.
     */
    String ViewURL = "https://drive.google.com/file/d/1JyEIJV85mIs1L-gsRDTCRC9sFwWlFqv1/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1JyEIJV85mIs1L-gsRDTCRC9sFwWlFqv1";
    /**
     * A name only, with no directory. It is both the download's destination name and the last part
     * of file_offline.
     */
    File file = new File("کورتکراوەی گرامەری ئینگلیزی - م.نووسەری دووەم.pdf");

    String description = "";
    /**
     * This joins the external storage root, /Documents/, and the name from file, because
     * File.toString gives back the path it was built from. It has to agree with the destination
     * set in startDownload.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/"+ file);

    private final Handler handler = new Handler();
    private AdView adView;

    /**
     * True only between the open_storage click and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // Called only when getActionBar returns a bar, since it may return null.
            actionBar.hide();
        }

        // The SDK is initialized first. The banner then goes into the container and is loaded at
        // once.
        AudienceNetworkAds.initialize(kurtkraway_grammer_english_sarkawt_poly_12.this);
        adView =
                new AdView(kurtkraway_grammer_english_sarkawt_poly_12.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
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

                // On devices older than KITKAT this click starts nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload(downloadURL);
                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // All four buttons are hidden before the page loads. This path never shows them
                // again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kurtkraway_grammer_english_sarkawt_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // JavaScript is switched on before loadUrl so that the page is loaded with it
                // enabled.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kurtkraway_grammer_english_sarkawt_poly_12.this);

                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Only three buttons are hidden here, matching the three that onRestart shows
                // again.
                storage_opened = true;

                Intent i = new Intent(kurtkraway_grammer_english_sarkawt_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the user comes back to this stopped activity, such as after leaving
        // Sd__card_mp3__Activity. The flag is cleared so that a later restart does not touch the
        // buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the stored PDF with an application/pdf viewer, or shows a toast when it is missing.
     * Used by the button, by startDownload for an existing file, and by onComplete after a
     * download.
     */
    public void view_offline_method() {

        File file = new File(String.valueOf(file_offline));

        // The URI is built before the file is checked. getUriForFile throws
        // IllegalArgumentException if the path is not covered by the FileProvider registered under
        // this authority.
        Uri contentUri = FileProvider.getUriForFile(this, "goran.app.provider", file);

        if (file.exists()) {

            Intent i = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving app open the content URI without storage access of
            // its own.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(contentUri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            // When no app handles PDFs, the ActivityNotFoundException is only logged.
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            progressBar.setVisibility(View.INVISIBLE);

        } else {

            Toast.makeText(kurtkraway_grammer_english_sarkawt_poly_12.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * An existing copy is opened rather than downloaded again. A missing copy is queued with
     * DownloadManager while the buttons are hidden and the progress bar is shown, and the queued
     * id is kept in downloadId.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Keeps the notification shown during the download and after it finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {

            Toast.makeText(kurtkraway_grammer_english_sarkawt_poly_12.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();
        } else {

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kurtkraway_grammer_english_sarkawt_poly_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Wi-Fi and mobile networks are both allowed.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Resolves to the same path as file_offline, which the later exists checks rely on.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The call returns without waiting; the system reports completion through a broadcast.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // Registered once per new download. The download id is checked, so only this
                // download's completion broadcast opens this file.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Set by each enqueue and read by onComplete. Because registration follows enqueue, the -1
     * starting value is already overwritten by the time a broadcast is checked.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // For example, with downloadId at 12, a broadcast for download 11 returns here, and
            // only the one for 12 restores the screen.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // After a match, the progress bar goes away, every button is shown, and the PDF is
            // opened.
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
    protected void onDestroy() {
        // The ad view is destroyed before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
