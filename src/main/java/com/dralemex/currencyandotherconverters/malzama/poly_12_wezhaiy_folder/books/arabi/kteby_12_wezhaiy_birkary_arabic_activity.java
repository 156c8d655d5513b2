/*
 * Screen that offers one PDF book in three ways: read online in the embedded WebView, downloaded
 * by the system DownloadManager into the public Documents folder, or opened from that saved copy
 * in an outside PDF viewer. The four buttons are shared state. Each action hides some of them, and
 * they reappear in onRestart after the storage screen, or in the completion receiver after a
 * download. startDownload keeps the enqueued id in downloadId, and onComplete skips broadcasts
 * carrying any other id before it restores the buttons and calls view_offline_method. The banner
 * ad is built in onCreate and released in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.books.arabi;

import android.app.ActionBar;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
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

public class kteby_12_wezhaiy_birkary_arabic_activity extends AppCompatActivity {

    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    WebView webView;

    // URL for view book pdf online
    String ViewURL= "https://drive.google.com/file/d/ARABIC_MATH_BOOK_FILE_ID/view?usp=drivesdk";

    // URL for download book pdf
    String downloadURL ="https://drive.google.com/uc?export=download&id=ARABIC_MATH_BOOK_FILE_ID";

    ProgressDialog pDialog;
    /**
     * Holds only a bare file name, not a path. Its string form is the DownloadManager destination
     * name and also the tail of file_offline, so the saved file and the existence checks agree
     * only while both read this field.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0628\u06cc\u0631\u06a9\u0627\u0631\u06cc \u0640 12\u0640\u06cc \u0648\u06ce\u0698\u06d5\u06cc\u06cc \u0628\u06d5\u0632\u0645\u0627\u0646\u06cc \u0639\u06d5\u0631\u06d5\u0628\u06cc.pdf");
    /**
     * Absolute path made by joining the external storage root, "/Documents/" and the name in file.
     * startDownload and view_offline_method both test existence here, so it has to match where
     * setDestinationInExternalPublicDir writes.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/"
            + file);
    private final Handler handler = new Handler();

    private ProgressBar progressBar;
    private AdView adView;


    /**
     * Set by the storage button and read in onRestart, so the buttons are restored only when
     * returning from the storage screen. It is cleared there, so later restarts leave visibility
     * alone.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);
        // Hides the status bar so the book area gets the full screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which can be null, for example under a
        // theme without one, hence the null check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

       // Initialises the ad SDK before the banner is created, added to its container and loaded.
       AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload enqueues a request.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn= (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage=(Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the copy already saved at file_offline, or shows a toast if there is none.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {

                    startDownload(downloadURL);
                }
            }
        );

        view_btn_online.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view) {

                    // Hides all four buttons so the loaded page is the only content left on
                    // screen.
                    download_btn.setVisibility(View.INVISIBLE);
                    view_btn_online.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                    //Load from link (make sure to enable JavaScript)
                    Toast.makeText(kteby_12_wezhaiy_birkary_arabic_activity.this,
                            R.string.please_waite, Toast.LENGTH_SHORT).show();
                    // JavaScript is switched on before loadUrl so the online viewer page can run
                    // its scripts.
                    webView.getSettings().setJavaScriptEnabled(true);
                    pDialog = new ProgressDialog(kteby_12_wezhaiy_birkary_arabic_activity.this);
                    webView.loadUrl(ViewURL);
                }
            });

        //Opens the storage screen
        open_storage.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view) {


                    // Only three buttons are hidden here; the offline-view button keeps its
                    // current state.
                    download_btn.setVisibility(View.INVISIBLE);
                    view_btn_online.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    storage_opened = true;


                    Intent myintent = new Intent(kteby_12_wezhaiy_birkary_arabic_activity.this,
                            Sd__card_mp3__Activity.class);
                    startActivity(myintent);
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

    public void view_offline_method()
    {
        // Builds a new File from the string path of file_offline.
        File pdfFile =new File(String.valueOf(file_offline));
        // A content URI from FileProvider with this authority lets the viewer app read the file,
        // together with the read-grant flag below.
        final Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        if (pdfFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the receiving app temporary read access to the URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app handles PDFs, the exception is only logged and the user sees no
            // message.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Leaves the progress bar hidden whichever path led here, whether a download finished
            // or the existing copy was opened.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else
        {
            Toast.makeText(kteby_12_wezhaiy_birkary_arabic_activity.this,R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses url into a request, then chooses a branch. If file_offline exists, it shows a toast
     * and opens that copy, so nothing is enqueued. Otherwise it hides the buttons, shows the
     * progress bar and enqueues the download, keeping its id for onComplete.
     */
    public void startDownload(String url)
    {
        //For Downloading from the given link
        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);
        // Shows a system notification while running and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists())
        {
            Toast.makeText(kteby_12_wezhaiy_birkary_arabic_activity.this,
                    R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else
        {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kteby_12_wezhaiy_birkary_arabic_activity.this,
                    R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows the download over either mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    | DownloadManager.Request.NETWORK_WIFI);
            // Saves into the public Documents directory under the name held in file, the same
            // place file_offline names.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,
                    String.valueOf(file));
            // enqueue returns the id that onComplete compares against.
            downloadId = mgr.enqueue(request);

            // The completion receiver is registered only from KITKAT on; below that, nothing here
            // restores the buttons or hides the bar after the download.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
            {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

/**
 * Starts at -1 until startDownload stores the id returned by enqueue.
 */
private long downloadId = -1;

/**
 * Handles the system download-complete broadcast once registered by startDownload.
 */
BroadcastReceiver onComplete = new BroadcastReceiver() {
    @Override
    public void onReceive(Context ctxt, Intent intent) {
        // Any download other than the one this screen enqueued is ignored, and the buttons keep
        // their state.
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
            return;
        }
        Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
        progressBar.setVisibility(View.INVISIBLE);
        view_btn_online.setVisibility(View.VISIBLE);
        open_storage.setVisibility(View.VISIBLE);
        download_btn.setVisibility(View.VISIBLE);
        view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
        // Opens the new file right after the buttons are restored.
        view_offline_method();
    }
};

/**
 * Starts the Arabic books menu instead of calling super.
 */
@Override
public void onBackPressed() {

    // CLEAR_TOP reuses an existing menu instance and removes the activities above it instead of
    // stacking a new one. finish then closes this screen.
    startActivity(new Intent(this, kteby_12_wezhaiy_arabic_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    finish();
}

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
