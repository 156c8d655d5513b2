/*
 * Shows one PDF handout either online in a WebView or from a local copy in the public Documents
 * folder, and downloads that copy with the system DownloadManager when it is missing. onCreate
 * wires four buttons: view online loads a Drive page into the WebView, download calls
 * startDownload, the downloaded-file button calls view_offline_method, and open storage launches
 * Sd__card_mp3__Activity. startDownload either opens an existing copy or enqueues a request,
 * stores its id in downloadId and then registers onComplete, which ignores other downloads and
 * opens the finished file. Buttons are hidden while a view or download is running and are shown
 * again by onComplete or onRestart.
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

/**
 * The listeners and the receiver share screen state through these fields: file names the PDF,
 * file_offline is where it is looked for, and downloadId ties a completion broadcast to this
 * screen's request.
 */
public class malzamay_arabic_1_dyar_faiq_poly_12_wezhaiy extends AppCompatActivity
        {
            private AdView adView;
            Button download_btn,open_storage;
            ProgressDialog pDialog;
            private   ProgressBar progressBar;
            Button view_btn_online,view_current_downloaded_mp3_btn;
            WebView webView;
            /**
             * Loaded into the WebView only by the view-online button, after JavaScript is switched
             * on.
             */
            String ViewURL="https://drive.google.com/file/d/EXAMPLE_FILE_ID_1/view?usp=drivesdk";
            /**
             * Passed to startDownload by the download button and parsed into the DownloadManager
             * request URI.
             */
            String downloadURL="https://gdurl.com/EXAMPLE_1/download";
            /**
             * Holds only a bare file name with no directory; String.valueOf(file) yields that
             * name, which is used both as the download's file name and inside file_offline.
             */
            File file = new File("مەلزەمەی عەرەبی هێمن سەلیم بۆ پۆلی ١٢ی وێژەیی.pdf");
            String description = "";

            /**
             * Built when the activity object is constructed: external storage root + "/Documents/"
             * + name, e.g. <root>/Documents/<name>.pdf, the same place
             * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to, so the
             * exists checks find the downloaded file.
             */
            File file_offline = new File(Environment.getExternalStorageDirectory()+ "/Documents/" + file);

            private final Handler handler = new Handler();

            /**
             * Stays -1 until startDownload enqueues a request, then holds the id that onComplete
             * compares against.
             */
            private long downloadId = -1;

            /**
             * Runs when this screen's download completes; the intent's download id is read
             * and the file is opened by its path. If the file is not there yet, the user gets
             * the not-exist toast.
             */
            BroadcastReceiver onComplete = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context ctxt, Intent intent) {
                            // DownloadManager broadcasts completion for every download on the
                            // device, so a foreign id, e.g. 42 when ours is 57, returns early and
                            // changes nothing.
                            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                                return;
                            }
                            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
                            // Undoes startDownload's in-progress state: the spinner goes away and
                            // all four buttons come back.
                            progressBar.setVisibility(View.INVISIBLE);
                            view_btn_online.setVisibility(View.VISIBLE);
                            open_storage.setVisibility(View.VISIBLE);
                            download_btn.setVisibility(View.VISIBLE);
                            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

                            //open the downloaded pdf automatically
                            view_offline_method();
                    }
            };

    /**
     * Set when the storage screen is launched so onRestart knows to restore the buttons hidden for
     * it; cleared there so an ordinary restart leaves visibility alone.
     */
    private boolean storage_opened;

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);
                    setContentView(R.layout.view_download);
                    webView = findViewById(R.id.webView);

                    View decorView = getWindow().getDecorView();
                    // Setup the Ui Enviroment for no status bar
                    int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
                    decorView.setSystemUiVisibility(uiOptions);
                    // getActionBar returns the framework action bar, which may be null for this
                    // theme, hence the check before hiding it.
                    ActionBar actionBar = getActionBar();
                    if (actionBar != null) {
                            actionBar.hide();
                    }
                    // The Audience Network SDK is initialised before the banner is created and
                    // loaded.
                    AudienceNetworkAds.initialize(this);

                    adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

                    // Find the Ad Container
                    FrameLayout adContainer = findViewById(R.id.ad_view_container);


                    // Add the ad view to your activity layout
                    adContainer.addView(adView);
                    // The banner loads on its own; it is released in onDestroy.
                    adView.loadAd();


                    progressBar=(ProgressBar)findViewById(R.id.progressbar);
                    // The spinner starts hidden; only startDownload shows it.
                    progressBar.setVisibility(View.INVISIBLE);
                    download_btn = findViewById(R.id.download_book_btn);
                    view_btn_online = findViewById(R.id.view_btn);
                    webView=findViewById(R.id.webView);
                    open_storage = findViewById(R.id.open_book_storage);
                    view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

                    //view button listener
                    view_current_downloaded_mp3_btn.setOnClickListener(
                            new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                            view_offline_method();
                                    }
                            }
                    );
                    //click the download btn
                    download_btn.setOnClickListener(
                            new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                            //check device sdk
                                            if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT){
                                                    // Below KitKat the click does nothing, so neither
                                                    // the download nor the receiver registration inside
                                                    // startDownload ever runs there.
                                                    startDownload(downloadURL);
                                            }
                                    }
                            }
                    );
                    //now click for view the pdf
                    view_btn_online.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                    //hide the buttons
                                    download_btn.setVisibility(View.INVISIBLE);
                                    view_btn_online.setVisibility(View.INVISIBLE);
                                    open_storage.setVisibility(View.INVISIBLE);
                                    view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                                    Toast.makeText(malzamay_arabic_1_dyar_faiq_poly_12_wezhaiy.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                                    // JavaScript is enabled before the page loads; all four
                                    // buttons stay hidden while the WebView shows the online copy.
                                    webView.getSettings().setJavaScriptEnabled(true);
                                    pDialog = new ProgressDialog(malzamay_arabic_1_dyar_faiq_poly_12_wezhaiy.this);

                                    webView.loadUrl(ViewURL);

                            }
                    });
                    //open storage
                    open_storage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                    // The downloaded-file button is left visible here, which is
                                    // why onRestart restores only these three.
                                    download_btn.setVisibility(View.INVISIBLE);
                                    view_btn_online.setVisibility(View.INVISIBLE);
                                    open_storage.setVisibility(View.INVISIBLE);
                                    storage_opened = true;

                                    Intent i = new Intent(malzamay_arabic_1_dyar_faiq_poly_12_wezhaiy.this, Sd__card_mp3__Activity.class);
                                    startActivity(i);
                            }

                    });

            }

    /**
     * Also runs after any other stop, not just the storage screen; the flag limits the button
     * restore to returns from storage.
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


            /**
             * Opens the local PDF in an external viewer app; called by the downloaded-file button,
             * by startDownload when a copy already exists, and by onComplete after a download.
             */
            public void view_offline_method() {

                    //pdf file exist in offline or not
                    File fileCheck = new File(String.valueOf(file_offline));
                    Uri path = FileProvider.getUriForFile(this, "goran.app.provider", fileCheck );

                    if(fileCheck.exists()){


                            //pdf exist do this code for viewing the pdf file
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            // Gives the receiving viewer temporary read access to the content URI;
                            // without it the viewer cannot read the file.
                            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            i.setDataAndType(path, "application/pdf");
                            Log.d("thread, current= ", Thread.currentThread().getName());
                        try {
                                // If no installed app handles application/pdf the exception is
                                // only logged and the user sees nothing.
                                startActivity(i);
                        } catch (ActivityNotFoundException e) {
                                Log.d("openPdfReaderApps", e.getMessage());

                        }


                        //go to the pdf view end
                        progressBar.setVisibility(View.INVISIBLE);
                    }else {
                            //pdf not exist, tell the user
                            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

                    }


            }

            /**
             * Opens an existing local copy, or else enqueues a download of downloadFileUrl into
             * Documents; the request is built in both cases but enqueued only in the second.
             */
            public void startDownload(String downloadFileUrl) {//this is the downloader method

                    DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri uri = Uri.parse(downloadFileUrl);
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    // The system notification stays visible after the download finishes.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                    //check pdf is exit in offline or not

                    if(file_offline.exists()){
                            // A copy is already on disk, so no new download is made and the file
                            // is opened at once.
                            Toast.makeText(this,R.string._pdf_exist, Toast.LENGTH_SHORT).show();
                            view_offline_method();
                    }else{
                            //pdf file not exist so for download
                            //start the download

                            view_btn_online.setVisibility(View.INVISIBLE);
                            open_storage.setVisibility(View.INVISIBLE);
                            download_btn.setVisibility(View.INVISIBLE);
                            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                            // The spinner and hidden buttons stay this way until onComplete sees
                            // this download's id.
                            progressBar.setVisibility(View.VISIBLE);
                            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

                            request.setDescription(getString(R.string.description));
                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                            // Writes to <public storage>/Documents/<name>, the path file_offline
                            // points at.
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));//file name here with foma

                            // enqueue returns the new id at once while the transfer runs in the
                            // system service.
                            downloadId = manager.enqueue(request);

                            //register the download complete receiver
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                                    // Registered only after downloadId is set, so the first
                                    // broadcast the receiver can see is already compared against
                                    // this request's id.
                                    registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                            }
                    }
            }
            

                    @Override
                    protected void onDestroy() {
                        // adView is null only if onCreate did not get as far as creating it.
                        if (adView != null) {
                            adView.destroy();
                        }
                        super.onDestroy();
                    }
}
