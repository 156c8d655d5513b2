/*
 * Presents one school book as a PDF, viewable online in the embedded WebView or downloadable by
 * the system DownloadManager into the public Documents folder for offline opening. onCreate sets
 * the links and the local path, adds the ad banner and wires four buttons. The download tap
 * reaches startDownload only on KitKat and later; startDownload opens an existing copy or enqueues
 * the file and registers onComplete. onComplete checks the finished id against downloadId, shows
 * the buttons again and calls view_offline_method to open the file in an external PDF app. Every
 * action changes which buttons are visible, and onRestart and onComplete restore them.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.books.sorani;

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
import android.webkit.WebSettings;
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

public class kteby_poly_1_kurdish_activity extends AppCompatActivity {

    Button download_btn, view_btn_online, open_storage,view_current_downloaded_mp3_btn;
    String ViewURL;
    String downloadURL;
    ProgressDialog pDialog;
    WebView webView;
    /**
     * file keeps only the name; file_offline places it under the storage root's Documents folder,
     * the same location startDownload targets, so the exists checks and the download agree.
     */
    File file, file_offline ;
    private final Handler handler = new Handler();
    private ProgressBar progressBar;

   private AdView adView;


    /**
     * Set when the storage screen opens; onRestart uses it to restore buttons only after returning
     * from there.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The viewer link and the download link are separate fields; only downloadURL is written
        // to disk.
        ViewURL = "https://drive.google.com/file/d/1AIfrvG3Mqgzw7EmMd0qGIwMgYjpomGI8/view?usp=sharing";
        downloadURL = "https://drive.google.com/uc?export=download&id=1AIfrvG3Mqgzw7EmMd0qGIwMgYjpomGI8";

        file = new File("کتێبی کوردی پۆلی 1.pdf");
        // Given a root of /storage/emulated/0, this becomes /storage/emulated/0/Documents/ plus
        // the book's file name, matching the destination set with
        // setDestinationInExternalPublicDir.
        file_offline = new File (Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" +file);


        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // Hide the status bar.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // The null check allows for themes without a framework action bar.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }



        // FACEBOOK ADS CODE
        AudienceNetworkAds.initialize(this);
        // The placement id is read from the facebook_banner resource; the banner is placed in its
        // container before loadAd.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the copy already in Documents, or shows a toast when it is missing.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();

            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Below KitKat the tap does nothing, so when startDownload is reached from here
                // its own KitKat check always passes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload(downloadURL);
                }


            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All buttons are hidden so the WebView page is shown without covering controls.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_1_kurdish_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();


                WebSettings webSettings = webView.getSettings();
                // JavaScript is enabled before loadUrl so the page's scripts run on the first
                // load.
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_1_kurdish_activity.this);


                webView.loadUrl(ViewURL);


            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The offline-open button is left visible, and onRestart likewise restores only
                // these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;



                Intent intent = new Intent(kteby_poly_1_kurdish_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Reset immediately so a later restart for another reason does not change the buttons.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns file_offline into a FileProvider content URI and launches a PDF viewer with it;
     * getUriForFile throws IllegalArgumentException if the path falls outside the roots set up for
     * the authority.
     */
    public void view_offline_method(){

        File pdfPath = new File(String.valueOf(file_offline));
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", pdfPath);


        boolean pathFile = pdfPath.exists();
        if(pathFile) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The grant lets the external viewer read the content URI this app owns.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // If no PDF app is installed, the failure is only logged.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the spinner from startDownload, since onComplete finishes the download flow by
            // calling this method.
            progressBar.setVisibility(View.INVISIBLE);
        }else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * An existing file is opened rather than fetched again, so nothing is enqueued while the copy
     * is present; the request prepared above then goes unused.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if(file_offline.exists()) {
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
            // Mobile data and Wi-Fi are both allowed, so the download does not wait for Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS ,String.valueOf(file));
            // Keeps the enqueue id so onComplete can recognise this download's completion.
            downloadId = downloadManager.enqueue(request);

            // Registration happens only from KitKat on, which the click handler above already
            // requires.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }


        }



    }

    /**
     * Begins at -1, the same default onComplete uses for a missing extra, and is replaced by each
     * enqueue.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for any other download id are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            // Reverses the visibility changes from startDownload, then opens the downloaded book.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            view_offline_method();

        }
    };



    /**
     * Starts the book list screen instead of calling super.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(kteby_poly_1_kurdish_activity.this, poly_1_ktebakan_sorani_main_activity.class);
        // CLEAR_TOP removes activities above an existing list screen in the task, and finish()
        // removes this one, so the back stack does not grow.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // Destroying the banner before super.onDestroy frees the ad resources held for this
            // activity.
            adView.destroy();
        }
        super.onDestroy();
    }
}
