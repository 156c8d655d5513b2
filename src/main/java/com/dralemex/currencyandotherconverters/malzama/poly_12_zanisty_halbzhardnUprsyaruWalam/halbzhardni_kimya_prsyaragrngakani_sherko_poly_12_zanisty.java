/*
 * Offers one PDF document in four ways: viewed online in the embedded WebView, downloaded through
 * the system DownloadManager into the public Documents folder, opened from that folder in an
 * outside PDF viewer, or browsed on a separate storage screen. The download button calls
 * startDownload. If the local copy exists, it opens that copy; otherwise it enqueues a request and
 * registers onComplete. That receiver matches the broadcast against downloadId, restores the
 * buttons and hands off to view_offline_method. Button visibility is the shared state: each action
 * hides buttons, and they return on download completion or, after the storage screen, in onRestart
 * through storage_opened.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_halbzhardnUprsyaruWalam;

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

/** @noinspection ALL*/
public class halbzhardni_kimya_prsyaragrngakani_sherko_poly_12_zanisty extends AppCompatActivity {

    /**
     * Address opened in the WebView. downloadURL below uses the same file id in direct-download
     * form, so both must change together if the document changes.
     */
    String ViewURL = "https://drive.google.com/file/d/1xcOcwR-a23kV16G5j0MPHdH4QkaM-7bv/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1xcOcwR-a23kV16G5j0MPHdH4QkaM-7bv";
    /**
     * Relative File holding only the document's name. Its string form is that name, which is used
     * both as the download destination name and as the last part of file_offline.
     */
    File  file = new File("\u067e\u0631\u0633\u06cc\u0627\u0631\u06d5 \u06af\u0631\u0646\u06af\u06d5\u06a9\u0627\u0646\u06cc \u06a9\u06cc\u0645\u06cc\u0627 - \u0645.\u0626\u0627\u0631\u0627\u0633 \u06a9\u06d5\u0631\u06cc\u0645.pdf");
    String description = "";

    /**
     * Absolute path of the downloaded copy, built when the activity object is constructed, before
     * onCreate. It must name the place startDownload writes to with DIRECTORY_DOCUMENTS and the
     * same name. For example, with external storage at /storage/emulated/0, both resolve to
     * /storage/emulated/0/Documents/ plus the name, so the exists checks see the finished
     * download.
     */
    File file_offline =  new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);
    private final Handler handler = new Handler();
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    private AdView adView;
    private ProgressBar progressBar;

    /**
     * Set when the storage screen is launched, so onRestart knows to show the buttons that the
     * click hid. It is cleared there so an ordinary return does nothing.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // Hides the status bar. getActionBar returns the platform bar, which may be null, hence
        // the check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK is initialized before the banner is built. The banner is added to its
        // container and then loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);
        webView=findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);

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

                // startDownload runs only on KitKat or later; on older releases this button does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button is hidden so the page loaded in the WebView is not covered by them.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_kimya_prsyaragrngakani_sherko_poly_12_zanisty .this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on only here, so the WebView runs scripts only after the
                // user picks online viewing.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_kimya_prsyaragrngakani_sherko_poly_12_zanisty .this);
                webView.loadUrl(ViewURL);


            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download-list button stays visible, and onRestart restores only these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(halbzhardni_kimya_prsyaragrngakani_sherko_poly_12_zanisty .this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also runs after any other return from the background; the flag limits the
        // restore to a return from the storage screen.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }



    //         Methods

    public void view_offline_method(){
        // The content URI is made before the existence check, through the FileProvider registered
        // under the given authority. That authority has to match the provider the app declares.
        File file = new File(String.valueOf(file_offline));
        // Get the URI Path of file.
        Uri uriPath = FileProvider.getUriForFile(
                halbzhardni_kimya_prsyaragrngakani_sherko_poly_12_zanisty .this,
                "goran.app.provider",
                file);

        // ACTION_VIEW with the PDF type lets an outside app open the content URI. The
        // read-permission flag is what allows that app to read this app's file.
        if (file.exists()){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uriPath, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app handles PDFs, the failure is only logged and the user sees no
            // message.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // The progress bar is hidden here too, because this method also ends the download path
            // through onComplete.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(halbzhardni_kimya_prsyaragrngakani_sherko_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * The request is built before the existence check but is only enqueued when no local copy is
     * found.
     */
    public void startDownload(String downloadURL) {
        DownloadManager mDownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri mUri = Uri.parse(downloadURL);

        DownloadManager.Request mRequest = new DownloadManager.Request(mUri);
        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy is opened at once, so the file is never fetched again while it is on
        // disk.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            // While the download runs, all four buttons are hidden and the progress bar is shown;
            // onComplete reverses both.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            mRequest.setDescription(getString(R.string.description));
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Same folder and name that file_offline points to, so later checks find this file.
            mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Keeps the id that enqueue returns so onComplete can ignore completion broadcasts for
            // other downloads.
            downloadId = mDownloadManager.enqueue(mRequest);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }


    /**
     * Stays -1 until a request is enqueued. -1 is also the default that onComplete reads when a
     * broadcast carries no id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Filters by id. If this download got id 42, a broadcast for id 17 returns here
            // without touching the screen.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Completion is broadcast for failed downloads too, so the existence check in
            // view_offline_method decides between opening a viewer and showing the not-found
            // message.
            view_offline_method();
        }
    };


    @Override
    protected void onDestroy() {
        // adView is null if onCreate never reached the banner's creation. The banner is released
        // before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
