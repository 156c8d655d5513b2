/*
 * Shows one PDF document in three ways: it can be read online in an embedded web view, downloaded
 * with the system DownloadManager into the public Documents folder, or opened from that folder in
 * an external PDF viewer. The download button calls startDownload. If a copy already exists,
 * startDownload hands off to view_offline_method; otherwise it enqueues a request and registers
 * onComplete, which checks the stored downloadId, restores the buttons and opens the file. Button
 * visibility is state shared by every handler: each action hides buttons, and onComplete or
 * onRestart (through the storage_opened flag) shows them again. A banner ad is loaded in onCreate
 * and released in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_zanisty;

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

public class kurtkraway_fizya_jasim_muhamed_poly_12_zanisty_activity extends AppCompatActivity{

    private AdView adView;

    /**
     * Page loaded into the web view for online reading; downloadURL below carries the same
     * document id in its direct-download form.
     */
    String ViewURL = "https://drive.google.com/file/d/1W-ybMxnN73kz_NHiRlr7iPNE5QCy0ck6/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1W-ybMxnN73kz_NHiRlr7iPNE5QCy0ck6";
    /**
     * Bare file name with no directory. It is both the name passed to DownloadManager in
     * startDownload and the last part of file_offline, so view_offline_method finds the download
     * only while the two are built from this one value.
     */
    File file = new File("\u0641\u06cc\u0632\u06cc\u0627 - \u067e\u06c6\u0644\u06cc 12 - \u06cc\u0627\u0633\u0627\u06a9\u0627\u0646 \u0645.\u062f\u0627\u0631\u0627 \u06a9\u06d5\u0631\u06cc\u0645.pdf");
    String description = "";

    /**
     * Absolute path where the download lands: the external storage root, then /Documents/, then
     * the name above. This matches the DIRECTORY_DOCUMENTS destination set in startDownload. It
     * can use file because field initializers run in declaration order, after file is set.
     */
    File file_offline = new File( Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private final Handler handler = new Handler();
    Button download_btn,view_btn_online,open_storage;
    WebView webView;
    ProgressDialog pDialog;
    Button view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;
    /**
     * Set when the storage screen is launched, so that onRestart restores the buttons only after a
     * return from that screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView)findViewById(R.id.webView);

        // Hides the status bar. The framework action bar is hidden too when one exists;
        // getActionBar returns null when the theme has none, which is why the null check is
        // needed.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //Facebook Ads
        AudienceNetworkAds.initialize(this);
        // The banner uses the placement id from resources. It is attached to the container before
        // loadAd, and onDestroy releases it.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        //progress Bar
        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        // The spinner starts hidden and is shown only while a download started by startDownload is
        // running.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView)findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button)findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The download runs only on KitKat or later; on older versions the click has no
                // effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    startDownload(downloadURL);
                }

            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online viewing hides all four buttons so that the loaded page has the screen to
                // itself.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kurtkraway_fizya_jasim_muhamed_poly_12_zanisty_activity.this,R.string.please_waite,Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kurtkraway_fizya_jasim_muhamed_poly_12_zanisty_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the three main buttons are hidden here, and the downloaded-file button
                // keeps its state. onRestart therefore restores exactly these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;



                // Opens the storage browser screen. When the user comes back, onRestart sees
                // storage_opened and shows the buttons again.
                Intent intent  = new Intent( kurtkraway_fizya_jasim_muhamed_poly_12_zanisty_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before the buttons are restored, so a later restart for any other
        // reason leaves visibility alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    //We Check the downloaded pdf if exist or not
    public void view_offline_method(){


        File file = new File(String.valueOf(file_offline));
        // Builds a content URI through the FileProvider registered under this authority, so the
        // viewer app reads the file through the provider and not by raw path.
        Uri path = FileProvider.getUriForFile(this,"goran.app.provider",file);

        if(file.exists()){

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the receiving viewer read the content URI for the length of that activity;
            // without this grant it could not open the provider's file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path,"application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // When no installed app can display a PDF, the failure is only logged.
            try {
                startActivity(intent);
            }
            catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());

            }
            // Hides the spinner, which covers the case where this call follows a finished
            // download.
            progressBar.setVisibility(View.INVISIBLE);

        }
        else{

            // When no file is found, only a message is shown; no download is started from here.
            Toast.makeText(kurtkraway_fizya_jasim_muhamed_poly_12_zanisty_activity.this,R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();

        }

    }

    public void startDownload(String downloadURL) {


        DownloadManager downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(downloadURL);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system notification stays visible after the download finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy at file_offline is opened instead of being downloaded again.
        if(file_offline.exists()){
            Toast.makeText(kurtkraway_fizya_jasim_muhamed_poly_12_zanisty_activity.this,R.string._pdf_exist,Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else{
            // Every button is hidden and the spinner shown until onComplete restores them, so a
            // second download cannot be started from this screen while one is running.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kurtkraway_fizya_jasim_muhamed_poly_12_zanisty_activity.this,R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // The file is saved under the public Documents directory with the bare name, which
            // gives the same path as file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Keeps the id returned by enqueue so that onComplete can ignore completion broadcasts
            // for other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // Registered once per enqueued download. Every system download completion reaches
                // the receiver, and onReceive filters by id.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Holds the id from the latest enqueue. It is -1 until then, which is also the default
     * onReceive uses when a broadcast carries no id.
     */
    private long downloadId = -1;

    /**
     * Reads the download id from the intent, so only this download's completion broadcast hides the
     * spinner and tries to open the file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // Undoes what startDownload did: the spinner is hidden, all four buttons come back,
            // and then the newly saved file is opened.
            Toast.makeText(context,R.string.finished,Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();


        }
    };


    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(kurtkraway_fizya_jasim_muhamed_poly_12_zanisty_activity.this, kurtkrawakan_poly_12_zanisty_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The ad view is released before the activity is torn down. It is null only if onCreate
        // stopped before creating it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
