/*
 * Serves one fixed PDF three ways: the online view address is loaded into the WebView, the
 * download address is fetched by the system DownloadManager into the public Documents folder, or
 * the saved copy is handed to an installed PDF viewer. startDownload and view_offline_method both
 * look for the book at file_offline, so that path has to match the download destination.
 * startDownload stores the enqueued id in downloadId and registers onComplete, which ignores other
 * downloads, shows the buttons again and opens the saved file. Buttons are hidden while a
 * download, online view or storage visit runs. onComplete brings them back after a download, and
 * onRestart after the storage screen.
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

public class malzamay_birkary_rzgarujangi_poly_12_zanisty extends AppCompatActivity {
    /**
     * Each click handler below hides some of these buttons while its action runs, so the buttons
     * it hides and the buttons that are later shown again have to be kept in step.
     */
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    WebView webView;

    //java launches PDF from URLs ( Book )
    String ViewURL ="https://drive.google.com/file/d/1FSrr5piHpS0ak_ayyWvsPYTXDIs4Y5Aw/view?usp=drivesdk" ;
    ProgressDialog pDialog;
    String downloadURL= "https://drive.google.com/uc?export=download&id=1FSrr5piHpS0ak_ayyWvsPYTXDIs4Y5Aw";
    /**
     * A bare name with no parent directory, so String.valueOf(file) and string concatenation both
     * yield just the name; that name is the download destination and the tail of file_offline.
     */
    File file= new File("مەلزەمەی بیرکاری - م.ئاسۆ و م.دانا و م.شوان.pdf");
    String description ="" ;
    /**
     * Built when the activity object is created; with external storage at /storage/emulated/0 it
     * becomes /storage/emulated/0/Documents/ plus the name in file, the same place
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/"+ file);
    private final Handler handler= new Handler();
    private AdView adView;
    private ProgressBar progressBar;

    /**
     * True only between launching the storage screen and the next onRestart, so other restarts
     * leave the buttons as they are.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN); //to fullscreen mode

        //hide the top application title bar
        ActionBar actionBar = getActionBar();
        // getActionBar returns the framework action bar, which can be null, so it is hidden only
        // when one exists.
        if (actionBar != null) {
            actionBar.hide();
        }

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Find the Ad Container
        // Request an ad
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // The layout must hold a FrameLayout with this id; the banner is attached to it before
        // loadAd is called.
        FrameLayout adContainer = (FrameLayout)findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView); //end of ads infos
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Starts hidden; startDownload shows it, and onComplete and view_offline_method hide it
        // again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn= findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }

        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below KitKat this click does nothing, because this is the only call to
                // startDownload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }

        });

        //view book online
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(malzamay_birkary_rzgarujangi_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl so the page can run its scripts on this
                // load.
                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(malzamay_birkary_rzgarujangi_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);

            }});

        //goto download folder
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only three buttons are hidden here, the same three onRestart shows again when
                // storage_opened is set.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before startActivity so the flag is already true when this activity restarts
                // on return.
                storage_opened = true;
                Intent intent = new Intent(malzamay_birkary_rzgarujangi_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }});


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first, so a later restart for another reason does not touch the
        // buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    //java launches PDF from SdCard
    public void view_offline_method(){

        // Works from file_offline, the path startDownload checks and downloads to. FileProvider
        // turns it into a content URI under the authority goran.app.provider, which must match a
        // provider configured for the app or getUriForFile throws; the URI is built even for a
        // missing file but used only if the file exists.
        File file = new File(String.valueOf(file_offline));
        Uri uri = FileProvider.getUriForFile(malzamay_birkary_rzgarujangi_poly_12_zanisty.this, "goran.app.provider",file);

        if (file.exists()) {

            Intent PDFIntent = new Intent(Intent.ACTION_VIEW);

            // The read grant lets the receiving PDF app open the content URI.
            PDFIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            PDFIntent.setDataAndType(uri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            // If no installed app handles application/pdf, the exception is only logged and the
            // user sees no message; the progress bar is hidden either way.
            try {

                startActivity(PDFIntent);

            } catch (ActivityNotFoundException e) {

                Log.d("openPdfReaderApps", e.getMessage());
            }

            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // Reached when the book was never downloaded, or when onComplete runs but nothing is
            // at file_offline.
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }//END java launches PDF from SdCard


    //java launches PDF from Online Drive ( Book )

    //downloading begins
    public void startDownload(String downloadURL){
        //start downloading

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        //Url of file to be download it
        Uri uri = Uri.parse(downloadURL);

        //call Download Url file
        DownloadManager.Request request = new DownloadManager.Request(uri);

        //check notification bar in download time
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //if file exists, open it directly
        if(file_offline.exists()) {
            // An existing copy is opened instead of downloading again, so the request built above
            // is never enqueued.
            Toast.makeText(malzamay_birkary_rzgarujangi_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();
        }

        else {
            //view and open_storage button become invisible during downloading the book
            view_btn_online.setVisibility(View.INVISIBLE);
            // The download and open-PDF buttons are hidden too, so no second download or open can
            // start until onComplete shows all four again.
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            //begin downloading
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_birkary_rzgarujangi_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description)); //download manager dialogbox

            //check connection of wifi-mobile data
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            //save into the public Documents folder
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id is kept, so onComplete reacts only to this completed download, not
            // to others.
            downloadId = downloadManager.enqueue(request);

            // Registration comes after enqueue has set downloadId, so onComplete always compares
            // against this download's id rather than the starting -1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
        //end of downloading book.

    }

    //end of java launches PDF from Online Drive ( Book )

    private long downloadId = -1;

    /**
     * downloadId starts at -1 and holds the id of the last enqueued download; onComplete reads
     * EXTRA_DOWNLOAD_ID (default -1 if absent) and returns early for any other id.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver(){

        public void onReceive(Context ctxt, Intent intent){
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // DownloadManager sends this broadcast whether the download succeeded or failed;
            // view_offline_method below then opens the file or reports it missing.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            //finish downloaded of book, stop progress bar
            progressBar.setVisibility(View.INVISIBLE);
            // Shows again all four buttons that startDownload hid, before the file is opened.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            //book download has finished ,now auto call  java launches PDF from SdCard (Book)

            view_offline_method();

        }

    };

    @Override
    protected void onDestroy() {
        // adView is null only if onCreate stopped before creating it; the banner is destroyed
        // before super.onDestroy runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
