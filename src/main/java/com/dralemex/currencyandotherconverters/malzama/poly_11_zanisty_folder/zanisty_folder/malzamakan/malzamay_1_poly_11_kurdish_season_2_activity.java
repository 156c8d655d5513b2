/*
 * Presents one PDF study booklet three ways: reading it online in a WebView, downloading it
 * through the system DownloadManager into the public Documents folder, or opening the local copy
 * in an installed PDF viewer. onCreate attaches listeners to four buttons. Starting a download or
 * the online view hides them; a completed-download broadcast matching the stored id, or onRestart
 * after the storage browser, shows them again. The download target uses file's name under
 * Documents, and file_offline names that exact path, so every existence check and the viewer look
 * at what the download produced.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan;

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

public class malzamay_1_poly_11_kurdish_season_2_activity extends AppCompatActivity {
    /**
     * Address opened in the WebView by the online-view button.
     */
    String ViewURL = "https://drive.google.com/file/d/1EPnL2BkM6ZutaupIe8aDZr_BAJFK9YXR/view?usp=drivesdk";
    /**
     * Download address of the same document, passed to startDownload.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1EPnL2BkM6ZutaupIe8aDZr_BAJFK9YXR";
    /**
     * Used only for its name string, which becomes the saved file's name in Documents and the tail
     * of file_offline.
     */
    File file = new File ( "مەلزەمەی کوردی ـ وەرزی دووەم (1)pdf" );
    String description = "";

    //for offline ,for file (just to gt the path of file
    File file_offline = new File ( Environment.getExternalStorageDirectory ()+ "/Documents/"+file );

    private final Handler handler = new Handler ( );

    // for webView
    WebView webView;
    ProgressDialog pDialog;
    Button download_btn ;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;
    private AdView adView;

    /**
     * True between a click on the storage button and the next onRestart, which resets it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate ( savedInstanceState );
        // The content view must exist before the findViewById lookups that follow, or they yield
        // null.
        setContentView ( R.layout.view_download );
        webView =  (WebView) findViewById (  R.id.webView );

        getWindow ().getDecorView ().setSystemUiVisibility ( View.SYSTEM_UI_FLAG_FULLSCREEN );

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The SDK is initialised first, then the banner is created, placed in its container and
        // loaded.
        AudienceNetworkAds.initialize ( this );
        /** Create a banner ad. The ad will render inside ad_view_container*/
        adView=new AdView ( this,getString ( R.string.facebook_banner ) , AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById ( R.id.ad_view_container );
        adContainer.addView ( adView );
        adView.loadAd ();

        progressBar = ( ProgressBar ) findViewById ( R.id.progressbar );
        // Stays hidden until startDownload queues a request.
        progressBar.setVisibility ( View.INVISIBLE );

        download_btn = (Button)findViewById ( R.id.download_book_btn );
        view_btn_online = (Button)findViewById ( R.id.view_btn );
        webView =  (WebView) findViewById (  R.id.webView );
        open_storage = (Button)findViewById ( R.id.open_book_storage );
        view_current_downloaded_mp3_btn = (Button)findViewById ( R.id.view_current_downloaded_mp3_btn );
        view_current_downloaded_mp3_btn.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick(View view) {
                // call the function of view offline method
                view_offline_method ( );
            } } );

        download_btn.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick(View view) {
                // Below KitKat this click has no effect, because startDownload is only called
                // inside the check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    startDownload (downloadURL);
                }
            }
        } );

        view_btn_online.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick(View view) {
                // Hides every button so the page shows unobstructed; nothing here makes them
                // visible after this path.
                download_btn.setVisibility ( View.INVISIBLE );
                view_btn_online.setVisibility ( View.INVISIBLE );
                open_storage.setVisibility ( View.INVISIBLE );
                view_current_downloaded_mp3_btn.setVisibility ( View.INVISIBLE );
                Toast.makeText ( malzamay_1_poly_11_kurdish_season_2_activity.this, R.string.please_waite, Toast.LENGTH_SHORT ).show ( );

                // Enables JavaScript ahead of loadUrl so the viewer page's scripts run.
                webView.getSettings ( ).setJavaScriptEnabled (true);
                pDialog = new ProgressDialog ( malzamay_1_poly_11_kurdish_season_2_activity.this );

                webView.loadUrl ( ViewURL );
            }
        } );



        // open file on sdCard or storage
        open_storage.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility ( View.INVISIBLE );
                view_btn_online.setVisibility ( View.INVISIBLE );
                open_storage.setVisibility ( View.INVISIBLE );
                // Flag read by onRestart; unlike the other paths, the download-status button stays
                // visible.
                storage_opened = true;
                Intent intent1=new Intent( malzamay_1_poly_11_kurdish_season_2_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent1);

            }
        } );

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons are restored only when coming back from the storage screen; any other restart
        // leaves them as they were.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    // Method to view pdf file which is downloaded ,offline
    public void view_offline_method() {
        // A fresh File on file_offline's path string, pointing at the same absolute location.
        File file = new File ( String.valueOf ( file_offline ) );
        // getUriForFile runs before exists(), so the path must sit inside the provider's
        // configured roots, otherwise it throws even for a missing file.
        Uri fileUri = FileProvider.getUriForFile ( malzamay_1_poly_11_kurdish_season_2_activity.this,
                "goran.app.provider",file );
        if ( file.exists () ) {
            Intent intent = new Intent ( Intent.ACTION_VIEW );
            // Grants the receiving viewer read access to the content URI.
            intent.addFlags ( Intent.FLAG_GRANT_READ_URI_PERMISSION );

            intent.setDataAndType ( fileUri, "application/pdf" );
            Log.d ( "thread, current= ", Thread.currentThread ().getName ( ) );

            // If no app handles PDFs, the exception is logged and the user gets no message.
            try {
                startActivity ( intent );
            } catch ( ActivityNotFoundException e ) {
                Log.d ( "openPdfReaderApps", e.getMessage ( ) );
            }
            progressBar.setVisibility ( View.INVISIBLE );
        } else {
            Toast.makeText ( malzamay_1_poly_11_kurdish_season_2_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT ).show ( );
        }
    }

    // method start download file
    public void startDownload(String downloadURL) {

        DownloadManager downloadManager = ( DownloadManager ) getSystemService ( Context.DOWNLOAD_SERVICE );
        Uri uri = Uri.parse ( downloadURL );
        DownloadManager.Request request = new DownloadManager.Request ( uri );
        request.setNotificationVisibility ( 1 );

        // When the file is already on disk nothing is queued; the user is told and the copy opens
        // immediately.
        if ( file_offline.exists () ) {
            Toast.makeText ( malzamay_1_poly_11_kurdish_season_2_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT ).show ( );
            view_offline_method ();
        }

        else {

            // Buttons hide for the whole download so it cannot be started twice; onComplete shows
            // them again.
            view_btn_online.setVisibility ( View.INVISIBLE );
            open_storage.setVisibility ( View.INVISIBLE );
            download_btn.setVisibility ( View.INVISIBLE );
            view_current_downloaded_mp3_btn.setVisibility ( View.INVISIBLE );

            //for progress bar
            progressBar.setVisibility ( View.VISIBLE );
            Toast.makeText ( malzamay_1_poly_11_kurdish_season_2_activity.this, R.string.please_waite, Toast.LENGTH_LONG ).show ( );

            request.setDescription ( getString ( R.string.description ) );
            request.setAllowedNetworkTypes ( DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE );
            // Writes to Documents under file's name, the same path file_offline checks later.
            request.setDestinationInExternalPublicDir ( Environment.DIRECTORY_DOCUMENTS, String.valueOf ( file ) );

            // Stored for the receiver, which ignores every other download's completion.
            downloadId = downloadManager.enqueue ( request );


            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                // The receiver is registered only when a download was queued. The filter carries
                // no download id; onComplete ignores any completed-download broadcast whose id is
                // not this one's.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * -1 until enqueue returns a real id, which happens before registerReceiver.
     */
    private long downloadId = -1;

    /**
     * No handler is given at registration, so onReceive runs on the main thread and can update the
     * views.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver ( ) {
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // For this download only: announce completion, hide the progress bar, show all four
            // buttons and open the file.
            Toast.makeText ( context, R.string.finished, Toast.LENGTH_LONG ).show ( );
            progressBar.setVisibility ( View.INVISIBLE );
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // automatically open view
            view_offline_method ();


        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(malzamay_1_poly_11_kurdish_season_2_activity.this, com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamay_poly_11_zanisty_birkary_season_2_activity.poly_11_zanisty_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees the banner; the null check protects against onCreate ending before the ad existed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
