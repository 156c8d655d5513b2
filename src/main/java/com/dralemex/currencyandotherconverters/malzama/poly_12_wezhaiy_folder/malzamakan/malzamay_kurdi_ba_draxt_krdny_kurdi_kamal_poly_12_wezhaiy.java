/*
 * Activity for a single PDF booklet that offers four actions: view it online in an embedded
 * WebView, download it through DownloadManager into the public Documents folder, open a local copy
 * in an outside PDF app, or launch the storage browser screen. startDownload opens the file if
 * file_offline already exists. Otherwise it hides the buttons, shows the progress bar, enqueues
 * the request, stores its id and registers onComplete, which undoes that UI change and opens the
 * file. storage_opened carries state from the storage button to onRestart so the hidden buttons
 * return. The banner ad created in onCreate is destroyed in onDestroy.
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

public class malzamay_kurdi_ba_draxt_krdny_kurdi_kamal_poly_12_wezhaiy extends AppCompatActivity {

    private AdView adView;

    private ProgressBar progressBar;
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    WebView webView;
    /**
     * The WebView loads the sharing page, while startDownload receives the direct-download address
     * for the same file id.
     */
    String ViewURL = "https://drive.google.com/file/d/1y50pWe7xk-idZ_zbC-J8SAoJhmO3mvBl/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1y50pWe7xk-idZ_zbC-J8SAoJhmO3mvBl";


    /**
     * Only a bare file name. Its string form is appended to build file_offline and is also the
     * destination name given to DownloadManager, so both always refer to one path.
     */
    File file = new File( "مەلزەمەی کوردی بە درەختکردنی کوردی بۆ پۆلی ١٢ی وێژەیی.pdf");
    String description="";

    /**
     * Full path in the Documents folder of external storage, matching the folder startDownload
     * writes to; it is fixed when the activity is constructed.
     */
    File file_offline = new     File(Environment.getExternalStorageDirectory() + "/Documents/" +file);
    private final Handler handler = new Handler();


    /**
     * True only between a click on the storage button and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);

        /** for full screen start **/
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        AudienceNetworkAds.initialize(this);

        // Instantiate an AdView view
        adView = new AdView(this,  getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // Tries to open an existing local copy; a toast reports when none exists.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        //Click the Button download_btn, startDownload() is called//
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On versions older than KitKat this click has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        //Click the Button view_btn_online, Functions webview is called//
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The four buttons are hidden before the page loads; this listener never makes
                // them visible again.
                view_btn_online.setVisibility(View.INVISIBLE);
                download_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_kurdi_ba_draxt_krdny_kurdi_kamal_poly_12_wezhaiy.this,R.string.please_waite, Toast.LENGTH_SHORT).show();

                // Scripts are enabled before the URL is loaded so the page can run them.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_kurdi_ba_draxt_krdny_kurdi_kamal_poly_12_wezhaiy.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only three buttons are hidden here; the downloaded-file button stays visible,
                // which matches the three that onRestart restores.
                view_btn_online.setVisibility(View.INVISIBLE);
                download_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(malzamay_kurdi_ba_draxt_krdny_kurdi_kamal_poly_12_wezhaiy.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart fires after every stop. The flag makes the restore happen only after the
        // storage screen, and resetting it keeps other restarts from changing anything.
        if (storage_opened) {
            storage_opened = false;
            view_btn_online.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }



    ////// // View Pdf Screen method//////
    public void view_offline_method() {

        // A content URI is built through FileProvider so another app can read the file; the
        // read-permission flag passes that access to the viewer chosen for the intent.
        File file1 = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file1);
        if (file1.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");


            final  String TAG = "thread, current= ";
            Log.d(TAG, Thread.currentThread().getName());
            String TAG1 = "openPdfReaderApps";
            // With no app registered for application/pdf, startActivity throws
            // ActivityNotFoundException; the exception is logged and nothing is shown to the user.
            try
            {
                startActivity(pdfIntent);
            }
            catch(ActivityNotFoundException e)
            {
                Log.d(TAG1, e.getMessage() );

            }
            // Keeps the progress bar hidden no matter which caller reached this.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this,R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    // Download Pdf Screen method//
    public void startDownload(String downloadURL_Screen) {
        DownloadManager downloadManager_Screen = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);


        Uri uri_Screen = Uri.parse(downloadURL_Screen);
        DownloadManager.Request request = new DownloadManager.Request(uri_Screen);

        //Show the download notification
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        //Checking File
        if (file_offline.exists()) {
            // Runs when the PDF is already saved. The built request is never enqueued and the
            // existing copy is opened, so repeated taps do not download it again.
            Toast.makeText(malzamay_kurdi_ba_draxt_krdny_kurdi_kamal_poly_12_wezhaiy.this,R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {

            // Hiding the buttons during the download prevents a second download from starting;
            // onComplete shows them again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_kurdi_ba_draxt_krdny_kurdi_kamal_poly_12_wezhaiy.this,R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Downloads are allowed over both Wi-Fi and mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Destination is the public Documents folder under the same name that file_offline is
            // built from.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is what onComplete matches against incoming completion broadcasts.
            downloadId = downloadManager_Screen.enqueue(request);

            // Registering after enqueue means the receiver only ever sees a real downloadId, never
            // the initial -1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //Listen for the download to complete//
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 until enqueue assigns a value; this is also the fallback value read in onReceive when no
     * id extra is present.
     */
    private long downloadId = -1;

    //Message Completed & Hidden ProgressBar & open the downloaded PDF:
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent i) {
            // The completion broadcast covers all DownloadManager downloads on the device. With
            // downloadId 7, a broadcast for id 30 is skipped and only id 7 proceeds.
            if (i.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctx,R.string.finished, Toast.LENGTH_LONG).show();
            //Hide progressBar
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the downloaded PDF; if no file exists at the path, view_offline_method shows
            // the not-found toast instead.
            view_offline_method();
        }
    };

    @Override
    public void onBackPressed() {
        // Back always opens the booklet list activity. CLEAR_TOP removes any screens above it if
        // it is already in the task, then this activity finishes.
        Intent i = new Intent(malzamay_kurdi_ba_draxt_krdny_kurdi_kamal_poly_12_wezhaiy.this, poly_12_wezhaiy_malzamakan_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }




    @Override
    protected void onDestroy() {
        // The ad view is destroyed before the superclass completes teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
