/*
 * Offers one PDF book three ways: read it online in the embedded WebView, download it with the
 * system DownloadManager into the public Documents folder, or open the saved copy in an external
 * PDF viewer. onCreate wires four buttons. The download path enqueues a request, stores its id in
 * downloadId and registers onComplete, which matches that id, shows the buttons again and hands
 * off to view_offline_method. Button visibility is the shared state: each action hides the other
 * buttons, and onComplete or onRestart bring them back.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.books.sorani;

import android.annotation.TargetApi;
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
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class kteby_poly_4_kurdish_activity extends AppCompatActivity {




    /**
     * Both URLs carry the same file id: ViewURL is the page the WebView loads for online reading,
     * and downloadURL is the direct-download form given to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1gYX_NNl_Plu9shh_HtOHl-xiKlWJxnHa/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1gYX_NNl_Plu9shh_HtOHl-xiKlWJxnHa";


    Button download_btn,view_btn_online, open_storage;
    /**
     * Only the name is used. As a relative File its string form is just the name, which
     * file_offline appends to the Documents path and startDownload passes as the download's
     * sub-path, so both refer to one location.
     */
    File file = new File("کتێبی کوردی پۆلی 4.pdf");
    /**
     * If external storage is /storage/emulated/0, this resolves to /storage/emulated/0/Documents/
     * followed by the book name, the same place
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to.
     */
    File file_offline= new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    WebView webView;


    private final Handler handler = new Handler();
    private AdView adView;
    ProgressDialog pDialog;


    private ProgressBar progressBar;
    Button view_current_downloaded_mp3_btn;



    /**
     * Set by the storage button's listener and cleared in onRestart, so the buttons come back only
     * when the user returns from that screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView= findViewById(R.id.webView);

        ActionBar actionBar;
        View GraphicDecorView;


        GraphicDecorView = getWindow().getDecorView();
        // Hides the status bar; the framework action bar is also hidden when one exists, since
        // getActionBar returns null when the window has none.
        GraphicDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        actionBar = getActionBar();
        if (actionBar!=null)
        {
            actionBar.hide();
        }


        // facebook banner ad
        AudienceNetworkAds.initialize(this);
        // The banner is built in code and placed in the layout's container; onDestroy releases it.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        // init
        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload shows it for a running download.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);


        // Opens the saved PDF; view_offline_method shows a toast instead when the file is absent.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();

            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {

                // startDownload is marked for API 19 (KITKAT), so the call is guarded; below that
                // level the button does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }

            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // All four buttons are hidden so the WebView has the screen while the page loads.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


                Toast.makeText(kteby_poly_4_kurdish_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                // Settings are changed before loadUrl so they apply to this page load.
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_4_kurdish_activity.this);


                webView.loadUrl(ViewURL);


            }
        });



        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // onRestart reads this flag and restores these three buttons when the user comes
                // back.
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_4_kurdish_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });



    }     //end onCreate

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the activity returns after being stopped; clearing the flag first means a
        // later restart without visiting storage leaves the buttons alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method()
    {

        File file = new File(String.valueOf(file_offline));
        // A content URI from FileProvider is needed because a file URI can't be passed to another
        // app on newer Android; the authority string must match a FileProvider declared for this
        // app.
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", file);

        if(file.exists()){

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving PDF app open the content URI; without it the
            // viewer is denied access.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            // If no installed app handles application/pdf, the failure is only logged and the user
            // gets no message.
            try{
                startActivity(intent);
            }catch(ActivityNotFoundException e){
                Log.d("openPdfReaderApps", e.getMessage());
            }

            progressBar.setVisibility(View.INVISIBLE);

        }

        else
        {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }

    }



    /**
     * Either opens an already-saved copy or queues a new download; DownloadManager does the
     * transfer in the background and keeps a notification after completion.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void startDownload(String downloadURL) {
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);



        // An existing file at the target path short-circuits the download, so the book is not
        // fetched twice.
        if(file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        }
        else{


        view_btn_online.setVisibility(View.INVISIBLE);
        open_storage.setVisibility(View.INVISIBLE);
        download_btn.setVisibility(View.INVISIBLE);
        view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


        progressBar.setVisibility(View.VISIBLE);
        Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
        request.setDescription(getString(R.string.description));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

        // Uses the same name as file_offline, so the later existence check and view_offline_method
        // find the downloaded file.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


        // The id returned here is what onComplete compares against.
        downloadId = downloadManager.enqueue(request);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Registered only after enqueue, so downloadId already holds this request's id when a
            // completion broadcast arrives.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

    }           // if else ends


    }




    /**
     * Holds -1 until startDownload stores the id from enqueue.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // The completion broadcast is sent for every DownloadManager download, so others are
            // ignored: if this activity enqueued id 42, a broadcast carrying 17 returns here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Restores all four buttons, then opens the freshly saved PDF.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }
    };




    // back to home
    @Override
    public void onBackPressed() {

        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent =new Intent(this, poly_4_sorani_ktebakan_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();


    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down; the check covers a banner that was
        // never created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
