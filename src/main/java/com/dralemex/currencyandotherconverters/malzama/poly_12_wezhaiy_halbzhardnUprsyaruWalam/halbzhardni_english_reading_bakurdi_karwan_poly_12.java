/*
 * Lets the user view one PDF online in a WebView, download it with the system DownloadManager into
 * the public Documents folder, or open a copy already on the device in an external PDF viewer. The
 * download button calls startDownload. If the PDF is already on the device, startDownload opens it
 * through view_offline_method. Otherwise it enqueues a request and registers onComplete, which
 * restores the buttons and calls view_offline_method. downloadId ties the request to its
 * completion broadcast, and storage_opened lets onRestart show the buttons again after the storage
 * screen closes.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_halbzhardnUprsyaruWalam;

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
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class halbzhardni_english_reading_bakurdi_karwan_poly_12 extends AppCompatActivity {


    private com.facebook.ads.AdView adView;

    Button  download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    WebView webView ;
    String ViewURL = "https://drive.google.com/file/d/1LCGnPB5PHcGGbBKXWTH-0G-BRnxFGwY4/view?usp=drivesdk";
   String downloadURL = "https://drive.google.com/uc?export=download&id=1LCGnPB5PHcGGbBKXWTH-0G-BRnxFGwY4";
    /**
     * Holds only a bare file name with no directory; its string form is the download's target name
     * and the tail of file_offline.
     */
    File file = new File("هەڵبژاردنی Reading بەکوردی م.ئاراس حەمە"+".pdf");

    ProgressDialog pDialog;
    String description = "";

  /**
   * Built when the activity object is constructed from the external storage root, /Documents/ and
   * the name in file, which is the same place setDestinationInExternalPublicDir writes to, so the
   * exists checks find the downloaded PDF.
   */
  File file_offline =new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);

    private ProgressBar progressBar;

    private final Handler handler = new Handler();




    /**
     * Set only by the storage button and cleared in onRestart, so the buttons come back only on
     * return from that screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);



        webView = findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //start facebook banner ads
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Create a banner's ad view
        adView =
                new com.facebook.ads.AdView(
                        this,
                        getString(R.string.facebook_banner),
                        AdSize.BANNER_HEIGHT_50);

// Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

// Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        //end facebook banner ads


        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload enqueues a request; onComplete and view_offline_method
        // hide it again.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn   = findViewById(R.id.download_book_btn);
        view_btn_online  = findViewById(R.id.view_btn);
        webView  = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);



        // Opens the local copy without using the network; if there is none, view_offline_method
        // shows a toast instead.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();



            }
        }); //end open downloaded this PDF this app




        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Below KitKat the click does nothing: no request is enqueued and no receiver is
                // registered.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }

            }
        });  //end download this PDF


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The buttons are hidden before the page loads; this path does not set
                // storage_opened, so onRestart does not bring them back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);

                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(halbzhardni_english_reading_bakurdi_karwan_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();


                // JavaScript is switched on before loadUrl so the online page's scripts run when
                // it loads.
                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(halbzhardni_english_reading_bakurdi_karwan_poly_12.this);


                webView.loadUrl(ViewURL);


            }
        }); //end view PDF

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The fourth button is not hidden on this path, which is why onRestart restores
                // only three.
                storage_opened = true;

                Intent intent = new Intent(halbzhardni_english_reading_bakurdi_karwan_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        }); // end  storage




    }  // end onCreate

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first, so a later restart for another reason leaves the buttons as
        // they are.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Called by the fourth button, by startDownload when the PDF already exists, and by onComplete
     * after a finished download.
     */
    public void view_offline_method()
    {

        File pdfFile = new File(String.valueOf(file_offline));
        // Other apps receive a content URI rather than a raw path. The authority must match a
        // FileProvider declared by the app and the path must fall inside its configured paths, or
        // getUriForFile throws, even before the exists check.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        if (pdfFile.exists())
        {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // Without this flag the viewer app could not read the content URI.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());


            try{
                startActivity(pdfIntent);
            }catch (ActivityNotFoundException e){
                // If no installed app handles application/pdf, the failure is only logged and the
                // user sees nothing.
                Log.d("openPdfReaderApps", e.getMessage());

            } // end try catch
            // Also clears a progress bar left showing by a download.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        } // end if



    } // end view_offline_method


    /**
     * Starts at -1 and is replaced by enqueue's id before onComplete is registered, so a broadcast
     * without the id extra, which reads as -1, does not match.
     */
    private long downloadId = -1;

    /**
     * The id in arg1 is checked, so only this download's completion gets past the check.
     * view_offline_method then checks that the file is there.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (arg1.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }


            Toast.makeText(arg0, R.string.finished, Toast.LENGTH_LONG).show();
            // Undoes what startDownload hid and showed before the finished PDF is opened.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();


        }
    }; // end method broadcast


    public void startDownload(String url) {

        // get download service
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Request request;
        request = new DownloadManager.Request(Uri.parse(url));
        // The notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //if there is exist file I don't download





        if (file_offline.exists()){


            // Reached when the PDF is already in Documents: nothing is enqueued and the existing
            // copy is opened.
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();


        }
        else {
            // All four buttons stay hidden while the download runs, until onComplete shows them
            // again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();


            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes into the public Documents folder under file's name, the same path that
            // file_offline names.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // enqueue file
            downloadId = manager.enqueue(request);


            // Registering only after enqueue has set downloadId means the id check in onReceive
            // compares against this request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        } //end if


    }  // end startDownload method

    @Override
    protected void onDestroy() {
        // The banner is released before super.onDestroy, while the activity is still alive.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
