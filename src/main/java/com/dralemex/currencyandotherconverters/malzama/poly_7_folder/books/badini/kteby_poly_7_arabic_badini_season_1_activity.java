/*
 * Lets the user get one PDF book: view it online in the embedded WebView, download it through the
 * system DownloadManager into the public Documents folder, or open the local copy in an external
 * PDF viewer. The download button calls startDownload. If a copy already exists it opens it
 * through view_offline_method; otherwise it enqueues a request, stores the id in downloadId and
 * registers onComplete. onComplete checks that id, restores the buttons and opens the downloaded
 * file. Buttons are hidden while a view, download or storage browse runs, and storage_opened lets
 * onRestart bring three of them back after the storage screen. A banner ad is created in onCreate
 * and destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.books.badini;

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

public class kteby_poly_7_arabic_badini_season_1_activity extends AppCompatActivity {


    /**
     * Page that the WebView loads when the online-view button is pressed.
     */
    String ViewURL = "https://drive.google.com/file/d/1wMwmDlcrtpaA9uSi46nSNlbxOrvdN0qN/view?usp=drivesdk";
    /**
     * Direct-download address for the same file id; startDownload hands it to DownloadManager.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1wMwmDlcrtpaA9uSi46nSNlbxOrvdN0qN";


    /**
     * Holds only the book's file name. Its string form is the download destination name and is
     * also part of file_offline, so the two paths agree.
     */
    File file = new File("کتێبا عەرەبی ـ وەرزێ ئێکێ.pdf");
    String description = "";
    /**
     * Absolute location of the downloaded copy: the external storage root plus /Documents/ plus
     * the file name. Its existence decides whether startDownload downloads or opens, and whether
     * view_offline_method opens or shows a toast.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    private AdView adView;


    /**
     * Set when the storage screen is launched and cleared by onRestart, so only a return from that
     * screen restores the buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // Hides the status bar. The action bar is hidden only when getActionBar returns one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Facebook Banner
        AudienceNetworkAds.initialize(this);
        // Creates the banner from the placement id in resources and attaches it to the container
        // before requesting an ad.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Hidden until a download is enqueued.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);


        // Opens the local copy, or shows a not-found toast when it is missing.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On versions older than API 19 (KitKat), this click has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides every button so the page shown in the WebView is not covered.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_7_arabic_badini_season_1_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // Enables JavaScript before loading, so the page's scripts run on the first load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_7_arabic_badini_season_1_activity.this);
                webView.loadUrl(ViewURL);
            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three buttons are hidden; view_current_downloaded_mp3_btn keeps its visibility.
                // The flag lets onRestart undo this on return.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent ii = new Intent(kteby_poly_7_arabic_badini_season_1_activity.this, Sd__card_mp3__Activity.class);
                startActivity(ii);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resetting the flag means later restarts from other screens leave the buttons as they
        // are.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * CLEAR_TOP brings an existing book-list instance forward and removes the activities above it;
     * finish then closes this screen.
     */
    @Override
    public void onBackPressed() {
        // Opens kteby_poly_7_badini_main_activity as a new activity.
        startActivity(new Intent(kteby_poly_7_arabic_badini_season_1_activity.this, kteby_poly_7_badini_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    public void view_offline_method() {
        File pdfFile = new File(String.valueOf(file_offline));
        // The URI is made before the file is checked. The authority string must name a
        // FileProvider whose configured paths include Documents, or getUriForFile throws.
        Uri pdfUri = FileProvider.getUriForFile(kteby_poly_7_arabic_badini_season_1_activity.this, "goran.app.provider", pdfFile);
        if (pdfFile.exists()) {
            //Intent to open
            // Start an activity to display the PDF file
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // Lets the chosen viewer read the content URI temporarily; without the grant it can't
            // read a FileProvider file.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(pdfUri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // When no app can show a PDF, the exception is only logged and no message appears.
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the spinner shown by startDownload, as this also runs when a download
            // completes.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_7_arabic_badini_season_1_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    public void startDownload(String url) {
        DownloadManager mManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        // Notification shows progress and stays after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // When a copy exists, it is opened instead of being downloaded again.
        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_7_arabic_badini_season_1_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_7_arabic_badini_season_1_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Permits both Wi-Fi and mobile networks for the transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Destination matches file_offline, so the existence checks and the FileProvider URI
            // point at the downloaded file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Saved so onComplete can tell this download's broadcast from others.
            downloadId = mManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Subscribes to all download-complete broadcasts; filtering by downloadId happens
                // in onComplete.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Holds the latest enqueued download id; -1 before any enqueue.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Any completion whose id differs from downloadId is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Puts back all four buttons and hides the spinner, then opens the file. If the file
            // is absent, a not-found toast appears instead.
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
        // Frees the banner ad; the null check covers an onCreate that stopped before creating it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
