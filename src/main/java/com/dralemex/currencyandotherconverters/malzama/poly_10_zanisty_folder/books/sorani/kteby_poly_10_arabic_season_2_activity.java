/*
 * Presents one PDF book as an online page in the web view, as a DownloadManager download into the
 * public Documents folder, or as the saved copy opened in an external viewer through a
 * FileProvider URI. Starting a download hides the four buttons and shows the progress bar. The
 * onComplete receiver, matched on downloadId, brings them back and opens the file. The storage
 * button hides three buttons and sets storage_opened for onRestart to undo. The name in file is
 * both the download destination and the tail of file_offline, which keeps the two paths in step.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.books.sorani;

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
import android.webkit.WebSettings;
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

public class kteby_poly_10_arabic_season_2_activity extends AppCompatActivity {
    Button download_btn,view_btn_online,view_current_downloaded_mp3_btn,open_storage;
    ProgressDialog pDialog;
    WebView webView;
    /**
     * downloadURL uses the same file id as this page, so both strings change together when the
     * book changes.
     */
    String ViewURL="https://drive.google.com/file/d/1CXwIksbd3PWT_pz5PxLrkdWg1ZRkN14x/view?usp=sharing";
    String downloadURL="https://drive.google.com/uc?export=download&id=1CXwIksbd3PWT_pz5PxLrkdWg1ZRkN14x";
    /**
     * A relative name only: String.valueOf(file) yields just this name, which serves as the
     * download sub-path and as the end of file_offline.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0639\u06d5\u0631\u06d5\u0628\u06cc \u067e\u06c6\u0644\u06cc 11 \u0640 \u062c\u0632\u0621 \u0627\u0644\u062b\u0627\u0646\u064a.pdf");
    /**
     * Resolved once when the activity is constructed: the external storage root, then /Documents/,
     * then the name. That is the folder DIRECTORY_DOCUMENTS maps to in startDownload, and both
     * existence checks read this path.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+ file);
    private AdView adView;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    /**
     * Set by the storage click and cleared by onRestart, so only a return from that screen
     * restores the buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if(actionBar!=null) {
            actionBar.hide();
        }
        // Sets up the ad SDK, then creates a 50dp banner for the placement id in resources, adds
        // it to its container and loads it. onDestroy destroys it.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn =findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);
        webView =findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Nothing happens on versions older than KitKat.
               if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){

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
                Toast.makeText(kteby_poly_10_arabic_season_2_activity.this,R.string.please_waite,Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl so the page can run its scripts, and the
                // setting persists for later loads in this view.
                WebSettings ms = webView.getSettings();
                ms.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_10_arabic_season_2_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only three buttons are hidden, and the open-saved-copy button keeps its state.
                // storage_opened lets onRestart show exactly these three again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent i = new Intent(kteby_poly_10_arabic_season_2_activity.this, Sd__card_mp3__Activity.class);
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

    /**
     * Holds the id returned by the most recent enqueue, starting at -1. Each new download replaces
     * it, so only the newest completion is acted on.
     */
    private long downloadId = -1;

    /**
     * Handles only this download's complete broadcast, comparing the download id. If the file is
     * not there yet, view_offline_method shows the not-found toast.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // No download status is read, so these steps run for every completion broadcast
            // carrying this id, and the buttons reappear before the file is opened.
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
     * If the file already exists it is opened instead of downloaded. The request is built first
     * either way and is left unused on that branch.
     */
    public void startDownload(String url){
        DownloadManager mgr=(DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request =  new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_10_arabic_season_2_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_10_arabic_season_2_activity.this,R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination name matches the end of file_offline. A mismatch would make every
            // later existence check miss the download.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            downloadId = mgr.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    /**
     * Maps file_offline to a content URI through the provider authority and starts a PDF view
     * intent when the file exists. getUriForFile is called before that check, so the path must
     * fall within a configured root even if the file is missing.
     */
    public void view_offline_method(){
        File pdfFile = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this,"goran.app.provider",pdfFile );

        if (pdfFile.exists()){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The viewer app needs this grant to read a URI served by this app's provider.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());
            try {
                startActivity(intent);

            }catch (ActivityNotFoundException e){
                // With no PDF viewer installed, the failure is only logged and no message reaches
                // the user.
                Log.d("openPdfReaderApps",e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }else {
            Toast.makeText(kteby_poly_10_arabic_season_2_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(kteby_poly_10_arabic_season_2_activity.this,poly_10_zanisty_ktebakan_sorani_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // adView stays null only when onCreate ended before the banner was made.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
