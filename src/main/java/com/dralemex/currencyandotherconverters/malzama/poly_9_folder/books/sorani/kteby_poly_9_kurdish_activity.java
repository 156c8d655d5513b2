/*
 * Lets the user read one PDF book either online in a WebView or from a copy saved in the public
 * Documents folder, downloading that copy with the system DownloadManager when it is not there.
 * The download button runs startDownload, which opens an existing copy or enqueues a download and
 * registers onComplete. onComplete, matched by downloadId, shows the buttons again and calls
 * view_offline_method. file and file_offline must point to the same file, since the download is
 * written where the existence checks look. storage_opened passes the open-storage click on to
 * onRestart so the hidden buttons return after the storage screen.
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

public class kteby_poly_9_kurdish_activity extends AppCompatActivity {

    WebView webView;

    /**
     * Preview page shown in the WebView; downloadURL below is the direct-download form given to
     * DownloadManager, and both use one file id, so changing the book requires editing both.
     */
    String ViewURL = "https://drive.google.com/file/d/17a6BXh0YpCb0r6d6l-6vgr6Wz01g2_x2/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=17a6BXh0YpCb0r6d6l-6vgr6Wz01g2_x2";
    Button view_btn_online, download_btn, open_storage, view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    /**
     * Only a file name with no directory; it names the download in public Documents and forms the
     * end of file_offline.
     */
    File file = new File("کتێبی کوردی پۆلی 9.pdf");
    /**
     * Absolute path of the downloaded book: with an external storage root of /storage/emulated/0
     * it is /storage/emulated/0/Documents/ followed by the name in file. startDownload and
     * view_offline_method both call exists() on it.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private final Handler handler = new Handler();

    private AdView adView;
    private ProgressBar progressBar;

    /**
     * Set on the open-storage click and reset in onRestart, so the buttons reappear only after
     * that screen is left.
     */
    private boolean storage_opened;

    @SuppressLint({"SetTextI18n", "SetJavaScriptEnabled", "WrongConstant"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
      getWindow().getDecorView().setSystemUiVisibility(uiOptions);

        // Remember that you should never show the action bar if the
        // status bar is hidden, so hide that too if necessary.
       ActionBar actionBar = getActionBar();
        if(actionBar != null) {
           actionBar.hide();
       }
        // The ad SDK is initialized ahead of creating and loading the banner below.
        AudienceNetworkAds.initialize(this);


        // A 50 dp banner using the placement id from the facebook_banner string resource;
        // onDestroy releases it.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        // Made visible only during a download; onComplete and view_offline_method hide it again.
        progressBar = findViewById(R.id.progressbar);

        // Hide the progress bar
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the saved copy directly; when none exists, view_offline_method only shows a toast
        // and starts no download.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloading is limited to API 19 and above; on older versions this click has no
                // effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All buttons are hidden to leave the WebView preview unobstructed, and JavaScript
                // is turned on before loadUrl so the page runs with scripts.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_9_kurdish_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_9_kurdish_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three buttons are hidden here, and storage_opened tells onRestart to show those
                // three again on return.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent i = new Intent(kteby_poly_9_kurdish_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Any other kind of restart leaves the buttons' visibility unchanged.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method() {
        // Built with the goran.app.provider authority so the viewer gets a content URI instead of
        // a raw file path.
        Uri path = FileProvider.getUriForFile(
                this,
                "goran.app.provider",
                new File(String.valueOf(file_offline)));

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Allows the receiving viewer to read the content URI; setFlags replaces any flags already
        // present.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // When no copy exists only a toast appears, so callers may use this at any moment.
        if (new File(String.valueOf(file_offline)).exists()) {
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_9_kurdish_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Id returned by enqueue for the running download; it holds -1 before the first enqueue, and
     * onComplete compares each broadcast with it.
     */
    private long downloadId = -1;

    /**
     * Reads the download id from the intent, so only its own completion opens file_offline.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Shows again the four buttons hidden by startDownload, then opens the file just
            // downloaded.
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
     * The request is prepared first but enqueued only if no saved copy exists; otherwise the
     * existing file is opened, so a stored book is not downloaded again.
     */
    public void startDownload(String downloadPDFURL) {
        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri downloads_pdf_path = Uri.parse(downloadPDFURL);
        DownloadManager.Request request = new DownloadManager.Request(downloads_pdf_path);
        // Keeps the system download notification visible while it runs.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            //Set visibility of  view and download buttons to invisible
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);


            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The bitwise OR joins both flags so either Wi-Fi or mobile data may be used.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Stores the file in public Documents under the name in file, the same place
            // file_offline refers to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue hands back an id straight away; the system download service carries out the
            // transfer.
            downloadId = dm.enqueue(request);

            // Open the PDF once the download completes
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after downloadId is set, so the first completion broadcast
                // received is tested against the new id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent i = new Intent(this, poly_9_ktebakan_sorani_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity itself is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
