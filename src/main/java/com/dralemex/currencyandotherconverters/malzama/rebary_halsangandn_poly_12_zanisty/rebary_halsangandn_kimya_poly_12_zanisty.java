/*
 * Shows one PDF in one of three ways: in an embedded WebView, through a DownloadManager download
 * into the public Documents folder, or by handing a saved copy to an external PDF viewer via a
 * FileProvider content URI. onCreate wires four buttons and a banner ad. startDownload either
 * reuses an existing file or enqueues a request, saves its id and registers onComplete, which
 * filters broadcasts by that id and calls view_offline_method. The name in file feeds both the
 * download destination and file_offline, keeping the two paths equal. storage_opened carries state
 * from the storage button to onRestart.
 */
package com.dralemex.currencyandotherconverters.malzama.rebary_halsangandn_poly_12_zanisty;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class rebary_halsangandn_kimya_poly_12_zanisty extends AppCompatActivity {


    private AdView adView;
    Button download_btn, view_btn_online, open_storage,view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    WebView webView;
    /**
     * ViewURL and downloadURL point at the same file id, one as a viewer page for the WebView, the
     * other as a direct download link.
     */
    String ViewURL = "https://drive.google.com/file/d/1XXVYF_ULqwtARnRfvfN2WrTxPhU6Fsw_/view?usp=sharing";
	String downloadURL = "https://drive.google.com/uc?export=download&id=1XXVYF_ULqwtARnRfvfN2WrTxPhU6Fsw_";
    /**
     * This is only a bare file name. It names the downloaded file under Documents and is joined to
     * the storage root in file_offline, so one edit changes both paths.
     */
    File file = new File("\u0695\u06ce\u0628\u06d5\u0631\u06cc \u0647\u06d5\u06b5\u0633\u06d5\u0646\u06af\u0627\u0646\u062f\u0646\u06cc \u06a9\u06cc\u0645\u06cc\u0627 \u067e\u06c6\u0644\u06cc 12.pdf");
    private ProgressBar progressBar;
    String description = "";
    /**
     * Joins the storage root, Documents and the file's path. This is exactly where the
     * DownloadManager request in startDownload writes.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();


    /**
     * True only between the storage-button click and the next onRestart, which clears it.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        View decorView = getWindow().getDecorView();

        // Hide the status bar.
        // SYSTEM_UI_FLAG_FULLSCREEN is only available on Android 4.1 and higher.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK is initialised first. The banner then gets its placement id from a string
        // resource, goes into the ad container and starts loading; onDestroy destroys it.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // The spinner is shown only while a download is in progress.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the copy already on disk; no network access happens here.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On devices below KitKat the download button has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides every button so the web page has the screen; nothing in this click
                // restores them.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(rebary_halsangandn_kimya_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings settings = webView.getSettings();
                // JavaScript is enabled right before loadUrl so this page load runs with it.
                settings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(rebary_halsangandn_kimya_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Tells onRestart to restore the three buttons hidden here. The fourth button
                // keeps whatever state it had.
                storage_opened = true;
                Intent intent = new Intent(rebary_halsangandn_kimya_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart fires after any return to this screen, so the flag keeps the restore to
        // returns from the storage screen.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a content URI for file_offline and, if the file exists, starts an ACTION_VIEW intent
     * typed application/pdf. A missing file shows a toast. A missing viewer app is caught and
     * logged, so the screen does not crash.
     */
    public void view_offline_method() {

        File fileUrl = new File(String.valueOf(file_offline));
        // The URI is created before exists() is checked. FileProvider throws
        // IllegalArgumentException if the authority matches no declared provider or the path lies
        // outside its configured roots.
        Uri contentUri = FileProvider.getUriForFile(this, "goran.app.provider", fileUrl);


        if (fileUrl.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the receiving viewer read the content URI, which it could not open otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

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

      /**
       * Set by startDownload from enqueue's return value; stays -1 while nothing has been
       * enqueued.
       */
      private long downloadId = -1;

      /**
       * Fires on this screen's download-complete broadcast while registered, then hides the spinner
       * and tries to open the file.
       */
      BroadcastReceiver onComplete = new BroadcastReceiver() {

        @SuppressLint("NewApi")
        @Override public void onReceive(Context ctxt, Intent intent) {
            // Ignores completion broadcasts for any other download id.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // This broadcast also arrives when the download fails, in which case
            // view_offline_method finds no file and shows its not-found toast.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG)
                    .show();
            progressBar.setVisibility(View.INVISIBLE);
            // Undoes the hiding done in startDownload's else branch.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };




    /**
     * If file_offline already exists, shows a toast and opens that copy, with no request enqueued.
     * Otherwise hides the buttons, shows the spinner, enqueues a request targeting the public
     * Documents directory under the same name file_offline uses, records the id and registers
     * onComplete.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The request is prepared before the existence check, but only the download branch
        // enqueues it.
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else
        {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(rebary_halsangandn_kimya_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Lets the download use either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // String.valueOf(file) yields the bare name, so the file lands at Documents/name,
            // matching file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored before registerReceiver, so onComplete can already match the first
            // broadcast it receives.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(rebary_halsangandn_kimya_poly_12_zanisty
                .this,
                rebary_halsangandn_poly_12_zanisty_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees the banner created in onCreate. The null check guards a destroy that happens
        // before the banner existed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
