/*
 * Shows one fixed PDF book in two ways: online in a WebView, or offline after the system
 * DownloadManager saves a copy. A banner ad is hosted at the bottom. onCreate wires four buttons:
 * view online loads ViewURL, download calls startDownload, the storage button opens
 * Sd__card_mp3__Activity, and the last one opens the saved copy through view_offline_method.
 * startDownload either opens an existing copy at once or enqueues downloadURL and registers
 * onComplete. onComplete matches the finished download by downloadId, restores the buttons and
 * opens the PDF. storage_opened carries state from the storage button to onRestart, so the hidden
 * buttons come back when the user returns.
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

public class kteby_poly_3_parwarday_madani_activity extends AppCompatActivity {


    /**
     * Two links to the same hosted document: ViewURL is shown in the WebView, and downloadURL is
     * what startDownload hands to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1A1pinUrm_N8kYc3eTWHTXMpSiOEkuKl3/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1A1pinUrm_N8kYc3eTWHTXMpSiOEkuKl3";
    Button download_btn,view_btn_online,open_storage;
    WebView webView;
    ProgressDialog pDialog;
    /**
     * Relative File used only for its name; its string form is both the download's destination
     * name and the tail of file_offline.
     */
    File file = new File("کتێبی پ.مەدەنی پۆلی 3.pdf");
    /**
     * Absolute path that startDownload and view_offline_method check: the external storage root,
     * then /Documents/, then the name held in file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    Button view_current_downloaded_mp3_btn;
    private AdView adView;

    /**
     * Set when the storage button leaves this screen, so onRestart knows to show again the buttons
     * that button hid.
     */
    private boolean storage_opened;

    /**
     * The lint suppression covers the setJavaScriptEnabled call made in the online-view listener.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);

        // Hides the status bar; the action bar is hidden below only when getActionBar returns one.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
        );
        ActionBar actionBar = getActionBar();


        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is initialized before the banner is created, added to ad_view_container and
        // loaded.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The progress bar stays hidden until startDownload enqueues a download.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);


        webView = (WebView) findViewById(R.id.webView);

        open_storage = findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the already saved PDF; if it is not on storage, view_offline_method shows a toast
        // instead.
        view_current_downloaded_mp3_btn.setOnClickListener(v -> view_offline_method());
        download_btn.setOnClickListener(v -> {
            // startDownload only runs on KitKat or later; on older versions this button does
            // nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                startDownload(downloadURL);
            }
        });
        view_btn_online.setOnClickListener(v -> {

            // All four buttons are hidden so they do not cover the WebView that shows the book.
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            Toast.makeText(kteby_poly_3_parwarday_madani_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
            // JavaScript is switched on before loadUrl so scripts on the hosted viewer page can
            // run in this WebView.
            webView.getSettings().setJavaScriptEnabled(true);
            pDialog = new ProgressDialog(kteby_poly_3_parwarday_madani_activity.this);
            webView.loadUrl(ViewURL);
        });



        open_storage.setOnClickListener(view -> {

            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            // Only three buttons are hidden here, and onRestart restores exactly those three when
            // this flag is set.
            storage_opened = true;

            Intent i = new Intent(kteby_poly_3_parwarday_madani_activity.this, Sd__card_mp3__Activity.class);
            startActivity(i);
        });








    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs whenever the activity returns from being stopped, so the flag limits the
        // restore to returns from the storage screen. Clearing it keeps a later restart from
        // repeating the restore.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens the saved PDF in whichever installed app handles application/pdf, or shows a not-found
     * toast when file_offline does not exist.
     */
    public void view_offline_method() {
        File path_file = new File(String.valueOf(file_offline));
        // A FileProvider content URI is passed instead of the raw path, and the read-permission
        // flag added below lets the receiving app open it.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", path_file);

        if (path_file.exists()) {
            Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
            pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfOpenintent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no app can show a PDF, the failure is only logged and the screen stays as it is.
            try {
                startActivity(pdfOpenintent);
            } catch (ActivityNotFoundException ex) {
                Log.d("openPdfReaderApps", ex.getMessage());
            }
            // The progress bar is hidden once the file has been handed off.
            progressBar.setVisibility(View.INVISIBLE);


        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Either opens an existing copy or queues a download of the given URL into the Documents
     * directory; the outcome arrives later through onComplete.
     */
    public void startDownload(String downloadfileURL) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        //Creating a download request passing the url in parameter
        Uri downloadFileUri = Uri.parse(downloadfileURL);
        DownloadManager.Request request = new DownloadManager.Request(downloadFileUri);
        // The system shows a notification while the download runs.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // If a copy already exists, the request is never enqueued and that copy is opened instead.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {

            // Buttons stay hidden and the progress bar stays shown until onComplete puts them
            // back.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data may be used.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the public Documents directory under the name from file, the same name
            // that file_offline looks for.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The ID returned by enqueue is kept so onComplete can ignore completion broadcasts
            // for other downloads.
            downloadId = manager.enqueue(request);
            // Registered each time a download starts, so the PDF opens once its completion
            // broadcast arrives.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * Starts at -1 and is overwritten by each enqueue; the receiver is registered only after that
     * assignment.
     */
    private long downloadId = -1;

    /**
     * Handles the system's download-complete broadcast, which is sent for every DownloadManager
     * download, not just this one.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // A broadcast whose ID differs from the last queued download is ignored; a missing
            // extra reads as -1 and so does not match an ID returned by enqueue.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Restores everything startDownload hid and opens the file. The completion broadcast
            // is also sent when a download fails; then the file may be absent, and
            // view_offline_method shows its not-found toast.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            kteby_poly_3_parwarday_madani_activity.this.view_offline_method();
        }
    };






    @Override
    public void onBackPressed() {
        // Opens the book list as a new activity.
        Intent i = new Intent(this, poly_3_sorani_ktebakan_main_activity.class);
        // CLEAR_TOP removes any activities above an existing book list in the task, and finish
        // closes this screen so it is not left behind.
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
