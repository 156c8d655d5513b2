/*
 * Gives one Drive-hosted PDF three routes: viewing it online in the WebView, downloading it with
 * DownloadManager into the public Documents folder, or opening the downloaded copy in an outside
 * PDF app. Button clicks set in onCreate drive every path. startDownload either reuses an existing
 * copy or queues a download and registers onComplete. onComplete restores the buttons and hands
 * off to view_offline_method once the matching download finishes. storage_opened carries state
 * from the storage button to onRestart, and the Facebook banner lives from onCreate to onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.mamosta;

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

public class kteby_mamosta_poly_12_zanisty_english extends AppCompatActivity {



    WebView webView;
    ProgressDialog pDialog;
    // get online pdf file from Google Drive account then from share link, get the drive ID from Google Drive
    String ViewURL="https://drive.google.com/file/d/14LEK2GhW41fAzrQbsrMYm5iP0-2lNF1l/view?usp=drivesdk";

    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    String downloadURL="https://drive.google.com/uc?export=download&id=14LEK2GhW41fAzrQbsrMYm5iP0-2lNF1l";

    private ProgressBar progressBar;
    /**
     * Only a file name without a folder, so String.valueOf(file) is that name alone. The name is
     * reused as the download target and in the local path below.
     */
    File file = new File("وانەی ئینگلیزی.pdf");
    String description="";
    // get file path  offline
    File file_offline=new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);


    private final Handler handler = new Handler();


    private AdView adView;


    /**
     * true only between a click on the storage button and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView= (WebView)findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Facebook Banner Ads
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer  = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar= (ProgressBar) findViewById(R.id.progressbar);
        // The progress bar starts invisible and becomes visible only while a download is pending.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn= (Button)findViewById(R.id.download_book_btn);
        view_btn_online= (Button)findViewById(R.id.view_btn);
        webView= (WebView)findViewById(R.id.webView);
        open_storage= (Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn= (Button)findViewById(R.id.view_current_downloaded_mp3_btn);

        // view current downloaded PDF from storage
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                view_offline_method();
            }
        });
        // download from drive "https"
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // startDownload runs only on API 19 or higher, so on older devices this button has
                // no effect.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    startDownload(downloadURL);
                }
            }
        });


        // View PDF online from Drive
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every button is hidden so the WebView shows unobstructed. JavaScript is turned
                // on before loadUrl so it takes effect for this page.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_mamosta_poly_12_zanisty_english.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_mamosta_poly_12_zanisty_english .this);
                webView.loadUrl(ViewURL);

            }
        });
// open the saved downloads screen
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide buttons before opening the saved downloads screen

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                // Starts the saved-downloads screen. Returning from it triggers onRestart with
                // storage_opened set.
                Intent intent_d=new Intent(kteby_mamosta_poly_12_zanisty_english.this, Sd__card_mp3__Activity.class);
                startActivity(intent_d);
            }
        });












    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returns from other activities, such as a PDF viewer, also reach onRestart, and the flag
        // makes those leave the buttons alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Opens the local copy through any app that accepts application/pdf. If file_offline is
     * absent, it only shows the pdf_not_exist toast.
     */
    public void view_offline_method(){

        File file=new File(String.valueOf(file_offline));
        // Wraps the file in a content URI under the fixed provider authority.
        // FLAG_GRANT_READ_URI_PERMISSION below grants the receiving app read access to it.
        Uri contentUri = FileProvider.getUriForFile(kteby_mamosta_poly_12_zanisty_english.this, "goran.app.provider", file);

        if (file.exists()){

                Intent intentt;
                intentt = new Intent(Intent.ACTION_VIEW);
                intentt.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentt.setDataAndType(contentUri, "application/pdf");
                Log.d("thread, current= ",Thread.currentThread().getName());
                try {
                    startActivity(intentt);
                } catch (ActivityNotFoundException e) {
                    Log.d("openPdfReaderApps", e.getMessage());
                }
            // Clears the progress bar in case a finished download left it visible.
            progressBar.setVisibility(View.INVISIBLE);

            }else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Id of the download most recently queued by this screen; it stays -1 until the first enqueue.
     */
    private long downloadId = -1;

    /**
     * Runs on this download's completion broadcast while registered, then looks for the file
     * at its fixed path.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Every DownloadManager completion is broadcast to registered receivers, so only the
            // one carrying this screen's id goes on.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // The existence check inside view_offline_method decides between opening a viewer and
            // the not-exist toast.
            view_offline_method();

        }
    };

    public void startDownload(String downloadURL) {

        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(downloadURL);


        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // When the file is already present, it is opened at once, and the prepared request is
        // dropped without being queued.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        }else {
            // Buttons hide and the progress bar appears here; onComplete undoes both when the
            // download ends.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            // Both mobile and Wi-Fi networks are allowed for the transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));

            // enqueue hands the request to the system service and returns the id without waiting
            // for the download.
            downloadId = dm.enqueue(request);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // Registration comes after downloadId is assigned, so onReceive compares against
                // this download's id.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }





    @Override
    protected void onDestroy() {
        if (adView != null) {
            // The banner is destroyed before super.onDestroy ends the activity.
            adView.destroy();
        }
        super.onDestroy();
    }
}
