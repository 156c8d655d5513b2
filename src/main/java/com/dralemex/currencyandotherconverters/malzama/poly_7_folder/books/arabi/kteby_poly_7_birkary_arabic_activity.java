/*
 * Gives one PDF book three routes: an online view in the WebView, a DownloadManager download into
 * the public Documents folder, and an external PDF viewer for the downloaded copy. The name in
 * file sets both the download destination and file_offline, which every existence check reads.
 * startDownload stores the enqueued id in downloadId and registers onComplete, which reacts only
 * to that id by restoring the buttons and opening the file. storage_opened ties the
 * storage-browser button to onRestart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.books.arabi;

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

public class kteby_poly_7_birkary_arabic_activity extends AppCompatActivity {



    /**
     * Address loaded in the WebView by the online-view button.
     */
    String ViewURL = "https://drive.google.com/file/d/1GEX58l7vyfEJeX3PDfzoWBkW4OCz7iu_/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1GEX58l7vyfEJeX3PDfzoWBkW4OCz7iu_";
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    WebView webView;



    /**
     * Only the name of this relative File is used: as the Documents subpath given to
     * DownloadManager and as the tail of file_offline.
     */
    File file = new File("کتێبی بیرکاری ـ پۆلی 7 خوێندنی عربی.pdf");

    /**
     * Expands to the external storage root plus /Documents/ plus the name, which is where
     * setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS puts the download. exists() here
     * therefore reflects a completed download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    ProgressDialog pDialog;

    private ProgressBar progressBar;
    private AdView adView;
    private final Handler handler = new Handler();
    Button view_current_downloaded_mp3_btn;

    /**
     * True only between launching Sd__card_mp3__Activity and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN        // hide status bar
        );
        // A null platform action bar, which is possible under an AppCompat theme, is skipped.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        AudienceNetworkAds.initialize(this);

        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

// Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
// Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Shown only while a download started here is in progress.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // The click opens the already-downloaded PDF via view_offline_method; with no local copy
        // it only shows a toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // startDownload itself skips the network when file_offline already exists.
                startDownload(downloadURL);

            }

        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding all four buttons leaves the WebView unobstructed; they stay hidden after
                // the page loads.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_7_birkary_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Scripts are enabled before the page is requested.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_7_birkary_arabic_activity.this);

                webView.loadUrl(ViewURL);

            }

        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // view_current_downloaded_mp3_btn is left visible, so onRestart needs to restore
                // only these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                final Intent intent = new Intent(kteby_poly_7_birkary_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also runs after returning from the PDF viewer. The flag limits the restore to
        // the storage-browser case.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a content URI for file_offline through FileProvider and hands it to an ACTION_VIEW
     * intent typed application/pdf, so the viewer app reads the file through this app's provider.
     * Reached from the open button, from startDownload for an existing copy, and from onComplete.
     */
    public void view_offline_method() {


        // A fresh File built from file_offline's path string, pointing at the same location.
        final File file_2 = new File(String.valueOf(file_offline));
        // getUriForFile needs a manifest FileProvider with this authority whose configured paths
        // include the file, and it throws IllegalArgumentException if there is none.
        Uri path = FileProvider.getUriForFile(kteby_poly_7_birkary_arabic_activity.this, "goran.app.provider", file_2);
        if (file_2.exists()) {


            Intent intentUrl = new Intent(Intent.ACTION_VIEW);
            // Without this grant the viewer would be refused read access to the content URI.
            intentUrl.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentUrl.setDataAndType(path, "application/pdf");


            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                // If no installed app handles application/pdf, the ActivityNotFoundException is
                // only logged.
                startActivity(intentUrl);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            progressBar.setVisibility(View.INVISIBLE);


        } else {

            Toast.makeText(kteby_poly_7_birkary_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * There are two outcomes. An existing file_offline is opened at once, with a toast. Otherwise
     * the UI switches to the progress state, the request is enqueued, and onComplete later
     * reverses that state.
     */
    public void startDownload(String sUrl) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(sUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()) {

            Toast.makeText(kteby_poly_7_birkary_arabic_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_7_birkary_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));


            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE |
                    DownloadManager.Request.NETWORK_WIFI);


            // The subpath must stay equal to the name used in file_offline, or the existence
            // checks will miss the download.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // enqueue file
            downloadId = manager.enqueue(request);
            // The receiver is registered on every new download. It checks the enqueued id,
            // so only this download's completion is handled by onReceive.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until the first enqueue; onComplete is registered only after that assignment.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Any completion broadcast whose id differs from the latest enqueue is dropped here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // Download status is not read here; whether something opens depends on
            // view_offline_method finding the file.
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
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed(){
        // The Back target is kteby_poly_7_arabic_main_activity, the menu that lists this screen.
        Intent intent = new Intent(this, kteby_poly_7_arabic_main_activity.class );
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
