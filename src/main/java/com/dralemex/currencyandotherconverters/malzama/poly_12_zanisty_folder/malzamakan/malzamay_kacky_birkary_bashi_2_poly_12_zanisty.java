/*
 * Shows one PDF study booklet that can be read online in a WebView, downloaded into the public
 * Documents folder, or opened from there in an external PDF viewer, with a banner ad in the shared
 * layout. The download button calls startDownload, which either opens an existing copy or enqueues
 * a DownloadManager request and registers onComplete. onComplete checks the stored downloadId,
 * restores the buttons and calls view_offline_method. file and file_offline share one name, so the
 * path the download writes to is the same path that startDownload and view_offline_method test
 * with exists(). The storage button hides buttons and sets storage_opened, which onRestart reads
 * to show them again.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class malzamay_kacky_birkary_bashi_2_poly_12_zanisty extends AppCompatActivity {
    Button download_btn,view_btn_online,view_current_downloaded_mp3_btn,open_storage;
    String ViewURL="https://drive.google.com/file/d/1RWMc4GGPXkLTXNWKKmUIBC18IAhUJGnH/view?usp=drivesdk";

    String downloadURL="https://drive.google.com/uc?export=download&id=1RWMc4GGPXkLTXNWKKmUIBC18IAhUJGnH";
    /**
     * A relative File holding only the file name, so String.valueOf(file) yields just that name;
     * it serves both as the download destination name and as the tail of file_offline.
     */
    File file=new File("ئاسۆ بیرکاری بەشی دووەم (ئامانجەکان).pdf");
    String description="";
    /**
     * Built when the activity object is constructed, before onCreate, as the external storage root
     * plus "/Documents/" plus the name. Environment.DIRECTORY_DOCUMENTS is "Documents", so this is
     * where startDownload asks DownloadManager to write.
     */
    File file_offline=new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);



    ProgressDialog pDialog;
    WebView webView;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    private AdView adView;
    /**
     * Set only by the storage button and cleared in onRestart, so the buttons come back only when
     * the user returns from the storage screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
         webView =  findViewById(R.id.webView);

        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);


        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, so it is checked before hiding.
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }



        // The ad library is initialised before the banner is created and loaded; the banner is
        // added to ad_view_container and released in onDestroy.
        AudienceNetworkAds.initialize(this);
        adView = new com.facebook.ads.AdView(this, getString( R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);

        // Stays hidden until startDownload enqueues a request; onComplete or view_offline_method
        // hides it again.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn=(Button) findViewById(R.id.download_book_btn);


        view_btn_online=(Button)findViewById(R.id.view_btn);
        webView = (WebView)findViewById(R.id.webView);
        open_storage=(Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=(Button)findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });




        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads start only on API 19 (KitKat) or newer, the level from which
                // Environment.DIRECTORY_DOCUMENTS, used for the destination, exists; on older
                // devices the tap does nothing.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){

                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the WebView is left on screen, and JavaScript is
                // enabled before loadUrl so the page loads with scripts on.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_kacky_birkary_bashi_2_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings=webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
               pDialog =new ProgressDialog(malzamay_kacky_birkary_bashi_2_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Hides only three buttons; view_current_downloaded_mp3_btn stays visible here,
                // and onRestart restores exactly these three.
                storage_opened = true;


                Intent intent=new Intent(malzamay_kacky_birkary_bashi_2_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    public void view_offline_method()
    {
        // A fresh File is built from the stored absolute path on each call, so exists() reflects
        // the disk at that moment, for example right after a download finishes.
        File file =new File(String.valueOf(file_offline));
        // The authority string must match a FileProvider declared for the app; the viewer receives
        // this content URI rather than a raw file path.
        Uri uri= FileProvider.getUriForFile(this, "goran.app.provider", file);
        if(file.exists())
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the receiving PDF app read access to the content URI; without it the viewer
            // could not read the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri,"application/pdf");

            Log.d("thread, current= ",Thread.currentThread().getName());

            // If no installed app handles application/pdf, the exception is only logged and the
            // screen stays as it is.
            try {
                startActivity(intent);
            }
            catch (ActivityNotFoundException e)
            {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            progressBar.setVisibility(View.INVISIBLE);

        }
        else
            Toast.makeText(this,R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();



    }




    /**
     * Holds the id returned by enqueue; it is -1 until a download has been started.
     */
    private long downloadId = -1;

    /**
     * Listens for ACTION_DOWNLOAD_COMPLETE and checks the download id. view_offline_method then
     * opens the PDF only if the file exists.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts for other downloads are ignored: if enqueue returned 42, a
            // broadcast carrying id 17 returns here without touching the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt,R.string.finished,Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // The buttons are made visible first, so if the file is absent the user gets the
            // not-exist toast with the full button set available.
            view_offline_method();

        }

    };
    public void startDownload(String downloadURL) {
        DownloadManager downloadmanager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Set before the branch, but it only has an effect when the request is enqueued in the
        // else branch.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy is opened directly, so a file already in Documents is never downloaded
        // again by this button.
        if(file_offline.exists())
        {
            Toast.makeText(malzamay_kacky_birkary_bashi_2_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else
        {

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);

            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_kacky_birkary_bashi_2_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The OR combines both network flags, allowing the download over Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves to the public Documents folder under the bare file name, the same path
            // file_offline points at.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadmanager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered after enqueue, so the id onComplete compares against is already
                // stored in downloadId.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }




        }

    }


    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy, while the activity and its views still
        // exist.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
