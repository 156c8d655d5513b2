/*
 * Gives three ways to reach one PDF: ViewURL loaded into the embedded WebView, a DownloadManager
 * download of downloadURL into the public Documents folder, or opening the saved copy in an
 * outside PDF app; one more button starts Sd__card_mp3__Activity. startDownload writes to the path
 * built from file, and view_offline_method reads that same path. startDownload keeps the enqueued
 * id in downloadId and registers onComplete, which acts only on that id and then calls
 * view_offline_method. Buttons are hidden during work and shown again when the download completes
 * or, after the storage screen, in onRestart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.mamosta;

import android.annotation.SuppressLint;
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

public class kteby_mamosta_poly_4_english extends AppCompatActivity {

    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    /**
     * The WebView button only loads ViewURL, and the download button only passes downloadURL to
     * startDownload.
     */
    String ViewURL = "https://drive.google.com/file/d/1t9Wh7jLWuXsKxXokuQoGzwdGKracccMR/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1t9Wh7jLWuXsKxXokuQoGzwdGKracccMR";
    ProgressDialog pDialog;
    /**
     * A relative name with no folder, so String.valueOf(file) yields just the name; both the
     * download destination and file_offline take it from here.
     */
    File file = new File("وانەی ئینگلیزی.pdf");
    String description = "";
    /**
     * Computed once when the activity is constructed, as external-storage root + "/" + Documents +
     * "/" + name, e.g. <root>/Documents/<name>. startDownload saves to this same path, so exists()
     * shows whether an earlier download is still there.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);
    WebView webView;

    private ProgressBar progressBar;

    private final Handler handler = new Handler();

    /**
     * Stays -1 until startDownload enqueues a request, and onComplete checks each broadcast's id
     * against it.
     */
    private long downloadId = -1;

    /**
     * Runs only for the DownloadManager download whose id this screen kept. It hides the progress
     * bar and tries to open the local file, which only shows a toast if the file is absent.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @SuppressLint("SetTextI18n")

        public void onReceive(Context ctxt, Intent intent) {
            // Every DownloadManager download sends ACTION_DOWNLOAD_COMPLETE, so this comparison is
            // what limits the handler to the request enqueued here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // Undoes what startDownload changed by showing the four buttons and hiding the
            // progress bar, then opens the file as the saved-file button would.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }
    };
    private AdView adView;

    /**
     * Set when the storage screen is started, so onRestart restores the three buttons hidden for
     * it.
     */
    private boolean storage_opened;

    @SuppressLint({"SetJavaScriptEnabled", "ResourceType"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        // The null check covers themes that have no platform action bar.
        if (actionBar != null) actionBar.hide();


        /******* facebook banner ****/
        AudienceNetworkAds.initialize(this);
        // The SDK is initialized before the banner is built, and the banner is attached to
        // ad_view_container before loadAd; onDestroy releases it.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload shows it; onComplete and view_offline_method hide it
        // again.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        (view_current_downloaded_mp3_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Below KitKat a tap does nothing, because this is the only call to startDownload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_mamosta_poly_4_english.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl so that the setting applies to the page
                // being loaded.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_mamosta_poly_4_english.this);
                webView.loadUrl(ViewURL);

            }
        });


        (open_storage).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Only these three buttons are hidden, and onRestart shows the same three again.
                // The flag is set before the new activity starts.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent open_storage = new Intent(kteby_mamosta_poly_4_english.this, Sd__card_mp3__Activity.class);
                startActivity(open_storage);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also runs after returning from the PDF app, so the flag confines the restore
        // to a return from the storage screen. Clearing it keeps later restarts from touching the
        // layout.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {

        File pdfFile = new File(String.valueOf(file_offline));
        // getUriForFile throws unless the authority matches a FileProvider declared for the app
        // whose paths include this folder.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {

            final Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving PDF app open the content URI without its own
            // storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                // If no installed app accepts application/pdf, the error is only logged; the
                // progress bar is hidden either way.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // A missing file only shows this toast and changes no buttons or progress bar.
            Toast.makeText(kteby_mamosta_poly_4_english.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The request is built before the file check, but it is enqueued only on the branch where
        // the file is absent.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy at file_offline is opened, and no second download is enqueued.
        if (file_offline.exists()) {
            Toast.makeText(kteby_mamosta_poly_4_english.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_mamosta_poly_4_english.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves as <name> in the public Documents directory, the path file_offline was built
            // from, so view_offline_method finds it after completion.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id that enqueue returns is what onComplete compares against. It is stored before
            // the receiver is registered.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver gets every completion broadcast and filters them through
                // downloadId.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // The banner is released before the activity's own teardown.
            adView.destroy();
        }
        super.onDestroy();
    }
}
