/*
 * Shows one PDF handout in one of three ways: loading its viewer page into the layout's WebView,
 * downloading it with the system DownloadManager into the public Documents folder, or opening a
 * copy already downloaded in an external PDF app. startDownload records the queued id in
 * downloadId, and the completion receiver acts only on the broadcast that carries it. It then
 * restores the buttons and opens the file. Hiding and showing buttons is the screen's state: each
 * action hides some buttons, and the completion receiver or onRestart brings them back. A banner
 * ad is loaded in onCreate and released in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.zanisty_folder.malzamakan;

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

public class malzamay_poly_11_english_fairuz_activity extends AppCompatActivity {
    String ViewURL = "https://drive.google.com/file/d/10ntp-RUIEeYXu7MpZfnPw7NHToaFDKdG/view?usp=drivesdk";
    // This is the main url for download
    String downloadURL = "https://drive.google.com/uc?export=download&id=10ntp-RUIEeYXu7MpZfnPw7NHToaFDKdG";
    /**
     * Holds the bare file name only. startDownload saves under this name in the public Documents
     * directory, and file_offline appends it to that same folder, so the two refer to one path.
     */
    File file = new File("مەلزەمەی ئینگلیزی ـ م.شیلان.pdf");
    String description = "";
    private ProgressBar progressBar;
    private AdView adView;
    /**
     * Computed when the activity object is created. The existence checks in view_offline_method
     * and startDownload both read this path.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    private final Handler handler = new Handler();

    /**
     * Marks that the storage screen was launched, so onRestart restores the buttons hidden before
     * leaving. It is reset there so other restarts do not change visibility.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);


        webView = findViewById(R.id.webView);

        // Hides the status bar for this window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        final ActionBar actionBar = malzamay_poly_11_english_fairuz_activity.this.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad library is initialized before the banner is built and loaded below.
        AudienceNetworkAds.initialize(this);

        // banner ad
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload queues a download; the completion receiver hides it
        // again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        // this btn is for view book in storage/documents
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
                // On versions before KitKat this tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Hides every button before the viewer page loads into the WebView.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_poly_11_english_fairuz_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_poly_11_english_fairuz_activity.this);
                webView.loadUrl(ViewURL);
            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Lets onRestart put back the three buttons hidden here once the user returns from
                // the storage screen. The fourth button is left visible throughout.
                storage_opened = true;
                Intent i = new Intent(malzamay_poly_11_english_fairuz_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);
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
     * Opens the downloaded PDF through a FileProvider content URI and grants read permission, so
     * an external application/pdf viewer can read it. If the file does not exist, a toast is
     * shown. If no viewer is installed, the ActivityNotFoundException is logged and nothing else
     * changes. Callers are the open button, startDownload when a copy already exists, and the
     * completion receiver.
     */
    public void view_offline_method() {
        final File pdfFile = new File(String.valueOf(file_offline));

        Uri pdfPath = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(pdfPath, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());

            }


            // Reached whether or not a viewer app was launched, so the progress bar is hidden in
            // both cases.
            progressBar.setVisibility(View.INVISIBLE);
        } else {

            Toast.makeText(malzamay_poly_11_english_fairuz_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();


        }
    }

    /**
     * If the file already exists in Documents, it opens that copy instead of downloading.
     * Otherwise it queues a request that allows Wi-Fi and mobile networks, keeps the notification
     * after completion and saves under the name file_offline checks. The id from enqueue goes into
     * downloadId for onComplete to match.
     */
    public void startDownload(String url) {
        DownloadManager downloadmanager = (DownloadManager) getSystemService(
                Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // A file already present at this path is opened instead of being downloaded again, so
        // re-fetching requires deleting it first.
        if (file_offline.exists()) {
            Toast.makeText(malzamay_poly_11_english_fairuz_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Hides all four buttons and shows progress until onComplete restores them.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_poly_11_english_fairuz_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is set before the receiver is registered, so the first matching broadcast is
            // compared against this download.
            downloadId = downloadmanager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered each time a download starts. It compares download ids,
                // so only this download's completion opens this file.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    /**
     * Stays -1 until startDownload stores the id of the queued download.
     */
    private long downloadId = -1;

    /**
     * Returns early for any completion broadcast whose id is not the stored one. Otherwise it
     * hides the progress bar, shows all four buttons and opens the file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // If nothing is at file_offline when this runs, view_offline_method shows the
            // not-exist toast.
            view_offline_method();


        }

    };


    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent i = new Intent(malzamay_poly_11_english_fairuz_activity.this, poly_11_wezhaiy_malzamakan_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
