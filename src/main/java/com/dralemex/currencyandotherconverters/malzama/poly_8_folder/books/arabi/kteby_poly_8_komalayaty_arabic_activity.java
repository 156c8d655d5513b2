/*
 * Gives one PDF book three paths: a remote page shown in the WebView, a DownloadManager download
 * into the public Documents folder, and opening the saved file in an outside PDF app through a
 * FileProvider URI. A banner ad is loaded when the activity is created. The download button calls
 * startDownload only on API 19 or later. That method either opens an existing copy or enqueues a
 * new download and registers onComplete. onComplete keeps only the broadcast whose id matches
 * downloadId, then hides the progress bar, shows the buttons, and opens the file. file_offline and
 * the download destination must name the same path.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.books.arabi;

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

public class kteby_poly_8_komalayaty_arabic_activity extends AppCompatActivity {
    Button download_btn, view_btn_online,open_storage;
    /**
     * Page loaded into the WebView. downloadURL carries the same file id for a direct download.
     */
    String ViewURL = "https://drive.google.com/file/d/1Gbykn_QimIseyLRivfEO_AufzlKXCb1F/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1Gbykn_QimIseyLRivfEO_AufzlKXCb1F";
    /**
     * Only its name is used: + "" gives the bare name, which both file_offline and the download
     * destination place under Documents.
     */
    File file = new File("کتێبی مافی مرۆڤ پۆلی 8 خوێندنی عربی.pdf");
    String description = "";
    WebView webView;
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    Button view_current_downloaded_mp3_btn;
    /**
     * Resolved when the object is constructed. It must match the Documents folder and name given
     * in startDownload.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private AdView adView;
    private final Handler handler = new Handler();

    /**
     * Set by the storage button and cleared by the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // Goes full screen. The null check skips hiding when no framework action bar exists.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Must run before the banner AdView is built and loaded.
        AudienceNetworkAds.initialize(this);

        String adUnitId = getString(R.string.facebook_banner);
        adView = new AdView(this, adUnitId, AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Shown only while a download is in progress.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the stored PDF. If it is missing, view_offline_method shows a toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below API 19 this click does nothing. At 19 or later, startDownload also always
                // registers onComplete, because the same check inside it then passes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so that the WebView page is visible.
                download_btn.setVisibility(View.INVISIBLE); //hide
                view_btn_online.setVisibility(View.INVISIBLE);//hide
                open_storage.setVisibility(View.INVISIBLE);//hide
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_8_komalayaty_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                // Enabled before loadUrl so that the page loads with JavaScript allowed.
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_8_komalayaty_arabic_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three buttons are hidden, the same three onRestart shows again. The stored-file
                // button keeps its state.
                download_btn.setVisibility(View.INVISIBLE); //hide
                view_btn_online.setVisibility(View.INVISIBLE);//hide
                open_storage.setVisibility(View.INVISIBLE);//hide
                // Raised before the storage screen starts, so that onRestart knows to show the
                // buttons again on return.
                storage_opened = true;
                Intent i = new Intent(kteby_poly_8_komalayaty_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);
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

    /**
     * Opens the stored PDF through a content URI. The authority "goran.app.provider" must match the
     * FileProvider declared for the app.
     */
    public void view_offline_method() {
        // Converting with + "" gives file_offline's path, so pdfFile is a new File for the same
        // path.
        File pdfFile = new File(file_offline + "");
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        if (pdfFile.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // Grants the outside viewer read access to the content URI for this one intent.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app can show application/pdf, the error is only logged.
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the bar that startDownload made visible, for the case where the call comes
            // from onComplete.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }
    }

    public void startDownload(String url) {
        DownloadManager manager;
        manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The notification stays through the download and after it ends. When a copy exists, the
        // request is never enqueued.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy is opened in place of a second download.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);//hide online
            open_storage.setVisibility(View.INVISIBLE);//hide
            download_btn.setVisibility(View.INVISIBLE);//hide download
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);//hide
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may run over Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Destination is <public Documents>/<name>, which is the path file_offline checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, file + "");

            // The id is set before the receiver is registered, so onComplete compares against this
            // download and not against -1.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // onComplete checks the completion broadcast's download id, so only this download
                // triggers it, and view_offline_method then checks that the file exists.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Starts at -1, the same default that getLongExtra uses in onComplete when the id extra is
     * missing.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: with downloadId 88, a broadcast for id 90 fails the test (90 != 88) and is
            // ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            // Shows the stored-file button too, which the download path had hidden.
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the downloaded file. If no file was written, the not-found toast shows
            // instead.
            view_offline_method();
        }
    };

    @Override
    public void onBackPressed() {
        // Back starts kteby_poly_8_arabic_main_activity.
        Intent i = new Intent(kteby_poly_8_komalayaty_arabic_activity.this, kteby_poly_8_arabic_main_activity.class);
        // If that screen is already in the task, CLEAR_TOP clears everything above it, and finish
        // closes this activity in any case.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy. The null check covers an AdView that was
        // never created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
