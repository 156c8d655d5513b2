/*
 * Offers one PDF book either online in an embedded WebView, or from a copy in the public Documents
 * folder that is fetched with the system DownloadManager when absent. Tapping download first
 * checks file_offline: an existing copy is opened, otherwise the buttons are hidden, the progress
 * bar is shown and a request is enqueued, with its id kept in downloadId. onComplete ignores
 * completion broadcasts with a different id; for a matching one it restores the buttons and opens
 * the file through view_offline_method, which passes a FileProvider content URI to a PDF viewer.
 * The storage_opened flag links the storage-screen button to onRestart, which brings the hidden
 * buttons back after that screen closes.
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

public class kteby_poly_12_wezhaiy_islamic_badini_activity extends AppCompatActivity {
    //url or link for viewing the book online and downloading it

    Button download_btn, view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    WebView webView;
    /**
     * ViewURL is shown in the WebView, and downloadURL is the direct-download link for the same
     * file id that is given to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1EI1Y_LMbQtdf3wpv7GMkNqmv9aOxcHX3/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1EI1Y_LMbQtdf3wpv7GMkNqmv9aOxcHX3";

    private ProgressBar progressBar;
    /**
     * A bare file name with no directory. It is reused as the relative destination name in
     * startDownload and appended to the Documents path in file_offline, keeping the download
     * target and the existence check on the same file.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u067e\u0647\u200c\u0631\u0648\u0647\u200c\u0631\u062f\u0647\u200c\u064a\u0627 \u0626\u064a\u0633\u0644\u0627\u0645\u0649.pdf");
    File file_offline = new File((Environment.getExternalStorageDirectory())+"/Documents/" + file);

    private AdView adView;
    private final Handler handler = new Handler();

    ProgressDialog pDialog;


    /**
     * Becomes true only when the storage screen is launched, and onRestart resets it after
     * restoring the buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView =(WebView) findViewById(R.id.webView);

        // Switches the window to full screen by hiding the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework bar, which can be null when an AppCompat theme is
        // used, so the null check guards the hide call.
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK is initialized before the banner is built and loaded into its container.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Hidden until a download is enqueued, then shown until completion or until a PDF is
        // opened.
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
                    // Unlike the version-gated receiver registration in startDownload, this call
                    // runs on every platform version.
                    startDownload(downloadURL);

            }

        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {

                                               @Override
                                               public void onClick(View v) {
                                                   // All four buttons are hidden before the book page
                                                   // loads into the WebView.
                                                   download_btn.setVisibility(View.INVISIBLE);
                                                   view_btn_online.setVisibility(View.INVISIBLE);
                                                   open_storage.setVisibility(View.INVISIBLE);
                                                   view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                                                   Toast.makeText(kteby_poly_12_wezhaiy_islamic_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                                               // JavaScript is enabled before loadUrl, so the
                                               // page's scripts can run.
                                               webView.getSettings().setJavaScriptEnabled(true);
                                               pDialog = new ProgressDialog(kteby_poly_12_wezhaiy_islamic_badini_activity.this);
                                       webView.loadUrl(ViewURL);
                                   }
                                   });
       open_storage.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
              // Hides the same three buttons that onRestart makes visible again; the fourth keeps
              // its current state.
              download_btn.setVisibility(View.INVISIBLE);
               view_btn_online.setVisibility(View.INVISIBLE);
               open_storage.setVisibility(View.INVISIBLE);
               // Set before startActivity so that onRestart, which runs when the user comes back,
               // finds it true.
               storage_opened = true;
               Intent intent = new Intent(kteby_poly_12_wezhaiy_islamic_badini_activity.this,Sd__card_mp3__Activity.class);
               startActivity(intent);
           }
       });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Other restarts, for example after returning from a PDF viewer, leave the buttons as they
        // are, because the flag has already been cleared.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds -1 until enqueue returns a real id, and the receiver is only registered after that
     * assignment.
     */
    private long downloadId = -1;

    /**
     * Reacts only to this screen's completed download, because the download id is checked.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A different id returns early, so completion of an older or unrelated download
            // neither restores the buttons nor opens the file.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the newly downloaded PDF straight away, or shows the not-found toast if
            // nothing is at file_offline.
            view_offline_method();
        }
    };
    public void view_offline_method(){
        File file =new File(String.valueOf(file_offline));
        // The authority has to match a FileProvider declared for the app, with a path
        // configuration that covers the Documents folder file.
        Uri path = FileProvider.getUriForFile(this,"goran.app.provider",file);
        // Decided by the file on disk alone, so any copy already at that path is opened.
        if(file.exists())
        {
            Intent pdfIntent =new Intent(Intent.ACTION_VIEW);
            // Grants the viewer app read access to this content URI for the launched activity.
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
     * The request is created and given completion notification before the existence check, but it
     * is enqueued only if the file is missing.
     */
    public void startDownload(String downloadurl) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadurl);
        final DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing PDF is opened instead of downloaded again, which prevents duplicate
        // downloads on repeated taps.
        if(file_offline.exists()){
            Toast.makeText(kteby_poly_12_wezhaiy_islamic_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_12_wezhaiy_islamic_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows the download over either mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Writes to the public Documents folder plus the file name, which is the same location
            // file_offline points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is what onComplete compares with the broadcast's EXTRA_DOWNLOAD_ID.
            downloadId = downloadManager.enqueue(request);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                // The receiver is registered only after a download has been enqueued, and only on
                // KitKat and newer.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    @Override
    public void onBackPressed(){
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(kteby_poly_12_wezhaiy_islamic_badini_activity.this, kteby_poly_12_wezhaiy_badini_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Guards the case where onCreate ended before the banner was created; destroy frees the
        // banner's resources.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
