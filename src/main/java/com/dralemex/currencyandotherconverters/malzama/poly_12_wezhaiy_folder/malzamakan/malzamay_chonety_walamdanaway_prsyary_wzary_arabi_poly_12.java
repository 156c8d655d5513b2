/*
 * Lets the user view, download, open or browse for one PDF guide. Tapping the view button loads
 * the online page into the WebView. The download button runs startDownload, which opens the local
 * copy when file_offline already exists, or otherwise queues a DownloadManager request into public
 * Documents and registers onComplete for the finish broadcast. When the id matches, onComplete
 * brings the buttons back and hands the file to view_offline_method, which launches an external
 * PDF app through a FileProvider URI. Back always goes to the parent list screen instead of the
 * default back behavior.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.malzamakan;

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

public class malzamay_chonety_walamdanaway_prsyary_wzary_arabi_poly_12 extends AppCompatActivity {

    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    String ViewURL = "https://drive.google.com/file/d/1WVTSf6iHQ30Y8hzYkY9ZPagwEQHedSz4/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1WVTSf6iHQ30Y8hzYkY9ZPagwEQHedSz4";
    /**
     * A bare file name, reused as the download's destination name and as the last part of
     * file_offline.
     */
    File file = new File("چۆنیەتی وەڵامدانەوەی پرسیاری وزاری عەرەبی.pdf");
    String description="";
    /**
     * Resolves to the external storage root's Documents folder plus the name, which matches where
     * setDestinationInExternalPublicDir saves the file; it is computed once, when the object is
     * created.
     */
    File file_offline= new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    private ProgressBar progressBar;
    private AdView adView;
    private final Handler handler = new Handler();


    /**
     * True only between a storage-button tap and the next onRestart, so only that return shows the
     * three buttons again.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

        // Requests fullscreen mode, hiding the status bar.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN);

        // call to hide the ActionBar
        ActionBar actionBar = getActionBar();

        // Hiding is skipped when no framework action bar exists, as can happen with an AppCompat
        // theme.
        if (actionBar != null) {
            actionBar.hide();
        }

        // Initializes the ad SDK before the banner is created.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Loading starts once the view is attached to the container.
        adView.loadAd();


        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        // Shown only while a queued download is pending.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn=(Button)findViewById(R.id.download_book_btn);
        view_btn_online=(Button)findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage=(Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button)findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the downloaded PDF, whatever the button's name suggests.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On devices older than KitKat the download button has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }

            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every button is hidden while the online page is shown, and none of them is
                // restored afterwards.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_chonety_walamdanaway_prsyary_wzary_arabi_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Scripts are enabled before the page loads, because the setting affects later
                // loads.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_chonety_walamdanaway_prsyary_wzary_arabi_poly_12.this);

                webView.loadUrl(ViewURL);

            }
        });


        //open_sd_cart
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The flag is set before leaving, so onRestart knows this return came from the
                // storage screen.
                storage_opened = true;
                Intent intent = new Intent(malzamay_chonety_walamdanaway_prsyary_wzary_arabi_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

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
        // Same path as file_offline, wrapped in a new File object.
        File file = new File(String.valueOf(file_offline));
        // getUriForFile runs even when the file is absent and relies on a FileProvider declared
        // under this authority.
        Uri path = FileProvider.getUriForFile(malzamay_chonety_walamdanaway_prsyary_wzary_arabi_poly_12.this,
                "goran.app.provider",file);

        if (file.exists())
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the viewer app read access to this one content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app handles application/pdf, the exception is caught and logged, and
            // the method still continues.
            try {
                startActivity(intent);
            }
            catch(ActivityNotFoundException e) {


                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Clears the progress bar left on by a download.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else
        {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts at -1 and is overwritten by each enqueue, so only the newest request's broadcast is
     * handled.
     */
    private long downloadId = -1;

    /**
     * Fires on this screen's ACTION_DOWNLOAD_COMPLETE broadcast and opens the local file; the
     * intent's download id is checked.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Example: with downloadId 42, a broadcast carrying id 57 is ignored and the screen is
            // left as it is.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt,R.string.finished,Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The freshly downloaded file is opened right away.
            view_offline_method();
        }

    };


    public void startDownload(String url) {//for download
        // The request is created before the branch, even when it will not be used.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // When the file is already on disk, the existing copy is opened and no second request is
        // enqueued.
        if(file_offline.exists())
        {
            Toast.makeText(malzamay_chonety_walamdanaway_prsyary_wzary_arabi_poly_12.this, R.string._pdf_exist,Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            // All the buttons stay hidden and the spinner stays visible until the matching
            // completion broadcast arrives.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_chonety_walamdanaway_prsyary_wzary_arabi_poly_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under public Documents with the same name file_offline uses, so a later
            // exists() check finds it.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // enqueue returns the request id that onComplete compares against.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Each new download registers the same receiver object again.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(malzamay_chonety_walamdanaway_prsyary_wzary_arabi_poly_12.this, poly_12_wezhaiy_malzamakan_activity.class);
        // If the parent is already in the task, it is brought forward instead of a second copy
        // being started.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing also removes this screen when the parent was not already in the stack.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
