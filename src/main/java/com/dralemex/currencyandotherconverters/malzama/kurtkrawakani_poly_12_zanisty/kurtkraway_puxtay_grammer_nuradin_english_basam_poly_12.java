/*
 * Lets the user read one PDF either online in the embedded WebView or offline after the system
 * DownloadManager saves it to the public Documents folder. onCreate wires four buttons, and the
 * download button goes through startDownload. startDownload opens an existing copy via
 * view_offline_method, or else hides the buttons, shows the progress bar and enqueues a request
 * whose id is kept in downloadId. The onComplete receiver, registered right after enqueueing,
 * matches that id, restores the buttons and opens the PDF. The storage button sets storage_opened
 * before leaving, so onRestart knows to show the buttons again.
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

public class kurtkraway_puxtay_grammer_nuradin_english_basam_poly_12 extends AppCompatActivity {

    // Banner Ads
    private AdView adView;


    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;

    WebView webView;

    /**
     * ViewURL is what the WebView shows for online reading, while downloadURL is what
     * DownloadManager fetches; both refer to the same file id.
     */
    String ViewURL = "https://drive.google.com/file/d/1hDUajeXICkhDW9RYfAEXs7-6xx7WGNsu/view?usp=drivesdk";

    String downloadURL = "https://drive.google.com/uc?export=download&id=1hDUajeXICkhDW9RYfAEXs7-6xx7WGNsu";

    /**
     * This relative File is used only for its name: its string form is both the download's
     * destination name and the tail of file_offline, which keeps the saved path and the checked
     * path identical.
     */
    File file = new File("پوختەی گرامەری ئینگلیزی م.ئاراس کەریم.pdf");

    //    Download status bar
    private ProgressBar progressBar;

    ProgressDialog pDialog;

    String description = "";

    //   le cataluge downloader pdf-y coder
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private final Handler handler = new Handler();


    /**
     * A value of -1 means nothing has been enqueued yet. startDownload replaces it with the id
     * returned by enqueue.
     */
    private long downloadId = -1;

    /**
     * Runs on every ACTION_DOWNLOAD_COMPLETE broadcast once registered in startDownload, not only
     * for this activity's download.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // The id check drops completions of other downloads. For example, if downloadId is 42
            // and a broadcast carries 17, nothing in the UI changes.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the freshly saved file at once; if it is not at file_offline,
            // view_offline_method shows the not-exist toast instead.
            view_offline_method();
        }
    };

    /**
     * Set by the storage button and cleared in onRestart, so the buttons are restored only when
     * returning from that navigation.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

//      Hide status/title bar

        webView = (WebView) findViewById(R.id.webView);


        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar for this window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // getActionBar returns the platform action bar, which can be null under an AppCompat
        // theme, hence the null check.
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }

        //        ------------------------- Begin Banner Ads ----------------------------------------

        AudienceNetworkAds.initialize(this);

        // The banner uses the placement id from resources at 50dp height, and it is added to the
        // container before loadAd is called.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        //        ------------------------- CLOSE Begin Banner Ads ----------------------------------------


//      Hide download status bar

        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        // Stays hidden until startDownload begins a download; it is hidden again when the download
        // completes or a PDF is opened.
        progressBar.setVisibility(View.INVISIBLE);


        download_btn = (Button) findViewById(R.id.download_book_btn);

        view_btn_online = (Button) findViewById(R.id.view_btn);

        webView = (WebView) findViewById(R.id.webView);


        open_storage = (Button) findViewById(R.id.open_book_storage);


        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens whatever file currently sits at file_offline, without starting a download.
                view_offline_method();

            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // Environment.DIRECTORY_DOCUMENTS, used as the download destination, exists from
                // API 19 (KitKat). On older devices this tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload(downloadURL);
                }

            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // All four buttons disappear while the online page is shown. They come back
                // through onComplete, or through onRestart after the storage button was used.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kurtkraway_puxtay_grammer_nuradin_english_basam_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // JavaScript is enabled before loadUrl, so the first page load already runs with
                // it.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kurtkraway_puxtay_grammer_nuradin_english_basam_poly_12.this);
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
                // The flag is set before startActivity, so it is already true when onRestart runs
                // on return.
                storage_opened = true;


                //On tap move to new activity- CurrentActivity.java -> Sd__card_mp3__Activity.java

                Intent intent = new Intent(kurtkraway_puxtay_grammer_nuradin_english_basam_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }

        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only three buttons are restored because the storage button hid only those three; the
        // fourth keeps its current visibility.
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
        // The authority string must match a FileProvider declared for the app. The content URI is
        // built before the existence check, whether or not the file is there.
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", outputFile);

        if (outputFile.exists()) {

            Intent viewPDFIntent = new Intent(Intent.ACTION_VIEW);//Open_pdf
            // Grants the receiving PDF app temporary read access to the content URI, so it can
            // open the file through the provider.
            viewPDFIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            viewPDFIntent.setDataAndType(uri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            // When no installed app handles application/pdf, the failure is only logged and the
            // user sees no message.
            try {
                startActivity(viewPDFIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Hides the progress bar in case this call came at the end of a download.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    public void startDownload(String url) {

        // The DownloadManager system service runs the transfer outside this activity and reports
        // back only through the completion broadcast.
        DownloadManager downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);

        Uri Download_Uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

        // Keep the notification visible after the download completes
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing file short-circuits the download: the user gets a toast and the existing
        // copy opens, and no request is enqueued.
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
            // Both Wi-Fi and mobile data are permitted, so the download is not held back waiting
            // for Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns immediately with the id that onComplete compares against; progress
            // is shown only by the indeterminate bar and the system notification.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only here, after an id exists. That ordering means
                // any completion it sees can be compared to a real downloadId.
                this.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }

        @Override
        protected void onDestroy() {
            // Releases the banner's resources before the activity is torn down; the null check
            // covers an onCreate that ended before the ad view was created.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
