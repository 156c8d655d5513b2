/*
 * Lets the user read one fixed PDF book, either by loading a remote viewer page into the WebView
 * or by downloading the file with DownloadManager into the public Documents folder and opening it
 * in an outside PDF app. Tapping download leads to startDownload: when file_offline is already on
 * disk it opens that copy at once, otherwise it enqueues the request, keeps the returned id in
 * downloadId and registers onComplete. onComplete reacts only to that id, restores the buttons and
 * opens the file through view_offline_method using a FileProvider content URI. storage_opened ties
 * the storage button to onRestart so the hidden buttons come back after the storage screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.books.arabi;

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

public class kteby_11_zanisty_fizya_arabic_activity extends AppCompatActivity {

    WebView webView;
    private ProgressBar progressBar;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    /**
     * Viewer page for the WebView; downloadURL uses the same file id in a form that returns the
     * file itself.
     */
    String ViewURL = "https://drive.google.com/file/d/1JLxajCVFk6gsF0RYgrVj0ZwSBYRiRBOl/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1JLxajCVFk6gsF0RYgrVj0ZwSBYRiRBOl";
    /**
     * Relative file name whose string form sets both the download destination under Documents and
     * the end of file_offline, keeping the two in step.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0641\u06cc\u0632\u06cc\u0627 11\u0640\u06cc \u0632\u0627\u0646\u0633\u062a\u06cc \u0628\u06d5\u0632\u0645\u0627\u0646\u06cc \u0639\u06d5\u0631\u06d5\u0628\u06cc.pdf");
    String description = "";
    ProgressDialog pDialog;
    /**
     * Full path the download is written to; its existence decides whether startDownload downloads
     * or just opens.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents"+"/"+file);


    /**
     * True only between a tap on the storage button and the next onRestart, which resets it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView=(WebView) findViewById(R.id.webView);
        // Fullscreen flag hides the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Null when the theme provides no framework action bar, hence the check.
        ActionBar actions = getActionBar();
        if(actions != null) {
            actions.hide();
        }
        // SDK initialization comes before the banner; the placement id is read from resources.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Made visible only while a download runs.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=(Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On devices below API 19 the tap has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides all four buttons while the page loads; they are not shown again by this
                // handler.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_11_zanisty_fizya_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Scripts are enabled before the first load so the viewer page works from the
                // start.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_11_zanisty_fizya_arabic_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the mp3 button visible; onRestart restores exactly these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent go_open_storage = new Intent(kteby_11_zanisty_fizya_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(go_open_storage);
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

        File view_file = new File(String.valueOf(file_offline));
        // Content URI from the FileProvider authority, so the PDF app gets read access through the
        // granted URI permission instead of a file path.
        Uri urii = FileProvider.getUriForFile(this, "goran.app.provider", view_file);

        if (view_file.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(urii, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            // A missing PDF app only produces a log entry.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the progress bar that a finished download may have left on.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }

    }


    public void startDownload(String download) {
        String serviceString = Context.DOWNLOAD_SERVICE;
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(serviceString);

        Uri uri = Uri.parse(download);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Keeps the notification after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // With a copy already present, the user is told so and it is opened; the prepared request
        // is never enqueued.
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
            // Either mobile data or Wi-Fi may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Stored id lets onComplete match its own broadcast.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered on every new download to catch the system download-complete
                // broadcast.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }


    private final Handler handler = new Handler();

    /**
     * -1 matches onReceive's default for a missing extra, but enqueue overwrites it before the
     * receiver is registered.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // Broadcasts for any other download id have already returned above.
            // Opening relies only on whether the file exists.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Reverses the hiding from startDownload for all four buttons.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // A failed download leaves no file, so this shows the not-exist toast.
            view_offline_method();

        }
    };


    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {

        Intent intent_go_back = new Intent(this, kteby_11_zanisty_arabic_main_activity.class);
        intent_go_back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent_go_back);
        finish();
    }

    /**
     * Banner created in onCreate and destroyed in onDestroy.
     */
    private AdView adView;

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // Frees the banner before the activity is destroyed.
            adView.destroy();
        }
        super.onDestroy();
    }
}
