/*
 * Shows a screen for one PDF handout with four actions: viewing it online in the WebView,
 * downloading it into the public Documents folder through the system DownloadManager, opening a
 * local copy in an external PDF app, or going to the storage screen. startDownload either opens a
 * copy that already exists or enqueues a request, stores its id in downloadId and registers
 * onComplete. onComplete ignores other downloads' broadcasts, shows the buttons again and calls
 * view_offline_method. The storage flag ties the storage button to onRestart, and the banner ad
 * made in onCreate is destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.malzamakan;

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

public class malzamay_birkary_tal3at_poly_12_wezhaiy extends AppCompatActivity {

    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    String ViewURL = "https://drive.google.com/file/d/1R6-4PLac0jHWRC4aQWoWepqnfiVl3Yio/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1R6-4PLac0jHWRC4aQWoWepqnfiVl3Yio";
    /**
     * Holds only a relative file name; its string form is both the DownloadManager destination
     * name and the tail of file_offline.
     */
    File file = new File("مەلزەمەی بیرکاری - م.نموونە نووسەر.pdf");
    String description="";
    /**
     * Built when the activity object is constructed, before onCreate, as external storage root +
     * "/Documents/" + name, the same place the download is written to under DIRECTORY_DOCUMENTS,
     * so its exists() tells whether the PDF was already downloaded.
     */
    File file_offline= new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    private ProgressBar progressBar;
    private AdView adView;
    private final Handler handler = new Handler();


    /**
     * Set only by the storage button and cleared in onRestart, so returning from any other screen,
     * such as the PDF viewer, leaves the buttons as they were.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

        // Hides the status bar for this window.
        getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_FULLSCREEN);

        // call to hide the ActionBar
        ActionBar actionBar = getActionBar();

        // getActionBar returns the framework action bar, which can be absent under an AppCompat
        // theme; the check skips hiding in that case.
        if (actionBar != null) {
            actionBar.hide();
        }

        // The Audience Network SDK is initialized before the banner is built and loaded.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // The ad is loaded only after its view is in the container.
        adView.loadAd();


        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        // Kept hidden until startDownload enqueues a request.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn=(Button)findViewById(R.id.download_book_btn);
        view_btn_online=(Button)findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage=(Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button)findViewById(R.id.view_current_downloaded_mp3_btn);

        // Despite its name, this button opens the downloaded PDF.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below KitKat this tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }

            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden so the page is not covered; nothing in this class
                // shows them again after an online view.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_birkary_tal3at_poly_12_wezhaiy.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl so the online viewer page can run its
                // scripts.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_birkary_tal3at_poly_12_wezhaiy.this);

                webView.loadUrl(ViewURL);

            }
        });


        //open_sd_cart
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                // onRestart shows the three buttons again on return from the storage screen.
                Intent intent = new Intent(malzamay_birkary_tal3at_poly_12_wezhaiy.this, Sd__card_mp3__Activity.class);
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


    public void view_offline_method()
    {
        // A new File with the same path as file_offline.
        File file = new File(String.valueOf(file_offline));
        // The content URI is built before the exists() check and needs a FileProvider declared
        // with this authority.
        Uri path = FileProvider.getUriForFile(malzamay_birkary_tal3at_poly_12_wezhaiy.this,
            "goran.app.provider",file);

        if (file.exists())
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the receiving viewer read the content URI without storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // With no app able to show application/pdf, the failure is only logged and the
            // progress bar is still hidden.
            try {
                startActivity(intent);
            }
            catch(ActivityNotFoundException e) {


                Log.d("openPdfReaderApps", e.getMessage());
            }

            progressBar.setVisibility(View.INVISIBLE);
        }
        else
        {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stays -1 until the first enqueue and then holds the id of the latest queued request.
     */
    private long downloadId = -1;

    /**
     * Runs for the ACTION_DOWNLOAD_COMPLETE broadcast whose download id in the intent is this
     * screen's.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Example: if enqueue returned 42 and a broadcast carries 57, the receiver returns
            // without changing the screen.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt,R.string.finished,Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the file that has just finished downloading.
            view_offline_method();
        }

    };


    public void startDownload(String url) {//for download
        // The request is built before the existence check, so it is also made when the file is
        // already present, then dropped.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing local copy is opened instead of starting a second download.
        if(file_offline.exists())
        {
            Toast.makeText(malzamay_birkary_tal3at_poly_12_wezhaiy.this, R.string._pdf_exist,Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            // All four buttons are hidden and the progress bar shown until onComplete puts them
            // back.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_birkary_tal3at_poly_12_wezhaiy.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination is the public Documents folder with the same name that file_offline
            // points at.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // The id is stored before the receiver is registered, so the first completion
            // broadcast can be matched.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The same receiver object is registered on each new download.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
