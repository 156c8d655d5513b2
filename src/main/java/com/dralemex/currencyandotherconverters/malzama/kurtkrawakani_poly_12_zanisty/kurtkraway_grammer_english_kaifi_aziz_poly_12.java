/*
 * Shows one PDF in three ways: it loads the online page into the WebView, downloads the file with
 * the system DownloadManager into the public Documents folder, or opens a saved copy in an
 * external PDF viewer through a FileProvider content URI. startDownload and view_offline_method
 * both use the file_offline path, and the completion receiver checks the enqueued download id
 * before it reopens that file. Button visibility is the screen's state: each action hides buttons,
 * and either the receiver or onRestart shows them again. A banner ad is built and loaded in
 * onCreate and destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_zanisty;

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

public class kurtkraway_grammer_english_kaifi_aziz_poly_12 extends AppCompatActivity {

    private ProgressBar progressBar;
    ProgressDialog pDialog;
    Button download_btn;
    Button view_btn_online;
    WebView webView;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;

    /**
     * Both URLs carry the same file identifier: ViewURL is the page shown in the WebView, and
     * downloadURL is the direct fetch handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/13hc3F63ZOTcjghymnbWixPg2eSkSaasA/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=13hc3F63ZOTcjghymnbWixPg2eSkSaasA";
    /**
     * This is a bare name with no directory. It is the download's destination name and is also
     * part of file_offline, so renaming it changes both places together.
     */
    File file = new File("کورتکراوەی ئینگلیزی - م.نووسەری یەکەم.pdf");

    String description = "";
    /**
     * File.toString returns the path the File was built from, so this becomes the external storage
     * root, then /Documents/, then the name. It must match where startDownload saves the file, or
     * the exists checks never find the download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/"+ file);

    private final Handler handler = new Handler();
    private AdView adView;


    /**
     * Set only by the open_storage click and read once in onRestart, so the buttons hidden for the
     * storage screen come back when the user returns.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        // getActionBar can return null, so the hide call is guarded.
        if (actionBar != null) {
            actionBar.hide();
        }

        // The Audience Network SDK is initialized before the banner is built. The banner is then
        // added to the layout's container and loaded at once.
        AudienceNetworkAds.initialize(kurtkraway_grammer_english_kaifi_aziz_poly_12.this);
        adView =
                new AdView(kurtkraway_grammer_english_kaifi_aziz_poly_12.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);


        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                view_offline_method();

            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A download starts only on KITKAT or newer. On older devices this click does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload(downloadURL);
                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // All four buttons are hidden before the page loads. Nothing on this path shows
                // them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kurtkraway_grammer_english_kaifi_aziz_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // JavaScript is enabled before loadUrl so that the setting applies to the page
                // being loaded.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kurtkraway_grammer_english_kaifi_aziz_poly_12.this);

                webView.loadUrl(ViewURL);
            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // view_current_downloaded_mp3_btn is not hidden here, so onRestart leaves it alone
                // and restores only these three.
                storage_opened = true;

                Intent i = new Intent(kurtkraway_grammer_english_kaifi_aziz_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when this stopped activity returns to the front, for example after the
        // user backs out of Sd__card_mp3__Activity. Clearing the flag keeps later restarts from
        // changing visibility.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the saved PDF in any app that handles application/pdf, or shows a toast if no copy
     * exists. It is called from the button, from startDownload when the file is already present,
     * and from the completion receiver.
     */
    public void view_offline_method() {

        File file = new File(String.valueOf(file_offline));

        // The authority string must match a FileProvider configured for the app. getUriForFile
        // throws IllegalArgumentException for a path outside that provider's roots, and it runs
        // here before the exists check.
        Uri contentUri = FileProvider.getUriForFile(this, "goran.app.provider", file);

        if (file.exists()) {

            Intent i = new Intent(Intent.ACTION_VIEW);
            // The viewer reads the file through a temporary grant on the content URI, not through
            // a raw file path.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(contentUri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app can show PDFs, the failure is only logged and the user sees no
            // message.
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            progressBar.setVisibility(View.INVISIBLE);

        } else {

            Toast.makeText(kurtkraway_grammer_english_kaifi_aziz_poly_12.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * If the PDF is already in Documents, it is opened instead of being downloaded again.
     * Otherwise the buttons are hidden, the progress bar is shown, a request is enqueued, and the
     * returned id is stored in downloadId for onComplete to compare.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {

            Toast.makeText(kurtkraway_grammer_english_kaifi_aziz_poly_12.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();
        } else {

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kurtkraway_grammer_english_kaifi_aziz_poly_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Same directory and name as file_offline, so view_offline_method finds the finished
            // file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // enqueue returns at once. The transfer runs in the system service, and its end
            // arrives as an ACTION_DOWNLOAD_COMPLETE broadcast.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // A new registration is made for each download. The receiver reads the download id,
                // so only this download's completion broadcast opens this file.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds the id from the latest enqueue. The receiver is registered only after enqueue has set
     * it, so the initial -1 is replaced before any comparison.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // For example, if downloadId is 58 and a broadcast arrives for download 57, this
            // returns early and the UI stays as it is; only the broadcast for 58 goes on.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // On a match, the progress bar is hidden, all four buttons reappear, and the finished
            // PDF is opened.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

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
        // The ad view is released before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
