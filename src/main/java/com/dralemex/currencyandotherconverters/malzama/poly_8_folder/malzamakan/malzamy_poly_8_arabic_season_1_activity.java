/*
 * Serves one PDF handout three ways: it can be viewed online in the embedded WebView, downloaded
 * through the system DownloadManager into the public Documents folder, or opened from that saved
 * copy in an external PDF viewer. startDownload and view_offline_method share file_offline, so the
 * copy a download writes is the one the offline button checks for. A download hides the buttons
 * and shows the progress bar. The completion receiver, matched by downloadId, then restores the
 * buttons and opens the file. The storage button sets storage_opened so that onRestart brings back
 * the buttons it hid.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.malzamakan;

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

public class malzamy_poly_8_arabic_season_1_activity extends AppCompatActivity {

    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    /**
     * The page loaded into the WebView for online viewing; downloadURL below is the separate
     * address handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1XFyk0WtJyhsjnLcJtcdGMkC-7N-I8AUP/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1XFyk0WtJyhsjnLcJtcdGMkC-7N-I8AUP";
    /**
     * Holds a bare name, not a real path. Its toString is just the file name, which is used both
     * as the download's destination name and as the tail of file_offline.
     */
    File file = new File("مەلزەمەی عەرەبی پۆلی 8 وەرزی یەکەم.pdf");
    /**
     * This must match where startDownload saves, since Environment.DIRECTORY_DOCUMENTS names the
     * Documents folder under the same storage root. With the root at /storage/emulated/0, this is
     * /storage/emulated/0/Documents/ followed by the name.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private AdView adView;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * The id returned by the latest enqueue. It stays -1 until a download starts.
     */
    private long downloadId = -1;

    /**
     * The download id in the intent is checked. Only this download's completion that arrives while
     * this is registered hides the progress bar and tries to open the PDF.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast for any other download, say id 17 while downloadId is 42, returns here
            // without touching the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // Re-shows all four buttons that startDownload hid before trying to open the file, so
            // the screen stays usable if no viewer opens.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    /**
     * Set when the storage browser is launched. onRestart reads and clears it to restore the
     * buttons hidden for that trip.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);
        // Asks for fullscreen. The platform action bar is also hidden when this theme supplies
        // one, and getActionBar returns null otherwise.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar=getActionBar();
        if(actionBar!=null) {
            actionBar.hide();
        }

        // The ad SDK is initialised before the banner is built. The banner is then placed in
        // ad_view_container and asked to load.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Stays hidden until a download is enqueued.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the saved copy directly. When the file is absent, view_offline_method only shows a
        // not-found toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Below KitKat this click does nothing, so no download starts on those versions.
                int checkpermission = Build.VERSION.SDK_INT;
                if (checkpermission >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden to give the loaded page the screen, and this handler
                // does not show them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(malzamy_poly_8_arabic_season_1_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl, so the setting applies to this page
                // load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamy_poly_8_arabic_season_1_activity.this);
                webView.loadUrl(ViewURL);
            }

        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only three buttons are hidden here; the saved-file button stays visible.
                // onRestart re-shows the other three when the storage screen returns.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent mainIntent = new Intent(malzamy_poly_8_arabic_season_1_activity.this, Sd__card_mp3__Activity.class);
                startActivity(mainIntent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores the buttons only when the restart follows the storage button. Returning from
        // the online page or a PDF app leaves them as they were.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {

        // The content URI is built before the existence check, so the provider with authority
        // goran.app.provider has to cover this Documents path even when the file is missing.
        File output = new File(String.valueOf(file_offline));
        Uri contentUri = FileProvider.getUriForFile(this,
                "goran.app.provider", output);

        if (output.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Read permission on the content URI lets the external viewer open a file it is handed
            // only by URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no app can view PDFs, the failure is only logged and the progress bar below is
            // still hidden.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String downloadURL) {
        // The request is built up front but only enqueued when no copy exists yet.
        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // A copy already present is opened instead of being fetched again, so a repeat click on
        // download re-downloads nothing.
        if (file_offline.exists()) {

            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // The buttons hide and the progress bar shows until onComplete reverses both for this
            // download's id.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI |
                            DownloadManager.Request.NETWORK_MOBILE);

            // Saves under the same name in the public Documents folder, which is exactly the path
            // file_offline points at.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Kept so onComplete can tell this download's broadcast apart from others.
            downloadId = mgr.enqueue(request);

            int checkpermission = Build.VERSION.SDK_INT;
            if (checkpermission >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after enqueue, on the same KitKat-and-up
                // condition the button uses.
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
        Intent bolgIntent = new Intent(malzamy_poly_8_arabic_season_1_activity.this, poly_8_malzamakan_activity.class);
        bolgIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(bolgIntent);
        finish();
    }

        @Override
        protected void onDestroy() {
            // The banner is released before super.onDestroy, and only if onCreate got far enough
            // to create it.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
