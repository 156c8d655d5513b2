/*
 * Gives access to one fixed PDF book in two ways: online viewing in a WebView, or a copy saved by
 * the system DownloadManager and opened in a PDF app. It also shows a banner ad. onCreate binds
 * four buttons: online view loads ViewURL, download calls startDownload, the storage button starts
 * Sd__card_mp3__Activity, and the last calls view_offline_method. startDownload opens an existing
 * copy immediately, or enqueues downloadURL and registers onComplete. onComplete matches
 * downloadId, brings back the buttons and opens the PDF. storage_opened is set by the storage
 * button and read in onRestart to bring back the buttons it hid.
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

public class kteby_poly_3_sunrise_activity_activity extends AppCompatActivity {

    /**
     * Both links point to the same hosted document: ViewURL is loaded into the WebView, and
     * downloadURL is queued by startDownload.
     */
    String ViewURL = "https://drive.google.com/file/d/19nJ867hLbhZWWa8nb-9dSWJH4oJ-6Kjx/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=19nJ867hLbhZWWa8nb-9dSWJH4oJ-6Kjx";
    Button download_btn,view_btn_online,open_storage;
    WebView webView;
    ProgressDialog pDialog;
    /**
     * Relative File that only supplies a name: it is used as the download destination name and as
     * the last part of file_offline.
     */
    File file = new File("کتێبی Sunrise Activity پۆلی 3.pdf");
    /**
     * Absolute path used to test for a saved copy: the external storage root, then /Documents/,
     * then the name from file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    Button view_current_downloaded_mp3_btn;
    private AdView adView;



    /**
     * Marks that the storage button left this screen, so onRestart shows the buttons it hid.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);

        // Hides the status bar; the action bar is hidden only if getActionBar returns one.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
        );
        ActionBar actionBar = getActionBar();


        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is initialized before the banner is created, placed in ad_view_container and
        // loaded.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The progress bar stays invisible until startDownload starts a download.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);


        webView = (WebView) findViewById(R.id.webView);

        open_storage = findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the stored PDF; if there is no stored copy, view_offline_method only shows a
        // toast.
        view_current_downloaded_mp3_btn.setOnClickListener(v -> view_offline_method());
        download_btn.setOnClickListener(v -> {
            // startDownload is called only on KitKat or later, so on older versions the button has
            // no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                startDownload(downloadURL);
            }
        });
        view_btn_online.setOnClickListener(v -> {

            // All four buttons are hidden so the WebView with the book is not overlapped.
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            Toast.makeText(kteby_poly_3_sunrise_activity_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
            // JavaScript is turned on before loadUrl so the hosted viewer page's scripts can run.
            webView.getSettings().setJavaScriptEnabled(true);
            pDialog = new ProgressDialog(kteby_poly_3_sunrise_activity_activity.this);
            webView.loadUrl(ViewURL);
        });



        open_storage.setOnClickListener(view -> {

            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            // Only these three buttons are hidden, matching the three that onRestart restores.
            storage_opened = true;

            Intent i = new Intent(kteby_poly_3_sunrise_activity_activity.this, Sd__card_mp3__Activity.class);
            startActivity(i);
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Because onRestart runs after any stop, the flag confines the restore to returns from the
        // storage screen. Resetting it prevents a repeat.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens the stored PDF with an app that handles application/pdf, or shows a not-found toast
     * when file_offline does not exist.
     */
    public void view_offline_method() {
        File path_file = new File(String.valueOf(file_offline));
        // The FileProvider content URI stands in for the raw path, and the read-permission flag
        // lets the external app read it.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", path_file);

        if (path_file.exists()) {
            Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
            pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfOpenintent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // When no app can open a PDF, the exception is only logged.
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
     * Opens an existing copy, or queues the given URL for download into the Documents directory,
     * with the result delivered later to onComplete.
     */
    public void startDownload(String downloadfileURL) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        //Creating a download request passing the url in parameter
        Uri downloadFileUri = Uri.parse(downloadfileURL);
        DownloadManager.Request request = new DownloadManager.Request(downloadFileUri);
        // The system displays a notification during the download.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // An existing copy skips the request entirely and is opened in its place.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {

            // The buttons stay hidden and the progress bar shown until onComplete reverses this.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile networks are permitted.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The copy is stored in the public Documents directory under the name from file, the
            // same name file_offline refers to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The ID from enqueue is stored so onComplete can ignore broadcasts for unrelated
            // downloads.
            downloadId = manager.enqueue(request);
            // onComplete is registered after every enqueue so it receives the completion
            // broadcast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * Holds -1 until an enqueue assigns a real ID, and onComplete is registered only after that.
     */
    private long downloadId = -1;

    /**
     * Listens for the system's download-complete broadcast, which fires for every DownloadManager
     * download.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for other IDs are skipped; a missing ID extra reads as -1 and does not
            // match an ID from enqueue.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Reverses the hiding done in startDownload and opens the file. The broadcast is also
            // sent for failed downloads, in which case the file may be absent and
            // view_offline_method shows its toast.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            kteby_poly_3_sunrise_activity_activity.this.view_offline_method();
        }
    };






    @Override
    public void onBackPressed() {
        // Opens the book list as a new activity.
        Intent i = new Intent(this, poly_3_sorani_ktebakan_main_activity.class);
        // CLEAR_TOP removes any activities above an existing book list in the task, and finish
        // closes this screen.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }



    /**
     * The banner ad is destroyed before the activity's own teardown.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
