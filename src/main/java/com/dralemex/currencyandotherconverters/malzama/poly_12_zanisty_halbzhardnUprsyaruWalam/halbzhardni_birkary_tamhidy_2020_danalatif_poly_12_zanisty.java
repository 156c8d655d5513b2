/*
 * Screen for one PDF that can be read online in a WebView, saved with the system DownloadManager
 * into the public Documents folder, or opened from that folder in an external PDF app. The
 * download handler opens an existing local copy rather than fetching it again. Otherwise it queues
 * the request, stores the id, and registers onComplete; that receiver reacts only to the broadcast
 * carrying that id. It then shows the buttons again and opens the file. Hiding and showing buttons
 * is the state shared by the click handlers, onComplete and onRestart.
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

public class halbzhardni_birkary_tamhidy_2020_danalatif_poly_12_zanisty extends AppCompatActivity {

    WebView webView;
    String ViewURL = "https://drive.google.com/file/d/1rMJMuaLM_j6IP0JAQnuc5NuB_Ow7oSJk/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1rMJMuaLM_j6IP0JAQnuc5NuB_Ow7oSJk";


    /**
     * A name only, without a directory; it names the downloaded file and, through its string form,
     * completes the file_offline path.
     */
    File file = new File(" شیکاری پرسیاری تمهیدی بیرکاری ٢٠٢٠ م.سەروەر کامل.pdf");
    String description = "";

    /**
     * Fixed when the activity object is created: external storage root, then "/Documents/", then
     * the name, matching the folder and name that startDownload gives DownloadManager.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    ProgressDialog pDialog;

    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;

    private AdView adView;
    private ProgressBar progressBar;

    private final Handler handler = new Handler();


    /**
     * True only between the storage button click and the next onRestart, so other returns to this
     * screen leave the buttons unchanged.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);

        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Hide the action bar as well.
        ActionBar actionBar = getActionBar();
        // Guarded because getActionBar() gives null when the window has no framework action bar.
        if (actionBar != null) {
            actionBar.hide();
        }



        // Instantiate an AdView object.
        AudienceNetworkAds.initialize(this);

        // The ads SDK is set up first; the banner's placement id is read from resources.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API levels under 19 the download button has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every action button is hidden before the online page loads.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(halbzhardni_birkary_tamhidy_2020_danalatif_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Set before loadUrl so the page loads with JavaScript already on.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_birkary_tamhidy_2020_danalatif_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fourth button is not hidden here, so onRestart restores only these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(halbzhardni_birkary_tamhidy_2020_danalatif_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag means a restart after the PDF viewer closes does not touch visibility.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method() {

        File pdfFile = new File(String.valueOf(file_offline));
        // The authority string has to match a FileProvider declared in the manifest; the URI is
        // made even when the file turns out to be missing.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);


// open the PDF if it was already downloaded
        while (pdfFile.exists()) {
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            // Needed for the receiving viewer to read the content URI.
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            objIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(objIntent);
            } catch (ActivityNotFoundException e) {
                // A missing PDF app is only logged; no message reaches the user.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the spinner that startDownload showed, for when this is called from
            // onComplete.
            progressBar.setVisibility(View.INVISIBLE);
            return;
        }
        // Shown only when file_offline does not exist.
        Toast.makeText(halbzhardni_birkary_tamhidy_2020_danalatif_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
    }


    public void startDownload(String MUSIC_URL) {
        DownloadManager downloadManager = null;
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(MUSIC_URL);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        // A notification is shown during the download and after it ends.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Executes once at most: with a copy already present it opens that copy and returns
        // without queuing anything.
        while (file_offline.exists()) {
            Toast.makeText(halbzhardni_birkary_tamhidy_2020_danalatif_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
            return;
        }

        // Buttons stay hidden until onComplete so no second download can be requested meanwhile.
        view_btn_online.setVisibility(View.INVISIBLE);
        open_storage.setVisibility(View.INVISIBLE);
        download_btn.setVisibility(View.INVISIBLE);
        view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        Toast.makeText(halbzhardni_birkary_tamhidy_2020_danalatif_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();
        request.setDescription(getString(R.string.description));

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                DownloadManager.Request.NETWORK_MOBILE);
        // The folder and name here match file_offline, so later existence checks see the result.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,
                String.valueOf(file));

        // The stored id is what onComplete compares each completion broadcast against.
        downloadId = downloadManager.enqueue(request);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Registered after downloadId is assigned, so the receiver never compares against -1.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE ));
        }

    }

    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts also arrive for other downloads; for example, with downloadId
            // 7, a broadcast with id 3 is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the finished file right away; if nothing is at file_offline, the user gets the
            // not-found toast.
            view_offline_method();

        }

    };



    @Override
    protected void onDestroy() {
        if (adView != null) {
            // The banner is released before super.onDestroy() runs.
            adView.destroy();
        }
        super.onDestroy();
    }
}
