/*
 * Shows one PDF with three ways to reach it: load its online view page into the WebView, download
 * it with the system DownloadManager into the public Documents folder, or open the local copy in
 * an external PDF viewer through a FileProvider URI. startDownload, the onComplete receiver and
 * view_offline_method share the file and file_offline paths and the downloadId field.
 * startDownload enqueues the request and registers onComplete, which matches the completion
 * broadcast against downloadId, restores the buttons and calls view_offline_method. The
 * storage_opened flag carries the open-storage click over to onRestart, so the buttons that click
 * hid come back after the user returns.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.malzamakan;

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

public class malzamy_poly_10_wezhaiy_arabic_season_2_activity extends AppCompatActivity {

    WebView webView;
    Button download_btn,open_storage,view_btn_online;
    /**
     * ViewURL is the page loaded into the WebView for online reading. downloadURL names the same
     * file id but asks for a direct download, which DownloadManager fetches.
     */
    String ViewURL = "https://drive.google.com/file/d/1MlHHV3pOIU5Ql-y_d-8wholHXkYrT4wA/view?usp=drivesdk",
            downloadURL = "https://drive.google.com/uc?export=download&id=1MlHHV3pOIU5Ql-y_d-8wholHXkYrT4wA";
    ProgressDialog pDialog;
    Button view_current_downloaded_mp3_btn;
    /**
     * Holds only a bare file name with no directory. startDownload passes its String form as the
     * subpath under the public Documents directory, and file_offline appends it to the external
     * storage root, so both paths must agree for the existence checks to find the download.
     */
    File file = new File("مەلزەمەی عەرەبی وەرزی دووەم.pdf");
    /**
     * Built when the field is initialised as the external storage root, then "/Documents/", then
     * the bare name. For a root R this gives R/Documents/ followed by the name. Both the existence
     * check in startDownload and view_offline_method read this path.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/"+file );
    private final Handler handler = new Handler();
    private AdView adView;

    private ProgressBar progressBar; // Declare the ProgressBar

    /**
     * Set by the open-storage click and cleared by onRestart, so only a return from that screen
     * shows the hidden buttons again.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView=(WebView)findViewById(R.id.webView);
        // Requests fullscreen; getActionBar can return null, so it is checked before hide is
        // called.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Initialize the banner ad
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the AdView and add the ad
        FrameLayout adViewContainer = findViewById(R.id.ad_view_container);
        // The banner is created in code and attached to the container before loadAd; onDestroy
        // releases it.
        adViewContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar); // Initialize the progressBar
        // The spinner stays hidden until startDownload actually enqueues a download.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online=(Button)findViewById(R.id.view_btn);
        webView=(WebView)findViewById(R.id.webView);
        open_storage=(Button)findViewById(R.id.open_book_storage);

       view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });




        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // startDownload is reached only on KITKAT or later; on older versions this click
                // does nothing.
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT){
                    startDownload(downloadURL);
                }

            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);//open_book_storage
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamy_poly_10_wezhaiy_arabic_season_2_activity.this,  R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl so the view page's scripts run during
                // this load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamy_poly_10_wezhaiy_arabic_season_2_activity.this);
                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only three buttons are hidden here, and the flag lets onRestart show those same
                // three again when this screen returns to the front.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);//open_book_storage
                storage_opened = true;

                Intent  intent= new Intent(malzamy_poly_10_wezhaiy_arabic_season_2_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs on every return from the stopped state. The flag limits the restore to
        // returns from the storage screen and is reset, so a later unrelated restart leaves the
        // buttons as they are.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Opens file_offline in an external PDF viewer if the file exists, and otherwise shows a
     * toast. The intent grants read permission on the content URI, so the receiving app can read
     * the file through the provider. If no app handles PDFs, ActivityNotFoundException is caught
     * and only logged. The spinner is hidden only on the exists path.
     */
    public void view_offline_method(){
        File pdf_file = new File(String.valueOf(file_offline));
        // getUriForFile runs before the exists check, so the path must fall under a root
        // configured for this authority even when the file is missing, or it throws
        // IllegalArgumentException.
        Uri path = FileProvider.getUriForFile(malzamy_poly_10_wezhaiy_arabic_season_2_activity.this, "goran.app.provider", pdf_file);

        // we are checking if the pdf file exists or not.
        if (pdf_file.exists()) {
            // here we are creating a new intent.
            Intent intent = new Intent(Intent.ACTION_VIEW);

            // here we are adding a flag to our intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            }catch (ActivityNotFoundException activityNotFoundException){
                Log.d("openPdfReaderApps",activityNotFoundException.getMessage());


            }

            progressBar.setVisibility(View.INVISIBLE);

        }else
        {
            Toast.makeText(malzamy_poly_10_wezhaiy_arabic_season_2_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A value of -1 means no download has been enqueued yet. startDownload stores the id returned
     * by enqueue here, and onComplete compares incoming broadcasts against it.
     */
    private long downloadId = -1;

    /**
     * Once registered, this runs when this screen's download completes. It hides the
     * spinner and opens the file, and view_offline_method still checks that the file exists.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Each ACTION_DOWNLOAD_COMPLETE broadcast carries the id of the download that
            // finished, so completions of other downloads return early here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt,  R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // All four buttons come back here, including view_current_downloaded_mp3_btn, which
            // startDownload had hidden.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
  view_offline_method();
        }
    };
    //download
    public void startDownload(String url) {
        DownloadManager mManager;
        mManager = (DownloadManager) getSystemService(malzamy_poly_10_wezhaiy_arabic_season_2_activity.this.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request mRequest = new DownloadManager.Request(uri);
        // The request is built before the existence check. When the file already exists, it is
        // dropped without being enqueued.
        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        File check_for_exist = new File(file_offline+"");
        if (check_for_exist.exists()) {
            Toast.makeText(malzamy_poly_10_wezhaiy_arabic_season_2_activity.this,  R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(malzamy_poly_10_wezhaiy_arabic_season_2_activity.this,  R.string.please_waite, Toast.LENGTH_LONG).show();

            mRequest.setDescription(getString(R.string.description));
            // The bitwise OR of the two flags allows the download over either mobile or Wi-Fi.
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns the id at once. The transfer runs in the system service, and this
            // screen learns of its completion only through the broadcast.
            downloadId = mManager.enqueue(mRequest);
            // The receiver is registered after enqueue, so downloadId is already set when a
            // completion broadcast can arrive.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                malzamy_poly_10_wezhaiy_arabic_season_2_activity.this.registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(malzamy_poly_10_wezhaiy_arabic_season_2_activity.this, poly_10_wezhaiy_malzamakan_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the framework teardown so the ad view releases its
        // resources along with the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
