/*
 * Shows a download screen for one PDF book. Its four buttons view the book online in a WebView,
 * download it with DownloadManager into the public Documents folder, open the saved copy in an
 * outside PDF app, or go to a storage screen. file holds the file name and file_offline the full
 * path. startDownload uses that path to choose between reopening an existing copy and enqueuing a
 * new download, whose id is kept in downloadId. The onComplete receiver waits for that id,
 * restores the buttons and opens the file. storage_opened tells onRestart to bring buttons back
 * after the storage screen, and the banner ad lives from onCreate to onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.books.arabi;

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

public class kteby_poly_9_komalayaty_arabic_activity extends AppCompatActivity {
    Button download_btn;
    /**
     * Same file id as downloadURL below; this page form is what the WebView loads.
     */
    String ViewURL = "https://drive.google.com/file/d/1H5tlDuAvC8H32Pgc5elXJ_n80t3P5GAG/view?usp=drivesdk";
    /**
     * The direct-download form passed to startDownload and parsed into the DownloadManager
     * request.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1H5tlDuAvC8H32Pgc5elXJ_n80t3P5GAG";
    Button view_btn_online,view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    Button  open_storage;
    /**
     * A bare file name that serves both as the download's file name and as the last part of
     * file_offline.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0645\u0627\u0641\u06cc \u0645\u0631\u06c6\u06a4 \u067e\u06c6\u0644\u06cc 9 \u062e\u0648\u06ce\u0646\u062f\u0646\u06cc \u0639\u0631\u0628\u06cc.pdf");
    String description = "";
    /**
     * Built before onCreate runs; it has to match the place DownloadManager writes into
     * DIRECTORY_DOCUMENTS, or the existence checks never see the download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    private AdView adView;
    /**
     * Raised just before the storage screen starts and lowered again in onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below expects its id in this layout.
        setContentView(R.layout.view_download);//inflate your ui xml

        webView = findViewById(R.id.webView);
        // hide the status bar
        getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //facebook ads
        AudienceNetworkAds.initialize(this);
        // The banner placement id is read from string resources, at the fixed 50dp height.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();


        progressBar=findViewById(R.id.progressbar);
        // Hidden at start; only a started download shows it.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the saved copy if present, otherwise shows a toast.
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On API levels below 19 this click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden while the page takes the screen, and nothing in this
                // listener restores them.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_9_komalayaty_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript must be on before loadUrl for the page's scripts to run when it first
                // loads.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_9_komalayaty_arabic_activity.this);

                webView.loadUrl(ViewURL);


            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Must be set before leaving, since onRestart checks it on the way back.
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_9_komalayaty_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only three buttons come back here; view_current_downloaded_mp3_btn keeps whatever
        // visibility it had.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }




    /**
     * Turns the saved path into a content URI through FileProvider and, when the file exists,
     * starts ACTION_VIEW with type application/pdf and read access granted. A device with no PDF
     * app only logs the ActivityNotFoundException. A missing file gets a short toast.
     */
    public void view_offline_method() {
        File file_o = new File(String.valueOf(file_offline));
        // A content URI lets another app open the file without direct file-system access.
        Uri path_o = FileProvider.getUriForFile(this,"goran.app.provider",file_o);
        // offline file
        if (file_o.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The viewer needs this grant to read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path_o, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Only logged, so the user gets no sign that nothing opened.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The request is prepared up front but enqueued only in the else branch; an existing copy is
     * reopened instead of downloaded again.
     */
    public void startDownload(String download_Url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(download_Url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // For example, tapping download again after a finished download reaches this branch, shows
        // the exists toast and opens the file.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            //open offline file
            view_offline_method();


        } else {
            // These stay hidden, with the progress bar showing, until onComplete matches this
            // download's id.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            // Any further download tap is prevented while the button is hidden.
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kteby_poly_9_komalayaty_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();


            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The name from file lands in the public Documents directory, giving the same absolute
            // path as file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns the id that onComplete compares against.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }


        }

    }

    /**
     * Every new enqueue overwrites this, so the receiver reacts only to the latest download.
     */
    private long downloadId = -1;

    /**
     * Receives DOWNLOAD_COMPLETE for any download on the device and returns early unless the id
     * matches downloadId. It then hides the progress bar, shows all four buttons and hands off to
     * view_offline_method, which opens the file or reports it missing.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // A broadcast without the id extra reads as -1.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The restored buttons are visible again even when the viewer opens on top.
            view_offline_method();
        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(this, kteby_poly_9_arabic_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish() ends this screen whether or not the parent was already on the stack.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Guards against a destroy that comes before onCreate has assigned the banner.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
