/*
 * Presents a single PDF book through three routes. It can display it online in the screen's
 * WebView from the view URL, fetch it with the system DownloadManager into the public Documents
 * folder, or hand the saved copy to an external PDF app. The download and online actions hide the
 * button row; the download-complete broadcast or returning from the storage browser brings it
 * back. Because file supplies both the download destination name and the end of file_offline, the
 * existence check and the download always refer to the same path. An Audience Network banner is
 * loaded in onCreate and destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.books.badini;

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

public class kteby_poly_10_zanisty_sunrise_badini_activity extends AppCompatActivity {



    WebView webView;
    Button view_btn_online;
    Button download_btn;
    Button open_storage;
    ProgressDialog pDialog;
    private AdView adView;
    String ViewURL="https://drive.google.com/file/d/1A7AIz4U0vN1B-Di9PVAlzoUPxdjKfvlV/view?usp=drivesdk";
    String downloadURL="https://drive.google.com/uc?export=download&id=1A7AIz4U0vN1B-Di9PVAlzoUPxdjKfvlV";
    Button view_current_downloaded_mp3_btn;
    /**
     * Only a name, with no directory, so String.valueOf(file) is that bare name. It serves as the
     * download's file name and the last part of file_offline.
     */
    File file=new File("کتێبا Sunrise .pdf");
    String description="";
    /**
     * Built once at construction from the external storage root and "/Documents/". It is what both
     * the pre-download check and the offline viewer look for.
     */
    File file_offline=new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    /**
     * Marks that the storage browser was opened, so onRestart restores the hidden buttons just
     * once.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView=findViewById(R.id.webView);


        // Hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);

        ActionBar actionBar = getActionBar();
        // Under an AppCompat theme the framework action bar may be null, hence the guard.
        if (actionBar!= null)
            actionBar.hide(); // hide the title bar

        // The ad SDK must be initialised before the banner below is built and loaded.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar=findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn=(Button) findViewById(R.id.download_book_btn);
        view_btn_online=(Button) findViewById(R.id.view_btn);
        webView=findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the saved PDF, or shows a "not exist" toast when there is none.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // DIRECTORY_DOCUMENTS, used in startDownload, is available only from API 19
                // (KitKat), so the button has no effect below that.
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT){
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Every button is hidden so the page fills the view; nothing in this listener
                // makes them visible again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_10_zanisty_sunrise_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // Scripts on the loaded page run only because JavaScript is turned on before
                // loadUrl.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog( kteby_poly_10_zanisty_sunrise_badini_activity .this);

                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra open button is left showing, and onRestart restores exactly these
                // three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent=new Intent(kteby_poly_10_zanisty_sunrise_badini_activity.this,
                        Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reached when coming back from the storage browser; the flag is reset so later restarts
        // change nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method(){

        // The content URI is requested before checking that the file exists.
        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the provider's configured paths.
        File file2=new File(String.valueOf(file_offline));
        Uri uri = FileProvider.getUriForFile(this,
                "goran.app.provider",
                file2);

        if (file2.exists()){
            Intent intent=new Intent(Intent.ACTION_VIEW);
            // Gives the receiving viewer read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());



            try
            {
                // If no app can show PDFs, the ActivityNotFoundException is merely logged and the
                // user gets no feedback.
                startActivity(intent);
            }
            catch(ActivityNotFoundException e)
            {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the spinner that startDownload leaves on when this is called from the
            // completion receiver.
            progressBar.setVisibility(View.INVISIBLE);
        }else
        {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * An existing PDF is opened rather than fetched again. Otherwise the buttons are hidden, a
     * spinner appears, and a mobile-or-Wi-Fi request to Documents is queued. Its id is saved
     * before the completion receiver is registered.
     */
    public void startDownload(String downloadURL){

        DownloadManager downloadManager=(DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri uri=Uri.parse(downloadURL);
        DownloadManager.Request request=new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite,
                    Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));


            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    |DownloadManager.Request.NETWORK_WIFI);
            // The relative name resolves inside the public Documents directory, matching
            // file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,
                    String.valueOf(file));
            // Example: enqueue returns 7, so only completion broadcasts with EXTRA_DOWNLOAD_ID 7
            // pass the check in onComplete.
            downloadId = downloadManager.enqueue(request);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }


    }

    /**
     * Stays -1 until a request is queued. Registration happens after this is assigned, so the
     * receiver never compares against the default.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Other downloads' completions carry a different id and end here; a missing extra is
            // read as -1.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // For this download, the spinner goes away, all four buttons reappear, and the PDF is
            // opened immediately.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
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
    public void onBackPressed() {

        Intent intent=new Intent(this,
                kteby_poly_10_zanisty_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }



    @Override
    protected void onDestroy() {
        // The banner is created in onCreate, so the null check covers a destroy that happens
        // before that.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
