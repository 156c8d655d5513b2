/*
 * Lets the user get one PDF book in three ways: view it online in the embedded WebView, download
 * it with the system DownloadManager into the public Documents folder, or open the downloaded copy
 * in an external PDF viewer. A fourth button opens the storage browser screen. startDownload
 * enqueues the download, keeps its id in downloadId and registers onComplete. onComplete waits for
 * the matching completion broadcast, then restores the buttons and calls view_offline_method. The
 * buttons' visibility is shared state: each action hides some of them, and onComplete, or
 * onRestart through storage_opened, shows them again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.books.sorani;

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

public class kteby_poly_8_sunrise_activity_activity extends AppCompatActivity {
    WebView webView;
    ProgressDialog pDialog;
    Button view_current_downloaded_mp3_btn, download_btn, view_btn_online,open_storage;
    /**
     * Page loaded into the WebView by the view-online button. downloadURL below carries the same
     * file identifier in direct-download form, so the two change together.
     */
    String ViewURL = "https://drive.google.com/file/d/1_Nrrhcpa3aGWexoeugWvds2Azt0Vq71J/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1_Nrrhcpa3aGWexoeugWvds2Azt0Vq71J";
    /**
     * Relative File used only for its name. startDownload passes this name as the destination
     * inside the public Documents directory.
     */
    File file = new File("کتێبی Sunrise Activity پۆلی 8.pdf");
    /**
     * Joins the external storage root, /Documents/ and the bare name, because a relative File
     * converts to just its path string. It must resolve to the same place DownloadManager writes,
     * or the existence checks will not find the download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private AdView adView;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();


    /**
     * Set by the storage button and cleared in onRestart, so that only a return from the storage
     * screen restores the buttons.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the null check.
        ActionBar ac = this.getActionBar();
        if (ac != null) {
            ac.hide();
        }
        // The ad SDK is initialized before the banner is created, added to the ad container and
        // loaded. The banner is released in onDestroy.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) findViewById(R.id.ad_view_container)) // Find the Ad Container
                .addView(adView); // Add the ad view to your activity layout
                adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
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
                                                     public void onClick(View v) {      // execute this when the downloader must be fired
                                                         // Below KitKat the button does nothing. Because of
                                                         // this guard, the KitKat check inside startDownload
                                                         // is always true when reached from here.
                                                         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                             startDownload(downloadURL);
                                                         }
                                                     }
                                                 }
        );

        view_btn_online.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides all four buttons so the WebView content is not covered. This listener
                // never shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_8_sunrise_activity_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Enabled just before loading. The SuppressLint annotation on onCreate silences
                // the lint warning for this call.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_8_sunrise_activity_activity.this);
                webView.loadUrl(ViewURL);
            }

        });

        open_storage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides only three buttons, and onRestart shows exactly these three again, so
                // view_current_downloaded_mp3_btn stays visible throughout.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_8_sunrise_activity_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }

        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // For example, coming back from the PDF viewer also triggers onRestart, but the flag is
        // false then, so the buttons are left as they are.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns file_offline into a content URI through FileProvider and grants the viewer read
     * access, so the viewer gets a URI rather than a raw file path. getUriForFile runs before the
     * exists check, and FileProvider throws IllegalArgumentException when the path is outside its
     * configured roots.
     */
    public void view_offline_method() // opens the downloaded pdf from storage in a pdf viewer
    {
        File file = new File(String.valueOf(file_offline));
        Uri apkUri = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(apkUri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                // If no installed app can show a PDF, the failure is only logged and the user sees
                // no message.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the spinner that startDownload showed, whether or not a viewer opened.
            progressBar.setVisibility(View.INVISIBLE);
        } else
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

    }

    /**
     * Downloads at most once while the file exists. On the first press the download is enqueued
     * and the spinner shows. Once the file is present, a later press shows the exists toast and
     * opens the stored copy instead.
     */
    public void startDownload(String downloadURL) {
        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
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
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes into the public Documents directory under the same name that file_offline
            // points to, which is the path the later existence checks test.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Keeps the returned id so that onComplete can skip completion broadcasts belonging to
            // other downloads.
            downloadId = dm.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Overwritten by each enqueue, so only the completion of the latest download started here is
     * acted on.
     */
    private long downloadId = -1;

    /**
     * Matches every DownloadManager completion broadcast; the download id in the intent is
     * compared. After a failed download, view_offline_method finds no file and shows the not-exist
     * toast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Example: if enqueue returned 42, a broadcast carrying id 17 returns here. A
            // broadcast without the extra yields -1 and also returns here once an id has been
            // stored.
            if (arg1.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Undoes startDownload's hiding by showing all four buttons and hiding the spinner,
            // then opens the file.
            Toast.makeText(arg0, R.string.finished, Toast.LENGTH_LONG).show();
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
        Intent intent = new Intent(kteby_poly_8_sunrise_activity_activity.this, poly_8_ktebakan_sorani_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // adView is null if onCreate stopped before creating it. The banner is released before
        // super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
