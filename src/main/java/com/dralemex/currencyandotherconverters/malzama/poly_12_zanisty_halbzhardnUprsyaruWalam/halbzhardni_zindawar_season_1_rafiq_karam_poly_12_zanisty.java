/*
 * Presents one pdf three ways: a web page of it in the WebView, a DownloadManager download into
 * the public Documents folder, or a saved copy opened in an external pdf viewer through a
 * FileProvider uri. onCreate binds the buttons. The download path hides them and shows the
 * progress bar, and the onComplete receiver, matched on downloadId, restores them and opens the
 * file. storage_opened links the storage button to onRestart, so those buttons come back only
 * after that screen returns.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_halbzhardnUprsyaruWalam;

import android.annotation.SuppressLint;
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

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class halbzhardni_zindawar_season_1_rafiq_karam_poly_12_zanisty extends AppCompatActivity {
    String ViewURL = "https://drive.google.com/file/d/SEASON_1_FILE_ID/view?usp=sharing"; // for view
    String downloadURL = "https://drive.google.com/uc?export=download&id=SEASON_1_FILE_ID"; // for download
    /**
     * Holds only the bare file name; String.valueOf(file) returns it both as the download subpath
     * and for building file_offline.
     */
    File file = new File("هەلبژاردنی زیندەزانی 12 - وەرزی 1 م.ئاری سامان.pdf"); // name of the downloaded pdf
    String description = "";
    /**
     * Existence checks use this absolute path, built as external storage root + "/Documents/" +
     * name. It must match where setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) saves
     * the file, or a finished download will be reported missing.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;

    ProgressDialog pDialog;
    WebView webView;
    private ProgressBar progressBar;
    private AdView adView;
    private final Handler handler = new Handler();

    /**
     * Set only by the storage button and cleared in onRestart, so other restarts leave the buttons
     * as they are.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);


        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // facebook banner ad
        AudienceNetworkAds.initialize(this);
        // The SDK is initialized before the AdView is built, and the view joins its container
        // before loadAd; onDestroy releases it.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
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
                // Below API 19 (KITKAT) a tap does nothing. From 19 on, startDownload either opens
                // the existing copy or downloads it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // All four buttons are hidden so the WebView page fills the screen; this listener
                // never shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_zindawar_season_1_rafiq_karam_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_zindawar_season_1_rafiq_karam_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only three buttons are hidden here, and view_current_downloaded_mp3_btn keeps
                // its state. onRestart restores the same three once this screen returns from
                // Sd__card_mp3__Activity.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent next = new Intent(halbzhardni_zindawar_season_1_rafiq_karam_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(next);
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
     * Called from the mp3 button, from startDownload when the file exists, and from onComplete.
     * getUriForFile runs before the existence check, so the authority must be a manifest
     * FileProvider covering the Documents path even when no file is there. A missing file only
     * shows a toast.
     */
    public void view_offline_method() {
        // file handed to the pdf viewer
        String file_path = String.valueOf(file_offline);
        File pdfFile = new File(file_path);
        Uri pdfUri = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        if (pdfFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the viewer open this app's content uri. If no app handles pdf,
            // the exception is only logged and the user sees nothing; the progress bar is hidden
            // either way.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(pdfUri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(halbzhardni_zindawar_season_1_rafiq_karam_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The request is built on every call but enqueued only when no saved copy exists, so a tap
     * after a finished download opens the file instead of fetching it again.
     */
    public void startDownload(String url) {
        DownloadManager manager;
        manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(halbzhardni_zindawar_season_1_rafiq_karam_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Buttons stay hidden and the progress bar shown until onComplete sees this download's
            // id.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(halbzhardni_zindawar_season_1_rafiq_karam_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The flags are OR-ed so either mobile data or Wi-Fi may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns the id that onComplete compares against. The receiver is registered
            // only after the id is stored, so the first matching broadcast can be recognized.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // api 19 kitkat and above
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 means nothing queued, the same value getLongExtra returns in onComplete when a broadcast
     * carries no id; each new enqueue overwrites it.
     */
    private long downloadId = -1;

    /**
     * ACTION_DOWNLOAD_COMPLETE arrives for every download on the device, so any id other than
     * downloadId is ignored. A match restores all four buttons, hides the progress bar and opens
     * the file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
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
            view_offline_method(); // then show automatically
        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(halbzhardni_zindawar_season_1_rafiq_karam_poly_12_zanisty.this, poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }


    @Override
    protected void onDestroy() {
        // The ad view is released before super.onDestroy; the null check covers an exit before
        // onCreate created it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
