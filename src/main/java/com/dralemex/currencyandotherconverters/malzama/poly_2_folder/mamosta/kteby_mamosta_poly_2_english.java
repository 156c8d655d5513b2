/*
 * Lets the user read a PDF online in a WebView, download it with DownloadManager into the public
 * Documents folder, open the downloaded copy in an outside PDF app, or open a storage screen. The
 * listeners hide the action buttons while an action runs. The completion receiver shows them
 * again, and so does onRestart after the storage screen. downloadId ties startDownload to the
 * receiver, which is registered only after a download is enqueued. storage_opened ties the storage
 * button to onRestart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.mamosta;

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

public class kteby_mamosta_poly_2_english extends AppCompatActivity {
    /**
     * These four buttons are hidden while an action runs. onComplete shows them again, and
     * onRestart restores three of them after the storage screen.
     */
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    /**
     * Loaded into the WebView by the online-view button. downloadURL below is handed to
     * DownloadManager for the same document.
     */
    String ViewURL = "https://drive.google.com/file/d/1UiD8qKxYHf2hf4tzR6TEyaIWI1tZA4-m/view?usp=drivesdk";

    String downloadURL = "https://drive.google.com/uc?export=download&id=1UiD8qKxYHf2hf4tzR6TEyaIWI1tZA4-m";

    /**
     * A relative File holding only a name. Its string form is used both as the download subpath
     * and to build file_offline, so both point at the same file.
     */
    File file = new File("وانەی ئینگلیزی.pdf");

    String description = "";
    /**
     * Built when the activity object is created. The concatenation calls toString on both parts,
     * giving the external storage root, then /Documents/, then the name.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);




    ProgressDialog pDialog;
    private AdView adView;

    private final Handler handler = new Handler();

    private ProgressBar progressBar;

    /**
     * Set by the storage button, then read and cleared in onRestart, so only a return from that
     * screen restores the buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);


        // Hides the status bar for this window.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
        );
        // getActionBar returns the framework action bar, not the AppCompat one. The null check
        // covers themes that have none.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The SDK is initialized before the banner is built. The banner is then added to its
        // container and starts loading.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the copy already saved at file_offline without downloading.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // startDownload runs only on API 19 and up. On older devices a tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the WebView can be seen. Only onComplete makes
                // all of them visible again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_mamosta_poly_2_english.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is turned on before loadUrl so the loaded page can run its scripts.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_mamosta_poly_2_english.this);


                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only three buttons are hidden here. The flag set next lets onRestart bring the
                // same three back when the user returns.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent A = new Intent(kteby_mamosta_poly_2_english.this, Sd__card_mp3__Activity.class);
                startActivity(A);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also runs after returning from the PDF viewer. The flag limits the restore to
        // a return from the storage screen.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens file_offline in whatever app handles application/pdf. The authority
     * "goran.app.provider" must match a FileProvider in the manifest whose paths cover Documents,
     * or getUriForFile throws IllegalArgumentException.
     */
    public void view_offline_method() {
        File file1 = new File(String.valueOf(file_offline));

        // The URI is built before the existence check, so getUriForFile runs even when the file is
        // missing.
        Uri path = FileProvider.getUriForFile(kteby_mamosta_poly_2_english.this, "goran.app.provider", file1);


        if (file1.exists()) {

            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // Lets the receiving app read the content URI, which it could not open otherwise.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Runs whether or not a viewer started, so the bar from a finished download is
            // cleared.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds -1 until startDownload stores the id from enqueue. onComplete compares against it.
     */
    private long downloadId = -1;

    /**
     * Runs for this screen's ACTION_DOWNLOAD_COMPLETE broadcast while registered. It checks the
     * download id in the intent, then hides the progress bar and tries to open file_offline.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other downloads are ignored. Only the most recently enqueued id is
            // kept, so an earlier download from this screen is ignored too.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished,Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the result at once. If no file was written, view_offline_method shows the
            // not-exist toast instead.
            view_offline_method();
        }
    };

    public void startDownload(String downloadURL) {
        // The request is built before the existence check, but it is used only in the else branch.
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification is shown while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // This checks the same path the download would write to. An existing copy skips the
        // download and opens directly.
        if(file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist,Toast.LENGTH_SHORT).show();
            view_offline_method();
        }else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use mobile data as well as Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);


            // String.valueOf(file) is just the file name, so the download lands at Documents/name
            // on external storage, matching file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

// enqueue the file
            downloadId = downloadManager.enqueue(request);

            // The receiver is registered only after enqueue, so the existing-file path registers
            // nothing. Each new download registers the same receiver again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }


    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy to free its ad resources.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
