/*
 * Lets the user reach one PDF in three ways: open its share page in the embedded WebView, download
 * it with the system DownloadManager, or open a saved copy in an outside PDF viewer. onCreate
 * wires four buttons. The download button calls startDownload, which either opens an existing copy
 * through view_offline_method or enqueues a request, keeps its id in downloadId and registers
 * onComplete; onComplete restores the buttons and opens the file when the matching broadcast
 * arrives. The storage_opened flag, set before another screen starts, tells onRestart to show the
 * hidden buttons again, and the banner ad made in onCreate is released in onDestroy.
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

public class malzamay_aburi_ako_sabir_poly_12_wezhaiy extends AppCompatActivity {


    /**
     * Page loaded into the WebView by the online-view button; downloadURL below is the form handed
     * to DownloadManager by startDownload.
     */
    String ViewURL = "https://drive.google.com/file/d/1uHbf8MhRbq2O5MBWNl6ZHoSdvffdfF1R/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1uHbf8MhRbq2O5MBWNl6ZHoSdvffdfF1R";

    /**
     * Bare file name with no directory: it is the name the download is saved under in the public
     * Documents folder and also the tail of file_offline, so renaming it changes both at once.
     */
    File file = new File("مەلزەمەی ئابوری م.دلێر هەڵۆ بۆ پۆلی ١٢ی وێژەیی.pdf");
    String description = "";
    /**
     * Absolute path the download lands at, since DIRECTORY_DOCUMENTS under external storage and
     * "/Documents/" name the same folder; startDownload and view_offline_method test it to decide
     * whether a copy already exists.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    ProgressDialog pDialog;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    private AdView adView;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * Marks that this screen started the storage screen, so onRestart re-shows buttons only after
     * that round trip and not after other restarts, such as returning from the PDF viewer.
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
        // The framework action bar can be null under an AppCompat theme, hence the check before
        // hiding it.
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
        // The ad view must be in the container before loadAd so the loaded banner has a place to
        // draw.
        adContainer.addView(adView);
        adView.loadAd();





        /*--------Progress bar--------*/
        progressBar= findViewById(R.id.progressbar);
        // Kept hidden until startDownload enqueues a download; onComplete and view_offline_method
        // hide it again.
        progressBar.setVisibility(View.INVISIBLE);
        /*--------Progress bar--------*/

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the already saved PDF directly, with no download; view_offline_method shows a
        // toast if it is absent.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On devices older than KITKAT the tap does nothing, because startDownload is
                // never called.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden so the WebView page is not covered while it loads.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_aburi_ako_sabir_poly_12_wezhaiy.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Set before loadUrl so it applies to the page about to load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_aburi_ako_sabir_poly_12_wezhaiy.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Only three buttons are hidden here, matching the three that onRestart shows
                // again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before startActivity so the flag is already true when onRestart runs on
                // return.
                storage_opened = true;

                Intent intent = new Intent(malzamay_aburi_ako_sabir_poly_12_wezhaiy.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Cleared first so later restarts leave button visibility alone.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a content URI for file_offline through the "goran.app.provider" authority and, if the
     * file exists, asks another app to show it as a PDF; if no app can, the exception is only
     * logged.
     */
    public void view_offline_method(){
        File f = new File(String.valueOf(file_offline));
        Uri uri = FileProvider.getUriForFile(malzamay_aburi_ako_sabir_poly_12_wezhaiy.this, "goran.app.provider", f);
        if (f.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without this grant the viewer app could not read the content URI from this app's
            // provider.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d ("thread, current= ", Thread.currentThread().getName());
            try{
                startActivity(intent);
            }catch (ActivityNotFoundException e){
                Log.d ("openPdfReaderApps", e.getMessage());
            }

            // Runs whether or not a viewer was found, so the spinner never stays up after an open
            // attempt.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(malzamay_aburi_ako_sabir_poly_12_wezhaiy.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }
    public void startDownload(String url) {

        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Keeps the system notification after the download finishes, not only while it runs.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Skip the download and open the file if it is already in the folder
        if (file_offline.exists()) {
            Toast.makeText(malzamay_aburi_ako_sabir_poly_12_wezhaiy.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }else{
            // Hiding the buttons during the download stops a second tap from enqueueing another
            // request.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // The OR combines both flags, so the download may use mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is kept so onComplete can ignore completion broadcasts for other downloads.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }



    }

    /**
     * -1 until the first enqueue stores a real id.
     */
    private long downloadId = -1;

    /**
     * Runs on this screen's download-complete broadcast, after comparing download ids. If the
     * file is not on disk yet, view_offline_method shows the missing-file toast.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts with no id extra read as -1.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Every control hidden by startDownload is shown again before the file is opened.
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
        // adView stays null if onCreate stopped before creating it, hence the check; it is
        // destroyed before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
