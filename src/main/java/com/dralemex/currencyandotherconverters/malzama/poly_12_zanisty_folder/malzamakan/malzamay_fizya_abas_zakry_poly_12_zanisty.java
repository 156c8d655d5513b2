/*
 * Gives access to one PDF three ways: an online view loaded in a WebView, a DownloadManager
 * download into the public Documents folder, and opening that local copy in an external PDF app,
 * alongside a banner ad. file_offline joins the offline paths: startDownload skips the download
 * when it exists, and view_offline_method and the onComplete receiver open it. downloadId matches
 * the completion broadcast to the request this screen enqueued. storage_opened lets onRestart undo
 * the hiding done by the storage button. Back does not pop normally but starts
 * poly_12_zanisty_malzamakan_activity with CLEAR_TOP and finishes this screen.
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

public class malzamay_fizya_abas_zakry_poly_12_zanisty

        extends AppCompatActivity {


    /**
     * Bound in onCreate; startDownload, the listeners, onRestart and onComplete switch their
     * visibility.
     */
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    /**
     * Loaded into webView when the online button is tapped.
     */
    String ViewURL = "https://drive.google.com/file/d/1qHgZYT0AbH1XFkGhbwRwbbG83xtyLSz8/view?usp=drivesdk";
    /**
     * Passed to startDownload by the download button.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1qHgZYT0AbH1XFkGhbwRwbbG83xtyLSz8";
    ProgressDialog pDialog;
    WebView webView;
    /**
     * Only a file name; its string form serves as the download destination name and as the tail of
     * file_offline.
     */
    File file = new File("مەلزەمەی فیزیا - م.ڕێبوار نوری" + ".pdf");
    String description = "";
    /**
     * Resolves to <external storage>/Documents/<name>.pdf, the path startDownload's destination
     * produces, so both the exists check and the viewer look at the downloaded file.
     */
    File file_offline = new File((Environment.getExternalStorageDirectory() + "/Documents/" + file));
    private AdView adView;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * Marks that the storage screen was launched, so the next onRestart restores the buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // The status bar is hidden for this window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Can be null when the theme supplies no framework action bar, so the hide is guarded.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
//        show ads
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // 50dp banner whose placement id is a string resource.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Kept invisible until a download is enqueued.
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
                // Runs only on API 19 or newer; on older devices the tap is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Online viewing hides all four buttons; this listener leaves them hidden.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_fizya_abas_zakry_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Set before loadUrl so the first page load already has scripts on.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_fizya_abas_zakry_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides three of the four buttons. onRestart shows them again if the user returns
                // from the launched activity.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(malzamay_fizya_abas_zakry_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reset here so that only the return from the storage screen restores the buttons, not
        // later restarts such as coming back from a PDF viewer.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared opener for the view-downloaded button, startDownload's already-present case and
     * onComplete: shows the file in a PDF app or toasts that it is missing.
     */
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        // Another app receives a content URI rather than a raw path; the authority must match the
        // FileProvider declared for the app.
        Uri path = FileProvider.getUriForFile(malzamay_fizya_abas_zakry_poly_12_zanisty.this, "goran.app.provider", file);
        if (file.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // Lets the chosen viewer read the URI.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // The progress bar may still be up after a download, so it is hidden here.
            progressBar.setVisibility(View.INVISIBLE);
        } else {

            Toast.makeText(malzamay_fizya_abas_zakry_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the file if it is already saved; otherwise hides the buttons, shows progress, enqueues
     * url into Documents and registers onComplete.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // A present file means no new download, so repeated taps do not fetch it twice.
        if (file_offline.exists()) {
            Toast.makeText(malzamay_fizya_abas_zakry_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_fizya_abas_zakry_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Example: DIRECTORY_DOCUMENTS is "Documents", so the file is saved as
            // Documents/<name>.pdf under external storage, the same path as file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Remembered so onComplete reacts only to this request.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registration comes after enqueue, so downloadId already holds the new id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 before any enqueue; matches the default read when a broadcast has no id extra.
     */
    private long downloadId = -1;

    /**
     * Runs on the main thread, so it can update views; it restores the idle buttons and opens the
     * finished file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for any other download id return without changing the screen.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // If the file is absent, for instance after a failed download, the not-exist toast
            // shows instead of a viewer.
            view_offline_method();
        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent goToActivity = new Intent(malzamay_fizya_abas_zakry_poly_12_zanisty.this, poly_12_zanisty_malzamakan_activity.class);
        goToActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goToActivity);
        // Finishing here removes this screen even when the parent is not already in the back
        // stack, where CLEAR_TOP has nothing above it to clear.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner ad before the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
