/*
 * Lets the user view one PDF book online in the WebView, save it with the system DownloadManager
 * into the public Documents folder, or open the saved copy in an external PDF app. The download
 * button calls startDownload. If the file already exists, it is opened instead; otherwise a
 * request is queued, its id is stored in downloadId and onComplete is registered. onComplete
 * ignores other ids, shows the buttons again and calls view_offline_method. The storage button
 * opens Sd__card_mp3__Activity and sets storage_opened, which onRestart uses to show the buttons
 * again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.books.sorani;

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

public class kteby_poly_7_arabic_season_2_activity extends AppCompatActivity {

    /**
     * Both URLs name the same file id: ViewURL is loaded into the WebView and downloadURL is given
     * to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1_AHhnfBzo6eDJ_eb-rMGGlGQpnenF83C/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1_AHhnfBzo6eDJ_eb-rMGGlGQpnenF83C";
    WebView webView;
    /**
     * Serves only as a file name, since toString of this relative File is the bare name. The same
     * name builds file_offline and the download subpath, so both refer to one location.
     */
    File file = new File("کتێبی عەرەبی پۆلی 7 وەرزی دووەم.pdf");
    /* Location where file is to be download in off line mode*/
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    ProgressDialog pDialog;
    /**
     * onComplete makes all four visible again. onRestart restores only three, leaving
     * view_current_downloaded_mp3_btn unchanged.
     */
    Button view_btn_online, download_btn, open_storage, view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    private AdView adView;

    /**
     * Raised only by the storage button, so restarts after other screens, such as the PDF viewer,
     * leave the buttons hidden.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar can return null with an AppCompat theme, so hiding is guarded.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Initialization of the ads SDK comes before the AdView is constructed and loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
        // Shows the already-saved copy and starts no download.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Environment.DIRECTORY_DOCUMENTS, needed by startDownload, exists only from API
                // 19, so older devices get no action.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All buttons are hidden to clear the page. None are restored by this handler.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_7_arabic_season_2_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is turned on before loading so the page loads with it enabled.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_7_arabic_season_2_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves view_current_downloaded_mp3_btn visible, which matches the three buttons
                // onRestart restores.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Must be true before the other screen starts so that onRestart sees it on return.
                storage_opened = true;
                Intent intent1 = new Intent(kteby_poly_7_arabic_season_2_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent1);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Reset first so later restarts for other reasons do not reapply visibility.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the enqueue result. Registration of onComplete follows the assignment, so the
     * initial -1 is never compared.
     */
    private long downloadId = -1;

    /**
     * Every download on the device triggers this broadcast. For example, a completion for id 7
     * while ours is 19 is dropped by the check below.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // After restoring the UI it tries to open the file, and view_offline_method reports
            // when nothing was saved, for example after a failed download.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // open file
            view_offline_method();

        }


    };

    /* Open file for offline app method */
    public void view_offline_method() {

        File file6 = new File(String.valueOf(file_offline));
        // The authority needs a matching FileProvider in the app. A path outside its configured
        // roots makes this call throw IllegalArgumentException before exists is reached.
        Uri path = FileProvider.getUriForFile(kteby_poly_7_arabic_season_2_activity.this, "goran.app.provider", file6);
        if (file6.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The external viewer needs this temporary read grant to open a URI served by this
            // app's provider.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // With no PDF-capable app installed, the exception is logged and the user gets no
            // feedback.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Hides a progress bar that may still be visible from a finished download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // Shown when no file exists at file_offline yet.
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }
    }

    /*downloading start method*/
    public void startDownload(String url) {
        // The request is built up front, but only the else branch enqueues it.
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy short-circuits to opening it, so a new download happens only after the
        // file is removed.
        if (file_offline.exists()) {

            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // The buttons stay hidden and the progress bar visible until onComplete for this id.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile networks are allowed.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Stores the id that onComplete checks each broadcast against.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered after each enqueue, once downloadId holds the new value.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {


        // Returns to the Sorani book list. CLEAR_TOP removes activities stacked above it if it
        // already exists, and finish closes this one.
        Intent intent12 = new Intent(kteby_poly_7_arabic_season_2_activity.this, poly_7_ktebakan_sorani_activity.class);
        intent12.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent12);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed ahead of super.onDestroy so the ad is released with the
        // activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
