/*
 * Offers one book PDF three ways: as a web page in the embedded WebView, as a DownloadManager
 * download into the public Documents folder, and as a saved copy opened in an outside PDF viewer
 * through a FileProvider content URI. file_offline is the one path that both startDownload's
 * already-downloaded check and view_offline_method test, and it matches the download destination.
 * startDownload stores the queued id in downloadId, and the onComplete receiver compares each
 * completion broadcast against it before restoring the buttons and opening the file. Buttons hide
 * while a task runs, and Back goes to kteby_poly_3_arabic_main_activity.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.books.arabi;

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

public class kteby_poly_3_zanist_arabic_activity extends AppCompatActivity {

    //views
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;
    ProgressDialog pDialog;
    WebView webView;
    //Facebook ADS
    private AdView adView;
    // web links
    String ViewURL = "https://drive.google.com/file/d/1E3ZrTY56ff1yOLfywy4KEaYMNn1mfKlE/view?usp=drivesdk";
    /**
     * The download button passes this to startDownload, while ViewURL is loaded into the WebView
     * for reading online.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1E3ZrTY56ff1yOLfywy4KEaYMNn1mfKlE";
    // storage path
    File file = new File("کتێبی زانست پۆلی 3 خوێندنی عربی.pdf");
    String description = "";
    /**
     * Built as the external storage root, then the Documents folder, then the file name. This is
     * the same place setDestinationInExternalPublicDir writes to, so exists() here tells whether
     * the book is already downloaded.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);
    private final Handler handler = new Handler();

    /**
     * Only the open-storage button sets this, so onRestart restores the buttons after a return
     * from the storage browser but not after a return from the PDF viewer.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        //views
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //Facebook ADS
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        //ProgressBar
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        //Starting the download
        download_btn = findViewById(R.id.download_book_btn);
        //view online
        view_btn_online = findViewById(R.id.view_btn);
        //view web view
        webView = findViewById(R.id.webView);
        //view storage
        open_storage = findViewById(R.id.open_book_storage);
        //View downloaded pdf
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        //download the pdf
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below KitKat the tap does nothing, since startDownload is only called here on
                // API 19 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        // Online view (web page)
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All four buttons are hidden so the WebView has the screen. JavaScript is
                // switched on before loadUrl so that it applies to this page load.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_3_zanist_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_3_zanist_arabic_activity.this);
                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Three buttons are hidden and the flag is set before the storage browser starts,
                // so onRestart can show those same three again. The view-downloaded button keeps
                // its state.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_3_zanist_arabic_activity.this, Sd__card_mp3__Activity.class);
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

    /**
     * Turns file_offline into a content URI through the FileProvider authority. Only if the file
     * exists does it send an ACTION_VIEW intent typed application/pdf so that an installed viewer
     * opens it. If no viewer is installed, the ActivityNotFoundException is only logged and the
     * user sees nothing.
     */
    public void view_offline_method() {
        //View pdf file for SD CARD storage
        File getPdf_path = new File(String.valueOf(file_offline));
        Uri uri = FileProvider.getUriForFile(
                kteby_poly_3_zanist_arabic_activity.this,
                "goran.app.provider",//This should match the authority from Manifest.xml
                getPdf_path);
        // Check for existing file
        if (getPdf_path.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Other apps cannot read the content URI on its own, so this flag lets the chosen
            // viewer read it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // Reached, for example, when onComplete fires for a failed download: the file was
            // never written, so only this toast appears.
            Toast.makeText(kteby_poly_3_zanist_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    //Start Downloading file
    public void startDownload(String url) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy is opened instead of being queued again, so tapping download after a
        // success goes straight to the viewer.
        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_3_zanist_arabic_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {

            // Every button is hidden and the progress bar is shown until onComplete receives this
            // download's id.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_3_zanist_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes into the public Documents directory under the name held by file, which is
            // exactly where file_offline points.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns the id that onComplete matches against each incoming broadcast.
            downloadId = downloadManager.enqueue(request);
            // hide the progress bar and open the pdf when the download completes
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered after each enqueue; onComplete checks the download id, so only this
                // screen's finished download is handled, a failed one included.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts carrying any other id, whether from other apps or earlier downloads,
            // return here without touching the views.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // All four buttons come back, then view_offline_method opens the file or, if nothing
            // was written, shows the not-exist toast.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(kteby_poly_3_zanist_arabic_activity.this, kteby_poly_3_arabic_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy so the ad view is released along with
        // this screen. The null check covers an onCreate that never reached the assignment.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
