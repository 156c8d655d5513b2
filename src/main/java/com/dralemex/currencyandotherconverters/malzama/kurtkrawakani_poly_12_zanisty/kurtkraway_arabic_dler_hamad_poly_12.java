/*
 * Lets the user read one PDF handout either online in the embedded WebView or offline, after the
 * system DownloadManager saves it to the public Documents folder. The download button calls
 * startDownload. If the local copy already exists, startDownload opens it. Otherwise it enqueues a
 * request and registers onComplete, which checks the broadcast against the stored downloadId,
 * restores the buttons and calls view_offline_method to open the file in an external PDF viewer.
 * The fields file and file_offline must point at the same location, so the existence check and the
 * download destination agree. Launching the storage browser sets storage_opened, which tells
 * onRestart to show the hidden buttons again.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_zanisty;

import android.annotation.TargetApi;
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
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class kurtkraway_arabic_dler_hamad_poly_12 extends AppCompatActivity {
    ProgressDialog pDialog;
    /**
     * Page loaded into the WebView for online reading. downloadURL names the same document in
     * direct-download form, so change the two together.
     */
    String ViewURL = "https://drive.google.com/file/d/1EZ63XQVONSbcfd1pvgr9My7TwzDWgcA5/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1EZ63XQVONSbcfd1pvgr9My7TwzDWgcA5";
    /**
     * A relative File that holds only the file name. Its toString is used both as the download
     * subpath and to build file_offline, so renaming it changes both.
     */
    File file = new File("کورتکراوەی عەرەبی م.ناوی یەکەم.pdf");
    String description = "";
    /**
     * Absolute path of the saved copy: the external storage root, then Documents, then the name
     * from file, for example <root>/Documents/<name>.pdf. This field must stay declared after
     * file. Java runs field initializers in order, so otherwise file would still be null here and
     * the path would end in "null".
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);

    Button view_current_downloaded_mp3_btn;
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    private ProgressBar progressBar;

    private final Handler handler = new Handler();

    WebView webView;


    // for facebook banner ads

    private com.facebook.ads.AdView adView;


    /**
     * Set when the storage browser is launched and cleared in onRestart. The buttons are therefore
     * restored only after coming back from that screen, not after every restart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme; the null check keeps hide() from failing.
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();


        // facebook banner ads

        AudienceNetworkAds.initialize(this);
        // The placement id comes from string resources. The banner is added to its container and
        // loaded at once, and it is released in onDestroy.
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        adContainer.addView(adView);
        adView.loadAd();


        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Stays hidden until a download is enqueued. startDownload shows it, and it is hidden
        // again when the completion broadcast arrives or the local file is opened.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);


        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });


        // if  click to download btn
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startDownload is called only on KitKat or newer, matching its @TargetApi
                // annotation; on older devices the tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }


            }
        });


        // if click to view btn on line
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kurtkraway_arabic_dler_hamad_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl so that it applies to this page load.
                webView.getSettings().setJavaScriptEnabled(true);
                // Instantiate the ProgressDialog
                pDialog = new ProgressDialog(kurtkraway_arabic_dler_hamad_poly_12.this);

                webView.loadUrl(ViewURL);


            }
        });


        // if click to open storage btn
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Recorded before leaving, so onRestart knows the three buttons were hidden for
                // this trip and shows them again.
                storage_opened = true;

                Intent i = new Intent(kurtkraway_arabic_dler_hamad_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(i);


            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    // view offline pdf file by the file path + name
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {

            Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
            // Gives the receiving viewer temporary read access to the content URI; without this
            // flag the viewer cannot read the file.
            pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfOpenintent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // If no installed app handles application/pdf, the exception is only logged and
                // the user gets no message.
                startActivity(pdfOpenintent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else

            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

    }


    /**
     * Either opens the existing local copy or starts a fresh download of uri into Documents. The
     * request is built first in both cases but is enqueued only when the file is missing.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void startDownload(String uri) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(uri);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing file short-circuits the download, so repeated taps open the saved copy
        // instead of fetching duplicates.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {


            // Hides all four buttons and shows the spinner while the download runs; onComplete
            // reverses both.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            // Allows both mobile data and Wi-Fi, so the download is not held back waiting for one
            // network type.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);



            // The destination Documents/<name> resolves to the same path as file_offline, which is
            // how the existence check and view_offline_method find the downloaded file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


            // The id returned by enqueue is kept so onComplete can ignore completions of other
            // downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // Registered again on every new download. onReceive reads the download id, so only
                // this download's completion runs the open step.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }


    }


    /**
     * Stays -1 until the first enqueue; -1 is also the default used when a broadcast carries no id
     * extra.
     */
    private long downloadId = -1;

    /**
     * Handles the system "download complete" broadcast for the download started in startDownload.
     * It restores the idle screen and then opens the new file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // For example, a completion for another app's download with id 42 while downloadId is
            // 17 returns here without touching the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // Opens the freshly saved file right away through the same path used by the view
            // button.
            view_offline_method();

        }
    };


    @Override
    protected void onDestroy() {
        // The ad view is released before the activity is torn down; the null check covers an
        // onCreate that ended before the banner was built.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
