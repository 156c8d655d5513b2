/*
 * Shows one PDF in three ways: online in the WebView, as a copy kept in the public Documents
 * folder after a download through DownloadManager, or by leaving for the storage browser activity.
 * A download click checks for an existing local copy, so one file is fetched only once and later
 * clicks open the saved copy instead. When a download is started, the buttons are hidden and the
 * progress bar shown until the completion receiver restores them and opens the PDF. The button
 * fields, the progress bar and downloadId are shared by the click listeners, the receiver and
 * onRestart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_halbzhardnUprsyaruWalam;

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

public class halbzhardni_english_unit123_bahzad_poly_12 extends AppCompatActivity {


    /**
     * These buttons are read by the listeners, startDownload, the receiver and onRestart, which
     * hide and re-show them to mark whether an action is running.
     */
    Button open_storage, download_btn, view_btn_online, view_current_downloaded_mp3_btn;


    WebView webView;


    /**
     * ViewURL is loaded in the WebView for reading online, and downloadURL is handed to
     * DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1B9atAnNYcSnXcHdo-6n1w1pWTz_pFlw2/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1B9atAnNYcSnXcHdo-6n1w1pWTz_pFlw2";
    /**
     * Holds only a relative name: it is the file name passed to setDestinationInExternalPublicDir
     * and is also appended to the Documents path in file_offline.
     */
    File file = new File("هەڵبژاردنی ئینگلیزی یونتی ١و٢و٣ م.دانا.pdf"); //file name with extension
    String description = "";
    /**
     * Resolves to external storage root + "/Documents/" + name, the same place DIRECTORY_DOCUMENTS
     * downloads land, so whether this path exists decides between opening the file and downloading
     * it.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file); //local path of the downloaded file

    ProgressDialog pDialog;

    private ProgressBar progressBar;
    private final Handler handler = new Handler();


    //ads
    private AdView adView;


    /**
     * Set just before the storage activity starts and cleared in onRestart, so buttons are
     * re-shown only on a return from that screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);


        webView = findViewById(R.id.webView);
        //remove the status bar
        int flags = View.SYSTEM_UI_FLAG_FULLSCREEN;
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(flags);



        //remove title bar
        ActionBar actionBar = getActionBar ();
        if (actionBar != null) {
            actionBar.hide ();
        }




        //ads
        AudienceNetworkAds.initialize(this);
        // The banner takes its placement id from a string resource, is attached to the container,
        // then loaded; onDestroy releases it.
        adView = new AdView(this, getString(R.string.facebook_banner),
                AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Kept hidden until startDownload enqueues a request.
        progressBar.setVisibility(View.INVISIBLE);


        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);

        open_storage = findViewById(R.id.open_book_storage);


        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the saved copy, or shows the not-found toast when it is absent.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On API levels below 19 this click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL); // Starting download
                }

            }
        });


        // Hides all four buttons, enables JavaScript in the WebView and loads the online page.
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //hide all buttons

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


                Toast.makeText(halbzhardni_english_unit123_bahzad_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();


                webView.getSettings().setJavaScriptEnabled(true);

                //create dialog
                pDialog = new ProgressDialog(halbzhardni_english_unit123_bahzad_poly_12.this);


                webView.loadUrl(ViewURL);


            }
        });


        // Hides three buttons, leaving the downloaded-file button as it is, and records the trip
        // so onRestart can show them again.
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;


                Intent intent = new Intent(halbzhardni_english_unit123_bahzad_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first, so a later restart that did not come from the storage screen
        // leaves the buttons unchanged.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the local copy through a FileProvider content URI with read permission granted, so the
     * viewer app can read it; if no app handles PDFs, the error is only logged.
     */
    public void view_offline_method() {

        File newFile = new File(String.valueOf(file_offline));
        //generate uri
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", newFile);

        if (newFile.exists()) {

            Intent pdfOpenIntent = new Intent(Intent.ACTION_VIEW);
            pdfOpenIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            pdfOpenIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {

                startActivity(pdfOpenIntent);

            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Hides the progress bar, which covers the call made from the completion receiver.
            progressBar.setVisibility(View.INVISIBLE);

        } else {

            Toast.makeText(halbzhardni_english_unit123_bahzad_poly_12.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }


    }


    /**
     * If the file is already saved, opens it with a toast; otherwise hides the buttons, shows
     * progress, enqueues the request and listens for completion.
     */
    public void startDownload(String downloadURL) {


        DownloadManager mdownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible after the download finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if (file_offline.exists()) {
            Toast.makeText(halbzhardni_english_unit123_bahzad_poly_12.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            //open previous downloaded.
            view_offline_method();


        } else {

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(halbzhardni_english_unit123_bahzad_poly_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Writes into the public Documents directory under the same name that file_offline
            // checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so the receiver can ignore completions of other downloads.
            downloadId = mdownloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after enqueue has set downloadId.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }


    /**
     * Starts at -1 and is replaced by each enqueue, so it always names the most recent download.
     */
    private long downloadId = -1;

    //opens the downloaded file once the download completes
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE fires for every download; only the one whose id matches is
            // handled here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Showing a toast for the finished download message

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Restores the controls hidden by startDownload, then opens the finished file.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            //open the downloaded pdf
            view_offline_method();

        }
    };

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
