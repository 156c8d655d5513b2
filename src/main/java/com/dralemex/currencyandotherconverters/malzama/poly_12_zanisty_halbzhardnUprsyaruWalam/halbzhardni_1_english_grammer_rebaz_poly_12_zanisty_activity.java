/*
 * Offers one PDF three ways on a shared download screen: viewed online in a WebView, downloaded
 * once into the public Documents folder, or opened from there in an installed PDF viewer. The
 * download button calls startDownload. If the file is already on disk, startDownload opens it at
 * once; otherwise it enqueues a DownloadManager request and registers onComplete, which matches
 * downloadId and hands off to view_offline_method. Button visibility is the state the handlers
 * share: online viewing, a new download or a trip to storage hide buttons, and a finished download
 * or a return flagged by storage_opened shows them again. A banner ad is loaded in onCreate and
 * released in onDestroy.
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

public class halbzhardni_1_english_grammer_rebaz_poly_12_zanisty_activity extends AppCompatActivity {
    //  insert your website URL and file name
    String ViewURL =  "https://drive.google.com/file/d/1WHaevdL0m2FGoD38a_7nWC4OMGorO9Tr/view?usp=sharing";
    /**
     * Only startDownload uses this link; ViewURL is the one loaded into the WebView.
     */
    String downloadURL =  "https://drive.google.com/uc?export=download&id=1WHaevdL0m2FGoD38a_7nWC4OMGorO9Tr";
    /**
     * A bare file name with no directory. It names the download destination and also ends
     * file_offline, so one change here moves both.
     */
    File file = new File("\u0647\u06d5\u06b5\u0628\u0698\u0627\u0631\u062f\u0646\u06cc \u0626\u06cc\u0646\u06af\u0644\u06cc\u0632\u06cc \u0645.\u0626\u0627\u0633\u06c6  \u06af\u0631\u0627\u0645\u06d5\u0631 \u067e\u06c6\u0644\u06cc 12 .pdf");

    //  variable declaration

    ProgressDialog pDialog;
    String description = "";
    /**
     * External storage root plus "/Documents/" plus the name, such as
     * /storage/emulated/0/Documents/ followed by the file name. startDownload writes into the
     * public Documents directory, so the exists() checks find the download while that directory is
     * the Documents folder under the root.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    Button download_btn, view_btn_online, open_storage;
    Button view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;
    WebView webView;
    private AdView adView;
    private final Handler handler = new Handler();

    /**
     * Set only when the storage screen is opened, so onRestart restores the buttons after that
     * trip and not after other returns to this screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        //  initializing android components for this page
        webView = findViewById(R.id.webView);
        //  hide top bar in this page
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the platform action bar; it is hidden only when one exists, so null
        // is simply skipped.
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK is initialised before the banner is built, and the banner is added to its
        // container before loadAd is called.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Starts hidden and is shown only while a queued download is running.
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
                // Below KITKAT the click does nothing; the same check guards the receiver
                // registration in startDownload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden so they don't cover the page loaded into the
                // WebView; nothing on this path shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_1_english_grammer_rebaz_poly_12_zanisty_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_1_english_grammer_rebaz_poly_12_zanisty_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mp3 button is left as it is; only these three are hidden, and the same three
                // are restored in onRestart.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before leaving so that onRestart can tell the return came from the storage
                // screen.
                storage_opened = true;
                Intent intent = new Intent(halbzhardni_1_english_grammer_rebaz_poly_12_zanisty_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when this stopped activity comes back to the front, for example on Back
        // from the storage screen. The flag is cleared first, so later restarts leave the buttons
        // alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }



    public void view_offline_method() {
        // A fresh File built from the same path string, so it points at file_offline's location.
        File file = new File(String.valueOf(this.file_offline));
        // The authority must match a FileProvider declared in the app manifest whose paths cover
        // this file; otherwise getUriForFile throws IllegalArgumentException.
        final Uri uri = FileProvider.getUriForFile(halbzhardni_1_english_grammer_rebaz_poly_12_zanisty_activity.this, "goran.app.provider", file);
        if (file.exists()) {

             final Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the chosen viewer read the content URI, which it could not open without this
            // grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // When no installed app handles application/pdf, the exception is only logged, so the
            // user sees no message.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the bar that startDownload showed when this runs after a download.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            // Reached when the PDF was never downloaded or has since been removed.
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds the id from the latest enqueue and is -1 before any download. A later enqueue replaces
     * it, so only the newest request's completion is acted on.
     */
    private long downloadId = -1;

    /**
     * Any ACTION_DOWNLOAD_COMPLETE this filter receives runs this, which returns unless it
     * carries the enqueued id. It then opens the file only if it exists by then.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Undoes what the download branch of startDownload set up: the bar is hidden and all
            // four buttons return before the file is opened.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    public void startDownload(String url) {
        // The request is built, with its notification kept visible after completion, before the
        // branch; only the download path enqueues it.
        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing file short-circuits: no new download is queued and the PDF opens at once.
        if (file_offline.exists()) {
            Toast.makeText(halbzhardni_1_english_grammer_rebaz_poly_12_zanisty_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(halbzhardni_1_english_grammer_rebaz_poly_12_zanisty_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The two flags are ORed together, so the download may run over either Wi-Fi or mobile
            // data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the public Documents directory with the bare name from file, the place
            // file_offline is meant to point to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns straight away with the id; the system service performs the download
            // and announces the end with an ACTION_DOWNLOAD_COMPLETE broadcast.
            downloadId = mgr.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered after enqueue, so downloadId already holds the new id when a
                // broadcast is compared.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }   // end if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        }   // end if (file_offline.exists())
    }   // end  public void startDownload(String url)

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before onCreate built the banner; the
        // banner is released before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
