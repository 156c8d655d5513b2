/*
 * Shows one PDF through four buttons: an online view in the page's WebView, a download through the
 * system DownloadManager to public Documents, opening a local copy with an outside PDF app, and a
 * jump to a separate file-browsing activity. onCreate finds the views and sets the listeners, and
 * the download and view-online handlers hide the buttons while they work. After a download, the
 * broadcast receiver makes the buttons visible again, and after a return from the browsing
 * activity, onRestart does. downloadId links startDownload to onComplete, so only the queued
 * download is handled. The banner ad is created and loaded in onCreate and destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.malzamakan;

import android.annotation.SuppressLint;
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

public class malzamay_zindawar_bandi_1_ta_7_hamza_poly_12_zanisty extends AppCompatActivity {
    WebView webView;
    String ViewURL="https://drive.google.com/file/d/1RzA6m804dALvWJWj8VuZ6kHBd5zWUmdL/view?usp=drivesdk";
    String downloadURL="https://drive.google.com/uc?export=download&id=1RzA6m804dALvWJWj8VuZ6kHBd5zWUmdL";
    /**
     * Holds just the file name as a relative File; it serves both as the DownloadManager subpath
     * and as the tail of file_offline, so the two agree.
     */
    File file=new File("مەلزەمەی زیندەزانی بەندی 1تا7 م.ئارام کاوە.pdf");
    String description="";
    /**
     * Joins external storage root, "Documents" and the name at construction; with root R it yields
     * R/Documents/<name>, matching where the DIRECTORY_DOCUMENTS destination in startDownload
     * saves the file.
     */
    File file_offline=new File(Environment.getExternalStorageDirectory() + "/"+"Documents"+"/"+file);
    private AdView adView;
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    /**
     * True only after the storage button starts the browsing activity, so onRestart can tell that
     * return apart from others.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);
        webView=(WebView) findViewById(R.id.webView);

        // The fullscreen flag hides the status bar for this screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // Create a banner ad view
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // The banner loads on its own, while the rest of onCreate goes on.
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Kept invisible until a download is queued.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);

        view_btn_online = findViewById(R.id.view_btn);
        webView=(WebView) findViewById(R.id.webView);

        open_storage=findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn=(Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Downloads start only on API 19 or later, where DIRECTORY_DOCUMENTS is available;
                // below that, the click is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) startDownload(downloadURL);
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button is hidden for the online view, and nothing in this class makes them
                // visible again afterward.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(malzamay_zindawar_bandi_1_ta_7_hamza_poly_12_zanisty.this,R.string.please_waite,Toast.LENGTH_SHORT).show();

                // JavaScript is enabled before the page is requested, so the page loads with it.
                webView.getSettings().setJavaScriptEnabled(true);


                pDialog = new ProgressDialog(malzamay_zindawar_bandi_1_ta_7_hamza_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Read by onRestart when this screen comes back to the front.
                storage_opened = true;

                Intent intent=new Intent(malzamay_zindawar_bandi_1_ta_7_hamza_poly_12_zanisty.this, Sd__card_mp3__Activity.class);

                startActivity(intent);

            }
        });


    }//end onCreate

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also fires when the user returns from the PDF app, so the flag keeps the
        // restore to the storage path; the handler hid three buttons, and those three are shown
        // again.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    public void view_offline_method() {
        // Wraps the saved file's path in a FileProvider content URI, which an outside viewer can
        // be granted read access to.
        File file=new File(String.valueOf(file_offline));
        Uri path= FileProvider.getUriForFile(malzamay_zindawar_bandi_1_ta_7_hamza_poly_12_zanisty.this, "goran.app.provider", file);
        if (file.exists()) {

            Intent pdfIntent=new Intent(Intent.ACTION_VIEW);
            // Lets the chosen PDF app read the URI for as long as it handles the intent.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path,"application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // When no installed app handles PDFs, the failure is logged only and no message is
            // shown.
            try {
                startActivity(pdfIntent);
            }
            catch(ActivityNotFoundException e){
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides progress once the viewer has been launched, which also covers the call from
            // the download flow.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * If the target file already exists, this skips the download, shows a notice and opens the
     * file; otherwise it hides the buttons, shows the progress bar, queues the request and
     * registers the receiver that completes the flow.
     */
    public void startDownload(String downloadURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Either mobile or Wi-Fi networks may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // The id is stored so that the receiver can match its broadcast.
            downloadId = downloadManager.enqueue(request);//make download into system download manager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // This acts only on this screen's finished download, since onReceive checks the
                // download id in the intent.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }



        }
    }

    /**
     * -1 until a download is queued, and replaced each time startDownload queues another.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Once the ids match, this hides the progress bar, shows all four buttons again and
            // opens the new file straight away.
            Toast.makeText(ctxt, R.string.finished,Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }
    };

    @Override
    protected void onDestroy() {
        // Destroys the banner ad before the activity itself finishes tearing down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
