/*
 * Lets the user reach one PDF study booklet in three ways: read it online in the embedded web
 * view, download it once through the system download manager, or open the saved copy in an
 * external PDF viewer. The download button goes through startDownload, which either opens an
 * existing local copy or enqueues a request and registers onComplete; that receiver matches the
 * stored downloadId, restores the buttons and calls view_offline_method. Button visibility is the
 * shared state: the online, download and storage actions hide buttons, and onComplete or onRestart
 * shows them again. An ad banner is loaded into its container on creation and destroyed with the
 * activity.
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

public class malzamay_fizya_sherzad_ali_poly_12_zanisty extends AppCompatActivity {
    /* ------------ Variables --------------*/

    String ViewURL = "https://drive.google.com/file/d/1pwP86bFedo7kz-YGkhrY8-Jerh9OjbUW/view?usp=sharing";
    /**
     * Direct-download form of the same file id used in ViewURL; only this one is handed to the
     * download manager, while ViewURL is only loaded in the web view.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1pwP86bFedo7kz-YGkhrY8-Jerh9OjbUW";

    /**
     * A bare file name with no parent directory; its text is used both as the download's name
     * inside the public Documents folder and to build file_offline.
     */
    File file = new File("فیزیا دلێر کامیل بۆ پۆلی ١٢ی زانستی.pdf");
    String description = "";
    /**
     * Absolute path of the local copy: external storage root, then "/Documents/", then the name,
     * which is the place setDestinationInExternalPublicDir writes to with DIRECTORY_DOCUMENTS, so
     * every exists check looks where the download lands.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);


    WebView webView;
    ProgressDialog pDialog;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    private AdView adView;


    private final Handler handler = new Handler();
    private ProgressBar progressBar;

    /**
     * Set when the storage screen is launched so that onRestart knows to bring back the three
     * buttons hidden for it; it is cleared there, so a later ordinary restart changes nothing.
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
        // The platform action bar can be null under an AppCompat theme, hence the check before
        // hiding it.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // ===============================================================
        // ---------------- Facebook Banner Ads add -------------------
        // ===============================================================

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // The banner placement id comes from a string resource; the view is added to its container
        // and then loaded.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        /* ---------------- circular progress bar ---------------*/
        progressBar = findViewById(R.id.progressbar);
        // Hidden until a download is enqueued; startDownload shows it, and onComplete or
        // view_offline_method hides it again.
        progressBar.setVisibility(View.INVISIBLE);

        /* ---------------- Button Initialization ---------------*/
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        // This button opens the local copy without downloading; unlike the other three it is not
        // hidden when the storage screen opens.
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
                    // Reached only on API 19 or newer, so on older devices this tap does nothing;
                    // startDownload chooses between opening an existing copy and starting a
                    // download.
                    startDownload(url);

                }
            }
        });

        /* --------------- Web View (Online View PDF) Button ----------------------*/
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden so they do not cover the web view; nothing in this
                // listener shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                //toast to show view_btn_online clicked
                Toast.makeText(malzamay_fizya_sherzad_ali_poly_12_zanisty.this, R.string.please_waite,
                        Toast.LENGTH_SHORT).show();
                //get the View URL and load it in the web view.
                String url = ViewURL;

                // JavaScript is switched on before loadUrl so the first load of the viewer page
                // already has it.
                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(malzamay_fizya_sherzad_ali_poly_12_zanisty.this);

                // Loads ViewURL into the WebView; no download or local file is involved in this
                // path.
                webView.loadUrl(url);

            }
        });

        /* --------------- Open Storage Button ----------------------*/
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only three buttons are hidden here, matching the three that onRestart restores
                // when the storage screen closes.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent openStorage = new Intent(malzamay_fizya_sherzad_ali_poly_12_zanisty.this,
                        Sd__card_mp3__Activity.class);

                // The storage screen stacks above this one; coming back from it triggers
                // onRestart.
                startActivity(openStorage);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores buttons only after a storage visit; a restart for any other reason, such as
        // returning from the PDF viewer, leaves visibility as it is.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    /*---------------- view_offline_method (Download) -----------------*/

    public void view_offline_method() {
        // Makes a new File from file_offline's path, then builds a content URI through
        // FileProvider under the authority "goran.app.provider", which has to match a provider the
        // app declares with paths covering the Documents folder, or getUriForFile throws; this URI
        // is built before the exists check below.
        File file = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this,
                "goran.app.provider", file);

        if (file.exists()) {
            Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
            // The external viewer can read the content URI only because of this flag.
            pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfOpenintent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // If no installed app handles application/pdf, ActivityNotFoundException is caught
                // and only logged, so the user sees no message.
                startActivity(pdfOpenintent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // The spinner is hidden whether a viewer opened or not; a missing file only produces
            // the toast below.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(malzamay_fizya_sherzad_ali_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /*------------------ download_book_btn -----------------*/
    public void startDownload(String url) {
        //get download service and enqueue file
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downlaodUri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(downlaodUri);
        // The system notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);



        // When the file is already on disk no request is enqueued at all; the toast explains and
        // the local copy opens instead.
        if (file_offline.exists()) {
            Toast.makeText(malzamay_fizya_sherzad_ali_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // While a download runs, all four buttons are hidden and the spinner is shown;
            // onComplete reverses exactly these five changes.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_fizya_sherzad_ali_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Wi-Fi and mobile data are both allowed.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id returned by enqueue is what onComplete compares against, so completion
            // broadcasts for other downloads are ignored.
            downloadId = manager.enqueue(request);

            //register received BroadcastReceiver which will be called when your downloading has finished.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        }
    }


    /**
     * Id of the latest enqueued download; -1 until startDownload enqueues one, and the receiver is
     * only registered after that assignment.
     */
    private long downloadId = -1;

    /**
     * Registered in startDownload for DOWNLOAD_COMPLETE; as a receiver registered at runtime it
     * runs on the main thread, so it can update views directly.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with any other id, or with no id extra, returns here without touching
            // the screen.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the new file right away; if the download failed and nothing was saved,
            // view_offline_method shows the not-found toast instead.
            view_offline_method();
        }
    };


    /*----------------- onBackPressed Code (go to another activity)----------------*/
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(malzamay_fizya_sherzad_ali_poly_12_zanisty.this, poly_12_zanisty_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Finishing after starting the parent removes this screen, so Back cannot lead to it
        // again.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // Releases the ad view before the activity is torn down.
            adView.destroy();
        }
        super.onDestroy();
    }
}
