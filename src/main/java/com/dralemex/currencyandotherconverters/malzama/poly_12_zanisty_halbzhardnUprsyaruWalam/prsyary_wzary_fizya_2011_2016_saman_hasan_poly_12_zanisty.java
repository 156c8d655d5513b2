/*
 * Shows one PDF four ways: online in a WebView, as a system DownloadManager download into the
 * public Documents folder, as the local copy opened in an external PDF viewer, or through a
 * storage-browser activity. Buttons are hidden while one of these runs. They come back in
 * onRestart after the storage browser returns, or in the completion receiver after a download.
 * startDownload stores the id from enqueue in downloadId, and the receiver checks each completion
 * broadcast against it before calling view_offline_method. The existence check on file_offline and
 * the download destination both resolve to Documents plus the same file name, so the check sees
 * exactly what the download wrote.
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

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class prsyary_wzary_fizya_2011_2016_saman_hasan_poly_12_zanisty extends AppCompatActivity {
    /**
     * Two links to the same document: ViewURL is the page loaded into the WebView, and downloadURL
     * is the direct link handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/EXAMPLE_FILE_ID/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=EXAMPLE_FILE_ID";
    WebView webView;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;

    /**
     * Holds only a bare file name, not a full path. Its string form is used both as the download
     * subpath and as the last part of file_offline.
     */
    File file = new File("پرسیاری وزاری فیزیا 2011 تا 2016 م.ئاراس کەریم.pdf");
    String description = "";
    /**
     * Resolves to the external storage root, then Documents, then the file name. This is the same
     * place DIRECTORY_DOCUMENTS plus the file name points to in startDownload, so the two must be
     * changed together.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private ProgressBar progressBar;
    private AdView adView;

    /**
     * Set when the storage browser is launched so onRestart restores the buttons only after that
     * path, not after every restart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // Hides the status bar so the WebView and buttons get the full screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        //Remove title bar
        if (actionBar != null) {
            // getActionBar can return null, so the bar is hidden only when one exists.
            actionBar.hide();
        }
        // The Audience Network SDK is initialized before the banner below is created and loaded.
        AudienceNetworkAds.initialize(this);

        // A 50dp-high banner whose placement id comes from a string resource. It is added to the
        // container before loadAd so it has a place to render.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container.
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // Starts hidden. It is shown only while a download is running and hidden again by the
        // receiver or by view_offline_method.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                // startDownload and the receiver are marked for KitKat and later, so on older
                // devices this click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden so the loaded page fills the screen.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(prsyary_wzary_fizya_2011_2016_saman_hasan_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is turned on before loadUrl so the page's scripts can run on that
                // first load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(prsyary_wzary_fizya_2011_2016_saman_hasan_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only three buttons are hidden here, and onRestart restores exactly these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent open_storage_intent = new Intent(prsyary_wzary_fizya_2011_2016_saman_hasan_poly_12_zanisty.this,
                        Sd__card_mp3__Activity.class);
                startActivity(open_storage_intent);
            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        // Rebuilds the File from file_offline's path string, so it points to the same Documents
        // location that startDownload writes to.
        File baseFolder = new File(String.valueOf(file_offline));
        final Uri uriPath;
        String authority = "goran.app.provider";
        // Builds a content URI through FileProvider. The authority string has to match the
        // provider the app declares, or no URI can be produced for the file.
        uriPath = FileProvider.getUriForFile(this, authority, baseFolder);
        if (baseFolder.exists()) {
            String type = "application/pdf";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the viewer app that receives the intent read the content URI, which it could
            // not open otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uriPath, type);
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // If no installed app handles application/pdf, the exception is only logged and
                // the user gets no message.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No pdf reader can be found on device...
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the spinner in case this was reached from the download-complete receiver.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    public void startDownload(String uriPath) {
        // The Request is built before the existence check but is only enqueued when the file is
        // missing.
        DownloadManager mManger = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(uriPath);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing local copy is opened directly instead of being downloaded again.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // All buttons are hidden and the spinner shown until the receiver restores them.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Allows both Wi-Fi and mobile data, so the download is not held back waiting for
            // Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns the id of this download. The receiver compares it with incoming
            // broadcasts, so only this download's completion is handled.
            downloadId = mManger.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after enqueue, once per started download. The receiver ignores
                // broadcasts for other download ids.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    private final Handler handler = new Handler();

    /**
     * Stays -1 until startDownload enqueues a request, and the receiver is registered only after
     * that.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A missing extra reads as -1. Any id other than the stored one (for example a
            // different app download finishing) returns early without touching the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Right after completion, the file just written to Documents is opened in a PDF
            // viewer.
            view_offline_method();

        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(prsyary_wzary_fizya_2011_2016_saman_hasan_poly_12_zanisty.this, poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the activity is torn down by super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
