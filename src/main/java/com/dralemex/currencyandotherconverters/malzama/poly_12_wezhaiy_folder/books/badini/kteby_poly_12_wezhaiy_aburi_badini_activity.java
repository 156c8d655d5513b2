/*
 * Shows one PDF book in three ways: streamed in the embedded WebView from its online view URL,
 * downloaded by the system DownloadManager into the public Documents folder, or opened from that
 * folder in an outside PDF reader through a FileProvider content URI. onCreate wires four buttons.
 * The download and online-view paths hide those buttons; they come back when the completion
 * receiver fires for the matching download id, or in onRestart after the storage screen. The
 * downloadId field links startDownload to that receiver, and file_offline is the location the
 * existence checks look at and the download writes to. A banner ad is loaded in onCreate and
 * released in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.books.badini;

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

public class kteby_poly_12_wezhaiy_aburi_badini_activity extends AppCompatActivity {

    WebView webView;
    ProgressDialog pDialog;
    String ViewURL = "https://drive.google.com/file/d/1FN9TsRjEg64CxhepXUgMDAwXBFT87NZ_/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1FN9TsRjEg64CxhepXUgMDAwXBFT87NZ_";
    /**
     * Relative File used only for its name: String.valueOf(file) gives back just the name string.
     * That string is appended to the Documents path and also passed as the download's destination
     * subpath.
     */
    File file = new File("کتێبا ئابووری.pdf");
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    /**
     * Field initializers run in textual order, so file already holds the name here. The result is
     * <external storage root>/Documents/<name>, the same place
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to, which is how
     * exists() detects a finished download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    private AdView adView;

    /**
     * Set when the storage screen is launched so onRestart knows to restore the buttons hidden for
     * it. onRestart clears it, so a later restart from any other screen leaves the buttons alone.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
            //remove action and notification-bars from apps from top
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            // initialize the Facebook Audience Network SDK
            AudienceNetworkAds.initialize(this);
            adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
            // Find the Ad Container
            FrameLayout adContainer = findViewById(R.id.ad_view_container);
            // Add the ad view to your activity layout
            adContainer.addView(adView);
            adView.loadAd();
            progressBar = findViewById(R.id.progressbar);
            // Hidden until a download is enqueued; startDownload shows it, and view_offline_method
            // hides it again, including when the completion receiver calls it.
            progressBar.setVisibility(View.INVISIBLE);
            download_btn = findViewById(R.id.download_book_btn);
            view_btn_online = findViewById(R.id.view_btn);
            webView = findViewById(R.id.webView);
            open_storage = findViewById(R.id.open_book_storage);
            view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
            view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view_offline_method();
                }
            });
            download_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Downloads start only on API 19 and later, where
                    // Environment.DIRECTORY_DOCUMENTS, the destination folder, exists; on older
                    // devices this button does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        startDownload(downloadURL);

                    }
                }
            });
            view_btn_online.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Online viewing hides all four buttons and leaves the WebView on screen;
                    // nothing on this path makes them visible again.
                    download_btn.setVisibility(View.INVISIBLE);
                    view_btn_online.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                    Toast.makeText(kteby_poly_12_wezhaiy_aburi_badini_activity.this,
                            R.string.please_waite, Toast.LENGTH_SHORT).show();
                    webView.getSettings().setJavaScriptEnabled(true);
                    pDialog = new ProgressDialog(kteby_poly_12_wezhaiy_aburi_badini_activity.this);
                    webView.loadUrl(ViewURL);
                }
            });
            open_storage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only three buttons are hidden here, the same three that onRestart shows
                    // again when the user comes back.
                    download_btn.setVisibility(View.INVISIBLE);
                    view_btn_online.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    storage_opened = true;
                    Intent i = new

                            Intent(kteby_poly_12_wezhaiy_aburi_badini_activity.this,
                            Sd__card_mp3__Activity.class);
                    startActivity(i);

                }
            });
        }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a return from the storage screen restores the buttons; coming back from the PDF
        // reader leaves them as they are.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
        // this method is for offline view
        public void view_offline_method () {
            // A content URI for the saved PDF is handed to an app that handles application/pdf,
            // but only if the file is present. Otherwise a not-found toast is shown.
            File shareFile = new File(String.valueOf(file_offline));
            // a FileProvider uri lets the pdf reader app open the local file
            Uri myUri = FileProvider.getUriForFile(kteby_poly_12_wezhaiy_aburi_badini_activity.this,
                    "goran.app.provider", shareFile);
            if ((new File(String.valueOf(file_offline))).exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The read grant lets the receiving reader open the content URI even without
                // storage access of its own.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(myUri, "application/pdf");
                Log.d("thread, current= ", Thread.currentThread().getName());
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.d("openPdfReaderApps", e.getMessage());
                }
                // Clears the spinner that startDownload showed, because the completion receiver
                // ends by calling this method.
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                Toast.makeText(kteby_poly_12_wezhaiy_aburi_badini_activity.this,
                        R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
            }
        }
        //  end of offline open pdf file method #view_offline_method

        private long downloadId = -1;

        BroadcastReceiver onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every finished download on the device sends this broadcast, so other ids are
                // ignored. For example, if ours is 17 and another download with id 42 completes,
                // 42 != 17 and the method returns with the screen unchanged.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.VISIBLE);
                open_storage.setVisibility(View.VISIBLE);
                download_btn.setVisibility(View.VISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
                // All buttons are shown again first, then the saved file opens, so a finished
                // download goes straight to the reader.
                view_offline_method();
            }
        };

        /**
         * If the PDF is already saved, this only opens it, and the request built above goes
         * unused. Otherwise it enqueues the request, stores its id and registers onComplete.
         */
        public void startDownload (String url){
            // get the download manager
            DownloadManager mgr = (DownloadManager) kteby_poly_12_wezhaiy_aburi_badini_activity.this.getSystemService(Context.DOWNLOAD_SERVICE);
            // this is the url we want to download from
            Uri downloadUri = Uri.parse(url);
            // create a download request for the url
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            // set the notification by using the #setNotificationVisibility method
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // before downloading we check if the file exist in the downloading folder location
            if (file_offline.exists()) {
                Toast.makeText(kteby_poly_12_wezhaiy_aburi_badini_activity.this,
                        R.string._pdf_exist, Toast.LENGTH_SHORT).show();
                //if that file is exist #true just open the pdf file with pdf compitable reader
                view_offline_method();
            } else {
                // here if such file does not exist just download the file
                // but first hide the buttons
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                download_btn.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                //  show the loading progress bar
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(kteby_poly_12_wezhaiy_aburi_badini_activity.this,
                        R.string.please_waite, Toast.LENGTH_LONG).show();
                //write the description of your file here

                request.setDescription(getString(R.string.description));
                // allow wifi and mobile networks to download this file
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                        | DownloadManager.Request.NETWORK_MOBILE);
                request.setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
                // enqueue returns the id the completion broadcast will carry. It is stored before
                // the receiver is registered, so the id check in onReceive already compares
                // against it.
                downloadId = mgr.enqueue(request);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    registerReceiver(onComplete,
                            new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

                }

            }

        }

        @Override
        public void onBackPressed () {
            Intent i = new
                    Intent(kteby_poly_12_wezhaiy_aburi_badini_activity.this,
                    kteby_poly_12_wezhaiy_badini_main_activity.class);
            // CLEAR_TOP brings back an existing parent screen by removing the activities above it,
            // and finish drops this screen so Back cannot return to it.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();

        }

    

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy so its resources are released; the null
        // check covers the case where creation never reached the adView assignment.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
