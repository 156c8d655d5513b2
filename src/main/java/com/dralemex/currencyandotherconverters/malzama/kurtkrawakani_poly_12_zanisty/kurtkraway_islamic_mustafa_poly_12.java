/*
 * Presents one PDF through an online viewer in the WebView, a DownloadManager download into the
 * public Documents folder, or an outside PDF app opening the saved copy. A fourth button launches
 * a storage-browsing screen. Clicks in onCreate drive everything. startDownload opens an existing
 * copy or enqueues a download and registers onComplete. onComplete reacts only to the matching
 * downloadId, then shows the buttons again and opens the file. The storage_opened flag links the
 * storage button to onRestart, which restores the buttons it hid.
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

public class kurtkraway_islamic_mustafa_poly_12 extends AppCompatActivity {
    private com.facebook.ads.AdView adView;
    ProgressDialog pDialog;

    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    WebView webView;
    Button view_current_downloaded_mp3_btn;
    /**
     * Viewer address for the WebView; downloadURL points to the same document id in
     * direct-download form.
     */
    String ViewURL = "https://drive.google.com/file/d/1wlKSSyxd4aPmsd7nkNj5_LtF-jS6WC3Y/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1wlKSSyxd4aPmsd7nkNj5_LtF-jS6WC3Y";

    /**
     * Holds just the file name; both the download destination and file_offline are built from its
     * string form, which keeps them pointing at the same file.
     */
    File file = new File("کورتکراوەی ئاین م.سالار ئەحمەد.pdf");
    String description ="";
    /**
     * Resolves to external storage root plus Documents plus the name, the same place
     * DownloadManager writes for DIRECTORY_DOCUMENTS, so exists() tells whether the PDF is already
     * saved.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    /**
     * True only between launching the storage screen and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById lookups that follow.
        setContentView(R.layout.view_download);
        webView = (WebView)findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Hide the toolbar
        ActionBar actionBar = getActionBar();
        // The framework action bar can be null in this activity, hence the guard before hiding it.
        if (actionBar != null)
        {
            actionBar.hide();
        }




        // SDK initialization precedes creating and loading the banner.
        AudienceNetworkAds.initialize(this);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);


        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Loading starts after the banner is added to the layout container.
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);  // initiate the progress bar
        // Stays hidden until a download is enqueued.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button)findViewById(R.id.download_book_btn);
        view_btn_online = (Button)findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=(Button)findViewById(R.id.view_current_downloaded_mp3_btn);

        /**
         * Opens the downloaded pdf directly instead of browsing the whole folder.
         */
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        view_offline_method();
                                                    }
                                                });
        /**  Implement to use data from internet
         */
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing happens on API levels below 19.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)  // run the downloader if version is >= 19
                {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides every button for the online view; they reappear only after a download
                // completes or, for three of them, in onRestart.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kurtkraway_islamic_mustafa_poly_12.this, R.string.please_waite,Toast.LENGTH_SHORT).show();
                // Scripts on the viewer page need JavaScript enabled before the page loads.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kurtkraway_islamic_mustafa_poly_12.this);


               webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Lets onRestart restore these three buttons once the user comes back.
                storage_opened = true;
                Intent  intent = new Intent(kurtkraway_islamic_mustafa_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Other stops, such as returning from the PDF app, leave the flag false and the buttons as
        // they are.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hands the saved PDF to an external viewer through a FileProvider content URI with read
     * permission granted, or toasts that the file is missing. Shared by the button, by
     * startDownload when a copy exists, and by onComplete after a download.
     */
    public void view_offline_method()
    {


            final File file = new File(String.valueOf(file_offline));


                                                            // getUriForFile throws IllegalArgumentException if
                                                            // the authority has no matching provider or the path
                                                            // is outside its roots.
                                                            Uri path = FileProvider.getUriForFile(kurtkraway_islamic_mustafa_poly_12.this, "goran.app.provider", file);
                                                            if (file.exists()) {
                                                                final Intent intent = new Intent(Intent.ACTION_VIEW);
                                                                // Temporary read access for whichever app handles
                                                                // the intent.
                                                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                                intent.setDataAndType(path, "application/pdf");
                                                                Log.d("thread, current= ", Thread.currentThread().getName());
                                                                try {
                                                                    startActivity(intent);
                                                                } catch (ActivityNotFoundException e) {
                                                                    Log.d("openPdfReaderApps", e.getMessage());
                                                                }

                                                                // Hides any progress bar a download left showing.
                                                                progressBar.setVisibility(View.INVISIBLE);
                                                            } else {
                                                                Toast.makeText(kurtkraway_islamic_mustafa_poly_12.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
                                                            }
    }
    /**
     * Builds the request up front, then either reuses the existing file or enqueues the download.
     */
    public void startDownload(String stringURL) {

        DownloadManager downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(stringURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The download notification stays visible after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        /**
         * Open the pdf if it already exists, otherwise download it.
         */
            if (file_offline.exists())
            {
                 Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
                 view_offline_method();
            }
            else {


                // Hiding the buttons blocks a second start while this download runs.
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                download_btn.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);  // make it visible
                Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
                request.setDescription(getString(R.string.description));
                // Either Wi-Fi or mobile networks may carry the download.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                // The destination name is the one from file, matching file_offline's path.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
                // This id is what the receiver matches against each broadcast.
                downloadId = downloadManager.enqueue(request);


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)  // listen for the download-complete broadcast
                {
                    // Registration follows enqueue, so downloadId is set before any completion can
                    // arrive.
                    registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }

            }
    }

    /**
     * Stays -1 until the first enqueue.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {   // broadcast object
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other downloads are ignored; with downloadId 42, an extra of 17
            // returns at once.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            // Every button comes back before the new file is opened.
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // Releases the banner before the activity is destroyed.
            adView.destroy();
        }
        super.onDestroy();
    }
}
