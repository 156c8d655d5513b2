/*
 * Serves one PDF book three ways: its view page in the WebView, a download through the system
 * DownloadManager into the public Documents folder, or a saved copy opened in an outside PDF
 * viewer. Before downloading, startDownload checks file_offline and opens an existing copy
 * instead. Each new download saves its id in downloadId and registers onComplete, which drops
 * broadcasts for other ids, brings the buttons back and calls view_offline_method. Buttons are
 * hidden when an action starts and are shown again by that receiver or by onRestart after the
 * storage browser, tracked with storage_opened. A banner ad lives from onCreate to onDestroy.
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

public class kteby_poly_9_zanist_badini_activity extends AppCompatActivity {
    WebView webView;
    Button download_btn , open_storage,view_btn_online;
    Button view_current_downloaded_mp3_btn;
    String ViewURL="https://drive.google.com/file/d/16YqvGeDdJyptm6qSMHmvm4c_QHzVfRc0/view?usp=drivesdk";
    String downloadURL="https://drive.google.com/uc?export=download&id=16YqvGeDdJyptm6qSMHmvm4c_QHzVfRc0";
    /**
     * Only a bare name; String.valueOf(file) gives that name, which is both the download's
     * destination name and the tail of file_offline.
     */
    File file = new File("کتێبا زانست.pdf");
    ProgressDialog pDialog;

    private AdView adView;

    /**
     * Resolved when the activity object is created: external storage root + "/Documents/" + name,
     * matching the folder the DownloadManager request writes to, so exists() here means the book
     * was saved before.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    private ProgressBar progressBar;

    private final Handler handler = new Handler();

    /**
     * True only between launching the storage browser and the next onRestart.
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

        // The SDK is initialised first, then the banner is added to ad_view_container and loaded;
        // onDestroy destroys it.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Hidden at start; shown only while a download is running.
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
                // Unlike a KitKat-gated click, this calls startDownload on any version; the
                // receiver registration inside is still KitKat-gated.
                startDownload(downloadURL);

            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The four buttons are hidden to leave the loaded page in view, and this handler
                // does not bring them back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_9_zanist_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                WebSettings settings = webView.getSettings();

                // Scripts are enabled before the URL loads so the page runs them on first load.
                settings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_9_zanist_badini_activity.this);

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

                // Leaving for the storage browser; storage_opened tells onRestart to show the
                // three buttons hidden above.
                Intent i = new Intent(kteby_poly_9_zanist_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);


            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Reset at once so only the first restart after the storage browser changes
            // visibility.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method() {
        File f=new File(String.valueOf(file_offline));
        // getUriForFile is called before f.exists(), using the app's provider authority; its
        // configured paths have to include the Documents folder.
        Uri uri2 = FileProvider.getUriForFile(this, "goran.app.provider",f);

        if(f.exists()) {
            Intent intent2 = new Intent(Intent.ACTION_VIEW);
            // Without this grant the viewer app could not read the content URI.
            intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent2.setDataAndType(uri2, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                startActivity(intent2);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());

            }
            // Needed on the onComplete path, where the bar is still visible from the download.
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
       // A saved copy is opened directly and the request prepared above is never enqueued.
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
          // Allows both mobile and Wi-Fi networks for the transfer.
          request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

          request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));

          // The returned id is kept so onComplete can pick out this download's broadcast; it is
          // set before registering the receiver.
          downloadId = manager.enqueue(request);

          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
              // A receiver registration happens on every new download, KitKat or later only.
              registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
          }
      }
  }

    /**
     * -1 until a download is enqueued, which always happens before onComplete is registered.
     */
    private long downloadId = -1;

    // Opens the downloaded PDF once the download has finished
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // System-wide completion broadcasts are filtered here: with downloadId 7, a broadcast
            // for id 9 is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // If the downloaded file is missing at file_offline, this shows the pdf_not_exist
            // toast rather than opening a viewer.
            view_offline_method();

        }
    };


    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed()
    {
        Intent i =new Intent(kteby_poly_9_zanist_badini_activity.this, kteby_poly_9_badini_main_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i) ;
        finish();

    }


    @Override
    protected void onDestroy() {
        // Null-checked in case onCreate ended before the banner was created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
