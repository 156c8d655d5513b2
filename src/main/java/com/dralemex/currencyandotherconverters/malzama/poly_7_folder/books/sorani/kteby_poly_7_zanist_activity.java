/*
 * Shows one science book PDF for grade 7 and offers three ways to reach it. It can stream the
 * Drive page into an embedded WebView, download the file with the system DownloadManager into the
 * public Documents folder, or open the storage browser screen. Downloading and offline viewing
 * both work on file_offline. startDownload enqueues the request, records its id and registers
 * onComplete. When that id finishes, onComplete restores the buttons and calls
 * view_offline_method, which hands the PDF to an external viewer through a FileProvider content
 * Uri. A banner ad is loaded on create and destroyed on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.books.sorani;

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

public class kteby_poly_7_zanist_activity extends AppCompatActivity {
    private AdView adView;

    WebView webView;
    ProgressDialog pDialog;
    /**
     * Page loaded into the WebView when the online view button is tapped; the download uses a
     * separate link, downloadURL.
     */
    String ViewURL = "https://drive.google.com/file/d/12_PGXAZCVV15j6KAIxoakZ0oBo3PH7ua/view?usp=drivesdk";
    String downloadURL = "https://dl.dropboxusercontent.com/s/wvl57539nkyno01/%DA%A9%D8%AA%DB%8E%D8%A8%DB%8C%20%D8%B2%D8%A7%D9%86%D8%B3%D8%AA%20%D9%BE%DB%86%D9%84%DB%8C%207.pdf?dl=0";
    Button download_btn, view_btn_online, open_storage,view_current_downloaded_mp3_btn;
    /**
     * Holds only the bare file name with no directory. Its string form is both the relative
     * download destination and the tail of file_offline.
     */
    File file = new File("کتێبی زانست پۆلی 7.pdf");
    /**
     * Absolute path built as external storage root + "/Documents/" + name. It must match where
     * setDestinationInExternalPublicDir writes, because the exists checks and the viewer both look
     * here.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;

    /**
     * Set only by the open_storage click and read and cleared in onRestart, so the buttons come
     * back only after a return from the storage screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // The fullscreen flag hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        // getActionBar can return null here, so hiding is guarded.
        if (actionBar != null)
            actionBar.hide();
        // === banner ads ===
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // Kept hidden until startDownload enqueues a request.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);
        // ==== buttons on offline
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();


            }
        });
        //=== download button
        download_btn.setOnClickListener((view) -> {
            // Environment.DIRECTORY_DOCUMENTS exists only from API 19 (KITKAT), so on older
            // devices the tap does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                startDownload(downloadURL);
            }
        });
        //=== VIEW button
        view_btn_online.setOnClickListener((view -> {
            // Hides all four buttons so the page is unobstructed. Nothing in this screen shows
            // them again; leaving goes through onBackPressed.
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_SHORT).show();
            // JavaScript is switched on before loadUrl so the page's scripts run on first load.
            webView.getSettings().setJavaScriptEnabled(true);
            pDialog = new ProgressDialog(this);
            webView.loadUrl(ViewURL);

        }));
        // Hides three buttons, leaving the offline-view button alone, and raises storage_opened so
        // onRestart can restore exactly those three.
        open_storage.setOnClickListener((view) -> {
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            storage_opened = true;
            Intent intent = new Intent(this, Sd__card_mp3__Activity.class);
            startActivity(intent);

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
     * Opens the local PDF if it is present, otherwise shows a "not exist" toast. Both the offline
     * button and onComplete call it, and startDownload also calls it when the file is already on
     * disk.
     */
    public void view_offline_method() {

        File file = new File(file_offline.toString());
        // The content Uri comes from the provider authority and is built before the exists check,
        // so it is created even when the file is missing.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file);

        Intent pdfViewIntent = new Intent(Intent.ACTION_VIEW);

        // The read grant lets the receiving PDF app open the content Uri without storage
        // permission of its own.
        pdfViewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        pdfViewIntent.setDataAndType(path, "application/pdf");
        if (file.exists()) {
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(pdfViewIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the progress bar in case a finished download just led here.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    // === download pdf === //
    public void startDownload(String link) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri ur_download = Uri.parse(link);
        DownloadManager.Request req_download = new DownloadManager.Request(ur_download);
        req_download.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // An existing file short-circuits the download: the user gets a toast and the local copy
        // opens instead.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Hides every button and shows the progress bar while the download runs, so no second
            // request can be started; onComplete undoes this.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            req_download.setDescription(getString(R.string.description));
            // The OR of the two flags allows the download over mobile data or Wi-Fi.
            req_download.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Writes to Documents/<name>, the same place file_offline points to.
            req_download.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so onComplete can pick out this download's broadcast.
            downloadId = downloadManager.enqueue(req_download);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    private final Handler handler = new Handler();

    private long downloadId = -1;

    //== get broadcast receiver
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The completion broadcast arrives for every download on the device. For example, an
            // event with id 42 while downloadId is 57 returns at once and changes nothing.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Runs when this screen's download completes. The intent's download id is checked, and
            // the file opened is always file_offline.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Restores all four buttons hidden by startDownload, then opens the new file.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };
    // ===== back activity ===
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(this, poly_7_ktebakan_sorani_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The ad is released before super.onDestroy. The null check covers a destroy that comes
        // before onCreate built the ad.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
