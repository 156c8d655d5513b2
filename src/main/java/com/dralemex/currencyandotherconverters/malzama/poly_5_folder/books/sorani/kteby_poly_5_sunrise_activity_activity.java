/*
 * Provides one PDF book on a single screen: viewed online in a WebView, downloaded through
 * DownloadManager into the public Documents folder, or opened from that local copy in an outside
 * PDF viewer. A banner ad is created in onCreate and destroyed in onDestroy. startDownload saves
 * the enqueued id in downloadId, and onComplete compares each completion broadcast with it before
 * showing the buttons and opening the file. storage_opened links the open-storage click to
 * onRestart so the hidden buttons return when the user comes back.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.books.sorani;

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
import com.dralemex.currencyandotherconverters.malzama.Sd__card_pdf__Activity;

import java.io.File;

public class kteby_poly_5_sunrise_activity_activity extends AppCompatActivity {
    WebView webView;
    ProgressDialog pDialog;
    private AdView adView;
    /**
     * Page for reading online; the download link below is a separate address that carries no part
     * of this one's document id.
     */
    String ViewURL = "https://drive.google.com/file/d/10YjkQBKB-EURuz9CUrRbq09lAEdlBJ_c/view?usp=drivesdk";
    String downloadURL = "https://gdurl.com/alqC/download";
    /**
     * Relative File with just a name, so String.valueOf(file) gives that bare name for the
     * download and for file_offline.
     */
    File file = new File("کتێبی Sunrise Activity پۆلی 5.pdf");
    Button download_btn;
    Button view_btn_online;
    Button view_current_downloaded_mp3_btn;
    /**
     * Set when the activity is constructed; with external storage at /storage/emulated/0 it is
     * /storage/emulated/0/Documents/ plus the name, where the download lands, so exists() shows
     * whether it finished.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    Button open_storage;
    private final Handler handler = new Handler();

    /**
     * Raised by the open-storage click and lowered in onRestart, so only that return restores the
     * buttons.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar may give null, in which case hiding is skipped.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //facebook ads
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

// Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

// Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        //facebook ads finished line
        progressBar = findViewById(R.id.progressbar);
        // Invisible until startDownload enqueues a download; onReceive and view_offline_method
        // hide it again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the saved file, or shows the pdf_not_exist toast if there is none.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onClick(View v) {
                // Nothing is started on versions below KitKat.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }

            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onClick(View v) {
                // Hides all four buttons to give the screen to the online page.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_5_sunrise_activity_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is turned on before loadUrl so the remote viewer page can run.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_5_sunrise_activity_activity.this);
                webView.loadUrl(ViewURL);
            }

        });
//open storage, sd card
        open_storage.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Tells onRestart to show these three buttons again once the user returns from the
                // storage screen.
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_5_sunrise_activity_activity.this, Sd__card_pdf__Activity.class);
                startActivity(intent);

            }

        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores the three buttons the open-storage click hid; view_current_downloaded_mp3_btn
        // stayed visible.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        // The content Uri below is derived from this path before existence is checked.
        File myFile = new File(file_offline + "");   //path of pdf in external memory
//used provider line to use Uri
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", myFile);
        // If the file is absent, no intent goes out and only a toast is shown.
        if (myFile.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // The viewer gets temporary read access to the provider Uri, without which it could
            // not open the file.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // When no app can show PDFs, the exception is logged and the progress bar is still
            // hidden below.
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_5_sunrise_activity_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String downloadURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // This keeps the notification after the download ends.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The request built above is only enqueued in the else branch; an existing copy is opened
        // instead.
        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_5_sunrise_activity_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_5_sunrise_activity_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saves into the public Documents folder under the bare name, matching file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // This id is what onReceive compares against to recognise this download.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered after enqueue. The filter matches every DownloadManager completion,
                // failures included, and onReceive ignores other ids. view_offline_method re-checks
                // that the file exists.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Completions of other downloads carry another id and return here untouched.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Receivers registered without a handler run on the main thread, so updating views
            // here is allowed.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // A failed download leads to the pdf_not_exist toast rather than a viewer.
            view_offline_method();
        }
    };


    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(kteby_poly_5_sunrise_activity_activity.this, poly_5_ktebakan_sorani_main.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees the banner before the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
