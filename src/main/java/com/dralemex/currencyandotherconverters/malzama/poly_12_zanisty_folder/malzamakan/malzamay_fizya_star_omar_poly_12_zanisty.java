/*
 * Offers a single PDF booklet three ways: viewed online inside a WebView, downloaded through
 * DownloadManager, or opened from local storage with whatever PDF app is installed. Tapping
 * download calls startDownload, which opens an existing copy or enqueues a request and registers
 * onComplete; that receiver checks the broadcast id against downloadId, shows the buttons again
 * and hands off to view_offline_method. The screen's state lives in button visibility plus the
 * storage_opened flag: the online, download and storage actions hide buttons, and onComplete or
 * onRestart restores them. A banner ad is created and loaded in onCreate and released in
 * onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.malzamakan;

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

public class malzamay_fizya_star_omar_poly_12_zanisty extends AppCompatActivity {
    /* ------------ Variables --------------*/

    String ViewURL = "https://drive.google.com/file/d/19F3l6TYkQje9lA-sAXBrp4ewVrNFnzbK/view?usp=sharing";
    /**
     * Same file id as ViewURL in direct-download form; startDownload passes it to DownloadManager,
     * while ViewURL goes only to the web view.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=19F3l6TYkQje9lA-sAXBrp4ewVrNFnzbK";
    /**
     * Only a file name, no directory; its text names the downloaded file inside public Documents
     * and forms the tail of file_offline.
     */
    File file = new File("فیزیا م.ئارام سەعید بۆ پۆلی ١٢ی زانستی.pdf");
    String description = "";
    /**
     * Full path where the downloaded copy ends up: external storage root, "/Documents/", then the
     * name, matching the DIRECTORY_DOCUMENTS destination set in startDownload, so the exists
     * checks and the download point at one file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    WebView webView;
    ProgressDialog pDialog;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    private AdView adView;

    private final Handler handler = new Handler();
    private ProgressBar progressBar;

    /**
     * True only between launching the storage screen and the next onRestart, which uses it to
     * re-show the three buttons hidden for that screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        /* ---------------- Web View ---------------*/
        webView = findViewById(R.id.webView);


        /* ---------------- Full screen ---------------*/
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar can return null when an AppCompat theme supplies the bar, so hiding is
        // guarded.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // ===============================================================
        // ---------------- Facebook Banner Ads add -------------------
        // ===============================================================

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // Placement id read from a string resource; the banner is attached to its container before
        // loadAd is called.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        /* ---------------- circular progress bar ---------------*/
        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload enqueues a download; onComplete and view_offline_method
        // hide it again.
        progressBar.setVisibility(View.INVISIBLE);

        /* ---------------- Button Initialization ---------------*/
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        // Opens the saved copy directly; the storage listener leaves this one button visible.
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        /* -------------- view Offline (download) Button  ---------------------- */
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();

            }
        });

        /* --------------- Download Button ----------------------*/
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //check if SDK version is 19 or higher
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //set the download URL, The URL that should be accessible in the browser
                    String url = downloadURL;
                    // Only runs on API 19 or newer, so the button is inert on older devices;
                    // startDownload decides whether to open or download.
                    startDownload(url);

                }
            }
        });

        /* --------------- Web View (Online View PDF) Button ----------------------*/
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every button is hidden to leave the web view clear; this listener never brings
                // them back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                //toast to show view_btn_online clicked
                Toast.makeText(malzamay_fizya_star_omar_poly_12_zanisty.this, R.string.please_waite,
                        Toast.LENGTH_SHORT).show();
                //get the View URL and load it in the web view.
                String url = ViewURL;

                // Enabled before loadUrl so the viewer page's scripts run from the first load.
                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(malzamay_fizya_star_omar_poly_12_zanisty.this);

                // Shows ViewURL in the WebView without touching local storage or the download
                // manager.
                webView.loadUrl(url);

            }
        });

        /* --------------- Open Storage Button ----------------------*/
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the same three buttons that onRestart makes visible again when the storage
                // screen closes.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent openStorage = new Intent(malzamay_fizya_star_omar_poly_12_zanisty.this,
                        Sd__card_mp3__Activity.class);

                // Launches the storage screen on top of this one; returning calls onRestart.
                startActivity(openStorage);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores only after a storage visit; other restarts, such as coming back from the PDF
        // viewer, leave button visibility untouched.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    /*---------------- view_offline_method (Download) -----------------*/

    public void view_offline_method() {
        // Builds a File from file_offline's path and turns it into a content URI via FileProvider
        // with authority "goran.app.provider"; that authority has to match a provider declared by
        // the app whose paths include the Documents folder, or getUriForFile throws, and this
        // happens before the exists check.
        File file = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this,
                "goran.app.provider", file);

        if (file.exists()) {
            Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
            // Grants the receiving viewer temporary read access to the content URI; without it the
            // viewer could not open the file.
            pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfOpenintent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // When no app handles application/pdf, ActivityNotFoundException is caught and
                // just logged, giving the user no feedback.
                startActivity(pdfOpenintent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the spinner whether or not a viewer opened; the missing-file case shows only
            // the toast.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(malzamay_fizya_star_omar_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /*------------------ download_book_btn -----------------*/
    public void startDownload(String url) {
        //get download service and enqueue file
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downlaodUri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(downlaodUri);
        // Keeps the system notification up during the download and after it finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy short-circuits the download: nothing is enqueued and the local file
        // opens.
        if (file_offline.exists()) {
            Toast.makeText(malzamay_fizya_star_omar_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Hides all four buttons and shows the spinner for the download's duration; onComplete
            // undoes these same five changes.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_fizya_star_omar_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Permits both Wi-Fi and mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into public Documents under the bare file name, the exact path file_offline
            // checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Stores the enqueue id so onComplete can tell this download's broadcast from any
            // other.
            downloadId = manager.enqueue(request);

            //register received BroadcastReceiver which will be called when your downloading has finished.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        }
    }


    /**
     * -1 until the first enqueue; onComplete is registered only after startDownload has assigned a
     * real id.
     */
    private long downloadId = -1;

    /**
     * Registered for DOWNLOAD_COMPLETE in startDownload; being registered at runtime, it runs on
     * the main thread and may change views directly.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores broadcasts whose id differs from downloadId, including ones with no id
            // extra.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the downloaded file at once; if the download failed and no file exists,
            // view_offline_method shows the not-found toast instead.
            view_offline_method();
        }
    };


    /*----------------- onBackPressed Code (go to another activity)----------------*/
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(malzamay_fizya_star_omar_poly_12_zanisty.this, poly_12_zanisty_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Ends this activity after starting the parent, so it is not left in the back stack.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // The ad view is destroyed before the activity itself is torn down.
            adView.destroy();
        }
        super.onDestroy();
    }
}
