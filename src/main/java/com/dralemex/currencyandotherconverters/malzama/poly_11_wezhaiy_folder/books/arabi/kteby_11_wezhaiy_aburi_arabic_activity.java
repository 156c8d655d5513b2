/*
 * Lets the user read one PDF book online in a WebView, download it through the system
 * DownloadManager into the public Documents folder, open the saved copy in an outside PDF app, or
 * move to a storage browser screen. Viewing online, downloading and opening storage hide the
 * buttons, and a finished download or a return from storage shows them again. The saved path and
 * the download target are built from the same file name, so the existence checks look where the
 * download lands. The completion receiver is registered only after a download is queued, and it
 * acts only on that download's id.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.books.arabi;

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

public class kteby_11_wezhaiy_aburi_arabic_activity extends AppCompatActivity {

    WebView webView ;
    Button open_storage,download_btn,view_btn_online,view_current_downloaded_mp3_btn;


    // read from google drive server
    String ViewURL = "https://drive.google.com/file/d/1JQfmI82ZdrV-m__PMHmwdGoiwffWHweO/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1JQfmI82ZdrV-m__PMHmwdGoiwffWHweO";


    /**
     * A relative File holding only the name, so its string form is the bare file name; it names
     * the download target and is also appended to build file_offline, so renaming it here moves
     * both together.
     */
    File file           = new File( "کتێبی ئابووری 11ـی وێژەیی بەزمانی عەرەبی.pdf" );
    String description = "";
    /**
     * Built once when the activity object is created: the external storage root, then /Documents/,
     * then the name, which is the same folder that setDestinationInExternalPublicDir uses for
     * DIRECTORY_DOCUMENTS.
     */
    File file_offline = new File( Environment.getExternalStorageDirectory() + "/Documents/"+file);
    private final Handler handler = new Handler();
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    private AdView adView;

    /**
     * Set only when the storage screen is launched and cleared in onRestart, so the buttons are
     * restored only on a return from that screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download );
        webView = (WebView) findViewById( R.id.webView );
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility( uiOptions );
        // Hide the status bar and the action bar
        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }


        // start ad
                AudienceNetworkAds.initialize( this );
        adView = new AdView(this, getString( R.string.facebook_banner ), AdSize.BANNER_HEIGHT_50);
        // add it to the view hierarchy
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById( R.id.progressbar );
        progressBar.setVisibility( View.INVISIBLE );
        download_btn = (Button) findViewById( R.id.download_book_btn );
        view_btn_online = (Button) findViewById( R.id.view_btn );
        webView = (WebView) findViewById( R.id.webView );
        open_storage = (Button) findViewById( R.id.open_book_storage );
        view_current_downloaded_mp3_btn = (Button) findViewById( R.id.view_current_downloaded_mp3_btn );

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DownloadManager is used only on API 19 and up; on older devices the click does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        // on click event
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility( View.INVISIBLE );
                view_btn_online.setVisibility( View.INVISIBLE );
                open_storage.setVisibility( View.INVISIBLE );
                view_current_downloaded_mp3_btn.setVisibility( View.INVISIBLE );
                Toast.makeText( kteby_11_wezhaiy_aburi_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT ).show();
                // JavaScript is switched on before loadUrl, so the setting already applies to the
                // Drive page being loaded.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog   = new ProgressDialog(kteby_11_wezhaiy_aburi_arabic_activity.this);
                webView.loadUrl( ViewURL );
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility( View.INVISIBLE );
                view_btn_online.setVisibility( View.INVISIBLE );
                open_storage.setVisibility( View.INVISIBLE );
                // Recorded before leaving so onRestart shows the three hidden buttons again; the
                // fourth button is not hidden here, so onRestart leaves it alone.
                storage_opened = true;
                Intent intent = new Intent( kteby_11_wezhaiy_aburi_arabic_activity.this, Sd__card_mp3__Activity.class );
                startActivity( intent );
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
    /**
     * Opens file_offline in an app that handles application/pdf, or shows a toast if the file is
     * absent. getUriForFile needs the authority to match a FileProvider declared for the app and
     * the path to lie under one of its configured roots; otherwise it throws.
     */
    public void view_offline_method(){
        // check offline book exist or not
        File file_offline_exist = new File(String.valueOf( file_offline ));
        // content Uri through the FileProvider
        Uri uri = FileProvider.getUriForFile( kteby_11_wezhaiy_aburi_arabic_activity.this,
                "goran.app.provider",
                file_offline_exist );
        if (file_offline_exist.exists()) {
                Intent intent = new Intent( Intent.ACTION_VIEW );
                // The read grant lets the receiving PDF app open the content Uri, which it cannot
                // read on its own.
                intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
                intent.setDataAndType( uri, "application/pdf" );
                // log the current thread name
                Log.d( "thread, current= ", Thread.currentThread().getName() );
                // With no app for application/pdf, ActivityNotFoundException is caught and only
                // logged, so the user sees no message.
                try {
                    startActivity( intent );
                } catch (ActivityNotFoundException e) {
                    Log.d( "openPdfReaderApps", e.getMessage() );
                }
                // disable progressbar
                progressBar.setVisibility( View.INVISIBLE );

            } else {
                Toast.makeText( kteby_11_wezhaiy_aburi_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT ).show();
            }
    }

    /**
     * Called with downloadURL from the download button. A PDF that is already saved is opened
     * instead of being fetched again; otherwise the request is queued and the screen stays in its
     * waiting state until onComplete runs.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText( kteby_11_wezhaiy_aburi_arabic_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT ).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility( View.INVISIBLE );
            open_storage.setVisibility( View.INVISIBLE );
            download_btn.setVisibility( View.INVISIBLE );
            view_current_downloaded_mp3_btn.setVisibility( View.INVISIBLE );
            progressBar.setVisibility( View.VISIBLE );
            Toast.makeText( kteby_11_wezhaiy_aburi_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG ).show();
            request.setDescription( getString(R.string.description) );
            // The two network flags are OR-ed, so the download may run over either mobile data or
            // Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is what onComplete compares against to ignore other completion
            // broadcasts.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until enqueue returns a real id.
     */
    private long downloadId = -1;

    /**
     * The download id is checked. Only this download's completion broadcast hides the progress bar
     * and tries to open file_offline.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText( ctxt, R.string.finished, Toast.LENGTH_LONG ).show();
            progressBar.setVisibility( View.INVISIBLE );
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Right after the buttons return, the saved PDF is opened; if nothing is at
            // file_offline, the not-found toast shows instead.
            view_offline_method();
        }
    };
    // on press btn back
    @Override
    public void onBackPressed() {
            // Back returns to the parent screen, clearing the screens above it, and finishes this
            // one.
            Intent intent = new Intent( this, kteby_11_wezhaiy_arabic_main_activity.class);
            // CLEAR_TOP brings an existing kteby_11_wezhaiy_arabic_main_activity forward and
            // removes the screens above it, while super.onBackPressed is not called.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity( intent );
            finish();
        }







    @Override
    protected void onDestroy() {
        if (adView != null) {
            // The banner is released before super.onDestroy; the null check covers an onCreate
            // that stopped before the ad was created.
            adView.destroy();
        }
        super.onDestroy();
    }
}
