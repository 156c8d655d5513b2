/*
 * Lets the user read one PDF either online inside an embedded WebView or by downloading it to the
 * public Documents folder and opening it in an external viewer. The download button calls
 * startDownload, which opens the file at once if it already exists. Otherwise it enqueues a
 * DownloadManager request, keeps the returned id in downloadId and registers onComplete.
 * onComplete checks each broadcast's id against downloadId, restores the buttons and hands off to
 * view_offline_method, which passes the file to a viewer as a FileProvider content URI. The
 * storage button launches another activity and sets storage_opened so that onRestart can bring the
 * buttons back.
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

public class malzamay_english_hamu_reading_la1parada_dlshad_poly_12 extends AppCompatActivity {
    String ViewURL = "https://drive.google.com/file/d/1I80OTmMgxpn1iI1y9mUD_q13lCT-6tzX/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1I80OTmMgxpn1iI1y9mUD_q13lCT-6tzX";
    Button view_btn_online,open_storage,download_btn,view_current_downloaded_mp3_btn;
    /**
     * Holds only a bare file name with no directory; its string form is used both as the
     * download's destination name and to build file_offline.
     */
    File file = new File("هەموو Reading لە1پەرەدا م.سامان کەریم.pdf");
    String description="";
    /**
     * Names the same place that DownloadManager writes to: setDestinationInExternalPublicDir with
     * DIRECTORY_DOCUMENTS resolves to the external storage root plus /Documents/ plus the same
     * name. Changing either side alone would make the exists checks miss the downloaded file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/"+ file);
    private AdView adView;
    WebView webView;
    ProgressDialog pDialog;

    private final Handler handler = new Handler();
    private ProgressBar progressBar;

    /**
     * Set only when the storage button launches the other activity, and cleared in onRestart, so
     * coming back from any other pause leaves button visibility as it was.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView)findViewById(R.id.webView);
        // Hides the status bar for this window; getActionBar may return null, so it is checked
        // before hiding.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //region ca
        AudienceNetworkAds.initialize(this);
        // The ad SDK is initialised first, then the banner is created, attached to its container,
        // and only then asked to load.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        //endregion
        progressBar = findViewById(R.id.progressbar);
        // Hidden until startDownload enqueues a request; onComplete and view_offline_method hide
        // it again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button)findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Downloads start only on API 19 or later; on older devices this click does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        }) ;

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides all four buttons so they do not cover the page, enables JavaScript for the
                // viewer page, then loads ViewURL inside this activity rather than in a browser.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_english_hamu_reading_la1parada_dlshad_poly_12.this,R.string.please_waite,Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_english_hamu_reading_la1parada_dlshad_poly_12.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onRestart makes these buttons visible again when the user comes back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The flag tells onRestart that this launch hid the buttons; the fourth button is
                // not hidden here, which is why onRestart restores only three.
                storage_opened = true;
                Intent myIntent3 = new Intent(malzamay_english_hamu_reading_la1parada_dlshad_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(myIntent3);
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

    /**
     * Holds -1 until the first enqueue. The receiver ignores any completion whose id differs, so
     * other downloads on the device do not trigger it; a later enqueue overwrites the value, so
     * only the newest download is matched.
     */
    private long downloadId = -1;

    /**
     * Runs on the ACTION_DOWNLOAD_COMPLETE broadcast for this screen's download. If the file is not
     * there, opening falls back to a toast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver(){
        public void onReceive(Context ctxt, Intent intent){
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Undoes what startDownload hid: the progress bar goes away and all four buttons
            // return before the file is opened.
            Toast.makeText(ctxt,R.string.finished,Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };
    public void view_offline_method(){
        File file = new File(String.valueOf(file_offline));
        // The viewer receives a content URI from the FileProvider registered under this authority
        // instead of a raw file path; the read-permission flag below lets the receiving app open
        // it.
        Uri pdfPath = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists())   {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(pdfPath, "application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());
            // If no installed app handles application/pdf, the exception is only logged, and the
            // progress bar is still hidden afterwards.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }   else    {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The request is built first but only enqueued when the file is absent; an existing file
        // is opened instead of being downloaded again.
        if(file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }   else  {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Permits both Wi-Fi and mobile data; the notification setting above keeps the
            // notification shown during the download and after it completes.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered after enqueue, so downloadId already holds the new id by the time the
                // completion broadcast can arrive.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the superclass teardown runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
