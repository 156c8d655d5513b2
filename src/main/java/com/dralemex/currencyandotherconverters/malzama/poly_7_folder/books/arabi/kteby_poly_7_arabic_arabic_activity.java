/*
 * Lets the user reach one PDF book in three ways: view it online in the embedded WebView, download
 * it with DownloadManager into the public Documents folder, or open the downloaded copy in an
 * external PDF viewer. The name held in file sets both the download destination and file_offline,
 * so the two stay in step. startDownload records the enqueued id in downloadId and registers
 * onComplete, which restores the buttons and opens the file once that id finishes. storage_opened
 * links the storage-browser button to onRestart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.books.arabi;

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

public class kteby_poly_7_arabic_arabic_activity extends AppCompatActivity {



    /**
     * Page address that the online-view button loads into webView.
     */
    String ViewURL = "https://drive.google.com/file/d/1G1M6iwDyQKPyNTOVurMek47S5yavrOyB/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1G1M6iwDyQKPyNTOVurMek47S5yavrOyB";
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    WebView webView;



    /**
     * Only this relative File's name is used. String.valueOf(file) gives the Documents subpath
     * passed to DownloadManager, and file_offline appends the same name to the external storage
     * path.
     */
    File file = new File("کتێبی عەرەبی پۆلی 7 خوێندنی عربی.pdf");

    String description = "";

    /**
     * Resolves to the external storage root plus /Documents/ plus the name, which is where
     * setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS writes. exists() on this path
     * therefore sees a finished download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    ProgressDialog pDialog;

    private ProgressBar progressBar;
    private AdView adView;
    private final Handler handler = new Handler();
    Button view_current_downloaded_mp3_btn;

    /**
     * Set when the storage browser is launched. onRestart consumes it to show the three hidden
     * buttons again, then clears it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN        // hide status bar
        );
        // getActionBar returns the platform action bar, which can be null under an AppCompat
        // theme, hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        AudienceNetworkAds.initialize(this);

        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

// Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
// Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload begins a download; onComplete hides it again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Despite its id, this button opens the downloaded PDF through view_offline_method, which
        // only shows a toast if no copy exists yet.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Environment.DIRECTORY_DOCUMENTS, used by startDownload, was added in API 19
                // (KitKat), so on older versions this click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload(downloadURL);
                }
            }

        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden so the WebView page is unobstructed; nothing in this
                // path shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_7_arabic_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is turned on before loadUrl so the page loads with scripts enabled.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_7_arabic_arabic_activity.this);

                webView.loadUrl(ViewURL);

            }

        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only three buttons are hidden here, matching the three that onRestart restores
                // when the user comes back from Sd__card_mp3__Activity.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                final Intent intent = new Intent(kteby_poly_7_arabic_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from the PDF viewer also triggers onRestart. The flag keeps that case from
        // changing button visibility.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens file_offline in whatever app handles application/pdf, passing a FileProvider content
     * URI rather than a file path. It is called from the open button, from startDownload when a
     * copy already exists, and from onComplete after a download.
     */
    public void view_offline_method() {


        final File file_2 = new File(String.valueOf(file_offline));
        // The authority must match a FileProvider declared in the app manifest whose configured
        // paths cover this file; otherwise getUriForFile throws IllegalArgumentException.
        Uri path = FileProvider.getUriForFile(kteby_poly_7_arabic_arabic_activity.this, "goran.app.provider", file_2);
        if (file_2.exists()) {


            Intent intentUrl = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving viewer app open the content URI through this app's
            // provider.
            intentUrl.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentUrl.setDataAndType(path, "application/pdf");


            Log.d("thread, current= ", Thread.currentThread().getName());

            // If no PDF viewer is installed, the exception is only logged, so the user sees
            // nothing happen.
            try {
                startActivity(intentUrl);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            progressBar.setVisibility(View.INVISIBLE);


        } else {

            Toast.makeText(kteby_poly_7_arabic_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * If file_offline already exists, this skips the network and opens the local copy. Otherwise
     * it hides the buttons, shows the progress bar, enqueues the download and leaves onComplete to
     * undo that UI state.
     */
    public void startDownload(String sUrl) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(sUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()) {

            Toast.makeText(kteby_poly_7_arabic_arabic_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_7_arabic_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));


            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE |
                    DownloadManager.Request.NETWORK_WIFI);


            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // enqueue file
            downloadId = manager.enqueue(request);
            // Registration happens on every new download. The receiver compares the id returned
            // by enqueue, so only that download's completion broadcast passes onReceive's check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Starts at -1. startDownload overwrites it with the id from enqueue before onComplete is
     * registered.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts for any other download id are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // The download status is not read here. The existence check inside view_offline_method
            // decides whether anything opens.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }



    };
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed(){
        Intent intent = new Intent(this, kteby_poly_7_arabic_main_activity.class );
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
