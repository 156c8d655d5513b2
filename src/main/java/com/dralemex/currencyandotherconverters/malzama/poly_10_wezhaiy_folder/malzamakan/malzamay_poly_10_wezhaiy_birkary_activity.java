/*
 * Lets the user get one PDF handout in three ways: read it online in the embedded web view,
 * download it with the system DownloadManager into the public Documents folder, or open a copy
 * already on the device in an external PDF app. The fields file and file_offline name the same
 * path that startDownload writes to, so the existence checks in startDownload and
 * view_offline_method both look at the download target. A download click enqueues the request,
 * keeps its id in downloadId and registers onComplete, which, on the matching completion, restores
 * the buttons and calls view_offline_method. Button visibility is the shared state: each action
 * hides buttons, and onComplete or onRestart shows them again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.malzamakan;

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

public class malzamay_poly_10_wezhaiy_birkary_activity extends AppCompatActivity {
    WebView webView;
    /**
     * The first link is loaded into the web view for online reading; the second is the one
     * startDownload hands to DownloadManager.
     */
    String ViewURL ="https://drive.google.com/file/d/1-qR_901OXRgTO5atEsFAJOMkkhNQSlof/view?usp=drivesdk",downloadURL = "https://drive.google.com/uc?export=download&id=1-qR_901OXRgTO5atEsFAJOMkkhNQSlof";
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;

    // in online
    ProgressDialog pDialog;

    /**
     * Only a bare file name, not a real path; startDownload uses it as the destination name inside
     * the public Documents directory.
     */
    File file =new File("مەلزەمەی بیرکاری پۆلی ١٠ ی وێژەیی وەرزی یەکەم.pdf");
    /**
     * Absolute path of the local copy: external storage root, then /Documents/, then the name
     * above. This matches where DownloadManager puts the file, because DIRECTORY_DOCUMENTS is
     * "Documents".
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    private ProgressBar progressBar;
    private AdView adView;//ads
    private final Handler handler = new Handler();

    /**
     * Set when the storage screen is opened so that onRestart knows to show the buttons it hid;
     * cleared there so a restart for another reason leaves visibility alone.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // Hides the status bar while this screen is shown.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.hide();
        }


        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Create a banner's ad view
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to the activity layout
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        // The banner is requested once, when the screen is created, and released in onDestroy.
        adView.loadAd();


        // init PROGRESS  BAR
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Visible only while a download runs: startDownload shows it, and onComplete or
        // view_offline_method hide it.
        progressBar.setVisibility(View.INVISIBLE);


        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the local copy straight away; view_offline_method shows a toast when the file is
        // not there.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // check user must have api19 or above
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    // On devices below API 19 this click has no effect, because startDownload is
                    // reached only inside the version check.
                    startDownload(downloadURL);

                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {

                // All four buttons are hidden before the online page is loaded into webView,
                // leaving the screen to the page.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_poly_10_wezhaiy_birkary_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // inner code for load web page from online
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_poly_10_wezhaiy_birkary_activity.this);

                //activeten webview
                webView.loadUrl(ViewURL);
            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only these three buttons are hidden, and they are the same three that onRestart
                // shows again when the user comes back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                // This activity stays underneath the storage screen, so pressing back there brings
                // it through onRestart.
                Intent open_mp3_storage_audio_intent = new Intent(malzamay_poly_10_wezhaiy_birkary_activity.this, Sd__card_mp3__Activity.class);
                startActivity(open_mp3_storage_audio_intent);

            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The buttons are restored only after a visit to the storage screen, which is the one case
        // that set the flag.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


// Open the downloaded PDF in an external viewer app

    public void view_offline_method() {
        File mGeneratedZip = new File(String.valueOf(file_offline));
        Uri fielName = FileProvider.getUriForFile(this,"goran.app.provider", mGeneratedZip);
        if (mGeneratedZip.exists()) {
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            // Gives the receiving app temporary read access to that content URI; without it the
            // viewer could not open the file.
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            objIntent.setDataAndType(fielName ,"application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try
            {
                startActivity(objIntent);
            } catch (ActivityNotFoundException e)
            {
                // When no installed app can show PDFs, the failure is only logged and the user
                // sees nothing.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);// hide progressbar after load pdf
        }
        else{
            Toast.makeText(malzamay_poly_10_wezhaiy_birkary_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    public void startDownload(String url) {
        // for  when click Download button
        DownloadManager mManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request mRequest = new DownloadManager.Request(downloadUri);
        // The request is built before the existence check, so when the file already exists it is
        // dropped and never enqueued.
        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);


        // Example: after one finished download, a second click lands here, shows the exists toast
        // and opens the file, with no new download.
        if (file_offline.exists()) {

            Toast.makeText(malzamay_poly_10_wezhaiy_birkary_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // All four buttons are hidden and the progress bar is shown until onComplete restores
            // them.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_poly_10_wezhaiy_birkary_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            mRequest.setDescription(getString(R.string.description));
            // The download may use either Wi-Fi or mobile data.
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file)); // set filepath
            // The id is kept so that onComplete can pick out this download's completion broadcast
            // from all the others.
            downloadId = mManager.enqueue(mRequest);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// if selected SDK version greater than or equal KITKAT
                // Runs only after a download is enqueued. The filter is the general completion
                // action, but the receiver ignores any finished download whose id is not this
                // one's.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }


        }

    }


    /**
     * Holds -1 until a download is enqueued; the receiver is registered only after enqueue has set
     * the real id.
     */
    private long downloadId = -1;

    // DOWNLOAD COMPLETE EVENT: open the PDF once it has been downloaded
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // The download id in the intent is checked first; this opens whatever exists at
        // file_offline, and view_offline_method shows the not-exist toast if nothing is there.
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Puts the screen back as it was before startDownload, with the progress bar hidden
            // and all four buttons visible, before the PDF is opened.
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
        startActivity(new Intent(malzamay_poly_10_wezhaiy_birkary_activity.this, poly_10_wezhaiy_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }







    @Override
    protected void onDestroy() {
        // Releases the banner ad view before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
