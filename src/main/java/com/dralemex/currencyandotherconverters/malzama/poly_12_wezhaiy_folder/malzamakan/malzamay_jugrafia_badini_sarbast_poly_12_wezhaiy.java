/*
 * Shows one geography PDF either inside the WebView from a remote view URL, or as a local copy
 * that DownloadManager saves under the public Documents folder and an external PDF app opens. The
 * buttons set up in onCreate drive the flow. startDownload opens an existing copy or enqueues a
 * new download and registers onComplete, and onComplete filters broadcasts by downloadId before
 * showing the buttons again and opening the file. storage_opened links the storage button to
 * onRestart so the hidden buttons return after that screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.malzamakan;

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

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class malzamay_jugrafia_badini_sarbast_poly_12_wezhaiy extends AppCompatActivity {
    private AdView adView;
    Button view_btn_online;
    Button download_btn;
    Button open_storage;
    WebView webView;
    String ViewURL = "https://drive.google.com/file/d/1P00NvLCAf9rOUyqxHPesMj_w5tBqvzSP/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1P00NvLCAf9rOUyqxHPesMj_w5tBqvzSP";
    /**
     * The bare name is all that is used: it is joined onto the Documents path in file_offline and
     * passed as the download destination, so both point at the same file.
     */
    File file = new File("نەخشەی جوگرافیا کەساڵانە پرسیاری لێ دێتەوە.pdf");
    String description="";
    /**
     * Evaluated at construction. With an external root of /storage/emulated/0 the path is
     * /storage/emulated/0/Documents/ plus the name, which matches the DIRECTORY_DOCUMENTS
     * destination used in startDownload.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    ProgressDialog pDialog;
    private final Handler handler = new Handler();
    Button view_current_downloaded_mp3_btn;
    /**
     * True only between launching the storage screen and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //setting activity layout xml
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        //hide status bar when this activity is creating
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        //hide top bar when this activity is creating
        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }

        //showing facebook banner adds
        AudienceNetworkAds.initialize(this);
        // The ad placement id is read from the facebook_banner string. The banner is attached to
        // ad_view_container and then loaded, and onDestroy releases it through this field.
        adView = new AdView(this, (getString(R.string.facebook_banner)), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // Starts hidden. It is shown only while a download is pending and is hidden again by
        // view_offline_method or onComplete.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        //view the downloaded pdf file of this page
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //this method will view the pdf file directly
                view_offline_method();
            }
        });
        //download this pdf file when button is clicked
        download_btn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                // This check keeps the call in line with startDownload's @RequiresApi; below that
                // level the click is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every button leaves the WebView visible. Of the code here, only
                // onComplete restores all four, while onRestart restores three after the storage
                // screen.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_jugrafia_badini_sarbast_poly_12_wezhaiy.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_jugrafia_badini_sarbast_poly_12_wezhaiy.this);
                webView.loadUrl(ViewURL);

            }
        });
        //open all downloaded pdf files stored in the storage of this device
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The flag is recorded first so that onRestart can tell a return from the storage
                // screen apart from other restarts. This listener leaves the view-downloaded
                // button visible.
                storage_opened = true;
                Intent intent = new Intent(malzamay_jugrafia_badini_sarbast_poly_12_wezhaiy.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Without this check, coming back from the PDF viewer would reveal buttons hidden by the
        // online view or by a running download.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    public void view_offline_method() {
        // Rebuilt from file_offline's path string, so exists() is checked against the disk at call
        // time. The FileProvider authority turns the path into a content URI for the viewer.
        File file = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(malzamay_jugrafia_badini_sarbast_poly_12_wezhaiy.this, "goran.app.provider", file);
        if (file.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // The grant lets the external viewer open a content URI that this app owns.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // A missing PDF app raises ActivityNotFoundException, which is logged and otherwise
            // ignored.
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Runs after any viewer attempt and hides the progress bar shown during a download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(malzamay_jugrafia_badini_sarbast_poly_12_wezhaiy.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void startDownload(String downloadURL) {
        final DownloadManager downloadmanager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // When the PDF is already on disk, nothing is enqueued: a toast reports that it exists and
        // the local copy is opened.
        if (file_offline.exists()) {
            Toast.makeText(malzamay_jugrafia_badini_sarbast_poly_12_wezhaiy.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            this.view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_jugrafia_badini_sarbast_poly_12_wezhaiy.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both network types are allowed by ORing the flags.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so that onComplete can pick out this download's broadcast;
            // registering the receiver comes after storing it.
            downloadId = downloadmanager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until startDownload enqueues a request.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts without the extra read as -1, and any id that does not match downloadId
            // exits here, leaving the screen untouched.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the downloaded copy, or shows the not-exist toast if no file is found at
            // file_offline.
            view_offline_method();
        }
    };

    @Override
    protected void onDestroy() {
        // The null check guards the case where onCreate never created the banner. The ad is
        // destroyed before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
