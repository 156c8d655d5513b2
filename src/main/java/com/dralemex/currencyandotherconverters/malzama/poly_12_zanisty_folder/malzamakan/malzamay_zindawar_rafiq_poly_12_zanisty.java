/*
 * Shows one PDF on a single screen in three ways: inside the embedded WebView from a hosted viewer
 * page, as a DownloadManager download into the public Documents folder, or as the saved copy
 * opened in an external PDF app. The click listeners set up in onCreate drive every path.
 * startDownload either reuses the saved file or hides the buttons, shows the progress bar and
 * enqueues a request, keeping its id. The onComplete receiver matches that id, restores the
 * buttons and hands off to view_offline_method, while storage_opened lets onRestart undo the
 * hiding done before the storage browser opens.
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

public class malzamay_zindawar_rafiq_poly_12_zanisty extends AppCompatActivity {
    WebView webView;
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    private AdView adView;
    /**
     * Page loaded into the WebView for online viewing; it carries the same file id as downloadURL,
     * so both point at one document.
     */
    String ViewURL = "https://drive.google.com/file/d/1CpKsY2IlaQ1Ywy4_1wQxLV76vSuqgXdp/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1CpKsY2IlaQ1Ywy4_1wQxLV76vSuqgXdp";
    /**
     * Relative name only, used twice: as the DownloadManager destination name under Documents, and
     * inside file_offline's path, so both places always agree on the file name.
     */
    File file = new File("مەلزەمەی زیندەزانی - م.هاوڕێ ئەحمەد.pdf");
    String description = "";
    /**
     * String concatenation uses the File's toString, which is its relative name, giving external
     * storage + "/Documents/" + name; startDownload and view_offline_method both test this path
     * for existence.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * Set just before the storage browser starts and cleared in onRestart, so the buttons come
     * back only after that round trip.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

        // Hide the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The null check covers themes that have no framework action bar, where getActionBar
        // returns null.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // The banner loads asynchronously and is released in onDestroy.
        adView.loadAd();
        // progressbar
        progressBar = findViewById(R.id.progressbar);
        // Hidden until a download is enqueued; startDownload shows it, and onComplete hides it
        // again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the saved PDF, or shows a toast if it has not been downloaded yet.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below KitKat the click does nothing, since the download target uses the
                // Documents public directory constant that first appeared at that API level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }

            }
        });

        // get Downloading PDF file online
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the WebView has the screen; the online-viewing
                // path itself never shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_zindawar_rafiq_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl so the hosted viewer page can run its
                // scripts.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_zindawar_rafiq_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });

        // Open the storage browser activity
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only three buttons are hidden here; view_current_downloaded_mp3_btn stays
                // visible, and onRestart restores the same three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before startActivity so the flag is already true when the user returns and
                // onRestart runs.
                storage_opened = true;
                Intent intent = new Intent(malzamay_zindawar_rafiq_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    } /// end of Create Method

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also runs after returning from other activities, such as the external PDF
        // viewer; the flag restricts the restore to the storage browser case.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    // get Downloading PDF file offline
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        // A content URI from the app's FileProvider lets the external viewer read the file without
        // direct access to this app's storage path.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file);

        if (file.exists()) {
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            // The read grant gives the receiving app temporary access to the content URI; without
            // it the viewer could not open the file.
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            objIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app handles application/pdf, the error is only logged and no message
            // reaches the user.
            try {
                startActivity(objIntent);
            } catch (ActivityNotFoundException e) {
                //  Handle the error
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);

        } else {

            // Reached when the PDF is not on disk yet, for example before the first download has
            // finished.
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /*  **********  PDF   ********** */
    // method for starting the downloading PDF
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Keeps the system notification shown while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        /*******  If File already exists ******/
        if (file_offline.exists()) {

            // An existing file short-circuits the download: the user is told and the saved copy
            // opens at once, so no second copy is enqueued.
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {
            // Hiding every button while the download runs keeps it from being started twice;
            // onComplete makes all four visible again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            // The download may use either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Saves under the same name file_offline points at, so later exists checks find the
            // finished file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned download id is kept.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered after enqueue. onComplete checks the download id, so only this
                // download's completion while it is registered triggers it.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }

    /**
     * Starts at -1, the same default used when reading the broadcast extra in onComplete, and
     * takes the enqueue id once a download starts.
     */
    private long downloadId = -1;

    /**
     * Once registered it hears every download-complete broadcast on the device, not only this
     * screen's.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Filters by id: if this screen enqueued id 42 and another download with id 40
            // completes, the extra is 40, so the method returns without touching the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the freshly saved PDF straight away through the same path as the offline
            // button.
            view_offline_method();
        }

    };

    @Override
    protected void onDestroy() {
        // adView is null only if onCreate never reached the banner's creation, so the check avoids
        // destroying nothing.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
