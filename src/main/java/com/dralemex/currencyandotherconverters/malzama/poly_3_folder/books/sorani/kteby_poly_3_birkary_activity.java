/*
 * Offers one PDF book three ways: load a hosted viewer page in the embedded WebView, download the
 * file through the system DownloadManager into the public Documents folder, or open the saved copy
 * in an outside PDF app. A fourth button leads to a separate storage screen. The click handlers
 * wired in onCreate hide the buttons while work runs, and onComplete or onRestart shows them
 * again. startDownload and onComplete share downloadId, so each completion broadcast is matched to
 * the request made here. The fields file and file_offline fix the single name used both for saving
 * and for every exists check.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.books.sorani;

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

/**
 * onCreate must run before any other method here, since the buttons, progress bar and ad view that
 * every handler touches are looked up there.
 */
public class kteby_poly_3_birkary_activity extends AppCompatActivity {
private AdView adView;
    /**
     * Set only when the storage screen is launched, so onRestart puts the hidden buttons back
     * after returning from that screen and not on every restart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
               webView = (WebView) findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // facebook ads
        AudienceNetworkAds.initialize(this);
        // The banner's placement id comes from a string resource; the view is added to the
        // layout's container before loadAd, and onDestroy releases it.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // The bar stays hidden until startDownload enqueues a download.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // This button opens the saved PDF through view_offline_method, which shows a toast instead
        // when nothing has been saved yet.
        view_current_downloaded_mp3_btn.setOnClickListener((View view) -> {
            view_offline_method();
        });

        download_btn.setOnClickListener((View view) -> {
            // On versions before KITKAT the tap does nothing; DIRECTORY_DOCUMENTS, which
            // startDownload writes into, exists from KITKAT on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                startDownload(downloadURL);
            }
        });

        // Hides all four buttons so they do not sit over the page, then turns JavaScript on before
        // loadUrl so the setting applies to that page.
        view_btn_online.setOnClickListener(view -> {
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            Toast.makeText(kteby_poly_3_birkary_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
            webView.getSettings().setJavaScriptEnabled(true);//Enable javascript
            pDialog = new ProgressDialog(kteby_poly_3_birkary_activity.this);


            webView.loadUrl(ViewURL);

        });

        // Hides three buttons and sets storage_opened before leaving, so onRestart can restore
        // them when the user comes back from the storage screen.
        open_storage.setOnClickListener((View view) -> {
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            storage_opened = true;
            Intent i = new Intent(this, Sd__card_mp3__Activity.class);
            startActivity(i);
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first, so a later restart without another trip to storage leaves the
        // buttons alone; view_current_downloaded_mp3_btn was never hidden on this path, so it is
        // not touched.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Declared after onCreate but assigned inside it, so they are null until onCreate has run.
     */
    Button download_btn, open_storage, view_btn_online, view_current_downloaded_mp3_btn;
    WebView webView;
    /**
     * Both strings point at the same hosted file id, one as a viewer page for the WebView and one
     * as a direct download for DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1KQi9_0tIw_Qe-zb6aj56TswyPqmsgsH7/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1KQi9_0tIw_Qe-zb6aj56TswyPqmsgsH7";

    ProgressDialog pDialog;
    /**
     * A bare file name with no directory: startDownload passes it as the subpath inside public
     * Documents, and file_offline prefixes it to build the full path.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0628\u064a\u0631\u0643\u0627\u0631\u0649 \u067e\u06c6\u0644\u06cc 3.pdf");
    /**
     * Built during field initialization, so the path is fixed once per activity instance. For a
     * name X.pdf it gives the external storage root plus /Documents/X.pdf, the same place
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, "X.pdf") writes to, which is why the
     * exists checks find the download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);


    /**
     * Opens the saved PDF in whichever installed app handles application/pdf; with no file it
     * shows a toast, and with no viewer app the ActivityNotFoundException is logged and nothing is
     * shown.
     */
    public void view_offline_method() {
        File pdfURL = new File(String.valueOf(file_offline));
        // A content URI from FileProvider is handed out instead of a file path, because newer
        // Android versions reject raw file URIs passed to other apps; getUriForFile throws if the
        // path is outside what that provider authority is configured to serve.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfURL);

        if (pdfURL.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // Without this grant the receiving app could not read the content URI.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the progress bar in case it is still showing when this is reached from the
            // download path.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_3_birkary_activity.this, R.string.pdf_not_exist,
                    Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * If the file is already saved it skips the network and opens the local copy; otherwise it
     * hides the buttons, shows the progress bar and enqueues a request whose completion is handled
     * by onComplete.
     */
    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible during the transfer and after it completes.
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The check comes before enqueue, so a second tap after a finished download opens the file
        // instead of fetching it again.
        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_3_birkary_activity.this, R.string._pdf_exist,
                    Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_3_birkary_activity.this, R.string.please_waite,
                    Toast.LENGTH_LONG).show();

//        Download file with name and extension
            request.setDescription(getString(R.string.description));
            // Allowing both Wi-Fi and mobile data means the request is not held back waiting for
            // Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, file.toString());
            // enqueue returns at once with the id; the transfer itself runs in the system service,
            // not in this activity.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The id from enqueue is kept, so onReceive reacts only to this download's
                // completion broadcast.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    private final Handler handler = new Handler();
    private ProgressBar progressBar;

    /**
     * Holds -1 until enqueue stores a real id, and the receiver is registered only after that, so
     * onReceive always compares against a real id.
     */
    private long downloadId = -1;

    /**
     * Gets every download-complete broadcast in the system, skips any whose id differs from
     * downloadId, then shows all four buttons again and opens the file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The broadcast is sent whether the transfer succeeded or failed, so the exists check
            // inside view_offline_method decides between opening the file and the not-exist toast.
            view_offline_method();


        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(kteby_poly_3_birkary_activity.this,
                poly_3_sorani_ktebakan_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * The banner is released before the superclass tears the activity down; adView is null only if
     * onCreate never reached its creation.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
