/*
 * Offers one PDF three ways: viewing it online inside the WebView, downloading it with the system
 * DownloadManager into the public Documents folder, or opening the storage-browsing screen. The
 * download path checks file_offline first and opens an existing copy at once. Otherwise it hides
 * the buttons, shows the progress bar, enqueues the request and registers onComplete, which
 * matches the download id, restores the buttons and calls view_offline_method to hand the file to
 * a PDF viewer. Button visibility is shared state: each action hides buttons, and onComplete, or
 * onRestart after the storage screen (tracked by storage_opened), shows them again. A banner ad is
 * loaded in onCreate and destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_halbzhardnUprsyaruWalam;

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

public class halbzhardni_arabi_othman_rostam_poly_12_zanisty_activity extends AppCompatActivity {

    WebView webView;
    /**
     * Page loaded into the WebView by the view-online button; downloadURL below is the separate
     * address handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1ecRzlMrnhjmK44qFa9eI183fHzkDv3Jr/view?usp=drivesdk";

    String downloadURL = "https://gdurl.com/0QKW/download";

    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;

    /**
     * Holds only a file name with no directory, and serves both to build file_offline and as the
     * download subpath, so the two refer to the same file.
     */
    File file = new File("هەڵبژاردنی عەرەبی م.دانا کەریم پۆلی 12.pdf");
    String description="";
    /**
     * Built once when the activity is constructed. DIRECTORY_DOCUMENTS is "Documents", so this
     * path matches the setDestinationInExternalPublicDir target in startDownload.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" +file);
    private final Handler handler = new Handler();

    private ProgressBar progressBar;

    /**
     * Stays -1 until a download is enqueued; onComplete compares against it so completions of
     * other downloads are ignored.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete;
    ProgressDialog pDialog;

    private AdView adView;


    /**
     * Set when the storage screen is launched so that onRestart knows to show the buttons it hid.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView=(WebView) findViewById(R.id.webView);

        /// NO Toolbar +++++++++++++++++++++++++++++++++++++++
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Remember that you should never show the action bar if the
        // status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        // getActionBar returns the framework action bar, which is null when the theme provides
        // none, hence the check.
        if (actionBar != null) {
            actionBar.hide();
        }
        ///END  NO Toolbar +++++++++++++++++++++++++++++++++++++++

        /// Facebook Ads ++++++++++++++++++++++++++++++++++++
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // The banner is placed in the layout container before loadAd, so it has somewhere to
        // render when the ad arrives.
        adContainer.addView(adView);
        adView.loadAd();
        ///END Facebook Ads ++++++++++++++++++++++++++++++++++++

        progressBar =(ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button)findViewById(R.id.download_book_btn);
        view_btn_online =(Button)findViewById(R.id.view_btn);
        webView =(WebView)findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);


        view_current_downloaded_mp3_btn =(Button)findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below KitKat the click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so they do not cover the online page.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(halbzhardni_arabi_othman_rostam_poly_12_zanisty_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(halbzhardni_arabi_othman_rostam_poly_12_zanisty_activity.this);

                webView.loadUrl(ViewURL);


            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // view_current_downloaded_mp3_btn is left visible, and onRestart brings back
                // exactly the three buttons hidden here.
                storage_opened = true;


                Intent intent_open_storage = new Intent(halbzhardni_arabi_othman_rostam_poly_12_zanisty_activity.this,Sd__card_mp3__Activity.class);
                startActivity(intent_open_storage);
            }
        });

        // Runs when this screen's download completes. It hides the progress bar and then tries
        // to open file_offline.
        onComplete = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // ACTION_DOWNLOAD_COMPLETE is sent for every DownloadManager job, so any id other
                // than the one stored by startDownload is skipped.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                Toast.makeText(context,R.string.finished,Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.VISIBLE);
                open_storage.setVisibility(View.VISIBLE);
                download_btn.setVisibility(View.VISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
                // Opens the new file straight away; if it is not at file_offline, the
                // pdf_not_exist toast appears instead.
                view_offline_method();
            }
        };

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a return from the storage screen restores the buttons; other restarts keep the
        // current visibility.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {


        File file = new File(String.valueOf(file_offline));
        // Produces a content URI from the provider with authority "goran.app.provider", so the
        // viewer app reads the file through the provider instead of by raw path.
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider",file);

        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without this grant the receiving viewer could not open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");


            Log.d("thread, current= ", Thread.currentThread().getName());

            try
            {
                // Wrapped in try so that a device with no PDF viewer only logs the
                // ActivityNotFoundException instead of crashing.
                startActivity(intent);

            } catch(ActivityNotFoundException e) {
                // No application to view PDFs
                Log.d("openPdfReaderApps",e.getMessage());
            }

            // Clears a progress bar that may still be showing from a download.
            progressBar.setVisibility(View.INVISIBLE);

        }else {
            Toast.makeText(this, R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();
        }

    }

    public void startDownload(String download_URL) {


        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri url = Uri.parse(download_URL);

        DownloadManager.Request request = new DownloadManager.Request(url);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);



        // An existing copy skips the network and is opened at once, so pressing download again
        // never fetches a second copy.
        if(file_offline.exists()){
            Toast.makeText(this,R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();
        }else {

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            // The buttons stay hidden and the progress bar stays visible until onComplete reverses
            // both.
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this,R.string.please_waite, Toast.LENGTH_LONG).show();


            request.setDescription(getString(R.string.description));
            // The bitwise OR lets the download run over either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id is what onComplete matches, and it is stored before the receiver is
            // registered, so the first broadcast can already be recognised.
            downloadId = downloadManager.enqueue(request);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }





    }

    @Override
    public void onBackPressed() {



        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = (new Intent(this,poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.class));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before super.onDestroy so it does not outlive the screen.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
