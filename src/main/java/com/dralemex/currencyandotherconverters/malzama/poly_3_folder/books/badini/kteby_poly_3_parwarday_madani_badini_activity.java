/*
 * Offers one book PDF in two ways: loaded online into the layout's WebView, or downloaded by
 * DownloadManager into the public Documents folder and opened in an external PDF app.
 * startDownload either reuses the copy at file_offline or enqueues the download and registers
 * onComplete. onComplete reacts only to the stored downloadId, restores the buttons and calls
 * view_offline_method. Opening storage hides the main buttons and starts Sd__card_mp3__Activity,
 * and storage_opened lets onRestart restore them. A banner ad is created and loaded in onCreate
 * and destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.books.badini;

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

public class kteby_poly_3_parwarday_madani_badini_activity extends AppCompatActivity {
    /**
     * Both strings refer to the same file id, one as the page shown in the WebView and one as the
     * direct download passed to DownloadManager, so they have to change together.
     */
    String ViewURL = "https://drive.google.com/file/d/10U4GHxZ2pZlaJAkPtMEEx1pXYwDUon1i/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=10U4GHxZ2pZlaJAkPtMEEx1pXYwDUon1i";

    /**
     * This is just the file name with no directory. It serves as the download destination name and
     * as the tail of file_offline.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u067e\u0647\u200c\u0631\u0648\u0647\u200c\u0631\u062f\u0647\u200c\u064a\u0627 \u0645\u0647\u200c\u062f\u0647\u200c\u0646\u0649.pdf");
    /**
     * Because file is relative, its toString() is only the name, so this resolves to <external
     * storage>/Documents/<name>. Viewing and the existence check depend on it equalling the path
     * the download writes.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    WebView webView;
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    private AdView adView;
    Button view_current_downloaded_mp3_btn, open_storage, download_btn, view_btn_online;
    private final Handler handler = new Handler();

    /**
     * Marks that the storage screen was opened from here, so onRestart knows the buttons were
     * hidden by that path.
     */
    private boolean storage_opened;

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
        AudienceNetworkAds.initialize(this);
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
                startDownload(downloadURL);
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button is hidden while the page loads in the WebView. JavaScript must be
                // enabled before loadUrl for the viewer page to work.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_3_parwarday_madani_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_3_parwarday_madani_badini_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The button for the downloaded copy is not hidden here. Setting the flag lets
                // onRestart show the other three again after the storage screen closes.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent view_download_activity = new Intent(kteby_poly_3_parwarday_madani_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(view_download_activity);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is reset so that only the first restart after opening storage changes the
        // buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        File ReturnedPath = new File(String.valueOf(file_offline));
        // The authority "goran.app.provider" must match a FileProvider in the app, or
        // getUriForFile throws. The URI plus the read-grant flag lets the viewer app read the
        // file.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", ReturnedPath);
        // If the file is missing, a toast is the only result.
        if (ReturnedPath.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // When no app can show application/pdf, the ActivityNotFoundException is logged
                // and the code still hides the progress bar.
                this.startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The request is built up front but enqueued only when file_offline is missing. For example,
     * with no file present the buttons are hidden, the bar is shown, the id is saved and
     * onComplete is registered. With the file present a toast appears and it opens at once.
     */
    public void startDownload(String downloadURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_3_parwarday_madani_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination is the public Documents directory with the same name, which is
            // exactly file_offline, so a finished download is found by the exists check next time.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so that onComplete ignores completions of unrelated downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only on API 19 or newer, and only after downloadId is
                // set.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds the id of the most recent download started here, or -1 before the first one.
     */
    private long downloadId = -1;

    /**
     * This fires only on the ACTION_DOWNLOAD_COMPLETE broadcast for this screen's download,
     * because the intent's download id is checked.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // On the matching completion, the progress bar goes away, all four buttons return and
            // the new PDF opens right away.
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
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(kteby_poly_3_parwarday_madani_badini_activity.this,kteby_poly_3_badini_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // destroy() releases the banner before the superclass teardown. The check skips it when
        // the AdView was never created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
