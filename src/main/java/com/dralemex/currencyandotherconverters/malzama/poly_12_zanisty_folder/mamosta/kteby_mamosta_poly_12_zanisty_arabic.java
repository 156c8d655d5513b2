/*
 * Shows one PDF in three ways: loading a view page into the embedded WebView, downloading the file
 * into the public Documents folder through the system DownloadManager, or opening a local copy in
 * an external PDF viewer. startDownload stores the enqueued request id in downloadId, and the
 * onComplete receiver acts only on the broadcast carrying that id, restoring the buttons and
 * opening the file. The storage button and onRestart share storage_opened, so the buttons hidden
 * before leaving come back on return. Back uses the default activity behaviour.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.mamosta;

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

public class kteby_mamosta_poly_12_zanisty_arabic extends AppCompatActivity {
    /**
     * ViewURL goes only to the WebView; downloadURL goes only to DownloadManager through the
     * download button.
     */
    String ViewURL = "https://drive.google.com/file/d/19WfQFVXvql9impUIp7qk9dFBQIILmckw/view?usp=drivesdk";
    String downloadURL = "https://dl.dropboxusercontent.com/s/vzs36n2ewu6e3me/%DA%A9%D8%AA%DB%8E%D8%A8%DB%8C%20%D9%85%D8%A7%D9%85%DB%86%D8%B3%D8%AA%D8%A7%20%D9%88%D8%A7%D9%86%DB%95%DB%8C%20%D8%B9%DB%95%D8%B1%DB%95%D8%A8%DB%8C%20%D9%BE%DB%86%D9%84%DB%8C%2012.pdf?dl=0";
    /**
     * Bare file name with no directory, used both as the download destination name under Documents
     * and, through file_offline, as the path checked and opened.
     */
    File file = new File("\u0648\u0627\u0646\u06d5\u06cc \u0639\u06d5\u0631\u06d5\u0628\u06cc.pdf");
    String description = "";
    Button download_btn, view_btn_online, open_storage,view_current_downloaded_mp3_btn;
    /**
     * Built once at construction as external storage root + "/Documents/" + the name above. That
     * is where setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, ...) saves the file, so
     * exists() here tells whether it is already on the device.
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
     * True only between the storage button click and the next onRestart, which clears it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);
        // Hides the status bar, plus the ActionBar when one is present.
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
        // The SDK is initialized before the AdView is created and loaded; onDestroy releases the
        // view.
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Kept hidden until a download is enqueued; onComplete and view_offline_method hide it
        // again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button)findViewById(R.id.open_book_storage) ;

        view_current_downloaded_mp3_btn = (Button)findViewById(R.id.view_current_downloaded_mp3_btn) ;
        // Tries to open the local copy without downloading; a missing file only produces a toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below KitKat the click is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden so the page loaded into the WebView is not covered.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_mamosta_poly_12_zanisty_arabic.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before the first load and stays on for any later load
                // in this activity.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_mamosta_poly_12_zanisty_arabic.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before startActivity so that onRestart, running when the user comes back,
                // knows to restore the hidden buttons.
                storage_opened = true;
                Intent intent = new Intent(kteby_mamosta_poly_12_zanisty_arabic.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Three buttons are restored here, matching the three the storage click hid;
        // view_current_downloaded_mp3_btn was left visible on that path.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Resolves file_offline to a content URI with FileProvider. If the file exists, it sends an
     * ACTION_VIEW intent for application/pdf with read permission on that URI; if not, it shows
     * the not-exist toast. It is reached from its button, from startDownload when the file is
     * already present, and from onComplete when a download ends.
     */
    public void view_offline_method() {
        File pdfFile = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(kteby_mamosta_poly_12_zanisty_arabic.this,"goran.app.provider",pdfFile);
        if (pdfFile.exists()) //file exist
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The grant lets the viewer app read the content URI, which it could not open
            // otherwise.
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
            Toast.makeText(kteby_mamosta_poly_12_zanisty_arabic.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * -1 until startDownload enqueues a request; the enqueued request's id is then kept here for
     * onComplete to match.
     */
    private long downloadId = -1;

    //Broadcast Receiver For Download Manager
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts can belong to other downloads; any whose id differs from
            // downloadId is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The finished file is opened immediately, so the user lands in the PDF viewer without
            // another tap.
            view_offline_method();
        }
    };

    //Create Download Method
    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If the file is already there, it is opened instead of enqueuing the request built above,
        // so no second copy is fetched.
        if (file_offline.exists()) {
            Toast.makeText(kteby_mamosta_poly_12_zanisty_arabic.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // The buttons are hidden and the progress bar shown until onComplete reverses both.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The transfer may run over Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // downloadId is assigned before the receiver is registered, so the receiver's id check
            // already has this request's id when the broadcast arrives.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the banner built in onCreate before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
