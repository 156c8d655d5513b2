/*
 * Lets the user reach one PDF three ways: load its online view page into the WebView, fetch it
 * through DownloadManager into public Documents, or hand the local copy to a PDF viewer through a
 * FileProvider URI. startDownload stores the download id and registers onComplete. onComplete uses
 * that id to pick out this screen's download before it restores the buttons and calls
 * view_offline_method. storage_opened carries the open-storage click over to onRestart. With no
 * onBackPressed override, back uses the default behaviour.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.mamosta;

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

public class kteby_mamosta_poly_10_wezhaiy_arabic extends AppCompatActivity {

    WebView webView;
    Button download_btn,open_storage,view_btn_online;
    /**
     * The view URL is loaded into the WebView, and the download URL, for the same file id, is
     * given to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1vE6vdK9xDkOM1SSTI7BoQQ4f78Wox-Db/view?usp=drivesdk",
            downloadURL = "https://drive.google.com/uc?export=download&id=1vE6vdK9xDkOM1SSTI7BoQQ4f78Wox-Db";
    ProgressDialog pDialog;
    Button view_current_downloaded_mp3_btn;
    /**
     * A bare name with no directory. It is the subpath for the download destination and the tail
     * of file_offline, so the two paths stay in step only through this one value.
     */
    File file = new File("وانەی عەرەبی.pdf");
    String description = "";
    /**
     * Composed at field initialisation as the external storage root, then "/Documents/", then the
     * bare name. This is the path that startDownload and view_offline_method test with exists.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/"+file );
    private final Handler handler = new Handler();
    private AdView adView;

    private ProgressBar progressBar; // Declare the ProgressBar

    /**
     * True only between an open-storage click and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView=(WebView)findViewById(R.id.webView);
        // Requests fullscreen, and hides the framework action bar only when getActionBar returned
        // one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Initialize the banner ad
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the AdView and add the ad
        FrameLayout adViewContainer = findViewById(R.id.ad_view_container);
        // The banner view is added to its container before loadAd; onDestroy later destroys it.
        adViewContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar); // Initialize the progressBar
        // Hidden until startDownload begins a download, and hidden again by onComplete or
        // view_offline_method.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online=(Button)findViewById(R.id.view_btn);
        webView=(WebView)findViewById(R.id.webView);
        open_storage=(Button)findViewById(R.id.open_book_storage);

       view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });




        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The download path is taken only on KITKAT or later; below that the click has no
                // effect.
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT){
                    startDownload(downloadURL);
                }

            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);//open_book_storage
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_mamosta_poly_10_wezhaiy_arabic.this,  R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before the page is loaded so its scripts run on this load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_mamosta_poly_10_wezhaiy_arabic.this);
                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // view_current_downloaded_mp3_btn is left visible here. onRestart brings back
                // exactly these three when the flag is set.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);//open_book_storage
                storage_opened = true;
                Intent  intent= new Intent(kteby_mamosta_poly_10_wezhaiy_arabic.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs on any restart. Checking and clearing the flag means only a return from the storage
        // screen restores the buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    /**
     * If file_offline exists, it starts an ACTION_VIEW intent for a PDF with a read-permission
     * grant on the FileProvider URI and hides the spinner. If no viewer is installed, the
     * ActivityNotFoundException is logged and nothing else happens. If the file is missing, only a
     * toast appears. Both onComplete and the exists branch of startDownload land here.
     */
    public void view_offline_method(){
        File pdf_file = new File(String.valueOf(file_offline));
        // The URI is made before the exists check, so the file location must be covered by this
        // authority's configured paths even when the file is absent, or getUriForFile throws
        // IllegalArgumentException.
        Uri path = FileProvider.getUriForFile(kteby_mamosta_poly_10_wezhaiy_arabic.this, "goran.app.provider", pdf_file);

        // we are checking if the pdf file exists or not.
        if (pdf_file.exists()) {
            // here we are creating a new intent.
            Intent intent = new Intent(Intent.ACTION_VIEW);

            // here we are adding a flag to our intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            }catch (ActivityNotFoundException activityNotFoundException){
                Log.d("openPdfReaderApps",activityNotFoundException.getMessage());


            }

            progressBar.setVisibility(View.INVISIBLE);

        }else
        {
            Toast.makeText(kteby_mamosta_poly_10_wezhaiy_arabic.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts at -1, meaning nothing is enqueued, and is overwritten with the enqueue id by
     * startDownload. onComplete filters broadcasts by this value.
     */
    private long downloadId = -1;

    /**
     * After registration, this fires on this download's ACTION_DOWNLOAD_COMPLETE broadcast. It
     * hides the spinner and tries to open the file.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // A completion broadcast for another download id returns here without touching the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt,  R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // All four buttons are shown again, reversing what the download branch of
            // startDownload hid.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
  view_offline_method();
        }
    };
    //download
    public void startDownload(String url) {
        DownloadManager mManager;
        mManager = (DownloadManager) getSystemService(kteby_mamosta_poly_10_wezhaiy_arabic.this.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request mRequest = new DownloadManager.Request(uri);
        // The request is created before the existence check, and it is only enqueued in the else
        // branch.
        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        File check_for_exist = new File(file_offline+"");
        if (check_for_exist.exists()) {
            Toast.makeText(kteby_mamosta_poly_10_wezhaiy_arabic.this,  R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kteby_mamosta_poly_10_wezhaiy_arabic.this,  R.string.please_waite, Toast.LENGTH_LONG).show();

            mRequest.setDescription(getString(R.string.description));
            // Allows mobile or Wi-Fi networks by combining the two flags with a bitwise OR.
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns immediately with the id. Completion is reported later by broadcast,
            // not by this call.
            downloadId = mManager.enqueue(mRequest);
            // Registering after downloadId is assigned means the id is in place before any
            // completion broadcast is handled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                kteby_mamosta_poly_10_wezhaiy_arabic.this.registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }

    @Override
    protected void onDestroy() {
        // Destroying the banner before super.onDestroy releases the ad view together with this
        // activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
