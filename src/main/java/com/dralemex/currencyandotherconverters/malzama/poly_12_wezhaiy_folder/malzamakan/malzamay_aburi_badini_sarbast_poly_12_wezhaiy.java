/*
 * Gives one PDF three routes: its share page shown in the embedded WebView, a download through the
 * system DownloadManager, or a saved copy opened in an outside PDF viewer. onCreate wires four
 * buttons. The download button calls startDownload, which opens an existing copy via
 * view_offline_method or enqueues a request, stores its id in downloadId and registers onComplete;
 * onComplete shows the buttons again and opens the file when the broadcast for that id arrives.
 * storage_opened, set before the storage screen starts, lets onRestart restore the hidden buttons,
 * and onDestroy releases the banner ad created in onCreate.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.malzamakan;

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

public class malzamay_aburi_badini_sarbast_poly_12_wezhaiy extends AppCompatActivity {


    /**
     * Loaded into the WebView by the online-view button; downloadURL below is the form
     * startDownload passes to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1N9nS3JwUCUgF3tLp_OpsSOz7RXt_X4Rn/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1N9nS3JwUCUgF3tLp_OpsSOz7RXt_X4Rn";

    /**
     * Bare file name with no folder: the download is saved under this name in the public Documents
     * folder and file_offline ends with it, so one edit renames both.
     */
    File file = new File("مەلزەمەی ئابووری (بادینی) م.ئاران شەماڵ.pdf");
    String description = "";
    /**
     * Absolute path of the saved download, because DIRECTORY_DOCUMENTS in external storage is this
     * same "/Documents/" folder; startDownload and view_offline_method check it to see whether a
     * copy already exists.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    ProgressDialog pDialog;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    private AdView adView;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * True only between opening the storage screen and the next onRestart, so other restarts, such
     * as coming back from the PDF viewer, leave the buttons alone.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // The fullscreen flag hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // The framework action bar can be null under an AppCompat theme, so it is checked before
        // hiding.
        ActionBar actionBar = getActionBar();
        if(actionBar!=null){
            actionBar.hide();
        }



//        Initialize fb Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Added to the container before loadAd so the banner has somewhere to draw once loaded.
        adContainer.addView(adView);
        adView.loadAd();





        /*--------Progress bar--------*/
        progressBar= findViewById(R.id.progressbar);
        // Stays hidden until startDownload enqueues a download; onComplete and view_offline_method
        // hide it again.
        progressBar.setVisibility(View.INVISIBLE);
        /*--------Progress bar--------*/

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the saved PDF directly with no download; if it is absent, view_offline_method
        // shows a toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below KITKAT startDownload is never called, so the tap has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons go away so the WebView page is not covered while it loads.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_aburi_badini_sarbast_poly_12_wezhaiy.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Enabled before loadUrl so the setting applies to this page.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_aburi_badini_sarbast_poly_12_wezhaiy.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Three buttons are hidden here, the same three that onRestart makes visible
                // again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Must be true before startActivity, because onRestart reads it on return.
                storage_opened = true;

                Intent intent = new Intent(malzamay_aburi_badini_sarbast_poly_12_wezhaiy.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Reset first so only this return restores the buttons.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns file_offline into a content URI via the "goran.app.provider" authority and, when the
     * file exists, asks another app to show it as a PDF; a missing viewer app is only logged.
     */
    public void view_offline_method(){
        File f = new File(String.valueOf(file_offline));
        Uri uri = FileProvider.getUriForFile(malzamay_aburi_badini_sarbast_poly_12_wezhaiy.this, "goran.app.provider", f);
        if (f.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The viewer app needs this grant to read the content URI served by this app's
            // provider.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d ("thread, current= ", Thread.currentThread().getName());
            try{
                startActivity(intent);
            }catch (ActivityNotFoundException e){
                Log.d ("openPdfReaderApps", e.getMessage());
            }

            // Runs whether or not a viewer opened, so the spinner is never left showing after an
            // open attempt.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(malzamay_aburi_badini_sarbast_poly_12_wezhaiy.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }
    public void startDownload(String url) {

        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays after the download completes, not only while it runs.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Skip the download and open the file if it is already in the folder
        if (file_offline.exists()) {
            Toast.makeText(malzamay_aburi_badini_sarbast_poly_12_wezhaiy.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }else{
            // With the buttons hidden, a second tap cannot enqueue another request during the
            // download.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // OR of both flags lets the download use either mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Stored so onComplete can drop completion broadcasts that belong to other downloads.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }



    }

    /**
     * -1 until startDownload stores a real enqueue id.
     */
    private long downloadId = -1;

    /**
     * Fires on the download-complete broadcast that passes the download id check. If the file is
     * still missing, view_offline_method shows the not-exist toast.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // A broadcast without the id extra reads as -1.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Shows every control that startDownload hid before opening the file.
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
    public void onBackPressed(){
        Intent intent = new Intent(this, poly_12_wezhaiy_malzamakan_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // adView is still null if onCreate failed before creating it; it is destroyed ahead of
        // super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
