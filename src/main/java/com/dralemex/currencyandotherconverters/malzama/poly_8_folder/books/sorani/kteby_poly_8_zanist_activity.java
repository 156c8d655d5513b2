/*
 * Gives the user one PDF book three ways: view it online in the WebView, download it with
 * DownloadManager into the public Documents folder, or open the downloaded file in an outside PDF
 * app. A separate button opens the storage browser screen. startDownload enqueues the download,
 * records the id in downloadId and registers onComplete. When the broadcast for that id arrives,
 * onComplete restores the buttons and calls view_offline_method. Button visibility is the shared
 * state: each action hides some buttons, and onComplete or onRestart, through storage_opened,
 * shows them again.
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

public class kteby_poly_8_zanist_activity extends AppCompatActivity {
    WebView webView;
    ProgressDialog pDialog;
    Button view_current_downloaded_mp3_btn, download_btn, view_btn_online,open_storage;
    /**
     * The online view page for the WebView. It uses the same file identifier as downloadURL, so
     * both move together if the file changes.
     */
    String ViewURL = "https://drive.google.com/file/d/1mnMoJ5k1eC_ZIC0qxGRmLGj0bSF9j7-J/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1mnMoJ5k1eC_ZIC0qxGRmLGj0bSF9j7-J";
    /**
     * Serves only as a file name. startDownload hands it to DownloadManager as the name inside the
     * public Documents directory.
     */
    File file = new File("کتێبی زانست پۆلی 8.pdf");
    /**
     * Concatenating a relative File yields just its name, giving the storage root plus /Documents/
     * plus the name. This must equal the download destination, or the exists checks never see the
     * file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private AdView adView;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();


    /**
     * True only between a storage-button press and the next onRestart, which is when the hidden
     * buttons get restored.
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
        // Under an AppCompat theme the framework action bar can be null, so it is hidden only when
        // present.
        ActionBar ac = this.getActionBar();
        if (ac != null) {
            ac.hide();
        }
        // Initializes the ad SDK first, then creates, attaches and loads the banner. onDestroy
        // releases the banner.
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
                                                         // Presses on versions below KitKat do nothing. On
                                                         // this path the KitKat check in startDownload
                                                         // therefore always holds.
                                                         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                             startDownload(downloadURL);
                                                         }
                                                     }
                                                 }
        );

        view_btn_online.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes all four buttons from view while the WebView shows the book. This
                // listener does not restore them.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_8_zanist_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Enables JavaScript immediately before loading. The lint warning is suppressed by
                // the annotation on onCreate.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_8_zanist_activity.this);
                webView.loadUrl(ViewURL);
            }

        });

        open_storage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Three buttons are hidden, the same three that onRestart shows again.
                // view_current_downloaded_mp3_btn stays visible.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_8_zanist_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }

        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Example: returning from the PDF viewer also calls onRestart, but with the flag false the
        // buttons stay as they are.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a content URI for file_offline through FileProvider and adds a read grant, so the
     * external PDF app can read it. getUriForFile is called before the exists check, and
     * FileProvider throws IllegalArgumentException for a path outside its configured roots.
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
                // A missing PDF app only produces a log entry. The user gets no message.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Turns off the spinner left by startDownload on this branch, whether or not a viewer
            // opened.
            progressBar.setVisibility(View.INVISIBLE);
        } else
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

    }

    /**
     * Opens instead of re-downloading when the file is already there: a press then shows the
     * exists toast and calls view_offline_method. Otherwise it hides the buttons, shows the
     * spinner and enqueues the request.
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
            // The destination is public Documents plus the same name file_offline uses, so later
            // existence checks find this file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Stores the id that onComplete compares against every completion broadcast.
            downloadId = dm.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Each enqueue overwrites it, so only the latest download started here triggers the completion
     * handling.
     */
    private long downloadId = -1;

    /**
     * Ignores any DownloadManager completion broadcast whose download id is not this one's. On a
     * failed download, view_offline_method finds no file and shows the not-exist toast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Example: after enqueue gave 42, a broadcast for id 17 returns here. A broadcast
            // without the extra reads as -1 and likewise returns once an id has been stored.
            if (arg1.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Brings back all four buttons and hides the spinner before opening the file.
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
        Intent intent = new Intent(kteby_poly_8_zanist_activity.this, poly_8_ktebakan_sorani_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // adView can still be null if onCreate failed before creating it. The banner is
            // released ahead of super.onDestroy.
            adView.destroy();
        }
        super.onDestroy();
    }
}
