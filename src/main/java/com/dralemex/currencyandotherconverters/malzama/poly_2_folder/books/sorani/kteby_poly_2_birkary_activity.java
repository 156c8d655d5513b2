/*
 * Shows one book PDF in three ways: in a WebView from its online viewer page, from a copy in the
 * public Documents folder opened by an external PDF app, or after downloading that copy through
 * DownloadManager. A download hides the buttons, shows a progress bar and stores the request id. A
 * broadcast receiver that matches that id restores the buttons and opens the saved file through
 * view_offline_method. Opening the storage screen sets a flag, and onRestart uses it to bring
 * hidden buttons back. A Facebook banner ad is created in onCreate and destroyed in onDestroy.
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

public class kteby_poly_2_birkary_activity extends AppCompatActivity{

    private AdView adView;
    private ProgressBar progressBar;

    /**
     * These buttons are found in onCreate, and the view, download, storage and completion handlers
     * toggle their visibility together, so every handler relies on onCreate having run first.
     */
    Button download_btn;
    Button view_btn_online;
    WebView webView;
    ProgressDialog pDialog;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;

    /**
     * Both URLs carry the same file id: ViewURL is the page loaded into the WebView, and
     * downloadURL is the direct-download form handed to DownloadManager.
     */
    String ViewURL ="https://drive.google.com/file/d/1Io7RGC2dEXXfz9xYm9pEkIsk83odTsqj/view?usp=sharing";
    String downloadURL="https://drive.google.com/uc?export=download&id=1Io7RGC2dEXXfz9xYm9pEkIsk83odTsqj";

    /**
     * Holds a bare file name with no directory. It names the download destination and is appended
     * to the Documents path below, so both resolve to the same file.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0628\u064a\u0631\u0643\u0627\u0631\u0649 \u067e\u06c6\u0644\u06cc 2" + ".pdf");
    File file_offline;
    {
        // The instance initializer runs at construction after the field above, so file is already
        // set. The resulting path is where startDownload saves, which lets exists() detect a
        // finished download.
        file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    }


    /**
     * True only from opening the storage screen until the next onRestart, which uses it to re-show
     * the buttons that handler hid.
     */
    private boolean storage_opened;

    @SuppressLint({"SetJavaScriptEnabled", "ResourceAsColor"})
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
        // Stays hidden until startDownload shows it; the completion receiver and
        // view_offline_method hide it again.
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

                Toast.makeText(kteby_poly_2_birkary_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl so the setting applies to the page
                // being loaded.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_2_birkary_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before startActivity so onRestart knows to restore the three buttons hidden
                // here; view_current_downloaded_mp3_btn is not hidden on this path.
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_2_birkary_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared once used, so a later restart from another screen does not re-show
        // buttons hidden by a download or the online viewer.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns the stored path into a content URI through the app's FileProvider and grants read
     * permission with the intent so the receiving PDF app can open it. If no app handles PDFs, the
     * ActivityNotFoundException is only logged; if the file is absent, a toast appears and no
     * visibility changes.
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
            // Clears the progress bar from a download, since this method is also the last step of
            // the completion receiver.
            progressBar.setVisibility(View.INVISIBLE);

        }
        else
        {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    private final Handler handler = new Handler();

    /**
     * When file_offline already exists, the built request is never enqueued and the local copy
     * opens instead. Otherwise the screen stays in a progress state until onComplete sees this
     * request finish.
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
            // Saves into the public Documents folder under the same name file_offline uses, so
            // later exists() checks find the result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Each call overwrites the stored id, so only the most recent enqueue is matched by
            // the receiver.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registration comes after enqueue, so downloadId already holds the new id when a
                // completion broadcast arrives.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Stays -1 until the first enqueue; -1 is also the default read from a broadcast that lacks
     * the id extra.
     */
    private long downloadId = -1;

    /**
     * ACTION_DOWNLOAD_COMPLETE is sent for any DownloadManager download, so the id check drops
     * other ones. With downloadId 42, a broadcast carrying 57 returns at once, while one carrying
     * 42 restores all four buttons and opens the file.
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
        Intent intent = new Intent(kteby_poly_2_birkary_activity.this, poly_2_sorani_ktebakan_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The ad view is released before super.onDestroy; the null check covers an onCreate that
        // stopped before creating it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
