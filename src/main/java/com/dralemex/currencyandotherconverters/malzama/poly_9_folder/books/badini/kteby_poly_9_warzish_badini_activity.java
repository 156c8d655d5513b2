/*
 * Offers one PDF book three ways: its view page loaded into the WebView, a download by the system
 * DownloadManager into the public Documents folder, or a saved copy opened in an outside PDF
 * viewer. startDownload first checks file_offline and, if the file is already there, opens it
 * instead of downloading. A new download stores its id in downloadId and registers onComplete,
 * which ignores other downloads, shows the buttons again and calls view_offline_method. Button
 * visibility is the shared UI state: each action hides the buttons, and the receiver or onRestart
 * (flagged by storage_opened) shows them again. A banner ad is created in onCreate and destroyed
 * in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.books.badini;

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

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class kteby_poly_9_warzish_badini_activity extends AppCompatActivity {
    WebView webView;
    Button download_btn , open_storage,view_btn_online;
    Button view_current_downloaded_mp3_btn;
    String ViewURL="https://drive.google.com/file/d/1697MVuMf1XIdr0Hx-A0xwtKkiiRZHzTb/view?usp=drivesdk";
    String downloadURL="https://drive.google.com/uc?export=download&id=1697MVuMf1XIdr0Hx-A0xwtKkiiRZHzTb";
    /**
     * A relative File that holds only the file name, so String.valueOf(file) yields that name; it
     * is used both as the download's target name and to build file_offline.
     */
    File file = new File("کتێبا په‌روه‌رده‌يا وه‌رزشى.pdf");
    ProgressDialog pDialog;
    String description="";

    private AdView adView;

    /**
     * Built at field initialisation as external storage root + "/Documents/" + name, the same
     * place setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to, so exists() on
     * it tells whether the book is already saved.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    private ProgressBar progressBar;

    private final Handler handler = new Handler();

    /**
     * Set only when the storage browser is launched, so onRestart restores the buttons hidden on
     * that path and no others.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView=(WebView)findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        // hide the action bar
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is initialised before the banner is built; the banner goes into
        // ad_view_container, loads at once and is released in onDestroy.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Kept hidden until startDownload begins a download; onComplete and view_offline_method
        // hide it again.
        progressBar.setVisibility(View.INVISIBLE);


        download_btn=(Button)findViewById(R.id.download_book_btn);
        view_btn_online = (Button)findViewById(R.id.view_btn) ;
        webView = (WebView)findViewById(R.id.webView);
        open_storage = (Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=(Button)findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startDownload is reached only on KitKat or later; on older versions the tap does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }

            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // All four buttons are hidden so the WebView page is left on screen; nothing in
                 // this handler shows them again.
                 download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_9_warzish_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                WebSettings settings = webView.getSettings();

                // JavaScript is switched on before loadUrl so the view page's scripts run on the
                // first load.
                settings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_9_warzish_badini_activity.this);

                webView.loadUrl(ViewURL);
            }
        });

        //Open storage and browser saved pdf
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                // After this screen is left, onRestart sees storage_opened and shows the three
                // hidden buttons.
                Intent i = new Intent(kteby_poly_9_warzish_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);


            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // The flag is cleared first so later restarts, such as coming back from the PDF
            // viewer, leave visibility alone.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        File f=new File(String.valueOf(file_offline));
        // The content URI is built from the app's file-provider authority before the existence
        // check; the provider's paths must include the Documents folder.
        Uri uri2 = FileProvider.getUriForFile(this, "goran.app.provider",f);

        if(f.exists()) {
            Intent intent2 = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the outside viewer open the content URI without storage
            // permission of its own.
            intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent2.setDataAndType(uri2, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                startActivity(intent2);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());

            }
            // Matters when called from onComplete, where the bar was still showing for the
            // download.
            progressBar.setVisibility(View.INVISIBLE);

        }else{
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }



    public void startDownload( String url) {
        DownloadManager manager=(DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
       // An existing copy short-circuits the download; the request built above is then simply
       // dropped.
       if(file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
          request.setDescription(getString(R.string.description));
          // Both mobile data and Wi-Fi are allowed, so the download is not held back waiting for
          // one of them.
          request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

          request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));

          // enqueue returns the id the system will put in the completion broadcast; it is stored
          // before the receiver is registered so onReceive has it to compare.
          downloadId = manager.enqueue(request);

          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
              // The receiver is registered on each new download and only on KitKat or later.
              registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
          }
      }
  }

    /**
     * Stays -1 until the first enqueue; onComplete is registered only after enqueue, so by then it
     * holds a real id.
     */
    private long downloadId = -1;

    // Opens the downloaded PDF once the download has finished
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // The completion broadcast goes out for every download on the device; for example,
            // with downloadId 42 a broadcast carrying id 17 returns here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // If the file is not at file_offline after the broadcast, view_offline_method shows
            // the pdf_not_exist toast instead of opening a viewer.
            view_offline_method();

        }
    };


    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed()
    {
        Intent i =new Intent(kteby_poly_9_warzish_badini_activity.this, kteby_poly_9_badini_main_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i) ;
        finish();

    }


    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
