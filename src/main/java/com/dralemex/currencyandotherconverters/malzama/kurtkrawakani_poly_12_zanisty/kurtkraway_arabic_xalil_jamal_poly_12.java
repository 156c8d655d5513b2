/*
 * Serves one fixed PDF in four ways: reading it online in the embedded WebView, downloading it
 * with the system DownloadManager into the public Documents folder, opening the local copy in an
 * outside PDF viewer, or moving to Sd__card_mp3__Activity. startDownload enqueues the request and
 * stores its id in downloadId. The onComplete receiver matches that id, restores the buttons and
 * calls view_offline_method. The fields file and file_offline must point at the same place,
 * because the download writes to Documents plus file while every existence check and the viewer
 * read file_offline. storage_opened carries state from the storage button to onRestart. A banner
 * ad is loaded in onCreate and released in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_zanisty;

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

public class kurtkraway_arabic_xalil_jamal_poly_12 extends AppCompatActivity {


    Button download_btn;

    Button view_btn_online;

    Button view_current_downloaded_mp3_btn;
    Button open_storage;

    WebView webView;
    /**
     * Both strings carry the same remote file id: ViewURL is loaded into the WebView for online
     * reading, and downloadURL is the direct link handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1PHM82FKFrurERA1xnr6d_uIW1grEDo82/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1PHM82FKFrurERA1xnr6d_uIW1grEDo82";
    ProgressDialog pDialog;


    /**
     * A relative File used only for its name. Its string form is both the download's name inside
     * Documents and the tail of file_offline, so changing it moves both together.
     */
    File file = new File("کورتکراوەی عەرەبی - م.نموونە یەک.pdf");

    String description = "";


    /**
     * Built once, when the activity object is constructed, from the external storage root.
     * startDownload and view_offline_method both test this path, so a copy already present skips
     * the download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    private com.facebook.ads.AdView adView;

    /**
     * Stays -1 until startDownload replaces it with the id returned by enqueue.
     */
    private long downloadId = -1;

    // Opens the downloaded PDF once the download manager reports completion
    BroadcastReceiver onComplete = new BroadcastReceiver() {


        // This download's completion broadcast hides the progress bar and tries to open
        // file_offline. If nothing is there, the not-found toast shows instead.
        public void onReceive(Context ctxt, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE arrives for any finished download on the device, so a
            // broadcast carrying a different id, such as another app's download, returns early.
            // The receiver is registered only after enqueue has set downloadId, so a real id is
            // compared here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // Brings back all four buttons that startDownload hid.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };



    /**
     * Set only when the storage activity is launched, so onRestart restores the buttons just on
     * that return path.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.view_download);

        webView=findViewById(R.id.webView);


        // Hides the status bar and, when present, the framework action bar, giving the layout the
        // full screen.
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK is initialised before the banner is created, placed in ad_view_container and
        // loaded.
        AudienceNetworkAds.initialize(this);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens a copy that is already downloaded without touching the network. If none exists,
        // only a toast appears.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Below KITKAT the click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Hides all four buttons so the WebView is uncovered. JavaScript is switched on
                // before loadUrl so the page's scripts can run.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);

                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kurtkraway_arabic_xalil_jamal_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kurtkraway_arabic_xalil_jamal_poly_12.this);
                webView.loadUrl(ViewURL);
            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // view_current_downloaded_mp3_btn stays visible here, and onRestart restores only
                // these three buttons.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kurtkraway_arabic_xalil_jamal_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a return from the storage activity resets the buttons. Other restarts, such as
        // coming back from the PDF viewer, leave visibility unchanged.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method() {

        // A FileProvider content URI is used, and FLAG_GRANT_READ_URI_PERMISSION below lets the
        // outside viewer read it. The URI is built before the existence check, so this runs even
        // when the file is missing.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", new File(String.valueOf(file_offline)));

        File pdfFile = new File(String.valueOf(file_offline));

        if (pdfFile.exists()) {


            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no app handles application/pdf, the failure is only logged and the user sees no
            // message.
            try {

                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());

            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }

    }


    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // An existing file short-circuits the method: nothing is enqueued, the local copy opens
        // instead, and the request built above is discarded.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {


            // The buttons and the progress bar trade places until onComplete reverses them.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);

            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Allows both mobile data and Wi-Fi. The destination is public Documents plus the name
            // from file, which matches file_offline.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Stores the id so that onComplete can pick out this download.
            downloadId = manager.enqueue(request);
            // The receiver is registered only after the id is set, and only on KITKAT or later,
            // the same guard as on the download button.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the banner created in onCreate before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
