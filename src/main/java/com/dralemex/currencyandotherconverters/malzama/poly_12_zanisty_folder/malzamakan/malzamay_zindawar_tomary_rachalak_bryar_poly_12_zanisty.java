/*
 * Offers one fixed PDF three ways: in a WebView loaded from ViewURL, as a DownloadManager download
 * saved to the public Documents folder, or opened from there in an external PDF viewer. onCreate
 * wires four buttons. The download button runs startDownload, which either opens a copy already on
 * disk through view_offline_method or enqueues the download and registers onComplete; that
 * receiver restores the buttons and opens the file once this download is done. The fields file,
 * file_offline and downloadId carry the shared state, and storage_opened ties the storage button
 * to onRestart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.malzamakan;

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

public class malzamay_zindawar_tomary_rachalak_bryar_poly_12_zanisty extends AppCompatActivity {

    /**
     * Assigned in onCreate and destroyed in onDestroy; that null check handles an activity torn
     * down before the assignment ran.
     */
    private AdView adView;

    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    WebView webView;

    /**
     * ViewURL feeds the WebView and downloadURL feeds DownloadManager; both name the same document
     * id, so online and offline views show one file.
     */
    String ViewURL = "https://drive.google.com/file/d/1RFxfJmxWwnKDtLFEJN9yXW2Xj-i3QvyQ/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1RFxfJmxWwnKDtLFEJN9yXW2Xj-i3QvyQ";

    /**
     * A relative file name with no folder. It names the download inside public Documents and ends
     * file_offline, so both paths match only while both read this field. Because initializers run
     * in textual order, it must stay above file_offline; moved below, the path would be built from
     * null and end in /Documents/null.
     */
    File file = new File("\u062a\u06c6\u0645\u0627\u0631\u06cc \u0695\u06d5\u0686\u06d5\u06b5\u06d5\u06a9 - \u0645.\u0647\u0627\u0648\u0695\u06ce \u0633\u06d5\u0639\u06cc\u062f.pdf");
    String description = "";

    // offline copy of the pdf
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/" + file);
    private final Handler handler = new Handler();


    private ProgressBar progressBar;


    /**
     * Becomes true when the storage screen is started and is reset in onRestart, so the buttons
     * come back only after returning from that screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to precede the findViewById calls; before a layout is set they return null, and the
        // later listener and visibility calls would throw.
        setContentView(R.layout.view_download);

        webView = (WebView)findViewById(R.id.webView);


        // Hides the status bar. The framework action bar from getActionBar may be null, which is
        // why it is checked before hide.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Ad Sdk initialization
        AudienceNetworkAds.initialize(this);

        // Banner Ad setup
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // The banner is added to ad_view_container before loading, so it shows in place when the
        // asynchronous load completes.
        adView.loadAd();


        // Hide the progress bar
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Hidden at start; startDownload shows it for a running download, and onComplete or
        // view_offline_method hides it again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView)findViewById(R.id.webView);
        open_storage = (Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the stored copy if present; otherwise view_offline_method shows the pdf_not_exist
        // toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The download target Environment.DIRECTORY_DOCUMENTS is available from API 19
                // (KITKAT) on, so below that the button has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //download method
                    startDownload(downloadURL);
                }
            }
        });


        // view online method
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //hide buttons
                download_btn.setVisibility(View.INVISIBLE);
                // All four buttons are hidden, leaving the WebView as what the user sees while the
                // page loads.
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                // show toast to wait paper to be view
                Toast.makeText(malzamay_zindawar_tomary_rachalak_bryar_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // javascript enabled
                WebSettings webSettings = webView.getSettings();
                // Enabled before loadUrl so that the page's scripts run on its first load.
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_zindawar_tomary_rachalak_bryar_poly_12_zanisty.this);

                // load into webView
                webView.loadUrl(ViewURL);

            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //hide buttons
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Three buttons are hidden here; view_current_downloaded_mp3_btn remains visible,
                // and onRestart restores only these three.
                storage_opened = true;

                Intent intent = new Intent(malzamay_zindawar_tomary_rachalak_bryar_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Example: tapping storage sets the flag and hides three buttons; on return, onRestart
        // finds it true, clears it and shows them. Restarts from other screens, such as the PDF
        // viewer, change nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }



    // offline method
    public void view_offline_method()
    {
        String path = String.valueOf(file_offline);
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(malzamay_zindawar_tomary_rachalak_bryar_poly_12_zanisty.this, "goran.app.provider", file);
        if (file.exists())
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the viewer app that receives the intent read the content URI for a while;
            // without the flag it cannot open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            try
            {
                // The system chooses a PDF viewer; with none available, the exception is caught
                // and logged, and the method still hides the progress bar.
                startActivity(intent);
            } catch (ActivityNotFoundException e)
            {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // hide progressBar
            progressBar.setVisibility(View.INVISIBLE);

        }else {
            Toast.makeText(malzamay_zindawar_tomary_rachalak_bryar_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * -1 stands for no download enqueued. startDownload saves the id from enqueue, and onComplete
     * checks each broadcast's EXTRA_DOWNLOAD_ID against it.
     */
    private long downloadId = -1;

    // declare broadcast receiver
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // Only the action is filtered; a finished download whose id is not this screen's is
        // ignored. view_offline_method opens the file only when it exists.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // do something when completed download
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // first: hide progressBar
            progressBar.setVisibility(View.INVISIBLE);
            // Brings back all four buttons that startDownload hid, before opening the downloaded
            // file.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // open the downloaded pdf
            view_offline_method();

        }
    };

    // download method
    public void startDownload(String downloadURL) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The download notification is visible while the transfer runs and remains after it
        // completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // check if file_offline exists; if so, just open it
        if(file_offline.exists()){
            // show toast of exist file
            Toast.makeText(malzamay_zindawar_tomary_rachalak_bryar_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            // show pdf method
            view_offline_method();
        }else {

            // hide show and download button
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            // first show progressBar but hide if receiver is done
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(malzamay_zindawar_tomary_rachalak_bryar_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Wi-Fi and mobile flags are combined with a bitwise OR, so either network may be
            // used.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS , String.valueOf(file));

            // Returns immediately with the download id, while the system service keeps downloading
            // even after this screen closes.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after downloadId holds the new id, so the completion broadcast
                // for this download passes the id check.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }



    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
