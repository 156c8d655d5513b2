/*
 * Activity that offers one PDF stored on Google Drive in three ways: viewing it online in a
 * WebView, downloading it with the system DownloadManager into the public Documents folder, or
 * opening a saved copy in an outside PDF app. startDownload and the onComplete receiver share
 * downloadId, so the receiver reacts only to the download this screen enqueued; it then brings the
 * buttons back and calls view_offline_method. The download target and file_offline are built from
 * the same file name, which is why the existence check can skip a second download. The
 * storage_opened flag lets onRestart show the buttons again after a return from the storage
 * browser.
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

public class halbzhardni_kimya_peshbiniprsyariwzary_hemn_poly_12_zanisty extends AppCompatActivity {
    /**
     * Drive preview page for the WebView; it uses the same file id as downloadURL, so both buttons
     * refer to one document.
     */
    String ViewURL = "https://drive.google.com/file/d/1Gc8EKqEzxgReAoYMfKgXcORiC1x874IG/view?usp=drivesdk";
    /**
     * Direct-download form of the same Drive file, handed to DownloadManager.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1Gc8EKqEzxgReAoYMfKgXcORiC1x874IG";
    /**
     * Only a relative name, leading space included; its string is the download's file name in
     * Documents and is also appended to build file_offline.
     */
    File file = new File(" پێشبینی پرسیاری وزاری کیمیا م.ئارام کەریم.pdf");
    String description = "";
    /**
     * External storage root, then /Documents/, then the name above, which is the same path
     * setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS writes to; both existence checks
     * read it.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    WebView webView;
    ProgressDialog pDialog;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;

    private AdView adView;
    private final Handler handler = new Handler();

    /**
     * Set only by the open_storage click, so onRestart restores buttons after that trip and not
     * after other restarts.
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
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens an already saved copy; with none on disk the user only gets a toast.
        view_current_downloaded_mp3_btn.setOnClickListener(view -> view_offline_method());

        download_btn.setOnClickListener(view -> {
            // Download runs only on API 19 or newer, the level where
            // Environment.DIRECTORY_DOCUMENTS, used by startDownload, was added.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                startDownload(downloadURL);
            }
        });
        // Hides all four buttons so the WebView is what remains; JavaScript is enabled before
        // loadUrl so the page loads with scripts available.
        view_btn_online.setOnClickListener(view -> {
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            Toast.makeText(halbzhardni_kimya_peshbiniprsyariwzary_hemn_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
            webView.getSettings().setJavaScriptEnabled(true);
            pDialog = new ProgressDialog(halbzhardni_kimya_peshbiniprsyariwzary_hemn_poly_12_zanisty.this);
            webView.loadUrl(ViewURL);

        });
        // Hides the three main buttons and records the trip; view_current_downloaded_mp3_btn stays
        // as it is here and in onRestart.
        open_storage.setOnClickListener(view -> {
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            storage_opened = true;
            Intent myIntent = new Intent(halbzhardni_kimya_peshbiniprsyariwzary_hemn_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
            startActivity(myIntent);
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores the three buttons hidden by the open_storage click, then clears the flag so
        // later restarts leave visibility alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hands file_offline to whatever app handles application/pdf; called from the button, after a
     * finished download, and when a download is asked for but the file already exists.
     */
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        // FileProvider throws IllegalArgumentException unless this authority matches a provider
        // declared for the app whose paths cover the Documents folder.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The viewer gets read access only to this content Uri, not to the raw path.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            //-------------- Check Current Thread -----------
            String thread_name = Thread.currentThread().getName();
            Log.d("thread, current= ", thread_name);
            //-------------- Check Current Thread -----------
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // With no PDF app installed the failure is only logged; the user sees nothing
                // further.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the spinner, which matters when this runs at the end of a download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String downloadURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy short-circuits the download, so pressing download again opens the file
        // instead of saving a duplicate.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // All buttons hide and the spinner shows until onComplete reverses this.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is what onComplete compares against; it is stored before the
            // receiver is registered, so the receiver never sees the -1 default.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Id of the latest download started here; -1 until startDownload enqueues one.
     */
    private long downloadId = -1;

    //-----------  onComplete -------------
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A completion broadcast may belong to another download, so any id other than the
            // stored one returns early; -1 is the fallback when the extra is missing.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the new file straight away; if it is not at file_offline the pdf_not_exist
            // toast appears instead.
            view_offline_method();
        }
    };

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
