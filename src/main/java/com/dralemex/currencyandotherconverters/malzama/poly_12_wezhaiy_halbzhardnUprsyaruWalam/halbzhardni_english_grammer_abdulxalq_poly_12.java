/*
 * Offers one PDF to read either online in a WebView or offline once the system DownloadManager has
 * saved it, with an Audience Network banner in the ad container. onCreate finds the views and
 * attaches four click handlers: view the saved copy, start a download, view online, or open
 * Sd__card_mp3__Activity. startDownload opens an existing copy or enqueues a new download and
 * registers onComplete, which checks the id against downloadId and then opens the file through
 * view_offline_method. Button visibility is the state these paths share, and Back keeps the
 * default behaviour.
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

public class halbzhardni_english_grammer_abdulxalq_poly_12 extends AppCompatActivity {
    /**
     * Built in onCreate and released in onDestroy.
     */
    private AdView adView;
    Button download_btn, view_btn_online, view_current_downloaded_mp3_btn, open_storage;
    WebView webView;
    ProgressDialog pDialog;
    /**
     * The WebView loads ViewURL, while startDownload fetches downloadURL, which names the same
     * file id.
     */
    String ViewURL = "https://drive.google.com/file/d/1_hcoCeeReZLBz60o86D46jdr9rRKBJMv/view?usp=drivesdk",
            downloadURL = "https://drive.google.com/uc?export=download&id=1_hcoCeeReZLBz60o86D46jdr9rRKBJMv";

    /**
     * Only the name of this relative File is used, both for the saved download and inside
     * file_offline, so the two paths agree.
     */
    File file = new File("\u0647\u06d5\u06b5\u0628\u0698\u0627\u0631\u062f\u0646\u06cc \u06af\u0631\u0627\u0645\u06d5\u0631\u06cc \u0626\u06cc\u0646\u06af\u0644\u06cc\u0632\u06cc - \u0645.\u0639\u0628\u062f\u0627\u0644\u062e\u0627\u0644\u0642 \u0633\u0627\u0644\u06d5\u06cc\u06cc.pdf");
    String description = "";
    /**
     * Evaluated when the activity object is constructed; for a name like y.pdf the result is the
     * external storage root plus /Documents/y.pdf.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();




    private ProgressBar progressBar;

    /**
     * True only between opening the storage screen and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        // Fullscreen: the status bar is hidden, and so is the framework action bar when one
        // exists.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        ////////// FACEBOOK AUDIENCE////////////////

            AudienceNetworkAds.initialize(this);
            // After the SDK initialize call above, a 50dp banner is built from the facebook_banner
            // string, placed in ad_view_container and loaded.
            adView = new AdView(this, getString(R.string.facebook_banner) , AdSize.BANNER_HEIGHT_50  );
            FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
            adContainer.addView(adView);
            adView.loadAd();


        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Hidden at start; startDownload shows it while the download runs.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the local copy; if it does not exist the user gets the missing-file toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view_offline_method();

            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                                // On devices below API 19 the download button has no
                                                // effect.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                                                    startDownload(downloadURL);

                                                }
                                            }

                                        }
        );

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears all four buttons from view, shows a wait toast, and enables JavaScript
                // before loading so the viewer page works in the WebView.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_english_grammer_abdulxalq_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_english_grammer_abdulxalq_poly_12.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the same three buttons that onRestart later shows, and records
                // storage_opened for that check.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(halbzhardni_english_grammer_abdulxalq_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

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
     * Sends an ACTION_VIEW intent typed application/pdf with a FileProvider content URI and a read
     * grant, so another app can open file_offline.
     */
    public void view_offline_method() {


        File pdfFile = new File(String.valueOf(file_offline));// Here you specify your pdf name and its folder where you kept already
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // A missing PDF app is caught and only logged.
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the progress bar left visible by startDownload when called from onComplete.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * If file_offline exists the user is told and the copy opens at once; otherwise the buttons
     * are hidden, the bar is shown, the request is filled in and enqueued, and its id is stored
     * for onComplete.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(halbzhardni_english_grammer_abdulxalq_poly_12.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(halbzhardni_english_grammer_abdulxalq_poly_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes into the public Documents directory under the file's name, the same location
            // file_offline points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id lets onComplete tell this download apart from others.
            downloadId = downloadManager.enqueue(request);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The completion receiver is registered right after enqueueing.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }




    /**
     * Holds -1 before any download; that is also the value the receiver reads when the broadcast
     * has no id extra.
     */
    private long downloadId = -1;

    /**
     * This fires only for the ACTION_DOWNLOAD_COMPLETE broadcast whose download id is this
     * screen's. When the file is absent, view_offline_method reports it with a toast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Shows the four buttons again and hides the bar before opening the downloaded file.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };


    @Override
    protected void onDestroy() {
        if (adView != null) {
            // Frees the banner's resources before the activity goes away.
            adView.destroy();
        }
        super.onDestroy();
    }
}
