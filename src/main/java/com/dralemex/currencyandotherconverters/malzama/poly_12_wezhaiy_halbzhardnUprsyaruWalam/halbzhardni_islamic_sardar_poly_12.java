/*
 * Screen for a single PDF document that lets the user read it online in a WebView, fetch it with
 * DownloadManager, open the saved copy in a PDF viewer, or start Sd__card_mp3__Activity. The local
 * path and the download destination share one file name, which ties startDownload to
 * view_offline_method. A download stores its id in downloadId and registers onComplete, and
 * onComplete reacts only to that id, restores the buttons and opens the file. Back returns to
 * poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity instead of the default back behavior.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_halbzhardnUprsyaruWalam;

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
import android.webkit.WebSettings;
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

public class halbzhardni_islamic_sardar_poly_12 extends AppCompatActivity {
    private AdView adView;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    /**
     * ViewURL and downloadURL hold one document id in two forms, the preview page and the
     * direct-download link, and must be changed together.
     */
    String ViewURL = "https://drive.google.com/file/d/1HfTF_ZQUJP-yl5ifp1J9G-p1ScMkvL3j/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1HfTF_ZQUJP-yl5ifp1J9G-p1ScMkvL3j";

    /**
     * A bare file name with no directory; both file_offline and setDestinationInExternalPublicDir
     * put it under Documents.
     */
    File file = new File("\u0647\u06d5\u06b5\u0628\u0698\u0627\u0631\u062f\u0646\u06cc \u0626\u0627\u06cc\u0646 - \u0645.\u0646\u0648\u0648\u0633\u06d5\u0631 \u0646\u0645\u0648\u0648\u0646\u06d5.pdf");
    String description = "";
    /**
     * Evaluates to the storage root + /Documents/ + name, for a root R giving R/Documents/<name>,
     * where DIRECTORY_DOCUMENTS downloads land.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;

    /**
     * Marks that the storage screen was opened, so onRestart knows to show the buttons again.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls; a missing id in view_download makes the later
        // visibility calls throw.
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, this.getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // Shown only while a download is pending.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);

        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the saved copy directly; no button visibility changes.
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below KITKAT the button has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides every button; they come back only through onComplete.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_islamic_sardar_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                WebSettings webSettings = webView.getSettings();
                // Enabled before loadUrl so the first load of the preview page runs with scripts
                // on.
                webSettings.setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(halbzhardni_islamic_sardar_poly_12.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the same three buttons that onRestart later shows again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before the storage screen starts so it is true by the time onRestart runs.
                storage_opened = true;
                Intent unity_intent = new Intent(halbzhardni_islamic_sardar_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(unity_intent);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Other returns, such as from the PDF viewer, leave the buttons alone; resetting the flag
        // makes the restore run once per visit.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends an ACTION_VIEW intent with a FileProvider content URI and type application/pdf when
     * the file exists; otherwise only a toast appears.
     */
    public void view_offline_method() {

        // getUriForFile runs even for a missing file, so the provider configuration has to include
        // the Documents path.
        Uri photoURI = FileProvider.getUriForFile(this, "goran.app.provider", file_offline);

        if (file_offline.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the receiving viewer read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(photoURI, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                // If no app handles PDFs the exception is logged and nothing is shown to the user.
                Log.d("openPdfReaderApps", e.getMessage());

            }
            // Clears the spinner whether this ran from a click or after a download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(halbzhardni_islamic_sardar_poly_12.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * -1 until enqueue returns an id; for example, after enqueue returns 7, a broadcast carrying 8
     * returns early.
     */
    private long downloadId = -1;

    /**
     * Runs when this screen's download completes or fails while registered. A missing file
     * ends in the pdf_not_exist toast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // A missing extra reads as -1, which matches only before any enqueue, and the receiver
            // is not registered until then.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Brings back the four buttons hidden while downloading, then tries to open the file.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }
    };

    /**
     * Opens an existing copy at once or hides the buttons, shows progress and queues the download.
     */
    public void startDownload(String download_url) {
        DownloadManager downloadManager;
        DownloadManager.Request request;

        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(download_url);

        // Created for both branches but enqueued only when the file is missing.
        request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()) {

            // Existing copy: no download, no receiver, buttons unchanged.
            Toast.makeText(halbzhardni_islamic_sardar_poly_12.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(halbzhardni_islamic_sardar_poly_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both mobile data and Wi-Fi are permitted.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    | DownloadManager.Request.NETWORK_WIFI);
            // The destination name matches file_offline, so later exists checks find this file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Stored before registering so onComplete can match the broadcast's id.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The click handler already requires KITKAT, so this check never fails from there.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy; the null check covers an onCreate that
        // stopped before creating it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
