/*
 * Presents one fixed PDF book: it can be read online in a WebView, or saved with the system
 * DownloadManager and opened in a PDF app. A banner ad sits in ad_view_container. onCreate
 * connects four buttons: online view loads ViewURL, download runs startDownload, the storage
 * button launches Sd__card_mp3__Activity, and the remaining one calls view_offline_method.
 * startDownload opens an existing copy straight away, or enqueues downloadURL and registers
 * onComplete. onComplete checks the download ID, restores the buttons and opens the file. The
 * storage_opened flag links the storage button to onRestart so the buttons it hid reappear on
 * return.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.books.sorani;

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

public class kteby_poly_3_sunrise_activity extends AppCompatActivity {

    /**
     * Both links name the same hosted file: ViewURL is opened in the WebView, and downloadURL is
     * handed to DownloadManager by startDownload.
     */
    String ViewURL = "https://drive.google.com/file/d/1knRe6g0KyUeJv4A0dLC8iUGCCCZDp7Gp/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1knRe6g0KyUeJv4A0dLC8iUGCCCZDp7Gp";
    Button download_btn,view_btn_online,open_storage;
    WebView webView;
    ProgressDialog pDialog;
    /**
     * Relative File whose only use is its name: it serves as the download destination name and
     * ends the path in file_offline.
     */
    File file = new File("کتێبی sunrise پۆلی 3.pdf");
    /**
     * Absolute path checked before downloading and before opening: the external storage root, then
     * /Documents/, then the name in file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    Button view_current_downloaded_mp3_btn;
    private AdView adView;

    /**
     * Set by the storage button so onRestart restores the buttons that button hid.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);

        // Hides the status bar; the action bar is hidden only when getActionBar returns one.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
        );
        ActionBar actionBar = getActionBar();


        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is initialized before the banner view is built, attached to its container and
        // loaded.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The progress bar remains hidden until a download is enqueued in startDownload.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);


        webView = (WebView) findViewById(R.id.webView);

        open_storage = findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens a previously saved copy; when none exists, view_offline_method shows a toast
        // instead.
        view_current_downloaded_mp3_btn.setOnClickListener(v -> view_offline_method());
        download_btn.setOnClickListener(v -> {
            // On versions older than KitKat, this check makes the download button do nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                startDownload(downloadURL);
            }
        });
        view_btn_online.setOnClickListener(v -> {

            // Every button is hidden so the WebView can show the book uncovered.
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            Toast.makeText(kteby_poly_3_sunrise_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
            // JavaScript is enabled before loading the page so the hosted viewer's scripts can
            // run.
            webView.getSettings().setJavaScriptEnabled(true);
            pDialog = new ProgressDialog(kteby_poly_3_sunrise_activity.this);
            webView.loadUrl(ViewURL);
        });



        open_storage.setOnClickListener(view -> {

            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            // Three buttons are hidden here, and onRestart shows exactly these three again while
            // the flag is set.
            storage_opened = true;

            Intent i = new Intent(kteby_poly_3_sunrise_activity.this, Sd__card_mp3__Activity.class);
            startActivity(i);
        });




    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also runs after other stops, so the flag restricts the restore to returns from
        // the storage screen. The flag is reset so the restore happens once.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Hands the saved PDF to an installed app that handles application/pdf, or shows a not-found
     * toast when file_offline is missing.
     */
    public void view_offline_method() {
        File path_file = new File(String.valueOf(file_offline));
        // A content URI from the FileProvider is used instead of the file path, and the
        // read-permission flag lets the PDF app open it.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", path_file);


        if (path_file.exists()) {
            Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
            pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfOpenintent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // When no app can show a PDF, the error is only logged and the screen stays unchanged.
            try {
                startActivity(pdfOpenintent);
            } catch (ActivityNotFoundException ex) {
                Log.d("openPdfReaderApps", ex.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);


        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Opens an existing copy, or queues a download of the given URL into the Documents directory;
     * completion is handled later in onComplete.
     */
    public void startDownload(String downloadfileURL) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        //Creating a download request passing the url in parameter
        Uri downloadFileUri = Uri.parse(downloadfileURL);
        DownloadManager.Request request = new DownloadManager.Request(downloadFileUri);
        // A system notification is shown while the download is running.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // When a copy is already on storage, no request is enqueued and that copy is opened
        // directly.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {

            // Buttons stay hidden and the progress bar visible until onComplete restores them.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Downloading over either Wi-Fi or mobile data is allowed.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The copy is written into the public Documents directory under the name from file,
            // the same name file_offline points at.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned ID lets onComplete tell this download's broadcast apart from others.
            downloadId = manager.enqueue(request);
            // The receiver is registered after each enqueue so the completion broadcast reaches
            // onComplete.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * Holds -1 until the first enqueue replaces it, and registration of onComplete happens only
     * after that.
     */
    private long downloadId = -1;

    /**
     * Receives the system's download-complete broadcast, which is sent for every DownloadManager
     * download.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for other downloads are dropped; a broadcast with no ID extra reads as -1
            // and does not match an ID returned by enqueue.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Puts back what startDownload hid and opens the file. If the broadcast reports a
            // failed download, the file may be missing, and view_offline_method then shows its
            // toast.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            kteby_poly_3_sunrise_activity.this.view_offline_method();
        }
    };






    @Override
    public void onBackPressed() {
        // Starts the book list as a new activity.
        Intent i = new Intent(this, poly_3_sorani_ktebakan_main_activity.class);
        // CLEAR_TOP removes any activities above an existing book list in the task, and finish
        // removes this screen.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }



    /**
     * The banner ad is released before the activity's own teardown runs.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
