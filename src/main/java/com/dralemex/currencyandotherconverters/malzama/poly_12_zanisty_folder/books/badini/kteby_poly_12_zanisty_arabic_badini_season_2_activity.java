/*
 * Offers one PDF book in three ways: its online view page in the WebView, a DownloadManager
 * download into the public Documents folder, or the local copy opened in an external PDF viewer.
 * startDownload enqueues the request, stores its id and registers onComplete. onComplete checks
 * each completion broadcast against that id and then calls view_offline_method to open the file.
 * Actions hide the buttons, and onComplete or onRestart brings them back. storage_opened ties the
 * storage button's screen change to the restore in onRestart, and the banner ad is created in
 * onCreate and destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.books.badini;

import android.annotation.SuppressLint;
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

public class kteby_poly_12_zanisty_arabic_badini_season_2_activity extends AppCompatActivity {

    /**
     * Loaded into the WebView by the view-online button; downloadURL names the same file id in
     * direct-download form.
     */
    String ViewURL = "https://drive.google.com/file/d/1KD26i9EweizlEKM_q9R72aJEQSgNFJoM/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1KD26i9EweizlEKM_q9R72aJEQSgNFJoM";
    /**
     * Serves only as a file name: its string form names the download destination and is part of
     * file_offline.
     */
    File file = new File("کتێبا عەرەبی ـ وەرزێ دووێ.pdf");
    String description = "";
    /**
     * Full path of the expected downloaded copy. It equals the download destination because
     * DIRECTORY_DOCUMENTS is the Documents folder under external storage, so the existence checks
     * and the viewer find what the download wrote.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    private final Handler handler = new Handler();
    WebView webView;
    private AdView adView;

    /**
     * True only while the storage screen launched by this activity is in front, so onRestart
     * restores the buttons only after that visit.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        // Hides the status bar, and the action bar too when there is one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        if (getActionBar() != null) {
            getActionBar().hide();
        }

        // The ad SDK is initialized before the banner is created, attached to its container and
        // loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Kept hidden until a download is actually enqueued.
        progressBar.setVisibility(View.INVISIBLE);


        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the local copy, or shows a not-found toast from view_offline_method when the file
        // is absent.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads run only on KitKat or newer; older releases ignore the tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every button is hidden before the page loads, and JavaScript is enabled ahead of
                // loadUrl so that it takes effect for this page.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_12_zanisty_arabic_badini_season_2_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_12_zanisty_arabic_badini_season_2_activity.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Three buttons are hidden, and storage_opened marks the hand-off so that
                // onRestart can show these three again on return.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_12_zanisty_arabic_badini_season_2_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag first means a later restart without a visit to storage changes
        // nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {

        // Rebuilds the File from the stored path and turns it into a content URI via the
        // FileProvider authority; the viewer reads it under the granted read permission.
        File pdfFile = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        // An existing file is sent as an ACTION_VIEW intent typed as PDF; a missing one only
        // raises a toast, and the progress bar is left as it was.
        if (pdfFile.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // When no PDF viewer is installed, the exception is logged and the screen is
            // unchanged; the spinner is hidden in either case.
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The request is built before the existence check, and when a copy is already there it is
     * opened and no download is enqueued.
     */
    public void startDownload(String downloadUrl) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {

            // Hides the buttons and shows the spinner for the length of the download; onComplete
            // undoes both.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Allows mobile data and Wi-Fi. The destination is public Documents under the name
            // that file_offline points to.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Stores the enqueue id so that onComplete reacts only to this download's completion.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Subscribes to the system download-complete broadcast; onComplete does the id
                // filtering.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Id of the current download; it stays -1 until startDownload enqueues one.
     */
    private long downloadId = -1;

    /**
     * Runs on this screen's download-complete broadcast, after checking the download id. It then
     * opens file_offline, or shows the not-found toast if the file is not there.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // For example, if downloadId is 7, a broadcast with id 9 returns right away and one
            // with id 7 continues.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            // The spinner is hidden and all four buttons come back before the downloaded file is
            // opened.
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
        Intent last_page = new Intent(this, kteby_poly_12_zanisty_badini_main_activity.class);
        last_page.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(last_page);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the superclass teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
