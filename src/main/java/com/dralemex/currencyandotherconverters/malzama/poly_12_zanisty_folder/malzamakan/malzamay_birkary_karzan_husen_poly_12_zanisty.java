/*
 * Offers one PDF in four ways: view it online in a WebView, download it into the public Documents
 * folder through DownloadManager, open a local copy in an external PDF viewer, or jump to a
 * separate storage screen. The download button calls startDownload, which either opens the copy
 * already on disk or enqueues a request and registers onComplete. onComplete matches the stored
 * downloadId, opens the file and shows the buttons again. After the storage screen, onRestart
 * restores the buttons when the storage_opened flag is set. A banner ad is created in onCreate and
 * destroyed in onDestroy.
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

public class malzamay_birkary_karzan_husen_poly_12_zanisty extends AppCompatActivity {
    private AdView adView; // facebook ads
    Button download_btn,open_storage,view_btn_online,view_current_downloaded_mp3_btn; WebView webView;

    /**
     * ViewURL is loaded into the WebView for online viewing, while downloadURL carries the same
     * file id as a direct-download link handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1xCLiIAi0AU03FFB30aMSS8rPs-DLXBWu/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1xCLiIAi0AU03FFB30aMSS8rPs-DLXBWu";
    /**
     * Only a bare file name with no directory; it serves both as the download destination name and
     * as the tail of file_offline, so the two paths agree only while both use this value.
     */
    File file = new File ("مەلزەمەی بیرکاری ئاسۆ کەریم بۆ پۆلی ١٢ی زانستی.pdf") ;
    String description ="";
    /**
     * Built when the activity object is constructed as external storage root + "/Documents/" +
     * name, e.g. "<root>/Documents/<name>.pdf". This is where
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes, so exists() checks find
     * a finished download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    /**
     * Set when the storage screen is launched and cleared in onRestart, so only a return from that
     * screen restores the buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Hide the action bar too, if there is one.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        // The progress bar starts hidden and is shown only while a download is in flight.
        progressBar = findViewById(R.id.progressbar); progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn); webView = findViewById(R.id.webView);  open_storage = findViewById(R.id.open_book_storage);
        // Opens whatever copy already sits at file_offline; when there is none,
        // view_offline_method only shows the not-exist toast.
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn); view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below KITKAT the click does nothing and no download starts.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    startDownload(downloadURL);
                } }});
                view_btn_online.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides all four action buttons, then loads ViewURL with JavaScript
                        // enabled.
                        download_btn.setVisibility(View.INVISIBLE); view_btn_online.setVisibility(View.INVISIBLE); open_storage.setVisibility(View.INVISIBLE);view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                        Toast.makeText(malzamay_birkary_karzan_husen_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                        webView.getSettings().setJavaScriptEnabled(true); pDialog = new ProgressDialog(malzamay_birkary_karzan_husen_poly_12_zanisty.this);
                        webView.loadUrl(ViewURL);
                    } });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides three buttons; storage_opened lets onRestart show these same three again
                // when the user comes back.
                download_btn.setVisibility(View.INVISIBLE); view_btn_online.setVisibility(View.INVISIBLE); open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent=new Intent(malzamay_birkary_karzan_husen_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent); }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also runs after returning from the PDF viewer, so the flag limits the restore
        // to the storage case.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method(){
        File pdfFile = new File(file_offline.toString());
        // A content URI from FileProvider under the "goran.app.provider" authority is used instead
        // of a file URI, which other apps cannot receive from API 24 on. The read-grant flag below
        // lets the viewer open it.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        if (pdfFile.exists()) {
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The request is built first but dropped when the file already exists, so a repeat click
        // reopens the local copy instead of downloading again.
        if(file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();            }
        else{
            view_btn_online.setVisibility(View.INVISIBLE);  open_storage.setVisibility(View.INVISIBLE); download_btn.setVisibility(View.INVISIBLE); view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE); Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show(); request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The same bare name under the public Documents directory makes the download land
            // exactly at file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id returned by enqueue is stored before the receiver is registered, so
            // onComplete can tell this download apart from any other.
            downloadId = downloadManager.enqueue(request);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until the first enqueue; -1 is also the fallback getLongExtra returns in onComplete
     * when a broadcast carries no id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Filters completion broadcasts by id: with downloadId 42, a broadcast carrying 42
            // continues and one carrying 17 returns early.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished,Toast.LENGTH_LONG).show();
            // Opens the fresh file at once, then brings back all four buttons that startDownload
            // hid.
            progressBar.setVisibility(View.INVISIBLE); view_offline_method();
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, poly_12_zanisty_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null only if onCreate stopped before creating the ad; destroy releases the ad view
        // before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
