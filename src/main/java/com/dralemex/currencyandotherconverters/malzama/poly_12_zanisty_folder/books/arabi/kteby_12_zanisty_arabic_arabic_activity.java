/*
 * Offers one PDF book three ways: read online by loading ViewURL into the WebView, download it
 * with the system DownloadManager into the public Documents folder, or open a saved copy in an
 * external PDF app through a FileProvider content URI. startDownload first tests file_offline; if
 * the file is there it opens it, otherwise it hides the buttons, shows the progress bar, enqueues
 * the request and registers onComplete. onComplete matches the finished download by downloadId,
 * shows the buttons again and calls view_offline_method. storage_opened links the open-storage
 * click to onRestart, which shows the hidden buttons again when the user comes back.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.books.arabi;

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

public class kteby_12_zanisty_arabic_arabic_activity extends AppCompatActivity {

    /**
     * ViewURL is only loaded into the WebView, and downloadURL is only handed to DownloadManager.
     */
    String ViewURL="https://drive.google.com/file/d/EXAMPLE_FILE_ID_ARABIC/view?usp=drivesdk";
    String downloadURL ="https://drive.google.com/uc?export=download&id=EXAMPLE_FILE_ID_ARABIC";

    /**
     * Only a relative name; its string form is both the download's file name under
     * DIRECTORY_DOCUMENTS and the last part of file_offline, so renaming it moves both.
     */
    File file = new File("کتێبی عەرەبی پۆلی 12ـی زانستی بەزمانی عەرەبی.pdf");
    String  description = "";

    /**
     * Computed once when the activity is constructed; it names the same Documents/<name> location
     * that startDownload passes to setDestinationInExternalPublicDir, and both existence checks
     * test it.
     */
    File file_offline = new File(Environment
            .getExternalStorageDirectory() + "/Documents/"+ file);
    Button download_btn, view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;
    WebView webView;
    ProgressDialog pDialog;
    private AdView adView;

    private final Handler handler = new Handler();


    /**
     * Holds -1 until enqueue returns an id. The receiver is registered only after that assignment,
     * so a broadcast with no id extra (default -1) does not match a started download.
     */
    private long downloadId = -1;

    /**
     * This acts only on the ACTION_DOWNLOAD_COMPLETE broadcast for this screen's download while it
     * is registered. Whether anything opens depends only on whether file_offline exists then.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // Shows the four buttons that startDownload hid before trying to open the result.
            Toast.makeText(ctxt, R.string.finished , Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // If the download failed and no file was written, this only shows the not-exist toast.
            view_offline_method();


        }
    };

    /**
     * Set only by the open-storage click and cleared in onRestart, so returning from any other
     * activity leaves the buttons as they are.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView =(WebView) findViewById(R.id.webView);

        //for full screen your webPage
        View decorView = this.getWindow().getDecorView();
        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar!=null){
            actionBar.hide();
        }





        // The ad SDK is initialised before the banner is built; the banner is released in
        // onDestroy.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);


        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        adContainer.addView(adView);
        adView.loadAd();



        //for progress bar
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Kept hidden until startDownload enqueues a download.
        progressBar.setVisibility(View.INVISIBLE);


        download_btn= (Button)findViewById(R.id.download_book_btn);
        view_btn_online= (Button)findViewById(R.id.view_btn);
        webView =(WebView) findViewById(R.id.webView);
        open_storage= (Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button)findViewById(R.id.view_current_downloaded_mp3_btn);
        // opens the already downloaded file
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });




        //download btn code
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below KitKat the click does nothing, so the KitKat check around registerReceiver
                // in startDownload is always met on this path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });


        //view btn code
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // All four buttons are hidden while the page loads; nothing in this listener shows
                // them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_12_zanisty_arabic_arabic_activity.this, R.string.please_waite  , Toast.LENGTH_SHORT).show();


                WebSettings webSettings = webView.getSettings();
                // JavaScript is switched on before loadUrl, so it applies to this load.
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_12_zanisty_arabic_arabic_activity.this);
                webView.loadUrl(ViewURL);


            }
        });

        //open storage btn code
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // onRestart reads this flag and shows the three hidden buttons again.
                storage_opened = true;

                Intent i = new Intent(kteby_12_zanisty_arabic_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });


        }

    @Override
    protected void onRestart() {
        super.onRestart();
        // view_current_downloaded_mp3_btn is not touched, matching the open-storage click, which
        // never hides it.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }



    //if file is exist in sd-card view it
    public void view_offline_method(){

        // The content URI is built before the existence check; getUriForFile throws
        // IllegalArgumentException if the path is not covered by the provider with this authority.
        File pdfFile = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);

        //if this file exist
        if (pdfFile.exists()) //if file exist view it
        {


            Intent it = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the chosen PDF app open the content URI without holding storage
            // permission itself.
            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            it.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // With no app for application/pdf, the exception is only logged and the user sees
            // nothing.
            try {
                startActivity(it);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);

        }

        //if this file not exist
        else //if file not exist
            {
            Toast.makeText(this,R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();
        }
    }





    // when download btn clicked call this method
    public void startDownload(String downloadURL) {


        DownloadManager downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        // The request is built on both branches but only enqueued when the file is missing.
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The notification stays after the download ends.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);





        //if file is already exist not download it again
        //file_offline => the path "/Documents/" + file name
        if(file_offline.exists()){

            Toast.makeText(this,R.string._pdf_exist,Toast.LENGTH_SHORT).show();
            view_offline_method();
        }

        // if file not exist here download it
        else {

            //visibility
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            //activate my progress bar
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this,R.string.please_waite,Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Both flags are allowed, so the download may run over Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


            // The returned id is what onComplete compares against; each new download replaces it.
            downloadId = downloadmanager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }


    }


    @Override
    public void onBackPressed() {
        // go back to the book list
        Intent i =new Intent(kteby_12_zanisty_arabic_arabic_activity.this, kteby_12_zanisty_arabic_main_activity.class);
        // With CLEAR_TOP, if the list activity is already on the back stack, the activities above
        // it are removed; finish() then closes this one in every case.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();

    }


        @Override
        protected void onDestroy() {
            // adView is null only if onCreate stopped before the banner was created.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
