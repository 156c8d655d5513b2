/*
 * Presents one PDF book three ways: loading its viewer page into the WebView, downloading it
 * through the system DownloadManager into the public Documents folder, or opening the saved copy
 * in an installed PDF app. A download click runs startDownload, which either opens an existing
 * copy at once or hides the buttons, shows the progress bar, enqueues the request, keeps its id in
 * downloadId and registers onComplete. onComplete checks the broadcast id against downloadId,
 * shows the buttons again and calls view_offline_method. The storage button sets storage_opened
 * before starting Sd__card_mp3__Activity, so onRestart knows to bring back the buttons it hid.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.books.arabi;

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

public class kteby_poly_5_mafi_mrov_arabic_activity extends AppCompatActivity {

    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;

    /**
     * Viewer page loaded by the online button; downloadURL below carries the same Drive file id as
     * a direct download link passed to startDownload.
     */
    String ViewURL = "https://drive.google.com/file/d/1FA_h5ZIwMURZ4jIo5J1UofQWIknMTAaS/view?usp=drivesdk";

    String downloadURL = "https://drive.google.com/uc?export=download&id=1FA_h5ZIwMURZ4jIo5J1UofQWIknMTAaS";

    /**
     * A bare relative name with no folder, reused both as the DownloadManager destination subpath
     * and as the tail of file_offline, so the two name the same file.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0645\u0627\u0641\u06cc \u0645\u0631\u06c6\u06a4 \u067e\u06c6\u0644\u06cc 5 \u062e\u0648\u06ce\u0646\u062f\u0646\u06cc \u0639\u0631\u0628\u06cc.pdf");
    String description = "";

    /**
     * Built once when the activity object is created: external storage root, then Documents, then
     * the name. It must match the destination set in startDownload, or the existence checks never
     * see the finished download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);


    private ProgressBar progressBar;
    private final Handler handler = new Handler();


//facebook
private AdView adView;
//facebook


    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The framework action bar can be null here, so it is hidden only when present.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        //facebook
        AudienceNetworkAds.initialize(this);
        // Built after the SDK is initialized just above; the placement id comes from a string
        // resource, and onDestroy releases the view.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        //facebook


        //progress bar
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);


        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                view_offline_method();


            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Below API 19 the click does nothing, because startDownload is only reached
                // behind this check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }


            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All four buttons are hidden while the page loads; onRestart and onComplete are
                // the only places that show buttons again.
                download_btn.setVisibility(View.INVISIBLE);

                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_5_mafi_mrov_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl so the setting is in force for the page
                // being loaded.
                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(kteby_poly_5_mafi_mrov_arabic_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);

                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before leaving so onRestart can tell a return from the storage screen from
                // any other restart.
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_5_mafi_mrov_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }//end of onCreate

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag first means the three buttons are restored once per trip to the
        // storage screen.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens file_offline in an installed app that handles application/pdf. The path becomes a
     * content URI through FileProvider; an existing file is sent with ACTION_VIEW, a missing one
     * gets a toast. Called by the offline button, by startDownload when a copy exists, and by
     * onComplete.
     */
    public void view_offline_method() {
        File pdfFile = new File(String.valueOf(file_offline));
        Uri file_path = FileProvider.getUriForFile(kteby_poly_5_mafi_mrov_arabic_activity.this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {


            //Start Intent to View PDF from the Installed Applications
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // The receiving app gets a content URI rather than a file path, so it needs this read
            // grant to open it.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(file_path, "application/pdf");

            //thread
            Thread thread = Thread.currentThread();
            Log.d("thread, current= ", thread.getName());

            try {

                // Throws ActivityNotFoundException when no app handles PDFs; it is caught and only
                // logged, so the user sees nothing.
                startActivity(pdfIntent);

            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }




    }//end of view_offline_method


    /**
     * Downloads download_url into Documents under the name in file unless file_offline already
     * exists. Example: a first click with no copy hides the buttons, shows the progress bar and
     * enqueues; a later click after the file is written shows _pdf_exist and opens it without
     * enqueuing again.
     */
    public void startDownload(String download_url) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(download_url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The notification stays up after the download completes; the request is built here but
        // only enqueued in the else branch.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Same folder and name that file_offline is built from, so the later exists check and
            // FileProvider lookup find this file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is what onComplete compares against; each new enqueue overwrites it,
            // so only the latest request is matched.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // Registered only after enqueue. onReceive checks the intent's download id, so only
                // this download's completion broadcast triggers it.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }

        }

    }

    private long downloadId = -1;

    /**
     * On this download's completion it hides the progress bar, restores all four buttons and opens
     * the file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts for other downloads carry a different id and are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);


            // Opens the new file at once; view_offline_method finds it at the file_offline path.
            view_offline_method();
        }
    };//end of onComplete

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(kteby_poly_5_mafi_mrov_arabic_activity.this, kteby_poly_5_arabic_main_activity.class);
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
}//end of class
