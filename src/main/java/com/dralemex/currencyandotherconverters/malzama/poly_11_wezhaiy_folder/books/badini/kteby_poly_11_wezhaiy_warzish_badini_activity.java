/*
 * Presents a single PDF book with two reading paths: a viewer link loaded into the WebView, or a
 * local copy fetched by DownloadManager into the public Documents folder and passed to an external
 * PDF app through a FileProvider URI. startDownload uses file_offline to decide between opening an
 * existing copy and enqueuing a new request. Enqueuing stores downloadId and registers onComplete,
 * which reacts only to that id, restores the buttons and opens the book. The storage button sets
 * storage_opened before leaving, and onRestart uses it to bring the hidden buttons back.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.books.badini;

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

public class kteby_poly_11_wezhaiy_warzish_badini_activity extends AppCompatActivity {
    WebView webView;
    Button download_btn, open_storage, view_btn_online, view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    private AdView adView;

    /**
     * The viewer link and the download link share one file id: one is a page for the WebView, the
     * other a direct link for DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1Cc2vwwPCYOoj92wdAzmPQC2KR38W5c4B/view?usp=drivesdk";

    String downloadURL = "https://drive.google.com/uc?export=download&id=1Cc2vwwPCYOoj92wdAzmPQC2KR38W5c4B";
    /**
     * Only the book's file name, written as Unicode escapes; its string form becomes the
     * download's file name and the end of file_offline.
     */
    File file = new File( "\u06a9\u062a\u06ce\u0628\u0627 \u067e\u0647\u200c\u0631\u0648\u0647\u200c\u0631\u062f\u0647\u200c\u064a\u0627 \u0648\u0647\u200c\u0631\u0632\u0634\u0649.pdf" );
    String description = "";
    /**
     * Points at Documents/<book name> on external storage, the same location the download request
     * targets, so existence checks and the viewer see the downloaded copy.
     */
    File file_offline = new File( Environment.getExternalStorageDirectory() + "/Documents/" + file );
    private final Handler handler = new Handler();

    /**
     * true only between the storage button and the next onRestart; restarts from other screens
     * leave the buttons unchanged.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.view_download );
        webView = (WebView) findViewById( R.id.webView );


        View decorView = getWindow().getDecorView();
        // The fullscreen flag removes the status bar while this screen is shown.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility( uiOptions );

        // getActionBar is the framework bar, which can be null with an AppCompat theme; nothing is
        // hidden then.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK is started first, then the banner is created with its id from resources.
        AudienceNetworkAds.initialize( this );
        adView = new AdView( this, getString( R.string.facebook_banner ), AdSize.BANNER_HEIGHT_50 );

        // Find the Ad Container
        FrameLayout adContainer = findViewById( R.id.ad_view_container );

        // Add the ad view to your activity layout
        adContainer.addView( adView );
        adView.loadAd();


        progressBar = findViewById( R.id.progressbar );
        // Hidden until a download is enqueued in startDownload.
        progressBar.setVisibility( View.INVISIBLE );

        download_btn = (Button) findViewById( R.id.download_book_btn );
        view_btn_online = (Button) findViewById( R.id.view_btn );
        webView = (WebView) findViewById( R.id.webView );
        open_storage = (Button) findViewById( R.id.open_book_storage );

        view_current_downloaded_mp3_btn = (Button) findViewById( R.id.view_current_downloaded_mp3_btn );
        view_current_downloaded_mp3_btn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        } );


        download_btn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below KITKAT the download button has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload( downloadURL );

                }


            }
        } );


        view_btn_online.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Viewing online hides every button, leaving the WebView to show the page.
                download_btn.setVisibility( View.INVISIBLE );
                view_btn_online.setVisibility( View.INVISIBLE );
                open_storage.setVisibility( View.INVISIBLE );
                view_current_downloaded_mp3_btn.setVisibility( View.INVISIBLE );
                Toast.makeText( kteby_poly_11_wezhaiy_warzish_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT ).show();
                webView.getSettings().setJavaScriptEnabled( true );
                pDialog = new ProgressDialog( kteby_poly_11_wezhaiy_warzish_badini_activity.this );

                webView.loadUrl( ViewURL );
            }
        } );
        open_storage.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download-view button stays visible here; onRestart restores only these
                // three.
                download_btn.setVisibility( View.INVISIBLE );
                view_btn_online.setVisibility( View.INVISIBLE );
                open_storage.setVisibility( View.INVISIBLE );
                storage_opened = true;
                Intent intent = new Intent( kteby_poly_11_wezhaiy_warzish_badini_activity.this, Sd__card_mp3__Activity.class );
                startActivity( intent );
            }
        } );


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Reset before showing the buttons, so the next restart is not treated as a return
            // from storage.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        File pdfFile = new File( String.valueOf( file_offline ) );


        // The FileProvider content URI lets another app read the PDF under a temporary grant
        // instead of a raw path.
        Uri path = FileProvider.getUriForFile( kteby_poly_11_wezhaiy_warzish_badini_activity.this, "goran.app.provider", pdfFile );

        if (pdfFile.exists()) {
            Intent objPDF = new Intent( Intent.ACTION_VIEW );
            objPDF.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
            objPDF.setDataAndType( path, "application/pdf" );
            Log.d( "thread, current= ", Thread.currentThread().getName() );
            // A missing PDF app raises ActivityNotFoundException, which is logged only.
            try {

                startActivity( objPDF );

            } catch (ActivityNotFoundException e) {
                Log.d( "openPdfReaderApps", e.getMessage() );
            }
            // Hidden once the viewer launch is attempted, successful or not.
            progressBar.setVisibility( View.INVISIBLE );
        } else
            Toast.makeText( kteby_poly_11_wezhaiy_warzish_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT ).show();
    }


    public void startDownload(String url) {


        // The request is prepared up front even though the existing-copy branch never enqueues it.
        final DownloadManager mgr = (DownloadManager) getSystemService( Context.DOWNLOAD_SERVICE );
        Uri downloadUri = Uri.parse( url );
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri );
        // The notification stays visible during the download and after it completes.
        request.setNotificationVisibility( DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED );

        // A file already at file_offline is opened directly and no second download starts.
        if (file_offline.exists()) {
            Toast.makeText( kteby_poly_11_wezhaiy_warzish_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT ).show();
            view_offline_method();
        } else {
            // Hiding all four buttons and showing progress stops repeat taps until onComplete
            // brings them back.
            view_btn_online.setVisibility( View.INVISIBLE );
            open_storage.setVisibility( View.INVISIBLE );
            download_btn.setVisibility( View.INVISIBLE );
            view_current_downloaded_mp3_btn.setVisibility( View.INVISIBLE );
            progressBar.setVisibility( View.VISIBLE );
            Toast.makeText( kteby_poly_11_wezhaiy_warzish_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG ).show();
            request.setDescription( getString( R.string.description ) );
            // Both Wi-Fi and mobile data are allowed for this download.
            request.setAllowedNetworkTypes( DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE );
            // Written to Documents/<book name>, the same path file_offline names.
            request.setDestinationInExternalPublicDir( Environment.DIRECTORY_DOCUMENTS, String.valueOf( file ) );

            // downloadId holds the enqueued id that onComplete compares against.
            downloadId = mgr.enqueue( request );

            // Registration happens after enqueue, so the receiver never runs while downloadId is
            // still -1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(
                        onComplete,
                        new IntentFilter( DownloadManager.ACTION_DOWNLOAD_COMPLETE ) );
            }
        }

    }


    /**
     * -1 matches the default getLongExtra returns in onReceive; it is replaced by a real id before
     * onComplete is registered.
     */
    private long downloadId = -1;

    /**
     * Delivered on the main thread. Only this screen's finished download triggers it, and it then
     * tries to open this book.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Each finished download on the device sends this broadcast; with downloadId 8 and an
            // extra of 3, the method returns early and changes nothing.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText( ctxt, R.string.finished, Toast.LENGTH_LONG ).show();
            progressBar.setVisibility( View.INVISIBLE );
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // If the download did not produce the file, view_offline_method falls back to the
            // not-exist toast.
            view_offline_method();


        }
    };



    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent( kteby_poly_11_wezhaiy_warzish_badini_activity.this, kteby_poly_11_wezhaiy_badini_main_activity.class ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();

    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
