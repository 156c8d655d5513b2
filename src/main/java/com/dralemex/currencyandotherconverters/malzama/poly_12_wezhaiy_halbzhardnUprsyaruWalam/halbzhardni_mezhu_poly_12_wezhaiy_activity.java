/*
 * Shows one PDF in three ways: its view page in the WebView, a download through the system
 * DownloadManager into the public Documents folder, or the storage browser activity. file holds
 * only the PDF's name, and file_offline joins it to the external storage root and "/Documents/",
 * so the download destination and the path view_offline_method checks are the same. startDownload
 * saves the enqueued id in downloadId and registers onComplete, which reacts only to that id,
 * restores the buttons and opens the file. Buttons are hidden at the start of each action and
 * shown again by onComplete, or by onRestart after the storage browser. Back always returns to the
 * section's main activity.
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

public class halbzhardni_mezhu_poly_12_wezhaiy_activity extends AppCompatActivity {
    Button download_btn;
    Button view_btn_online;
    Button open_storage;

    WebView webView;
    // Google Drive links for online viewing and direct download
    String  ViewURL = "https://drive.google.com/file/d/1WSQts3RPLrm5R9HWGWvvW1smWVUVhaNI/view?usp=sharing";
    String  downloadURL = "https://drive.google.com/uc?export=download&id=1WSQts3RPLrm5R9HWGWvvW1smWVUVhaNI";

    /**
     * Only the name matters: String.valueOf(file) returns it unchanged for both the download
     * destination and file_offline.
     */
    File file= new File("هەڵبژاردنی میژوو سەروەر ئەحمەد بۆ پۆلی ١٢ی وێژەیی.pdf");
    String description="";
    /**
     * Computed at construction; it must point where
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, ...) saves the file, otherwise
     * exists() never finds a finished download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    Button view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    private ProgressBar progressBar;//progress bar for download
    private final Handler handler = new Handler();
    private AdView adView;//for facebook ads
    /**
     * Set by the storage button and cleared by onRestart, so only a return from the storage
     * browser restores the buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // The status bar is hidden, and the framework action bar is hidden only when
        // getActionBar() gives a non-null one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if(actionBar!=null) {
            actionBar.hide();
        }
        //facebook ads
        AudienceNetworkAds.initialize(this);
        // Instantiate an AdView and add it to the container.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // ad_view_container has to exist in view_download; the banner view is added to it and then
        // asked to load.
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);//to show progress of downloading
        // Hidden until a download starts; view_offline_method and onComplete hide it again.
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
                // The download starts only on API 19 or newer; below that the button has no
                // effect.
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
                Toast.makeText(halbzhardni_mezhu_poly_12_wezhaiy_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before the page request, so the loaded page can run
                // its scripts.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_mezhu_poly_12_wezhaiy_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Only three buttons are hidden here, and onRestart brings back exactly those
                // three.
                storage_opened = true;
////Open available downloaded files from storage
                Intent intent= new Intent(halbzhardni_mezhu_poly_12_wezhaiy_activity.this,Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

}

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Resetting the flag first means later restarts from other screens do not change the
            // buttons.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        File file_ =new File(String.valueOf(file_offline));
        // Maps the file to a content URI through this authority, which has to match a manifest
        // FileProvider whose paths include Documents. It is called before exists() is checked, so
        // it runs for missing files too.
        Uri mp3path= FileProvider.getUriForFile(halbzhardni_mezhu_poly_12_wezhaiy_activity.this,
                "goran.app.provider",file_);
        if (file_.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Granting read access lets the receiving app open the content URI without storage
            // permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(mp3path, "application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName() );
            // With no app for application/pdf, the exception is logged and nothing else happens.
            try {
                startActivity(intent);
            } catch(ActivityNotFoundException e) {
                Log.d("openPdfReaderApps",e.getMessage());
            }
            // Hides the progress bar for every caller: a direct tap, startDownload's existing-file
            // branch, or onComplete.
            progressBar.setVisibility(View.INVISIBLE);
        }else {

            // A missing file gets only a toast; a download that failed ends here as well, through
            // onComplete.
            Toast.makeText(halbzhardni_mezhu_poly_12_wezhaiy_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Holds -1 until startDownload stores the enqueued id; the receiver is registered only after
     * that, so onComplete never compares against the default.
     */
    private long downloadId = -1;

    /**
     * Runs on failed downloads too; the file then does not exist and pdf_not_exist is shown. The
     * intent's download id is checked, so only this download's completion broadcast triggers it.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // The buttons come back before the viewer opens, so they are visible again when the
            // user returns.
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
     * Builds the request on every call but enqueues it only when the target file is absent.
     */
    public void startDownload(String string) {
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(string); // URL of the file to download.
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If the PDF is already there, for example on a second tap after a completed download, it
        // opens directly and nothing is queued.
        if (file_offline.exists()) {
            Toast.makeText(halbzhardni_mezhu_poly_12_wezhaiy_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }else {
            //To hide all buttons when downloading
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);//show progress bar
            Toast.makeText(halbzhardni_mezhu_poly_12_wezhaiy_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));   //appears the same in Notification bar while downloading
            // Both Wi-Fi and mobile data are allowed for the transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves to the public Documents directory under file's bare name, the same path
            // file_offline holds.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file)); //to store
            // downloadId is assigned before the receiver is registered, so onComplete matches the
            // broadcast for this request.
            downloadId = downloadManager.enqueue(request); // enqueue puts the download request in the queue.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Starts poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity instead of calling super.
     */
    @Override
    public void onBackPressed() {
        Intent intent= new Intent(halbzhardni_mezhu_poly_12_wezhaiy_activity.this, poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.class);
        // CLEAR_TOP brings an existing instance of the main activity to the front and closes
        // activities above it, rather than stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing here removes this screen, so the main activity does not lead back into it.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees the ad banner before the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
