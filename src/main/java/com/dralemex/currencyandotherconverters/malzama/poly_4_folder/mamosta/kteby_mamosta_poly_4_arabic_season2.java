/*
 * Lets the user read one PDF online in a WebView, fetch it with DownloadManager into the public
 * Documents folder, open the local copy in another app, or jump to a storage-browsing activity.
 * The name in file and the path in file_offline must agree with the download destination, since
 * startDownload and view_offline_method test that path. The order startDownload follows (enqueue,
 * store downloadId, register onComplete) lets the receiver pick out this download's completion
 * broadcast. Buttons hidden during a step come back from onComplete or, after the storage
 * activity, from onRestart.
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

public class kteby_mamosta_poly_4_arabic_season2 extends AppCompatActivity {

    // facebook_ad_banner
    private AdView adView;
    private ProgressBar progressBar;

    WebView webView ;
    ProgressDialog pDialog ;
    Button download_btn , view_btn_online , open_storage ,view_current_downloaded_mp3_btn;
    /**
     * Both URLs refer to the same file id. The view form is shown in the WebView, and the export
     * form returns the raw file for DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1QuO9C6jDNGzBHXD7Qo6b4XFP4sh6etiB/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1QuO9C6jDNGzBHXD7Qo6b4XFP4sh6etiB";
    File file = new File("وانەی عەرەبی - وەرزی دووەم.pdf");
    String description = "";
    /**
     * Built once when the activity is constructed, as storage root, then /Documents/, then the
     * file name. It has to stay in step with setDestinationInExternalPublicDir in startDownload,
     * which writes that same file name under Documents.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file );
    private final Handler handler = new Handler();

    /**
     * True only between a click on the storage button and the next onRestart.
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
        // The banner takes its placement id from a string resource and a 50dp-high size. It is
        // attached to the container and then loaded, and onDestroy destroys it.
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
                // Calls on API levels below 19 are ignored, because DIRECTORY_DOCUMENTS, used for
                // the destination, is not available there.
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
                Toast.makeText(kteby_mamosta_poly_4_arabic_season2.this ,R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Scripts are enabled before the URL loads. The buttons hidden above are not
                // brought back by onRestart, because storage_opened stays false on this path.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_mamosta_poly_4_arabic_season2.this);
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
                // Raised before startActivity, so that the onRestart that follows the user's
                // return sees it and restores the three buttons hidden here.
                storage_opened = true;
                Intent myIntent = new Intent(kteby_mamosta_poly_4_arabic_season2.this, com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity.class) ;
                kteby_mamosta_poly_4_arabic_season2.this.startActivity(myIntent) ;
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
        // Wraps file_offline's path in a new File. The FileProvider authority string must equal
        // the one declared in the manifest, or getUriForFile throws.
        File file = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without this grant the receiving PDF app could not read the content URI.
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
            Toast.makeText(kteby_mamosta_poly_4_arabic_season2.this ,R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A local copy already present skips the download and opens directly. Otherwise the buttons
     * are hidden, the progress bar shows, and the request is enqueued.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        if (kteby_mamosta_poly_4_arabic_season2.this.file_offline.exists()){
            Toast.makeText(kteby_mamosta_poly_4_arabic_season2.this,R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method() ;
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_mamosta_poly_4_arabic_season2.this ,R.string.please_waite,Toast.LENGTH_LONG).show() ;
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The file name is used as a path under the public Documents folder, which gives the
            // same location that file_offline points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registration happens after enqueue has set downloadId, so every broadcast that
                // reaches onComplete is compared against the real id rather than the initial -1.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts for other downloads, or ones with no id extra, end here
            // without touching the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The file is opened through view_offline_method, whose exists check decides between
            // launching the viewer and the not-exist toast.
            view_offline_method() ;
        }
    };

    @Override
    protected void onDestroy() {
        // The banner is released first, then the superclass teardown runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
