/*
 * Screen for one PDF book that offers three ways to reach it: view it online in the embedded
 * WebView, download it into the public Documents folder with DownloadManager, or open a downloaded
 * copy in an external PDF viewer. The download button first checks file_offline. If the file is
 * there it opens that copy; otherwise it hides the buttons, enqueues a request and registers
 * onComplete. onComplete matches the broadcast against downloadId before restoring the buttons and
 * opening the file. Opening storage hides buttons and sets storage_opened, so onRestart knows to
 * show them again, and the banner ad loaded in onCreate is destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.books.badini;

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

public class kteby_poly_10_zanisty_warzish_badini_activity extends AppCompatActivity {
    private AdView adView;
    ProgressDialog pDialog;
    WebView webView;
    Button download_btn, view_btn_online,open_storage, view_current_downloaded_mp3_btn ;
    String ViewURL  = "https://drive.google.com/file/d/1A6d5keRSRo6xMBNnrh5AloAbS4R4iidp/view?usp=drivesdk";
    String downloadURL  = "https://drive.google.com/uc?export=download&id=1A6d5keRSRo6xMBNnrh5AloAbS4R4iidp";
    /**
     * Only a bare relative name. It is joined onto the Documents path in file_offline and passed
     * as the destination sub-path in startDownload, so the existence check finds the downloaded
     * copy only while both use this same value.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u067e\u0647\u200c\u0631\u0648\u0647\u200c\u0631\u062f\u0647\u200c\u064a\u0627 \u0648\u0647\u200c\u0631\u0632\u0634\u0649.pdf");
    String description = "";
    /**
     * Storage root plus /Documents/ plus the name, the same place
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, ...) writes to; it is computed once
     * when the activity object is constructed.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    /**
     * Set only by the open_storage click and cleared in onRestart; it tells onRestart that the
     * buttons were hidden for the storage screen and must come back when the user returns.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK is initialized before the AdView is built and attached to ad_view_container,
        // and only then is the banner requested.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar   = findViewById(R.id.progressbar);
        // Stays hidden until startDownload actually enqueues a request.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn  = findViewById(R.id.download_book_btn);
        view_btn_online   = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage    = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn   = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Goes straight to the downloaded copy; view_offline_method shows a toast instead when the
        // file is not there.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {view_offline_method();}
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API levels below KITKAT this click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);}
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            // All four buttons are hidden so the WebView is left showing ViewURL, loaded with
            // JavaScript enabled.
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            Toast.makeText(kteby_poly_10_zanisty_warzish_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
            webView.getSettings().setJavaScriptEnabled(true);
            pDialog = new ProgressDialog( kteby_poly_10_zanisty_warzish_badini_activity.this);
            webView.loadUrl(ViewURL);
        }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                // This screen is not finished here, so coming back from Sd__card_mp3__Activity
                // normally passes through onRestart.
                Intent intent = new Intent(kteby_poly_10_zanisty_warzish_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the three buttons hidden by open_storage are restored;
        // view_current_downloaded_mp3_btn was never hidden by that click.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    // method for view the offline pdf file.
    public void view_offline_method () {
        File file = new File(String.valueOf(file_offline));
        // getUriForFile maps the path to a content URI through the FileProvider registered under
        // this authority, and it throws IllegalArgumentException for a path outside that
        // provider's configured roots.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {                 //  Opening PDF File
            Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
            pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);                       //  lets the PDF viewer read the content uri
            pdfOpenintent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // With no app that handles application/pdf, startActivity throws
            // ActivityNotFoundException, which is only logged here, so the user gets no message.
            try {
                startActivity(pdfOpenintent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    // download through the DownloadManager class
    public void startDownload(String url) {
        // step # 1
        DownloadManager downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        // The request is built before the existence check, but its settings take effect only if it
        // reaches enqueue in the else branch.
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // step # 2
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);        // the download notification stays visible during and after the download.
        // An existing copy is opened instead of enqueued, so pressing download again after a
        // finished download does not fetch a second file.
        if(file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            // These buttons come back only when onComplete receives the matching broadcast.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));              // insert description for download , this is the effiect of setDescription() method .
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);           //  both mobile network data and wifi.
            // String.valueOf(file) yields just the relative name, so the PDF is saved under
            // Documents with exactly the name file_offline checks for.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));              //   the file name with its extension inside Documents.
            // step # 3  start the download.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // ACTION_DOWNLOAD_COMPLETE is sent for downloads other than this one too, which is
                // why onReceive compares ids.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));       // An intent broadcast to indicate the completion of a particular download.
            }

        }
}

    /**
     * Holds -1 until the first enqueue, then the id of the most recent request from startDownload.
     */
    private long downloadId = -1;

    // step # 4 : notify the current activity when the download finishes.
// BroadCast
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A broadcast for another download, say id 42 while downloadId is 57, returns here and
            // leaves the screen unchanged.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();                                 // show the user a Toast notification that the download is finished.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the freshly saved file from file_offline in a PDF viewer.
            view_offline_method();
        }
    };
// onBackPressed Override. event to open main activity when pressing back key.
    @Override
    public void onBackPressed() {
        // CLEAR_TOP brings an existing main activity instance forward and removes the screens
        // above it, and finish then closes this one.
        startActivity(new Intent(kteby_poly_10_zanisty_warzish_badini_activity.this, kteby_poly_10_zanisty_badini_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }


    @Override
    protected void onDestroy() {
        // adView is still null if onCreate stopped before creating it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
