/*
 * Downloads one PDF into the public Documents folder and opens it in an external viewer, or shows
 * the same document online in the embedded WebView. The download button first checks file_offline.
 * If a copy exists, it is opened; otherwise a DownloadManager request is queued, its id is kept in
 * downloadId, and onComplete is registered. When the matching completion broadcast arrives,
 * onComplete restores the buttons and opens the file. The storage button and onRestart share
 * storage_opened to bring the buttons back after a visit to the storage screen.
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

public class kteby_mamosta_poly_10_zanisty_english extends AppCompatActivity {
    /**
     * Page loaded into the WebView by the online view button.
     */
    String ViewURL = "https://drive.google.com/file/d/1Ivhbq0A0U37o3CTVeCiO8vRb4HRzv5b1/view?usp=drivesdk";
    /**
     * Direct download address for the same document, queued by startDownload.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1Ivhbq0A0U37o3CTVeCiO8vRb4HRzv5b1";
    WebView webView;
    ProgressDialog pDialog;
    Button download_btn, view_btn_online, open_storage;
    Button view_current_downloaded_mp3_btn;
    /**
     * Relative File used only for its name; that name is both the download's file name and the end
     * of file_offline.
     */
    File file = new File("وانەی ئینگلیزی.pdf");
String description = "";
    /**
     * For a storage root R this is R/Documents/ followed by the name in file, matching the
     * DIRECTORY_DOCUMENTS destination in startDownload.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file); // check if not exist download
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    private AdView adView;

    /**
     * Set only by the storage button, so onRestart restores the buttons only after returning from
     * the storage screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // Hides the status bar through the decor view's system UI flags.
        int uiOption = View.SYSTEM_UI_FLAG_FULLSCREEN; decorView.setSystemUiVisibility(uiOption);
        ActionBar actionBar = getActionBar();
        // The framework action bar may be null under an AppCompat theme, hence the check.
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK is initialized before the banner is built, added to ad_view_container and
        // loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = (ProgressBar) findViewById(R.id.progressbar); progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn); webView = (WebView) findViewById(R.id.webView);
        open_storage =  (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn); view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // DIRECTORY_DOCUMENTS, used by startDownload, exists only from KITKAT on, so older
                // devices skip the download.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // All four buttons are hidden so the loaded page is not covered by them.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_mamosta_poly_10_zanisty_english.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is turned on before loading, as the viewer page is loaded into this
                // WebView.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_mamosta_poly_10_zanisty_english.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The fourth button stays visible here, which is why onRestart restores only these
                // three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_mamosta_poly_10_zanisty_english.this, Sd__card_mp3__Activity.class);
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
     * Opens file_offline with an app for application/pdf, or shows pdf_not_exist when it is
     * missing. Used by the view button, after a download completes, and when a download is
     * requested for an existing file.
     */
    public void view_offline_method() {
        // String.valueOf on a File yields its path, so this is a File for the same path.
        File file = new File(String.valueOf(file_offline));
        // Other apps reach the file through this content URI from the app's FileProvider, not a
        // raw path.
        Uri contentUri = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the started viewer read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/pdf");
            Log.d("thread, current= ", "" + Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the spinner left on by a download that just finished.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Either opens the existing copy or queues a new download; the parameter shadows the field of
     * the same name.
     */
    public void startDownload(String downloadURL) {
        DownloadManager d_manager = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL); DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // A copy already on disk is opened and nothing is queued.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
        // While the download runs, only the spinner is shown.
        view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The transfer may use Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // onComplete matches incoming broadcasts against the id kept here.
            downloadId = d_manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // A receiver is registered on each new download. It handles the
                // DOWNLOAD_COMPLETE broadcast of this screen's download while registered.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 until the first enqueue; the receiver is registered only after that, so the comparison in
     * onComplete uses a real id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            // Completion broadcasts for other downloads carry other ids and are ignored; a missing
            // extra reads as -1.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Undoes the hiding done in startDownload: the spinner goes away and all four buttons
            // come back.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the file at once; if none was written, this shows pdf_not_exist instead.
            view_offline_method();
        }
    };

    @Override
    protected void onDestroy() {
        // The banner is released before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
