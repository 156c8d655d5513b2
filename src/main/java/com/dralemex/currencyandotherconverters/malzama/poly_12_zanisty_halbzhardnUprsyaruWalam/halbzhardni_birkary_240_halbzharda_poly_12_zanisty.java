/*
 * Serves one PDF: it downloads it through DownloadManager into the public Documents folder, loads
 * a web view of it, launches a storage-browsing activity, or opens the local copy in another app's
 * PDF viewer. Each action hides the buttons that could start a conflicting one. The buttons come
 * back when the matching download-complete broadcast arrives or when the user returns from the
 * storage activity. downloadId and storage_opened are the two pieces of state that connect a
 * started action to the callback that ends it. The file and file_offline fields fix one path that
 * the download writes to and the viewer reads from.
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

public class halbzhardni_birkary_240_halbzharda_poly_12_zanisty extends AppCompatActivity {

    /**
     * True only between the storage button's click and the next onRestart; it decides whether
     * onRestart restores the buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        // hide status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // hide action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //facebook ads banner
        AudienceNetworkAds.initialize(this);

        // The banner is placed in its container before loading, and onDestroy releases it.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);

        // Hidden at start and made visible only when a download is enqueued.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);

        view_btn_online = (Button) findViewById(R.id.view_btn);

        webView = (WebView) findViewById(R.id.webView);

        open_storage = (Button) findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On devices below API 19 the condition is false, so the button has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    startDownload(downloadURL);
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides every button so the page has the screen; this handler never shows them
                // again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_birkary_240_halbzharda_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();


                // Scripts are enabled before the URL loads so that they apply to this first page
                // load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_birkary_240_halbzharda_poly_12_zanisty.this);

                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Raised before leaving so that the matching onRestart makes the three buttons
                // visible again.
                storage_opened = true;
                Intent openLink2 = new Intent(halbzhardni_birkary_240_halbzharda_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(openLink2);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag first means a later restart from some other activity leaves the
        // buttons alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    // open the downloaded pdf in an external viewer
    public void view_offline_method() {

        // getUriForFile is called whether or not the file exists, so the provider's configured
        // paths must cover this location even on the not-found branch. Otherwise it throws
        // IllegalArgumentException.
        File file = new File(String.valueOf(file_offline));
        Uri pdfUri = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            Intent openPdfIntent = new Intent(Intent.ACTION_VIEW);
            // Without this grant the target app could not read the content URI.
            openPdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            openPdfIntent.setDataAndType(pdfUri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // A missing PDF viewer is caught and logged, with no message shown to the user.
            try {
                startActivity(openPdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // This clears the bar that a finished download left showing.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(halbzhardni_birkary_240_halbzharda_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String downloadURL) {

        // The request is prepared first but enqueued only if the file is absent. Otherwise the
        // local file opens and no network request is made.
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(downloadURL);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Checks the same absolute path the download writes to: <external
        // storage>/Documents/<name>. An earlier completed download therefore skips the enqueue.
        if (!file_offline.exists()) {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            // show progress loading bar while waiting
            progressBar.setVisibility(View.VISIBLE);

            // show please wait msg
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // The relative file name becomes the subpath under the public Documents directory,
            // matching file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns the id that onReceive compares against.
            downloadId = manager.enqueue(request);
            // Registering after enqueue guarantees that downloadId holds this download's id before
            // any broadcast is delivered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } else {
            // show msg that pdf file already exist
            Toast.makeText(halbzhardni_birkary_240_halbzharda_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            // run the offline method
            view_offline_method();
        }
    }

    /**
     * Starts at -1, the same value getLongExtra returns when the extra is absent.
     */
    private long downloadId = -1;

    /**
     * Returns early for any download-complete broadcast whose id is not this download's.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts from other downloads, for example id 57 when this one is 42, return here
            // without changing the screen.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // With the buttons visible again, the newly saved file opens right away.
            view_offline_method();

        }
    };

    Button view_btn_online;
    Button download_btn, open_storage, view_current_downloaded_mp3_btn;
    String ViewURL = "https://drive.google.com/file/d/1IyMGKPzjKa0DtpwOulpNccDXvOR8k94o/view?usp=drivesdk";

    String downloadURL = "https://drive.google.com/uc?export=download&id=1IyMGKPzjKa0DtpwOulpNccDXvOR8k94o";

    ProgressDialog pDialog;
    WebView webView;

    /**
     * A bare file name with no parent directory, reused as the download subpath and in
     * file_offline.
     */
    File file = new File("240 \u0647\u06d5\u06b5\u0628\u0698\u0627\u0631\u062f\u0646\u06cc \u06af\u0631\u0646\u06af\u06cc \u0628\u06cc\u0631\u06a9\u0627\u0631\u06cc.pdf");

    String description = "";
    /**
     * Declared after file, so Java's textual initialization order guarantees file is already set
     * when this path is built.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private ProgressBar progressBar; //download progress

    private final Handler handler = new Handler();

    private AdView adView;

    @Override
    protected void onDestroy() {
        // Null only if onCreate failed before the banner was created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
