package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.books.badini;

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

/**
 * Shows one PDF either online in the WebView, or downloaded with DownloadManager into the public
 * Documents folder and then opened in an external PDF viewer through FileProvider.
 */
public class kteby_poly_4_zanist_season_2_badini_activity extends AppCompatActivity {

    Button download_btn, view_btn_online, view_current_downloaded_mp3_btn,open_storage;
    // (1)_create a String and fill it with the PDF URL.
    String ViewURL = "https://drive.google.com/file/d/1wCyxfIpOAfh2ZV3qlgwp8F3hIps-ViE2/view?usp=drivesdk";
    /**
     * Same file id as ViewURL, in the export=download form, which returns the file itself rather
     * than a viewer page. This is the form DownloadManager needs.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1wCyxfIpOAfh2ZV3qlgwp8F3hIps-ViE2";
    ProgressDialog pDialog;
    // (3)_Create a variable of the Webview.
    WebView webView;
    // (4)_here's new fileName which We want to download
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u0632\u0627\u0646\u0633\u062a  \u0640 \u0648\u06d5\u0631\u0632\u06ce \u062f\u0648\u0648\u06ce.pdf");
    /*  (5)_File which we want to open, inside the Documents directory
        of the external storage, where the download is saved */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private AdView adView;
    private final Handler handler = new Handler();
    // (10.1)_Create a progress bar
    private ProgressBar progressBar;

    private long downloadId = -1;

    /**
     * The filter matches by action only. While registered, this ignores every completed
     * DownloadManager download whose id is not this screen's.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // here you can take some action when the download is done.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);




        //_____________________________________setFullScreen Without Status bar and Action bar_____________
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, so it is checked first.
        ActionBar actionBar=getActionBar();
        if(actionBar!=null)
        {
            actionBar.hide();
        }

        // The Audience Network SDK is initialised before the banner below is created.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();



        // (10.2)_Take ProgressBar
        this.progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);



        download_btn=(Button)findViewById(R.id.download_book_btn);
        view_btn_online=(Button)findViewById(R.id.view_btn);
        webView = (WebView)findViewById(R.id.webView);
        open_storage=(Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=(Button)findViewById(R.id.view_current_downloaded_mp3_btn);




        // Opens the already downloaded PDF if it exists; otherwise it only shows a toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              view_offline_method();
            }
        });
        // (7)_create a method for Download operation and access it over OnclickListener.
        download_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                startDownload(downloadURL);
            }
        });



        // (11)_Now we will create a Action for viewing the PDF file online
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the WebView page is not covered. Nothing in this
                // class makes them visible again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_4_zanist_season_2_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // (11.1)_enable java script here for Webview( ENABLE FOR OPERATION)
                webView.getSettings().setJavaScriptEnabled(true);
                // (11.2)_create a progress dialog
                pDialog = new ProgressDialog(kteby_poly_4_zanist_season_2_badini_activity.this);
                // (11.6))_ Note loadUrl requires an internet connection. You can load this programmatically from a String URL:
                webView.loadUrl(ViewURL);
            }
        });
        // Hides three of the buttons, leaving view_current_downloaded_mp3_btn as it is, then
        // starts Sd__card_mp3__Activity.
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent inten = new Intent(kteby_poly_4_zanist_season_2_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(inten);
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

    // here method (11.3)_for check the file exists or not if exists then it will be opened.
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        // The authority must match the FileProvider declared for the app. getUriForFile throws
        // IllegalArgumentException when the path lies outside that provider's configured roots.
        Uri uri = FileProvider.getUriForFile(this,
                "goran.app.provider", file);
        if (file.exists()) {
            // take Intent action_VIEW for open the downloaded PDF file.
            Intent target = new Intent(Intent.ACTION_VIEW);
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            target.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // With no app able to view PDFs, the exception is only logged and the user sees
            // nothing. The progress bar is still hidden below.
            try {
                startActivity(target);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // (11.3_1)_And when PDF is open we If progressbar is in VISIBLE => INVISIBLE
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // (11.4)_If PDF file is not exists then show this Toast message for user.
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
    //(13)_will use this https codes for File Download method.
    public void startDownload(String url) {
        // get the DownloadManager system service for downloading the file.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // now create an object of URI and pass string variable in a method parse()..
        Uri uri = Uri.parse(url);
        // after then create a Request class.
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // show a notification while the file is downloading.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // when user click on the Downlaod button and the download operation is complete already
        // then will check the condition here '' if file already exists '' then its going to call method
        if (file_offline.exists()) {
            // When the file is already present, the download button opens it instead of enqueuing
            // a second download.
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            // call the method which opens the downloaded file
            view_offline_method();
        }
        // when file does not exist in the storage then it'll be download and say the user
        // that download method is started.
        else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            // Create a condition, where progressbar is set to visible and start operation
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            // set the description, allowed networks and destination where file going to be downloaded.
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The relative name in file under DIRECTORY_DOCUMENTS gives the same path as
            // file_offline, so later exists() checks find this download.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue the download
            downloadId = downloadManager.enqueue(request);
            // The completion receiver is registered only on API 19 and above. Below that, the
            // progress bar stays visible and the file is not opened automatically.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed()
    {
        Intent in11=new Intent(kteby_poly_4_zanist_season_2_badini_activity.this,kteby_poly_4_badini_main_activity.class);
        in11.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in11);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
