/*
 * Lets the user reach one PDF book four ways: view it online in the WebView, download it into the
 * public Documents folder, open the saved copy in a PDF viewer, or move to Sd__card_mp3__Activity.
 * The download button calls startDownload, which either opens an existing copy or enqueues a
 * DownloadManager request and registers onComplete, and that receiver then restores the buttons
 * and calls view_offline_method. The destination and file_offline are both built from file, so
 * existence checks succeed only when both paths point to the same place. storage_opened carries
 * state from the storage click to onRestart, which restores the buttons.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.books.badini;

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

public class kteby_poly_8_kurdish_badini_activity extends AppCompatActivity {

/**
 * Shown in the WebView; downloadURL is the direct-download form for the same file id.
 */
String ViewURL="https://drive.google.com/file/d/15pZghYKgnt6yrANBjrkEf5bNtGTatw48/view?usp=drivesdk";
String downloadURL="https://drive.google.com/uc?export=download&id=15pZghYKgnt6yrANBjrkEf5bNtGTatw48";
  Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
WebView webView;
/**
 * A relative File that carries only the book's file name, reused as the download subpath and as
 * the last segment of file_offline.
 */
File file=new File("\u06a9\u062a\u06ce\u0628\u0627 \u0643\u0648\u0631\u062f\u0649.pdf");
/**
 * Evaluated once when the activity object is created: the external storage root, then
 * "/Documents/", then the file name; every existence test reads this path.
 */
File file_offline= new  File(Environment.getExternalStorageDirectory() + "/Documents" + "/" + file);
ProgressDialog pDialog;
private final Handler handler = new Handler();
private AdView adView;
private ProgressBar progressBar;


    /**
     * True only between a storage-button click and the next onRestart, which uses it to decide
     * whether to show the buttons again.
     */
    private boolean storage_opened;

    /**
     * Inflates view_download, hides the status bar and any action bar, and loads a banner ad
     * before it wires the four buttons. The progress bar is made invisible here and becomes
     * visible only while a download is pending.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

        // Hide the notification bar.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Hide the title bar.
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.hide();
        }

        //start facebook AD
        //banner
        AudienceNetworkAds.initialize(this);
        // The placement id comes from the facebook_banner resource, and the view is attached to
        // its container before loadAd.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        //end facebook AD
        // initiate progress bar
        progressBar =findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn=(Button)findViewById(R.id.download_book_btn);
        view_btn_online=(Button)findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage=(Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn =(Button)findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {//Start view button
            @Override
            public void onClick(View view) {
            // Opens the saved PDF, or reports that it is missing.
            view_offline_method();
            }//onclick
        });


        //Start download button
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//start onclick on download btn
                startDownload(downloadURL);
            }
        });
        // Clears all four buttons off the screen, enables JavaScript for the viewer page, then
        // loads ViewURL.
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_8_kurdish_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_8_kurdish_badini_activity.this);

                webView.loadUrl(ViewURL);

            }
        });
        // Hides three buttons, sets storage_opened so they can return later, and starts
        // Sd__card_mp3__Activity; the fourth button keeps its current visibility.
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_8_kurdish_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }//onCreate

    /**
     * Called when the activity restarts after a stop; it restores the three buttons only when the
     * storage button caused the stop, and clears the flag so later restarts have no effect.
     */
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


    //Start download function
    public void startDownload(String downloadURL){
        // The request is created up front but is enqueued only if file_offline does not exist;
        // with a local copy present the method just shows a toast and opens it.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        String url = downloadURL;
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        if(file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }else{
            //download the file into Documents

                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                download_btn.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                // From here until onComplete fires for this id, the progress bar is the only
                // control visible.
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(kteby_poly_8_kurdish_badini_activity.this,R.string.please_waite, Toast.LENGTH_LONG).show();
                request.setDescription(getString(R.string.description));
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                // Writes to the public Documents directory under the bare file name, matching the
                // pieces used to build file_offline.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file ));

                // Holds the newest request's id for onComplete; a later download replaces it, so
                // only that request is recognised.
                downloadId = downloadManager.enqueue(request);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//check API
                    //listen for the download to complete
                    registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }

        }//end if Exist

    }

    /**
     * -1 before any enqueue, the same value onComplete gets from getLongExtra when no id is
     * present.
     */
    private long downloadId = -1;

    //Broadcast Receiver to check when the downloading is complete
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for any other download id return here, and the progress state stays
            // unchanged.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
        // This broadcast is sent for failed downloads too, and only the id is checked;
        // view_offline_method then decides what to show by whether the file exists.
        Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Returns the screen to idle with the progress bar hidden and all four buttons
            // visible.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }//onRecive
    };


    //Start view offline method
    public void view_offline_method(){
        //The path of the file file_offline
        File file = new File(String.valueOf(file_offline));
        // Created before the existence check; getUriForFile needs this authority to match a
        // declared FileProvider and the file to lie within its configured paths.
        Uri uri=FileProvider.getUriForFile (this, "goran.app.provider",file);
        if (file.exists()) //Checking if the file exists or not
        {
            Intent target = new Intent(Intent.ACTION_VIEW);
            // Gives the viewer app temporary read access to this content URI alone.
            target.addFlags (Intent.FLAG_GRANT_READ_URI_PERMISSION);
            target.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", String.valueOf(Thread.currentThread().getName()));
            // When no app handles application/pdf, the exception is only logged and the user gets
            // no message.
            try {
                startActivity(target);
            } catch (ActivityNotFoundException e) {
                Log.d( "openPdfReaderApps", e.getMessage());
            }
            // Hides the progress bar if it is still visible from a download.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else
        {
            // Covers any case where file_offline is missing, including a finished download that
            // wrote no file.
            Toast.makeText(this,R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }//end view offline method

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent mainActivity = new Intent(kteby_poly_8_kurdish_badini_activity.this,kteby_poly_8_badini_main_activity.class);
        mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainActivity);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees the banner ad ahead of the activity's own teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
