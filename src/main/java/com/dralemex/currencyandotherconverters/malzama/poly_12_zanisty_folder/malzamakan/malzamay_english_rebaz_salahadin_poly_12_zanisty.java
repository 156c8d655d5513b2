/*
 * Gives one PDF handout three routes: its sharing page shown in an in-app WebView, a
 * DownloadManager download into the public Documents directory, and an outside PDF app opened on a
 * saved copy through a FileProvider content URI. The bare name held in file names the download's
 * destination and ends file_offline, and this is how the viewer finds the downloaded file.
 * startDownload enqueues the request, keeps its id in downloadId and registers onComplete.
 * onComplete filters broadcasts by that id, shows the buttons again and opens the PDF. The storage
 * button hides buttons and sets storage_opened, which onRestart reads to show them again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.malzamakan;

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

public class malzamay_english_rebaz_salahadin_poly_12_zanisty extends AppCompatActivity {
    /**
     * ViewURL feeds only the WebView; downloadURL is passed only to startDownload and from there
     * to DownloadManager.
     */
    String ViewURL="https://drive.google.com/file/d/1cGwCGx3-9_XGf9TV4oq6SHIpr49b8ViL/view?usp=sharing";
    String downloadURL="https://drive.google.com/uc?export=download&id=1cGwCGx3-9_XGf9TV4oq6SHIpr49b8ViL";
    /**
     * Holds only a file name and no directory, so String.valueOf(file) and concatenation both
     * yield that name alone.
     */
    File file = new File("ئینگلیزی هاوڕێ ئەحمەد بۆ پۆلی ١٢ی زانستی.pdf");

    String description="";

    /**
     * Fixed when the activity object is constructed: a storage root of /storage/emulated/0 gives
     * /storage/emulated/0/Documents/ plus the name in file. This path is checked before
     * downloading and handed to the viewer.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);

    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    //buttons
    Button download_btn,view_btn_online,
            open_storage,
            view_current_downloaded_mp3_btn
    ;
    WebView webView;
    ProgressDialog pDialog;


    /**
     * Set only by the storage button and cleared by the next onRestart, so a restart after any
     * other route leaves the buttons as they are.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView=findViewById(R.id.webView);
        //Hide status bar
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        //Hide action bar
        ActionBar actionBar = getActionBar();
        // getActionBar can return null, in which case there is nothing to hide.
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is initialized before the banner is created and loaded into
        // ad_view_container; onDestroy releases it.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        // Kept hidden until startDownload enqueues a download; onComplete and view_offline_method
        // hide it again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn=findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);
        webView=findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the saved copy, or shows a "not found" toast when file_offline does not exist.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On devices below KitKat this tap is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }

            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_english_rebaz_salahadin_poly_12_zanisty.this,R.string.please_waite, Toast.LENGTH_SHORT).show();

                // Enabled before loadUrl so the page's scripts can run on its first load.
                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(malzamay_english_rebaz_salahadin_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);


            }
        });

        // Hides three of the four buttons; onRestart later restores the same three.
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent=new Intent(malzamay_english_rebaz_salahadin_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag before restoring means a later restart, such as a return from the PDF
        // app, changes nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    // For offline PDF file viewer
    public void view_offline_method(){

        File pdfFileName = new File(String.valueOf(file_offline));

        // The authority "goran.app.provider" has to match a FileProvider entry in the manifest
        // whose paths include the Documents folder; the resulting content URI is what the viewer
        // receives.
        Uri Path=FileProvider.getUriForFile(malzamay_english_rebaz_salahadin_poly_12_zanisty.this, "goran.app.provider",pdfFileName);
        if(pdfFileName.exists())
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Granting read access lets the chosen viewer read the content URI even without its
            // own storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(Path , "application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());


            // When no app can show application/pdf, the exception is logged and nothing is shown
            // to the user.
            try{
                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());

            }
            // Covers the case where the viewer is opened at the end of a download.
            progressBar.setVisibility(View.INVISIBLE);

        } else {

            Toast.makeText(malzamay_english_rebaz_salahadin_poly_12_zanisty.this,R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    //For online PDF file downloader
    public void startDownload(String downloadURL) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If a saved copy exists, the user gets a toast and the copy is opened; the request built
        // above is dropped and never enqueued.
        if(file_offline.exists()){


            Toast.makeText(malzamay_english_rebaz_salahadin_poly_12_zanisty.this,R.string._pdf_exist,Toast.LENGTH_SHORT).show();
            view_offline_method();
        }

        else{
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            // Every button is hidden for the length of the download; onComplete brings all four
            // back.
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(malzamay_english_rebaz_salahadin_poly_12_zanisty.this,R.string.please_waite, Toast.LENGTH_LONG).show();



            request.setDescription(getString(R.string.description));
            // The two network flags are OR-ed together so either Wi-Fi or mobile data may be used.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The file is saved in the public Documents directory under the name in file, matching
            // the path in file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));

            // The id is stored before the receiver is registered, so onComplete never compares
            // against the -1 start value.
            downloadId = downloadManager.enqueue(request);


            // The receiver is registered only once a download is enqueued, and only on KitKat and
            // later, matching the download button's own version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }

    /**
     * -1 means nothing has been enqueued yet and matches the fallback passed to getLongExtra in
     * onComplete.
     */
    private long downloadId = -1;

    //Download complete receiver interface Method
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts for any other download are ignored. With downloadId at 43, a
            // broadcast with 42 returns at once.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the new PDF right away, after the progress bar is hidden and the buttons are
            // shown again.
            view_offline_method();

        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed(){
        // The parent here is always poly_12_zanisty_malzamakan_activity, wherever this screen was
        // opened from.
        Intent intent=new Intent(malzamay_english_rebaz_salahadin_poly_12_zanisty.this, poly_12_zanisty_malzamakan_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }



    private AdView adView;

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
