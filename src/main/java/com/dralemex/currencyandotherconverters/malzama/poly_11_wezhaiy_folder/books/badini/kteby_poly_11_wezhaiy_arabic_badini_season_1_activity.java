/*
 * Presents a single PDF book through three buttons. The first loads a remote viewer URL in the
 * WebView. The second downloads the file into public Documents with DownloadManager. The third
 * opens an already saved copy in an external PDF app through a FileProvider URI. A download hides
 * the controls and shows the progress bar, and the onComplete receiver, filtered by downloadId,
 * restores them and opens the file. The storage_opened flag links the open-storage click to
 * onRestart, which re-shows three of the buttons.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.books.badini;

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

public class kteby_poly_11_wezhaiy_arabic_badini_season_1_activity extends AppCompatActivity {
    Button view_btn_online, download_btn, open_storage, view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    WebView webView;
    /**
     * Page shown in the WebView by the online button; downloadURL names the same file id as a
     * direct download and is read only by startDownload.
     */
    String ViewURL = "https://drive.google.com/file/d/11SoyQZIIfdy2DTAcmqoIKaE3NTmpCnyV/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=11SoyQZIIfdy2DTAcmqoIKaE3NTmpCnyV";
    /**
     * Holds just the bare file name. It serves as the DownloadManager subpath and, through
     * concatenation, as the tail of file_offline.
     */
    File file = new File("کتێبا عەرەبی ـ وەرزێ ئێکێ.pdf");
    String description = "";
    /**
     * Computed once when the activity is constructed: storage root + /Documents/ + the name. This
     * matches the destination chosen in startDownload.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private AdView adView;
    private final Handler handler = new Handler();

    /**
     * Raised by the open-storage click and lowered in onRestart, so only that round trip re-shows
     * the buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Hide the action bar too.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The SDK is initialised before the banner is built and added to ad_view_container;
        // onDestroy destroys it.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Invisible until a download is queued.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();

            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Downloads start only on API 19 (KITKAT) and up, where
                // Environment.DIRECTORY_DOCUMENTS exists; below that the button has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden while the page loads; this listener does not bring
                // them back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_11_wezhaiy_arabic_badini_season_1_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is turned on before loadUrl so the remote page's scripts can run.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_11_wezhaiy_arabic_badini_season_1_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Marked before startActivity so the matching onRestart restores download, online
                // and storage buttons; the mp3 button stays as it was.
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_11_wezhaiy_arabic_badini_season_1_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resetting the flag first keeps any later restart, for example after the PDF app closes,
        // from changing visibility.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method() {
        // Re-wraps the absolute path as a File and converts it to a content URI under the
        // goran.app.provider authority. The receiving app gets read access through the grant flag.
        File file = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(kteby_poly_11_wezhaiy_arabic_badini_season_1_activity.this, "goran.app.provider", file);
        // A missing file yields only a toast; nothing is downloaded from this method.
        if (file.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            // When no app can open application/pdf, the exception is logged and nothing is shown
            // to the user.
            try {
                kteby_poly_11_wezhaiy_arabic_badini_season_1_activity.this.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Clears the progress bar that a finished download left on screen.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads the file at the given URL into Documents, or opens it if it already exists.
     */
    public void startDownload(String downloadURLs) {

        // The request is prepared up front, but it is enqueued only when no local copy exists.
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURLs);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy is reopened instead of re-downloaded, so extra clicks never start
        // another transfer.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Every button is hidden and the progress bar shown until onComplete reverses it.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The OR of both flags lets the transfer use mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Writes to Documents/<name> on public external storage, the path that file_offline
            // and view_offline_method check.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Stores the id returned by enqueue; onReceive compares each incoming broadcast
            // against it.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered for all download-complete broadcasts on the device; the id test
                // narrows them to this request.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    private long downloadId = -1;

    /**
     * Called when the download has finished; opens the downloaded PDF.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Example: downloadId is 42 and download 17 from elsewhere completes; 17 != 42, so the
            // handler returns without changing the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Reverses the lock-out from startDownload, then opens the saved PDF the same way the
            // offline button does.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // Return to the book list instead of the default back behaviour
        Intent intent = new Intent(this, kteby_poly_11_wezhaiy_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }


    @Override
    protected void onDestroy() {
        // Guards against onDestroy running without onCreate having created the ad.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
