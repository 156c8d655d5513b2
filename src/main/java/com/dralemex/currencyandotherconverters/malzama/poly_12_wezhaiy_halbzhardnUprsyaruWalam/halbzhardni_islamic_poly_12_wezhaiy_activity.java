/*
 * Shows one PDF in three ways: it loads its online view page in the WebView, downloads it through
 * DownloadManager into the public Documents folder, or opens the saved copy in a PDF viewer app.
 * The button listeners set in onCreate drive these paths. startDownload opens an existing copy or
 * enqueues a new request and registers onComplete, which is matched to the request by downloadId
 * and then restores the buttons and opens the file. storage_opened is set when the storage screen
 * is launched and read in onRestart to bring the hidden buttons back.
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

public class halbzhardni_islamic_poly_12_wezhaiy_activity extends AppCompatActivity {
    Button view_btn_online, download_btn, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    String ViewURL = "https://drive.google.com/file/d/1vNxvcC2fUzt-8hHteSDa6Bq-9ztHU1QX/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1vNxvcC2fUzt-8hHteSDa6Bq-9ztHU1QX";
    /**
     * Relative file name only. It is the download's name inside Documents and also the last part
     * of file_offline.
     */
    File file = new File("\u0647\u06d5\u06b5\u0628\u0698\u0627\u0631\u062f\u0646\u06cc \u0626\u0627\u06cc\u0646 \u0628\u06c6 \u067e\u06c6\u0644\u06cc \u0661\u0662\u06cc \u0648\u06ce\u0698\u06d5\u06cc\u06cc.pdf");
    ProgressDialog pDialog;
    String description = "";
    /**
     * Full path of the downloaded PDF. It has to agree with the DIRECTORY_DOCUMENTS destination
     * set in startDownload so existence checks see the file.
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
        // The framework action bar may be null under an AppCompat theme, so it is hidden only when
        // present.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ads SDK is initialised first; the banner is then added to its container and loaded.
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

        // Clicks start a download only on KitKat or newer.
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
            // Lets onRestart restore these three buttons after the storage screen is closed.
            storage_opened = true;
            Intent intent = new Intent(this, Sd__card_mp3__Activity.class);
            startActivity(intent);
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Visibility changes only after a return from the storage screen.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        File pdfFile = new File(String.valueOf(file_offline));
        // FileProvider turns the file into a content URI under the given authority, which must
        // match the app's declared provider, so an external viewer can open it.
        Uri path = FileProvider.getUriForFile(
                this,
                "goran.app.provider",
                pdfFile);
        if (pdfFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the viewer read access to the content URI.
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
     * -1 means nothing has been enqueued yet.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every download completion on the device reaches this receiver, so it acts only on
            // its own id. If this request got id 42, a broadcast carrying 17 is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The finished file is opened at once.
            view_offline_method();
        }
    };

    public void startDownload(String url) {
        DownloadManager m = null;
        m = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing saved copy is opened instead of downloading again; the prepared request is
        // not enqueued.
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
            // Permits both Wi-Fi and mobile networks.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Keeps the id from enqueue so onComplete can match the completion broadcast.
            downloadId = m.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registration happens after enqueue, so completions are only handled after a
                // download starts.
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
        // Releases the banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
