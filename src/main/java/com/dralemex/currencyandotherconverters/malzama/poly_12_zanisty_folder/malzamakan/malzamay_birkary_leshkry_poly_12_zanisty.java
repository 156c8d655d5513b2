/*
 * Screen that offers one PDF three ways: loading its online view page into the embedded web view,
 * downloading it with the system DownloadManager into the public Documents folder, or opening the
 * stored copy in an external PDF viewer. The download button calls startDownload, which either
 * opens an existing local file at once or enqueues a request and registers onComplete. onComplete
 * matches the stored downloadId, shows the buttons again and passes control to
 * view_offline_method. The open_storage listener sets storage_opened before starting the storage
 * browser, and onRestart reads that flag on return to show the buttons again.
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

/**
 * Each instance keeps its URLs, file paths, download id and button state in fields shared by the
 * listeners, the receiver and the lifecycle callbacks.
 */
public class malzamay_birkary_leshkry_poly_12_zanisty extends AppCompatActivity {

    WebView webView;

    /**
     * ViewURL is the preview page loaded into the web view, and downloadURL is the direct download
     * form of the same file id that DownloadManager fetches.
     */
    String ViewURL = "https://drive.google.com/file/d/1ZGy3acgYC4ikoJwBsJEJ4cTuCZR7iVC4/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1ZGy3acgYC4ikoJwBsJEJ4cTuCZR7iVC4";

    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    /**
     * file holds a bare name with no directory. Its string form is used both as the download
     * destination name and as the tail of file_offline, so the two paths stay equal only while
     * both come from it.
     */
    File file = new File("مەلزەمەی بیرکاری - م.ئاراس کەریم.pdf");
    String description = "";
    /**
     * Absolute path checked before a download and handed to the viewer: the external storage root
     * plus /Documents/ plus the name in file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;

    /**
     * Id of the latest enqueued request, or -1 until startDownload enqueues one.
     */
    private long downloadId = -1;

    /**
     * Reads the download id from the intent. Only the completion broadcast of this screen's
     * download hides the bar and tries to open the local PDF.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Shows all four buttons again after startDownload hid them.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The viewer therefore opens by itself when this download ends. If nothing is at
            // file_offline, view_offline_method shows the not-exist toast.
            view_offline_method();
        }
    };
    private AdView adView;

    /**
     * Set when the storage browser starts so that onRestart shows the buttons again, then cleared
     * there so later restarts leave visibility alone.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);

        //make full screen
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Instantiate an AdView object.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        //progressbar
        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until a download is enqueued.
        progressBar.setVisibility(View.INVISIBLE);
        // download
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the local copy straight away without downloading, or shows a toast if it
                // is absent.
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 19 startDownload is never called, so this button does nothing there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        //view_PDF_online
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(malzamay_birkary_leshkry_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Enabled before loadUrl so the setting applies to the page being loaded.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_birkary_leshkry_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });
        //open book from SD card.
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                //open book from storage.
                Intent myIntent = new Intent(malzamay_birkary_leshkry_poly_12_zanisty.this ,Sd__card_mp3__Activity.class);
                startActivity(myIntent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Shows only the three buttons the open_storage listener hid.
        // view_current_downloaded_mp3_btn stays visible on that path.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

//view PDF
    public void view_offline_method() {
        // The path goes to a String and back into a new File equal to file_offline.
        String pdf_file_uri = String.valueOf(file_offline);
        File newFile = new File(pdf_file_uri);
        // Builds a content URI through the FileProvider registered under this authority, so the
        // viewer app reads the file by URI instead of by path.
        Uri path = FileProvider.getUriForFile(malzamay_birkary_leshkry_poly_12_zanisty.this, "goran.app.provider", newFile);
        if (newFile.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving app open this content URI for this intent.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the bar, which is shown while a download runs.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(malzamay_birkary_leshkry_poly_12_zanisty.this,R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Example: on the first tap with no local file, a request is enqueued and its id is stored. On
     * a tap after completion, the file is found and opened directly, and no new request is made.
     */
    public void startDownload(String downloadURL) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The notification shows during the download and stays after it finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Any file already at file_offline counts as downloaded, whatever put it there, so no
        // request is sent.
        if (file_offline.exists()) {
            Toast.makeText(malzamay_birkary_leshkry_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_birkary_leshkry_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows both Wi-Fi and mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the public Documents directory under the bare name taken from file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns at once. The transfer runs in the system service and ends with an
            // ACTION_DOWNLOAD_COMPLETE broadcast.
            downloadId = manager.enqueue(request);
            // to display "finished" toast with progressbar.setVisibility(View.INVISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The filter matches the completion of any download, which is why onComplete
                // compares the id before acting.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The ad view is released before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
