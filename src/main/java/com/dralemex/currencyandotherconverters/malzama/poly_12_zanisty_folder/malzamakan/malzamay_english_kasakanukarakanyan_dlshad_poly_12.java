/*
 * Presents one PDF study document three ways: the user can read it online in the embedded WebView,
 * download it into the public Documents folder through the system DownloadManager, or open a saved
 * copy in an external PDF viewer. startDownload either opens the saved copy or enqueues a download
 * and registers onComplete. onComplete matches the broadcast id against downloadId, shows the
 * buttons again and calls view_offline_method. Button visibility is the shared state: the
 * download, online-view and storage actions hide buttons, and onReceive or onRestart shows them
 * again. A banner ad is loaded in onCreate and destroyed in onDestroy.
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

public class malzamay_english_kasakanukarakanyan_dlshad_poly_12 extends AppCompatActivity {
    Button view_current_downloaded_mp3_btn;

    /**
     * Holds the id returned by DownloadManager.enqueue and stays -1 until a download starts. The
     * receiver compares every completion broadcast against it, so broadcasts for other downloads,
     * whose ids differ, are dropped.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete;
    Button open_storage;

    WebView webView;
    String ViewURL = "https://drive.google.com/file/d/1JPNSUoYMCH7Sen8l9fuzJIXTiqqUDQjZ/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1JPNSUoYMCH7Sen8l9fuzJIXTiqqUDQjZ";



    /**
     * A bare file name with no directory, so String.valueOf(file) yields just the name. That name
     * serves both the offline path below and the DownloadManager destination subpath, which keeps
     * the two in step.
     */
    File file=new File("اوی کەسەکان و کارەکانیان لە Reading م.نموونە.pdf");
    String description = "";

    /**
     * This is the absolute path checked by startDownload and view_offline_method. It is built as
     * external storage plus "/Documents/" plus the name, the same folder and name passed to
     * setDestinationInExternalPublicDir.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private AdView adView;
    private ProgressBar progressBar;
    Button download_btn,view_btn_online;
    ProgressDialog pDialog;

    /**
     * The receiver is created once, in the constructor, so the same instance is the one passed to
     * registerReceiver later.
     */
    public malzamay_english_kasakanukarakanyan_dlshad_poly_12() {
        onComplete = new BroadcastReceiver() {
            // This runs for download-complete broadcasts while the receiver is registered;
            // any whose download id is not this screen's is ignored.
            public void onReceive(Context context, Intent in) {
                if (in.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.VISIBLE);
                open_storage.setVisibility(View.VISIBLE);
                download_btn.setVisibility(View.VISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
                view_offline_method();
            }
        };
    }

    /**
     * Set only when the storage browser is launched. onRestart uses it so that download_btn,
     * view_btn_online and open_storage reappear only on return from that screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView)findViewById(R.id.webView) ;
        View decorView = getWindow().getDecorView();

        final int uiOptions =  View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the check.
        if (null != actionBar) {actionBar.hide();}

        // Facebook Ads
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            } });
        download_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // On SDK levels below KitKat a tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_english_kasakanukarakanyan_dlshad_poly_12.this,R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl so the page at ViewURL can run its
                // scripts.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_english_kasakanukarakanyan_dlshad_poly_12.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The flag must be set before startActivity, because the activity is stopped and
                // later restarted when the user comes back.
                storage_opened = true;
                Intent i = new Intent(malzamay_english_kasakanukarakanyan_dlshad_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(i);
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
        // A fresh File is built from the path string. getUriForFile turns it into a content URI
        // under the "goran.app.provider" authority, which has to match a provider declared for the
        // app.
        File file = new File(String.valueOf(file_offline));

        Uri uri = FileProvider.getUriForFile(malzamay_english_kasakanukarakanyan_dlshad_poly_12.this, "goran.app.provider", file);
        if (file.exists() ) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without this read grant the receiving viewer could not open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
        else{
            // A missing file only shows a toast; no viewer is launched.
            Toast.makeText(malzamay_english_kasakanukarakanyan_dlshad_poly_12.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }
    public void startDownload(String downloadURL) {

        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If the file already exists, no new download is enqueued; the saved copy is opened
        // instead.
        if (file_offline.exists() ) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }else{
            // The buttons are hidden so another tap cannot enqueue a second download.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            // download manager
            request.setDescription(getString(R.string.description)).setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI).setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // downloadId is assigned before registerReceiver, so the first matching broadcast
            // already sees the correct id.
            downloadId = mgr.enqueue(request);
            // Below KitKat the method returns without registering, so no completion toast or
            // auto-open follows.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));


        }


    }

    @Override
    protected void onDestroy() {
        // adView is null if onCreate did not reach the ad setup, hence the guard.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
