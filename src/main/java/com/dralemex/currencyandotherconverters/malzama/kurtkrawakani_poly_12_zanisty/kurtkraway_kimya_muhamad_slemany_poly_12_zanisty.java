/*
 * Screen that serves a single PDF in three ways: show its share page in the embedded WebView,
 * fetch it with the system DownloadManager into the public Documents folder, or hand the local
 * copy to an outside PDF viewer. onCreate attaches the click handlers. startDownload stores the
 * enqueue id in downloadId, and the completion receiver checks that id before it restores the
 * buttons and calls view_offline_method. The relative name in file decides both the download
 * destination and the absolute path in file_offline, which all existence checks use. A banner ad
 * is created and loaded in onCreate and torn down in onDestroy.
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

public class kurtkraway_kimya_muhamad_slemany_poly_12_zanisty extends AppCompatActivity {

    Button download_btn, view_btn_online, open_storage , view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    /**
     * The two links point at the same file id: ViewURL is loaded in the WebView, and downloadURL
     * is what startDownload hands to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1CZIE0CjC44KOqqa1XAPV4DhjfecB7ldQ/view?usp=sharing"
            ,downloadURL = "https://drive.google.com/uc?export=download&id=1CZIE0CjC44KOqqa1XAPV4DhjfecB7ldQ";
    /**
     * Used twice, as the Documents subpath for the download and as the tail of file_offline, so
     * both places always refer to the same file.
     */
    File file = new File("کورتکراوەی کیمیا پۆلی 12 م.ئاسۆ کەریمpdf.pdf");
    String description = "";

    /**
     * Resolves to the external storage root + "/Documents/" + the name above, the same location
     * setDestinationInExternalPublicDir fills.
     */
    File file_offline = new File( Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" +file  );
    private ProgressBar progressBar;
    private AdView adView;
    private final Handler handler=new Handler();




    /**
     * -1 until the first enqueue, then the id of the most recent request; the receiver reacts only
     * when a broadcast carries this exact id.
     */
    private long downloadId = -1;

    /**
     * Completion broadcasts also arrive for downloads other than this one; the early return keeps
     * the UI unchanged for those.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context context,Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Shows the buttons that startDownload hid, hides the progress bar, and opens the
            // saved file; without a file at file_offline the user sees the not-exist toast.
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
        AudienceNetworkAds.initialize(kurtkraway_kimya_muhamad_slemany_poly_12_zanisty.this);
        adView = new AdView(kurtkraway_kimya_muhamad_slemany_poly_12_zanisty.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        // Kept hidden except while a download is in progress.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);


        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes straight to the local copy without touching the network.
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {


                // Mirrors the RequiresApi annotation on startDownload; on older systems the click
                // is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload( downloadURL );


                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All four buttons disappear so the page fills the view; nothing on this path
                // brings them back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText( kurtkraway_kimya_muhamad_slemany_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();


                // Enabled before loadUrl so the share page loads with scripting on.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(
                        kurtkraway_kimya_muhamad_slemany_poly_12_zanisty.this );
                webView.loadUrl( ViewURL );
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility( View.INVISIBLE );
                view_btn_online.setVisibility( View.INVISIBLE );
                open_storage.setVisibility( View.INVISIBLE );
                // Marks that the storage screen is being opened, so onRestart shows the three
                // buttons hidden just above.
                storage_opened = true;
                 Intent intent = new Intent ( kurtkraway_kimya_muhamad_slemany_poly_12_zanisty.this, Sd__card_mp3__Activity.class );
                 startActivity( intent );


            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Reset before restoring, so restarts from other screens, such as the PDF viewer,
            // change nothing.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method(){
        File new_file  = new File ( String.valueOf( file_offline ) );
        // getUriForFile runs even when the file is missing, so the authority string must match a
        // declared provider whose paths include this folder.
        Uri path = FileProvider.getUriForFile( kurtkraway_kimya_muhamad_slemany_poly_12_zanisty.this, "goran.app.provider", new_file );

        if ( new_file.exists() ){

            // The view intent carries the content URI and the PDF MIME type; the read-grant flag
            // lets the chosen viewer read a file it could not open by path.
            Intent pdfOpenintent = new Intent(  Intent.ACTION_VIEW );
            pdfOpenintent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
            pdfOpenintent.setDataAndType(path,"application/pdf");

            Log.d( "thread, current= " ,Thread.currentThread().getName() );

            try{
                startActivity(pdfOpenintent);
            }
            catch(ActivityNotFoundException e){
                // When no PDF viewer exists, the exception is logged and the screen stays as it is
                // apart from hiding the progress bar.
                Log.d( "openPdfReaderApps" ,e.getMessage() );
            }
            progressBar.setVisibility(View.INVISIBLE);

        }else{
             Toast.makeText( this, R.string.pdf_not_exist, Toast.LENGTH_SHORT ).show();
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void startDownload(String URL) {

        // The request is prepared before the branch but is enqueued only when no local copy
        // exists.
        DownloadManager downloadmanager = ( DownloadManager) getSystemService( DOWNLOAD_SERVICE);
        Uri uri = Uri.parse( URL );
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility( DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing file short-circuits the download: a toast says so and the file opens at
        // once.
        if (file_offline.exists()) {

            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Hides every button and shows progress; the completion receiver is what undoes this.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText( this  ,  R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription( getString( R.string.description) );

            // Any Wi-Fi or mobile connection may carry the download, and the file is written under
            // Documents with the same name file_offline expects.
            request.setAllowedNetworkTypes( DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE );
            request.setDestinationInExternalPublicDir( Environment.DIRECTORY_DOCUMENTS, String.valueOf( file ) );

            // The id is recorded first, then the receiver is registered, so the receiver's id
            // check has a value to compare with.
            downloadId = downloadmanager.enqueue(request);
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                 registerReceiver( onComplete, new IntentFilter( DownloadManager.ACTION_DOWNLOAD_COMPLETE ) );
             }


        }
    }
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent i = new Intent(kurtkraway_kimya_muhamad_slemany_poly_12_zanisty.this, kurtkrawakan_poly_12_zanisty_main_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();

    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // Releases the banner before the superclass finishes destroying the activity.
            adView.destroy();
        }
        super.onDestroy();
    }
}
