/*
 * Presents one PDF document three ways: online in a web view, as a DownloadManager download into
 * the public Documents folder, or from that folder in an outside PDF app. Pressing download goes
 * to startDownload, which either opens an existing copy through view_offline_method or enqueues
 * the file and registers onComplete. That receiver compares the broadcast's id with downloadId,
 * restores the buttons and then opens the saved file. Buttons are hidden by each action and shown
 * again by onComplete, or by onRestart when storage_opened records a trip to the storage screen.
 * The banner ad lives from onCreate to onDestroy.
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

public class kurtkraway_fizya_nariman_rasul_poly_12_zanisty extends AppCompatActivity{

    private AdView adView;
    /**
     * URL loaded by the web view for online reading; downloadURL uses the same document id in its
     * direct-download form.
     */
    String ViewURL = "https://drive.google.com/file/d/11Zy74FNe1SOFWZsLr6KO82WWtkApXIUj/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=11Zy74FNe1SOFWZsLr6KO82WWtkApXIUj";
    /**
     * File name only, without a directory. startDownload uses it as the download name and
     * file_offline appends it to the Documents path, so the two always refer to the same file.
     */
    File file = new File("\u0643\u0648\u0631\u062a\u0643\u0631\u0627\u0648\u06d5\u06cc \u0641\u06cc\u0632\u06cc\u0627\u06cc \u067e\u06c6\u0644\u06cc 12 \u0645.\u0633\u0627\u0645\u0627\u0646 \u0639\u0648\u0645\u06d5\u0631.pdf");
    String description = "";
    /**
     * Full path of the downloaded copy, built from the storage root, /Documents/ and the name
     * above, which is the same place the DIRECTORY_DOCUMENTS destination points to. It is valid
     * because file is initialized on the line before it.
     */
    File file_offline = new File( Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    Button download_btn,view_btn_online,open_storage;
    WebView webView;
    ProgressDialog pDialog;
    Button view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;
    /**
     * True only between launching the storage screen and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView)findViewById(R.id.webView);

        // Enters fullscreen. The framework action bar is also hidden when present; getActionBar
        // gives null when the theme has none.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //Facebook Ads
        AudienceNetworkAds.initialize(this);
        // The banner is built from the resource placement id, added to its container and then
        // loaded; onDestroy destroys it.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        //progress Bar
        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        // Hidden at start; startDownload shows it and onComplete or view_offline_method hides it.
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

                // Below KitKat the download button does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    startDownload(downloadURL);
                }

            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button is hidden while the document is shown online in the web view.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kurtkraway_fizya_nariman_rasul_poly_12_zanisty.this,R.string.please_waite,Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kurtkraway_fizya_nariman_rasul_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The downloaded-file button is left as it is, which matches onRestart restoring
                // only these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;



                // Launches the storage screen; storage_opened lets onRestart bring the buttons
                // back on return.
                Intent intent  = new Intent( kurtkraway_fizya_nariman_rasul_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resets the flag first, so only the first restart after the storage screen changes
        // visibility.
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
        // A content URI from the FileProvider under this authority is what the viewer receives
        // instead of a file path.
        Uri path = FileProvider.getUriForFile(this,"goran.app.provider",file);

        if(file.exists()){

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without this read grant, the outside viewer could not open the provider URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path,"application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // A missing PDF app is only logged; the user gets no message.
            try {
                startActivity(intent);
            }
            catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());

            }
            // Hides the spinner for the case where this runs after a download completes.
            progressBar.setVisibility(View.INVISIBLE);

        }
        else{

            // If the file is absent, the user only gets a message; nothing is downloaded.
            Toast.makeText(kurtkraway_fizya_nariman_rasul_poly_12_zanisty.this,R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();

        }

    }

    public void startDownload(String downloadURL) {


        DownloadManager downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(downloadURL);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // When the file is already present, it is opened rather than downloaded a second time.
        if(file_offline.exists()){
            Toast.makeText(kurtkraway_fizya_nariman_rasul_poly_12_zanisty.this,R.string._pdf_exist,Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else{
            // All buttons are hidden and the spinner shown, which blocks further presses until
            // onComplete restores the screen.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kurtkraway_fizya_nariman_rasul_poly_12_zanisty.this,R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // The destination resolves to the same path as file_offline, so view_offline_method
            // can find the file later.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The enqueue id is stored so that onComplete acts only on this download's broadcast.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // One registration per enqueued download; onReceive matches by id because every
                // download completion arrives here.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Starts at -1, the same value onReceive falls back to when the broadcast has no id, and is
     * replaced by each enqueue.
     */
    private long downloadId = -1;

    /**
     * The download id is checked, so only this download's completion broadcast hides the spinner
     * and opens the file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // Reverses the hiding done in startDownload, then opens the finished file.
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
        startActivity(new Intent(kurtkraway_fizya_nariman_rasul_poly_12_zanisty.this, kurtkrawakan_poly_12_zanisty_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before super.onDestroy; the null check covers an onCreate that
        // ended before creating it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
