/*
 * Provides a single PDF book three ways: the viewing link loaded into the WebView, a
 * DownloadManager download saved in the public Documents folder, or a previously saved copy opened
 * in an outside PDF app. The name held in file is shared by the download destination and by
 * file_offline, so view_offline_method looks exactly where startDownload writes. startDownload
 * keeps the queued id in downloadId and registers onComplete, which acts only on that id, shows
 * the buttons again and opens the file. storage_opened passes state from the storage button to
 * onRestart, and the banner ad created in onCreate is destroyed in onDestroy.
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

public class kteby_poly_5_birkary_season_2_activity extends AppCompatActivity {
    WebView webView;
    Button download_btn, view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    /**
     * Shown only while a download from startDownload is under way; hidden at creation, on
     * completion and after a local copy opens.
     */
    private ProgressBar progressBar;

    //full path =https://drive.google.com/file/d/1gjr7pVrinoEFhn51qAoWgnB_oxxkKpSD/view?usp=sharing
    String ViewURL = "https://drive.google.com/file/d/1gjr7pVrinoEFhn51qAoWgnB_oxxkKpSD/view?usp=sharing";
    /**
     * Same id as ViewURL in an export=download query; DownloadManager fetches this, while ViewURL
     * is only displayed in the WebView.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1gjr7pVrinoEFhn51qAoWgnB_oxxkKpSD";


    /**
     * The name is written with Unicode escapes, which Java turns into an ordinary string; as a
     * relative File its string form is just that name, used for the saved download and appended in
     * file_offline.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0628\u064a\u0631\u0643\u0627\u0631\u0649 \u067e\u06c6\u0644\u06cc 5 \u0648\u06d5\u0631\u0632\u06cc \u062f\u0648\u0648\u06d5\u0645.pdf");
    /**
     * <external root>/Documents/<name>.pdf, e.g. /storage/emulated/0/Documents/<name>.pdf for a
     * root of /storage/emulated/0; it must match the DIRECTORY_DOCUMENTS destination in
     * startDownload or a finished download goes unseen.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);

    private final Handler handler = new Handler();
    ProgressDialog pDialog;
    //////////////////////////
    //Facebook ads
    //////////////////////////
    private AdView adView;

    /**
     * Set by the storage button, checked and cleared in onRestart, so the buttons come back only
     * after returning from the storage screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ids found below all belong to view_download; a missing one gives null from
        // findViewById and a crash on the next call to that view.
        setContentView(R.layout.view_download);

        //Full screen activity
        webView= findViewById(R.id.webView);
        // Hides the status bar, and also the action bar when getActionBar returns one.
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
        // Created right after the SDK is initialised, using the facebook_banner placement string
        // and the 50-high banner size.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        // Loaded only after being added to the container; destroyed in onDestroy.
        adView.loadAd();
        //////////////////////////
        //Facebook Ads
        //////////////////////////
        progressBar=findViewById(R.id.progressbar);
        // Stays hidden until startDownload queues a download.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn= findViewById(R.id.download_book_btn);
        view_btn_online= findViewById(R.id.view_btn);
        webView= findViewById(R.id.webView);
        open_storage= findViewById(R.id.open_book_storage);
        //open the already downloaded PDF
        view_current_downloaded_mp3_btn= findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the saved copy immediately; with no copy yet, view_offline_method shows the
        // not-found toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });



        download_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // startDownload writes to Environment.DIRECTORY_DOCUMENTS, which exists from
                // KitKat; on older systems the click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides every button so the page has the screen; no code in this listener shows
                // them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_5_birkary_season_2_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                // Set before loadUrl so the page from ViewURL can run its scripts.
                webSettings.setJavaScriptEnabled(true);
                pDialog =new ProgressDialog(kteby_poly_5_birkary_season_2_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved-copy button is left visible; onRestart restores only the three hidden
                // here.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Raised before the storage screen starts so onRestart can act when the user
                // returns.
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_5_birkary_season_2_activity.this, Sd__card_pdf__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Every restart reaches this check, returns from the PDF viewer too; only a return from
        // the storage screen restores buttons, and clearing the flag makes that happen once.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps file_offline in a content URI from the goran.app.provider authority and sends it,
     * typed application/pdf, to any app that views PDFs. If no app handles it, the
     * ActivityNotFoundException is only logged; the progress bar is hidden whenever the file
     * exists.
     */
    public void view_offline_method(){
        File file = new File(file_offline + "");
        // Created whether or not the file exists, so the authority must match a FileProvider
        // declared by the app and its paths must cover the Documents location.
        Uri uri = FileProvider.getUriForFile(this,"goran.app.provider",file);

        if (file.exists()){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Gives the receiving app read access to the content URI, which it needs because the
            // file is served by this app's provider.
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
     * The Request built here is only completed and enqueued when no copy is found on disk.
     */
    public void startDownload(String url) {
        DownloadManager dm =(DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The notification remains after finishing. An already present file is opened rather than
        // downloaded twice.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //Open the file if it already exists, otherwise download it
        if (file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        }
        else {
            // Buttons hidden and progress shown for the length of the download; onComplete
            // restores both.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite
                    , Toast.LENGTH_LONG).show();
            // Set a description about the file which will show up in the download notification
            request.setDescription(getString(R.string.description));

            // Combining the flags with OR permits Wi-Fi and mobile data alike.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // onComplete matches incoming completions against this id.
            downloadId = dm.enqueue(request);

            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                // Registration happens only after enqueue, so onComplete never runs while
                // downloadId is still -1.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until enqueue replaces it, before the receiver is registered; a broadcast missing
     * the id extra is read as -1 and so cannot match.
     */
    private long downloadId = -1;

    //Hide the progress bar and open the file once the download completes
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // This acts on ACTION_DOWNLOAD_COMPLETE for this download only, a failure included, since
        // the download id is compared. If this file is missing afterwards, view_offline_method
        // shows the not-found toast.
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
        // finish closes this screen even if no parent instance existed for CLEAR_TOP to bring
        // back.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before the superclass teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
