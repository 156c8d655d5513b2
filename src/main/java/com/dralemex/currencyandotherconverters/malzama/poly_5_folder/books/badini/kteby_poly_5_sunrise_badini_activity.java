/*
 * Offers one book PDF three ways: read online in the WebView, download with the system
 * DownloadManager into the public Documents folder, or open a saved copy in an outside PDF app.
 * onCreate connects four buttons to these paths. startDownload opens the file through
 * view_offline_method when it already exists; otherwise it enqueues a download, stores its id in
 * downloadId and registers onComplete. onComplete reacts only to that id, shows the buttons again
 * and opens the file. storage_opened links the open_storage click to onRestart, which restores the
 * three buttons that click hid.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.books.badini;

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

public class kteby_poly_5_sunrise_badini_activity extends AppCompatActivity {


    /**
     * The WebView loads ViewURL for online reading; downloadURL refers to the same file id in the
     * form passed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/12W-DtBHRuIJLHI70ERhjUbVhLTrqmAbS/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=12W-DtBHRuIJLHI70ERhjUbVhLTrqmAbS";
    /**
     * Only a file name; startDownload uses it as the destination name and file_offline is built
     * from it, so the saved path and the checked path agree.
     */
    File file = new File("کتێبا Sunrise .pdf");
    String description = "";
    /**
     * Depends on file, which is initialized first because fields initialize in declaration order.
     * A name X.pdf becomes <external storage>/Documents/X.pdf.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    WebView webView;

    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    private AdView adView;

    /**
     * True only between an open_storage click and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        // Full-screen flag hides the status bar; getActionBar may return null, hence the check
        // before hiding it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the banner ad
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // The banner joins its container and then loads; onDestroy destroys it.
        adContainer.addView(adView);
        adView.loadAd();



        progressBar = findViewById(R.id.progressbar);

        // Hidden at start; startDownload shows it and onComplete or view_offline_method hides it.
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
                // Below API 19 the click is ignored and nothing is downloaded.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                    // Android Versions below 4.4 might be not supported
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every button is hidden before the online page loads; nothing in this handler
                // brings them back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_5_sunrise_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // Enabled before loadUrl so the page loads with JavaScript on.
                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(kteby_poly_5_sunrise_badini_activity.this);

                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Read by onRestart after the storage screen closes, so exactly these three
                // buttons come back.
                storage_opened = true;

                Intent i = new Intent(kteby_poly_5_sunrise_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);

            }
        });



    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores visibility only after a storage trip, then resets the flag so other restarts
        // change nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the saved PDF from file_offline in an outside app, or shows the not-exist toast when
     * it is missing. startDownload and onComplete both end here.
     */
    public void view_offline_method() {
        String fileSavePath = String.valueOf(file_offline);
            File f = new File(fileSavePath);

        // The outside viewer gets a content URI from this FileProvider authority, readable through
        // the grant flag set below.
        Uri path = FileProvider.getUriForFile(kteby_poly_5_sunrise_badini_activity.this, "goran.app.provider", f);

        if (f.exists()) {

            Intent intent_ = new Intent(Intent.ACTION_VIEW);
            intent_.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent_.setDataAndType(path, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // When no installed app handles application/pdf, the exception is only logged and
                // no message is shown.
                startActivity(intent_);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Hides the progress bar left over from a download.
            progressBar.setVisibility(View.INVISIBLE);

        }
        else{

            Toast.makeText(kteby_poly_5_sunrise_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }

    }


    /**
     * A file already on disk is opened instead of downloaded again. Otherwise the buttons are
     * hidden, the progress bar shown, the request enqueued and onComplete registered to reverse
     * these steps on completion.
     */
    public void startDownload(String downloadURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Keeps the system notification shown during the download and after it finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {

            Toast.makeText(kteby_poly_5_sunrise_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);


            Toast.makeText(kteby_poly_5_sunrise_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();


            request.setDescription(getString(R.string.description));
            // OR-ing the flags allows the download over Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination is Documents plus the name in file, the same path as file_offline,
            // so the exists checks see the downloaded copy.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id from enqueue lets onComplete tell this download's broadcast from others.
            downloadId = downloadManager.enqueue(request);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registration follows enqueue, so downloadId is set before any matching broadcast
                // can arrive.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }


    }

    /**
     * Starts at -1 and is replaced by the id from enqueue.
     */
    private long downloadId = -1;

    /**
     * Only the download-complete broadcast of this download triggers this. A missing file leads to
     * the not-exist toast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // getLongExtra returns -1 when the extra is absent; a mismatch leaves the screen
            // unchanged.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Reverses startDownload: the progress bar goes away and all four buttons return.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);



            // to view the file:
            view_offline_method();

        }
    };

    private final Handler handler = new Handler();

    @Override
    public void onBackPressed() {

        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity (new Intent(kteby_poly_5_sunrise_badini_activity.this, kteby_poly_5_badini_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();

    }

    @Override
    protected void onDestroy() {
        // adView is null only if onCreate stopped before creating it; the banner is released
        // before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
