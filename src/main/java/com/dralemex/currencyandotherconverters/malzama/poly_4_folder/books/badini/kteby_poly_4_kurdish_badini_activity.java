/*
 * Makes one PDF book available in three ways: showing its online page in the WebView, fetching it
 * with the system DownloadManager into the public Documents folder, or passing a saved copy to an
 * outside PDF viewer as a FileProvider content URI. startDownload opens the copy when file_offline
 * exists. Otherwise it hides the buttons, shows the progress bar, queues the request, records the
 * id in downloadId and registers onComplete. Once that id completes, onComplete shows the buttons
 * again and calls view_offline_method. storage_opened connects the storage button with onRestart,
 * which restores the hidden buttons when this screen resumes.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.books.badini;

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

public class kteby_poly_4_kurdish_badini_activity extends AppCompatActivity {
    /**
     * Online page of the book. downloadURL holds the same file id in direct-download form, so
     * changing one means changing the other.
     */
    String ViewURL = "https://drive.google.com/file/d/11fHTlBjXNPME5kmuwsq6eVPxj_lK8TZU/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=11fHTlBjXNPME5kmuwsq6eVPxj_lK8TZU";

    ProgressDialog pDialog;

    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;

    WebView webView;


    /**
     * A name with no directory part. It is used as the download subpath under Documents and as the
     * end of file_offline, keeping both on the same file.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u0643\u0648\u0631\u062f\u0649"+ ".pdf");

/**
 * Complete path of the saved copy, built from the external storage root, the Documents folder name
 * and the name above. A File inside string concatenation contributes its path, so a root of
 * /storage/emulated/0 becomes /storage/emulated/0/Documents/ and the book name.
 */
File file_offline = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);
    private final Handler handler = new Handler();

    /**
     * Holds -1 before any enqueue. Each new enqueue overwrites it, so onComplete follows only the
     * newest request made here.
     */
    private long downloadId = -1;

    // opens the downloaded PDF once the download manager reports completion
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Only this download's completion broadcast gets here and opens the book. progressBar
            // is already set, because registration happens only after onCreate.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Restores the state startDownload changed just before queuing.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // When the file is not at file_offline, this shows the not-exist toast rather than a
            // viewer.
            view_offline_method();

        }
    };

    private AdView adView;
    private ProgressBar progressBar;


    /**
     * Turned on by the storage button and off in onRestart, so buttons come back only after the
     * storage screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views found below belong to this layout, so it must be set before any lookup.
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        // region__ FULL SCREEN .
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // The platform action bar may be null with an AppCompat theme, so it is checked before
        // hiding.
        ActionBar ccab = getActionBar();
        if(ccab!=null) {
            ccab.hide();

        }
        // endregion FULL SCREEN .


        // region____facebook ad .
        AudienceNetworkAds.initialize(this);
        // Banner of fixed 50dp height with its placement id from a string resource. It goes into
        // its container, loads at once and is destroyed in onDestroy.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout)findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        // endregion  facebook ad .

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn= findViewById(R.id.download_book_btn);
        view_btn_online= findViewById(R.id.view_btn);
        webView= findViewById(R.id.webView);
        open_storage= findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn= findViewById(R.id.view_current_downloaded_mp3_btn);
        // Goes directly to the saved copy without downloading. view_offline_method shows a toast
        // if the copy is missing.
        view_current_downloaded_mp3_btn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });


        //FIRST BUTTON  HANDLER.
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hands over the field URL. startDownload's same-named parameter shadows the field
                // within that method.
                startDownload(downloadURL);  //start download method .
            }
        });
        // END FIRST.

        //SECOND BUTTON HANDLER .
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides all four buttons before loading. They reappear only through onComplete, or
                // through onRestart for three of them after the storage screen.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_4_kurdish_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // Applied before loadUrl, so it takes effect for this load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_4_kurdish_badini_activity.this);

                webView.loadUrl(ViewURL);


            } //end method .
        });// end 2nd btn .

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set ahead of launching the storage screen, so onRestart knows the return came
                // from there.
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_4_kurdish_badini_activity.this , Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }//end oncreat;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts after the PDF viewer or any non-storage screen do not change the buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends file_offline to an app registered for application/pdf. When the file is missing only a
     * toast appears, and when no viewer exists only a log line is written.
     */
    public void view_offline_method(){


        // Path identical to file_offline. The FileProvider call maps it via the provider with the
        // stated authority, whose configured paths must cover this location or getUriForFile
        // throws IllegalArgumentException.
        File file = new File(String.valueOf(file_offline));
        // content URI through the FileProvider instead of a file:// URI
        Uri bemriC = FileProvider.getUriForFile(kteby_poly_4_kurdish_badini_activity.this, "goran.app.provider", file);

        if(file.exists()){
            Intent target = new Intent(Intent.ACTION_VIEW);
            // Without this grant the viewer could not read the content URI.
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            target.setDataAndType(bemriC, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            try
            {
                startActivity(target);
            }
            catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
                // no PDF reader app found
            }

            // Removes the bar startDownload displayed. This runs whenever the file exists, with or
            // without a viewer.
            progressBar.setVisibility(View.INVISIBLE);
        }else Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();


    }



    /**
     * Creates the request every time but queues it only when there is no saved copy. An existing
     * copy opens immediately instead.
     */
    public void startDownload(String downloadURL ) {


        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(downloadURL);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // Tests the exact path the request writes to. A repeat tap after a completed download
        // opens the viewer rather than fetching again.
        if(file_offline.exists()){
            Toast.makeText(kteby_poly_4_kurdish_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        }else {

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_4_kurdish_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // OR-ing both flags permits the download over Wi-Fi as well as mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // String.valueOf(file) is only the name, so the file is saved as Documents/<name>
            // under external storage, which is where file_offline looks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned download id is kept.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // onComplete checks downloadId, so completion broadcasts for other downloads pass
                // through without effect.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(kteby_poly_4_kurdish_badini_activity.this, kteby_poly_4_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }



        @Override
        protected void onDestroy() {
            // adView is set in onCreate. The null check protects a destroy that arrives before
            // that.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
