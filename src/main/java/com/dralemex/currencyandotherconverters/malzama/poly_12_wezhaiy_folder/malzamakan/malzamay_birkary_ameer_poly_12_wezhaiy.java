/*
 * Offers one PDF three ways: shown online in the WebView, downloaded through the system
 * DownloadManager into the public Documents folder, or opened from an existing local copy in an
 * external PDF viewer through a FileProvider URI. The download path runs startDownload, which
 * either opens an existing copy or hides the buttons, shows the progress bar, enqueues the
 * request, stores its id and registers onComplete. onComplete then checks that id, restores the
 * buttons and calls view_offline_method. The open_storage button sets storage_opened before
 * starting another activity, and onRestart reads that flag to bring the buttons back.
 * startDownload and view_offline_method touch the views found in onCreate, so they must only run
 * after onCreate.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.malzamakan;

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

public class malzamay_birkary_ameer_poly_12_wezhaiy extends AppCompatActivity {
    String ViewURL = "https://drive.google.com/file/d/1GTyPE2Effg2V4kQCU2u8bNguK-d6MS3I/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1GTyPE2Effg2V4kQCU2u8bNguK-d6MS3I";
    /**
     * Holds only a relative name, never a path; its string form is used both as the download's
     * file name and as the tail of file_offline, so the two stay in step only while both read from
     * this field.
     */
    File file = new File("مەلزەمەی بیرکاری م.دانا کەریم.pdf");
    String description = "";

    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    /**
     * Built as external storage root + "/Documents/" + name, e.g.
     * "/storage/emulated/0/Documents/<name>.pdf". This is the same place DIRECTORY_DOCUMENTS
     * points to in startDownload, so exists() checks here see the downloaded file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    private AdView adView;
    ProgressDialog pDialog;


    /**
     * Stays -1 until enqueue returns a real id; onComplete is registered only after that
     * assignment, so it always compares against an enqueued id.
     */
    private long downloadId = -1;

    /**
     * Runs for this download's complete broadcast while registered, then tries to open the file. If
     * the file is not there, view_offline_method only shows pdf_not_exist.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Download-complete broadcasts can come from other downloads too, so only the id
            // stored by startDownload goes on to update this screen.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the file just written; if the download failed and no file exists, this only
            // shows the pdf_not_exist toast.
            view_offline_method();

        }
    };

    /**
     * Set by the open_storage click and cleared in onRestart, so the buttons come back only after
     * returning from that screen.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

//صاژ کردنی type bar
        View decorView = getWindow().getDecorView();
        // The fullscreen flag hides the status bar for this window; the action bar is hidden only
        // when getActionBar returns one.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        // The ads SDK is initialised before the banner below is created and loaded.
        AudienceNetworkAds.initialize(this);


        // A 50dp-high banner whose placement id comes from resources; it is destroyed in
        // onDestroy.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        // Kept hidden until startDownload enqueues a download; onComplete and view_offline_method
        // hide it again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // view the current downloaded pdf as a pdf
                view_offline_method();

            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On devices older than KITKAT this click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }

            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // All four buttons are hidden so the WebView page is what the user sees; this
                // listener does not show them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_birkary_ameer_poly_12_wezhaiy.this,
                        R.string.please_waite, Toast.LENGTH_SHORT).show();
                //For open url then open pdf in webview (not download-> open)
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_birkary_ameer_poly_12_wezhaiy.this);
                // JavaScript was enabled just above, before this load, so the page loads with
                // scripts on.
                webView.loadUrl(ViewURL);
            }
        });

// open from sd card
        open_storage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Marks that the user left for the storage screen, so onRestart knows to restore
                // the buttons.
                storage_opened = true;

                Intent intent = new Intent(malzamay_birkary_ameer_poly_12_wezhaiy.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when this stopped activity comes back to the front. Only the three
        // buttons hidden by open_storage are restored; view_current_downloaded_mp3_btn was left
        // visible there.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }



    //To open via document
    public void view_offline_method(){
        File files = new File(String.valueOf(file_offline));
        // The URI is built before the exists() check. FileProvider throws IllegalArgumentException
        // unless the "goran.app.provider" authority is declared with paths that cover the
        // Documents folder.
        Uri mdf_file = FileProvider.getUriForFile(this, "goran.app.provider", files);
        if (files.exists())  //PDF file is downloaded and exists then open it on button click.
        {
            Intent intt1 = new Intent(Intent.ACTION_VIEW);
            // The viewer app gets read access only to this content URI, not to the folder.
            intt1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intt1.setDataAndType(mdf_file, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                // If no installed app handles application/pdf, the exception is only logged and
                // the user sees no message.
                startActivity(intt1);
            } catch (ActivityNotFoundException ex) {

                Log.d("openPdfReaderApps", ex.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(malzamay_birkary_ameer_poly_12_wezhaiy.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }



    // method for download file to sd card
    public void startDownload(String downloadUR) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadUR);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy is opened instead of enqueueing the request, so repeated clicks do not
        // download the file again.
        if (file_offline.exists()) {
            Toast.makeText(malzamay_birkary_ameer_poly_12_wezhaiy.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_birkary_ameer_poly_12_wezhaiy.this,
                    R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may run over both mobile data and Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
             request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered after each enqueue on KITKAT or later; onComplete
                // needs it to learn when the download ends.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }


        @Override
        protected void onDestroy() {
            // Releases the banner before the activity is torn down.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
