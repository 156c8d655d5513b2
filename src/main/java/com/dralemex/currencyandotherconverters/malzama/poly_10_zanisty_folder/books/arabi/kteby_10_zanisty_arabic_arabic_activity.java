/*
 * Lets the user read one PDF book in one of two ways: load its online viewer page into a WebView,
 * or download it into the public Documents folder with the system DownloadManager and open the
 * local copy in an external PDF app through a FileProvider URI. A download tap calls
 * startDownload. If file_offline already exists, that method opens it. Otherwise it hides the
 * buttons, shows the progress bar, enqueues the request, stores downloadId and registers
 * onComplete. onComplete ignores broadcasts for other ids, restores the buttons and calls
 * view_offline_method. A fourth button opens a storage browser screen, and onRestart restores the
 * buttons hidden for that trip.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.books.arabi;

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

public class kteby_10_zanisty_arabic_arabic_activity extends AppCompatActivity {

    Button view_btn_online , download_btn ,open_storage,view_current_downloaded_mp3_btn ;
    WebView  webView ;
    ProgressDialog pDialog;
    private AdView adView;

    /**
     * ViewURL is the page loaded into the WebView for online reading. downloadURL is the
     * direct-download form of the same file id and is passed to startDownload.
     */
    String ViewURL = "https://drive.google.com/file/d/1IIllS1sNc0oPR6x-j3dJqcjgszDvmg7o/view?usp=drivesdk" ;
    String downloadURL ="https://drive.google.com/uc?export=download&id=1IIllS1sNc0oPR6x-j3dJqcjgszDvmg7o" ;

    /**
     * Holds only a bare file name. startDownload uses it as the destination name under the public
     * Documents directory, and file_offline joins it to the same folder, so the existence check
     * and view_offline_method look at the file the download writes.
     */
    File file =new File( "کتێبی عەرەبی پۆلی 10ـی زانستی بەزمانی عەرەبی.pdf" );
    String description ="";
    /**
     * Built once when the activity is constructed, so the path stays fixed for the life of this
     * instance.
     */
    File file_offline =new File( Environment.getExternalStorageDirectory() + "/Documents/"+ file );
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * Set by manager.enqueue in startDownload. Until then it holds -1, the same default used when
     * reading the broadcast extra.
     */
    private long downloadId = -1;

    // opens the pdf once the download has finished
    BroadcastReceiver onComplete =new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // The download id is read from the intent, so only this download's completion
            // broadcast opens file_offline. If the file is not there yet, view_offline_method
            // shows the not-exist toast.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Reverses what startDownload did before enqueuing: hides the progress bar and shows
            // all four buttons again.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }

    };

    /**
     * Set when the storage screen is opened. onRestart checks it and clears it, so the buttons
     * come back only on return from that screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view_download layout must supply the WebView, progress bar, ad container and four
        // buttons looked up below.
        setContentView(R.layout.view_download);

        webView=findViewById(R.id.webView);

        // show fullscreen
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        //hiding action bar
        ActionBar actionBar = getActionBar();
        if(actionBar != null)
            actionBar.hide();

        // The banner ad created here is released in onDestroy.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this   , getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Stays hidden until startDownload enqueues a download.
        progressBar.setVisibility(View.INVISIBLE);

        //Buttons declararion and implemenation of clicklisteners
        download_btn = (Button) findViewById(R.id.download_book_btn);

        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn =(Button)findViewById( R.id.view_current_downloaded_mp3_btn) ;
        // opens the already downloaded pdf
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The download only starts on KitKat or later; on older devices this tap does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                // Clears all four buttons off the screen before the viewer page loads into the
                // WebView.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_10_zanisty_arabic_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                //show online
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_10_zanisty_arabic_arabic_activity.this);

                webView.loadUrl(ViewURL);
            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only three buttons are hidden here, and onRestart restores those same three once
                // storage_opened is set.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                //W .. when we click on button goTo the each activity by using intent method

                Intent to_8_class_owaa_an_main_activitiy = new Intent(kteby_10_zanisty_arabic_arabic_activity.this , Sd__card_mp3__Activity.class);
                startActivity(to_8_class_owaa_an_main_activitiy);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    // back press returns to the list of arabic-language books
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent( this, kteby_10_zanisty_arabic_main_activity.class );
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity( intent );
        finish();
    }

    public void view_offline_method(){
        // Rebuilt from file_offline's string form, so pdfFile names the same path.
        File pdfFile = new File(String.valueOf(file_offline)); // -> filepath
        // The content URI is made before the exists check, using the app's FileProvider authority.
        // The external viewer then reads the file through this URI, not through a raw path.
        final Uri path = FileProvider.getUriForFile(kteby_10_zanisty_arabic_arabic_activity.this, "goran.app.provider", pdfFile);

        // Setting the intent for pdf reader
        if (pdfFile.exists()) {

            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // setFlags replaces any flags already set. The read grant is what lets the receiving
            // app open the content URI.
            pdfIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app handles application/pdf, the exception is only logged and the
            // user sees nothing.
            try{
                startActivity(pdfIntent);
            } catch(ActivityNotFoundException e){
                Log.d("openPdfReaderApps",e.getMessage());
            }

            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    public void startDownload(String mp3_online_url) {

        // The request is built on every call but is enqueued only in the else branch.
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(mp3_online_url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy skips the download: the exists toast shows and the file opens at once,
        // so no second copy is enqueued.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist , Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else{

            // Hides every button while the download runs, so another tap cannot enqueue a
            // duplicate. onComplete shows them again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes to Documents under file's name, which is exactly the path file_offline points
            // to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS ,String.valueOf(file));

            // The id is stored before the receiver is registered, so any completion broadcast is
            // compared against this download's id.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registers onComplete for the system-wide download-complete action each time a
                // new download is enqueued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

        @Override
        protected void onDestroy() {
            // Releases the banner ad created in onCreate before the activity goes away.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
