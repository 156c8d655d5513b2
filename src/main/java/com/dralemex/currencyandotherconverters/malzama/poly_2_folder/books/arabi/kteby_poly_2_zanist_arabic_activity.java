/*
 * Presents one PDF book with four choices: online reading in the WebView, a DownloadManager
 * download into the public Documents folder, opening the saved copy in another app's PDF viewer,
 * or the storage browser screen. A single name in file serves as the download destination and as
 * the end of file_offline, so downloading and opening look at the same path. startDownload keeps
 * the enqueued id in downloadId and registers onComplete, which returns early for other downloads
 * and otherwise restores the buttons and calls view_offline_method. The storage_opened flag hands
 * state from the storage button to onRestart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.books.arabi;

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

public class kteby_poly_2_zanist_arabic_activity extends AppCompatActivity {

    Button download_btn , view_btn_online,open_storage;
    WebView webView ;
    ProgressDialog pDialog;
    private ProgressBar progressBar;

    Button  view_current_downloaded_mp3_btn;
    /**
     * ViewURL opens a viewer page in the WebView; downloadURL fetches the raw file for
     * DownloadManager; both use one file id, so they point at the same book.
     */
    String ViewURL="https://drive.google.com/file/d/1DTEmdFklfxefE0Sr_0A4feMilpJJbc56/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1DTEmdFklfxefE0Sr_0A4feMilpJJbc56";

    /**
     * Serves only as a name: String.valueOf(file) returns it as is for the download destination,
     * and it forms the tail of file_offline.
     */
    File file =new File("کتێبی زانست ٢ خوێندنی عربی.pdf");
    String description="";

    /**
     * Evaluated at construction as storage root plus /Documents/ plus the name;
     * Environment.DIRECTORY_DOCUMENTS equals Documents, so this matches where
     * setDestinationInExternalPublicDir saves the download and the exists checks can find it.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private AdView adView;
    private final Handler handler = new Handler();

    /**
     * Set by the storage button, consumed and reset by onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

        final View decorView = getWindow().getDecorView();
        // Hides the status bar; getActionBar is null under themes lacking a framework action bar,
        // so it is hidden only if present.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //View Ads
        AudienceNetworkAds.initialize(this);
        // After SDK initialization the banner is built, placed in its container and begins
        // loading.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        //Pb Load...
        progressBar = findViewById(R.id.progressbar);
        // Made visible only once a download is enqueued.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn=findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);
        webView =(WebView)findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On devices below API 19 this tap starts nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // View Button Hide
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText( kteby_poly_2_zanist_arabic_activity.this,R.string.please_waite,Toast.LENGTH_SHORT).show();
                // Enabled before loadUrl so the viewer page's scripts can run.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog( kteby_poly_2_zanist_arabic_activity.this);
                webView.loadUrl(ViewURL);
            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Lets onRestart re-show the three buttons hidden just above when the user comes
                // back.
                storage_opened = true;
                //Navigate  to next activity
                Intent intent = new Intent( kteby_poly_2_zanist_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Without the flag set, coming back from another screen such as the PDF viewer changes
        // nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Converts file_offline to a content URI and starts an ACTION_VIEW intent typed
     * application/pdf; it runs from the local-copy button, from startDownload when the file
     * exists, and from onComplete.
     */
    public void view_offline_method() {
        /***
         * Opens the downloaded PDF with an external viewer app.
         */
        File file3 = new File( String.valueOf(file_offline));
        // The authority has to match a FileProvider declared for the app, with the file inside its
        // configured paths, or getUriForFile throws IllegalArgumentException.
        final Uri path = FileProvider.getUriForFile(kteby_poly_2_zanist_arabic_activity.this, "goran.app.provider", file3);
        if (file3.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The viewer app needs this grant to read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try {

                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                // no app to open the PDF
                Log.d("openPdfReaderApps", e.getMessage());

            }
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText( kteby_poly_2_zanist_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Opens the saved copy when present; only otherwise is the request built from url configured
     * and enqueued.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager;
        downloadManager =(DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Check if the file already exists
        if (file_offline.exists()) {

            // The file is already on disk, so it is shown rather than fetched again.
            Toast.makeText( kteby_poly_2_zanist_arabic_activity.this,R.string._pdf_exist,Toast.LENGTH_SHORT).show();

            view_offline_method();
        } else {
            // View Button Hide
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            // During the transfer the buttons are hidden and the progress bar shown; onComplete
            // undoes both.
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText( kteby_poly_2_zanist_arabic_activity.this , R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Permitting Wi-Fi and mobile data keeps the download from waiting for one kind of
            // network.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.
                    DIRECTORY_DOCUMENTS, String.valueOf(file));

            // onComplete matches broadcasts against this id; if enqueue returns 3, a finished
            // download with id 5 is ignored.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The filter matches every download-complete broadcast, not just this id;
                // onComplete returns for any other finished download.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    /**
     * Uses -1 like getLongExtra's default in onComplete, though enqueue sets the real id before
     * registration, so a broadcast without the id extra is passed over.
     */
    private long downloadId = -1;

    /**
     * Registered with no handler, so it runs on the main thread and may change the views; it shows
     * all four buttons, hides the progress bar and opens the downloaded book.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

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
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent( kteby_poly_2_zanist_arabic_activity.this, kteby_poly_2_arabic_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy so its resources are released with the
        // activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
