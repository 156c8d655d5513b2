/*
 * Presents a single textbook PDF with four options: viewing it in the WebView, downloading it to
 * public Documents via DownloadManager, opening the saved copy in an outside PDF viewer, or
 * switching to Sd__card_mp3__Activity. onCreate wires the buttons to those actions. Downloading
 * goes through startDownload, which opens an already saved copy or enqueues a request and
 * registers onComplete; that receiver filters by downloadId, brings the buttons back and calls
 * view_offline_method. Because file and file_offline are shared, the download target and each
 * existence check resolve to one path. storage_opened passes state from the open_storage click to
 * onRestart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.books.arabi;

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

public class kteby_poly_4_parwarday_madani_arabic_activity extends AppCompatActivity {
    String ViewURL="https://drive.google.com/file/d/112Ij5kFf2hypoPdFEpEZKGakaxrC6f4y/view?usp=drivesdk";
    String downloadURL="https://drive.google.com/uc?export=download&id=112Ij5kFf2hypoPdFEpEZKGakaxrC6f4y";
    /**
     * Only a relative file name with no directory part; String.valueOf(file) returns that name,
     * which serves as the download subpath.
     */
    File file=new File("کتێبی پ.مەدەنی پۆلی 4 خوێندنی عربی.pdf");
    String description="";
    /**
     * Set at construction to the external storage root, then "/Documents/", then the name. A root
     * of /storage/emulated/0 yields /storage/emulated/0/Documents/<name>, the same file
     * DownloadManager writes via DIRECTORY_DOCUMENTS.
     */
    File file_offline=new File(String.valueOf(Environment.getExternalStorageDirectory())+"/Documents/"+file+"");
    private AdView adView;
    /**
     * Raised by the open_storage click; onRestart reads it and resets it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView=(WebView)findViewById(R.id.webView);
        View decorView=getWindow().getDecorView();
        // The status bar is hidden by the fullscreen flag. The framework action bar is hidden only
        // if getActionBar returned one.
        int uiOptions=View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar=getActionBar();
        if (actionBar!=null){
            actionBar.hide();
        }
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // The placement id is read from a string resource and the banner has the fixed 50dp size.
        // It is stored in a field so onDestroy can release it.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // The spinner stays invisible until startDownload enqueues a download.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn=findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);
        webView=(WebView)findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the saved PDF; if it is missing, view_offline_method shows a toast instead.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below KitKat the click has no effect.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
                {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every button is hidden so the loaded page is not obscured.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_4_parwarday_madani_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript must be on before loadUrl for the page's scripts to run on first
                // load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog=new ProgressDialog(kteby_poly_4_parwarday_madani_arabic_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        //open local storage and show mp3
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The downloaded-copy button is left visible, matching onRestart, which restores
                // only these three buttons.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The flag is set before launching so that onRestart sees it when the user comes
                // back.
                storage_opened = true;
                Intent intent=new Intent(kteby_poly_4_parwarday_madani_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from the PDF viewer also triggers onRestart. The flag restricts the restore to
        // a return from the storage screen, and resetting it makes the restore run once per visit.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    public void view_offline_method(){
        File file = new File(String.valueOf(file_offline));
        // The FileProvider content URI is produced before checking existence; the viewer gets
        // access through a grant rather than a file path.
        Uri uri= FileProvider.getUriForFile(this, "goran.app.provider",file);
        if(file.exists()){
            Intent intent=new Intent (Intent.ACTION_VIEW);
            // This read permission is what lets the external viewer open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri,"application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName() );
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Leaves the spinner hidden once the viewer is launched, whichever caller reached this
            // point.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(this, R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();
        }
    }
    public void startDownload(String url)
    {

        // The request is built first; if the file already exists it is never enqueued.
        DownloadManager downloadManager=(DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri=Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An already saved copy is opened at once, so no download starts and the buttons keep
        // their state.
        if (file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist,Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            // The buttons disappear and the spinner shows until onComplete reverses this.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes to Documents/<name>, which equals file_offline, so later exists() calls
            // detect the finished file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registration happens after downloadId holds the enqueued id, so the receiver's
                // comparison is against this download.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until the first enqueue, and -1 is also the default onComplete reads when the id
     * extra is absent.
     */
    private long downloadId = -1;

    /**
     * Gets every download-complete broadcast system-wide, not only for this activity's download.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Completions of other downloads exit early. For example, when downloadId is 12 and
            // the broadcast id is 30, the method returns.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt,R.string.finished, Toast.LENGTH_LONG).show();
            // The receiver runs on the main thread, so it updates views directly. It restores all
            // four buttons and then opens the downloaded PDF.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    // Back returns to the parent screen, clearing the screens above it, and finishes this one.
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(kteby_poly_4_parwarday_madani_arabic_activity.this, kteby_poly_4_arabic_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    WebView webView;
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    ProgressDialog pDialog;
    Button view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        // Releases the banner before super.onDestroy runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
