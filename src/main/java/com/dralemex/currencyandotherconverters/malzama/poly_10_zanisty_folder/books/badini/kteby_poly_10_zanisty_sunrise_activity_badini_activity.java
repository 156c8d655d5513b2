/*
 * Offers one PDF book in three ways. It can show it online in the screen's WebView from the view
 * URL, download it with the system DownloadManager into the public Documents folder, or open the
 * downloaded copy in an external PDF viewer. Starting a download or the online view hides the
 * button row; a completion broadcast or a return from the storage browser shows it again. The name
 * held in file is used both as the download's destination name and as the end of file_offline, so
 * a finished download lands exactly where the offline check looks. An Audience Network banner is
 * loaded on creation and destroyed with the activity.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.books.badini;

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

public class kteby_poly_10_zanisty_sunrise_activity_badini_activity extends AppCompatActivity {



    WebView webView;
    Button view_btn_online;
    Button download_btn;
    Button open_storage;
    ProgressDialog pDialog;
    private AdView adView;
    String ViewURL="https://drive.google.com/file/d/1DMX3ULkhitc4vNLzqM1mLPzczKezVKvb/view?usp=drivesdk";
    String downloadURL="https://drive.google.com/uc?export=download&id=1DMX3ULkhitc4vNLzqM1mLPzczKezVKvb";
    Button view_current_downloaded_mp3_btn;
    /**
     * A relative File holding only a name, so String.valueOf(file) gives just that name. It is
     * reused as the download file name and as the tail of file_offline.
     */
    File file=new File("کتێبا Sunrise activity.pdf");
    String description="";
    /**
     * Absolute path, built when the activity is constructed from the storage root plus
     * "/Documents/". It is checked before downloading and when opening the book offline.
     */
    File file_offline=new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    /**
     * Set when the storage browser is launched, so that onRestart knows to bring back the buttons
     * hidden for it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView=findViewById(R.id.webView);


        // Hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);

        ActionBar actionBar = getActionBar();
        // The framework action bar can be null under an AppCompat theme, hence the check.
        if (actionBar!= null)
            actionBar.hide(); // hide the title bar

        // The ad SDK is initialised before the banner below is created and loaded.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar=findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn=(Button) findViewById(R.id.download_book_btn);
        view_btn_online=(Button) findViewById(R.id.view_btn);
        webView=findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the previously downloaded PDF, or shows a "not exist" toast if it is missing.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // startDownload uses DIRECTORY_DOCUMENTS, which exists only from KitKat (API 19),
                // so on older systems this click does nothing.
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT){
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // All four buttons are hidden so the loaded page is unobstructed; nothing in this
                // listener shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_10_zanisty_sunrise_activity_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // JavaScript is enabled before loadUrl so that the page's scripts run in this
                // WebView.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog( kteby_poly_10_zanisty_sunrise_activity_badini_activity .this);

                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra open button stays visible here, and onRestart restores only these
                // three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent=new Intent(kteby_poly_10_zanisty_sunrise_activity_badini_activity.this,
                        Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs after returning from the storage browser. The flag is cleared so that later
        // restarts leave the buttons alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method(){

        // The content URI is built before the existence check, so FileProvider is asked for it
        // even when the PDF is absent. getUriForFile throws IllegalArgumentException if the
        // provider's configured paths do not cover the file.
        File file2=new File(String.valueOf(file_offline));
        Uri uri = FileProvider.getUriForFile(this,
                "goran.app.provider",
                file2);

        if (file2.exists()){
            Intent intent=new Intent(Intent.ACTION_VIEW);
            // Lets the chosen viewer read the content URI, which it could not open otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());



            try
            {
                // With no PDF app installed, the ActivityNotFoundException is only logged, so the
                // user sees no message.
                startActivity(intent);
            }
            catch(ActivityNotFoundException e)
            {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the spinner that startDownload leaves visible when this runs from the
            // completion receiver.
            progressBar.setVisibility(View.INVISIBLE);
        }else
        {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * If the PDF already exists, it is opened instead of downloaded again. Otherwise the buttons
     * are hidden, a spinner is shown, and a request allowed over mobile or Wi-Fi is queued into
     * Documents. The returned id is stored, and only then is the completion receiver registered.
     */
    public void startDownload(String downloadURL){

        DownloadManager downloadManager=(DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri uri=Uri.parse(downloadURL);
        DownloadManager.Request request=new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite,
                    Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));


            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    |DownloadManager.Request.NETWORK_WIFI);
            // The relative name is resolved under the public Documents directory, which gives the
            // same path that file_offline checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,
                    String.valueOf(file));
            // Example: if enqueue returns 42, onComplete later ignores every completion broadcast
            // whose EXTRA_DOWNLOAD_ID is not 42.
            downloadId = downloadManager.enqueue(request);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }


    }

    /**
     * Holds -1 until a download is queued. Because the receiver is registered only after enqueue
     * sets this field, the -1 default is never what broadcasts are compared against.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Completions of other downloads carry a different id and return here untouched; a
            // broadcast without the extra reads as -1.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // For this download, the spinner is hidden, all four buttons return, and the new PDF
            // is opened at once.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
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
    public void onBackPressed() {

        Intent intent=new Intent(this,
                kteby_poly_10_zanisty_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }



    @Override
    protected void onDestroy() {
        // adView is created in onCreate, so the null check covers an activity destroyed before the
        // banner existed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
