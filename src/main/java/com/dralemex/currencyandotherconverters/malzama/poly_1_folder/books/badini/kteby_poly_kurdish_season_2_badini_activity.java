/*
 * Shows one PDF book and offers four actions: read it online in the embedded WebView, download it
 * with the system DownloadManager into the public Documents folder, open the downloaded copy in an
 * external PDF viewer, or go to a storage-browsing screen. The name in file and the full path in
 * file_offline tie the download destination to the local-copy check used by startDownload,
 * onComplete and view_offline_method. While a download or online view runs, the buttons are
 * hidden. onComplete shows them again once the download with id downloadId finishes, and onRestart
 * restores three of them after a return from the storage screen. The banner ad is created in
 * onCreate and destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.books.badini;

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

public class kteby_poly_kurdish_season_2_badini_activity extends AppCompatActivity {
    /**
     * ViewURL feeds the WebView for online reading, and downloadURL is the direct-download address
     * given to DownloadManager.
     */
    String ViewURL="https://drive.google.com/file/d/1-VYDJMtEUU0vJuqkmFBgNHCuXxxW2ElR/view?usp=drivesdk";
    String downloadURL="https://drive.google.com/uc?export=download&id=1-VYDJMtEUU0vJuqkmFBgNHCuXxxW2ElR";
    /**
     * Holds only a file name with no directory. It serves both as the DownloadManager destination
     * name under Documents and as the last part of file_offline, so the two stay identical.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u0643\u0648\u0631\u062f\u0649 - \u0648\u0647\u200c\u0631\u0632\u06ce \u062f\u0648\u0648\u06ce.pdf");
    /**
     * Full path of the downloaded book: the external storage root, then /Documents/, then the name
     * above. It is fixed when the activity object is constructed.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() +"/Documents/"+ file );




    private AdView adView;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    ProgressDialog pDialog;
    WebView webView;

    Button download_btn, view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    /**
     * Records that the storage screen was opened, so that only a return from it makes onRestart
     * show the hidden buttons again.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView=(WebView) findViewById(R.id.webView);

        // Requests fullscreen and hides the framework action bar when one exists. Under an
        // AppCompat theme getActionBar can return null.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) actionBar.hide();

        // The ad SDK must be initialized before the banner below is created and loaded.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();



        progressBar=(ProgressBar) findViewById(R.id.progressbar);

        progressBar.setVisibility(View.INVISIBLE);

        download_btn=(Button) findViewById(R.id.download_book_btn);

        view_btn_online =(Button) findViewById(R.id.view_btn);

        webView=(WebView) findViewById(R.id.webView);
        open_storage=(Button) findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn=(Button)findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the local copy if present; otherwise the user only sees a toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });



        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Environment.DIRECTORY_DOCUMENTS, used by startDownload, exists only from API 19.
                // Below that level the tap is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                startDownload(downloadURL);
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // Every button is hidden so the WebView has the screen to itself.
               download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_kurdish_season_2_badini_activity.this,R.string.please_waite,Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl so the page loads with scripts enabled.
                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(kteby_poly_kurdish_season_2_badini_activity.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // view_current_downloaded_mp3_btn stays visible here; onRestart brings back only
                // these three buttons.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent=new Intent(kteby_poly_kurdish_season_2_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // storage_opened is reset so that the next restart, if it does not come from the storage
        // screen, leaves visibility alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method(){
        // Converts file_offline into a content URI through the FileProvider with authority
        // "goran.app.provider". getUriForFile throws IllegalArgumentException for paths outside
        // the provider's roots, and this runs before the exists check.
        File file=new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file );

        if (file.exists()){

            Intent intent= new Intent( Intent.ACTION_VIEW);
            // Grants the receiving viewer read access to the content URI, since it has no direct
            // access to this path.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            // A missing PDF viewer raises ActivityNotFoundException; it is logged and otherwise
            // ignored.
            try {

                startActivity(intent);
            }catch (ActivityNotFoundException e){
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the progress bar in case a download left it visible.
            progressBar.setVisibility(View.INVISIBLE);

        }
        else{
            Toast.makeText(this,R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The request is prepared first but only enqueued when file_offline does not exist yet.
     */
    public void startDownload(String mUrl) {    //startDownload a file from url
        DownloadManager downloadManager= (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);//get an instance of the DownloadManager service
        Uri url=Uri.parse(mUrl);
        DownloadManager.Request request=new DownloadManager.Request(url);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // When the book is already on disk, nothing is enqueued; the user gets a toast and the
        // copy opens.
        if(file_offline.exists()){
            Toast.makeText(kteby_poly_kurdish_season_2_badini_activity.this,R.string._pdf_exist,Toast.LENGTH_SHORT).show();
            view_offline_method();
        }

        else {
            // Switches the screen into downloading mode: all buttons are hidden and the spinner
            // shows until onComplete runs.
            view_btn_online.setVisibility(View.INVISIBLE); // to hide while doanloading
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);  // to show while doanloading


            Toast.makeText(kteby_poly_kurdish_season_2_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            //Setting the description of the downloading file
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI); //used to specif which type of newtwork is allowed to download the requested file
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));

            // The returned id is kept so that onComplete can ignore completions of other
            // downloads.
            downloadId = downloadManager.enqueue(request); // enque this request to execyte  in the system
            // Registers the receiver on every started download; the id filter in onReceive decides
            // which broadcasts matter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Id of the last enqueued download. Starting another download replaces it, so only the newest
     * completion updates the UI.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // For example, with downloadId 42, a broadcast carrying id 17 falls through to this
            // return and changes nothing.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the freshly downloaded book. If no file is at file_offline, the not-exist
            // toast appears instead.
            view_offline_method();

        }
    };
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent i=new Intent(this, kteby_poly_1_badini_main_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner so the ad view does not outlive the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
