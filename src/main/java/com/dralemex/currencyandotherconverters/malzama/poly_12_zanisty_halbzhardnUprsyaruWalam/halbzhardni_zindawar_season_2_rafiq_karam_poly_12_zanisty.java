/*
 * Offers one pdf three ways: loading its web page in the WebView, downloading it with
 * DownloadManager into the public Documents folder, or opening a saved copy in an outside pdf
 * viewer via a FileProvider content uri. onCreate wires the buttons. startDownload hides them,
 * shows the progress bar and stores downloadId, and onComplete uses that id to pick out its own
 * download before restoring the buttons. The storage_opened flag connects the storage button to
 * onRestart, which brings back only the buttons that button hid.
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

public class halbzhardni_zindawar_season_2_rafiq_karam_poly_12_zanisty extends AppCompatActivity {
    String ViewURL = "https://drive.google.com/file/d/SEASON_2_FILE_ID/view?usp=sharing"; // for view
    String downloadURL = "https://drive.google.com/uc?export=download&id=SEASON_2_FILE_ID"; // for download
    /**
     * Only the bare name is held here; String.valueOf(file) yields it as the DownloadManager
     * subpath and as the tail of file_offline.
     */
    File file = new File("هەلبژاردنی زیندەزانی 12 - وەرزی 2 م.ئاری سامان.pdf"); // name of the downloaded pdf
    String description = "";
    /**
     * Absolute path that every existence check reads, built as external storage root +
     * "/Documents/" + name. It has to agree with the DIRECTORY_DOCUMENTS destination in
     * startDownload, otherwise a completed download looks missing.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;

    ProgressDialog pDialog;
    WebView webView;
    private ProgressBar progressBar;
    private AdView adView;
    private final Handler handler = new Handler();
    /**
     * True only between a storage button tap and the next onRestart.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);


        // The status bar is hidden. getActionBar() gives the platform bar, and the null check
        // skips hiding when the theme has none.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // facebook banner ad
        AudienceNetworkAds.initialize(this);
        // Initialization precedes building the AdView, and the view is attached before loadAd;
        // onDestroy frees it.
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
                // On API levels under 19 this tap has no effect. startDownload itself chooses
                // between opening the saved copy and downloading.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Every button is hidden while the web page shows, and JavaScript is turned on
                // before each load; nothing in this listener restores the buttons.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_zindawar_season_2_rafiq_karam_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_zindawar_season_2_rafiq_karam_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // view_current_downloaded_mp3_btn is left as it was. The three hidden here are the
                // ones onRestart shows again when Sd__card_mp3__Activity returns to this screen.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent next = new Intent(halbzhardni_zindawar_season_2_rafiq_karam_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(next);
            }
        });

    }

    @Override
    protected void onRestart() {
        // The flag is cleared before restoring, so a later restart for another reason keeps the
        // current button state.
        super.onRestart();
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Shared by the mp3 button, by startDownload when a copy exists, and by onComplete. Only an
     * existing file is sent out; a missing one gets the pdf_not_exist toast.
     */
    public void view_offline_method() {
        // file handed to the pdf viewer
        String file_path = String.valueOf(file_offline);
        File pdfFile = new File(file_path);
        // Throws unless "goran.app.provider" is a manifest FileProvider authority that covers
        // this path; this happens even when the file is missing.
        Uri pdfUri = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        if (pdfFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving viewer open the content uri. With no pdf app the
            // ActivityNotFoundException is only logged, and the progress bar is hidden in both
            // cases.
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
            Toast.makeText(halbzhardni_zindawar_season_2_rafiq_karam_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The request is prepared on every call, but enqueue happens only when file_offline is absent,
     * so later taps open the saved copy instead of downloading again.
     */
    public void startDownload(String url) {
        DownloadManager manager;
        manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(halbzhardni_zindawar_season_2_rafiq_karam_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Buttons stay hidden and the progress bar visible until onComplete receives this
            // download's id.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(halbzhardni_zindawar_season_2_rafiq_karam_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // A bitwise OR of the two flags allows either mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue's id becomes downloadId before the receiver is registered, so the receiver
            // can recognize the first matching broadcast; a second enqueue overwrites the first
            // id.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // api 19 kitkat and above
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 stands for nothing queued and equals the default getLongExtra returns in onComplete for a
     * broadcast without an id.
     */
    private long downloadId = -1;

    /**
     * When this screen's download completes, clears the progress bar and opens the pdf.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public void onReceive(Context ctxt, Intent intent) {
            // The completion broadcast covers every download on the device, so any other id
            // returns early. After a match, all four buttons come back before the file is opened.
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
        startActivity(new Intent(halbzhardni_zindawar_season_2_rafiq_karam_poly_12_zanisty.this, poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy; the null check covers leaving before onCreate built the
        // ad view.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
