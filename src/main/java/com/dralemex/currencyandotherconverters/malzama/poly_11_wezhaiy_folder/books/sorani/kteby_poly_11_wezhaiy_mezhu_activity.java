/*
 * Serves one PDF book in three ways: view it online in the WebView, download it with
 * DownloadManager into the public Documents folder, or open the stored copy in an outside PDF
 * viewer through a FileProvider URI. Buttons disappear while an action runs. They reappear when
 * the completion broadcast with the stored downloadId arrives, or, via storage_opened, when
 * onRestart follows a trip to the storage browser. Back returns to the Sorani books list.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.books.sorani;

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

public class kteby_poly_11_wezhaiy_mezhu_activity extends AppCompatActivity {

    WebView webView;
    Button view_btn_online, download_btn, open_storage;
    ProgressDialog pDialog;
    Button view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;
    private AdView adView;
    /**
     * The two URLs share one file id: ViewURL feeds the WebView and downloadURL feeds
     * DownloadManager, so keep them consistent.
     */
    String ViewURL = "https://drive.google.com/file/d/1n6S_k8x23FS2NpDFmDx6V2LkxKK1W5es/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1n6S_k8x23FS2NpDFmDx6V2LkxKK1W5es";

    /**
     * A bare file name, reused as the download name and inside file_offline.
     */
    File file = new File("کتێبی مێژوو پۆلی ١١ ی وێژەیی.pdf");
    /**
     * This points where setDestinationInExternalPublicDir saves the file; exists() on it picks
     * open or download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private final Handler handler = new Handler();

    /**
     * -1 means nothing is enqueued yet; broadcasts with other ids are dropped by onComplete.
     */
    private long downloadId = -1;

    /**
     * Runs for every download-complete broadcast once registered. It acts only on our id, restores
     * the four buttons, hides progress and opens the PDF.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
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
            view_offline_method();
        }
    };

    /**
     * True only between starting the storage activity and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // Full screen; the framework action bar may be null under an AppCompat theme, hence the
        // check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.hide();
        }

        // The ads SDK must be set up before the banner loads.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Hidden until startDownload shows it.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the stored copy if present, otherwise shows a not-found toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The Documents directory constant needs KITKAT, so older versions skip the
                // download.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // With the buttons hidden the WebView takes over. Scripts are enabled before the
                // page loads so it can render.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_11_wezhaiy_mezhu_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_11_wezhaiy_mezhu_activity.this);
                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Three buttons are hidden and the flag is set before leaving, so onRestart can
                // show them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_11_wezhaiy_mezhu_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Runs only after the activity was stopped, e.g. on return from the storage activity.
     */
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
     * Used by the open button, the completion receiver and startDownload. It resolves a content
     * URI, and if the file exists it asks a PDF viewer to show it with read access granted.
     */
    public void view_offline_method() {

        File pdfFile = new File(String.valueOf(file_offline));
        // The authority string must name a FileProvider in the app whose paths cover this file.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) //Checking for the file is exist or not
        {

            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent1.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // Without a PDF viewer the error is just logged.
            try {
                startActivity(intent1);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            progressBar.setVisibility(View.INVISIBLE);
        } else {

            Toast.makeText(kteby_poly_11_wezhaiy_mezhu_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * An existing file is opened instead of fetched again. Otherwise the UI switches to progress,
     * the request is enqueued into Documents, its id is saved, and onComplete is registered.
     */
    public void startDownload(String downloadURL) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);


        // The notification remains after completion so the user can see the result.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) //Checking for the file is exist or not
        {
            Toast.makeText(kteby_poly_11_wezhaiy_mezhu_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_11_wezhaiy_mezhu_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile networks are allowed.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns the id onComplete matches against.
            downloadId = downloadManager.enqueue(request);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // Registered only after the id is stored, once per download.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back always returns to the list; CLEAR_TOP reuses an existing instance and finish closes
        // this screen.
        Intent intent = new Intent(kteby_poly_11_wezhaiy_mezhu_activity.this, poly_11_wezhaiy_ktebakan_sorani_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
