/*
 * Lets the user read one book PDF either online in the embedded WebView or offline, by downloading
 * it with the system DownloadManager into the public Documents folder and opening it in an
 * external PDF viewer. onCreate wires four buttons: online view loads ViewURL, download calls
 * startDownload, the current-file button calls view_offline_method, and open storage launches
 * Sd__card_mp3__Activity. startDownload opens an already present file directly; otherwise it hides
 * the buttons, shows the progress bar, enqueues the request, keeps its id in downloadId and
 * registers onComplete, which restores the buttons and calls view_offline_method. The
 * storage_opened flag, set when leaving for the storage screen, lets onRestart bring back the
 * three buttons hidden then.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.books.english;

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

public class kteby_poly_5_zanist_season_1_english_activity extends AppCompatActivity {
    WebView webView;
    ProgressDialog pDialog;
    Button download_btn,view_btn_online, view_current_downloaded_mp3_btn,open_storage;
    private AdView adView;
    private ProgressBar progressBar;

    /**
     * ViewURL and downloadURL carry the same document id; the first is a page shown in the
     * WebView, the second a direct download handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1P_7od6WxgfzZOJ2gDrikxyb8GtfzUKjM/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1P_7od6WxgfzZOJ2gDrikxyb8GtfzUKjM";
    /**
     * Only a relative name; startDownload uses it as the destination name inside the public
     * Documents directory, and file_offline appends it to its path through string concatenation.
     */
    File file = new File("کتێبی زانست پۆلی 5 وەرزی یەکەم خوێندنی ئنگلیزی.pdf");
    String description = "";
    /**
     * Built as external storage root plus "/Documents/" plus the name, the same place
     * DownloadManager writes to with DIRECTORY_DOCUMENTS, so the existence checks in startDownload
     * and view_offline_method find the downloaded book here.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private final Handler handler = new Handler();

    /**
     * Set true only by the open-storage button and cleared in onRestart once the buttons are shown
     * again.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        this.webView = (WebView) this.findViewById(R.id.webView);

        // This code is used to hide the status bar and make
        // the application in full screen mode
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        //hide action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // facebook ads
        AudienceNetworkAds.initialize(this);
        // The banner is created after the ads SDK is initialized, attached to the container before
        // loadAd, and released in onDestroy.
        adView = new com.facebook.ads.AdView(this,
                getString(R.string.facebook_banner),
                AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Starts hidden; startDownload shows it for a new download, and completion or opening the
        // file hides it again.
        progressBar.setVisibility(View.INVISIBLE);


        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens whatever copy of the book already sits at file_offline, or shows the not-found
        // toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();

            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On devices below KitKat this click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden so the loaded page fills the screen.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_5_zanist_season_1_english_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // JavaScript is enabled right before loading, and only on this online-view path.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_5_zanist_season_1_english_activity.this);

                webView.loadUrl(ViewURL);

            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mp3 button stays as it is here; storage_opened records that the other three
                // must reappear when the user returns.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent i = new Intent(kteby_poly_5_zanist_season_1_english_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);


            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs on any return from a stopped state; the flag limits the restore to
        // returns from the storage screen.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stays -1 until startDownload enqueues a request; onComplete compares each broadcast's id
     * with it.
     */
    private long downloadId = -1;

    /**
     * This matches every DownloadManager completion broadcast and ignores any whose id is not this
     * one's, then opens the book if the file is present.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // After a matching completion all four buttons come back and the progress bar hides
            // before the book is opened; if the file is absent the user gets the not-found toast
            // instead.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };


    public void view_offline_method() {
        // file1 is rebuilt from file_offline's path string, so it names the same location.
        File file1 = new File(String.valueOf(file_offline));
        Uri uri;
        // The provider with authority "goran.app.provider" turns the file into a content URI,
        // which is what the viewer app receives instead of a file path.
        uri = FileProvider.getUriForFile(kteby_poly_5_zanist_season_1_english_activity.this, "goran.app.provider", file1);
        if (file1.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // This flag lets the app that handles the intent read the provider URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app handles application/pdf, the exception is only logged and the
            // user sees nothing.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The request is built first but enqueued only when the file is absent; a book already on disk
     * is opened instead of downloaded again.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Example: a second tap on download after a finished download finds the file, shows the
        // exists toast and opens it.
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
            // The destination is the public Documents directory with the name from file, the same
            // path file_offline points at.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,
                    String.valueOf(file));
            // enqueue returns the id of this download; storing it before the receiver is
            // registered means any completion broadcast is compared against the new id.
            downloadId = downloadManager.enqueue(request);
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
        Intent intent = new Intent(this, kteby_poly_5_english_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before super.onDestroy tears down the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
