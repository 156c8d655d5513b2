/*
 * Offers one PDF three ways: online viewing in the WebView, download by DownloadManager into the
 * public Documents folder, and opening a saved copy in an external PDF viewer through a
 * FileProvider URI. file_offline is built once from the same name and folder that the download
 * targets. startDownload and view_offline_method both check whether it exists to choose between
 * downloading and opening. startDownload records the enqueue id in downloadId, and onComplete acts
 * only on that id, restoring the buttons and opening the file. storage_opened tells onRestart to
 * restore the buttons after the user leaves Sd__card_mp3__Activity.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.mamosta;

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

public class kteby_mamosta_poly_10_zanisty_arabic extends AppCompatActivity {

    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;

    ProgressDialog pDialog;
    String ViewURL = "https://drive.google.com/file/d/1vE6vdK9xDkOM1SSTI7BoQQ4f78Wox-Db/view?usp=drivesdk";//Comes from google drive shareURL  (Shareable).
    String downloadURL = "https://drive.google.com/uc?export=download&id=1vE6vdK9xDkOM1SSTI7BoQQ4f78Wox-Db";//Put this ID in the link "https://drive.google.com/uc?export=download&id="

    /**
     * Only the name is used. String.valueOf(file) is this relative path; it becomes the file name
     * inside Documents and the last part of file_offline.
     */
    File file = new File("وانەی عەرەبی.pdf"); //pdf title here with .pdf extension can be anything (must not be a existing file)
    String description = "";//Download notification description

    private ProgressBar progressBar;
    /**
     * Built when the object is created. If the storage root is /storage/emulated/0, this is
     * /storage/emulated/0/Documents/<name>.pdf, the same place that
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to, so exists() finds an
     * earlier download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);

    private AdView adView;

    private final Handler handler = new Handler();

    /**
     * Only the storage click sets this and only onRestart clears it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        //for fullscreen
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Optional Facebook Ad
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        // Unlike the download flow, the banner loads as soon as the screen is created.
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        //open offline
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a saved copy if there is one, or shows the pdf_not_exist message; it never
                // starts a download.
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On versions below KitKat the click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //open pdf online
                download_btn.setVisibility(View.INVISIBLE);//detroy button (download button)
                view_btn_online.setVisibility(View.INVISIBLE);//destroy button (view button)
                open_storage.setVisibility(View.INVISIBLE);
                // Unlike the storage click, this also hides the offline-view button.
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                //pop out msg.
                Toast.makeText(kteby_mamosta_poly_10_zanisty_arabic.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                //It used to open the PDF or the page which you want to load
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_mamosta_poly_10_zanisty_arabic.this);
                //view PDF online
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //open storage
                download_btn.setVisibility(View.INVISIBLE);//detroy button (download button)
                view_btn_online.setVisibility(View.INVISIBLE);//destroy button (view button)
                open_storage.setVisibility(View.INVISIBLE);
                // The offline-view button is not hidden here and onRestart does not touch it, so
                // it stays visible the whole time.
                storage_opened = true;
                //open file explorer
                Intent intent = new Intent(kteby_mamosta_poly_10_zanisty_arabic.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores only the three buttons that the storage click hid.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stays -1 until an enqueue. startDownload sets it and onComplete reads it.
     */
    private long downloadId = -1;

    /**
     * After its own download completes it hides the bar and tries to open the saved PDF at once.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            //when the download is complete the progress bar should hide or destroy
            progressBar.setVisibility(View.INVISIBLE);//hide
            // All four buttons come back, including those hidden by the download flow, before the
            // saved file is opened.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            //to directly view method
            view_offline_method();
        }
    };

    public void view_offline_method() {

        File pdfFile = new File(String.valueOf(file_offline));
        // The URI is requested before the existence check. getUriForFile throws
        // IllegalArgumentException if this authority is not declared by a FileProvider in the app,
        // or if the Documents path is not in its path configuration, even when the file is
        // missing.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {

            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // Other apps cannot read a content URI by default. This flag gives the chosen viewer
            // read access for this intent.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app handles application/pdf, the exception is only logged and the
            // user sees nothing happen.
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            //when pdf is clicked
            progressBar.setVisibility(View.INVISIBLE);//hide
        } else {
            Toast.makeText(kteby_mamosta_poly_10_zanisty_arabic.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }


    public void startDownload(String url) {
        // The request is built before the existence check, but it is only enqueued when no saved
        // copy exists.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url); // Address of the file to download.
        DownloadManager.Request request = new DownloadManager.Request(uri);  // Create request for android download manager


        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // An existing copy is opened instead of downloaded again, so a second tap after a finished
        // download never queues a duplicate.
        if (file_offline.exists()) {
            Toast.makeText(kteby_mamosta_poly_10_zanisty_arabic.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));//Write to tell the user it is downloading the PDF.
            // Allows both mobile data and Wi-Fi; the two flags are combined with bitwise OR.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            //save the file to Documents
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored before the receiver is registered, so the first matching broadcast
            // is recognised.
            downloadId = downloadManager.enqueue(request);

            // startDownload is only reached through the download click, which already requires
            // KitKat, so this check passes on that path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
