/*
 * Offers one PDF for reading, online in a WebView or offline from a copy that the system
 * DownloadManager stores under the public Documents folder. Button handlers set up in onCreate
 * drive everything. startDownload either opens a copy already on disk through view_offline_method,
 * or hides the buttons, shows the progress bar, enqueues the request and remembers its id. The
 * onComplete receiver, registered after enqueueing, reacts only to that id by restoring the
 * buttons and opening the file. storage_opened ties the storage button to onRestart so the buttons
 * reappear after returning.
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

public class kurtkraway_rawanbezhi_sarhad_poly_12 extends AppCompatActivity {

    // Banner Ads
    private AdView adView;


    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;

    WebView webView;

    /**
     * The view link goes to the WebView for online reading, and the download link goes to
     * DownloadManager; both use the same file id.
     */
    String ViewURL = "https://drive.google.com/file/d/1855ulZ-zhMmHHQDkGZ7CGgunFAmZ2FH_/view?usp=drivesdk";

    String downloadURL = "https://drive.google.com/uc?export=download&id=1855ulZ-zhMmHHQDkGZ7CGgunFAmZ2FH_";

    /**
     * Only the name of this relative File matters. Its string form names the download destination
     * and ends file_offline, so saving and checking use one path.
     */
    File file = new File("کوردی-کورتکراوەی ڕەوانبێژی م.دلێر ئەحمەد.pdf");

    //    Download status bar
    private ProgressBar progressBar;

    ProgressDialog pDialog;

    String description = "";

    //   le cataluge downloader pdf-y coder
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private final Handler handler = new Handler();


    /**
     * -1 marks that no request has been enqueued; startDownload overwrites it with enqueue's
     * return value.
     */
    private long downloadId = -1;

    /**
     * Once registered, this receiver hears every download completion on the device, so it filters
     * by id first.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A broadcast whose id differs is ignored. For example, with downloadId 7, a broadcast
            // carrying 9 returns here without touching the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the new copy straight away, or shows the not-exist toast if nothing is found
            // at file_offline.
            view_offline_method();
        }
    };

    /**
     * True only between a storage-button tap and the next onRestart, which resets it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

//      Hide status/title bar

        webView = (WebView) findViewById(R.id.webView);


        // The fullscreen flag hides the status bar for this window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Under an AppCompat theme the platform action bar may be null, which is why it is checked
        // before hiding.
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }

        //        ------------------------- Begin Banner Ads ----------------------------------------

        AudienceNetworkAds.initialize(this);

        // A 50dp banner built from the placement id in resources; it joins the container before
        // loadAd.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        //        ------------------------- CLOSE Begin Banner Ads ----------------------------------------


//      Hide download status bar

        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        // Hidden at start. startDownload shows it, and the completion handler or
        // view_offline_method hides it again.
        progressBar.setVisibility(View.INVISIBLE);


        download_btn = (Button) findViewById(R.id.download_book_btn);

        view_btn_online = (Button) findViewById(R.id.view_btn);

        webView = (WebView) findViewById(R.id.webView);


        open_storage = (Button) findViewById(R.id.open_book_storage);


        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only opens the local file at file_offline; it never triggers a download.
                view_offline_method();

            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // The destination folder constant DIRECTORY_DOCUMENTS needs API 19 (KitKat), so
                // below that the tap is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload(downloadURL);
                }

            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // Every button is hidden while the page loads. They reappear via onComplete, or
                // via onRestart after the storage button.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kurtkraway_rawanbezhi_sarhad_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // JavaScript is turned on before loadUrl so the initial load already has it.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kurtkraway_rawanbezhi_sarhad_poly_12.this);
                webView.loadUrl(ViewURL);

            }
        });


        //          -------------------------"open_storage" When pushing, the app moves to "Sd__card_mp3__Activity"

        open_storage.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The flag must be true before startActivity so onRestart sees it when the user
                // comes back.
                storage_opened = true;


                //On tap move to new activity- CurrentActivity.java -> Sd__card_mp3__Activity.java

                Intent intent = new Intent(kurtkraway_rawanbezhi_sarhad_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }

        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores just the three buttons the storage tap hid; the fourth keeps whatever
        // visibility it had.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    //      Open the downloaded pdf.
    public void view_offline_method() {
//                    To view offline download pdf
        File outputFile = new File(String.valueOf(file_offline));
        // The authority must match a FileProvider the app declares. The URI is created before
        // checking that the file exists.
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", outputFile);

        if (outputFile.exists()) {

            Intent viewPDFIntent = new Intent(Intent.ACTION_VIEW);//Open_pdf
            // Gives the chosen PDF app temporary read permission on the content URI.
            viewPDFIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            viewPDFIntent.setDataAndType(uri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            // With no app able to open application/pdf, the exception is logged and the user gets
            // no feedback.
            try {
                startActivity(viewPDFIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Clears the progress bar when this follows a completed download.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            // Reached when the button is tapped before any copy exists, or when a completed
            // download is not at the expected path.
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    public void startDownload(String url) {

        // DownloadManager performs the transfer as a system service and announces the end with
        // ACTION_DOWNLOAD_COMPLETE.
        DownloadManager downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);

        Uri Download_Uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

        // Keep the notification visible after the download completes
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If a copy already exists, no new request is enqueued; the existing file opens after a
        // toast.
        if (file_offline.exists()) {

            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();

        } else {

//      Hide all btn when starting download
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Allows both Wi-Fi and mobile networks for the transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is stored for onComplete to match; the call returns before the
            // transfer finishes.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registration happens after enqueue, so the receiver always has a real downloadId
                // to compare with.
                this.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }

        @Override
        protected void onDestroy() {
            // Frees the banner before the activity goes away; the null check handles an adView
            // that was never created.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
