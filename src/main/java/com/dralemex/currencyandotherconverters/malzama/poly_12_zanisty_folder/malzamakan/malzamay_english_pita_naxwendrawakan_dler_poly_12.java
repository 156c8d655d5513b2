/*
 * Shows one PDF handout in three ways: its sharing page in the embedded WebView, a download into
 * the public Documents folder through the system DownloadManager, or a saved copy opened in an
 * outside PDF app through a FileProvider URI. The name in file is used both as the download's
 * destination name and as the last part of file_offline, which is how the viewer finds what the
 * downloader saved. startDownload enqueues the request, keeps its id in downloadId and registers
 * onComplete. onComplete checks broadcasts against that id, shows the buttons again and opens the
 * PDF. Opening the storage screen hides buttons and sets storage_opened so that onRestart can show
 * them again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.malzamakan;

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

public class malzamay_english_pita_naxwendrawakan_dler_poly_12 extends AppCompatActivity {
    /**
     * ViewURL is only loaded into the WebView; downloadURL is only handed to DownloadManager by
     * startDownload.
     */
    String ViewURL="https://drive.google.com/file/d/1LkysCIhBX8QpTv1h0FAGNn9EaT-c4dD4/view?usp=drivesdk";
    String downloadURL="https://drive.google.com/uc?export=download&id=1LkysCIhBX8QpTv1h0FAGNn9EaT-c4dD4";
    /**
     * A relative File holding just a name, so String.valueOf(file) and string concatenation both
     * give that bare name.
     */
    File file = new File("ئینگلیزی - پیتە نەخوێندراوەکان - م.ئازاد کەریم.pdf");

    String description="";

    /**
     * Built once when the activity is constructed; with a storage root of /storage/emulated/0 it
     * becomes /storage/emulated/0/Documents/ followed by the name in file. Both existence checks
     * and the viewer use this path.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);

    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    //buttons
    Button download_btn,view_btn_online,
            open_storage,
            view_current_downloaded_mp3_btn
    ;
    WebView webView;
    ProgressDialog pDialog;


    /**
     * True only between a tap on open_storage and the next onRestart, so only a return from the
     * storage screen changes button visibility there.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView=findViewById(R.id.webView);
        //Hide status bar
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        //Hide action bar
        ActionBar actionBar = getActionBar();
        // getActionBar may return null, so the bar is hidden only when one is present.
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is initialized before the banner is built; the banner goes into
        // ad_view_container and is destroyed in onDestroy.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        // Hidden until startDownload begins a new download; onComplete and view_offline_method
        // hide it again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn=findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);
        webView=findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the saved copy, or shows a toast when file_offline does not exist yet.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Below KitKat this button does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }

            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_english_pita_naxwendrawakan_dler_poly_12.this,R.string.please_waite, Toast.LENGTH_SHORT).show();

                // JavaScript is switched on before loadUrl so the page's scripts run on its first
                // load.
                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(malzamay_english_pita_naxwendrawakan_dler_poly_12.this);
                webView.loadUrl(ViewURL);


            }
        });

        // Only the download, view and storage buttons are hidden here and later restored; the
        // fourth button keeps its state.
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent=new Intent(malzamay_english_pita_naxwendrawakan_dler_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first, so later restarts, for example a return from the PDF app,
        // leave visibility alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    // For offline PDF file viewer
    public void view_offline_method(){

        File pdfFileName = new File(String.valueOf(file_offline));

        // The authority "goran.app.provider" must match a FileProvider in the manifest whose paths
        // cover the Documents folder; the content URI it returns is what the viewer app receives.
        Uri Path=FileProvider.getUriForFile(malzamay_english_pita_naxwendrawakan_dler_poly_12.this, "goran.app.provider",pdfFileName);
        if(pdfFileName.exists())
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving app open the content URI without a storage
            // permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(Path , "application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());


            // If no installed app handles application/pdf, the failure is only logged and the user
            // sees nothing.
            try{
                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());

            }
            // Hides the progress bar for the case where this runs at the end of a download.
            progressBar.setVisibility(View.INVISIBLE);

        } else {

            Toast.makeText(malzamay_english_pita_naxwendrawakan_dler_poly_12.this,R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    //For online PDF file downloader
    public void startDownload(String downloadURL) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // A saved copy short-circuits the download: a toast is shown, the copy is opened, and the
        // request built above is never enqueued.
        if(file_offline.exists()){


            Toast.makeText(malzamay_english_pita_naxwendrawakan_dler_poly_12.this,R.string._pdf_exist,Toast.LENGTH_SHORT).show();
            view_offline_method();
        }

        else{
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            // All four buttons stay hidden while downloading; onComplete makes them visible again.
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(malzamay_english_pita_naxwendrawakan_dler_poly_12.this,R.string.please_waite, Toast.LENGTH_LONG).show();



            request.setDescription(getString(R.string.description));
            // The bitwise OR allows both Wi-Fi and mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The download is saved in the public Documents directory under the same name as file,
            // so the finished download lands where file_offline points.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));

            // downloadId is set here, before the receiver is registered, so the -1 start value is
            // already replaced when onComplete first checks a broadcast.
            downloadId = downloadManager.enqueue(request);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }

    /**
     * -1 stands for no download yet and matches the fallback that getLongExtra uses in onComplete.
     */
    private long downloadId = -1;

    //Download complete receiver interface Method
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts for every other download are ignored. If downloadId is 43, a
            // broadcast carrying 42 returns here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The PDF is opened as soon as the download completes, with the progress bar already
            // hidden.
            view_offline_method();

        }
    };




    private AdView adView;

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
