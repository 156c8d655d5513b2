/*
 * Offers one PDF handout three ways: as a viewer page inside the WebView, as a download that the
 * system DownloadManager saves into the public Documents folder, or as a saved copy that an
 * outside PDF app opens. onCreate wires the buttons to these actions. startDownload queues the
 * request and registers onComplete, which matches the finished download by downloadId, brings the
 * buttons back and calls view_offline_method. The actions share the button visibility: the
 * online-view, storage and download actions hide buttons, and onRestart or onComplete restore
 * them. A banner ad is loaded in onCreate and destroyed in onDestroy.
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

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class malzamay_kurdi_badini_muhamed_poly_12 extends AppCompatActivity {

    //getting links and setting file name

    String ViewURL = "https://drive.google.com/file/d/1N2ymNWvKis4hVAh0piG__Sh3jhSzLHL4/view?usp=drivesdk";

    /**
     * The direct-download link for the same file id as ViewURL; only startDownload uses it.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1N2ymNWvKis4hVAh0piG__Sh3jhSzLHL4";

    // file name
    File file = new File("\u0645\u06d5\u0644\u0632\u06d5\u0645\u06d5\u06cc \u06a9\u0648\u0631\u062f\u06cc (\u0628\u0627\u062f\u06cc\u0646\u06cc) \u0645.\u0626\u0627\u0631\u0627\u0633 \u06a9\u06d5\u0631\u06cc\u0645.pdf");

    String description = "";

    /**
     * The storage root plus "/Documents/" plus the file name, matching where startDownload puts
     * the file, so existence checks here see a finished download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()
            +"/Documents/" + file);

    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    WebView webView;
    private ProgressBar progressBar;
    ProgressDialog pDialog;
    private final Handler handler = new Handler();

    /**
     * True only between launching the storage screen and the next onRestart.
     */
    private boolean storage_opened;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        // hide status bar
        View _window = getWindow().getDecorView();
        // Full-screen flag so that the status bar is hidden while this activity shows.
        _window.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // hide Action bar
        ActionBar actionBar = getActionBar();
        if (actionBar!=null){
            actionBar.hide();
        }

        //Ads

        AudienceNetworkAds.initialize(this);

        // The banner id is read from resources; the view goes into the ad container and is freed
        // in onDestroy.
        adView = new AdView(malzamay_kurdi_badini_muhamed_poly_12.this,
                getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout)findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        //progressbar

        progressBar = findViewById(R.id.progressbar);
        // Hidden until a download is queued.
        progressBar.setVisibility(View.INVISIBLE);


        //Id's Called from layout
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the saved copy or shows a "not found" toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();

            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                // Matches the KITKAT requirement that startDownload declares.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        // All four buttons are hidden for good once the online page loads; none of this activity's
        // code shows them again.
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);

                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(malzamay_kurdi_badini_muhamed_poly_12.this, R.string.please_waite,
                        Toast.LENGTH_SHORT).show();

                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(malzamay_kurdi_badini_muhamed_poly_12.this);


                webView.loadUrl(ViewURL);

            }
        });

        // Three buttons are hidden here, and the flag lets onRestart bring them back after
        // returning from the storage screen.
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;


                Intent intent = new Intent(malzamay_kurdi_badini_muhamed_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs after any stop, so the flag limits the restore to returns from the
        // storage screen and is reset right away.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps the saved file in a FileProvider content URI and asks any PDF app to view it, granting
     * that app read access to the URI.
     */
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));

        Uri pdfUri = FileProvider.getUriForFile(
                malzamay_kurdi_badini_muhamed_poly_12.this,
                "goran.app.provider",
                file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(pdfUri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            try {

                startActivity(intent);

            }  catch (ActivityNotFoundException ex) {
                Log.d("openPdfReaderApps", ex.getMessage());
            }
            // Reached after a finished download too, because onComplete calls this method.
            progressBar.setVisibility(View.INVISIBLE);

        } else {

            Toast.makeText(malzamay_kurdi_badini_muhamed_poly_12.this,
                    R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * If the file is already saved, it is opened instead of downloaded; otherwise the buttons are
     * hidden, the progress bar is shown and the download is queued.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        // The notification stays after completion so the user can see the download ended.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(malzamay_kurdi_badini_muhamed_poly_12.this,
                    R.string._pdf_exist,Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            // set progress bar visibility

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(malzamay_kurdi_badini_muhamed_poly_12.this,
                    R.string.please_waite,Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);
            //set save directory and destination
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // enqueue returns the id that onComplete uses to pick out this download.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered after enqueue, so downloadId is already set when the
                // completion broadcast comes.
                this.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }




    //onComplete
    //runs when the file is downloaded

    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every finished download on the device sends this broadcast; one whose id differs
            // from downloadId, for example 17 when 42 was queued, is dropped.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            //progress hide
            progressBar.setVisibility(View.INVISIBLE);
            // All four buttons come back, and then the downloaded file is opened.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }
    };

    private AdView adView;

    @Override
    protected void onDestroy() {
        // Frees the ad view before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
