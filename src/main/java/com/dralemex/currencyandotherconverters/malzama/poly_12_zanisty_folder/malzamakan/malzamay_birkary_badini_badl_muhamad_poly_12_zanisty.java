/*
 * Shows one PDF in three ways: online in a WebView, as a download through the system
 * DownloadManager into the public Documents folder, or as the local copy opened in an external PDF
 * viewer. The click listeners set up in onCreate lead into startDownload, view_offline_method or a
 * storage browser activity. startDownload stores the enqueued id in downloadId and registers
 * onComplete. onComplete ignores broadcasts for other ids, and on a match it restores the buttons
 * and opens the file. The storage_opened flag, set when the storage browser is launched, tells
 * onRestart to show the buttons again.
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

public class malzamay_birkary_badini_badl_muhamad_poly_12_zanisty extends AppCompatActivity {
   ProgressDialog pDialog;
    WebView webView;
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    private AdView adView;
    private ProgressBar progressBar;
    /**
     * Viewer page for the document, loaded into the WebView by the online-view button.
     */
    String ViewURL = "https://drive.google.com/file/d/1i_ljOT5dugki7oZy1tqyloxh00o6trc1/view?usp=sharing";
    /**
     * Direct-download form of the same file id as ViewURL; this is the URL handed to
     * DownloadManager.
     */
    String  downloadURL ="https://drive.google.com/uc?export=download&id=1i_ljOT5dugki7oZy1tqyloxh00o6trc1";
    /**
     * A bare file name with no directory. It is used as the download destination name under
     * Documents and also to build file_offline, so both paths point at the same file.
     */
    File file = new File("مەلزەمەی بیرکاری سامان کەریم بۆ پۆلی ١٢ی زانستی.pdf");
    String description = "";
    /**
     * Absolute path where the download lands. Concatenating a File uses its toString, which here
     * is just the relative name, giving external storage + "/Documents/" + name.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);

    private final Handler handler = new Handler();

    /**
     * Set when the storage browser is launched, so that onRestart knows the buttons were hidden
     * for that trip and must be shown again.
     */
    private boolean storage_opened;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is initialized before the banner is created, added to its container and
        // loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button)findViewById(R.id.download_book_btn);
        view_btn_online = (Button)findViewById(R.id.view_btn);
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
           public void onClick(View view) {
              // Downloads run only on API 19 and up, the level where
              // Environment.DIRECTORY_DOCUMENTS, which startDownload uses, exists.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                  malzamay_birkary_badini_badl_muhamad_poly_12_zanisty.this.startDownload(malzamay_birkary_badini_badl_muhamad_poly_12_zanisty.this.downloadURL);
              }

           }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                    // All four buttons are hidden before the page loads, and this handler does not
                    // show them again.
                    download_btn.setVisibility(View.INVISIBLE);
                    view_btn_online.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                    Toast.makeText(malzamay_birkary_badini_badl_muhamad_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                    // JavaScript is enabled before loadUrl, so the setting applies to the page
                    // being loaded.
                    webView.getSettings().setJavaScriptEnabled(true);
                    pDialog = new ProgressDialog(malzamay_birkary_badini_badl_muhamad_poly_12_zanisty.this);
                    webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before startActivity, because onRestart checks the flag when the user comes
                // back from the storage browser.
                storage_opened = true;

                    Intent activity_class = new Intent(malzamay_birkary_badini_badl_muhamad_poly_12_zanisty.this,
                            Sd__card_mp3__Activity.class);
                    startActivity(activity_class);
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
     * -1 means nothing has been enqueued yet; it is replaced by the id that
     * DownloadManager.enqueue returns.
     */
    private long downloadId = -1;

    /**
     * DOWNLOAD_COMPLETE is broadcast for every download in the system, so the id check below
     * discards the others. For example, with downloadId 42, a broadcast carrying 17 returns at
     * once.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context,R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // On a matching completion the PDF is opened immediately, without waiting for the user
            // to press a button.
            view_offline_method();
        }
    };

    @Override
    public void onBackPressed() {
        Intent activity_class = new Intent(this, poly_12_zanisty_malzamakan_activity.class);
        activity_class.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(activity_class);
        finish();
    }


    public void view_offline_method(){
        File file_offline = new File(String.valueOf(this.file_offline));
        Uri fileUri = FileProvider.getUriForFile(malzamay_birkary_badini_badl_muhamad_poly_12_zanisty.this,"goran.app.provider",file_offline);
        if (file_offline.exists()) {
            Intent pdfViewIntent = new Intent(Intent.ACTION_VIEW);
            pdfViewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfViewIntent.setDataAndType(fileUri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                this.startActivity(pdfViewIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
                // Clears any progress bar left showing from a download once the viewer has been
                // launched.
                progressBar.setVisibility(View.INVISIBLE);
            } else {
            // Shown when the file is not at the expected path, for example before any download has
            // finished.
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
            }

        }

    /**
     * If the file is already on disk, this opens it and enqueues nothing. Otherwise it hides the
     * buttons, shows the progress bar and queues the download. onComplete later reverses the UI
     * change.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager =
                (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request =
                new DownloadManager.Request(downloadUri);

        // Keeps the system notification visible while the download runs and after it finishes.
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()){
            Toast.makeText(this,R.string._pdf_exist,Toast.LENGTH_SHORT).show();
            view_offline_method();
                  }
        else  {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this,R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows the download on both Wi-Fi and mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                    DownloadManager.Request.NETWORK_MOBILE);
            // The destination is public Documents + the bare file name, which matches
            // file_offline, so view_offline_method finds the result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,
                    String.valueOf(file));
            // The id is stored before the receiver is registered, so onComplete compares against
            // this download.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

            @Override
            protected void onDestroy() {
                // The banner is released before super.onDestroy tears the activity down.
                if (adView != null) {
                    adView.destroy();
                }
                super.onDestroy();
            }
}
