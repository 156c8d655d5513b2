/*
 * Shows one PDF document in one of three ways: in the embedded WebView from a remote viewer URL,
 * by downloading it with the system DownloadManager into the public Documents folder, or by
 * opening a saved copy in an outside PDF app. Button clicks drive the flow. The download path
 * hides the buttons, shows the progress bar and registers onComplete. When onComplete sees the
 * matching download id, it restores the buttons and hands the file to view_offline_method. The
 * name in file and the path in file_offline must match the download destination, because every
 * existence check and every open uses file_offline.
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

public class halbzhardni_105_prsyar_omed_omar_kimya_poly_12_zanisty extends AppCompatActivity {
    Button open_storage;
    WebView webView;
    /**
     * Loaded into the WebView for online viewing, while downloadURL is the direct-export link for
     * the same file id and is what DownloadManager fetches.
     */
    String ViewURL = "https://drive.google.com/file/d/1tPbYpQr49ZNxK3lmC4oVHcRu_nWYQiOo/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1tPbYpQr49ZNxK3lmC4oVHcRu_nWYQiOo";
    ProgressDialog pDialog;
    Button download_btn, view_btn_online, view_current_downloaded_mp3_btn;
    /**
     * A relative File that holds only the document name. Its toString is that bare name, which is
     * both appended to the Documents path below and passed as the download subpath.
     */
    File file = new File("١٠٥ هەلبژاردنی کیمیا 12 م.ئازاد کەریم.pdf");
    String description = "";
    /**
     * Absolute path of the saved copy, of the form <external root>/Documents/<name>.pdf, which is
     * the same place setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private AdView adView;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * True only between launching the storage activity and the next onRestart, so the buttons
     * hidden for that trip are shown again on return.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // SettingsUI
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //facebook ad
        AudienceNetworkAds.initialize(this);
        // A 50dp banner is created, placed in ad_view_container and loaded. It is kept in a field
        // so onDestroy can release it.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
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
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startDownload is called only on KitKat or later. On older devices this click
                // does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides all four buttons so the WebView page is not covered. JavaScript is turned
                // on before loadUrl so the page loads with scripting enabled.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(halbzhardni_105_prsyar_omed_omar_kimya_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_105_prsyar_omed_omar_kimya_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Recorded so onRestart can tell that the buttons were hidden for this launch.
                storage_opened = true;

                Intent intent = new Intent(halbzhardni_105_prsyar_omed_omar_kimya_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the activity comes back after being stopped. The flag is cleared
        // first, so a later restart for another reason leaves the visibility as it is.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        File sd_card = new File(String.valueOf(file_offline));
        // FileProvider turns the absolute path into a content URI under this authority string,
        // which must match a provider the app declares. Other apps then read the file through that
        // URI instead of through the file path.
        Uri uri = FileProvider.getUriForFile(halbzhardni_105_prsyar_omed_omar_kimya_poly_12_zanisty.this, "goran.app.provider", sd_card);
        if (sd_card.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets whichever PDF app answers ACTION_VIEW open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app handles application/pdf, the exception is only logged and the
            // user sees nothing.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the progress bar in case a finished download left it visible.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(halbzhardni_105_prsyar_omed_omar_kimya_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy stops the download path: the user is told and the file is opened at
        // once, so nothing is queued again.
        if (file_offline.exists()) {
            Toast.makeText(halbzhardni_105_prsyar_omed_omar_kimya_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Buttons stay hidden and the progress bar stays visible until onComplete reverses
            // both.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(halbzhardni_105_prsyar_omed_omar_kimya_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The flags are OR-ed into one bitmask, so the download may run over either Wi-Fi or
            // mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(this.file));
            // The id is stored before the receiver is registered, so onComplete always has a real
            // id to compare against.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after the request is queued. It reacts only to
                // this download's complete broadcast, then opens whatever is at file_offline.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 means nothing has been queued yet. It is also the default that onReceive uses when the
     * broadcast carries no id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter accepts any download-complete broadcast that reaches this receiver, so
            // only the id saved from enqueue goes on.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Restores the same views that startDownload hid, then opens the finished file.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing instance of the list activity and
        // removes anything above it. finish then closes this screen.
        Intent i = new Intent(halbzhardni_105_prsyar_omed_omar_kimya_poly_12_zanisty.this, poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before super.onDestroy. The null check covers the case where it
        // was never created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
