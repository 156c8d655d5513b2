/*
 * Serves one PDF handout by reading it online in a WebView, saving it into public Documents
 * through the system DownloadManager, or opening the saved copy in an outside PDF app. Button
 * handlers set up in onCreate drive every path. startDownload either reuses an existing file or
 * enqueues a request and registers onComplete. That receiver waits for the matching download id,
 * then brings the buttons back and calls view_offline_method. Both file_offline and the download
 * destination are built from the single name in file, which keeps the saved location and the
 * offline lookup identical. A storage_opened flag lets onRestart restore buttons after the user
 * returns from the storage browser.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.malzamakan;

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

public class malzamay_arabic_chandyasayakbonasinawa_poly_12 extends AppCompatActivity {
    /**
     * The online viewer address and the direct download address share one file id. The first goes
     * to the WebView, the second to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1HTkKE-2E5SNra3EWEiIR_LvwFAcI5kpB/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1HTkKE-2E5SNra3EWEiIR_LvwFAcI5kpB";
    /**
     * This relative name is used under Documents both as the download target and inside
     * file_offline. Some characters are written as Unicode escapes, which Java turns into the same
     * characters when compiling.
     */
    File file = new File("\u0686\u06d5\u0646\u062f \u06cc\u0627\u0633\u0627\u06cc\u06d5\u06a9 \u0628\u06c6\u0646\u0627\u0633\u06cc\u0646\u06d5\u0648\u06d5\u06cc (\u062c\u0645\u0639 \u062a\u06a9\u0633\u06cc\u0631) م.مامۆستای دیکە.pdf");
    String description = "";
    Button download_btn, view_btn_online, open_storage;
    Button view_current_downloaded_mp3_btn;
    /**
     * Computed when the activity object is constructed: the external storage root, "/Documents/"
     * and the name joined, e.g. root/Documents/name.pdf. This is the same place
     * DIRECTORY_DOCUMENTS resolves to for the download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    private ProgressBar progressBar;
    WebView webView;
    ProgressDialog pDialog;
    private final Handler handler = new Handler();
    private AdView adView;

    /**
     * True only between launching the storage browser and the next onRestart. Other restarts
     * therefore leave button visibility alone.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar action_bar = getActionBar();
        if (action_bar != null) action_bar.hide();
        // The ad SDK must be initialized before the banner is created, attached to
        // ad_view_container and asked to load.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar=findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Tries to open an existing local copy. When none is present the user sees the
        // pdf_not_exist toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Below KitKat this click is ignored.
                if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.KITKAT){
                    startDownload(downloadURL);
                }
            }
        });
        // All four buttons are hidden so the page shows unobstructed. JavaScript is enabled before
        // loadUrl so the viewer page can run its scripts.
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_arabic_chandyasayakbonasinawa_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_arabic_chandyasayakbonasinawa_poly_12.this);
                webView.loadUrl(ViewURL);
            }
        });
        // view_current_downloaded_mp3_btn is not hidden here, unlike in the other handlers. The
        // flag is set before startActivity so that onRestart restores the three buttons hidden
        // here.
        open_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent i;
                i = new Intent(malzamay_arabic_chandyasayakbonasinawa_poly_12.this , Sd__card_mp3__Activity.class);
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
    /**
     * Hands the PDF to whichever app handles application/pdf, through a FileProvider content URI
     * rather than a bare path. getUriForFile is called before exists() is checked, so it runs even
     * for a missing file.
     */
    public void view_offline_method(){
        File pdfFile = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this,
                "goran.app.provider", pdfFile);
        if(pdfFile.exists()) {
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            // The viewer needs this temporary read permission to open the content URI.
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            objIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(objIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * When the file is already present it is opened after a toast, and no download starts.
     * Otherwise the buttons are hidden, the progress bar is shown, and the request is given a
     * description, network types and a Documents destination before being enqueued. The request is
     * created in both branches but only used in the second.
     */
    public void startDownload(String url) {
        DownloadManager downloadmanager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility
                (DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Wi-Fi or mobile data may be used, so the download starts on either connection.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Each new download registers the receiver again. It checks the download id, so only
            // this download's completion is acted on.
            downloadId = downloadmanager.enqueue(request);if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until enqueue assigns the real id. Because registration follows that assignment, a
     * broadcast lacking the extra, which reads as -1, never matches.
     */
    private long downloadId = -1;

    /**
     * Called for every finished download, successful or failed. If nothing was saved, the final
     * view_offline_method call shows the pdf_not_exist toast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Reverses what startDownload hid: the progress bar disappears and all four buttons
            // return before the new file is opened.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy, while the activity is still alive.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
