/*
 * Offers one PDF book in three ways: as a web page loaded into the WebView, as a download that the
 * system DownloadManager saves into the public Documents folder, and as the downloaded copy opened
 * in an outside PDF viewer through a FileProvider content URI. The buttons start these paths.
 * startDownload either opens an existing copy or enqueues the download and registers onComplete,
 * which matches the stored downloadId and then calls view_offline_method. Button visibility is the
 * shared UI state: the online view, the storage screen and a fresh download hide buttons, and
 * onComplete or onRestart shows them again. A Facebook Audience Network banner is loaded in
 * onCreate and destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.books.sorani;

import android.annotation.SuppressLint;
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

public class kteby_poly_9_sunrise_activity extends AppCompatActivity {

    /**
     * Page that the online-view button loads into the WebView; downloadURL carries the same file
     * id and serves the direct download.
     */
    String ViewURL = "https://drive.google.com/file/d/1hF1gMqZuQfoXDZ6t7o8Oby98KcCmbhsb/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1hF1gMqZuQfoXDZ6t7o8Oby98KcCmbhsb";

    private ProgressBar progressBar;
    WebView webView;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    /**
     * A bare file name with no directory. It is used both as the download's name inside the public
     * Documents folder and as the last part of file_offline.
     */
    File file = new File("کتێبی Sunrise پۆلی 9.pdf");
    /**
     * Where the downloaded PDF is expected to be; startDownload and view_offline_method test it
     * with exists() to decide between downloading and opening.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private AdView adView;

    /**
     * Set when the storage screen is opened, so that onRestart restores the buttons only on return
     * from that screen and not after every restart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);
        // Hides the status bar for this window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // getActionBar returns the framework action bar, which is null when the theme has none, as
        // with AppCompat themes; the check avoids a crash in that case.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        /*Facebook ads*/
        AudienceNetworkAds.initialize(this);
        // The SDK is initialised just before this line; the banner's placement id comes from the
        // facebook_banner string resource.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        /*Facebook ads*/

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Stays hidden until a download starts; startDownload shows it, and view_offline_method
        // hides it again.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens a copy that was already downloaded; with no file present, view_offline_method
        // shows a toast instead.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                // On devices below KitKat (API 19) this click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    startDownload(downloadURL);
                }
            }

        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("SetJavaScriptEnabled")
            public void onClick(View view) {

                // All four buttons are hidden before the page is loaded into the WebView.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_9_sunrise_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // JavaScript is turned on before loadUrl so that the page's scripts run on this
                // first load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_9_sunrise_activity.this);

                webView.loadUrl(ViewURL);


            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                // Only three buttons are hidden here and view_current_downloaded_mp3_btn is left
                // as it was, which is why onRestart restores just these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_9_sunrise_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }//end on create

    @Override
    protected void onRestart() {
        super.onRestart();
        // Example: open storage and then come back; onRestart sees true, resets the flag and shows
        // the three buttons. A restart after leaving the app any other way leaves visibility
        // unchanged.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens file_offline in an app that handles application/pdf, through a content URI from the
     * FileProvider with authority goran.app.provider. That authority and its path configuration
     * must cover the Documents folder, because getUriForFile throws IllegalArgumentException
     * otherwise, and the URI is built before the exists() check.
     */
    public void view_offline_method() {

        // The new File names the same location as file_offline.
        final File photos_offline = new File(String.valueOf(file_offline));
        Uri uri_offline = FileProvider.getUriForFile(this, "goran.app.provider", photos_offline);

        if (photos_offline.exists()) {

            Intent intent_offline = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the viewer app open the content URI without needing storage
            // permission of its own.
            intent_offline.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent_offline.setDataAndType(uri_offline, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            // With no PDF viewer installed, the failure is only logged and the user sees no
            // message.
            try {
                startActivity(intent_offline);
            } catch (ActivityNotFoundException e) {

                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Clears the spinner, because this method also runs right after a download finishes.
            progressBar.setVisibility(View.INVISIBLE);


        } else {

            Toast.makeText(kteby_poly_9_sunrise_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Either opens the existing copy or enqueues a new download of resourceURL. The request is
     * built first, but only the else branch uses it.
     */
    public void startDownload(String resourceURL) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(resourceURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy is opened instead of being downloaded again.
        if (file_offline.exists()) {

            Toast.makeText(kteby_poly_9_sunrise_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // All four buttons are hidden and the spinner is shown until onComplete restores them.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_9_sunrise_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes to the same Documents location that file_offline names, so the exists()
            // checks find the file once it is saved.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // enqueue returns the id that onComplete compares against, and it replaces the
            // starting value of -1.
            downloadId = downloadManager.enqueue(request);

            // This is already true when reached from the download button, which checks the same
            // version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }

        }

    }

    /**
     * Stays -1 until the first enqueue. onComplete is registered only after that assignment, so
     * the receiver always compares against a real id.
     */
    private long downloadId = -1;

    /**
     * Runs on the ACTION_DOWNLOAD_COMPLETE broadcast whose download id is this screen's. A
     * missing file leads to the pdf_not_exist toast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The completion broadcast is sent for every download on the device. Example: if
            // enqueue returned 42, a broadcast carrying 41 returns here and one carrying 42 goes
            // on.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // The transfer's status is not read here; the exists() test in view_offline_method
            // decides whether the viewer opens.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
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

        // Back always starts a new poly_9_ktebakan_sorani_activity.
        Intent intent = new Intent(kteby_poly_9_sunrise_activity.this, poly_9_ktebakan_sorani_activity.class);
        // CLEAR_TOP removes any activities above an existing instance of the target in the task,
        // and finish() then drops this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();


    }


    @Override
    protected void onDestroy() {
        // The banner is released before super.onDestroy runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}//end class
