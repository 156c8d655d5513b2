/*
 * Presents a single PDF booklet three ways: read online in a WebView, downloaded into the public
 * Documents folder, or opened from storage in a PDF viewer app, with a banner ad in the layout. A
 * tap on download goes to startDownload, which opens an existing copy or enqueues a
 * DownloadManager request and registers onComplete. When the broadcast with the matching
 * downloadId arrives, onComplete shows the buttons again and calls view_offline_method. Because
 * file names the download destination and file_offline is built from the same name, the exists()
 * checks look at the exact file that DownloadManager writes. storage_opened links the storage
 * button to onRestart so hidden buttons reappear after the user returns.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class malzamay_kacky_chand_prsyareky_bandi_4_birkary_poly_12_zanisty extends AppCompatActivity {
    Button download_btn, view_btn_online, view_current_downloaded_mp3_btn, open_storage;
    String ViewURL = "https://drive.google.com/file/d/1R_OYwcQALQL078jHQMcxUziQA0qybTCG/view?usp=drivesdk";

    String downloadURL = "https://drive.google.com/uc?export=download&id=1R_OYwcQALQL078jHQMcxUziQA0qybTCG";
    /**
     * Only a file name, with no directory, so String.valueOf(file) is the bare name given to
     * DownloadManager and appended to the Documents path below.
     */
    File file = new File("ئاسۆ چەند پرسیارێکی گرنگی بەندی4.pdf");
    String description = "";
    /**
     * Resolved at construction time, before onCreate, as the storage root plus "/Documents/" plus
     * the name; this equals the public DIRECTORY_DOCUMENTS target used by startDownload.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);


    ProgressDialog pDialog;
    WebView webView;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    private AdView adView;

    /**
     * True only between a tap on the storage button and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);


        // The framework action bar may be null when an AppCompat theme is used, hence the null
        // check before hide.
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        // Initialising the ad library comes before constructing and loading the banner, which is
        // placed in ad_view_container and destroyed in onDestroy.
        AudienceNetworkAds.initialize(this);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);

        // Hidden until a download is queued; startDownload shows it and the completion path hides
        // it again.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);


        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // API 19 (KitKat) is the level that added Environment.DIRECTORY_DOCUMENTS, which
                // the download destination uses; below it, tapping download has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button is hidden so the WebView is left on screen; JavaScript is switched
                // on before loadUrl so it applies to the loaded page.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_kacky_chand_prsyareky_bandi_4_birkary_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_kacky_chand_prsyareky_bandi_4_birkary_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set after hiding three of the buttons; onRestart uses it to show those same
                // three again, leaving view_current_downloaded_mp3_btn as it was.
                storage_opened = true;


                Intent intent = new Intent(malzamay_kacky_chand_prsyareky_bandi_4_birkary_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });


    }

    /**
     * Runs when the user comes back to this activity; the flag limits the restore to returns from
     * the storage screen and is reset so it happens once.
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

    public void view_offline_method() {
        // Rebuilt from the absolute path on every call, so exists() reflects whatever is on disk
        // now, such as a file a download has just written.
        File file = new File(String.valueOf(file_offline));
        // The authority must equal one declared for a FileProvider in the app; the PDF viewer gets
        // this content URI instead of a file path.
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the external viewer read the content URI; without the grant it could not open
            // the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            // When no app can show application/pdf, the ActivityNotFoundException is only logged
            // and nothing else changes.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            progressBar.setVisibility(View.INVISIBLE);

        } else
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();


    }


    /**
     * Stores the id from enqueue so onComplete can pick out its own download; -1 until one starts.
     */
    private long downloadId = -1;

    /**
     * Reacts only to the ACTION_DOWNLOAD_COMPLETE broadcast of this screen's download. The PDF is
     * opened only when the file is present.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A broadcast for another download exits here: with downloadId 42 stored, a broadcast
            // carrying id 17 leaves the screen unchanged.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // Called after the buttons are visible again, so a missing file only shows the
            // not-exist toast while the buttons remain usable.
            view_offline_method();

        }

    };

    public void startDownload(String downloadURL) {
        DownloadManager downloadmanager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Configured before checking for an existing file, but only used if the else branch
        // enqueues the request.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // When the PDF is already in Documents it is opened at once and no new request is queued.
        if (file_offline.exists()) {
            Toast.makeText(malzamay_kacky_chand_prsyareky_bandi_4_birkary_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);

            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_kacky_chand_prsyareky_bandi_4_birkary_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both network flags are ORed together, so the download may use Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Targets the public Documents folder with the bare file name, matching file_offline
            // exactly.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadmanager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered after enqueue has stored downloadId, so the first completion
                // broadcast is compared against the right id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }


        }

    }


    @Override
    protected void onDestroy() {
        // The banner is released before super.onDestroy runs, while the activity and its views are
        // still alive.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
