/*
 * Presents one PDF book through three routes: the viewing link shown in the WebView, a
 * DownloadManager download into the public Documents folder, or an existing local copy opened by
 * an outside PDF viewer. file supplies the bare name used both for the download destination and
 * for file_offline, which is how view_offline_method finds the result of startDownload. Once a
 * download is queued, downloadId holds its id and onComplete is registered; on the matching
 * completion it shows the buttons again and opens the file. The storage button sets storage_opened
 * so onRestart can bring its hidden buttons back, and onDestroy releases the banner ad created in
 * onCreate.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.books.sorani;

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
import com.dralemex.currencyandotherconverters.malzama.Sd__card_pdf__Activity;

import java.io.File;

public class kteby_poly_5_birkary_season_1_activity extends AppCompatActivity {
    WebView webView;
    Button download_btn, view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    /**
     * Shown only in the download branch of startDownload and hidden again on completion or when a
     * saved copy opens.
     */
    private ProgressBar progressBar;

    //full path =https://drive.google.com/file/d/1bbh-sK_uJwtSn9I5uGzkgf81cjZfQBWJ/view?usp=sharing
    String ViewURL = "https://drive.google.com/file/d/1bbh-sK_uJwtSn9I5uGzkgf81cjZfQBWJ/view?usp=sharing";
    /**
     * The same id as ViewURL inside an export=download query; this is what DownloadManager
     * fetches, whereas ViewURL only goes into the WebView.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1bbh-sK_uJwtSn9I5uGzkgf81cjZfQBWJ";


    /**
     * Relative File with only the book's name, so its string form is that name; it names the saved
     * download and is appended to the Documents path in file_offline.
     */
    File file = new File("کتێبی عەرەبی پۆلی 5 ـ وەرزی یەکەم.pdf");
    /**
     * Resolves to <external root>/Documents/<name>.pdf, e.g.
     * /storage/emulated/0/Documents/<name>.pdf for a root of /storage/emulated/0; startDownload
     * saves to the same place via DIRECTORY_DOCUMENTS, and the two must stay in step.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);

    private final Handler handler = new Handler();
    ProgressDialog pDialog;
    //////////////////////////
    //Facebook ads
    //////////////////////////
    private AdView adView;

    /**
     * Raised by the storage button and consumed by onRestart, which clears it after restoring the
     * buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All views found below live in view_download; if an id were absent, findViewById would
        // return null and the later calls on that view would throw.
        setContentView(R.layout.view_download);

        //Full screen activity
        webView= findViewById(R.id.webView);
        // Full screen by hiding the status bar, plus the action bar whenever getActionBar returns
        // one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar bar = getActionBar();
        if(bar!=null){
            bar.hide();
        }

        //////////////////////////
        //Facebook Ads
        //////////////////////////
        //Create ADS /  Container / Add to Layout
        AudienceNetworkAds.initialize(this);
        // The SDK is initialised just before this; the banner uses the facebook_banner placement
        // string and the 50-high size.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        // Loaded once the view sits in its container; onDestroy destroys it.
        adView.loadAd();
        //////////////////////////
        //Facebook Ads
        //////////////////////////
        progressBar=findViewById(R.id.progressbar);
        // Hidden until a download is actually queued.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn= findViewById(R.id.download_book_btn);
        view_btn_online= findViewById(R.id.view_btn);
        webView= findViewById(R.id.webView);
        open_storage= findViewById(R.id.open_book_storage);
        //open the already downloaded PDF
        view_current_downloaded_mp3_btn= findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the local copy directly, or shows the not-found toast from view_offline_method
        // when there is none.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });



        download_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The download goes to Environment.DIRECTORY_DOCUMENTS, available from KitKat;
                // below that level the click has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button is hidden so only the page remains; this listener never shows them
                // again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_5_birkary_season_1_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                // Enabled before the page from ViewURL is loaded so its scripts can run.
                webSettings.setJavaScriptEnabled(true);
                pDialog =new ProgressDialog(kteby_poly_5_birkary_season_1_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three buttons are hidden and the saved-copy button is left as is; onRestart
                // shows these same three again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Must be true before the storage screen starts, since onRestart on return decides
                // from it.
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_5_birkary_season_1_activity.this, Sd__card_pdf__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Any restart passes here, a return from the PDF viewer included; the flag keeps the
        // restore to returns from the storage screen and is reset so it happens once.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns file_offline into a content URI through the goran.app.provider authority and asks any
     * app that handles application/pdf to show it. If none exists, the ActivityNotFoundException
     * is only logged; the progress bar is hidden whenever the file exists.
     */
    public void view_offline_method(){
        File file = new File(file_offline + "");
        // Built before the existence check, so the provider's configured paths have to include the
        // Documents location and the authority must match the app's declared FileProvider.
        Uri uri = FileProvider.getUriForFile(this,"goran.app.provider",file);

        if (file.exists()){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Gives the viewer read permission on the content URI; without it the other app could
            // not read a file served by this app's provider.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri,"application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());
            try {
                startActivity(intent);
            }catch (ActivityNotFoundException e){
                Log.d("openPdfReaderApps",e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The Request is set up at the top but filled in and enqueued only when no local copy exists.
     */
    public void startDownload(String url) {
        DownloadManager dm =(DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // This keeps the notification once done. If the file already exists, it is opened instead
        // of fetched again.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //Open the file if it already exists, otherwise download it
        if (file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        }
        else {
            // The buttons stay hidden and the progress bar visible until onComplete reverses both.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite
                    , Toast.LENGTH_LONG).show();
            // Set a description about the file which will show up in the download notification
            request.setDescription(getString(R.string.description));

            // OR-ing the flags permits both Wi-Fi and mobile networks.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Stored so onComplete can tell this download's completion from any other.
            downloadId = dm.enqueue(request);

            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                // Registering only after enqueue means the receiver never sees a completion while
                // downloadId is still -1.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 until enqueue replaces it, which happens before onComplete is registered; a broadcast
     * missing the id extra is read as -1 and so never matches.
     */
    private long downloadId = -1;

    //Hide the progress bar and open the file once the download completes
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // The completion broadcast fires for any download, successful or failed; those whose id
        // is not this screen's are ignored. A failed download therefore leads to the not-found
        // toast if this file is absent.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent_kteby_poly_5_ktebakan_sorani =new Intent(this,poly_5_ktebakan_sorani_main.class);
        intent_kteby_poly_5_ktebakan_sorani.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent_kteby_poly_5_ktebakan_sorani);
        // finish closes this screen even when no parent instance was present for CLEAR_TOP to
        // bring forward.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the ad view before the superclass teardown runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
