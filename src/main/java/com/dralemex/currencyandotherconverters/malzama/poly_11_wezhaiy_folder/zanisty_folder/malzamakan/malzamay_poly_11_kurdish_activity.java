/*
 * Activity screen that offers one PDF in three ways: reading it online in a WebView, downloading
 * it with the system DownloadManager into the public Documents folder, or opening another screen
 * that lists stored files. The download button either opens an already saved copy through
 * view_offline_method or enqueues a request, stores its id in downloadId and registers onComplete.
 * When that download finishes, onComplete shows the buttons again and opens the saved file.
 * Buttons are hidden while a page, download or the storage screen is active. After a return from
 * the storage screen, onRestart shows them again using the storage_opened flag.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.zanisty_folder.malzamakan;

import android.annotation.SuppressLint;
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

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class malzamay_poly_11_kurdish_activity extends AppCompatActivity
{
    //initialise the ProgressDialog class
    ProgressDialog pDialog;
    WebView webView;
    private AdView adView;

    //enter here the pdf viewable URL for online reading
    String ViewURL = "https://drive.google.com/file/d/1yHPHMOya7KrKr0ksTlMOpfOgFCirVsMP/view?usp=drivesdk";

    //initialise UI views
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;

    //enter the downloadable URL for the pdf
    String downloadURL = "https://drive.google.com/uc?export=download&id=1yHPHMOya7KrKr0ksTlMOpfOgFCirVsMP";

    //add the PDF name you want to save the PDF by as
    // Make sure to add the .pdf at the end of your file name
    File file = new File("مەلزەمەی کوردی پۆلی ١١ ی زانستی.pdf");

    //pdf description
    String description = "";

    private ProgressBar progressBar;

    //path to the downloaded pdf in sd card
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);

    private final Handler handler = new Handler();

    /**
     * Stays -1 until enqueue returns a real id, so onComplete ignores every completion broadcast
     * until this screen has started a download.
     */
    private long downloadId = -1;

    //broadcastReceiver will tell when the download is complete and then opens the pdf
    BroadcastReceiver onComplete=new BroadcastReceiver()
    {
        public void onReceive(Context ctxt, Intent intent)
        {
            // The completion broadcast arrives for any finished DownloadManager download; for
            // example, if ours has id 17 and id 42 finishes, the method returns here without
            // touching the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt,R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the freshly saved PDF straight away, so the user does not have to tap the view
            // button.
            view_offline_method();
        }
    };

    /**
     * Set when the storage screen is launched and cleared in onRestart, so only that return path
     * shows the buttons again.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        //hide status bar and action bar
        View decorView = getWindow().getDecorView();
        // Hides the status bar for this window.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The framework action bar can be null under an AppCompat theme, so it is checked before
        // hide is called.
        ActionBar actionBar = getActionBar();
        if (actionBar !=null)
        {
            actionBar.hide();
        }

        AudienceNetworkAds.initialize(this);
        // The banner is created, attached and loaded once per screen creation and released in
        // onDestroy.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar=(ProgressBar)findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button)findViewById(R.id.download_book_btn);
        view_btn_online = (Button)findViewById(R.id.view_btn);

        webView = (WebView) findViewById(R.id.webView);

        open_storage = (Button)findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // startDownload requires KitKat, so on older versions this tap does nothing.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    startDownload(downloadURL);

                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The buttons are hidden so the page loaded into the WebView is visible; this
                // handler never shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);

                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(malzamay_poly_11_kurdish_activity.this, R.string.please_waite,Toast.LENGTH_SHORT).show();

                WebSettings webSettings = webView.getSettings();
                // JavaScript is turned on before loadUrl so the page's scripts run; the lint
                // warning for this is suppressed on onCreate.
                webSettings.setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(malzamay_poly_11_kurdish_activity.this);

                webView.loadUrl(ViewURL);

            }

        });

        open_storage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Lets onRestart tell a return from the storage screen apart from other restarts,
                // such as coming back from the PDF viewer.
                storage_opened = true;


                // This local Intent shadows the open_storage button field inside the handler.
                Intent open_storage = new Intent(malzamay_poly_11_kurdish_activity.this, Sd__card_mp3__Activity.class);
                startActivity(open_storage);


            }


        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs whenever the stopped activity comes back to the front; without the flag,
        // the buttons would stay hidden after the storage screen closes.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    //opens the downloaded pdf from sd card through the FileProvider

    public void view_offline_method()
    {
        File my_offline_file = new File(String.valueOf(file_offline));
        // FileProvider turns the file path into a content URI; the authority string must match a
        // provider declared for the app, or the call throws.
        Uri pdfQueryUri = FileProvider.getUriForFile(this,"goran.app.provider", my_offline_file);

        if (my_offline_file.exists())
        {
            Intent open_offline_pdf = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the external viewer open the content URI, which it could not
            // read through this app's provider otherwise.
            open_offline_pdf.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            open_offline_pdf.setDataAndType(pdfQueryUri, "application/pdf");

            Log.d("thread, current= ",Thread.currentThread().getName());

            try
            {

                // Throws ActivityNotFoundException when no installed app handles application/pdf;
                // that case is only logged below, and the user sees nothing.
                startActivity(open_offline_pdf);

            }

            //if no pdf reader is found, log the error
            catch (ActivityNotFoundException e)
            {
                Log.d("openPdfReaderApps",e.getMessage());

            }

            // Clears the spinner that startDownload shows while a download is running.
            progressBar.setVisibility(View.INVISIBLE);

        }

        else
        {
            Toast.makeText(malzamay_poly_11_kurdish_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }


    //object (DownloadManager), functions and variables for standard download manager

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void startDownload(String url)
    {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // When the file already exists, the request built above is never enqueued and the saved
        // copy is opened instead, so repeated taps do not download again.
        if (file_offline.exists())
        {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
        view_offline_method();
        }

        else
        {

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);

            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_poly_11_kurdish_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            // Allows the download over both Wi-Fi and mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Saves into the public Documents directory under the name held by file, which is the
            // path file_offline points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is what onComplete compares against to recognise this download.
            downloadId = downloadManager.enqueue(request);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                // The receiver is registered only after enqueue, so a completion can only be
                // matched against an id that has been set.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }


    }


    @Override
    public void onBackPressed()
    {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(this, poly_11_wezhaiy_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // finish removes this screen, so Back does not return here from the parent.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The ad view is released before super.onDestroy so it does not outlive the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
