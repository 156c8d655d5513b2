/*
 * Offers one PDF in four ways: viewing it online in a WebView, downloading it through the system
 * DownloadManager into the public Documents folder, opening a local copy in an external PDF
 * viewer, and launching a separate storage-browsing activity. The fields file and file_offline fix
 * the file name and its expected local path, and both startDownload and view_offline_method check
 * that path. startDownload stores the queued id in downloadId, and onComplete uses it to restore
 * the hidden buttons and open the file. storage_opened links the storage button to onRestart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.mamosta;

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

import java.io.File;

public class kteby_mamosta_poly_4_arabic_season1 extends AppCompatActivity {

    // facebook_ad_banner
    private AdView adView;
    private ProgressBar progressBar;

    WebView webView ;
    ProgressDialog pDialog ;
    Button download_btn , view_btn_online , open_storage ,view_current_downloaded_mp3_btn;
    /**
     * ViewURL and downloadURL carry the same file id. The first is a viewer page loaded into the
     * WebView, and the second is the direct-download form handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/11jy64YoGwxPDRetUGeEM3JKkeF0o5ews/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=11jy64YoGwxPDRetUGeEM3JKkeF0o5ews";
    File file = new File("وانەی عەرەبی - وەرزی یەکەم.pdf");
    String description = "";
    /**
     * The local path is the external storage root, then /Documents/, then the file name, so a name
     * X.pdf gives root/Documents/X.pdf. It must match the destination set in startDownload, or the
     * existence checks never see the downloaded file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file );
    private final Handler handler = new Handler();
    /**
     * Set only by the storage button and cleared in onRestart, so only a return from that activity
     * re-shows the buttons it hid.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

        // To add full Screen
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Remember that you should never show the action bar if the
        // status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // facebook_ad_banner
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn =  findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn) ;
        webView = findViewById(R.id.webView) ;
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);


        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method() ;
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The destination uses Environment.DIRECTORY_DOCUMENTS, which the platform added
                // at API level 19 (KitKat). On older devices this click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_mamosta_poly_4_arabic_season1.this ,R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl, so the page's scripts run on this first
                // load. All four buttons are hidden first.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_mamosta_poly_4_arabic_season1.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The flag is set before the storage activity starts, so that onRestart can tell
                // this return apart from other restarts. The fourth button is not hidden here, and
                // onRestart does not restore it either.
                storage_opened = true;
                Intent myIntent = new Intent(kteby_mamosta_poly_4_arabic_season1.this, com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity.class) ;
                kteby_mamosta_poly_4_arabic_season1.this.startActivity(myIntent) ;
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

    public void view_offline_method(){
        // A fresh File is built from file_offline's path. getUriForFile turns it into a content
        // URI under the given authority, which has to match a FileProvider declared in the
        // manifest and a directory that provider shares, otherwise it throws
        // IllegalArgumentException.
        File file = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the external viewer open the content URI, which it could not
            // read with its own permissions.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            }
            catch(ActivityNotFoundException e) {
                Log.d("openPdfReaderApps",e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_mamosta_poly_4_arabic_season1.this ,R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }


    }

    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // An existing local copy cuts the download short: a toast is shown and the file opens at
        // once, so the request built above is never enqueued.
        if (kteby_mamosta_poly_4_arabic_season1.this.file_offline.exists()){
            Toast.makeText(kteby_mamosta_poly_4_arabic_season1.this,R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method() ;
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_mamosta_poly_4_arabic_season1.this ,R.string.please_waite,Toast.LENGTH_LONG).show() ;
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // enqueue returns at once with the id of the queued download. The transfer runs in the
            // system download service, and its end arrives later as a broadcast.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after a download has been queued. The download
                // ID in the broadcast is compared, so only this download's completion broadcast
                // ends the wait.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for other downloads, and broadcasts without an id extra (read as -1),
            // return here and leave the UI untouched.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opening right after completion reuses view_offline_method's existence check. A
            // download that ends without leaving a file produces the not-exist toast instead of a
            // viewer.
            view_offline_method() ;
        }
    };

    @Override
    protected void onDestroy() {
        // The ad view is released before super.onDestroy, and the null check skips this when
        // onCreate never created it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
