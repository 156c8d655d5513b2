/*
 * Shows one PDF book either online in an embedded WebView, or from a copy in the public Documents
 * folder, downloading that copy first with the system DownloadManager when it is missing. The
 * download button checks file_offline: if the PDF is there it opens it, otherwise it hides the
 * buttons, shows the progress bar, enqueues a request and keeps the returned id in downloadId. The
 * onComplete receiver matches each completion broadcast against that id, restores the buttons and
 * calls view_offline_method, which hands the file to a PDF viewer app through a FileProvider
 * content URI. Opening the storage screen sets storage_opened, so that onRestart can bring the
 * hidden buttons back when the user returns.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.books.badini;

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

public class kteby_poly_12_wezhaiy_daspeky_falsafa_badini_activity extends AppCompatActivity {
    //url or link for viewing the book online and downloading it

    Button download_btn, view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    WebView webView;
    /**
     * Both URLs carry the same file id: ViewURL is loaded into the WebView, while downloadURL is
     * the direct-download form handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1DVMW629oy-S-h8CExJx8qRVqvjh6b4wr/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1DVMW629oy-S-h8CExJx8qRVqvjh6b4wr";

    private ProgressBar progressBar;
    /**
     * A bare file name with no directory. Its string form is used both to build file_offline and
     * as the relative destination name in startDownload, so the existence check and the download
     * point at the same file in the public Documents folder.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u062f\u0647\u200c\u0633\u067e\u06ce\u0643\u06ce\u0646 \u0641\u0647\u200c\u0644\u0633\u0647\u200c\u0641\u06ce.pdf");
    File file_offline = new File((Environment.getExternalStorageDirectory())+"/Documents/" + file);

    private AdView adView;
    private final Handler handler = new Handler();

    ProgressDialog pDialog;


    /**
     * Set just before the storage screen is started, then read and cleared in onRestart, so only a
     * return from that screen restores the buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView =(WebView) findViewById(R.id.webView);

        // Hides the status bar for this screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The framework action bar can be null under an AppCompat theme, hence the check before
        // hiding it.
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK is initialized before the banner is created, added to its container and
        // loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload actually enqueues a download.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // On versions below KitKat this click does nothing.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                    startDownload(downloadURL);

                }
            }

        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {

                                               @Override
                                               public void onClick(View v) {
                                                   // Hides all four buttons before the book page is
                                                   // loaded into the WebView.
                                                   download_btn.setVisibility(View.INVISIBLE);
                                                   view_btn_online.setVisibility(View.INVISIBLE);
                                                   open_storage.setVisibility(View.INVISIBLE);
                                                   view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                                                   Toast.makeText(kteby_poly_12_wezhaiy_daspeky_falsafa_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                                               // JavaScript is turned on before loadUrl, so the
                                               // loaded page can run its scripts.
                                               webView.getSettings().setJavaScriptEnabled(true);
                                               pDialog = new ProgressDialog(kteby_poly_12_wezhaiy_daspeky_falsafa_badini_activity.this);
                                       webView.loadUrl(ViewURL);
                                   }
                                   });
       open_storage.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
              // Only three buttons are hidden here, and they are the same three that onRestart
              // shows again.
              download_btn.setVisibility(View.INVISIBLE);
               view_btn_online.setVisibility(View.INVISIBLE);
               open_storage.setVisibility(View.INVISIBLE);
               // Must be set before startActivity, because onRestart reads it when this screen
               // comes back into view.
               storage_opened = true;
               Intent intent = new Intent(kteby_poly_12_wezhaiy_daspeky_falsafa_badini_activity.this,Sd__card_mp3__Activity.class);
               startActivity(intent);
           }
       });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag first means later restarts, for example after the PDF viewer closes,
        // leave the button visibility as it is.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts at -1 and is overwritten by enqueue before onComplete is registered, so the receiver
     * always compares against the id of the latest request.
     */
    private long downloadId = -1;

    /**
     * Runs for the download-complete broadcast of this screen's download. The download id in the
     * intent is inspected.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A completion broadcast for any other download id returns early, which leaves the
            // progress bar and the hidden buttons untouched.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the downloaded PDF at once. If the file is not found at file_offline, the user
            // sees the not-found toast instead.
            view_offline_method();
        }
    };
    public void view_offline_method(){
        File file =new File(String.valueOf(file_offline));
        // The authority string must match a FileProvider declared for the app, and the file must
        // lie under one of that provider's configured paths.
        Uri path = FileProvider.getUriForFile(this,"goran.app.provider",file);
        // The branch is chosen by the file on disk, not by whether a download has run: a copy
        // placed there by other means is opened as well.
        if(file.exists())
        {
            Intent pdfIntent =new Intent(Intent.ACTION_VIEW);
            // Lets the receiving viewer app read the content URI, which it could not open on its
            // own.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path,"application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());
            try{
                startActivity(pdfIntent);
            }
            catch (ActivityNotFoundException e){

                Log.d("openPdfReaderApps",e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);

        }
        else
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
    }

    /**
     * The request is built and set to notify on completion before the existence check, but it is
     * enqueued only when the PDF is missing.
     */
    public void startDownload(String downloadurl) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadurl);
        final DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy is opened rather than downloaded again, so repeated taps do not create
        // duplicate files.
        if(file_offline.exists()){
            Toast.makeText(kteby_poly_12_wezhaiy_daspeky_falsafa_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_12_wezhaiy_daspeky_falsafa_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Mobile and Wi-Fi together allow the download on either network type.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Resolves to the public Documents folder plus the file name, which is the same path
            // that file_offline checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns the id that onComplete later matches against the broadcast's
            // EXTRA_DOWNLOAD_ID.
            downloadId = downloadManager.enqueue(request);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                // The receiver is registered after each enqueue, so onComplete stays inactive
                // until a download has actually been requested.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    @Override
    public void onBackPressed(){
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(kteby_poly_12_wezhaiy_daspeky_falsafa_badini_activity.this, kteby_poly_12_wezhaiy_badini_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where onCreate did not get far enough to create the
        // banner; destroy releases the banner's resources.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
