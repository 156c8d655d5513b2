/*
 * A book screen that gives three ways to reach one PDF. It can show the view link in the WebView,
 * download the file through the system DownloadManager into public Documents, or open a copy
 * already on disk in an external PDF viewer through a FileProvider URI. startDownload records the
 * enqueued id and registers onComplete, which ignores other ids, shows the buttons again and opens
 * the file. A fourth button opens a storage screen; the storage_opened flag lets onRestart show
 * the hidden buttons again on return. The download destination and file_offline have to name the
 * same path, because the existence checks read file_offline.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.books.badini;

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

public class kteby_poly_1_islamic_badini_activity extends AppCompatActivity {
    WebView webView;
    ProgressDialog pDialog;
    Button view_btn_online, download_btn;
    Button view_current_downloaded_mp3_btn;
    /**
     * ViewURL is only loaded into the WebView; downloadURL is only passed to startDownload.
     */
    String ViewURL = "https://drive.google.com/file/d/1-ONDQpIJXjszqymuEFw6qeHgQ0DPxXTg/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1-ONDQpIJXjszqymuEFw6qeHgQ0DPxXTg";


    /**
     * A relative File used only for its name. Its toString is appended to the offline path and
     * passed as the download destination, so renaming it moves where the book is both saved and
     * looked for.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u067e\u0647\u200c\u0631\u0648\u0647\u200c\u0631\u062f\u0647\u200c\u064a\u0627 \u0626\u064a\u0633\u0644\u0627\u0645\u0649.pdf");
    /**
     * Built when the instance is constructed, before onCreate. For a name N.pdf it is the external
     * storage root + "/Documents/N.pdf", the same place that DIRECTORY_DOCUMENTS + N.pdf resolves
     * to in startDownload.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    Button open_storage;

    private AdView adView;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * Stays -1 until a download is enqueued. Each new enqueue overwrites it, so only the latest
     * download's completion is acted on.
     */
    private long downloadId = -1;

    // opens the downloaded book once the download manager reports completion
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Every completed download delivered under this action reaches the receiver. Only the
            // one whose id matches the id this screen enqueued gets past this check.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Shows the progress bar and the buttons again, undoing what startDownload hid.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // If the file is not on disk, view_offline_method shows the not-exist toast instead of
            // opening a viewer.
            view_offline_method();
        }
    };

    /**
     * Set only when the storage screen is launched, and cleared in onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);


        webView = findViewById(R.id.webView);

        //full screen mood
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //full screen mood

        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Hidden at start; it is shown only while a download is in progress.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the local copy directly, without any download attempt.
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startDownload checks for an existing copy first, so pressing this again after a
                // download opens the file instead of fetching it a second time.
                startDownload(downloadURL);
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the WebView content is not covered.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_1_islamic_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is turned on before loadUrl so that scripts on the loaded page run.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_1_islamic_badini_activity.this);
                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before starting the storage screen so onRestart knows to show these three
                // buttons again when the user comes back.
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_1_islamic_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The check and reset mean the buttons reappear only after returning from the storage
        // screen. A restart after the online view, for example, leaves them hidden.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {

        File pdfFile = new File(String.valueOf(file_offline));
        // The authority must match a FileProvider declared by the app, or getUriForFile throws.
        // This line runs before the existence check, so it also runs when the file is absent.
        Uri path = FileProvider.getUriForFile(kteby_poly_1_islamic_badini_activity.this, "goran.app.provider", pdfFile);
        if (pdfFile.exists()) {
            final Intent pdfIntent = new Intent(Intent.ACTION_VIEW);

            // Without the read grant, the viewer app cannot open the content URI.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                // If no app handles PDFs, the failure is only logged and the user sees nothing.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }


    }

    public void startDownload(String url) {
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy short-circuits: the request built above is discarded and the file is
        // opened.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves to public Documents under file's name; this is the path file_offline checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns an id right away, and the transfer runs in the system service.
            // Registering the receiver after this point means downloadId is already set before any
            // broadcast is handled.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the badini book menu, clearing screens above it, and finishes this screen.
        Intent i = new Intent(this, kteby_poly_1_badini_main_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

        @Override
        protected void onDestroy() {
            // Releases the banner's resources before the activity is torn down.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
