/*
 * Shows one PDF book either in a WebView from its online view link, or offline after the system
 * DownloadManager stores it under the public Documents folder. onCreate attaches the four button
 * handlers. Download goes to startDownload, which opens an existing copy via view_offline_method
 * or enqueues a new download and registers onComplete. onComplete restores the buttons and then
 * opens the saved file. Button visibility is shared state: it is hidden by downloading, online
 * viewing or opening storage and shown again by onComplete or onRestart. The only way the file is
 * opened is through a FileProvider content URI with a read grant to the viewer app.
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

public class kteby_poly_12_zanisty_birkary_rahenan_activity extends AppCompatActivity {
    /**
     * Shown in the WebView for online reading; downloadURL below uses the same file id in its
     * direct-download form for the DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1Uv7E7aMqrLxuTNluwg5Fxire-YIMk-_T/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1Uv7E7aMqrLxuTNluwg5Fxire-YIMk-_T";
    /**
     * Only a file name, with no directory; it names the download inside Documents and is joined
     * into the offline path below.
     */
    File file = new File("کتێبی بیرکاری ڕاهێنان بۆ پۆلی ١٢ی زانستی.pdf");
    String description = "";
    /**
     * Computed once, when the activity object is constructed, as external storage root +
     * /Documents/ + name; this normally matches where setDestinationInExternalPublicDir saves the
     * file, and both existence checks rely on it.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    WebView webView;
    Button download_btn, view_btn_online, view_current_downloaded_mp3_btn;
    Button open_storage;
    ProgressDialog pDialog;
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    private AdView adView;

    /**
     * Records that the storage screen was opened, so onRestart shows the hidden buttons again only
     * in that case.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // Hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(uiOptions);

        // The framework action bar may be null under an AppCompat theme, so it is checked before
        // hiding.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK is initialised before the banner is built and loaded.
        AudienceNetworkAds.initialize(this);


        // A 50dp banner using the placement id from resources; it is added to its container, then
        // loaded, and released in onDestroy.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);


        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the downloaded PDF if present, otherwise shows a not-found toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API levels below KitKat the click has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden and nothing on this path restores them, leaving the
                // page as the main content.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_12_zanisty_birkary_rahenan_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_12_zanisty_birkary_rahenan_activity.this);


                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Three buttons are hidden; the fourth stays visible, and onRestart brings back
                // exactly these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                // Launches the storage browser screen; returning from it runs onRestart.
                Intent intent = new Intent(kteby_poly_12_zanisty_birkary_rahenan_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a return from the storage screen changes visibility; restarts after other screens,
        // such as the PDF viewer, do not.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The content URI is built before the existence check. The authority "goran.app.provider"
     * must match a declared FileProvider whose paths include Documents.
     */
    public void view_offline_method() {
        // pdfFile points to the same location as file_offline.
        File pdfFile = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(kteby_poly_12_zanisty_birkary_rahenan_activity.this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving PDF app read the content URI without its own
            // storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // When no installed app handles PDFs the exception is only logged, with no message
                // to the user.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String url) {
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy is opened directly and the request built above is never enqueued.
        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_12_zanisty_birkary_rahenan_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Every button stays hidden until onComplete shows them again, so a second tap cannot
            // queue a duplicate download.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_12_zanisty_birkary_rahenan_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data are allowed.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The stored id lets onComplete skip completion broadcasts from other downloads.
            downloadId = downloadManager.enqueue(request);

            //registering our receiver
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The download id from enqueue is kept, so only that download triggers this
                // receiver. Each enqueue registers it once more.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, poly_12_zanisty_ktebakan_sorani_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // finish removes this screen from the stack after the parent is started.
        finish();
    }

    /**
     * -1 until the first enqueue; each later enqueue overwrites it, so only the newest download is
     * matched.
     */
    private long downloadId = -1;

    //this is our receiver
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Example: with downloadId 42, a broadcast for download 41 returns here and nothing
            // changes.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Reverses the hiding done in startDownload: the spinner is hidden and all four
            // buttons reappear.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);


            // Opens the new file through the usual existence check; if it is not found at
            // file_offline, the not-found toast appears.
            view_offline_method();

        }
    };

    @Override
    protected void onDestroy() {
        // The banner is released before the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
