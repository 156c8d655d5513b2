/*
 * Offers one PDF in three ways: shown online in the embedded web view, downloaded by the system
 * download manager into the public Documents folder, or opened from that folder in an outside PDF
 * app. startDownload enqueues a download only when file_offline is missing, stores its id in
 * downloadId and registers onComplete, which restores the buttons and hands the saved file to
 * view_offline_method. The download target is built from file while the existence checks and the
 * open use file_offline, so both must name the same file. storage_opened ties the open-storage
 * button to onRestart so the hidden buttons return when the user comes back.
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

public class halbzhardni_kimya_1122_faxir_poly_12_zanisty extends AppCompatActivity {
    private final Handler handler = new Handler();
    WebView webView;
    ProgressDialog pDialog;
    Button view_btn_online, open_storage, download_btn, view_current_downloaded_mp3_btn;
    /**
     * Page loaded into the web view by the view-online button; downloadURL carries the same file
     * id in its direct-download form.
     */
    String ViewURL = "https://drive.google.com/file/d/1v5z9cS6tt25m6wwCuDALmw84mgt6h1e7/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1v5z9cS6tt25m6wwCuDALmw84mgt6h1e7";
    /**
     * Holds a bare file name, not a path: startDownload uses it as the name inside Documents and
     * file_offline appends it to the storage root, so renaming it changes both.
     */
    File file = new File("١١٢٢ هەڵبژاردنی کیمیا م.ئاراس سەلیم.pdf");
    String description = "";
    /**
     * Built once when the activity object is made; for a storage root of /storage/emulated/0 it
     * becomes /storage/emulated/0/Documents/ followed by the name in file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private AdView adView;

    /**
     * Stays -1 until enqueue returns an id, and the receiver is registered only after that, so the
     * comparison in onReceive always sees a real id.
     */
    private long downloadId = -1;

    /**
     * Reacts only to the download-complete broadcast of the download started here, by hiding the
     * spinner and opening the PDF. If the file is not there, the open shows a not-found toast
     * instead.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // The completion broadcast is sent for every download on the device, so matching the
            // id keeps other downloads from reopening this screen's PDF.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };
    private ProgressBar progressBar;

    /**
     * Set when the storage screen is launched and cleared on the next onRestart.
     */
    private boolean storage_opened;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        //fullscreen webview
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        //remove action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        ///########### ad codes start ##################
        AudienceNetworkAds.initialize(this);
// Instantiate an AdView object.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

// Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

// Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        ///########### ad codes end ##################


        progressBar = findViewById(R.id.progressbar);
        // Hidden at start and made visible only in startDownload while a new download is running.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the saved copy with no network use; when nothing is saved yet, view_offline_method
        // shows the not-found toast.
        view_current_downloaded_mp3_btn.setOnClickListener(v -> {
            view_offline_method();

        });

        download_btn.setOnClickListener(v -> {
            // Downloads run only on API 19 and later; on older versions the tap does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                startDownload(downloadURL);
            }
        });
        view_btn_online.setOnClickListener(v -> {
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            String url = ViewURL;
            Toast.makeText(halbzhardni_kimya_1122_faxir_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

            // Set before loadUrl so that it applies to the page being loaded.
            webView.getSettings().setJavaScriptEnabled(true);

            pDialog = new ProgressDialog(halbzhardni_kimya_1122_faxir_poly_12_zanisty.this);
            webView.loadUrl(url);

        });
        open_storage.setOnClickListener(v -> {
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            storage_opened = true;

            Intent i = new Intent(halbzhardni_kimya_1122_faxir_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
            startActivity(i);
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs on every return from a stopped state, and the flag limits the reset to
        // returns from the storage screen; the mp3 button is not hidden by that path, so it is not
        // restored here.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes a content URI for file_offline through the FileProvider authority and asks any app
     * that handles application/pdf to show it; getUriForFile runs before the existence check, so
     * the path must lie inside the provider's configured roots even when the file is missing, or
     * it throws.
     */
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        Uri uri =
                FileProvider.getUriForFile(halbzhardni_kimya_1122_faxir_poly_12_zanisty.this, "goran.app.provider", file);
        if (file.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the receiving app read the content URI, which it could not open otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {

                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());

            }
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(halbzhardni_kimya_1122_faxir_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns right after enqueueing, because the download manager runs the transfer on its own
     * and reports back through onComplete.
     */
    public void startDownload(String url) {

        DownloadManager manager = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Leaves the system notification in place after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //go to current created offline directory to see if the pdf originally exist
        if (file_offline.exists()) {
            Toast.makeText(halbzhardni_kimya_1122_faxir_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(halbzhardni_kimya_1122_faxir_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows both Wi-Fi and mobile data for the transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under Documents with the name from file, which resolves to the same path that
            // file_offline checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is stored before the receiver is registered, so the first broadcast that
            // reaches it can already be matched.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new
                        IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
