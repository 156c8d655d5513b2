/*
 * Shows one PDF online in the WebView, downloads it with the system DownloadManager into the
 * public Documents folder, or opens the saved copy in an external PDF viewer. The download button
 * calls startDownload, which either opens an existing copy or enqueues the request, records its id
 * in downloadId and registers onComplete. onComplete handles only that id's broadcast: it restores
 * the buttons and calls view_offline_method. The storage button sets storage_opened so that
 * onRestart can bring the hidden buttons back.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.books.badini;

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

public class kteby_poly_11_wezhaiy_birkary_badini_activity extends AppCompatActivity {

    private AdView adView;

    /**
     * onComplete shows all four buttons again; onRestart shows only download_btn, view_btn_online
     * and open_storage.
     */
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;

    /**
     * ViewURL feeds the WebView, and downloadURL is what the download button passes to
     * startDownload.
     */
    String ViewURL = "https://drive.google.com/file/d/1DARV3W0Y4Ud3hUQJLJaGAN-f56nsOLdA/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1DARV3W0Y4Ud3hUQJLJaGAN-f56nsOLdA";

    /**
     * A bare name used in two places: as the download destination inside DIRECTORY_DOCUMENTS and
     * as the tail of file_offline. Both therefore name one file.
     */
    File file = new File("کتێبا بیرکاری.pdf");
    /**
     * Built once, when the object is constructed: external storage root + "/Documents/" + the name
     * above. It is the path that both existence checks test.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    WebView webView;
    ProgressDialog pDialog;
    private ProgressBar progressBar;

    private final Handler handler = new Handler();

    /**
     * -1 until the first enqueue. Each later download overwrites it, so only the latest one is
     * matched.
     */
    private long downloadId = -1;

    /**
     * This fires only on this screen's download-complete broadcast, because it checks
     * which download finished. It hides the progress bar and then tries to open the file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished,Toast.LENGTH_LONG).show();

            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            view_offline_method();

        }
    };


    /**
     * Set when open_storage is tapped; onRestart reads it and resets it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);


        webView = (WebView)findViewById(R.id.webView);

        // Sets the full-screen flag on the decor view, which hides the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // initialize the SDK before executing any other operations,
        AudienceNetworkAds.initialize(kteby_poly_11_wezhaiy_birkary_badini_activity.this);
        // The placement id is read from the facebook_banner string, and the view is created after
        // the SDK call above.
        adView = new AdView((Context)kteby_poly_11_wezhaiy_birkary_badini_activity.this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // The ad is requested once the view is inside its container.
        adView.loadAd();

        //progress bar on Downloading pdf file...::
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Starts hidden; startDownload makes it visible only for a queued download.
        progressBar.setVisibility(View.INVISIBLE);


        download_btn = (Button)findViewById(R.id.download_book_btn);
        view_btn_online = (Button)findViewById(R.id.view_btn);

        webView = (WebView) findViewById(R.id.webView);

        open_storage = (Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button)findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the stored PDF if present, otherwise shows the not-exist toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                view_offline_method();

            }
        });



        download_btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                // Here startDownload runs on every tap, with no version check.
                startDownload(downloadURL);
            }});

        view_btn_online.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_11_wezhaiy_birkary_badini_activity.this ,R.string.please_waite, Toast.LENGTH_SHORT).show();

                // Enables JavaScript before loading, so the viewer page's scripts can run.
                webView.getSettings()
                        .setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_11_wezhaiy_birkary_badini_activity.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                // Only three buttons are hidden here, and onRestart shows exactly these three when
                // the user comes back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_11_wezhaiy_birkary_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Without the flag, for example on return from the PDF viewer, the buttons keep their
        // current visibility.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    // view offline pdf
    public void view_offline_method(){

        // Rebuilds a File with file_offline's path.
        File file = new File(file_offline + "");

        // A content URI from this FileProvider authority is handed to the viewer instead of a file
        // path, and the read-permission flag grants it access.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider",file);

        // A missing file only produces a toast, and the progress bar is left as it is.
        if (file.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                // When no app can open PDFs, the exception is logged and nothing is shown to the
                // user.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the bar that startDownload may have shown.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    // download pdf
    public void startDownload(String downloadURL) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The notification is visible during the download and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // With a saved copy present, the method opens it and queues nothing, so pressing again
        // does not download twice.
        if(file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();
        }
        else {

            // All four buttons stay hidden until onComplete shows them.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination resolves to external storage/Documents/<name in file>, which matches
            // file_offline, so the downloaded file is the one view_offline_method opens.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


            // get download service and enqueue file
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registration comes after downloadId is assigned, so the check in onComplete
                // compares against the new id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }


    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(kteby_poly_11_wezhaiy_birkary_badini_activity.this, kteby_poly_11_wezhaiy_badini_main_activity.class);
        // An existing menu instance in the task is reused, and the screens above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // adView stays null if onCreate stopped before creating it; destroy frees the banner.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
