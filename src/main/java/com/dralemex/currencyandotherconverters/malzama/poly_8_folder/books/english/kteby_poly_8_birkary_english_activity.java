/*
 * Shows one book as a PDF in three ways: loaded from an online viewer link into the page's
 * WebView, downloaded by the system DownloadManager into the public Documents folder, or opened
 * from that folder in an outside PDF app through a FileProvider URI. startDownload queues the
 * request, keeps its id in downloadId and registers onComplete. When the matching completion
 * broadcast arrives, onComplete shows the buttons again and calls view_offline_method to open the
 * file. While a view, download or storage browse is under way the buttons stay hidden, and only
 * onComplete or onRestart (through storage_opened) shows them again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.books.english;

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

public class kteby_poly_8_birkary_english_activity extends AppCompatActivity {
    WebView webView;
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    String ViewURL = "https://drive.google.com/file/d/1CSvC_cZ3KeXN3TN_cOixRTltrbTEDeuN/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1CSvC_cZ3KeXN3TN_cOixRTltrbTEDeuN";
    /**
     * A relative file that holds only the book's file name. It is used both to build the offline
     * path and as the download's destination name, so the two always agree.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0628\u064a\u0631\u0643\u0627\u0631\u0649 \u067e\u06c6\u0644\u06cc 8 \u062e\u0648\u06ce\u0646\u062f\u0646\u06cc \u0626\u0646\u06af\u0644\u06cc\u0632\u06cc.pdf");
    /**
     * Absolute path that is checked before downloading and opened for offline reading. It is the
     * external storage root plus /Documents/ plus the name above, which is the same place
     * setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS writes to.
     */
    File file_offline  = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    private AdView adView;
    private final Handler handler = new Handler();
    /**
     * Set when the storage screen is started and cleared in onRestart, so the buttons come back
     * only on the return from that screen and not on every restart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // Hides the status bar. The framework action bar is hidden separately, but only when one
        // exists.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
final ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();
        // The ad SDK is initialized before the banner is created and loaded into its container;
        // onDestroy releases the banner.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
adContainer.addView(adView);
adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until a download is queued; onComplete and view_offline_method hide it
        // again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens whatever copy is already on the device; when there is none, view_offline_method
        // only shows a toast.
        view_current_downloaded_mp3_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        view_offline_method();

                    }
                });

        download_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startDownload(downloadURL);

                    }
                });
        // Hides all four buttons and loads the viewer page with JavaScript enabled. Nothing in
        // this class shows the buttons again afterward.
        view_btn_online.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        download_btn.setVisibility(View.INVISIBLE);
                        view_btn_online.setVisibility(View.INVISIBLE);
                        open_storage.setVisibility(View.INVISIBLE);
                        view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                        Toast.makeText(kteby_poly_8_birkary_english_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                        webView.getSettings().setJavaScriptEnabled(true);
                        pDialog = new ProgressDialog(kteby_poly_8_birkary_english_activity.this);
                        webView.loadUrl(ViewURL);

                    }
                });

        // Hides three buttons (the offline-view button stays), sets storage_opened and starts the
        // storage screen, so that onRestart can restore them when the user comes back.
        open_storage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        download_btn.setVisibility(View.INVISIBLE);
                        view_btn_online.setVisibility(View.INVISIBLE);
                        open_storage.setVisibility(View.INVISIBLE);
                        storage_opened = true;

                        Intent i = new Intent(kteby_poly_8_birkary_english_activity.this, Sd__card_mp3__Activity.class);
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
     * Opens the local copy in any app that handles application/pdf. The content URI comes from
     * FileProvider under the app's fixed authority, and the read-grant flag lets the receiving app
     * read it. If no such app is installed, the ActivityNotFoundException is only logged; a
     * missing file gives a toast instead.
     */
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        Uri uri =  FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri,"application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
    @SuppressLint({"UnspecifiedRegisterReceiverFlag", "SdCardPath"})

    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();



            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));



            // The id from enqueue is what onComplete compares against, so it is stored before the
            // receiver is registered.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }
    }

    /**
     * Id of the last queued download. It stays -1 until startDownload enqueues one, and the
     * receiver is registered only after that.
     */
    private long downloadId = -1;

    /**
     * Receives every download-complete broadcast. A broadcast whose id differs from downloadId (41
     * when this screen queued 42, for example) returns at once. The matching one hides the
     * progress bar, restores all four buttons and opens the new file.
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
    @Override
    public void onBackPressed() {

        // Back opens the English book list as a new activity.
        Intent i = new Intent(kteby_poly_8_birkary_english_activity.this, kteby_poly_8_english_main_activity.class);
        // CLEAR_TOP drops any activities above an existing list instance in the task, and finish
        // then removes this screen.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the activity itself is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
