/*
 * Offers one PDF book to read online in the WebView, download through DownloadManager into the
 * public Documents folder, or open from that folder in an external PDF app. onCreate binds the
 * buttons: view loads ViewURL, download calls startDownload, and the storage button starts
 * Sd__card_mp3__Activity. startDownload opens the existing file if file_offline is present.
 * Otherwise it enqueues downloadURL, stores the id in downloadId and registers onComplete.
 * onComplete reacts to the matching completion by showing the buttons again and calling
 * view_offline_method. onRestart uses storage_opened to restore the buttons hidden before the
 * storage screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.books.sorani;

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

public class kteby_poly_10_wezhaiy_mezhu_activity extends AppCompatActivity {
    private ProgressBar progressBar;
    private AdView adView;
    /**
     * Both URLs carry the same file id: one is a viewer page for the WebView, the other a direct
     * download for DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1c2D2QiSj3FKnaozOkEXB2VJqraj6t6cr/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1c2D2QiSj3FKnaozOkEXB2VJqraj6t6cr";
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    WebView webView;
    /**
     * Only a file name. It is reused as the DownloadManager target name and as the tail of
     * file_offline, which keeps both paths identical.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0645\u06ce\u0698\u0648\u0648 \u067e\u06c6\u0644\u06cc \u0661\u0660 \u06cc \u0648\u06ce\u0698\u06d5\u06cc\u06cc.pdf");
    /**
     * Full path that both startDownload and view_offline_method test with exists() to decide
     * between downloading and opening.
     */
    File file_offline = new File(String.valueOf(Environment.getExternalStorageDirectory() + "/Documents/" + file));
    ProgressDialog pDialog;
    private final Handler handler = new Handler();

    /**
     * True only between the storage button's tap and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Remember that you should never show the action bar if the
        // status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Initializes the ad SDK, which must happen before the banner is built and loaded below.
        AudienceNetworkAds.initialize(this);

        // Facebook Standard Banner
        // Create a banner's ad view with a unique placement ID (generate your own on the Facebook app settings).
        // Use different ID for each ad placement in your app.
        String placement_id = getString(R.string.facebook_banner);
        adView = new AdView(this, placement_id, AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        // Starts hidden; it becomes visible only while a download is running.
        progressBar.setVisibility(View.INVISIBLE);

        // download button
        download_btn = findViewById(R.id.download_book_btn);

        // view btn
        view_btn_online = findViewById(R.id.view_btn);

        // create webview id
        webView = findViewById(R.id.webView);

        // open storage
        open_storage = findViewById(R.id.open_book_storage);

        // open current download mp3 btn
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // click event
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        // Download btn on click listener
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below KitKat the download button has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        // View online btn on click listener
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // After online viewing starts the buttons stay hidden; only a finished download
                // brings all four back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_10_wezhaiy_mezhu_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                WebSettings webSettings = webView.getSettings();
                // Enabled right before loadUrl so the viewer page's scripts can run.
                webSettings.setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(kteby_poly_10_wezhaiy_mezhu_activity.this);

                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // view_current_downloaded_mp3_btn is not hidden here, which matches the three
                // buttons that onRestart shows again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Marks the launch so onRestart can tell a return from the storage screen apart
                // from a return from a PDF app.
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_10_wezhaiy_mezhu_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }// end of onCreate method

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag before restoring means the buttons are shown once per storage visit.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        // Builds a content URI for file_offline under the "goran.app.provider" authority; the
        // external viewer receives this URI instead of a file path.
        Uri pdfURI = FileProvider.getUriForFile(kteby_poly_10_wezhaiy_mezhu_activity.this, "goran.app.provider", new File(String.valueOf(file_offline)));


        if (file_offline.exists()) {
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            // Grants the viewer app read access to the content URI carried by this intent.
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            objIntent.setDataAndType(pdfURI, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // A missing PDF handler raises ActivityNotFoundException, which is logged and
                // otherwise ignored.
                startActivity(objIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_10_wezhaiy_mezhu_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String url) {
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //if file exist in phone storage no start again download it
        if (file_offline.exists()) {
            // An existing copy means no download: a toast is shown and the file opens right away.
            Toast.makeText(kteby_poly_10_wezhaiy_mezhu_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Buttons hide while the transfer runs, so the user cannot enqueue a duplicate
            // request.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves to DIRECTORY_DOCUMENTS under file's name, which resolves to the file_offline
            // path checked afterwards.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);

            // The filter catches every download-complete broadcast; onReceive ignores those without
            // the enqueued id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds the id of the latest enqueued download, or -1 before any.
     */
    private long downloadId = -1;

    /**
     * Runs for every download-complete broadcast once registered and acts only when the id matches
     * downloadId. When it matches, it restores the buttons and opens the PDF through
     * view_offline_method, whose exists check shows either the viewer or the not-found toast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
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
        // Back navigation always opens poly_10_wezhaiy_ktebakan_sorani_activity with CLEAR_TOP and
        // then finishes this activity.
        Intent intent = new Intent(this, poly_10_wezhaiy_ktebakan_sorani_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner made in onCreate; the null check covers an activity destroyed before
        // adView was assigned.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
