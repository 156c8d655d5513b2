/*
 * Gives one book PDF two routes: it can be viewed online in a WebView, or downloaded through
 * DownloadManager into shared Documents storage and opened in an external PDF app. The name in
 * file is both the download destination and, inside file_offline, the path checked by exists and
 * handed to FileProvider, so these two fields must agree. startDownload and the onComplete
 * receiver form a pair: the first records downloadId and hides the controls, and the second reacts
 * only to that id, restores the controls and calls view_offline_method. The storage_opened flag
 * tells onRestart whether the user came back from the storage browser.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.books.english;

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
import android.webkit.WebSettings;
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

public class kteby_12_zanisty_birkary_english_activity extends AppCompatActivity {

    String ViewURL = "https://drive.google.com/file/d/1cce9THCelCSWZSo8kVPKo-nZm-GVLo5A/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1cce9THCelCSWZSo8kVPKo-nZm-GVLo5A";
    Button download_btn;
    Button view_btn_online;
    WebView webView;
    Button open_storage;
    ProgressDialog pDialog;
    /**
     * Bare file name with no directory, later turned back into a string to name the saved
     * download.
     */
    File file = new File
            ("\u06a9\u062a\u06ce\u0628\u06cc \u0628\u064a\u0631\u0643\u0627\u0631\u0649 \u067e\u06c6\u0644\u06cc 12 \u0628\u06d5\u0632\u0645\u0627\u0646\u06cc \u0626\u06cc\u0646\u06af\u0644\u06cc\u0632\u06cc.pdf");
    /**
     * Full path of the saved copy, made of the external storage root, the Documents directory and
     * the name above, matching where the download request writes.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);
    Button view_current_downloaded_mp3_btn;
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    private AdView adView;

    /**
     * True only between launching the storage browser and the next onRestart, where it is reset.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        //---------------------------------------------------------------
        //Activity without ActionBar and fullscreen
        View decorView = getWindow().getDecorView();
        // The fullscreen flag hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // The framework action bar may be null under an AppCompat theme, so it is checked before
        // hiding.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //---------------------------------------------------------------
        //Facebook banner ads
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // The banner is added to its container first, so it has a place to appear when loadAd
        // completes.
        adContainer.addView(adView);
        adView.loadAd();
        //---------------------------------------------------------------
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The progress bar starts hidden and is shown only while a download is running.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the saved PDF if it exists, otherwise shows the not-exist toast.
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload(downloadURL);
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the WebView is left as the screen's visible
                // content.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_12_zanisty_birkary_english_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                // Scripts are enabled before the page is loaded so the online viewer can run them.
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_12_zanisty_birkary_english_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The downloaded-copy button is not hidden here, so onRestart brings back only
                // these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_12_zanisty_birkary_english_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also fires after other stops, such as leaving the app, and the flag ensures
        // only a return from the storage screen restores the buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stays -1 until enqueue returns a real id, which then filters completion broadcasts.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts arrive for every download on the device; for example, with
            // downloadId 7, a broadcast carrying id 8 exits here and leaves the screen unchanged.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Once the progress bar is hidden and the buttons are shown again, the freshly saved
            // PDF is opened.
            view_offline_method();
        }
    };

    public void view_offline_method() {
        File file_path = new File(String.valueOf(file_offline));
        // The authority string must match a FileProvider declared for the app, and the path must
        // fall under that provider's configured roots, or getUriForFile fails.
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", file_path);

        if (file_path.exists()) {
            Intent pdf_intnet = new Intent(Intent.ACTION_VIEW);
            // The grant lets the receiving PDF app read the content URI.
            pdf_intnet.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdf_intnet.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(pdf_intnet);
            } catch (ActivityNotFoundException e) {
                // With no PDF app installed, the failure is only logged and nothing is shown to
                // the user.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_12_zanisty_birkary_english_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String downloadURI) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURI);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // A copy already on disk is opened directly after a toast, so a second click does not
        // download again.
        if (file_offline.exists()) {
            Toast.makeText(kteby_12_zanisty_birkary_english_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // The controls stay hidden and the progress bar stays visible until onComplete
            // receives this download's id.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_12_zanisty_birkary_english_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Mobile data and Wi-Fi are both permitted, so either network can carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Writes the PDF under the book name in the public Documents directory, the path
            // file_offline checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept before the receiver is registered, so the matching broadcast can be
            // recognised.
            downloadId = manager.enqueue(request);
            // Below KitKat nothing is registered, so the completion steps never run and the
            // controls stay hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(kteby_12_zanisty_birkary_english_activity.this, kteby_12_zanisty_english_main_activity.class);
        // CLEAR_TOP returns to the existing list screen if it is in the back stack and removes
        // everything above it; finish then closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The ad view is released before the activity's own teardown in super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
