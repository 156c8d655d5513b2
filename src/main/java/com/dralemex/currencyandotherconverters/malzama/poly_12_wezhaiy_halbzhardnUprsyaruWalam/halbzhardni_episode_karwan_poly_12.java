/*
 * Offers one PDF online in the WebView, as a downloaded copy under the public Documents folder, or
 * through the storage browser activity. The download button either opens an existing local copy or
 * enqueues a DownloadManager request and registers a receiver for its completion. The receiver
 * matches the stored downloadId, shows the controls again and opens the PDF through a FileProvider
 * URI. The button visibility, the progress bar, downloadId and the storage_opened flag are state
 * shared by the listeners, the receiver and onRestart.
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

public class halbzhardni_episode_karwan_poly_12 extends AppCompatActivity {

    /**
     * Visibility of these buttons is toggled by the listeners, startDownload, the receiver and
     * onRestart to show whether an action is in progress.
     */
    Button open_storage, download_btn, view_btn_online, view_current_downloaded_mp3_btn;



    WebView webView;


    /**
     * ViewURL feeds the online WebView view, and downloadURL feeds the DownloadManager request.
     */
    String ViewURL = "https://drive.google.com/file/d/1LDiWMIQqdfg0Od-KdtPm8mkzfbvhgip7/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1LDiWMIQqdfg0Od-KdtPm8mkzfbvhgip7";
    /**
     * Holds just the file name; startDownload uses it as the target name and file_offline builds
     * the local path from it.
     */
    File file = new File("هەڵبژاردنی ئیپسۆد بەکوردی م.ئاسۆ کەریم.pdf"); //file name with extension
    String description = "";
    /**
     * Built as external storage root + "/Documents/" + name, matching where the
     * DIRECTORY_DOCUMENTS download is written, so its existence selects open versus download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file); //local path of the downloaded file

    ProgressDialog pDialog;

    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    //ads
    private AdView adView;
    /**
     * True only between leaving for the storage activity and the next onRestart.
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
        // The banner placement id comes from a string resource; the view is added to its container
        // and loaded, and onDestroy destroys it.
        adView = new AdView(this, getString(R.string.facebook_banner),
                AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        // Hidden until a download starts.
        progressBar.setVisibility(View.INVISIBLE);


        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);

        open_storage = findViewById(R.id.open_book_storage);


        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the saved PDF, or shows a toast when none is saved.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Below API 19 the click has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL); // Starting download
                }

            }
        });


        // Hides every button, turns on JavaScript and loads the online page into the WebView.
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //hide all buttons

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


                Toast.makeText(halbzhardni_episode_karwan_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();


                webView.getSettings().setJavaScriptEnabled(true);

                //create dialog
                pDialog = new ProgressDialog(halbzhardni_episode_karwan_poly_12.this);


                webView.loadUrl(ViewURL);


            }
        });


        // Hides three buttons (the downloaded-file button stays as it was), sets storage_opened
        // and switches to the storage activity.
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;


                Intent intent = new Intent(halbzhardni_episode_karwan_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resetting the flag keeps later restarts from other screens from re-showing the buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a content URI with FileProvider and grants read access so an external viewer can open
     * the PDF; an ActivityNotFoundException is logged and nothing else is shown.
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

            // Hides the progress bar for the case where this runs after a download completes.
            progressBar.setVisibility(View.INVISIBLE);

        } else {

            Toast.makeText(halbzhardni_episode_karwan_poly_12.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }


    }

    /**
     * Opens an existing copy with a toast; otherwise hides the controls, shows progress, enqueues
     * the download and registers the completion receiver.
     */
    public void startDownload(String downloadURL) {


        DownloadManager mdownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The notification remains after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if (file_offline.exists()) {
            Toast.makeText(halbzhardni_episode_karwan_poly_12.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            //open previous downloaded.
            view_offline_method();


        } else {

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(halbzhardni_episode_karwan_poly_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Targets the public Documents directory with the name file_offline expects.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Saved so the receiver handles only this request.
            downloadId = mdownloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registration happens only after downloadId has been assigned by enqueue.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * -1 until the first enqueue; each new request overwrites it.
     */
    private long downloadId = -1;

    //opens the downloaded file once the download completes
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The completion broadcast covers every download, so a non-matching id returns early.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Showing a toast for the finished download message

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Undoes the hiding done by startDownload before opening the file.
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
        // Destroys the banner before the superclass teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
