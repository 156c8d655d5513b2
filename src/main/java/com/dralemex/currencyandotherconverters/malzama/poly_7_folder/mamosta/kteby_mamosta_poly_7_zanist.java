/*
 * Screen that offers one PDF in three ways: reading it online in a WebView, downloading it into
 * the public Documents folder with DownloadManager, or opening the saved copy in an external PDF
 * app; it also shows a banner ad and links to a storage browser screen. The download path hides
 * the buttons, shows the progress bar, enqueues the request and registers onComplete, which
 * restores the buttons and opens the file through view_offline_method. The storage button sets
 * storage_opened so onRestart can bring back the buttons it hid. file and file_offline must name
 * the same place the download is written to, or the exists checks and the viewer will not find it.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.mamosta;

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

/*
 * View file ONLINE AND OFFLINE.
 */
public class kteby_mamosta_poly_7_zanist extends AppCompatActivity {
    /**
     * Loaded into the WebView for online reading; downloadURL below is the one handed to
     * DownloadManager.
     */
    String ViewURL="https://drive.google.com/file/d/1PcZuWhB9Po5wfiVzYstDM8ynVg_BpbvM/view?usp=drivesdk";
    String  downloadURL="https://drive.google.com/uc?export=download&id=1PcZuWhB9Po5wfiVzYstDM8ynVg_BpbvM";
    /**
     * Only the name is used: startDownload passes it as the destination file name, and
     * file_offline appends it to the Documents path.
     */
    File file = new File("وانەی زانست.pdf");

    String   description        =  "";
    /**
     * Resolves to the external storage root plus /Documents/ plus the name of file, which is the
     * location setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to; both exists
     * checks depend on that match. Built in a field initializer, so the path is fixed when the
     * activity object is created.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    WebView webView;//view file online
    ProgressDialog pDialog;
    private ProgressBar progressBar ;
    Button open_storage;
    Button download_btn;
    Button view_btn_online;
    Button view_current_downloaded_mp3_btn;

    private final Handler handler = new Handler();


    /**
     * Set when the storage browser is launched and cleared in onRestart, so only a return from
     * that screen brings the buttons back; returning from the PDF viewer leaves them as they are.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // Fullscreen flag, then the platform action bar is hidden only when getActionBar returns
        // one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //----------------------------------------------------------------------------------------------------
        AudienceNetworkAds.initialize(this);
        // The ad SDK is initialized before the banner is built; the banner is attached to the
        // container and loaded here, and released in onDestroy.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        //----------------------------------------------------------------------------------------------------
        // getting progress bar from layout file
        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until a download starts; onComplete and view_offline_method hide it again.
        progressBar.setVisibility(View.INVISIBLE);
        //-----------------------------------------------------------------------------------------------------
        download_btn =  findViewById(R.id.download_book_btn);
        view_btn_online =  findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the copy already on disk, or shows a toast if there is none.
                view_offline_method();
            }
        });
        // download to storage
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 19 this click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        //view file online

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_mamosta_poly_7_zanist.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // enable javascript in code section
                webView.getSettings().setJavaScriptEnabled(true);
                // declare now process dialog for wait data load
                pDialog = new ProgressDialog(kteby_mamosta_poly_7_zanist.this);
                // load a web page in webview
                webView.loadUrl(ViewURL);

            }

        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only three buttons are hidden here, so view_current_downloaded_mp3_btn stays
                // visible. onRestart shows them again when the user comes back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent=new Intent(kteby_mamosta_poly_7_zanist.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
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

    // this is open documents by all pdf reader.
    public void view_offline_method() {
        File filee = new File((String.valueOf(file_offline)));
        // The authority string must match a FileProvider declared in the app manifest, and
        // getUriForFile throws IllegalArgumentException if the file lies outside that provider's
        // configured paths; the viewer receives this content URI rather than a raw file path.
        Uri URii = FileProvider.getUriForFile(this, "goran.app.provider", filee);
        //start now pdf viewer activity
        if (filee.exists()) {
            //-----------------------------------------start file viewer
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the receiving app read access to the content URI; without it the viewer could
            // not open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(URii, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // If no installed app handles application/pdf, the exception is only logged and
                // the user sees nothing.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());

            }
            //-----------------------------------------end file viewer
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // Only a toast appears here; no download is started from this path.
            Toast.makeText(kteby_mamosta_poly_7_zanist.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Start downloading file
     *
     * @param url address of the file to download
     */
    public void startDownload(String url) {
        // Create request for android download manager
        DownloadManager downloadManager        = (DownloadManager) (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // The request is built before the branch but is only enqueued when the file is missing.
        Uri             uri                    = Uri.parse(url);
        DownloadManager.Request request        = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If a copy already exists, it is opened instead of downloaded again, so a second tap
        // never enqueues another request.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }else{
            // All four buttons are hidden during the download; onComplete makes them visible
            // again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description)); //Description will be apear in notification bar
            // Both Wi-Fi and mobile data are allowed for this transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);//type we want to download file from internet
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id returned by enqueue is kept, so onComplete can check which download
            // finished.
            downloadId = downloadManager.enqueue(request);//End of Requesting to download
            // get notified when the download finishes
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after enqueue, so downloadId already holds this request's id
                // when the completion broadcast arrives.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * -1 means nothing has been enqueued yet; it is also the default onComplete reads when the
     * broadcast carries no id.
     */
    private long downloadId = -1;

    // get actions when finish download
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // Completions whose id differs from downloadId, such as an earlier request, are
            // ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);//set visibility of progressbar to invisible
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the newly saved file, because the download destination equals file_offline.
            view_offline_method();
        }
    };



    /**
     * Assigned in onCreate; the null check in onDestroy covers destruction before that assignment.
     */
    private AdView adView;

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // The banner is released before super.onDestroy runs.
            adView.destroy();
        }
        super.onDestroy();
    }
}
