/*
 * Lets the user read one PDF book either online, by loading a viewer link into the layout's
 * WebView, or offline, by fetching it with the system DownloadManager into the public Documents
 * folder and handing it to an external PDF app through a FileProvider content URI. The download
 * button checks file_offline first and either opens the existing copy or enqueues a request and
 * registers onComplete. onComplete matches the finished id against downloadId, restores the
 * buttons and calls view_offline_method. The storage button hides three buttons and sets
 * storage_opened, so onRestart can show them again when the user returns.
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

public class kteby_poly_11_wezhaiy_sunrise_badini_activity extends AppCompatActivity {
    WebView webView;
    Button download_btn, open_storage, view_btn_online, view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    private ProgressBar progressBar;


    private AdView adView;

    /**
     * ViewURL and downloadURL carry the same file id: the first is a viewer page for the WebView,
     * the second a direct link for DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1SzUQNMgvI6_R5PCgwbkp3sSba-_V8zBH/view?usp=drivesdk";

    String downloadURL = "https://drive.google.com/uc?export=download&id=1SzUQNMgvI6_R5PCgwbkp3sSba-_V8zBH";
    /**
     * Relative File holding only the book's file name; its string form is reused as the download
     * destination name and as the tail of file_offline.
     */
    File file = new File( "کتێبا Sunrise .pdf" );

    String description = "";
    /**
     * Resolves to Documents/<book name> under external storage, the same place
     * setDestinationInExternalPublicDir writes, so the existence checks find what the download
     * saved.
     */
    File file_offline = new File( Environment.getExternalStorageDirectory() + "/Documents/" + file );
    private final Handler handler = new Handler();

    /**
     * Set only by the storage button and cleared in onRestart, so other restarts, such as
     * returning from the PDF viewer, leave button visibility alone.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.view_download );
        webView = (WebView) findViewById( R.id.webView );


        View decorView = getWindow().getDecorView();
        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility( uiOptions );

        // The framework action bar can be null under an AppCompat theme; the check skips hiding it
        // then.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ads SDK is initialised before the banner is built and loaded into the container.
        AudienceNetworkAds.initialize( this );
        adView = new AdView( this, getString( R.string.facebook_banner ), AdSize.BANNER_HEIGHT_50 );

        // find the ad container in the layout and add the ad view to it
        FrameLayout adContainer = (FrameLayout) findViewById( R.id.ad_view_container );
        adContainer.addView( adView );
        adView.loadAd();


        progressBar = findViewById( R.id.progressbar );
        // The progress bar stays hidden until startDownload enqueues a request.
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
                // On versions before KITKAT the tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload( downloadURL );
                }
            }
        } );


        view_btn_online.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online viewing hides all four buttons so only the WebView is left in use.
                download_btn.setVisibility( View.INVISIBLE );
                view_btn_online.setVisibility( View.INVISIBLE );
                open_storage.setVisibility( View.INVISIBLE );
                view_current_downloaded_mp3_btn.setVisibility( View.INVISIBLE );
                Toast.makeText( kteby_poly_11_wezhaiy_sunrise_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT ).show();
                webView.getSettings().setJavaScriptEnabled( true );
                pDialog = new ProgressDialog( kteby_poly_11_wezhaiy_sunrise_badini_activity.this );


                webView.loadUrl( ViewURL );
            }
        } );


        open_storage.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only three buttons are hidden here; the flag lets onRestart undo exactly those
                // three after Sd__card_mp3__Activity returns.
                download_btn.setVisibility( View.INVISIBLE );
                view_btn_online.setVisibility( View.INVISIBLE );
                open_storage.setVisibility( View.INVISIBLE );
                storage_opened = true;
                Intent intent = new Intent( kteby_poly_11_wezhaiy_sunrise_badini_activity.this, Sd__card_mp3__Activity.class );
                startActivity( intent );
            }
        } );


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Cleared first so a later restart does not re-show buttons hidden for another reason.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        File pdfFile = new File( String.valueOf( file_offline ) );

        // A content URI rather than a file path lets the external viewer read the file under the
        // granted read permission.
        Uri path = FileProvider.getUriForFile( kteby_poly_11_wezhaiy_sunrise_badini_activity.this, "goran.app.provider", pdfFile );


        if (pdfFile.exists()) {
            Intent objPDF = new Intent( Intent.ACTION_VIEW );
            objPDF.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
            objPDF.setDataAndType( path, "application/pdf" );
            Log.d( "thread, current= ", Thread.currentThread().getName() );
            // If no installed app handles application/pdf, the exception is only logged and the
            // user sees nothing.
            try {
                startActivity( objPDF );

            } catch (ActivityNotFoundException e) {
                Log.d( "openPdfReaderApps", e.getMessage() );
            }
            // Runs after the launch attempt whether or not a viewer was found.
            progressBar.setVisibility( View.INVISIBLE );
        } else
            Toast.makeText( kteby_poly_11_wezhaiy_sunrise_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT ).show();
    }


    public void startDownload(String url) {


        // The request is built before the existence check but used only when a download is needed.
        final DownloadManager mgr = (DownloadManager) getSystemService( Context.DOWNLOAD_SERVICE );
        Uri downloadUri = Uri.parse( url );
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri );
        // Keeps the system notification visible while downloading and after it completes.
        request.setNotificationVisibility( DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED );

        // An existing copy is opened instead of being downloaded again.
        if (file_offline.exists()) {
            Toast.makeText( kteby_poly_11_wezhaiy_sunrise_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT ).show();
            view_offline_method();
        } else {
            // All four buttons are hidden and the progress bar shown until onComplete restores
            // them.
            view_btn_online.setVisibility( View.INVISIBLE );
            open_storage.setVisibility( View.INVISIBLE );
            download_btn.setVisibility( View.INVISIBLE );
            view_current_downloaded_mp3_btn.setVisibility( View.INVISIBLE );
            progressBar.setVisibility( View.VISIBLE );
            Toast.makeText( kteby_poly_11_wezhaiy_sunrise_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG ).show();
            request.setDescription( getString( R.string.description ) );
            request.setAllowedNetworkTypes( DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE );
            // Saves as Documents/<book name>, matching the path file_offline checks.
            request.setDestinationInExternalPublicDir( Environment.DIRECTORY_DOCUMENTS, String.valueOf( file ) );

            // The returned id is kept so onComplete can tell this download apart from others.
            downloadId = mgr.enqueue( request );

            // The receiver is registered only after enqueue, so downloadId already holds a real id
            // when it fires.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(
                        onComplete,
                        new IntentFilter( DownloadManager.ACTION_DOWNLOAD_COMPLETE ) );
            }

        }

    }


    /**
     * Starts at -1, the same default onReceive uses for a missing extra; the real id replaces it
     * before the receiver exists.
     */
    private long downloadId = -1;

    /**
     * Runs on the main thread, so it can touch views. It reacts to this screen's
     * ACTION_DOWNLOAD_COMPLETE and reopens the PDF.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is broadcast for any finished download; if downloadId is 42
            // and the extra carries 17, the receiver returns without touching the views.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText( ctxt, R.string.finished, Toast.LENGTH_LONG ).show();
            progressBar.setVisibility( View.INVISIBLE );
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opening reuses view_offline_method, which shows the not-exist toast if no file
            // arrived.
            view_offline_method();

        }
    };


    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent( kteby_poly_11_wezhaiy_sunrise_badini_activity.this, kteby_poly_11_wezhaiy_badini_main_activity.class ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();

    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
