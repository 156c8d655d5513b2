/*
 * Presents one PDF book, which can be read online, downloaded, opened from local storage, or
 * looked for through a storage browser screen. onCreate wires four buttons to these paths and adds
 * a banner ad, which onDestroy releases. A download starts in startDownload. It checks disk first
 * and, when the file is missing, enqueues a DownloadManager request, keeps its id and registers
 * onComplete. That receiver restores the buttons and hands off to view_offline_method, which opens
 * the file in an external PDF viewer. While a path is busy the buttons are hidden, and either
 * onComplete or onRestart shows them again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.books.badini;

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

public class kteby_poly_12_zanisty_sunrise_activity_badini_activity extends AppCompatActivity {
    /**
     * The four buttons are hidden as a group while work runs; the completion receiver shows all
     * four again, while onRestart restores only the first three.
     */
    Button download_btn, view_btn_online, open_storage,
            view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    private AdView adView;

    /**
     * ViewURL is what the WebView loads for online reading; downloadURL uses the same document id
     * in a direct-download form, and DownloadManager fetches that one.
     */
    String ViewURL = "https://drive.google.com/file/d/1hY9L83nj3pVf8LKTmLB__8C-7oM1eFC3/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1hY9L83nj3pVf8LKTmLB__8C-7oM1eFC3";

    /**
     * Only a relative name: it serves as the file name under Documents both when the download is
     * enqueued and when file_offline is built.
     */
    File file = new File("کتێبا Sunrise activity.pdf");
    String description = "";
    /**
     * Root plus "/Documents/" plus the name matches where setDestinationInExternalPublicDir with
     * DIRECTORY_DOCUMENTS writes, e.g. root /storage/emulated/0 gives
     * /storage/emulated/0/Documents/<name>; changing the folder or name here without the other
     * makes every existence check miss the downloaded file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);


    private final Handler handler = new Handler();

    /**
     * Set only when the storage screen is launched, so onRestart restores buttons just on return
     * from that screen and clears the flag for next time.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or they return null.
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The SDK is initialized before the banner is built; the banner is added to its container
        // before loading, and onDestroy frees it.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload actually enqueues a request.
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

                // Downloads run only on API level 19 and above; on older devices this click does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // All four buttons are hidden to free the screen for the WebView, and nothing in
                // this listener shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_12_zanisty_sunrise_activity_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl so the viewer page's scripts can run
                // from the first load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_12_zanisty_sunrise_activity_badini_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Read by onRestart to know the buttons were hidden by this listener.
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_12_zanisty_sunrise_activity_badini_activity.this, Sd__card_mp3__Activity.class);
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

    public void view_offline_method() {
        // A fresh File is made from the stored path on each call, so exists() reflects the disk
        // now, e.g. just after a download finished.
        File mPdfFile = new File(String.valueOf(file_offline));

        // The viewer app receives a content URI, not a raw path; FLAG_GRANT_READ_URI_PERMISSION
        // below is what lets it read through that URI.
        Uri URIPath = FileProvider.getUriForFile(this, "goran.app.provider", mPdfFile);
        if (mPdfFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(URIPath, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // With no app for application/pdf the exception is only logged, so the user gets
                // no message.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // A missing file only shows a toast; no download is started from here.
            Toast.makeText(kteby_poly_12_zanisty_sunrise_activity_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Checking disk first keeps a book already present from being fetched again: a hit opens it at
     * once, a miss hides the buttons, shows progress, enqueues the request and waits for
     * onComplete to undo those changes.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager = null;
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The request is built before the existence check but enqueued only in the else branch, so
        // a hit leaves it unused.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_12_zanisty_sunrise_activity_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kteby_poly_12_zanisty_sunrise_activity_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(this.getString(R.string.description));

            // Either mobile data or Wi-Fi may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is stored before the receiver is registered, so any completion broadcast is
            // compared against this request rather than the initial -1.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until the first enqueue, then the id of the latest request.
     */
    private long downloadId = -1;

    /**
     * ACTION_DOWNLOAD_COMPLETE is broadcast for every finished download, and the download id is
     * checked, so only this download's completion reopens the book.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Undoes what startDownload hid and showed, then opens the new file through
            // view_offline_method.
            progressBar.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };


    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(this, kteby_poly_12_zanisty_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
