/*
 * Screen that offers one PDF in three ways: load its share page inside the embedded WebView,
 * download it through the system DownloadManager into the public Documents folder, or open the
 * downloaded copy in an outside PDF viewer. onCreate wires the four buttons. startDownload and the
 * completion receiver share downloadId, so only this screen's own download ends the progress
 * state, after which view_offline_method opens the file. The bare name in file is the common key:
 * it names the download destination and, joined to the storage root, forms file_offline, which
 * every existence check reads. A banner ad is loaded on create and destroyed on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_zanisty;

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

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class kurtkraway_kimya_bashi_1_ta_6_poly_12_zanisty extends AppCompatActivity {

    Button download_btn, view_btn_online, open_storage , view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    /**
     * ViewURL is the page shown in the WebView, and downloadURL is the direct-fetch link for the
     * same file id that startDownload enqueues, so both must change together if the document
     * changes.
     */
    String ViewURL = "https://drive.google.com/file/d/1Eah7c8CWmuCVxWLpiCYyvvQK1dH5Rybb/view?usp=drivesdk"
            ,downloadURL = "https://drive.google.com/uc?export=download&id=1Eah7c8CWmuCVxWLpiCYyvvQK1dH5Rybb";
    /**
     * A relative name only. startDownload passes it as the subpath under Documents, and
     * file_offline appends it to the storage root, so both uses see the same name.
     */
    File file = new File("کورتکراوەی کیمیا - بەشی 1 تا 6.pdf");
    String description = "";

    /**
     * Absolute path made of the external storage root + "/Documents/" + the name above, for
     * example root/Documents/<name>.pdf, which matches where setDestinationInExternalPublicDir
     * writes the download.
     */
    File file_offline = new File( Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" +file  );
    private ProgressBar progressBar;
    private AdView adView;
    private final Handler handler=new Handler();




    /**
     * Holds the id returned by enqueue. It stays -1 until startDownload runs and is overwritten on
     * each new enqueue, so only the latest request is matched.
     */
    private long downloadId = -1;

    /**
     * Registered only after enqueue. DownloadManager broadcasts completion for downloads other
     * than this one, so the id comparison drops every broadcast that is not this screen's request.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context context,Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Reverses the hiding done in startDownload, then tries to open the saved PDF; if no
            // file exists at file_offline, view_offline_method shows the not-exist toast instead.
            Toast.makeText(context,R.string.finished , Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };



    private boolean storage_opened;

    @SuppressLint({"SetJavaScriptEnabled", "SdCardPath"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
// Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
// Remember that you should never show the action bar if the
// status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //------------------------------------------------AD
        AudienceNetworkAds.initialize(kurtkraway_kimya_bashi_1_ta_6_poly_12_zanisty.this);
        adView = new AdView(kurtkraway_kimya_bashi_1_ta_6_poly_12_zanisty.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        // Starts hidden and is shown only while a download is queued.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);


        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the local copy directly, with no network check and no download.
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {


                // Runtime guard that matches the RequiresApi annotation on startDownload; below
                // KITKAT the click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload( downloadURL );


                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hides every button so the loaded page is not covered; this path never shows them
                // again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText( kurtkraway_kimya_bashi_1_ta_6_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();


                // JavaScript is enabled before loadUrl so it applies to this page; the matching
                // lint warning is suppressed on onCreate.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(
                        kurtkraway_kimya_bashi_1_ta_6_poly_12_zanisty.this );
                webView.loadUrl( ViewURL );
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility( View.INVISIBLE );
                view_btn_online.setVisibility( View.INVISIBLE );
                open_storage.setVisibility( View.INVISIBLE );
                // The flag tells onRestart that the return comes from the storage screen, so it
                // restores the three buttons hidden here; the fourth button was never hidden on
                // this path.
                storage_opened = true;
                 Intent intent = new Intent ( kurtkraway_kimya_bashi_1_ta_6_poly_12_zanisty.this, Sd__card_mp3__Activity.class );
                 startActivity( intent );


            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Cleared first, so a later restart for another reason, such as coming back from the
            // PDF viewer, leaves the buttons as they are.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method(){
        File new_file  = new File ( String.valueOf( file_offline ) );
        // The content URI is built before the existence check, so the provider authority and its
        // path configuration must cover this location even when no file is there.
        Uri path = FileProvider.getUriForFile( kurtkraway_kimya_bashi_1_ta_6_poly_12_zanisty.this, "goran.app.provider", new_file );

        if ( new_file.exists() ){

            // ACTION_VIEW with the content URI and the PDF MIME type lets a viewer app open the
            // file, and the read-grant flag gives that app temporary access to the URI.
            Intent pdfOpenintent = new Intent(  Intent.ACTION_VIEW );
            pdfOpenintent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
            pdfOpenintent.setDataAndType(path,"application/pdf");

            Log.d( "thread, current= " ,Thread.currentThread().getName() );

            try{
                startActivity(pdfOpenintent);
            }
            catch(ActivityNotFoundException e){
                // If no installed app can view PDFs, the failure is only logged, and the progress
                // bar is still hidden below.
                Log.d( "openPdfReaderApps" ,e.getMessage() );
            }
            progressBar.setVisibility(View.INVISIBLE);

        }else{
             Toast.makeText( this, R.string.pdf_not_exist, Toast.LENGTH_SHORT ).show();
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void startDownload(String URL) {

        DownloadManager downloadmanager = ( DownloadManager) getSystemService( DOWNLOAD_SERVICE);
        Uri uri = Uri.parse( URL );
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility( DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If the file already exists, no request is enqueued: the user is told and the local copy
        // is opened instead.
        if (file_offline.exists()) {

            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Hides every button and shows the progress bar; the completion receiver reverses
            // both.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText( this  ,  R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription( getString( R.string.description) );

            // Both Wi-Fi and mobile data are allowed, and the destination is the same Documents
            // subpath that file_offline points to.
            request.setAllowedNetworkTypes( DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE );
            request.setDestinationInExternalPublicDir( Environment.DIRECTORY_DOCUMENTS, String.valueOf( file ) );

            // The id is stored before the receiver is registered, so every completion broadcast
            // the receiver handles can be compared against it.
            downloadId = downloadmanager.enqueue(request);
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                 registerReceiver( onComplete, new IntentFilter( DownloadManager.ACTION_DOWNLOAD_COMPLETE ) );
             }


        }
    }
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent i = new Intent(kurtkraway_kimya_bashi_1_ta_6_poly_12_zanisty.this, kurtkrawakan_poly_12_zanisty_main_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();

    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // The banner is destroyed before the superclass teardown runs.
            adView.destroy();
        }
        super.onDestroy();
    }
}
