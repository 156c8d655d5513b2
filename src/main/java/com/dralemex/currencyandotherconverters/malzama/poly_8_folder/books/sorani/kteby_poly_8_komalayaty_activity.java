/*
 * Shows one PDF book with four buttons: read it online in the embedded WebView, download it into
 * the public Documents folder with the system DownloadManager, open the saved copy in an external
 * PDF app, or go to the storage browser screen. A download click goes to startDownload. If the
 * file is already on disk it opens it through view_offline_method; otherwise it enqueues the
 * request, keeps the id and registers onComplete. When that id's completion arrives, onComplete
 * brings the buttons back and calls view_offline_method. storage_opened is set before leaving for
 * the storage screen and tells onRestart to show the hidden buttons again. A banner ad is created
 * and loaded in onCreate and released in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.books.sorani;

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
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class kteby_poly_8_komalayaty_activity extends AppCompatActivity {

    /**
     * The buttons share one row; the online, download and storage actions hide some of them, and
     * only onReceive and onRestart show them again, so a change to one place must be kept in step
     * with the others.
     */
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    /**
     * Both links carry the same file id; ViewURL is loaded in the WebView and downloadURL is
     * handed to DownloadManager, so pointing at another book means changing the id in both.
     */
    String ViewURL = "https://drive.google.com/file/d/17yISdLzadLUzdDxAk-E1PDTPEAPPi4Co/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=17yISdLzadLUzdDxAk-E1PDTPEAPPi4Co";
    WebView webView;
    ProgressDialog pDialog;
    /**
     * A bare file name with no directory; its string form becomes the download's file name under
     * Documents and is also appended to the path in file_offline, keeping the two in step.
     */
    File file = new File("کتێبی  کۆمەڵایەتی پۆلی 8.pdf");
    /**
     * Built when the activity object is constructed, from the external storage root plus Documents
     * plus the name above, matching where setDestinationInExternalPublicDir with
     * DIRECTORY_DOCUMENTS saves; both existence checks read this path.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/" + "Documents" + "/" + file);

    private ProgressBar progressBar;

    private com.facebook.ads.AdView adView;

    private final Handler handler = new Handler();

    /**
     * True only between the storage button click and the next onRestart, so returning from other
     * screens does not change button visibility.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        // Hides the status bar for this screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar can return null, and the check keeps onCreate from failing in that case.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The Audience Network SDK is initialised before the banner is built, added to its
        // container and asked to load.
        AudienceNetworkAds.initialize(this);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        // The progress bar stays hidden until a download is enqueued.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        //offline part
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only opens an existing copy; it never starts a download.
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startDownload runs only on KitKat (API 19) or later; on older releases this
                // click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        //online part
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden so the page has the screen; the online path itself
                // never shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_8_komalayaty_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl so the page's scripts run on the first
                // load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_8_komalayaty_activity.this);
                webView.loadUrl(ViewURL);

            }
        });
        //open storage content
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three buttons are hidden and the flag is set before startActivity, so onRestart,
                // which runs when the user returns, knows to show them again;
                // view_current_downloaded_mp3_btn stays visible throughout.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_8_komalayaty_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a content URI for file_offline through FileProvider. If the file exists, it asks
     * another app to show the URI as application/pdf with read access; if not, it shows the
     * pdf_not_exist toast. It is called from the open button, from startDownload when a copy
     * exists, and from onReceive after a download.
     */
    public void view_offline_method() {

        File pdfFile = new File(String.valueOf(file_offline));
        // The authority must match the app's declared FileProvider, and the path must lie under
        // one of its configured roots; otherwise getUriForFile throws IllegalArgumentException.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        if (pdfFile.exists()) {

            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            // Without this flag the receiving viewer could not read the content URI.
            intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent1.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // With no app that handles application/pdf, startActivity throws
            // ActivityNotFoundException; it is only logged, so the user sees no message.
            try {
                startActivity(intent1);

            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the progress bar in case a download left it showing.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_8_komalayaty_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Either opens the copy already on disk or enqueues a new download. The request object is
     * built first, but it is configured and enqueued only when file_offline is missing.
     */
    public void startDownload(String url) {

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Example: a second tap after a finished download finds the file, shows the _pdf_exist
        // toast and opens it instead of fetching the book again.
        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_8_komalayaty_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Every button is hidden and the progress bar shown until onReceive reverses both.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_8_komalayaty_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            // The bitwise OR allows the download over either mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            // Saves under the public Documents directory with the name from file, the same path
            // file_offline checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is kept so onReceive can ignore completions of other downloads.
            downloadId = manager.enqueue(request);
            //offline part
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registration happens only here and after enqueue, so downloadId already holds
                // this download's id whenever a broadcast is matched.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * The starting value -1 is replaced by the enqueue result before onComplete is registered.
     */
    private long downloadId = -1;

    /**
     * Runs on a download-complete broadcast. It reads the download id from the intent, so only this
     * download's completion opens this book.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Example: with downloadId 17, a broadcast carrying id 42 returns here without
            // touching the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Hides the progress bar and shows all four buttons again, undoing what startDownload
            // hid.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the new file at once; if the download ended without writing the file,
            // view_offline_method shows the not-found toast instead.
            view_offline_method();


        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(kteby_poly_8_komalayaty_activity.this, poly_8_ktebakan_sorani_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        // Releases the banner created in onCreate before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
