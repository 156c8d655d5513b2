/*
 * Offers one PDF three ways: viewed online in the layout's WebView, downloaded by DownloadManager
 * into the public Documents folder, or opened from that folder in an external PDF app; a banner ad
 * is shown as well. file_offline is the shared target: startDownload checks it before enqueuing,
 * and view_offline_method opens it through FileProvider. downloadId links startDownload to the
 * onComplete receiver, and storage_opened links the storage button to onRestart. Buttons hidden by
 * a download are restored by onComplete, and those hidden by the storage button are restored by
 * onRestart.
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

public class malzamay_english_yusuf_poly_12 extends AppCompatActivity

{
    /**
     * Found in onCreate; each is hidden or shown as the screen moves between idle, downloading,
     * online viewing and the storage screen.
     */
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    private AdView adView;
    /**
     * Address the online button loads into webView.
     */
    String ViewURL = "https://drive.google.com/file/d/1Ag57Lu74qvgJGoniq2v9hmM19C7dbVxZ/view?usp=drivesdk";
    /**
     * Address the download button passes to startDownload.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1Ag57Lu74qvgJGoniq2v9hmM19C7dbVxZ";
    ProgressDialog pDialog;
    WebView webView;
    /**
     * A bare file name, so String.valueOf(file) yields just the name, used as the DownloadManager
     * destination and appended to the Documents path below.
     */
    File file = new File("گرامەری ئینگلیزی - م.هێمن جەلال" + ".pdf");
    String description = "";
    /**
     * Example: with external root R this is R/Documents/<name>.pdf, exactly where startDownload
     * asks DownloadManager to save the file.
     */
    File file_offline = new File((Environment.getExternalStorageDirectory() + "/Documents/" + file));
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * True only between a tap on the storage button and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // Requests fullscreen by hiding the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The framework action bar may be absent under an AppCompat theme, so it is hidden only
        // when present.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
//        show ads
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // Placement id from a string resource, 50dp banner height.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Hidden at start; startDownload shows it and onComplete or view_offline_method hide it.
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

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On devices below API 19 this tap has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every button is hidden for online viewing, and nothing in this listener restores
                // them.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_english_yusuf_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Enabled before loadUrl so scripts on the first loaded page run.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_english_yusuf_poly_12.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fourth button is left visible here, and onRestart shows the three hidden ones
                // again after returning from the launched activity.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(malzamay_english_yusuf_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag limits the restore to the return from the storage screen; resetting it keeps
        // later restarts from changing visibility.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns file_offline into a content URI and starts an ACTION_VIEW for it, or shows the
     * not-exist toast when the file is missing.
     */
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        // Content URIs are needed to hand a file to another app; the authority string has to equal
        // the app's FileProvider authority.
        Uri path = FileProvider.getUriForFile(malzamay_english_yusuf_poly_12.this, "goran.app.provider", file);
        if (file.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // Gives the receiving viewer read access to this one URI.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Hides the spinner that a finished download may have left showing.
            progressBar.setVisibility(View.INVISIBLE);
        } else {

            Toast.makeText(malzamay_english_yusuf_poly_12.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Either opens the existing copy or starts a download of url into Documents, putting the
     * screen into its downloading state until onComplete runs.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The download notification is shown while running and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // While the file exists a tap opens it instead of downloading it again.
        if (file_offline.exists()) {
            Toast.makeText(malzamay_english_yusuf_poly_12.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_english_yusuf_poly_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // DIRECTORY_DOCUMENTS is "Documents" and the name is String.valueOf(file), giving the
            // same absolute path as file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Kept so onComplete can tell this download's broadcast from others.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered after enqueue, so downloadId is set before any broadcast can be
                // handled.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 until the first enqueue, the same value the receiver uses when the id extra is missing.
     */
    private long downloadId = -1;

    /**
     * Registered without a handler, so onReceive runs on the main thread and can change views
     * directly; it reacts only to this screen's latest download.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other downloads' completion broadcasts are ignored here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // Opens the new file, or shows the not-exist toast if nothing is at file_offline, as
            // after a failed download.
            view_offline_method();
        }
    };

    @Override
    protected void onDestroy() {
        // Frees the banner ad before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
