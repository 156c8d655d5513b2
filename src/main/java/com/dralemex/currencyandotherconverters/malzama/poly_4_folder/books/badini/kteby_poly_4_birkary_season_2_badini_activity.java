/*
 * Offers one book PDF through a WebView page, a DownloadManager download into the public Documents
 * folder, or an external viewer for a copy saved earlier. onCreate wires four buttons.
 * startDownload either opens the existing copy or queues the file and registers onComplete, which
 * opens the file through view_offline_method once the system reports completion. Visibility of the
 * buttons acts as the screen's state: hidden during a task, shown again by onComplete, or by
 * onRestart when the storage_opened flag is set.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.books.badini;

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

public class kteby_poly_4_birkary_season_2_badini_activity extends AppCompatActivity {
    Button download_btn;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    Button view_btn_online;
    ProgressDialog pDialog;
    WebView webView;
    /**
     * WebView page for the online button; downloadURL uses the same file id as a direct link for
     * DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/11dlc1zFCMoqbMACmiJeqWvmQjunW2mdN/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=11dlc1zFCMoqbMACmiJeqWvmQjunW2mdN";
    /**
     * Bare file name with no folder, used as the download's destination name and appended to the
     * folder in file_offline.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u0628\u06cc\u0631\u06a9\u0627\u0631\u06cc \u0640 \u0648\u06d5\u0631\u0632\u06ce \u062f\u0648\u0648\u06ce.pdf");

    /**
     * Same location that setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS targets, so
     * exists() here detects an earlier download. Both places must change together, or the book is
     * fetched again and cannot be opened.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    private AdView adView;
    /**
     * true only between the storage button click and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // The status bar is hidden; the action bar is hidden separately only when one exists.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // Banner ad from the resource ad unit id, placed in the container from the layout and
        // released in onDestroy.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Becomes visible only while a queued download runs.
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
                // Calls startDownload on every API level, with no version check.
                startDownload(downloadURL);
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the page is not covered, and JavaScript is
                // enabled before loading so the page's scripts run.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_4_birkary_season_2_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_4_birkary_season_2_badini_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the same three buttons that onRestart brings back; the view-downloaded
                // button keeps its state.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent sd_card_mp3_activity = new Intent(kteby_poly_4_birkary_season_2_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(sd_card_mp3_activity);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Any other restart, such as returning from the PDF viewer, leaves the buttons untouched.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        File pdfFile = new File(String.valueOf(file_offline));
        // The content URI is built from the path alone, even for a file that is absent. A path
        // outside the roots configured for this authority makes getUriForFile throw
        // IllegalArgumentException.
        Uri pdfPath = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        if (pdfFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without this grant, the external viewer could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(pdfPath, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // With no PDF app installed, the failure goes only to the log.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the progress bar when this follows a completed download.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(kteby_poly_4_birkary_season_2_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds -1 until a download is queued and is replaced by each later enqueue, so only the
     * newest one is matched.
     */
    private long downloadId = -1;

    /**
     * Registered only once a download is queued. It ignores other download ids and checks the
     * file by path.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for downloads started elsewhere end here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // Shows the four buttons that startDownload hid, then opens the downloaded book.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification shows progress and remains after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy is opened at once, and the request built above is never enqueued.
        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_4_birkary_season_2_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_4_birkary_season_2_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Permits both mobile and Wi-Fi networks.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Returns immediately with the id; the file arrives later and onComplete handles it.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Receives every download-complete broadcast system-wide; onComplete's id
                // comparison picks out this one.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Goes to the book list. CLEAR_TOP drops activities above an existing instance of it, and
        // finish closes this screen.
        Intent i = new Intent(kteby_poly_4_birkary_season_2_badini_activity.this, kteby_poly_4_badini_main_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before super.onDestroy runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
