/*
 * Presents one book as a PDF, viewed online in the embedded WebView, downloaded by the system
 * DownloadManager into the public Documents folder, or opened from that saved copy in an outside
 * PDF viewer. One bare file name sets both the download destination and file_offline, so the
 * existence checks in startDownload and view_offline_method look at the file that the download
 * writes. A running download hides the buttons until onComplete sees its id; the storage browser
 * hides three of them until onRestart. The ad banner lives from onCreate to onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.books.english;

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

public class kteby_poly_6_zanist_season_2_english_activity extends AppCompatActivity {


    private AdView adView;
    Button download_btn, view_btn_online;
    String ViewURL = "https://drive.google.com/file/d/1I7fhEQMH4qra8XDxWhB0qMHAmGtkxQ77/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1I7fhEQMH4qra8XDxWhB0qMHAmGtkxQ77";
    /**
     * Only a name with no directory, so String.valueOf(file) yields the name alone; it is reused
     * as the download's file name and as the tail of file_offline.
     */
    File file = new File("کتێبی زانست پۆلی 6 وەرزی دووەم خوێندنی ئنگلیزی.pdf");
    String description = "";
    WebView webView;
    /**
     * Built as the external storage root plus /Documents/ plus the name, matching where
     * DIRECTORY_DOCUMENTS downloads land, so exists() on it detects an earlier download. It is
     * evaluated once, when the instance is created.
     */
    File file_offline = new File(String.valueOf(Environment.getExternalStorageDirectory()) + "/" + "Documents" + "/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    Button open_storage, view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;

    /**
     * Marks that the storage browser was opened from this screen; onRestart reads it and clears it
     * so that only that return restores the buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

        // Hides the status bar; the null check on getActionBar covers themes that supply no
        // framework action bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        //      show ads
        AudienceNetworkAds.initialize(this);
        // The placement id comes from resources; the banner is created after initializing the ad
        // SDK, added to its container, then loaded.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        adContainer.addView(adView);
        adView.loadAd();


        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Hidden until startDownload queues a download.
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
                // DIRECTORY_DOCUMENTS, used inside startDownload, is available from API 19, so
                // older devices ignore the tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides every button, enables JavaScript, then loads the view URL in the WebView.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_6_zanist_season_2_english_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(kteby_poly_6_zanist_season_2_english_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only three buttons are hidden, the same three that onRestart shows again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent openFiles_intent = new Intent(kteby_poly_6_zanist_season_2_english_activity.this, Sd__card_mp3__Activity.class);
                startActivity(openFiles_intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores visibility only after the storage browser, so a restart during an online view
        // leaves the buttons hidden.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the saved PDF through an ACTION_VIEW intent with a read grant on a FileProvider URI,
     * or shows a not-found toast if the file is absent. The URI is built before the exists check,
     * so the authority must match a declared provider whose paths cover Documents, or
     * getUriForFile throws IllegalArgumentException.
     */
    public void view_offline_method() {
        final File current_offline_mp3_file = new File(String.valueOf(file_offline));
        Uri current_mp3_file_Uri = FileProvider.getUriForFile(kteby_poly_6_zanist_season_2_english_activity.this, "goran.app.provider", current_offline_mp3_file);

        if (current_offline_mp3_file.exists()) {
            Intent intentUrl = new Intent(Intent.ACTION_VIEW);
            intentUrl.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentUrl.setDataAndType(current_mp3_file_Uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // When no app handles PDFs the ActivityNotFoundException is logged and swallowed.
                startActivity(intentUrl);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Hides the spinner left visible when a finished download leads here.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_6_zanist_season_2_english_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A saved copy is opened at once; otherwise the UI is put into a waiting state and the
     * download is queued, and onComplete later undoes that state.
     */
    public void startDownload(String downloadURL) {


        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_6_zanist_season_2_english_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kteby_poly_6_zanist_season_2_english_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Allows Wi-Fi and mobile networks alike, so the download starts on either.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Destination file name is the bare name, which keeps it equal to file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // onComplete compares each broadcast against this id.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after a download is queued, so no broadcast
                // reaches it before downloadId is set.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * The initial -1 equals the getLongExtra default, but enqueue overwrites it before onComplete
     * is registered.
     */
    private long downloadId = -1;

    /**
     * Runs for this screen's ACTION_DOWNLOAD_COMPLETE broadcast, including a failed download. The
     * exists() check in view_offline_method then decides whether the PDF opens or the not-found
     * toast shows.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For example, with downloadId 30, a broadcast for download 31 gives 31, which
            // differs, so it is dropped without any toast or UI change.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            // Reverses every visibility change made by startDownload before opening the file.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(kteby_poly_6_zanist_season_2_english_activity.this, kteby_poly_6_english_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The null check covers an onCreate that ended before the banner existed; the ad is
        // destroyed before super.onDestroy runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
