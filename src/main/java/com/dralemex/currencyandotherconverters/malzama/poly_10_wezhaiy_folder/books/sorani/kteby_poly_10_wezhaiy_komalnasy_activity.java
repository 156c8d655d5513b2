/*
 * Lets the user get one PDF book in four ways: view it online in the embedded WebView, download it
 * with the system DownloadManager into the public Documents folder, open the saved copy in an
 * installed PDF viewer, or open the storage browser screen. startDownload either opens a copy that
 * already exists or queues the download and registers onComplete. onComplete matches the stored
 * downloadId, shows the buttons again and opens the file through view_offline_method. While an
 * action runs, its buttons are hidden. When the user returns from the storage screen, the
 * storage_opened flag lets onRestart show them again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.books.sorani;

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

public class kteby_poly_10_wezhaiy_komalnasy_activity extends AppCompatActivity
{
    /**
     * The action buttons share one layout. Click handlers hide them while a task runs, and
     * onComplete or onRestart makes them visible again.
     */
    Button download_btn, view_btn_online, view_current_downloaded_mp3_btn, open_storage;

    private ProgressBar progressBar;
    WebView webView;
    ProgressDialog pDialog;

    private AdView adView;

    /**
     * ViewURL is the Google Drive viewer page shown in the WebView, and downloadURL is the
     * direct-download form of the same file id.
     */
    String ViewURL = "https://drive.google.com/file/d/1yQTjI3rtOw6i3lPMZeDZJV9HrzdOohXh/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1yQTjI3rtOw6i3lPMZeDZJV9HrzdOohXh";

    /**
     * A relative File that holds only the book's name. Its string form is both the download target
     * inside Documents and the tail of the absolute path below.
     */
    File file = new File("کتێبی کۆمەڵناسی پۆلی ١٠ ی وێژەیی.pdf");

    /**
     * This is the same path that setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name)
     * writes to, so exists() on it tells whether the book is already on disk.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    private final Handler handler = new Handler();

    /**
     * Set only when the storage screen is launched, so onRestart restores the buttons after
     * returning from that screen and not after other restarts.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);
        webView= findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar;
        // getActionBar returns the framework action bar, which is null under AppCompat themes that
        // use their own bar, so the null check avoids a crash.
        actionBar = getActionBar();

        if (actionBar != null)
        {
            actionBar.hide();
        }

        // The Audience Network SDK is initialised before the banner is built, added to its
        // container and loaded. The banner is released in onDestroy.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload queues a download.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn= findViewById(R.id.download_book_btn);
        view_btn_online= findViewById(R.id.view_btn);
        webView= findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);

        /*Open current downloaded pdf file*/
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                view_offline_method();
            }
        });

        /*Download the PDF file if not exist*/
        download_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The download runs only on API 19 or newer, the level that added
                // Environment.DIRECTORY_DOCUMENTS. On older devices the tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)//Android 4.4
                startDownload(downloadURL);
            }
        });


        /*View from online*/
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // All four buttons are hidden so the Drive page loaded in the WebView is not
                // covered.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_10_wezhaiy_komalnasy_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // The Drive viewer page needs JavaScript to render the PDF.
                webView.getSettings().setJavaScriptEnabled(true);//To load the file with web view which provide by google

                pDialog = new ProgressDialog(kteby_poly_10_wezhaiy_komalnasy_activity.this);

                webView.loadUrl(ViewURL);//Load file from Google Drive
            }
        });
        /*Open from storage*/
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Only three buttons are hidden here, and onRestart shows exactly those three
                // again once the user comes back.
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_10_wezhaiy_komalnasy_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag first means the buttons are restored once per visit to the storage
        // screen.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts at -1 until enqueue assigns a real id, so no broadcast can match before a download is
     * queued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // ACTION_DOWNLOAD_COMPLETE is broadcast for every DownloadManager download. Other
            // downloads are filtered out by id: if enqueue returned 42, a broadcast carrying 17
            // returns here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the new book right away. If no file ended up on disk, view_offline_method
            // shows the not-found toast instead.
            view_offline_method();
        }
    };

    /**
     * Hands the saved PDF to another app through a FileProvider content URI with read permission
     * granted. If no PDF viewer is installed, the ActivityNotFoundException is only logged. If the
     * file is missing, a toast is shown instead.
     */
    public void view_offline_method()
    {
        File pdfFile = new File(String.valueOf(file_offline));//File path
        // The authority string has to match a FileProvider declared for the app. Otherwise
        // getUriForFile throws IllegalArgumentException.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);

        if (pdfFile.exists())
        {
            //Start Intent to View PDF from the Installed Applications
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the chosen viewer read the content URI without needing storage permission of
            // its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {

                startActivity(intent);
            } catch (ActivityNotFoundException e) {

                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the progress bar, which is needed when this runs after a download.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else
        {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the request first, then branches. An existing copy is simply opened. Otherwise the
     * buttons are hidden, the progress bar is shown, the download is queued and the completion
     * receiver is registered.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // Keeps the system notification visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // A copy that already exists is opened instead of downloaded again, which avoids duplicate
        // files from repeated taps.
        if (file_offline.exists())
        {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }

        else
            {

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kteby_poly_10_wezhaiy_komalnasy_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Because file holds only a name, the destination resolves to the same path as
            // file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));

            // The receiver filters on this id. A later download overwrites it, so only the latest
            // completion updates the screen.
            downloadId = downloadManager.enqueue(request);

            // The receiver is registered each time a download is queued, on the same API 19 guard
            // as the button.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)//Android 4.4
            registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed()
    {
        startActivity(new Intent(this, poly_10_wezhaiy_ktebakan_sorani_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();

    }

    @Override
    protected void onDestroy() {
        // Releases the banner's resources before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
