/*
 * An activity that offers one PDF in four ways: view it online in a WebView, download it with the
 * system DownloadManager into the public Documents folder, open the downloaded copy in an external
 * PDF viewer, or launch Sd__card_mp3__Activity. The `file` name feeds both the download
 * destination and `file_offline`, so the existence checks in startDownload and view_offline_method
 * look at the exact path the download writes. Button visibility is the shared state: the online,
 * storage and download actions hide buttons, and onRestart or the download-complete receiver shows
 * them again. The banner ad is built and loaded in onCreate and destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_halbzhardnUprsyaruWalam;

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

/**
 * Every view comes from R.layout.view_download, so each findViewById in onCreate assumes that id
 * exists there; a missing id returns null and the next setVisibility or setOnClickListener call
 * throws.
 */
public class halbzhardni_50_english_sarkawt_poly_12 extends AppCompatActivity {

    Button view_btn_online;
    Button download_btn;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    /**
     * Loaded into the WebView for online viewing; downloadURL carries the same file id in the form
     * DownloadManager fetches.
     */
    String  ViewURL="https://drive.google.com/file/d/1HUVKr9PxrCQd4O6U8T2hZI-AKZUafVry/view?usp=drivesdk"; //just show file
    String downloadURL="https://drive.google.com/uc?export=download&id=1HUVKr9PxrCQd4O6U8T2hZI-AKZUafVry"; //start download
    /**
     * Relative File used only for its name; String.valueOf(file) returns that name unchanged, and
     * both the download destination and file_offline are built from it, so renaming the PDF means
     * editing this line only.
     */
    File file = new File("50 هەڵبژاردنی ئینگلیزی - م.دلێر ئەحمەد.pdf");
    String description="";
    /**
     * Resolves to <external storage root>/Documents/<name>, the same place
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes, which is why an
     * existence check here detects a finished download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private ProgressBar progressBar;
    private AdView adView;
    private final Handler handler = new Handler();

    /**
     * Set just before the storage activity starts and cleared in onRestart, so returning from
     * other screens, such as the PDF viewer, does not touch the buttons.
     */
    private boolean storage_opened;

    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);


        ActionBar actionBar;
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Remember that you should never show the action bar if the
        // status bar is hidden, so hide that too if necessary.
        actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();

        }

        // The SDK is initialized before the AdView is created, and the view is added to its
        // container before loadAd is called.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar= findViewById(R.id.progressbar);
        // Stays hidden until startDownload queues a request; view_offline_method and onComplete
        // hide it again.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn=findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();

            }
        });

        //start of onClick Listeners
            //start downloading pdf file
            download_btn.setOnClickListener((View v) -> {//lambda expression

                // Below KITKAT the tap does nothing, so startDownload and the receiver
                // registration only ever run on KITKAT or later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            });//end download_btn onClickListener

            //start view_btn onClickListener - direct view online pdf file in online google viewer
            view_btn_online.setOnClickListener(v -> {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_50_english_sarkawt_poly_12.this,R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl so the viewer page's scripts run on the
                // first load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_50_english_sarkawt_poly_12.this);
                webView.loadUrl(ViewURL);
            });//end view_btn onClickListener

            open_storage.setOnClickListener(v -> {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The flag is set before startActivity so that the onRestart following the return
                // restores these three buttons; view_current_downloaded_mp3_btn is never hidden on
                // this path, so it is not restored either.
                storage_opened = true;

                Intent intent = new Intent(halbzhardni_50_english_sarkawt_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            });
        //end of onClick Listeners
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


    public void view_offline_method(){
        File pdfFile = new File(String.valueOf(file_offline));

        // The content URI uses the app's FileProvider authority and is built before the existence
        // check. The read grant below lets the external viewer open it.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {

            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", String.valueOf(Thread.currentThread().getName()));
            // With no PDF viewer installed, the exception is only logged and the user gets no
            // message.
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // The progress bar is hidden whether or not a viewer opened, which ends the indicator
            // shown during a download.
            progressBar.setVisibility(View.INVISIBLE);

        }else {
            Toast.makeText(this,R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

        //start downloading pdf file from google drive in this function
        public void startDownload(String downloadURL) {
            DownloadManager downloadManager=(DownloadManager)this.getSystemService(DOWNLOAD_SERVICE);
             Uri uri = Uri.parse(downloadURL); // the link for start download
            DownloadManager.Request request=new DownloadManager.Request(uri);
            // The notification stays visible while the download runs and after it completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            // Checks the exact path the download writes to. For example, the first tap downloads
            // to Documents/<name>, and a later tap finds that file, shows a toast and opens the
            // copy instead of downloading again.
            if(file_offline.exists())
            {
                Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
                view_offline_method();
            }
            else{
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                download_btn.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                // Every button is hidden and the progress bar shown; onComplete reverses both when
                // this download's broadcast arrives.
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(halbzhardni_50_english_sarkawt_poly_12.this,R.string.please_waite, Toast.LENGTH_LONG).show();

                request.setDescription(getString(R.string.description));
                // Both Wi-Fi and mobile networks are allowed, so the download does not wait for
                // Wi-Fi.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
                // .pdf is the format of downloaded file
                downloadId = downloadManager.enqueue(request);

                // Registered only after the request is queued. The filter matches every
                // download-complete broadcast; onComplete ignores any whose download id is not this
                // one's.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }
            }
        }

    /**
     * Holds -1 until enqueue returns the real id. The receiver is registered only after that
     * assignment, so onReceive always compares against the queued download.
     */
    private long downloadId = -1;

    // BroadcastReceiver for the ACTION_DOWNLOAD_COMPLETE intent.
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast whose id differs, for example 17 when this download is 18, comes from
            // some other download and is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            //stop progressbar from showing
            progressBar.setVisibility(View.INVISIBLE);
            // All four buttons come back before the file is opened; if no file is at file_offline,
            // view_offline_method shows the not-exist toast.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    @Override
    protected void onDestroy() {
        // The ad view is released before super.onDestroy tears down the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
