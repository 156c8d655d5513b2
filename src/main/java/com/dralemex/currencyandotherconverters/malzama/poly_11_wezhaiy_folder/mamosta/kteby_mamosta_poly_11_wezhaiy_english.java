/*
 * Shows one PDF document with four buttons: read it online in the WebView, download it into the
 * public Documents folder through DownloadManager, open a copy already on the device in an
 * external PDF viewer, or open a storage-browser activity. The fields file and file_offline tie
 * download and viewing together: startDownload saves under the bare name in file, and
 * view_offline_method later opens file_offline, built from that same name. downloadId is shared
 * with the onComplete receiver, which ignores every completion broadcast but this screen's own,
 * then restores the buttons and opens the PDF. storage_opened links the storage button to
 * onRestart so its hidden buttons come back on return.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.mamosta;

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

/**
 * Each button handler hides some buttons while its action runs; only download completion and
 * onRestart make them visible again.
 */
public class kteby_mamosta_poly_11_wezhaiy_english extends AppCompatActivity {
    WebView webView;
    ProgressDialog pDialog;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;

    /**
     * Loaded into the WebView by the online-view button after JavaScript is switched on.
     */
    String ViewURL = "https://drive.google.com/file/d/1ORKWTm1mZCFPFpIR20njRYIRZ-qXmHUj/view?usp=drivesdk";

    /**
     * Carries the same id as ViewURL in a direct-download form; the download button passes it to
     * startDownload.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1ORKWTm1mZCFPFpIR20njRYIRZ-qXmHUj";

    /**
     * Only a relative name, never opened itself: String.valueOf(file) gives that name both as the
     * DownloadManager destination and as the tail of file_offline.
     */
    File file = new File("وانەی ئینگلیزی.pdf");
    String description = "";
    /**
     * Built once when the activity is created: external storage root, then "/Documents/", then the
     * name. This is where setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS writes, so
     * the existence checks see the downloaded copy.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private final Handler handler = new Handler();
    private ProgressBar progressBar;

    private AdView adView;

    /**
     * Set when the storage browser is opened, so onRestart restores buttons only after that trip
     * and not after other returns.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // The status bar is hidden through the full-screen flag. The framework action bar can be
        // null here, so it is hidden only when present.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is initialized before the banner is built; the banner is attached to its
        // container, then loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The progress bar stays hidden until startDownload enqueues a download.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below KitKat the tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden so the page has the screen; nothing in this class
                // shows them again for this path.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_mamosta_poly_11_wezhaiy_english.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_mamosta_poly_11_wezhaiy_english.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before leaving so onRestart can tell this return apart from others.
                storage_opened = true;

                Intent intent = new Intent(kteby_mamosta_poly_11_wezhaiy_english.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only three buttons are restored because the storage button leaves the fourth visible.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stays -1 until enqueue replaces it; onComplete is registered only after that, so onReceive
     * compares against a real id.
     */
    private long downloadId = -1;

    // handles onDownloadComplete
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The completion broadcast is system-wide; any other app's finished download carries a
            // different id and is dropped here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Runs for the ACTION_DOWNLOAD_COMPLETE broadcast of this screen's download. The PDF
            // is then opened from file_offline, not looked up by download id.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    public void view_offline_method() {
        // The content URI is made before the existence check; the viewer receives it with a read
        // grant instead of a raw file path.
        File pdfFile = new File(String.valueOf(file_offline));
        // BUILD THE SAME PATH
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        if (pdfFile.exists()) {
            Intent intentUrl = new Intent(Intent.ACTION_VIEW);
            intentUrl.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentUrl.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intentUrl);
            } catch (ActivityNotFoundException ex) {
                Log.d("openPdfReaderApps", ex.getMessage());
            }
            // Clears the spinner for the case where this runs from onComplete.
            progressBar.setVisibility(View.INVISIBLE);
        } else
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
    }

    /**
     * If the file is already present, no download is enqueued: the user is told and the local copy
     * opens. Otherwise buttons hide, the spinner shows, the request is enqueued and onComplete is
     * registered to finish the flow.
     */
    public void startDownload(String downloadPath) {
        DownloadManager dm = (DownloadManager) getSystemService(
                Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadPath);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The request is built in both branches but used only when the file is missing.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        if (file_offline.exists()) {
            Toast.makeText(kteby_mamosta_poly_11_wezhaiy_english.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_mamosta_poly_11_wezhaiy_english.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allowed over Wi-Fi or mobile data; the flags are combined with a bitwise OR.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                    DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so onComplete can match its broadcast.
            downloadId = dm.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
