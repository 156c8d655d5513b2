/*
 * Offers one PDF book three ways: load ViewURL into the WebView to read online, download
 * downloadURL with the system DownloadManager into the public Documents folder, or open an already
 * saved copy in an external PDF app through a FileProvider content URI. startDownload tests
 * file_offline; an existing file is opened at once, otherwise the buttons are hidden, the progress
 * bar shown, the request enqueued and onComplete registered. onComplete accepts only the broadcast
 * carrying the stored downloadId, shows the buttons again and tries to open the file.
 * storage_opened connects the open-storage click with onRestart.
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

public class kteby_12_zanisty_birkary_arabic_activity extends AppCompatActivity {

    /**
     * Only loaded into the WebView; it is never used for downloading.
     */
    String ViewURL="https://drive.google.com/file/d/EXAMPLE_FILE_ID_BIRKARY/view?usp=drivesdk";

    String downloadURL ="https://drive.google.com/uc?export=download&id=EXAMPLE_FILE_ID_BIRKARY";

    /**
     * Relative name whose string form is both the download file name under DIRECTORY_DOCUMENTS and
     * the tail of file_offline, so both paths follow any change to it.
     */
    File file = new File("کتێبی بیرکاری ـ 12ـی زانستی بەزمانی عەرەبی.pdf");


    /**
     * Built once when the activity is constructed as the external storage root plus "/Documents/"
     * plus the name, the same place startDownload passes to setDestinationInExternalPublicDir.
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
     * -1 until enqueue returns an id; the receiver is only registered after that, so the -1
     * default of getLongExtra cannot match a running download.
     */
    private long downloadId = -1;

    /**
     * This fires when the download enqueued here completes, and opens the PDF only if
     * file_offline exists by then.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // The four buttons startDownload hid are shown again before the file is opened.
            Toast.makeText(ctxt, R.string.finished , Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // If nothing was written, for example after a failed download, this only shows the
            // not-exist toast.
            view_offline_method();


        }
    };

    /**
     * Set only by the open-storage click; onRestart clears it, so coming back from other screens
     * leaves the buttons alone.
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



            // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // The banner is added to ad_view_container and released in onDestroy.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);


        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        adContainer.addView(adView);
        adView.loadAd();



        //for progress bar
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Hidden until startDownload enqueues a download.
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
                    // Unlike the download click in kteby_12_zanisty_arabic_arabic_activity, this
                    // call has no KitKat check, so on older devices the file is enqueued but
                    // registerReceiver is skipped and onComplete never runs.
                    startDownload(downloadURL);

            }
        });


        //view btn code
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // All four buttons are hidden while the page loads; this listener does not show
                // them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_12_zanisty_birkary_arabic_activity.this, R.string.please_waite  , Toast.LENGTH_SHORT).show();


                WebSettings webSettings = webView.getSettings();
                // JavaScript is turned on before loadUrl, so it is active for this page.
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_12_zanisty_birkary_arabic_activity.this);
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

                Intent i = new Intent(kteby_12_zanisty_birkary_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });


            }

    @Override
    protected void onRestart() {
        super.onRestart();
        // view_current_downloaded_mp3_btn is left alone, as the open-storage click never hides it.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }



    //if file is exist in sd-card view it
    public void view_offline_method(){

        // getUriForFile runs before the existence check and throws IllegalArgumentException if the
        // provider with this authority does not cover the path.
        File pdfFile = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);

        //if this file exist
        if (pdfFile.exists()) //if file exist view it
        {


            Intent it = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the PDF app open the content URI without storage permission of
            // its own.
            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            it.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // With no app for application/pdf, the exception is only logged and the screen does
            // not change.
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
        // Built on both branches but only enqueued when the file is missing.
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // This keeps the notification visible after completion.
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
            // Both flags are allowed, so either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


            // The returned id is what onComplete matches; starting another download replaces it.
            downloadId = downloadmanager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }


    }


    @Override
    public void onBackPressed() {
        // go back to the book list
        Intent i =new Intent(kteby_12_zanisty_birkary_arabic_activity.this, kteby_12_zanisty_arabic_main_activity.class);
        // CLEAR_TOP removes activities above an existing book list on the back stack, and finish()
        // closes this screen either way.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();

    }


        @Override
        protected void onDestroy() {
            // adView is null only if onCreate ended before the banner was created.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
