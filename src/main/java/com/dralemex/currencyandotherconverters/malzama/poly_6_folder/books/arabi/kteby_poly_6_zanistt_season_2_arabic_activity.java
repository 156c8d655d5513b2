/*
 * Shows one PDF book in three ways: its online page in the embedded WebView, a download through
 * the system DownloadManager into the public Documents folder, or the saved copy opened in an
 * external PDF viewer. startDownload either opens an existing copy or queues the download and
 * registers onComplete, which checks the saved downloadId and then calls view_offline_method to
 * open the file. The buttons share one visibility state: each action hides them, and onComplete,
 * or onRestart after the storage screen (tracked by storage_opened), shows them again. Back
 * returns to kteby_poly_6_arabic_main_activity.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.books.arabi;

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

public class kteby_poly_6_zanistt_season_2_arabic_activity extends AppCompatActivity {
    WebView webView;
    private AdView adView;
    /**
     * Page loaded into the WebView by the online-view button; downloadURL below carries the same
     * file id as a direct download link.
     */
    String ViewURL = "https://drive.google.com/file/d/1FfGRCfQxQqdQ5eWrR09nWC_7JNArgcP7/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1FfGRCfQxQqdQ5eWrR09nWC_7JNArgcP7";
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    /**
     * A bare file name with no directory; it is the DownloadManager destination name and also the
     * tail of file_offline.
     */
    File file = new File("کتێبی زانست ـ وەرزی دووەم پۆلی 6 خوێندنی عربی.pdf");
    ProgressDialog pDialog;
    String description = "";
    /**
     * Absolute path in external storage's Documents folder, where
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, ...) writes, so exists() here tells
     * whether the book was already downloaded.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * Set when the storage screen is launched and cleared in onRestart, so the buttons return only
     * after coming back from that screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionbar = getActionBar();
        if (actionbar != null) {
            actionbar.hide();
        }
        // The Audience Network SDK is initialized before the banner AdView is created and loaded.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Stays hidden until a download is queued; onComplete and view_offline_method hide it
        // again.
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
            @Override
            public void onClick(View v) {
                // DIRECTORY_DOCUMENTS, which startDownload uses, exists from API 19 (KitKat); on
                // older devices this tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { {
                // Nothing in this handler shows the buttons again; only onComplete, or onRestart
                // after the storage screen, does.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_6_zanistt_season_2_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl so the page's scripts run when it
                // loads.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_6_zanistt_season_2_arabic_activity.this);

                webView.loadUrl(ViewURL);
            }
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mp3 button is left visible here, matching onRestart, which restores just
                // these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent i = new Intent(kteby_poly_6_zanistt_season_2_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });

    }

    /**
     * Runs when the activity returns from being stopped, for example after Sd__card_mp3__Activity;
     * the flag check keeps any other restart from touching the buttons.
     */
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
     * Opens file_offline in an app that handles application/pdf, or shows the pdf_not_exist toast
     * when the file is absent.
     */
    public void view_offline_method() {
        File fileBookToView = new File(String.valueOf(file_offline));
        // The file is shared as a content Uri through FileProvider; the authority must match a
        // provider the app declares and the folder must be among its paths, or getUriForFile
        // throws.
        Uri file__ = FileProvider.getUriForFile(this, "goran.app.provider", fileBookToView);

        if (fileBookToView.exists()) {

            Intent target = new Intent(Intent.ACTION_VIEW);
            // Grants the receiving viewer read access to the content Uri; without it that app
            // could not open the file.
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            target.setDataAndType(file__, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app handles PDFs, the exception is only logged and no message is
            // shown.
            try {
                startActivity(target);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());

            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_6_zanistt_season_2_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * If file_offline already exists it opens that copy instead of downloading again; otherwise it
     * queues the URL and leaves completion to onComplete.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification shows during the download and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_6_zanistt_season_2_arabic_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_6_zanistt_season_2_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            // Both Wi-Fi and mobile data are allowed, so the download does not wait for one
            // network type.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            downloadId = downloadManager.enqueue(request);
            // Registered after enqueue for every download-complete broadcast; the receiver compares
            // download ids and ignores other downloads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }


        }

    }

    /**
     * Stays -1 until enqueue returns the id that onComplete compares with each incoming broadcast.
     */
    private long downloadId = -1;

    /**
     * Runs on the main thread, so it can touch the progress bar directly. It opens the file at the
     * fixed path once this download has finished.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: if a download with id 57 finishes while this one is 42, the ids differ and
            // the broadcast is dropped.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // Undoes the hiding done in startDownload, hiding the progress bar and showing all
            // four buttons before the file is opened.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            view_offline_method();
        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, kteby_poly_6_arabic_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where onCreate ended before the banner was created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
