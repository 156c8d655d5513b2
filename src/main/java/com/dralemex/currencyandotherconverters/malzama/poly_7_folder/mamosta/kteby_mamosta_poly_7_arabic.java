/*
 * Offers one PDF three ways: load an online page into the WebView, download the file through the
 * system DownloadManager, or open a saved copy in an external PDF app. The download button calls
 * startDownload. That method either opens the existing file through view_offline_method, or
 * enqueues a request, keeps its id in downloadId and registers onComplete. When the matching
 * broadcast arrives, onComplete restores the buttons and opens the file. The storage button sets
 * storage_opened so that onRestart can show the hidden buttons again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.mamosta;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class kteby_mamosta_poly_7_arabic extends AppCompatActivity {

    String ViewURL = "https://drive.google.com/file/d/13fz2hQ3sRw3G2xfUXcHZUAt9HobMaDSR/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=13fz2hQ3sRw3G2xfUXcHZUAt9HobMaDSR";
    /**
     * Holds only a bare name, with no directory. It is appended to the Documents path below and
     * also used as the download's file name, which keeps the two locations equal.
     */
    File file = new File("وانەی عەرەبی.pdf");
    String description = "";
    /**
     * The expected local copy: external storage root, then "/Documents/", then the name.
     * startDownload saves into the public Documents directory under the same name, so a finished
     * download makes exists() true here.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    Button download_btn, open_storage, view_current_downloaded_mp3_btn;
    Button view_btn_online;
    ProgressDialog pDialog;
    private AdView adView;

    WebView webView;

    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
         getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme. The null check keeps hide() from being called on nothing.
        @SuppressLint("RestrictedApi") ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();}


        // The ad SDK is initialized first. The banner is then placed in the layout's container and
        // loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Stays hidden until a download is queued. startDownload shows it, and onComplete or
        // view_offline_method hides it again.
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();

            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below KitKat the tap does nothing, so no download starts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All four buttons are hidden before the page is loaded into the WebView
                // underneath them.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_mamosta_poly_7_arabic.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is turned on before loadUrl, so the setting applies to the page that
                // loads.
                @SuppressLint("SetJavaScriptEnabled") WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_mamosta_poly_7_arabic.this);
                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only three buttons are hidden here, and storage_opened records that fact. This
                // lets onRestart restore exactly these three when the user comes back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_mamosta_poly_7_arabic.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs when this activity comes back after being stopped, as after the storage screen closes.
     * The flag is cleared so a later restart leaves the buttons untouched.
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
     * Opens the local PDF in an app that handles application/pdf, or shows a toast if the file is
     * absent. It is called from the view-downloaded button, from startDownload when a copy exists,
     * and from onComplete.
     */
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        // FileProvider turns the path into a content URI under this authority, which has to match
        // a provider the app declares. The PDF app receives that URI rather than a raw file path.
        Uri uri = FileProvider.getUriForFile(kteby_mamosta_poly_7_arabic.this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant is what lets the receiving app open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", String.valueOf(Thread.currentThread().getName()));
            // If no installed app handles PDFs, the exception is only logged and the user sees no
            // message.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears any spinner left by startDownload.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Either opens the existing copy or queues a new download. The request is built first but is
     * only enqueued on the else branch.
     */
    public void startDownload(@NonNull String downloadURL) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Example: after one download has finished, a second tap lands here. It shows the
        // already-exists toast and opens the file without downloading again.
        if (file_offline.exists()) {

            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {

        // The buttons stay hidden until onComplete brings them back, so none can be tapped while
        // the file is still being written.
        view_btn_online.setVisibility(View.INVISIBLE);
        open_storage.setVisibility(View.INVISIBLE);
        download_btn.setVisibility(View.INVISIBLE);
        view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
        request.setDescription(getString(R.string.description));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // Saves to the public Documents directory under the same name file_offline uses.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
        // The returned id lets onComplete tell this download's completion apart from every other
        // download on the device.
        downloadId = manager.enqueue(request);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The receiver is registered on every download started here. onComplete compares
            // download ids, so only this screen's finished download triggers it.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }}
    }

    /**
     * -1 until the first enqueue. It is replaced with a real id before the receiver is ever
     * registered.
     */
    private long downloadId = -1;

    /**
     * Registered without a handler, so it runs on the main thread and may change views directly.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A broadcast without an id reads as -1. Any value other than the stored id belongs to
            // another download, so both cases return early.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the new file at once. If the download failed and wrote nothing,
            // view_offline_method shows the not-exist toast instead.
            view_offline_method();

        }
    };


    /**
     * The banner is destroyed before the activity's own teardown runs.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
