/*
 * Lets the user read one PDF document in three ways: load its online view page in the WebView,
 * download it with the system DownloadManager into the public Documents folder, or open the saved
 * copy in an external PDF viewer. onCreate wires the buttons. startDownload either opens the
 * existing copy or enqueues a request and registers onComplete. When the download whose id matches
 * downloadId finishes, that receiver restores the buttons and calls view_offline_method. The
 * storage_opened flag links the storage button to onRestart, so the hidden buttons come back when
 * the user returns from that screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_halbzhardnUprsyaruWalam;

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

public class halbzhardni_islamic_othman_rostam_poly_12_wezhaiy_activity extends AppCompatActivity {
    Button view_btn_online, download_btn, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    String ViewURL = "https://drive.google.com/file/d/1ffFxtq08RU-remgQeZRcxC9Fg4Oe525x/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1ffFxtq08RU-remgQeZRcxC9Fg4Oe525x";
    /**
     * Holds only a relative file name. startDownload uses it as the download's name inside
     * Documents, and file_offline uses it to build the full path, so both point at the same file.
     */
    File file = new File("\u0647\u06d5\u06b5\u0628\u0698\u0627\u0631\u062f\u0646\u06cc \u0626\u0627\u06cc\u0646 \u0645.\u062f\u0627\u0631\u0627 \u06a9\u06d5\u0631\u06cc\u0645 \u0628\u06c6 \u067e\u06c6\u0644\u06cc \u0661\u0662\u06cc \u0648\u06ce\u0698\u06d5\u06cc\u06cc.pdf");
    ProgressDialog pDialog;
    String description = "";
    /**
     * Absolute path of the saved PDF under external storage's Documents folder. It must match the
     * destination in startDownload, which uses DIRECTORY_DOCUMENTS and the same name, or the
     * exists checks will never find the downloaded copy.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private AdView adView;
    private ProgressBar progressBar;

    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the null check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The Audience Network SDK is initialised before the banner is created; the banner is
        // attached to its container and then asked to load.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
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

        // The download path runs only on KitKat or newer; on older releases the click does
        // nothing.
        download_btn.setOnClickListener((v) -> {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                startDownload(downloadURL);
            }
        });
        view_btn_online.setOnClickListener((v) -> {

            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_SHORT).show();
            webView.getSettings().setJavaScriptEnabled(true);
            pDialog = new ProgressDialog(this);

            webView.loadUrl(ViewURL);
        });
        open_storage.setOnClickListener((v) -> {

            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            // Marks that the storage screen was opened, so onRestart knows to show these three
            // buttons again. The downloaded-file button is not hidden here and is not restored
            // there.
            storage_opened = true;
            Intent intent = new Intent(this, Sd__card_mp3__Activity.class);
            startActivity(intent);
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a return from the storage screen restores the buttons; any other restart leaves
        // visibility as it is.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        File pdfFile = new File(String.valueOf(file_offline));
        // Builds a content URI through FileProvider with the given authority, which must match a
        // provider declared for the app, so the file can be handed to another app.
        Uri path = FileProvider.getUriForFile(
                this,
                "goran.app.provider",
                pdfFile);
        if (pdfFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without this grant the receiving viewer could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);


        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stays -1 until a download is enqueued; onComplete compares incoming ids against it.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The completion broadcast fires for every finished download on the device, so other
            // ids are ignored. For example, if enqueue returned 42 and some other download with id
            // 17 finishes, 17 ≠ 42 and the receiver returns at once.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the newly downloaded file straight away once the buttons are visible again.
            view_offline_method();
        }
    };

    public void startDownload(String url) {
        DownloadManager m = null;
        m = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // When the file is already saved, nothing is downloaded: the request built above is
        // dropped and the existing copy is opened.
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
            // Allows the download over both Wi-Fi and mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns the id that onComplete later uses to recognise this download.
            downloadId = m.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after a download is enqueued, so no completion
                // is handled before then.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    private final Handler handler = new Handler();

    @Override
    public void onBackPressed() {

        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(this, poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the activity's own teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
