/*
 * Lets the user get a single PDF book by downloading it through DownloadManager to the public
 * Documents folder, opening that copy in an outside PDF viewer, loading it online in the WebView,
 * or moving to a storage screen. A tap on download calls startDownload, which either opens an
 * existing copy or enqueues the request. It then saves the id in downloadId and registers
 * onComplete. onComplete checks the id, shows the buttons again and calls view_offline_method.
 * onRestart uses storage_opened to restore the buttons hidden before the storage screen opened.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.books.arabi;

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

public class kteby_10_zanisty_fizya_arabic_activity extends AppCompatActivity {
    Button download_btn;
    Button open_storage;
    Button view_btn_online;
    WebView webView;
    Button view_current_downloaded_mp3_btn;
    String ViewURL = "https://drive.google.com/file/d/1IhRGcNF9tZAkxBGAShgEhigI74G0cIpz/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1IhRGcNF9tZAkxBGAShgEhigI74G0cIpz";
    /**
     * The relative file name serves two purposes: it is the destination name passed to
     * DownloadManager, and it is the last part of file_offline.
     */
    File file = new File("کتێبی فیزیا 10ـی زانستی بەزمانی عەرەبی.pdf");
    String description = "";
    /**
     * Must stay equal to the path DownloadManager writes under DIRECTORY_DOCUMENTS. Both existence
     * checks read this path to decide between opening and downloading.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    ProgressDialog pDialog;
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    private AdView adView;

    /**
     * Set when the storage screen is launched; read and cleared in onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        // Requests fullscreen by hiding the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }


        // The ad SDK is initialized first, then the banner is created, attached to
        // ad_view_container and loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Shown only while a download is in progress.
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
                // On devices older than KITKAT the download button has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four buttons are hidden before the online page loads into the WebView.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_10_zanisty_fizya_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_10_zanisty_fizya_arabic_activity.this
                );
                webView.loadUrl(ViewURL);


            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // view_current_downloaded_mp3_btn is not hidden here, which matches onRestart
                // restoring only these three buttons.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_10_zanisty_fizya_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a return from the storage screen restores the buttons, and clearing the flag stops
        // later restarts from doing it again.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens the stored PDF with ACTION_VIEW. The file is exposed through a FileProvider URI with a
     * read grant. A missing file produces a toast, and a missing PDF app only writes a log line.
     */
    public void view_offline_method() {

        // The content URI comes from the path and is built whether or not the file exists yet.
        final Uri uri = FileProvider.getUriForFile(this,
                "goran.app.provider", new File(file_offline + ""));
        File file = new File(file_offline + "");
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the chosen viewer temporary read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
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
     * If the file is already on disk, it opens the file instead of downloading. Otherwise it
     * enqueues the request and waits for onComplete to open the result.
     */
    public void startDownload(String url) {
        DownloadManager manager;
        manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Keeps the system notification visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // For example, after one completed download, tapping again finds the file here and opens
        // it without another request.
        if (file_offline.exists()) {
            Toast.makeText(kteby_10_zanisty_fizya_arabic_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {
            // The UI shows only the progress bar while DownloadManager works; onComplete restores
            // the rest.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_10_zanisty_fizya_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both mobile and Wi-Fi networks are allowed for the transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, file + "");

            // The id returned by enqueue is what onComplete compares against the broadcast extra.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered after the id is stored, so it can filter completion
                // broadcasts by this download's id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 until a download is enqueued.
     */
    private long downloadId = -1;

    /**
     * Fires only on this screen's completed DownloadManager download, since the id is compared, and
     * then opens the local file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // Reverses the state set in startDownload: the progress bar is hidden and every button
            // is shown before the PDF is opened.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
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
        startActivity(new Intent(this, kteby_10_zanisty_arabic_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();

    }

    @Override
    protected void onDestroy() {
        // Destroys the banner before the activity itself is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
