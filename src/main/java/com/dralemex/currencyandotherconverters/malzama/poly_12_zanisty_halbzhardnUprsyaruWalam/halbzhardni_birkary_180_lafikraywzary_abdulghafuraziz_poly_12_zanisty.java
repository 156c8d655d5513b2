/*
 * Shows one PDF to the user in four ways: it downloads the file with the system DownloadManager
 * into the public Documents folder, shows it online in a WebView, opens a separate storage
 * activity, or hands the downloaded copy to an external PDF viewer. The buttons are hidden while
 * an action runs. The download-complete receiver or onRestart makes them visible again. The
 * downloadId field links an enqueued download to the receiver that reacts when it finishes. The
 * file_offline path is both the download's destination and what the viewer opens, so the existence
 * check, the download and the viewer all point at the same file.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_halbzhardnUprsyaruWalam;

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

public class halbzhardni_birkary_180_lafikraywzary_abdulghafuraziz_poly_12_zanisty extends AppCompatActivity {

    /**
     * Set when the storage activity is launched and cleared in onRestart, so only a return from
     * that activity brings the three buttons back.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        // hide status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // hide action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //facebook ads banner
        AudienceNetworkAds.initialize(this);

        // The banner uses the placement id from string resources and is added to its container
        // before loadAd is called; onDestroy releases it.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);

        // Stays hidden until startDownload actually enqueues a download.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);

        view_btn_online = (Button) findViewById(R.id.view_btn);

        webView = (WebView) findViewById(R.id.webView);

        open_storage = (Button) findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below KitKat (API 19) this click does nothing, because startDownload is only
                // called at 19 or higher.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    startDownload(downloadURL);
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden before the page loads, and nothing in this handler
                // shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_birkary_180_lafikraywzary_abdulghafuraziz_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();


                // JavaScript is switched on before loadUrl so that the page's scripts run on the
                // first load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_birkary_180_lafikraywzary_abdulghafuraziz_poly_12_zanisty.this);

                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The flag is set before startActivity, because onRestart runs when the user comes
                // back and reads it.
                storage_opened = true;
                Intent openLink2 = new Intent(halbzhardni_birkary_180_lafikraywzary_abdulghafuraziz_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(openLink2);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Other restarts, for example coming back from the external PDF viewer, skip this block
        // and leave the buttons as they are.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    // open the downloaded pdf in an external viewer
    public void view_offline_method() {

        // The URI comes from FileProvider before the existence check, so getUriForFile runs even
        // when the file is missing. It throws IllegalArgumentException if the authority or its
        // configured paths do not cover this location.
        File file = new File(String.valueOf(file_offline));
        Uri pdfUri = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            Intent openPdfIntent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving viewer open the content URI without any storage
            // access of its own.
            openPdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            openPdfIntent.setDataAndType(pdfUri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // If no installed app handles application/pdf, the exception is only logged and the
            // user sees no message.
            try {
                startActivity(openPdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // This hides the bar that startDownload showed, and it runs only when the file was
            // found.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(halbzhardni_birkary_180_lafikraywzary_abdulghafuraziz_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String downloadURL) {

        // The request is built before the existence check but only enqueued when the file is
        // missing. If the file exists, the network is skipped and the local copy opens instead.
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(downloadURL);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // file_offline and the download destination resolve to the same place. A file named N ends
        // up at <external storage>/Documents/N, so a finished earlier download sends control to
        // the else branch.
        if (!file_offline.exists()) {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            // show progress loading bar while waiting
            progressBar.setVisibility(View.VISIBLE);

            // show please wait msg
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // String.valueOf(file) is just the bare relative name, so the download lands directly
            // in the public Documents folder.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is stored so that onComplete can ignore broadcasts for other
            // downloads.
            downloadId = manager.enqueue(request);
            // The receiver is registered only after enqueue has set downloadId, so the id is
            // already valid when a broadcast arrives.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } else {
            // show msg that pdf file already exist
            Toast.makeText(halbzhardni_birkary_180_lafikraywzary_abdulghafuraziz_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            // run the offline method
            view_offline_method();
        }
    }

    /**
     * Holds -1 until the first enqueue; -1 is also the default that onComplete passes to
     * getLongExtra.
     */
    private long downloadId = -1;

    /**
     * Any ACTION_DOWNLOAD_COMPLETE matched by the filter runs this; it returns at once unless
     * the download id in the intent is this screen's.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Example: if another app's download finishes with id 57 while this one is 42, the
            // check fails and the method returns before touching any view.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // After the buttons come back, the file that was just written to file_offline opens in
            // the viewer.
            view_offline_method();

        }
    };

    Button view_btn_online;
    Button download_btn, open_storage, view_current_downloaded_mp3_btn;
    String ViewURL = "https://drive.google.com/file/d/1SzQ4FH7g9nmByQURxsOflyyFj-GcalnU/view?usp=drivesdk";

    String downloadURL = "https://drive.google.com/uc?export=download&id=1SzQ4FH7g9nmByQURxsOflyyFj-GcalnU";

    ProgressDialog pDialog;
    WebView webView;
    /**
     * A relative name with no directory, used both as the download subpath and to build
     * file_offline.
     */
    File file = new File("180 \u067e\u0631\u0633\u06cc\u0627\u0631\u06cc \u0628\u06cc\u0631\u06a9\u0627\u0631\u06cc \u0644\u06d5 \u0641\u06a9\u0631\u06d5\u06cc \u0648\u0632\u0627\u0631\u06cc \u0645.\u0626\u0627\u0631\u0627\u0633 \u06a9\u06d5\u0631\u06cc\u0645.pdf");

    String description = "";
    /**
     * Field initializers run in textual order, so file is already assigned here. The result is the
     * absolute path <external storage>/Documents/<name>.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private ProgressBar progressBar; //download progress

    private final Handler handler = new Handler();

    private AdView adView;

    @Override
    protected void onDestroy() {
        // adView is still null if onCreate did not get as far as creating the banner.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
