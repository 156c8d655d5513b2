/*
 * Shows one PDF in three ways: loading a view page into the embedded WebView, downloading the file
 * into the public Documents folder through the system DownloadManager, or opening a copy already
 * on the device in an external PDF viewer. startDownload and the onComplete receiver share
 * downloadId, so only the completion broadcast for this activity's own request restores the
 * buttons and opens the file. The open_storage click and onRestart share storage_opened, so the
 * buttons hidden before leaving for the storage screen come back when the user returns. A banner
 * ad is loaded in onCreate and released in onDestroy.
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

public class malzamay_zindawarzani_shikary_rahenan_kamaran_saadi_poly_12_zanisty extends AppCompatActivity {
    /**
     * ViewURL is only ever loaded into the WebView, while downloadURL is only ever handed to
     * DownloadManager by the download button.
     */
    String ViewURL = "https://drive.google.com/file/d/1PFo1xMJKC_PXHppyWTN1wV4mkakkpICc/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1PFo1xMJKC_PXHppyWTN1wV4mkakkpICc";
    /**
     * A bare file name with no directory; it is both the DownloadManager destination name under
     * Documents and, through file_offline, the path that is checked and opened, so both uses stay
     * in step by sharing this one value.
     */
    File file = new File("\u0634\u06cc\u06a9\u0627\u0631\u06cc \u06a9\u062a\u06ce\u0628\u06cc \u0695\u0627\u0647\u06ce\u0646\u0627\u0646\u06cc \u0632\u06cc\u0646\u062f\u06d5\u0648\u06d5\u0631\u0632\u0627\u0646\u06cc \u0628\u06c6 \u067e\u06c6\u0644\u06cc \u0661\u0662\u06cc \u0632\u0627\u0646\u0633\u062a\u06cc.pdf");
    String description = "";
    Button download_btn, view_btn_online, open_storage,view_current_downloaded_mp3_btn;
    /**
     * Absolute path built once when the activity object is constructed: the external storage root,
     * then "/Documents/", then the name above. It points where
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, ...) writes, so exists() on it tells
     * whether the file is already on the device.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    WebView webView;
    /**
     * Ads
     */
    private AdView adView;

    /**
     * Set just before the storage screen is started, then read and cleared in onRestart, so only a
     * return from that screen re-shows the buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);
        // Hides the status bar, and the ActionBar too when one exists, so the layout fills the
        // screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        /**
         * Facebook Ads
         */
        AudienceNetworkAds.initialize(this);
        // Instantiate an AdView view
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // The SDK is initialized before the AdView is built and loaded; the same view is destroyed
        // in onDestroy.
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The progress bar stays hidden until startDownload enqueues a request, and is hidden
        // again by onComplete or view_offline_method.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button)findViewById(R.id.open_book_storage) ;

        view_current_downloaded_mp3_btn = (Button)findViewById(R.id.view_current_downloaded_mp3_btn) ;
        // Opens the local copy directly; if it is not there, the user only sees the not-exist
        // toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On devices below KitKat this click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden so they don't cover the page the WebView is about to
                // load.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_zindawarzani_shikary_rahenan_kamaran_saadi_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_zindawarzani_shikary_rahenan_kamaran_saadi_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The flag must be set before leaving, because onRestart runs on return and uses
                // it to decide whether to restore the buttons.
                storage_opened = true;
                Intent intent = new Intent(malzamay_zindawarzani_shikary_rahenan_kamaran_saadi_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only three buttons are restored here, because the open_storage click never hid
        // view_current_downloaded_mp3_btn.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Turns the fixed file_offline path into a content URI through FileProvider. If the file
     * exists, it fires an ACTION_VIEW intent typed application/pdf with read permission on that
     * URI; otherwise it shows the not-exist toast. Callers are the button, startDownload when the
     * file is already present, and onComplete after a download.
     */
    public void view_offline_method() {
        File pdfFile = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(malzamay_zindawarzani_shikary_rahenan_kamaran_saadi_poly_12_zanisty.this,"goran.app.provider",pdfFile);
        if (pdfFile.exists()) //file exist
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without this grant the receiving viewer app could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException activityNotFoundException) {
                Log.d("openPdfReaderApps", activityNotFoundException.getMessage());
            }

            progressBar.setVisibility(View.INVISIBLE);
        } else { //file not exist
            Toast.makeText(malzamay_zindawarzani_shikary_rahenan_kamaran_saadi_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds -1 until the first enqueue; enqueue() then stores the real id, and onComplete compares
     * incoming broadcasts against it.
     */
    private long downloadId = -1;

    //Broadcast Receiver For Download Manager
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // DOWNLOAD_COMPLETE is broadcast for DownloadManager downloads in general, so a
            // broadcast carrying another id is ignored here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opening the file straight after completion takes the user into the PDF viewer
            // without another tap.
            view_offline_method();
        }
    };

    //Create Download Method
    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing file short-circuits to opening it before anything is enqueued, so tapping
        // download again does not fetch a second copy. The Request built above is simply dropped
        // in that case.
        if (file_offline.exists()) {
            Toast.makeText(malzamay_zindawarzani_shikary_rahenan_kamaran_saadi_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data may be used for the transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored before the receiver is registered, so the comparison in onComplete
            // already has this request's id when the broadcast arrives.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(malzamay_zindawarzani_shikary_rahenan_kamaran_saadi_poly_12_zanisty.this, poly_12_zanisty_malzamakan_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner created in onCreate before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
