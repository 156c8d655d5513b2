/*
 * Shows a single PDF book, either by loading ViewURL into the embedded WebView or by saving it
 * with the system DownloadManager into public Documents and opening it in an external viewer.
 * onCreate binds four buttons to online viewing, startDownload, view_offline_method and
 * Sd__card_mp3__Activity. startDownload opens an existing copy or enqueues the download, keeps the
 * id in downloadId and registers onComplete. That receiver reacts only to the matching id,
 * restoring the buttons and opening the file. onRestart relies on storage_opened to undo the
 * hiding done before the storage screen was opened.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.books.sorani;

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
import android.webkit.WebSettings;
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

public class kteby_poly_12_zanisty_arabic_season_2_activity extends AppCompatActivity {

    WebView webView;
    Button download_btn;

    String ViewURL = "https://drive.google.com/file/d/1P0vXxQ4qlNO3KMp_es_xQnfdiCwpX-7S/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1P0vXxQ4qlNO3KMp_es_xQnfdiCwpX-7S";
    /**
     * Has no parent directory, so String.valueOf(file) is only the file name; startDownload's
     * destination and file_offline both use it, which is why the downloaded file is found later.
     */
    File file = new File("کتێبی عربی بۆ پۆلی ١٢ی زانستی وەرزی دووەم.pdf");
    String description = "";

    /**
     * Built once at construction from the external storage root, /Documents/ and the name,
     * mirroring the DIRECTORY_DOCUMENTS destination in startDownload; the two must change
     * together.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    private final Handler handler = new Handler();


    private com.facebook.ads.AdView adView;

    Button open_storage;

    Button view_current_downloaded_mp3_btn,view_btn_online;
    ProgressDialog pDialog;

    private ProgressBar progressBar;

    /**
     * true only between a storage-button click and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK is set up before the banner view is created, placed in ad_view_container and
        // loaded.
        AudienceNetworkAds.initialize(this);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn        =   (Button)  findViewById(R.id.download_book_btn);
        view_btn_online          =   (Button)  findViewById(R.id.view_btn);
        webView             =   (WebView)   findViewById(R.id.webView);
        open_storage        =   (Button)  findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn        =   (Button)  findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startDownload uses Environment.DIRECTORY_DOCUMENTS, available from API 19
                // (KITKAT) on, so below that the tap has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button is hidden while the book is shown in the WebView, and this handler
                // does not restore any of them.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_12_zanisty_arabic_season_2_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();


                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_12_zanisty_arabic_season_2_activity.this);

                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same three buttons are hidden here that onRestart later shows, leaving the
                // open-downloaded button visible throughout.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent i = new Intent(kteby_poly_12_zanisty_arabic_season_2_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Acts only when coming back from the storage screen; the flag is reset so other restarts
        // leave the buttons alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    // Opens the downloaded pdf in an external viewer, if it exists
    public void view_offline_method()
    {
        // getUriForFile is called before the existence check, so the URI is produced even when
        // there is no file to open.
        File pdfFile = new File(String.valueOf(file_offline));
        // The authority has to match a FileProvider declared for the app covering this path, or
        // getUriForFile throws IllegalArgumentException.
        Uri path = FileProvider.getUriForFile(kteby_poly_12_zanisty_arabic_season_2_activity.this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Gives the receiving viewer temporary read access to the content URI without needing
            // storage permission itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // When no app can open application/pdf, the failure is only logged and the user
                // sees nothing.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Hides the progress bar shown by startDownload, because onComplete ends by calling
            // this method.
            progressBar.setVisibility(View.INVISIBLE);

        }
        else
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
    }

    /**
     * With no file on disk, this hides the buttons, shows progress, enqueues the request and
     * registers onComplete. Once the download is done, the next tap finds file_offline and just
     * opens it.
     */
    public void startDownload(String downloadURL)
    {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        // The request exists before the existence check and goes unused when the file is already
        // present.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Uses the public Documents folder and the bare name, the same path held by
            // file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The receiver matches on this id, so it is saved before registerReceiver runs.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registration comes after downloadId is set, so a completion for this download is
                // compared against the right id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Starts at -1, also the default used by getLongExtra in onComplete; it holds the enqueued id
     * before the receiver is ever registered.
     */
    private long downloadId = -1;

    // Shows the pdf once the download has finished
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // This fires only for this download's complete broadcast while registered. Other
            // download ids are ignored.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // Brings back all four buttons hidden by startDownload before opening the saved PDF.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }
    };

    @Override
    public void onBackPressed() {
        // Returns to the book list; CLEAR_TOP reuses an instance already on the back stack and
        // drops the activities above it, and finish() ends this screen.
        Intent i = new Intent(kteby_poly_12_zanisty_arabic_season_2_activity.this, poly_12_zanisty_ktebakan_sorani_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner made in onCreate before the activity's own teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
