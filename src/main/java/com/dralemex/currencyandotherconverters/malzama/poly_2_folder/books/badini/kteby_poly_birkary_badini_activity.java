/*
 * Shows a single PDF book in three ways: online through an embedded web view, downloaded by the
 * system download manager into the public Documents folder, or opened from a saved copy in an
 * external PDF viewer. A download hides the buttons and shows a progress bar. It then records the
 * enqueued id and registers a receiver that, on this download's completion, restores the buttons
 * and hands off to the same opener the saved-copy button uses. A fixed path built from the book's
 * file name serves both as the download destination and as the lookup target, so those two must
 * stay in step. A banner ad is loaded at startup and destroyed along with the activity.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.books.badini;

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

public class kteby_poly_birkary_badini_activity extends AppCompatActivity {

    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    /**
     * This address and the download address share one document id; this one opens a viewer page,
     * the other returns the raw file.
     */
    String ViewURL = "https://drive.google.com/file/d/1-rZ3TjSaJkqj_0pyglsskjclcKZT1j7B/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1-rZ3TjSaJkqj_0pyglsskjclcKZT1j7B";
    /**
     * A relative name only, never opened itself. Its text forms both the saved path below and the
     * download destination, so one rename updates both.
     */
    File file = new File("کتێبا بیرکاری پۆلا ٢.pdf");
    WebView webView;
    ProgressDialog pDialog;
    /**
     * Computed once at construction from the external storage root, the Documents folder and the
     * name above. It has to match the destination in startDownload, or a finished download will
     * not be found.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private AdView adView;


    /**
     * True only between launching the storage screen and the next onRestart, so the buttons return
     * only after that screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // Requests a fullscreen window without the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Initializes the ad SDK ahead of creating and loading the banner.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // Hidden until a download is queued; onComplete and view_offline_method hide it again.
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
            public void onClick(View view) {

                // Unlike the completion receiver's registration, this call runs on every API
                // level.
                startDownload(downloadURL);
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every button is hidden before the page is loaded into the web view.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_birkary_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_birkary_badini_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three buttons hidden here are exactly the three onRestart restores; the
                // saved-copy button is left visible.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_birkary_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also follows unrelated stops such as switching apps, and the flag keeps those
        // from changing the buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {

        // A content URI is made before the file is checked, but it is passed on only when the file
        // exists.
        File file = new File(String.valueOf(file_offline));
        final Context context = this;
        // FileProvider turns the path into a content URI under this authority, which needs a
        // provider declaration covering the Documents folder.
        Uri pdf = FileProvider.getUriForFile(context, "goran.app.provider", file);
        if (file.exists()) {

            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the chosen viewer read the content URI without its own storage
            // permission.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(pdf, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                // When no PDF viewer is installed, the failure is written to the log only.
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Reached on both the success and failure paths, so the bar always ends up hidden
            // here.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * If a saved copy already exists, it is opened instead; otherwise url is queued for download
     * to that path and the completion broadcast is awaited. The request is always built but
     * enqueued only on this second path.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);


        DownloadManager.Request request = new DownloadManager.Request(uri);


        // Keeps the system notification on screen during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {

            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {

            // With every button hidden, no second download can be started mid-transfer; onComplete
            // makes them visible again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));


            // Allows the transfer over Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // The destination is the public Documents directory with the same file name
            // file_offline ends in, which is why view_offline_method can open it later.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored so onComplete can tell this download apart from every other
            // completion broadcast.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // The receiver is registered only from KitKat onward, right after the download is
                // queued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }

        }

    }

    /**
     * Stays -1 until a download is queued; -1 is also the default onReceive reads when the
     * broadcast has no id.
     */
    private long downloadId = -1;

    /**
     * Delivered on the main thread, so it may touch views directly. The filter matches every
     * completed download while registered; the intent's download id is checked against this one's.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // For example, with this download at id 57, a broadcast for id 42 fails the match and
            // returns before any view changes.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // The file now exists, so the saved-copy opener displays it straight away.
            view_offline_method();
        }
    };

    private final Handler handler = new Handler();

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), kteby_poly_2_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the activity's own teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
