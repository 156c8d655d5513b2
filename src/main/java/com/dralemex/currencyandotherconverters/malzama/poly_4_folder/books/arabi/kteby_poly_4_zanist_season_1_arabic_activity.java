/*
 * Shows one PDF book in three ways: online in the embedded WebView from ViewURL, downloaded
 * through DownloadManager into the public Documents folder, or as that downloaded copy opened in
 * an external PDF app through FileProvider. A download click calls startDownload, which either
 * opens an existing copy at once or enqueues the request, stores its id in downloadId and
 * registers onComplete. onComplete then restores the buttons and calls view_offline_method. Button
 * visibility is the shared UI state: actions hide buttons, and onComplete or onRestart (guarded by
 * storage_opened) show them again. The banner ad is created in onCreate and destroyed in
 * onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.books.arabi;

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

public class kteby_poly_4_zanist_season_1_arabic_activity extends AppCompatActivity {


    WebView webView;

    Button download_btn, view_btn_online, view_current_downloaded_mp3_btn, open_storage;
    /**
     * Both URLs carry the same file id: ViewURL is loaded into the WebView for online viewing, and
     * downloadURL is handed to DownloadManager by the download button.
     */
    String ViewURL = "https://drive.google.com/file/d/1EdNKpa7Ft9DMLyLV5e1XgDXWvOkZ1Dmj/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1EdNKpa7Ft9DMLyLV5e1XgDXWvOkZ1Dmj";

    ProgressDialog pDialog;
    /**
     * A relative File used only for its name. Its string form is appended to build file_offline
     * and is also passed as the DownloadManager destination name, so both point at the same path
     * under Documents. Renaming it here changes both at once.
     */
    File file = new File("کتێبی زانست ـ وەرزی یەکەم پۆلی 4 خوێندنی عربی.pdf");

    String description = "";
    //  /storage/emulated/0/Documents
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private AdView adView;
    private ProgressBar progressBar;

    private final Handler handler = new Handler();

    /**
     * Set only when open_storage starts the storage screen, so onRestart restores buttons only on
     * the return from there and not on other returns, such as coming back from the PDF viewer.
     */
    private boolean storage_opened;

    /**
     * Every view is looked up here, so all listeners, onComplete and view_offline_method depend on
     * onCreate having run first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        this.getWindow().getDecorView().setSystemUiVisibility(0x00000004);

        ActionBar ab = getActionBar();

        if (ab != null) {
            ab.hide();
        }


        // The Audience Network SDK is initialised before the AdView is created; the banner is
        // added to ad_view_container and then loaded, and onDestroy releases it.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        // The bar starts hidden and is shown only while startDownload has a download queued.
        progressBar.setVisibility(View.INVISIBLE);


        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);


        //open the downloaded pdf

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
                // Below KITKAT this click does nothing; at KITKAT or later startDownload also
                // registers its completion receiver.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);

                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Viewing online hides all four buttons, and nothing in this listener shows them
                // again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_4_zanist_season_1_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl, so the page at ViewURL runs its
                // scripts.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_4_zanist_season_1_arabic_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // onRestart makes these buttons visible again when the user comes back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Records that the next onRestart must undo the hiding above;
                // view_current_downloaded_mp3_btn is not hidden here and so is not touched there.
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_4_zanist_season_1_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first, so the buttons are restored once per trip to the storage
        // screen.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    //open the downloaded pdf in an external viewer
    public void view_offline_method() {
        // Rebuilds the File from file_offline's path and asks FileProvider for a content URI under
        // the authority string. FileProvider throws if no provider with that authority covers the
        // path, and this URI is built before the existence check.
        final File file = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(kteby_poly_4_zanist_season_1_arabic_activity.this, "goran.app.provider", file);

        // When the file is missing, only a toast is shown and no viewer is started.
        if (file.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // The read-grant flag lets the PDF app that handles the intent read the content URI.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no app can handle application/pdf, the exception is only logged and the user sees
            // no message.
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Hides the bar that startDownload showed, for the case where this runs after a
            // download finishes.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(kteby_poly_4_zanist_season_1_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Holds the id from the last enqueue. It stays -1, the same default getLongExtra uses below,
     * until the first download is queued. Each new download overwrites it, so only the most recent
     * one is handled.
     */
    private long downloadId = -1;

    /**
     * Runs when this screen's download completes while registered, after checking the download
     * id, then opens file_offline.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is delivered for downloads other than this one, so a
            // broadcast whose id differs from downloadId is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Reverses what startDownload hid and then opens the file. If nothing is at
            // file_offline, view_offline_method shows the not-exist toast instead.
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
     * Called from the download button. Opens an existing copy instead of fetching again; otherwise
     * it queues the download and leaves the rest to onComplete.
     */
    public void startDownload(String downloadURL) {

        //Create Download Manager
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        //Get Download Uri.
        Uri uri = Uri.parse(downloadURL);

        // Create request for android download manager
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system notification stays visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Existence of file_offline is the only duplicate check: any file already at that path is
        // opened and nothing is queued.
        if (file_offline.exists()) {

            Toast.makeText(kteby_poly_4_zanist_season_1_arabic_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {

            // All four buttons are hidden so no other action starts while the download runs;
            // onComplete shows them again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kteby_poly_4_zanist_season_1_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The public Documents folder plus the name from file resolves to the same path as
            // file_offline, which is how view_offline_method and the existence check find the
            // result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            //Enqueue download
            downloadId = downloadManager.enqueue(request);

            // downloadId is assigned before the receiver is registered, so the id check in
            // onComplete already holds the right value when the first broadcast arrives.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {


                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }

    @Override
    public void onBackPressed() {

        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent i = new Intent(this, kteby_poly_4_arabic_main_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(i);
        finish();

    }


    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before onCreate created the AdView; the ad
        // is released before super.onDestroy runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
