/*
 * Shows one PDF book either online, by loading its viewer page into a WebView, or offline, by
 * downloading it to the public Documents folder through DownloadManager and passing the local copy
 * to an external PDF app via a FileProvider content URI. A download tap goes to startDownload. If
 * file_offline is already on disk, it opens that copy. Otherwise it hides the buttons, shows the
 * progress bar, enqueues the request into downloadId and registers onComplete. onComplete accepts
 * only the broadcast carrying that id, restores the buttons and opens the file. The storage button
 * leaves for a file browser screen, and onRestart restores the buttons hidden for it.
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

public class kteby_10_zanisty_birkary_arabic_activity extends AppCompatActivity {

    Button view_btn_online , download_btn ,open_storage,view_current_downloaded_mp3_btn ;
    WebView  webView ;
    ProgressDialog pDialog;
    private AdView adView;

    /**
     * The viewer URL is loaded into the WebView. The download URL uses the same file id in
     * direct-download form and is what startDownload enqueues.
     */
    String ViewURL = "https://drive.google.com/file/d/1Ia928rLyUq-I0KXwvRpsvBg59AOOQV85/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1Ia928rLyUq-I0KXwvRpsvBg59AOOQV85";

    /**
     * Only a file name. It is both the DownloadManager destination name inside public Documents
     * and the last part of file_offline, so the existence check and the opened file match what the
     * download writes.
     */
    File file =new File( "کتێبی بیرکاری ـ 10ـی زانستی بەزمانی عەرەبی.pdf" );
    /**
     * Fixed at construction from the external storage root plus Documents plus the file name.
     */
    File file_offline =new File( Environment.getExternalStorageDirectory() + "/Documents/"+ file );

    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * Receives the id from manager.enqueue. Before any download it holds -1, the same default used
     * when reading the broadcast extra.
     */
    private long downloadId = -1;

    // opens the pdf once the download has finished
    BroadcastReceiver onComplete =new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // This download's complete broadcast calls view_offline_method. That shows
            // a toast if file_offline is not on disk.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Undoes startDownload's busy state: the progress bar goes away and all four buttons
            // reappear.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }

    };

    /**
     * Marks a trip to the storage screen. onRestart uses and clears it, so an ordinary restart
     * leaves the buttons as they are.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view_download layout has to provide every view looked up below: WebView, progress
        // bar, ad container and four buttons.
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

        // The banner ad set up here is destroyed in onDestroy.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this   , getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Hidden until a download is enqueued.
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

                    // Calls startDownload on every API level; that method decides between opening
                    // an existing copy and enqueuing a new download.
                    startDownload(downloadURL);

            }
        });





        view_btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                // All four buttons are hidden so the viewer page has the screen.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_10_zanisty_birkary_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                //show online
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_10_zanisty_birkary_arabic_activity.this);

                webView.loadUrl(ViewURL);
            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only these three buttons are hidden, and onRestart shows these three again when
                // storage_opened is true.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                //W .. when we click on button goTo the each activity by using intent method
                Intent to_8_class_owaa_an_main_activitiy = new Intent(kteby_10_zanisty_birkary_arabic_activity.this , Sd__card_mp3__Activity.class);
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


    public void view_offline_method() {
        // A new File built from file_offline's string form, naming the same path.
        File pdfFile = new File(String.valueOf(file_offline)); // -> filepath
        // The content URI comes from the app's FileProvider authority and is built before the
        // exists check. The receiving app reads through this URI, not through a file path.
        final Uri path = FileProvider.getUriForFile(kteby_10_zanisty_birkary_arabic_activity.this, "goran.app.provider", pdfFile);

        // Setting the intent for pdf reader
        if (pdfFile.exists()) {

            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // setFlags replaces earlier flags. The read grant is what allows the PDF app to open
            // the URI.
            pdfIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            // Without an app for application/pdf, the failure is only logged and no message is
            // shown.
            try{
                startActivity(pdfIntent);
            } catch(ActivityNotFoundException e){
                Log.d("openPdfReaderApps",e.getMessage());
            }

            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }




    public void startDownload(String mp3_online_url) {

        // The request object is created on every call but is used only when no copy exists.
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(mp3_online_url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If the PDF is already present, the user sees the exists toast and the file opens
        // directly, so nothing is downloaded again.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist , Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else{

            // Every button is hidden while the download runs, so repeated taps cannot enqueue
            // duplicates. onComplete brings them back.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();




            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under Documents with file's name, the same location file_offline checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS ,String.valueOf(file));
            // The id is saved before the receiver is registered, so the first matching broadcast
            // is recognised.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // onComplete is registered for the system download-complete action on each new
                // download.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }



        @Override
        protected void onDestroy() {
            // Frees the banner ad made in onCreate before the activity is torn down.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
