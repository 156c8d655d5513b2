/*
 * Offers one PDF book in three ways: viewing it online in the WebView, downloading it with the
 * system DownloadManager into the public Documents folder, or opening a saved copy in an installed
 * PDF app. onCreate builds a banner ad and wires four buttons, and onDestroy releases the ad.
 * startDownload opens the saved copy if file_offline already exists. Otherwise it hides the
 * buttons, shows the progress bar, enqueues the request and registers onComplete. onComplete
 * accepts only the broadcast whose id equals downloadId, restores the buttons and calls
 * view_offline_method. The open-storage button sets storage_opened so onRestart can show its
 * buttons again when the screen it starts returns.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.books.sorani;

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

public class kteby_poly_10_arabic_season_1_activity extends AppCompatActivity {

    /**
     * The view-online button loads this page into the WebView. downloadURL carries the same file
     * id in the direct-download form that DownloadManager fetches.
     */
    String ViewURL = "https://drive.google.com/file/d/1HxU_zfJZJXGl1oU912cNFEJx3-m1bS3S/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1HxU_zfJZJXGl1oU912cNFEJx3-m1bS3S";

    /**
     * Holds only the bare file name, with no directory. It serves both as the DownloadManager
     * destination name and as the tail of file_offline, which keeps the two paths pointing at one
     * file.
     */
    File file = new File("کتێبی عەرەبی پۆلی 10 ـ جزء الاول.pdf");
    /**
     * Evaluated when the activity object is constructed, before onCreate, as the external storage
     * root, then /Documents/, then the bare name. The download request writes to this path, and
     * every existence check reads it.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    ProgressDialog pDialog;
    WebView webView;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;

    private ProgressBar progressBar;
    private AdView adView;
    private final Handler handler = new Handler();


    /**
     * Set by the open-storage button and cleared in onRestart, so the buttons come back only after
     * that screen returns.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);


        //for fullscreen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        //hide the action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

//facebook  initialize banner ads
        AudienceNetworkAds.initialize(this);

        // Instantiate an AdView object.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        //end facebook ads


        progressBar=findViewById(R.id.progressbar);
        // Hidden until startDownload enqueues a request; onComplete and view_offline_method hide
        // it again.
        progressBar.setVisibility(View.INVISIBLE);


        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);

        // Button with listener for opening the view.
        view_current_downloaded_mp3_btn
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                view_offline_method();
                            }
                        });




        // Button with listener for starting the download.
        download_btn
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Below KitKat (API 19) the click does nothing, since
                                // startDownload is never called.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                                    startDownload(downloadURL);

                            }
                        });


        // Button with listener for starting the view.
        view_btn_online
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // All four buttons are hidden while the page loads, and this
                                // listener never shows them again.
                                download_btn.setVisibility(View.INVISIBLE);
                                view_btn_online.setVisibility(View.INVISIBLE);
                                open_storage.setVisibility(View.INVISIBLE);
                                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                                Toast.makeText(kteby_poly_10_arabic_season_1_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                                // JavaScript is enabled before loadUrl so the viewer page can run
                                // its scripts.
                                webView.getSettings().setJavaScriptEnabled(true);
                                pDialog = new ProgressDialog(kteby_poly_10_arabic_season_1_activity.this);

                                webView.loadUrl(ViewURL);

                            }
                        });




        // Button with listener for open storage.
        open_storage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only three buttons are hidden here, matching the three that onRestart
                        // shows again.
                        download_btn.setVisibility(View.INVISIBLE);
                        view_btn_online.setVisibility(View.INVISIBLE);
                        open_storage.setVisibility(View.INVISIBLE);
                        storage_opened = true;

                        Intent intent = new Intent(kteby_poly_10_arabic_season_1_activity.this, Sd__card_mp3__Activity.class);
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also runs when other screens, such as the PDF viewer, return. The flag limits
        // the restore to the open-storage case and is reset so the restore happens once.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    //SECTION:View offline
    public void view_offline_method() {

        // A new File built from file_offline's full path, so the existence check reads storage
        // afresh on each call.
        File file=new File(String.valueOf(file_offline));

        // FileProvider maps the path to a content URI under this authority. The PDF app reads the
        // file through that URI, using the read grant added below.
        Uri path = FileProvider.getUriForFile(kteby_poly_10_arabic_season_1_activity.this,"goran.app.provider", file);


        if (file.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //for open pdf
            intent.setDataAndType(path,"application/pdf");



            Log.d("thread, current= ",Thread.currentThread().getName() );

            // If no installed app handles application/pdf, the ActivityNotFoundException is only
            // logged and the user sees no message.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps",e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);

        } else {

            // Reached when the PDF has not been downloaded, for example when the fourth button is
            // pressed before any download.
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }


    }


    //SECTION: Method to start the download
    public void startDownload(String downLink) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downLink);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);




            //exist file....
        if (file_offline.exists()) {

            // An existing copy is opened at once and nothing is enqueued.
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
               //view file offline......
                view_offline_method();


        } else {

            // While the download runs, all four buttons are hidden; onComplete shows them again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Writes into the public Documents directory under the bare name, so the result lands
            // at the external root plus /Documents/ plus the name, the same path as file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // enqueue returns the id the system gives this download, and onComplete compares each
            // broadcast's id with it.
            downloadId = downloadManager.enqueue(request);


            // onReceive reads the download id, so only this download's completion broadcast opens
            // the file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));



        }

    }


    /**
     * Starts at -1, meaning nothing has been enqueued; startDownload stores the real id before it
     * registers onComplete.
     */
    private long downloadId = -1;

    //SECTION: this end of animation when download is complete.
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts whose id differs from downloadId, including ones for other downloads,
            // return early without touching the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }


            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the newly saved PDF, the same path taken when the file already existed.
            view_offline_method();

        }

    };







    @Override
    protected void onDestroy() {
        // The banner ad is released before super.onDestroy so it does not stay attached after the
        // activity ends.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {


        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(kteby_poly_10_arabic_season_1_activity.this, poly_10_wezhaiy_ktebakan_sorani_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();


    }


}
