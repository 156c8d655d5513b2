/*
 * Lets the user read one PDF online in an embedded WebView, download it into the public Documents
 * folder through DownloadManager, or open the downloaded copy in an external PDF app, and shows a
 * banner ad. The paths meet at file_offline: startDownload checks it to skip a second download,
 * the completion receiver opens it, and view_offline_method turns it into a content URI.
 * downloadId ties the enqueued request to its completion broadcast. storage_opened ties the
 * storage button to onRestart. Starting a download or opening storage hides buttons, and the
 * receiver or onRestart shows them again.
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

public class malzamay_english_unit_task_shwan_poly_12 extends AppCompatActivity

{
    /**
     * Looked up in onCreate; their visibility is switched by the listeners, startDownload,
     * onRestart and the completion receiver.
     */
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    private AdView adView;
    /**
     * Page the online button loads into webView.
     */
    String ViewURL = "https://drive.google.com/file/d/1RtAVhg2jThqqLEl53ZHRp1j_GuCK-WaQ/view?usp=drivesdk";
    /**
     * Download address the download button hands to startDownload.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1RtAVhg2jThqqLEl53ZHRp1j_GuCK-WaQ";
    ProgressDialog pDialog;
    WebView webView;
    /**
     * Holds only a file name with no directory, so String.valueOf(file) gives back just that name;
     * it is both the download destination name and the last part of file_offline.
     */
    File file = new File("مەلزەمەی ئینگلیزی - یونت تاسک م.ئاسۆ کەمال" + ".pdf");
    String description = "";
    /**
     * Absolute path that is checked and opened: external storage root, then "/Documents/", then
     * the name from file, matching where startDownload places the download.
     */
    File file_offline = new File((Environment.getExternalStorageDirectory() + "/Documents/" + file));
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * Set when the storage screen is launched, so onRestart knows the buttons were hidden for that
     * reason.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // Hides the status bar for this window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
//        show ads
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // The placement id comes from a string resource; the banner is 50dp tall.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload enqueues a download.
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
                // Below KitKat (API 19) a tap does nothing, because startDownload is reached only
                // on API 19 and up.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden so they do not cover the WebView; this listener
                // never shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_english_unit_task_shwan_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Scripts are enabled before loadUrl, so the first load of the page already runs
                // them.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_english_unit_task_shwan_poly_12.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only three buttons are hidden here. onRestart shows them again when the user
                // comes back from the started activity.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(malzamay_english_unit_task_shwan_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag means only the restart right after the storage screen restores the
        // buttons; later restarts, such as returning from a PDF viewer, leave visibility alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the local copy at file_offline in an app that handles PDFs, or shows a toast when it
     * is missing; called by the view-downloaded button, by startDownload when the file exists, and
     * by the completion receiver.
     */
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        // Other apps get a content URI rather than a file path; the authority must match the app's
        // FileProvider authority and the path must lie under that provider's configured roots.
        Uri path = FileProvider.getUriForFile(malzamay_english_unit_task_shwan_poly_12.this, "goran.app.provider", file);
        if (file.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // Without this grant the viewer app could not read the content URI.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Clears the spinner in case this call follows a finished download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {

            Toast.makeText(malzamay_english_unit_task_shwan_poly_12.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the existing copy if there is one; otherwise hides the buttons, shows the progress
     * bar, enqueues url for download into Documents and registers onComplete for its end.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing file short-circuits the download, so a repeat tap never fetches it again
        // while the file is present.
        if (file_offline.exists()) {
            Toast.makeText(malzamay_english_unit_task_shwan_poly_12.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_english_unit_task_shwan_poly_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Worked path: DIRECTORY_DOCUMENTS is "Documents", so the download lands at <external
            // storage>/Documents/<name>.pdf, the same path file_offline names; that match is what
            // lets the exists checks find it.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after enqueue has set downloadId, so the receiver's id check
                // already compares against the real value.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 means nothing has been enqueued yet; it is also the default the receiver reads when a
     * broadcast lacks the id extra.
     */
    private long downloadId = -1;

    /**
     * Runs on the main thread, so it can touch views directly. It opens the file once this screen's
     * download completes.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts come for every DownloadManager download; any id other than the
            // latest enqueued one returns here without touching the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // If nothing is at file_offline when the broadcast arrives, for example after a failed
            // download, this shows the not-exist toast instead of opening a viewer.
            view_offline_method();
        }
    };

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
