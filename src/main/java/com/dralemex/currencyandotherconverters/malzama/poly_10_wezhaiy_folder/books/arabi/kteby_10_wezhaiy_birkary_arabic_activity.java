/*
 * Offers one PDF book from this package in three ways: the link shown in the WebView, a system
 * DownloadManager download into the public Documents folder, or a saved copy opened in an outside
 * PDF viewer through a FileProvider URI. startDownload saves the queued id in downloadId and
 * registers onComplete, which ignores every other download and then restores the buttons and opens
 * the file. The open_storage click and onRestart share storage_opened to bring back the buttons
 * hidden before leaving. Back returns to the books menu.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.books.arabi;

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

public class kteby_10_wezhaiy_birkary_arabic_activity extends AppCompatActivity {

    /**
     * ViewURL feeds only the WebView, and downloadURL only startDownload.
     */
    String ViewURL = "https://drive.google.com/file/d/1Iy8oGJ4Ud5iMU4oOlcFIoei0RHv4zVQx/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1Iy8oGJ4Ud5iMU4oOlcFIoei0RHv4zVQx";
    /**
     * A bare file name that names the download and also ends file_offline. Both uses must stay the
     * same name, or a finished download would not be found.
     */
    File file = new File("کتێبی بیرکاری ـ 10ـی وێژەیی بەزمانی عەرەبی.pdf");
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;
    /**
     * Builds the same path that setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS
     * produces. The exists() checks rely on this.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private AdView adView;

    WebView webView;
    ProgressDialog pDialog;

    /**
     * True only between the storage click and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        {
            // Hides the status bar. The framework action bar can be null under an AppCompat theme,
            // so it is checked before hiding.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        //-----Begin---Facebook_Banner_Ad------------------------------
        {
            // Initialize the Audience Network SDK
            AudienceNetworkAds.initialize(this);
            // The ad unit id is read from resources. The view is kept in a field for onDestroy.
            adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
            // Find the Ad Container
            FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
            // Add the ad view to your activity layout
            adContainer.addView(adView);
            adView.loadAd();
        }
        //-----end---Facebook_Banner_Ad------------------------------

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The progress bar stays hidden until a download is queued.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the saved PDF if present, otherwise shows the not-exist toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                {
                    view_offline_method();
                }
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Called on every API level. The receiver registration inside startDownload is
                // still limited to KITKAT and later, so on older devices the buttons stay hidden
                // after the download.
                startDownload(downloadURL);
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Hides all four buttons and loads ViewURL with JavaScript enabled. This click
                // never shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_10_wezhaiy_birkary_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_10_wezhaiy_birkary_arabic_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Hides three buttons and sets storage_opened so onRestart can show them when the
                // user comes back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_10_wezhaiy_birkary_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores only the three buttons hidden by the storage click, and only once per trip.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        File pdf_file = new File(String.valueOf(file_offline));
        // Needs the authority to match a declared provider whose paths cover the Documents folder.
        // getUriForFile throws IllegalArgumentException otherwise, even when the file is missing,
        // since this call comes first.
        Uri fileUri = FileProvider.getUriForFile(kteby_10_wezhaiy_birkary_arabic_activity.this, "goran.app.provider", pdf_file);
        if (pdf_file.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // Lets the receiving viewer read the content URI.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(fileUri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            // With no PDF app installed, the failure is only logged and no toast appears.
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the progress bar shown during a download when onComplete opens the file.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_10_wezhaiy_birkary_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String url) {
        DownloadManager downloadmanager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        // The request is prepared up front but enqueued only on the missing-file path.
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An already saved file is opened instead of downloaded again.
        if (file_offline.exists()) {
            Toast.makeText(kteby_10_wezhaiy_birkary_arabic_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_10_wezhaiy_birkary_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The bitmask permits Wi-Fi and mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is what onReceive filters on. A later download overwrites it.
            downloadId = downloadmanager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered again on each queued download.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until enqueue. onComplete is registered only after that, so it never compares
     * against -1.
     */
    private long downloadId = -1;

    // Opens the downloaded PDF once the download manager reports completion
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // Other apps' downloads also send this broadcast. For example, with downloadId 42, an
        // extra of 17 returns at once, and the -1 default covers a broadcast with no id.
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Brings back all four buttons hidden by startDownload, then opens the file, which
            // shows the not-exist toast if it is absent.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(kteby_10_wezhaiy_birkary_arabic_activity.this, kteby_10_wezhaiy_arabic_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // adView is null only if onCreate failed before creating it. Destroying it releases the ad
        // view before the activity ends.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
