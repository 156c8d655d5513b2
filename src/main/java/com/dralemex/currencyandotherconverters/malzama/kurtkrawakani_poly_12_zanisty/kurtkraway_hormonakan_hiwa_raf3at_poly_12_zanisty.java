/*
 * Lets the user get one PDF three ways: read it online in the embedded WebView, download it into
 * the public Documents directory through the system DownloadManager, or open the downloaded copy
 * in an external PDF viewer. onCreate wires the buttons, and the download button calls
 * startDownload. startDownload either opens an existing local copy or enqueues a download and
 * registers onComplete. When the matching download id finishes, onComplete shows the buttons again
 * and hands off to view_offline_method. Buttons hidden during work come back either through
 * onComplete or, after the storage browser returns, through onRestart and the storage_opened flag.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_zanisty;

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

public class kurtkraway_hormonakan_hiwa_raf3at_poly_12_zanisty extends AppCompatActivity {
    String ViewURL = "https://drive.google.com/file/d/1Dkete4Yq41wbaqCogbHwKFFu272mnIIW/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1Dkete4Yq41wbaqCogbHwKFFu272mnIIW";
    /**
     * A bare file name with no directory. startDownload passes it as the file name inside
     * Documents, and file_offline appends it to the Documents path, so both refer to the same
     * file.
     */
    File file = new File("زیندەزانی - کورتکراوەی هۆرمۆنەکان م.ئاراس کەریم.pdf");
    private AdView adView;
    Button download_btn;
    Button open_storage;
    ProgressDialog pDialog;
    String description = "";
    /**
     * External storage root plus /Documents/ plus the name in file. This is where
     * setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS writes, so the existence checks
     * in startDownload and view_offline_method look at the download's own target.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    Button view_btn_online;
    Button view_current_downloaded_mp3_btn;
    WebView webView;
    private final Handler handler = new Handler();

    /**
     * Set only by the storage button, so onRestart can show the buttons that click hid. It is
     * false at start and cleared again on the first restart that uses it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view_download layout supplies every view looked up below, so findViewById must come
        // after this call.
        setContentView(R.layout.view_download);
        this.webView = (WebView) findViewById(R.id.webView);
        // This hides the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK is initialized before the banner is created, and the banner is added to
        // ad_view_container before loadAd.
        AudienceNetworkAds.initialize(this);
        this.adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) findViewById(R.id.ad_view_container)).addView(this.adView);
        this.adView.loadAd();
        this.progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The bar stays hidden until startDownload queues a download; onComplete or
        // view_offline_method hides it again.
        this.progressBar.setVisibility(View.INVISIBLE);
        this.download_btn = (Button) findViewById(R.id.download_book_btn);
        this.view_btn_online = (Button) findViewById(R.id.view_btn);
        this.webView = (WebView) findViewById(R.id.webView);
        this.open_storage = (Button) findViewById(R.id.open_book_storage);
        this.view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the copy already in Documents; if it is missing, view_offline_method shows the
        // pdf_not_exist toast instead.
        this.view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });
        this.download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startDownload is only reached on API 19 or higher, so on older devices this
                // click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        this.view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buttons keep their layout space while the WebView shows the online copy.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kurtkraway_hormonakan_hiwa_raf3at_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl, so the page at ViewURL loads with
                // scripts enabled.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kurtkraway_hormonakan_hiwa_raf3at_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });
        // This hides three buttons but leaves the open-downloaded button visible. storage_opened
        // is recorded before the file browser starts, so onRestart can undo the hiding when the
        // user comes back.
        this.open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kurtkraway_hormonakan_hiwa_raf3at_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs on every return from another activity, but restores the three buttons only after the
     * storage button was used. Clearing the flag makes later restarts leave visibility alone.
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
     * Builds a content URI for file_offline through FileProvider with the given authority. If the
     * file exists, it starts an ACTION_VIEW for it as application/pdf; otherwise it shows a toast.
     * It is called from the open button, from startDownload when the file is already there, and
     * from onComplete.
     */
    public void view_offline_method() {
        File file = new File(String.valueOf(this.file_offline));
        Uri uriForFile = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // This lets the chosen PDF app read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uriForFile, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // With no app able to handle the PDF, the error is only logged, and the method still
            // hides the progress bar and returns.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            this.progressBar.setVisibility(View.INVISIBLE);
            return;
        }
        Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
    }

    /**
     * Id returned by the latest enqueue, stays -1 until a download starts; onReceive uses it to
     * pick out its own completion.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts for other downloads carry a different id and end here without
            // touching the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The buttons are visible again before the finished file is opened, so they are in
            // place when the user returns from the viewer.
            view_offline_method();
        }
    };

    /**
     * If file_offline already exists, the existing copy is opened instead of downloading.
     * Otherwise the buttons are hidden, the progress bar is shown, a request to Documents is
     * queued and its id is saved for onComplete. The request is built first but is enqueued only
     * on the second path.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The notification shows during the download and stays after it ends.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // For example, tapping download again after a finished download finds the file, shows the
        // _pdf_exist toast and opens it, so no second copy is queued.
        if (this.file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
            return;
        }
        this.view_btn_online.setVisibility(View.INVISIBLE);
        this.open_storage.setVisibility(View.INVISIBLE);
        this.download_btn.setVisibility(View.INVISIBLE);
        this.view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
        Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
        request.setDescription(getString(R.string.description));
        // Either connection may carry the download.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // The destination matches file_offline, which is the path view_offline_method later
        // checks.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(this.file));
        downloadId = downloadManager.enqueue(request);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The filter matches the completion broadcast of every download, and onReceive
            // compares the download id before opening the PDF. A new registration is made each time
            // a download is enqueued.
            registerReceiver(this.onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(this, kurtkrawakan_poly_12_zanisty_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
