/*
 * Gives one PDF book three routes: view it online in a WebView, download it through
 * DownloadManager into the public Documents folder and open it with an external PDF viewer, or go
 * to Sd__card_mp3__Activity. The fields file and file_offline define one local path, which both
 * startDownload and view_offline_method depend on. downloadId links the queued download to the
 * completion broadcast, and storage_opened remembers a storage visit until onRestart. Buttons
 * disappear while a route is active and reappear when the download finishes or the storage screen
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

//= Islamic PDF Activity

public class kteby_11_wezhaiy_islamic_arabic_activity extends AppCompatActivity {

    Button view_btn_online, open_storage, download_btn, view_current_downloaded_mp3_btn;
    WebView webView;

    ProgressDialog pDialog;
    private AdView adView;
    /**
     * ViewURL is what the WebView loads. Downloads use downloadURL instead.
     */
    String ViewURL = "https://drive.google.com/file/d/1J2GZXZJZNHfWywA3bWS_4xkhBONOmmYp/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1J2GZXZJZNHfWywA3bWS_4xkhBONOmmYp";
    private ProgressBar progressBar;

    /**
     * A relative File holding only the name, so String.valueOf(file) is the bare file name. That
     * name is used as the download subpath and appended to build file_offline. The double space
     * inside it must match in both uses, and it does because both read this one field.
     */
    File file = new File("کتێبی پ.ئیسلامی پۆلی 11ـی وێژەیی  بەزمانی عربی.pdf");
    /**
     * Concatenates the external storage root, "/Documents/" and the name. This is the same
     * location DownloadManager targets with DIRECTORY_DOCUMENTS, so the existence checks see the
     * downloaded file.
     */
    File file_offline = new File((Environment.getExternalStorageDirectory() + "/Documents/") + file);


    private final Handler handler = new Handler();

    /**
     * Holds -1 until enqueue returns a real id in startDownload.
     */
    private long downloadId = -1;

    // Opens the PDF once the download has finished
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE arrives for downloads started by any app, so only the id
            // saved from our enqueue is acted on.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();


            // Undoes the hiding done in startDownload: the progress bar goes and all four buttons
            // return.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);



            // Opens the downloaded PDF at once. If nothing is found at file_offline, the
            // pdf_not_exist toast appears instead.
            view_offline_method();


        }
    };


    /**
     * True only between the open_storage click and the next onRestart.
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

        // A 50dp-high banner, its placement id read from a string resource, which is released in
        // onDestroy.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        // Hidden until a download is enqueued.
        progressBar.setVisibility(View.INVISIBLE);


        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);


        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens an already downloaded copy directly, without any network access.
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
                // All four buttons are hidden so the online page has the screen to itself.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_11_wezhaiy_islamic_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript has to be enabled before loadUrl for it to take effect on this page.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_11_wezhaiy_islamic_arabic_activity.this);
                webView.loadUrl(ViewURL);


            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // Three buttons are hidden here, matching the three that onRestart shows again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(kteby_11_wezhaiy_islamic_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Other returns, for example from the PDF app, do not change button visibility.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method() {

        File file = new File(String.valueOf(file_offline));

        // The URI is created before exists() is checked. FileProvider throws
        // IllegalArgumentException when the path lies outside the paths configured for this
        // authority.
        Uri path = FileProvider.getUriForFile(kteby_11_wezhaiy_islamic_arabic_activity.this, "goran.app.provider", file);


        // Check if file exists

        if (file.exists()) {


            Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
            // Without this flag the receiving PDF app has no permission to read the content URI.
            pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfOpenintent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // When no app can display application/pdf, the catch only logs the error, and no
                // message reaches the user.
                startActivity(pdfOpenintent);


            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Hides the progress bar for the case where this call ends the download flow.
            progressBar.setVisibility(View.INVISIBLE);


        } else {
            Toast.makeText(kteby_11_wezhaiy_islamic_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }


    }

    public void startDownload(String textUrl) {

        DownloadManager downloadmanager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);


        Uri uri = Uri.parse(textUrl);

        DownloadManager.Request request = new DownloadManager.Request(uri);


        // Keeps the system notification during the download and after it finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If Exist on External Storage direct go to view

        if (file_offline.exists()) {
            Toast.makeText(kteby_11_wezhaiy_islamic_arabic_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();

        } else {


            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kteby_11_wezhaiy_islamic_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            // The download may run over Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);


            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


            // The returned id is saved before registration, so the receiver can match the very
            // first completion broadcast.
            downloadId = downloadmanager.enqueue(request);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registers the completion receiver every time a download is enqueued, only on API
                // 19 or higher.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }

        }


    }


    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(this, kteby_11_wezhaiy_arabic_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }


        @Override
        protected void onDestroy() {
            // Guards against onCreate having stopped before adView was assigned. destroy() frees
            // the banner's resources.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
