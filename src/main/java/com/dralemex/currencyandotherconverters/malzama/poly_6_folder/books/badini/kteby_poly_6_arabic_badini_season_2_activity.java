/*
 * Screen for one book PDF. It offers three ways to get at the book: read it in a WebView from a
 * remote view URL, download it with the system DownloadManager into the public Documents folder,
 * or open a saved copy in an external PDF viewer. The download and open buttons both end in
 * view_offline_method, which turns file_offline into a content URI through FileProvider.
 * startDownload stores downloadId and registers onComplete, which brings the buttons back when the
 * matching download finishes and then opens the file. storage_opened carries state from the
 * storage button to onRestart, so the hidden buttons return when the user comes back.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.books.badini;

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

public class kteby_poly_6_arabic_badini_season_2_activity extends AppCompatActivity {
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    WebView webView;
    String ViewURL = "https://drive.google.com/file/d/10UXV2_CtVXsJ2kSwK-8PoMqyABSYkORR/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=10UXV2_CtVXsJ2kSwK-8PoMqyABSYkORR";
    /**
     * A relative File used only for its name. String.valueOf(file) gives that name, which is both
     * the download subpath and the tail of file_offline.
     */
    File file = new File("کتێبا عەرەبی ـ وەرزێ دووێ.pdf");
    ProgressDialog pDialog;
    String description = "";
    /**
     * Joins the external storage root, "/Documents/" and the book name. This must point at the
     * same place as the DIRECTORY_DOCUMENTS destination in startDownload, or the existence checks
     * will never see the downloaded copy.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private AdView adView;
    private ProgressBar progressBar;

    /**
     * Stays -1 until startDownload enqueues a request. After that it holds the id DownloadManager
     * returned, for onReceive to compare.
     */
    private long downloadId = -1;

    /**
     * The download id is compared, so only this download's completion broadcast hides the bar and
     * tries to open the file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Runs after the buttons are shown again. If the file is not at file_offline,
            // view_offline_method shows a toast instead of opening a viewer.
            view_offline_method();
        }
    };

    /**
     * Set by the storage button and cleared in onRestart, so the buttons are restored only after a
     * trip to the storage screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Null is checked because the window may have no framework action bar to hide.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK is initialized before the banner is created and loaded below.
        AudienceNetworkAds.initialize(this);
        //        facebook_adview_banner*******************
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Hidden until startDownload shows it for a new download.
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
                // On versions older than KitKat the click does nothing, because startDownload is
                // never called.
                int currentapiVersion = Build.VERSION.SDK_INT;
                if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the page loaded into the WebView is not covered.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_6_arabic_badini_season_2_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // JavaScript is enabled before loadUrl so the viewer page's scripts run on the
                // first load.
                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(kteby_poly_6_arabic_badini_season_2_activity.this);
                webView.loadUrl(ViewURL);


            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only three buttons are hidden here, and onRestart shows the same three again;
                // storage_opened is set before the screen is launched.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent in = new Intent(kteby_poly_6_arabic_badini_season_2_activity.this, Sd__card_mp3__Activity.class);
                startActivity(in);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also runs after any other stop, such as leaving for a PDF viewer. The flag
        // limits the restore to a return from the storage screen and is cleared so it happens
        // once.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        // Builds a fresh File from file_offline's path string, so newFile names the same location.
        File newFile = new File(String.valueOf(file_offline));

        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", newFile);
        if (newFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving viewer open the content URI without its own access
            // to that folder.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app handles application/pdf, the exception is caught and only
            // logged, and the user sees no message.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // Reached when, for example, the open button is pressed before any download has
            // finished.
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * If the book already exists, it is reused and opened. Otherwise the buttons are hidden, the
     * progress bar is shown and a request is enqueued. The request is built first, but only the
     * else branch enqueues it.
     */
    public void startDownload(String CurrentURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri Download_ROUND = Uri.parse(CurrentURL);
        DownloadManager.Request request = new DownloadManager.Request(Download_ROUND);
        // Keeps the system notification visible while downloading and after completion.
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

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            // Saves under public Documents with the same name that file_offline ends with.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id returned here is the one onComplete matches against EXTRA_DOWNLOAD_ID.
            downloadId = downloadManager.enqueue(request);

            // The receiver is registered only in this branch, after enqueue, so opening an
            // existing copy registers nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent in = new Intent(this, kteby_poly_6_badini_main_activity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        finish();
    }

        @Override
        protected void onDestroy() {
            // The banner is destroyed before super.onDestroy to release its resources with the
            // screen.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
