/*
 * Lets the user read one PDF book online in a WebView, save it with the system DownloadManager, or
 * open the saved copy in another app. It has the same structure as
 * kteby_poly_7_birkary_badini_activity, differing only in its links and file name. The name in
 * file serves as both the download target under Documents and the end of file_offline, and
 * view_offline_method checks that path. startDownload records the enqueued id in downloadId and
 * registers onComplete. onComplete acts only on that id, puts the buttons back and opens the saved
 * copy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.books.badini;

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

public class kteby_poly_7_islamic_badini_activity extends AppCompatActivity {
    private AdView adView;
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    /**
     * Both links carry the same file id, the first for the viewer page and the second for a direct
     * download. Update both when the book changes.
     */
    String ViewURL = "https://drive.google.com/file/d/14T5qFxg_2jKe1j9SJdn8ESUFSxGkdodO/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=14T5qFxg_2jKe1j9SJdn8ESUFSxGkdodO";
    /**
     * A bare relative name that is never checked on disk itself. Only its string form is used,
     * here and as the download's file name.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u067e\u0647\u200c\u0631\u0648\u0647\u200c\u0631\u062f\u0647\u200c\u064a\u0627 \u0626\u064a\u0633\u0644\u0627\u0645\u0649"+".pdf");
    /**
     * Built when the activity is constructed, before onCreate. The external storage root plus
     * Documents plus the name is where setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS
     * puts the download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + this.file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    WebView webView;
    ProgressDialog pDialog;

    /**
     * Lets onRestart tell a return from the storage screen apart from any other restart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The SDK must be initialized before the banner is created. The banner loads as soon as it
        // is added to ad_view_container, and onDestroy frees it.
        AudienceNetworkAds.initialize(this);
        this.adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) findViewById(R.id.ad_view_container)).addView(this.adView);
        this.adView.loadAd();
        this.progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Hidden at first and shown only during a download started by startDownload.
        this.progressBar.setVisibility(View.INVISIBLE);
        this.download_btn = (Button) findViewById(R.id.download_book_btn);
        this.view_btn_online = (Button) findViewById(R.id.view_btn);
        this.webView = (WebView) findViewById(R.id.webView);
        this.open_storage = (Button) findViewById(R.id.open_book_storage);
        this.view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the saved PDF if one is present at file_offline, and never downloads.
        this.view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                view_offline_method();
            }

        });
        this.download_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // startDownload checks file_offline first, so a saved copy is opened rather than
                // fetched again.
                startDownload(downloadURL);
            }
        });
        this.view_btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // After these four buttons are hidden, only the WebView remains on screen.
                // JavaScript is enabled before the page loads so its scripts can run.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_7_islamic_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_7_islamic_badini_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        this.open_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // view_current_downloaded_mp3_btn is left visible, so onRestart brings back only
                // the three buttons hidden here.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_7_islamic_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });;
    }///end of on create method

    @Override
    protected void onRestart() {
        super.onRestart();
        // Called when this screen comes back after being stopped, for example on return from
        // Sd__card_mp3__Activity. Clearing the flag first means the buttons are restored only once
        // per storage visit.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        // Builds a new File from the string form of file_offline, so it names the same location.
        File offline_file = new File(String.valueOf(this.file_offline));
        // "goran.app.provider" must equal the manifest provider authority. The path must be
        // covered by that provider's paths, or this call throws before the exists() check.
        Uri path_uri = FileProvider.getUriForFile(this, "goran.app.provider", offline_file);
        if (offline_file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without this grant, the external PDF app would not be allowed to read the content
            // URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path_uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            this.progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }///end of view file which_on_storage

    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) ((DownloadManager) getSystemService(DOWNLOAD_SERVICE));
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If the copy is already saved, the _pdf_exist message is shown and the copy is opened,
        // and nothing is enqueued.
        if (kteby_poly_7_islamic_badini_activity.this.file_offline.exists()) {
            Toast.makeText(kteby_poly_7_islamic_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            this.view_btn_online.setVisibility(View.INVISIBLE);
            this.open_storage.setVisibility(View.INVISIBLE);
            this.download_btn.setVisibility(View.INVISIBLE);
            this.view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            // The UI switches to download mode: all four buttons are hidden and the progress bar
            // is shown until onComplete restores them.
            this.progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Bit mask: mobile or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The file name here comes from file, so the saved copy lands at the path file_offline
            // already names.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(this.file));
            // The returned id is what onComplete matches against. The receiver is registered only
            // after this call, on KITKAT and newer.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(this.onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }/// end of start Download method

    /**
     * -1 until enqueue sets the real id for this screen's download.
     */
    private long downloadId = -1;

    /**
     * Tied to this download's id. Its completion hides the progress bar and tries to open the
     * local file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Other downloads also send this broadcast. For example, a broadcast carrying id 42
            // while downloadId is 57 makes the method return at once.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            kteby_poly_7_islamic_badini_activity.this.progressBar.setVisibility(View.INVISIBLE);
            // All four buttons come back, reversing what startDownload hid.
            kteby_poly_7_islamic_badini_activity.this.view_btn_online.setVisibility(View.VISIBLE);
            kteby_poly_7_islamic_badini_activity.this.open_storage.setVisibility(View.VISIBLE);
            kteby_poly_7_islamic_badini_activity.this.download_btn.setVisibility(View.VISIBLE);
            kteby_poly_7_islamic_badini_activity.this.view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };
    /** Called when the back button is pressed */
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent return_back_to_main_activity = new Intent(this, kteby_poly_7_badini_main_activity.class);
        // When the book menu is already in the task, every screen above it is removed. finish()
        // ends this screen either way.
        return_back_to_main_activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(return_back_to_main_activity);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner made in onCreate. The null check covers onCreate stopping before
        // adView was set.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
