/*
 * Offers one Arabic PDF booklet online in a WebView, as a DownloadManager download into shared
 * Documents, or offline in an external PDF app. Clicks set up in onCreate drive everything: the
 * download click calls startDownload, which opens an existing copy or enqueues a request and
 * registers onComplete to finish the job. Buttons are hidden while an action runs and shown again
 * by onComplete, or by onRestart when storage_opened marks a return from the storage browser. The
 * banner ad is loaded in onCreate and destroyed in onDestroy.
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

public class malzamay_arabi_anwar_othman_poly_12 extends AppCompatActivity
{

    /**
     * Preview link for the WebView; downloadURL holds the direct-download form that
     * DownloadManager requests.
     */
    String ViewURL = "https://drive.google.com/file/d/1gRL5pV-X_dheyxZEYz6N4teZ9fmJ5SX1/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1gRL5pV-X_dheyxZEYz6N4teZ9fmJ5SX1";
    /**
     * Only its name matters: it becomes the download's file name and the last segment of
     * file_offline.
     */
    File file = new File("مەلزەمەی عەرەبی.pdf");
    String description = "";
    /**
     * Same location as the DownloadManager destination, which is external storage root plus
     * Documents plus the file name; both the exists check in startDownload and view_offline_method
     * use it.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;                                                     //webview
    ProgressDialog pDialog;                                                //dialog
    private AdView adView;                                               //ad
    private ProgressBar progressBar;                                     //progressbar
    private final Handler handler = new Handler();                       //handler

    /**
     * True only between the storage click and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Every view id used below has to exist in this layout, or the following calls hit null.
        setContentView(R.layout.view_download);


        webView = (WebView) findViewById(R.id.webView);

        //***************************** CODE TO HIDE ACTIONBAR *****************************
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Status bar hidden; the framework action bar is hidden too when one exists.
        decorView.setSystemUiVisibility(uiOptions);

        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }
        //***************************** END OF CODE TO HIDE ACTIONBAR ***************************************

        //*********************** CODE TO SHOW BANNER AD *******************************
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Instantiate an AdView view
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Banner requested after it is attached to its container.
        adView.loadAd();

        //*********************** END OF CODE TO SHOW BANNER AD *******************************

        //*********************** CODE TO HIDE PROGRESS BAR *******************************
        progressBar = (ProgressBar) this.findViewById(R.id.progressbar);// the one you declared in xml
        // Shown only while a download is running.
        progressBar.setVisibility(View.INVISIBLE);
        //******************** END OF CODE TO HIDE PROGRESS BAR ******************

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id. open_book_storage);

        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        // Offline button: opens the local copy, or shows a not-found toast when there is none.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                view_offline_method();

            }
        });

        download_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                //download pdf from drive url
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    // Below KitKat this click is ignored.
                    startDownload(downloadURL); //start download from url
                }

            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // The online view hides every button so the loaded Drive page is what remains on
                // screen.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_arabi_anwar_othman_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true); // enable javascript

                pDialog = new ProgressDialog(malzamay_arabi_anwar_othman_poly_12.this);

                webView.loadUrl(ViewURL);


            }
        });

        open_storage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Marks the trip to Sd__card_mp3__Activity so onRestart knows to show these three
                // buttons again.
                storage_opened = true;

                Intent intent = new Intent(malzamay_arabi_anwar_othman_poly_12.this, Sd__card_mp3__Activity.class); //Sd_card_mp3 selector
                startActivity(intent);
            }
        });
    } //end of onCreate()

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores the same three buttons the storage click hid, then resets the flag.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Builds a content URI for file_offline and starts an ACTION_VIEW intent with the
     * application/pdf type; a toast replaces this when the file is missing.
     */
    public void view_offline_method()
    {
        File pdf = new File(String.valueOf(file_offline));
        // Needs a FileProvider registered under this authority that covers the Documents folder,
        // or getUriForFile throws.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdf);
        if (pdf.exists())
        {
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            // Lets the receiving viewer read the content URI.
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            objIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // With no PDF app present the exception is only logged.
            try {
                startActivity(objIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());

            }
            // Clears a progress bar still showing from a download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show(); //alert

        }
    }

    /**
     * Decides between opening the existing booklet and starting a fresh download of url.
     */
    public void startDownload(String url)
    {
        String serviceString = Context.DOWNLOAD_SERVICE;

        DownloadManager downloadmanager;

        downloadmanager = (DownloadManager) getSystemService(serviceString);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The notification remains after completion so the user can see the finished download.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Example: once the PDF is saved, the next download tap finds this path, shows the
        // already-exists toast and opens the file.
        if (file_offline.exists())
        {
            Toast.makeText(malzamay_arabi_anwar_othman_poly_12.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show(); //alert
            //already downloaded
            view_offline_method();
        }

        else
        {

            // Buttons hidden and progress shown for the whole download; onComplete undoes this.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            //download pdf from drive url
            Toast.makeText(malzamay_arabi_anwar_othman_poly_12.this, R.string.please_waite, Toast.LENGTH_LONG).show(); //alert

            request.setDescription((getString(R.string.description)));
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes into shared Documents under the plain file name, matching file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Remembered so the receiver reacts only to this request.
            downloadId = downloadmanager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                // Listens for completion broadcasts; registering after enqueue means downloadId is
                // already set.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Starts at -1, the same default the receiver passes to getLongExtra.
     */
    private long downloadId = -1;

    //handle download manager when the pdf download completes
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for any other download id return early, leaving the screen unchanged.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            //download completed so hide progress bar
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // After the buttons return, the finished PDF is opened straight away.
            view_offline_method();
        }
    };



    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        //go to your activity when user click back button of phone
        startActivity(new Intent(malzamay_arabi_anwar_othman_poly_12.this,poly_12_wezhaiy_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees the banner ad; the check covers the case where onCreate never assigned it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
