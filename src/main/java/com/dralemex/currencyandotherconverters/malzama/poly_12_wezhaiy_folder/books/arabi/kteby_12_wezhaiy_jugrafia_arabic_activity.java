/*
 * Lets the user read one PDF book in three ways: online in the embedded WebView, as a download
 * saved by the system DownloadManager into the public Documents folder, or as an already saved
 * copy opened in an outside PDF viewer. onCreate wires the four buttons. The download path runs
 * startDownload, which either opens the existing copy or enqueues a request, keeps its id and
 * registers onComplete; when the matching broadcast arrives, onComplete restores the buttons and
 * calls view_offline_method. Button visibility is the shared state: each action hides the buttons
 * it conflicts with, and onComplete or onRestart shows them again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.books.arabi;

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

public class kteby_12_wezhaiy_jugrafia_arabic_activity extends AppCompatActivity {

    private AdView adView;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    /**
     * ViewURL and downloadURL carry the same file id, one as a viewing page for the WebView and
     * one as a direct download for DownloadManager, so changing the book means changing both.
     */
    String ViewURL = "https://drive.google.com/file/d/1K5NX-_WGZUPWouxdj-r_g45OW27lYStZ/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1K5NX-_WGZUPWouxdj-r_g45OW27lYStZ";
    /**
     * A bare relative name with no directory: it is the file name handed to DownloadManager and is
     * also appended to the Documents path in file_offline, so both resolve to the same file.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u062c\u0648\u06af\u0631\u0627\u0641\u06cc\u0627 12\u0640\u06cc \u0648\u06ce\u0698\u06d5\u06cc\u06cc \u0628\u06d5\u0632\u0645\u0627\u0646\u06cc \u0639\u06d5\u0631\u06d5\u0628\u06cc.pdf");
    String description = "";
    /**
     * Absolute path of the saved copy, built once as the external storage root + "/Documents/" +
     * the name in file; startDownload and view_offline_method call exists() on it to choose
     * between downloading and opening.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    ProgressDialog pDialog;

    private final Handler handler = new Handler();
    private ProgressBar progressBar;

    /**
     * Holds -1 until startDownload enqueues a request, then the id returned by enqueue; a later
     * download overwrites it, so only the newest download is answered by onComplete.
     */
    private long downloadId = -1;

    /**
     * The download id in the intent is checked, so only this download's complete broadcast shows
     * the toast and tries to open the PDF.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // The receiver is registered only after enqueue has set downloadId, so the comparison
            // is made against the id of a queued request.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast toast = Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG);
            toast.show();
            // Shows again the four buttons that startDownload hid and drops the progress bar
            // before opening the file, so the screen is usable whether or not a viewer app starts.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    /**
     * Set by the storage button just before it starts the storage screen; onRestart reads it to
     * tell a return from that screen apart from other restarts, then clears it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // getActionBar can return null, so the bar is hidden only when one exists.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is initialized before the banner is built; the banner is added to the layout
        // container and loaded at once, and onDestroy releases it.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the saved PDF through view_offline_method; if no copy is saved yet it only shows a
        // toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                view_offline_method();

            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Below KITKAT the click does nothing, so no download can start there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    startDownload(downloadURL);
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Hides all four buttons; this path sets no state that onRestart checks, so they
                // stay hidden while the online page is shown.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast toast = Toast.makeText(kteby_12_wezhaiy_jugrafia_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT);
                toast.show();
                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(kteby_12_wezhaiy_jugrafia_arabic_activity.this);

                webView.loadUrl(ViewURL);

            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Hides only three buttons; view_current_downloaded_mp3_btn keeps its state, and
                // onRestart likewise restores just these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent i = new Intent(kteby_12_wezhaiy_jugrafia_arabic_activity.this, Sd__card_mp3__Activity.class);

                startActivity(i);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons come back only on a return from the storage screen; a restart after online
        // viewing or after opening the PDF leaves visibility as it is.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /*
     *
     * Opens the downloaded PDF if it exists, otherwise shows a Toast
     * */
    public void view_offline_method() {
        // pdfFile names the same absolute path as file_offline. The content URI is requested from
        // the "goran.app.provider" authority before the existence check, and FileProvider throws
        // IllegalArgumentException for a path it does not cover, so that provider must include the
        // Documents folder.
        File pdfFile = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(kteby_12_wezhaiy_jugrafia_arabic_activity.this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving viewer app open the content URI through this app's
            // provider.
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            objIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // With no app able to show PDFs, startActivity throws ActivityNotFoundException; it is
            // only logged, and the progress bar is hidden either way.
            try {
                startActivity(objIntent);

            } catch (ActivityNotFoundException ex) {
                Log.d("openPdfReaderApps", ex.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);


        } else {
            //If the PDF does not exist, display a Toast
            Toast toast = Toast.makeText(kteby_12_wezhaiy_jugrafia_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT);
            toast.show();

        }
    }


    public void startDownload(String downloadURL) {
        // Defines Android's download manager service
        DownloadManager downloadManager;

        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(downloadURL);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        // Show the download in the notification bar, also after it has completed

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // When the copy is already saved, the request built above is dropped and the file is
        // opened instead, so no second download starts.
        if (file_offline.exists()) {
            Toast toast = Toast.makeText(kteby_12_wezhaiy_jugrafia_arabic_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT);
            toast.show();
            view_offline_method();

        } else {
            // Hides every button and shows the progress bar; the download button cannot be pressed
            // again until onComplete restores it.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast toast = Toast.makeText(kteby_12_wezhaiy_jugrafia_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG);
            toast.show();

            request.setDescription(getString(R.string.description));

            // Allow both Wi-Fi and mobile networks
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);

            // Set the local directory for saving the downloaded file
            request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


            // enqueue returns at once with the id that onComplete matches. The receiver is
            // registered after each enqueue, filtered on the complete action of any download.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(kteby_12_wezhaiy_jugrafia_arabic_activity.this, kteby_12_wezhaiy_arabic_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

        @Override
        protected void onDestroy() {
            // Releases the banner ad created in onCreate before the activity is torn down.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
