/*
 * Shows one PDF book screen where the user can read the book online in a WebView, download it
 * through the system DownloadManager, open the saved copy in a PDF viewer app, or move to a
 * storage browser screen. file_offline and the download destination are built from the same name,
 * so view_offline_method finds exactly what a finished download wrote. startDownload stores the
 * enqueued ID in downloadId and registers onComplete, which reacts only to that ID by restoring
 * the buttons and opening the file. Buttons hidden for the storage screen come back in onRestart,
 * guarded by storage_opened. The banner ad lives from onCreate until onDestroy.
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

public class kteby_12_wezhaiy_mezhu_arabic_activity extends AppCompatActivity {
/** Banner : Facebook Ads : =========================*/
    private AdView adView;
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    /**
     * Loaded into the WebView when the online button is tapped, after JavaScript is enabled there.
     */
    String ViewURL = "https://drive.google.com/file/d/1KJRD_F1IIsiCLXm9XblqSLH13L35-XBM/view?usp=drivesdk";
    /**
     * The address given to DownloadManager; the saved PDF is fetched from here, not from ViewURL.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1KJRD_F1IIsiCLXm9XblqSLH13L35-XBM"; // Direct Download

    /**
     * Holds only a file name; its string form is the download's file name and the tail of
     * file_offline's path.
     */
    File file = new File("کتێبی کیمیا پۆلی 12ـی وێژەیی بەزمانی عەرەبی.pdf"); // name and extension
    /**
     * Worked example: with a storage root of /storage/emulated/0 this is
     * /storage/emulated/0/Documents/ followed by the name, which matches the public Documents
     * target used in startDownload, so exists() shows whether the book is already saved.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    ProgressDialog pDialog;
    private ProgressBar progressBar;


    private final Handler handler = new Handler();
    WebView webView;

    /**
     * True only between opening the storage screen and the next onRestart, which clears it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);


        webView = findViewById(R.id.webView);

        // for full Screen mode
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The platform action bar may be missing for this AppCompat activity, hence the null check
        // before hiding it.
        ActionBar actionBar = getActionBar();
        if (actionBar != null){
            actionBar.hide();
        }
        /** ====================== Facebook Ads =============================== */
        // START : Facebook Ads.

        // START : Banner
        AudienceNetworkAds.initialize(this);
        // full width, 50 high
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container :
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the banner ad to the ad container:
        adContainer.addView(adView);
        adView.loadAd();

        // END : Banner
        // END : Facebook Ads.
        /** ====================== Facebook Ads =============================== END  */


        progressBar = findViewById(R.id.progressbar);
        // Hidden until a download starts; startDownload shows it and onComplete hides it.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the saved copy, or shows the not-found toast when there is none.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });


        // Calls startDownload with no version check of its own; registering the completion
        // receiver inside it is still limited to API 19 and up.
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startDownload(downloadURL);

            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides all four buttons so they do not cover the page that loads in the WebView.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_12_wezhaiy_mezhu_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_12_wezhaiy_mezhu_arabic_activity.this);
                webView.loadUrl(ViewURL);

            }
        });


        // Three buttons are hidden here and the fourth stays visible; onRestart later shows the
        // same three.
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(kteby_12_wezhaiy_mezhu_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
    }

    /**
     * Called when the activity comes back from the stopped state; the flag limits the button
     * restore to returns from the storage screen.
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



    //===========================================================================
    /** view offline as pdf method */
    public void view_offline_method(){

        // Builds a new File from the field's path string; the local name hides the field inside
        // this method.
        File file_offline = new File(String.valueOf(kteby_12_wezhaiy_mezhu_arabic_activity.this.file_offline));
        // Produces a content URI under this authority for the viewer app; getUriForFile throws
        // IllegalArgumentException if the path is not within the roots configured for the
        // authority.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider",file_offline );


        if(file_offline.exists()){
            //create a intent of viewing offline data

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the receiving app read access to the content URI, which it could not open
            // otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // With no PDF viewer installed, the exception is only logged and nothing is shown to
            // the user.
            try {
                startActivity(intent);
            }
            catch(ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());

            }


            // Hides the spinner, which matters when this is reached from onComplete.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else
        {
            Toast.makeText(this, R.string.pdf_not_exist , Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Method that performs RunTime downloads by taking a URL of the file as parameter
     **/
    public void startDownload(String url) {
        DownloadManager downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);  // This will show notification on top while downloading and after completion.




        // An existing file means no new download: the request built above goes unused and the
        // saved copy opens.
        if(file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {

            // Every button is hidden while the download runs so none can start another one;
            // onComplete shows them again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kteby_12_wezhaiy_mezhu_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data are allowed for this download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The ID from enqueue is what onComplete compares each broadcast against.
            downloadId = downloadmanager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // Registered on every download start. The broadcast covers any DownloadManager
                // download, and its ID is checked against this one.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * ID of the latest enqueued download; a new enqueue replaces it, so only that download's
     * completion is handled.
     */
    private long downloadId = -1;

    /**
     * For the matching download it hides the spinner, re-shows all four buttons and opens the
     * file; after a failed download the file is missing and view_offline_method shows its
     * not-found toast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            view_offline_method();

        }
    };



    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(kteby_12_wezhaiy_mezhu_arabic_activity.this, kteby_12_wezhaiy_arabic_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }



    /**
     * Destroys the banner ad before the activity goes; adView is null only when onCreate ended
     * before it was created.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
