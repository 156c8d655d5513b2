/*
 * Shows one fixed PDF in three ways: streamed in a WebView from ViewURL, downloaded by the system
 * DownloadManager into the public Documents folder, or opened from that folder in an outside PDF
 * viewer. onCreate wires the four buttons. The download button runs startDownload, which either
 * opens an existing copy through view_offline_method or enqueues the download and registers
 * onComplete; when that download finishes, onComplete restores the buttons and calls
 * view_offline_method. The fields file, file_offline and downloadId hold the state these steps
 * share, and storage_opened links the storage button to onRestart.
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

public class malzamay_zindawar_shikary_pedachunaw_poly_12_zanisty extends AppCompatActivity {

    /**
     * Created in onCreate and released in onDestroy; the null check there covers an activity
     * destroyed before onCreate assigned it.
     */
    private AdView adView;

    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    WebView webView;

    /**
     * ViewURL is loaded into the WebView for reading online, and downloadURL is handed to
     * DownloadManager; both carry the same document id, so the online and offline copies are one
     * file.
     */
    String ViewURL = "https://drive.google.com/file/d/14StRWeDLO_n9pUiMHeGzX2g1lCGeraW8/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=14StRWeDLO_n9pUiMHeGzX2g1lCGeraW8";

    /**
     * A bare relative name with no directory. It is both the download's name inside the public
     * Documents directory and the tail of file_offline, so the two paths agree only while both use
     * this field. Field initializers run top to bottom, so this must stay above file_offline; if
     * it were moved below, the concatenation would read null and the path would end in
     * /Documents/null.
     */
    File file = new File("\u0632\u06cc\u0646\u062f\u06d5\u0632\u0627\u0646\u06cc.\u0634\u06cc\u06a9\u0627\u0631\u06cc \u067e\u06ce\u062f\u0627\u0686\u0648\u0648\u0646\u06d5\u0648\u06d5\u06cc \u06a9\u06d5\u0631\u062a \u0648 \u0628\u06d5\u0646\u062f\u06d5\u06a9\u0627\u0646 \u0645.\u0647\u0627\u0648\u0695\u06ce \u0633\u06d5\u0639\u06cc\u062f.pdf");
    String description = "";

    // offline copy of the pdf
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/" + file);
    private final Handler handler = new Handler();


    private ProgressBar progressBar;


    /**
     * Set when the storage screen is launched and cleared in onRestart, so only a return from that
     * screen shows the buttons again.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById; without a layout those calls return null and the
        // later setVisibility and setOnClickListener calls would throw.
        setContentView(R.layout.view_download);

        webView = (WebView)findViewById(R.id.webView);


        // Hides the status bar. getActionBar returns the framework action bar, which can be null,
        // hence the check before hiding it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Ad Sdk initialization
        AudienceNetworkAds.initialize(this);

        // Banner Ad setup
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // The banner is attached to ad_view_container first, so it appears in place when the
        // asynchronous load finishes.
        adView.loadAd();


        // Hide the progress bar
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Starts hidden and is shown only while a download started by startDownload runs;
        // onComplete and view_offline_method hide it again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView)findViewById(R.id.webView);
        open_storage = (Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the copy already on disk; if it is absent, view_offline_method shows the
        // pdf_not_exist toast instead.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // startDownload saves into Environment.DIRECTORY_DOCUMENTS, which exists only from
                // API 19 (KITKAT), so on older devices this tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //download method
                    startDownload(downloadURL);
                }
            }
        });


        // view online method
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //hide buttons
                download_btn.setVisibility(View.INVISIBLE);
                // All four buttons are hidden so the WebView is left as the visible content while
                // the page loads and is read.
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                // show toast to wait paper to be view
                Toast.makeText(malzamay_zindawar_shikary_pedachunaw_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // javascript enabled
                WebSettings webSettings = webView.getSettings();
                // JavaScript is switched on before loadUrl so the page's scripts run on its very
                // first load.
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_zindawar_shikary_pedachunaw_poly_12_zanisty.this);

                // load into webView
                webView.loadUrl(ViewURL);

            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //hide buttons
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Only three buttons are hidden on this path; view_current_downloaded_mp3_btn
                // stays visible, and onRestart restores just the three hidden here.
                storage_opened = true;

                Intent intent = new Intent(malzamay_zindawar_shikary_pedachunaw_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Example: tap storage, the flag becomes true and three buttons hide; press back,
        // onRestart sees true, resets it and shows them. A restart after the PDF viewer leaves
        // visibility as it was.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }



    // offline method
    public void view_offline_method()
    {
        String path = String.valueOf(file_offline);
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(malzamay_zindawar_shikary_pedachunaw_poly_12_zanisty.this, "goran.app.provider", file);
        if (file.exists())
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Gives the receiving viewer app temporary read access to the content URI; without it
            // the viewer cannot read the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            try
            {
                // The system picks a PDF viewer; if none is installed, the exception is caught and
                // logged, and the progress bar is still hidden below.
                startActivity(intent);
            } catch (ActivityNotFoundException e)
            {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // hide progressBar
            progressBar.setVisibility(View.INVISIBLE);

        }else {
            Toast.makeText(malzamay_zindawar_shikary_pedachunaw_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * -1 means nothing has been enqueued yet. startDownload stores the id returned by enqueue, and
     * onComplete compares each broadcast's EXTRA_DOWNLOAD_ID against it.
     */
    private long downloadId = -1;

    // declare broadcast receiver
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // The filter matches only the action; onReceive ignores any completed download but this
        // one. view_offline_method then opens the file only if it is on disk.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // do something when completed download
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // first: hide progressBar
            progressBar.setVisibility(View.INVISIBLE);
            // Shows all four buttons again, undoing what startDownload hid, before the downloaded
            // file is opened.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // open the downloaded pdf
            view_offline_method();

        }
    };

    // download method
    public void startDownload(String downloadURL) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system notification is shown during the download and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // check if file_offline exists; if so, just open it
        if(file_offline.exists()){
            // show toast of exist file
            Toast.makeText(malzamay_zindawar_shikary_pedachunaw_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            // show pdf method
            view_offline_method();
        }else {

            // hide show and download button
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            // first show progressBar but hide if receiver is done
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(malzamay_zindawar_shikary_pedachunaw_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // The two flags are OR-ed into one bitmask, so either Wi-Fi or mobile data may carry
            // the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS , String.valueOf(file));

            // enqueue returns at once with an id; the transfer goes on in the system service even
            // if this screen is left.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered after downloadId is set, so the completion broadcast for this
                // download already finds the id it must match.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }



    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
