/*
 * Gives one PDF book three routes: view it online in a WebView, download it with DownloadManager
 * into the public Documents folder and open it in an external PDF app, or jump to
 * Sd__card_mp3__Activity. file and file_offline fix the local path, and both the download
 * destination and the opener depend on it. downloadId ties the enqueued download to the completion
 * broadcast, and storage_opened carries a visit to the storage screen into onRestart. Buttons are
 * hidden while a route is in use and shown again when the download completes or the storage screen
 * is left.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.books.arabi;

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

//= Birkary Activity




public class kteby_11_wezhaiy_birkary_arabic_activity extends AppCompatActivity {

    Button view_btn_online, open_storage, download_btn, view_current_downloaded_mp3_btn;
    WebView webView;

    ProgressDialog pDialog;
    private AdView adView;
    /**
     * ViewURL is only loaded into the WebView. The separate downloadURL below is the one handed to
     * DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1JSWt2cCc-omKO3UZOZCAkQJ5bekCrhS7/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1JSWt2cCc-omKO3UZOZCAkQJ5bekCrhS7";
    private ProgressBar progressBar;

    /**
     * This File holds only a relative file name, so String.valueOf(file) gives the bare name. That
     * name serves both as the download subpath and as the tail of file_offline.
     */
    File file = new File("کتێبی بیرکاری ـ 11ـی وێژەیی بەزمانی عەرەبی.pdf");
    /**
     * Built as external storage root + "/Documents/" + name, for example
     * <root>/Documents/<name>.pdf. This matches where
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes, so the existence checks
     * and the download point at the same file.
     */
    File file_offline = new File((Environment.getExternalStorageDirectory() + "/Documents/") + file);


    private final Handler handler = new Handler();

    /**
     * Stays at -1 until startDownload stores the id returned by enqueue. The receiver compares
     * each broadcast against this value.
     */
    private long downloadId = -1;

    // Opens the PDF once the download has finished
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // DownloadManager broadcasts ACTION_DOWNLOAD_COMPLETE for every download in the
            // system, so any id other than ours is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();


            // Restores the four buttons that startDownload hid and hides the progress bar again.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);



            // Opens the result right away. If no file is found at file_offline,
            // view_offline_method shows the pdf_not_exist toast instead.
            view_offline_method();


        }
    };


    /**
     * Set by the open_storage click and cleared in onRestart, so the buttons come back only after
     * returning from that screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

       // Set the system UI visibility to fullscreen mode
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN);

       // Hide the action bar if it exists
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Creates a 50dp banner whose placement id comes from a string resource. It is destroyed
        // in onDestroy.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload enqueues a download.
        progressBar.setVisibility(View.INVISIBLE);


        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);


        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens whatever is already at file_offline, with no download and no network use.
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startDownload(downloadURL);

            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides all four buttons so the WebView page is unobstructed.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_11_wezhaiy_birkary_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl, so it applies to the page being
                // loaded.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_11_wezhaiy_birkary_arabic_activity.this);
                webView.loadUrl(ViewURL);


            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // Only three buttons are hidden here, and onRestart restores exactly those three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(kteby_11_wezhaiy_birkary_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from other screens, such as the PDF viewer, leaves button visibility
        // unchanged.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method() {

        File file = new File(String.valueOf(file_offline));

        // The content URI is built before the existence check. FileProvider throws
        // IllegalArgumentException if the path is not covered by the provider configured for this
        // authority.
        Uri path = FileProvider.getUriForFile(kteby_11_wezhaiy_birkary_arabic_activity.this, "goran.app.provider", file);


        // Check if file exists

        if (file.exists()) {


            Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
            // The external viewer cannot read a content URI without this read grant.
            pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfOpenintent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // If no installed app handles application/pdf, the exception is only logged and
                // the user sees nothing.
                startActivity(pdfOpenintent);


            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Clears the progress bar in case this call came from the download flow.
            progressBar.setVisibility(View.INVISIBLE);


        } else {
            Toast.makeText(kteby_11_wezhaiy_birkary_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }


    }

    public void startDownload(String textUrl) {

        DownloadManager downloadmanager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);


        Uri uri = Uri.parse(textUrl);

        DownloadManager.Request request = new DownloadManager.Request(uri);


        // The system notification stays visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If Exist on External Storage direct go to view

        if (file_offline.exists()) {
            Toast.makeText(kteby_11_wezhaiy_birkary_arabic_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();

        } else {


            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kteby_11_wezhaiy_birkary_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);


            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


            // The id is stored before the receiver is registered, so the first matching broadcast
            // can already be recognised.
            downloadId = downloadmanager.enqueue(request);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered on each download that is enqueued, but only on API 19
                // and above.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }

        }


    }


    @Override
    public void onBackPressed() {
        // Back opens kteby_11_wezhaiy_arabic_main_activity as a new screen.
        startActivity(new Intent(this, kteby_11_wezhaiy_arabic_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // finish() removes this screen after the parent has been brought forward.
        finish();
    }

        @Override
        protected void onDestroy() {
            // adView is still null if onCreate stopped before creating it, and destroy() releases
            // the loaded banner.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
