/*
 * Screen for the second English book, with the same flow as its sibling: online viewing in the
 * WebView, a DownloadManager download into the public Documents folder, or opening the saved copy
 * in an external PDF app. file_offline and the download destination are built from the same name,
 * so the existence checks in startDownload and view_offline_method see the result of a finished
 * download. The completion receiver filters broadcasts by downloadId, restores the buttons and
 * opens the file. Here the download button acts only on KitKat or later, so on older versions a
 * tap does nothing.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.books.english;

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

public class kteby_poly_2_zanist_english_activity extends AppCompatActivity {


    /**
     * The WebView loads this viewer link. downloadURL refers to the same file id in
     * direct-download form, which DownloadManager needs.
     */
    String ViewURL = "https://drive.google.com/file/d/1uaRn89d4frwib4O1ubgW7SKRywxbV7FD/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1uaRn89d4frwib4O1ubgW7SKRywxbV7FD";


    /**
     * Only the name of this relative File is used. It is appended to the Documents path below and
     * passed as the download's destination name, so the two paths stay equal only while both come
     * from here.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0632\u0627\u0646\u0633\u062a \u067e\u06c6\u0644\u06cc2 \u062e\u0648\u06ce\u0646\u062f\u0646\u06cc \u0626\u0646\u06af\u0644\u06cc\u0632\u06cc.pdf");
    String description = "";
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    WebView webView;
    ProgressDialog pDialog;
    /**
     * Absolute location of the downloaded copy, worked out once when the activity object is built.
     * String concatenation uses the name from file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);


    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    Button view_current_downloaded_mp3_btn;


    private AdView adView;


    /**
     * Set when the storage browser is opened. onRestart reads it to decide whether to show the
     * three hidden buttons again.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView)findViewById(R.id.webView);

        //FOR FULL SCREEN
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);



        // Hide the action bar.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The SDK is initialized before the banner AdView is created and loaded. The same AdView
        // is destroyed in onDestroy.
        AudienceNetworkAds.initialize(this);

        // Instantiate an AdView object.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();



        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Shown only while a download is in progress, between enqueue and the completion
        // broadcast.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn=(Button)findViewById(R.id.download_book_btn);
        view_btn_online  = (Button)findViewById(R.id.view_btn);

        webView = (WebView)findViewById(R.id.webView);

        open_storage  = (Button)findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn  = (Button)findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the saved PDF directly, or shows the not-found toast when nothing has been
        // downloaded.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                view_offline_method();

            }
        });


        //download method
        download_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The version check is repeated here, so on versions before KitKat the tap starts
                // nothing, not even the opening of an existing copy.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    startDownload(downloadURL);

                }
            }
        });

        //view online
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons are hidden so the loaded page has the screen. JavaScript is enabled
                // right before loadUrl so the page loads with it on.
                download_btn.setVisibility( View.INVISIBLE);
                view_btn_online.setVisibility( View.INVISIBLE);
                open_storage.setVisibility( View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility( View.INVISIBLE);

                Toast.makeText(kteby_poly_2_zanist_english_activity.this, R.string.please_waite,Toast.LENGTH_SHORT).show();

                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(kteby_poly_2_zanist_english_activity.this);


                webView.loadUrl(ViewURL);

            }
        });

        //open storage
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fourth button stays visible. These three are the ones onRestart restores
                // when storage_opened is set.
                download_btn.setVisibility( View.INVISIBLE);
                view_btn_online.setVisibility( View.INVISIBLE);
                open_storage.setVisibility( View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_2_zanist_english_activity.this,Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });


        //end storage;



    }// end create

    /**
     * Called on return after the activity was stopped. The flag is reset so that only the first
     * restart after opening storage shows the buttons.
     */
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

    //Method for Viewing pdf file from storage
    public  void  view_offline_method()
    {
        // getUriForFile is called before exists(), so the authority must match a declared
        // FileProvider even when the file is absent, or the call throws.
        File file = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(kteby_poly_2_zanist_english_activity.this,
                "goran.app.provider", file);

        if (file.exists())
        {

            //Open Pdf
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the external viewer open the content URI for the length of that
            // activity.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // With no PDF app installed, the ActivityNotFoundException is only logged and no
            // message reaches the user.
            try
            {
                startActivity(intent);
            }
            catch (ActivityNotFoundException e)
            {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            progressBar.setVisibility(View.INVISIBLE);
            //end Open Pdf
        }
        else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }




    /**
     * An existing copy short-circuits the download and is opened instead. Otherwise the UI
     * switches to a progress state and the request is enqueued. Example: after a finished
     * download, another tap finds file_offline, shows the already-exists toast and opens the PDF
     * without queuing anything.
     */
    public void startDownload(final String url) {
        final DownloadManager downloadManager =
                (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        if (file_offline.exists())
        {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else
        {
            view_btn_online.setVisibility( View.INVISIBLE);
            open_storage.setVisibility( View.INVISIBLE);
            download_btn.setVisibility( View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility( View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this,R.string.please_waite,Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Mobile and Wi-Fi are both allowed, so the transfer can run on either network.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE  |
                    DownloadManager.Request.NETWORK_WIFI);

            //Download directory and storage option
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, ""+file);


            //Enqueue download
            downloadId = downloadManager.enqueue(request);
            // Registered right after enqueue, so downloadId is already set when the broadcast for
            // this download can arrive.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                this.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until enqueue returns an id. The receiver matches incoming broadcasts against it.
     */
    private long downloadId = -1;

    //Called when the download completes
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent)
        {
            // The completion broadcast covers every download on the device, so only our id gets
            // through. For example, with downloadId 57 a broadcast carrying 42 returns at once.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished,
                    Toast.LENGTH_LONG).show();

            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // The download has finished at file_offline, so this hands it to a PDF app.
            view_offline_method();//open it now

        }
    };


    // back button clicked
    @Override
    public void onBackPressed()
    {
        // Returns to the English book list. CLEAR_TOP drops screens above an existing instance,
        // and finish removes this one.
        Intent student=new Intent(this, kteby_poly_2_english_main_activity.class);
        student.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(student);
        finish();
    }


    @Override
    protected void onDestroy() {
        // Releases the banner before super.onDestroy. The null check covers an onCreate that ended
        // before the AdView was created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}// end main
