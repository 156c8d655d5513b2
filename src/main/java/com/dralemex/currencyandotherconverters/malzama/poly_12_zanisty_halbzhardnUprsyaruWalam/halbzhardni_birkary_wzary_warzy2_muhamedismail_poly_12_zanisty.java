/*
 * Gives the user three ways to reach a single PDF: load a viewer page in the WebView, save the
 * file to the public Documents folder with DownloadManager, or open the saved copy in an installed
 * PDF app. The download button runs startDownload, which opens an existing copy through
 * view_offline_method or enqueues a request, stores its id in downloadId and registers onComplete.
 * When the matching download completes, onComplete shows the buttons again and opens the file.
 * storage_opened links the storage button to onRestart so buttons hidden before the storage
 * browser opens reappear after it closes.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_halbzhardnUprsyaruWalam;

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

public class halbzhardni_birkary_wzary_warzy2_muhamedismail_poly_12_zanisty extends AppCompatActivity {
    Button view_btn_online, download_btn, open_storage,view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;
    WebView webView;
    ProgressDialog pDialog;
    /**
     * ViewURL and downloadURL carry the same file id, one for viewing and one for direct download;
     * keep them in step.
     */
    String ViewURL = "https://drive.google.com/file/d/1bj8tW4VAy-h-X2-4LezqwILf8XfNIkkS/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1bj8tW4VAy-h-X2-4LezqwILf8XfNIkkS";
    /**
     * A bare file name, used as the download destination in startDownload and appended to the
     * Documents path in file_offline.
     */
    File file = new File("\u0634\u06cc\u06a9\u0627\u0631\u06cc \u067e\u0631\u0633\u06cc\u0627\u0631\u06cc \u0648\u0632\u0627\u0631\u06cc \u0628\u06cc\u0631\u06a9\u0627\u0631\u06cc-\u0648\u06d5\u0631\u0632\u06cc2 \u0645.\u0626\u0627\u0648\u0627\u062a \u06a9\u06d5\u0631\u06cc\u0645.pdf");
    String description = "";
    /**
     * Computed at construction from the external storage root, "/Documents/" and the name,
     * matching where DIRECTORY_DOCUMENTS downloads land; startDownload and view_offline_method
     * test this path.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private AdView adView;
    private final Handler handler = new Handler();

    /**
     * True only between launching the storage browser and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        //to hide action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // initialize the facebook audience
        AudienceNetworkAds.initialize(this);
        // Banner placement id is read from resources; the view is attached to ad_view_container,
        // loaded immediately and destroyed in onDestroy.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        //hide loading image
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        // download section
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 19 this click has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button is hidden for the online view; nothing in this listener restores
                // them.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_birkary_wzary_warzy2_muhamedismail_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Enabling JavaScript before loadUrl applies it to this load and any later one in
                // the WebView.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_birkary_wzary_warzy2_muhamedismail_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Consumed and reset in onRestart.
                storage_opened = true;

                Intent intent = new Intent(halbzhardni_birkary_wzary_warzy2_muhamedismail_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag guard keeps returns from other screens, such as the PDF viewer, from changing
        // button visibility.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * -1 until startDownload enqueues; then the id returned by enqueue, which onComplete matches
     * against each broadcast.
     */
    private long downloadId = -1;

    /**
     * Ignores completed-download broadcasts for other download ids, so only this screen's finished
     * download hides the bar and opens this PDF if present.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: with downloadId 7, a broadcast carrying id 9 returns here and the progress
            // bar stays as it is.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            //hide loading image
            progressBar.setVisibility(View.INVISIBLE);
            // Undo the hiding done in startDownload.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The completed file is opened at once, or the not-found toast is shown.
            view_offline_method();
        }
    };


    public void view_offline_method() {
// To view recent downloaded pdf
        File file = new File(String.valueOf(file_offline));
        // Needs a manifest FileProvider with this authority covering the Documents path, or
        // getUriForFile throws IllegalArgumentException.
        Uri pdfPath = FileProvider.getUriForFile(halbzhardni_birkary_wzary_warzy2_muhamedismail_poly_12_zanisty.this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the chosen viewer temporary read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(pdfPath, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            //hide loading image
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // Shown, for example, when opening is attempted before the file was ever downloaded.
            Toast.makeText(halbzhardni_birkary_wzary_warzy2_muhamedismail_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    public void startDownload(String url) {
        DownloadManager mDownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The notification is shown while downloading and remains after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If the file is already present, no request is enqueued and the copy is opened instead.
        if (file_offline.exists()) {
            Toast.makeText(halbzhardni_birkary_wzary_warzy2_muhamedismail_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            // to show loading image
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(halbzhardni_birkary_wzary_warzy2_muhamedismail_poly_12_zanisty.this,
                    R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile networks are allowed.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Same relative name as in file_offline, so the finished download is found by
            // view_offline_method.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns immediately; keeping the id lets onComplete ignore other downloads.
            downloadId = mDownloadManager.enqueue(request);
            // set BroadcastReceiver to handle action after download complete.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }


    @Override
    protected void onDestroy() {
        if (adView != null) {
            // Frees the banner ahead of super.onDestroy.
            adView.destroy();
        }
        super.onDestroy();
    }
}
