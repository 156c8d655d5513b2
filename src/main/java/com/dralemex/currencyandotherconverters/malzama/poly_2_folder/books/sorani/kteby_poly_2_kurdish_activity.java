/*
 * Offers one book PDF in three ways: its online viewer page in a WebView, a saved copy in the
 * public Documents folder opened by an external PDF app, or a download of that copy through
 * DownloadManager. A download hides the buttons, shows a progress bar and keeps the request id. A
 * broadcast receiver compares that id, restores the buttons and opens the saved file through
 * view_offline_method. A flag set before launching the storage screen tells onRestart to re-show
 * the buttons it hid, and a Facebook banner ad is created in onCreate and destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.books.sorani;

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

public class kteby_poly_2_kurdish_activity extends AppCompatActivity {

    private AdView adView;
    private ProgressBar progressBar;

    /**
     * These are looked up in onCreate and shown or hidden as a group by the view, download,
     * storage and completion handlers, which therefore depend on onCreate having run.
     */
    Button download_btn;
    Button view_btn_online;
    WebView webView;
    ProgressDialog pDialog;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;

    /**
     * Both strings use one file id: ViewURL is loaded into the WebView, and downloadURL is the
     * direct-download link queued in DownloadManager.
     */
    String ViewURL ="https://drive.google.com/file/d/13nzUDhHw_8PGr95hqtFZYlG_Aox8p6UG/view?usp=sharing";
    String downloadURL="https://drive.google.com/uc?export=download&id=13nzUDhHw_8PGr95hqtFZYlG_Aox8p6UG";
    /**
     * Only a file name, with no folder; it names the download destination and is appended to the
     * Documents path below, so both point at the same file.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u06a9\u0648\u0631\u062f\u06cc \u067e\u06c6\u0644\u06cc 2" + ".pdf");
    File file_offline;

    {
        // This initializer runs after the field above during construction, so file is set. The
        // path matches the startDownload destination, which is how exists() detects a completed
        // download.
        file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    }


    /**
     * Set when the storage screen opens and reset by the following onRestart after restoring
     * buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();

        if (actionBar != null) { actionBar.hide(); }

        AudienceNetworkAds.initialize(this);

        // Add the ad view to your activity layout
        adView = new AdView(this,getString(R.string.facebook_banner),AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Invisible until startDownload shows it; the completion receiver and view_offline_method
        // hide it again.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {

                startDownload(downloadURL);
            }

        });

        view_btn_online.setOnClickListener(new View.OnClickListener()

        {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_2_kurdish_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Enabling JavaScript before loadUrl makes the setting apply to the page about to
                // load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_2_kurdish_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set ahead of startActivity so onRestart re-shows the three buttons hidden here;
                // view_current_downloaded_mp3_btn stays as it was on this path.
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_2_kurdish_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Because the flag is reset here, returning from any other screen does not re-show buttons
        // hidden by a download or the online viewer.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps the stored path in a content URI from the app's FileProvider and grants read access
     * with the intent so an external PDF app can read it. With no PDF app, the exception is only
     * logged; with no file, only a toast appears.
     */
    public void view_offline_method(){

        File pdfFile = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        if (pdfFile.exists())
        {
            Intent intent=new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path,"application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());

            try { startActivity(intent); }
            catch(ActivityNotFoundException e) {  Log.d("openPdfReaderApps",e.getMessage()); }
            // Hides the progress bar left from a download, since onComplete finishes by calling
            // this method.
            progressBar.setVisibility(View.INVISIBLE);

        }
        else
        {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    private final Handler handler = new Handler();

    /**
     * An existing file_offline skips the download: the request is never enqueued and the saved
     * copy opens. Otherwise the screen stays in its progress state until onComplete matches this
     * request.
     */
    public void startDownload(String url)
    {
        DownloadManager manager= (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri=Uri.parse(url);
        DownloadManager.Request request=new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist , Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else{
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite , Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes to the public Documents folder under file_offline's name, so exists() finds
            // the downloaded copy.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Overwritten by each call, so only the latest request's completion is acted on.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered after enqueue, so downloadId is already set when a
                // completion is handled.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Stays -1 until a download is queued; -1 is also the fallback value when reading the
     * broadcast extra.
     */
    private long downloadId = -1;

    /**
     * The completion broadcast fires for every DownloadManager download, so foreign ids are
     * ignored. With downloadId 42, id 57 returns at once, while id 42 shows all four buttons again
     * and opens the file.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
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

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(kteby_poly_2_kurdish_activity.this, poly_2_sorani_ktebakan_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before super.onDestroy; the null check guards an onCreate that
        // stopped before creating it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
