/*
 * Lets the user read one PDF in three ways: load its view page in the WebView, download it with
 * the system DownloadManager into the public Documents folder, or open the storage browser
 * activity. Two fields share the file's location: file holds the bare name, and file_offline puts
 * the external storage root and "/Documents/" in front of it, so startDownload writes where
 * view_offline_method looks. startDownload keeps the enqueued id in downloadId and registers
 * onComplete, which waits for that id and then opens the file. Each action hides the buttons
 * first, and onComplete, or onRestart after the storage browser, shows them again.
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
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class halbzhardni_mezhu_havalsdiq_poly_12 extends AppCompatActivity {
    Button download_btn;
    Button view_btn_online;
    Button open_storage;

    WebView webView;
    // Google Drive links for online viewing and direct download
    String  ViewURL = "https://drive.google.com/file/d/1AlmQQtHmY-Z-29xt61zp2VQymVp14hZh/view?usp=drivesdk";
    String  downloadURL = "https://drive.google.com/uc?export=download&id=1AlmQQtHmY-Z-29xt61zp2VQymVp14hZh";

    /**
     * A relative File used only to hold a name: String.valueOf(file) gives back the bare name,
     * which the download destination and file_offline both reuse.
     */
    File file= new File("هەڵبژاردنی مێژوو م.دانا کەریم.pdf");
    String description="";
    /**
     * Built once when the activity is constructed; it has to name the same place that
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, ...) writes to, or the exists()
     * checks look in the wrong folder.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    Button view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    private ProgressBar progressBar;//progress bar for download
    private final Handler handler = new Handler();
    private AdView adView;//for facebook ads
    /**
     * True only between opening the storage browser and the next onRestart, so ordinary restarts
     * leave button visibility alone.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // Hides the status bar, and hides the framework action bar only when getActionBar()
        // returns one; a null result is skipped.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if(actionBar!=null) {
            actionBar.hide();
        }
        //facebook ads
        AudienceNetworkAds.initialize(this);
        // Instantiate an AdView and add it to the container.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // The layout must contain ad_view_container; the banner is attached there before loadAd()
        // is called.
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);//to show progress of downloading
        // Starts hidden; startDownload shows it, and view_offline_method or onComplete hides it
        // again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn =  findViewById(R.id.download_book_btn);
        view_btn_online= findViewById(R.id.view_btn);
        webView=findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);

        //click to open the already downloaded file
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startDownload runs only on API 19 and above; on older versions the tap does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });




        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //To hide all buttons when fetching data online
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_mezhu_havalsdiq_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Scripts are enabled before loadUrl, so the page loads with JavaScript on from
                // the first request.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_mezhu_havalsdiq_poly_12.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // view_current_downloaded_mp3_btn is not hidden here, so onRestart restores only
                // the three buttons hidden in this handler.
                storage_opened = true;
////Open available downloaded files from storage
                Intent intent= new Intent(halbzhardni_mezhu_havalsdiq_poly_12.this,Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

}

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first, so one return from the storage browser restores the buttons
        // exactly once.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        File file_ =new File(String.valueOf(file_offline));
        // The path becomes a content URI under this authority, which must match a FileProvider
        // declared in the manifest with a path that covers Documents. This runs before the
        // exists() check, so it happens even when the file is missing.
        Uri mp3path= FileProvider.getUriForFile(halbzhardni_mezhu_havalsdiq_poly_12.this,
                "goran.app.provider",file_);
        if (file_.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the chosen viewer open the content URI without needing storage
            // permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(mp3path, "application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName() );
            // If no installed app handles application/pdf, the failure is only logged and the user
            // sees nothing.
            try {
                startActivity(intent);
            } catch(ActivityNotFoundException e) {
                Log.d("openPdfReaderApps",e.getMessage());
            }
            // Clears the progress bar whichever path led here: a tap, startDownload finding the
            // file, or onComplete.
            progressBar.setVisibility(View.INVISIBLE);
        }else {

            Toast.makeText(halbzhardni_mezhu_havalsdiq_poly_12.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Stays -1 until startDownload enqueues; onComplete is registered only after that assignment,
     * so it always compares against a real id.
     */
    private long downloadId = -1;

    /**
     * Also fires when a download fails; the file is then missing and pdf_not_exist is shown. The
     * download id in the intent is compared, so only this download's completion broadcast
     * triggers it.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // All four buttons are shown before the file opens, so they are visible when the user
            // comes back from the viewer.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };



    /**
     * The request is built on every call, but it is enqueued only when the target file does not
     * exist yet.
     */
    public void startDownload(String string) {
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(string); // URL of the file to download.
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // A second tap after a finished download lands here and goes straight to the viewer
        // instead of downloading again.
        if (file_offline.exists()) {
            Toast.makeText(halbzhardni_mezhu_havalsdiq_poly_12.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }else {
            //To hide all buttons when downloading
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);//show progress bar
            Toast.makeText(halbzhardni_mezhu_havalsdiq_poly_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));   //appears the same in Notification bar while downloading
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes to the public Documents directory under file's bare name, the location
            // file_offline points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file)); //to store
            // The id is stored before the receiver is registered, so the first completion
            // broadcast is checked against this download.
            downloadId = downloadManager.enqueue(request); // enqueue puts the download request in the queue.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the ad banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
