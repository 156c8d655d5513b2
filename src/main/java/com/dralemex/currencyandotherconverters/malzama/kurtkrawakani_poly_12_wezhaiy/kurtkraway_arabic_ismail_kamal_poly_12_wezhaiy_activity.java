/*
 * Presents a single PDF through four buttons. The user can read it online in the WebView, fetch it
 * with DownloadManager into the public Documents folder, open the saved copy in an external PDF
 * app, or switch to the storage browser activity. file supplies the name used both for the
 * download target and for file_offline. downloadId ties the request enqueued in startDownload to
 * the onComplete receiver registered right after it. storage_opened passes the storage click on to
 * onRestart, and onDestroy releases the banner built in onCreate.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_wezhaiy;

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

public class kurtkraway_arabic_ismail_kamal_poly_12_wezhaiy_activity extends AppCompatActivity {
    Button download_btn, view_btn_online;
    Button view_current_downloaded_mp3_btn, open_storage;
    WebView webView;
    /**
     * Page the online view button loads into the WebView; startDownload uses downloadURL instead.
     */
    String ViewURL = "https://drive.google.com/file/d/17AjvbkOm6oBjbDjxSKxIVietEDB-DDBz/view?usp=sharing";
    ProgressDialog pDialog;
    String downloadURL = "https://drive.google.com/uc?export=download&id=17AjvbkOm6oBjbDjxSKxIVietEDB-DDBz";
    /**
     * Only a file name, with no directory. It becomes the DownloadManager subpath and the tail of
     * file_offline, so the two stay in step when it changes.
     */
    File file = new File("کورتکراوەی عەرەبی - پۆلی 12 م.دانا کەریم.pdf");
    String description = "";
    /**
     * External storage root plus "/Documents/" plus the name, the same place as the
     * DIRECTORY_DOCUMENTS destination set in startDownload.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private AdView adView;
    private final Handler handler = new Handler();

    /**
     * True only between the storage button click and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Requests fullscreen by hiding the status bar.
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //Audience Network Ads

        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Hidden until startDownload shows it.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn =findViewById(R.id.view_current_downloaded_mp3_btn);
        //open the downloaded file if it exists on local storage
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On versions before KitKat a click has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload(downloadURL);
                }

            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Hides every button to make room for the page, and they are not shown again on
                // this path.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kurtkraway_arabic_ismail_kamal_poly_12_wezhaiy_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                // Scripts must be enabled before the page loads for them to run.
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kurtkraway_arabic_ismail_kamal_poly_12_wezhaiy_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The file button stays visible, since onRestart restores only these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kurtkraway_arabic_ismail_kamal_poly_12_wezhaiy_activity.this, Sd__card_mp3__Activity.class);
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

        File file = new File(String.valueOf(file_offline));

        // The content URI is built with a provider authority that must match the FileProvider
        // declared in the manifest.
        Uri path = FileProvider.getUriForFile(kurtkraway_arabic_ismail_kamal_poly_12_wezhaiy_activity.this, "goran.app.provider", file);
        if (file.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the chosen viewer read the URI it is handed.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Also ends the spinner when this runs right after a download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Opens the existing copy rather than downloading it again, so the request above is used
        // only when the file is absent.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            // All four buttons are hidden until onComplete restores them.
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                    DownloadManager.Request.NETWORK_MOBILE);

            // The destination is the public Documents folder under the same name file_offline
            // uses.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Kept so onComplete can tell this download apart from others.
            downloadId = downloadManager.enqueue(request);

            // The receiver is registered after enqueue and filtered only by action. onReceive
            // checks the id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }


    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, kurtkrawakan_poly_12_wezhaiy_Main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    /**
     * Stays -1 until a request is enqueued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores other downloads. With a stored id of 42, a broadcast carrying 7 returns
            // here, and one carrying 42 continues.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the file straight away, or shows the not-found message if it is missing.
            view_offline_method();
        }
    };


    @Override
    protected void onDestroy() {
        if (adView != null) {
            // Destroys the banner before calling super.onDestroy.
            adView.destroy();
        }
        super.onDestroy();
    }
}
