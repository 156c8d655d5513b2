/*
 * Lets the user read one PDF book three ways: online in the embedded WebView, by downloading it
 * with the system DownloadManager into the public Documents folder, or by opening the saved copy
 * in an outside PDF app through a FileProvider content URI. The download button, the view-saved
 * button and the completion receiver all reach view_offline_method, which decides by whether
 * file_offline exists. Buttons hide while work runs and reappear through the receiver or through
 * onRestart. The storage_opened flag is set on the open-storage click and consumed in onRestart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.books.badini;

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

public class kteby_poly_10_zanisty_islamic_badini_activity extends AppCompatActivity {
/**
 * Loaded into the WebView for online reading. It shares its document id with downloadURL, the
 * direct-download form passed to startDownload.
 */
String ViewURL = "https://drive.google.com/file/d/17wcjLjptg_gDzKwolNvw6_9DDB-1-7aW/view?usp=drivesdk";
String downloadURL = "https://drive.google.com/uc?export=download&id=17wcjLjptg_gDzKwolNvw6_9DDB-1-7aW";
/**
 * A bare name with no folder. Its string form is used both as the download destination name and as
 * the end of file_offline, so changing it moves both paths together.
 */
File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u067e\u0647\u200c\u0631\u0648\u0647\u200c\u0631\u062f\u0647\u200c\u064a\u0627 \u0626\u064a\u0633\u0644\u0627\u0645\u0649.pdf");
/**
 * The full expected path: external storage root, then /Documents/, then the name above. It matches
 * the folder chosen by setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS, which lets
 * exists() detect a completed download.
 */
File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);
private final Handler handler = new Handler();
Button download_btn,view_btn_online,open_storage;
Button view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    private AdView adView;
    private ProgressBar progressBar;
    WebView webView;
    /**
     * True only between the open-storage click and the next onRestart. Other restarts, such as
     * coming back from the PDF app, leave the buttons alone.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Under an AppCompat theme this framework action bar may be null, which the check
        // tolerates.
        ActionBar actionBar = getActionBar();
        if(actionBar != null) {
            actionBar.hide();
        }
//----------------------------- facebook ads --------------------------------------------------------------------------------
        AudienceNetworkAds.initialize(this);
        // A 50dp banner built from the placement id in resources. It is held in a field for
        // release in onDestroy.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
//----------------------------- facebook ads --------------------------------------------------------------------------------
        progressBar = findViewById(R.id.progressbar);
        // Shown by startDownload while a file transfers. The receiver or view_offline_method hides
        // it.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online =  findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView) ;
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
                // Unlike the KitKat-guarded click on the sibling physics screen, this calls
                // startDownload on every Android version, and registration of the completion
                // receiver is still guarded inside it.
                kteby_poly_10_zanisty_islamic_badini_activity.this.startDownload(downloadURL);}
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden so the WebView page shows unobstructed. Nothing on
                // this path shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_10_zanisty_islamic_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Scripts are enabled before the first load so the page runs them immediately.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_10_zanisty_islamic_badini_activity.this);
                webView.loadUrl(ViewURL);}
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The flag must be set before startActivity so that it is already true when this
                // screen restarts.
                storage_opened = true;
                Intent openstorage = new Intent(kteby_poly_10_zanisty_islamic_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(openstorage);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Example: open storage, three buttons hide and the flag is true. Come back, and these
        // three reappear while the flag resets to false.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    public void view_offline_method() {
        // Rebuilds the same path into a new File object.
        File file_offline2 = new File(String.valueOf(file_offline));
        // Turns the path into a content URI under this authority for the outside viewer. The
        // provider's configuration must cover the Documents folder.
        Uri path = FileProvider.getUriForFile(this,"goran.app.provider" , file_offline2);
        if(file_offline2.exists()){
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // Grants the chosen app read access to the URI.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName() );
            // If no app accepts application/pdf, the failure is logged and nothing else changes.
            try {
                startActivity(pdfIntent);
            }catch(ActivityNotFoundException e){
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }else
            Toast.makeText(kteby_poly_10_zanisty_islamic_badini_activity.this,R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();
    }

    public void startDownload(String downloadURL) {
    DownloadManager downloadManager = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);
    Uri Download_Uri = Uri.parse(downloadURL);

    DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // With a saved copy present, the prepared request is never enqueued. The user gets a toast
        // and the local file opens.
        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_10_zanisty_islamic_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Same Documents/<name> path that file_offline checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Keeps the id so onReceive can reject completions of unrelated downloads. For
            // example, if this returns 12 and download 30 finishes, onReceive ignores it.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // A fresh registration happens after each enqueue, once downloadId already holds
                // the new id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));}
        }
    }

    /**
     * -1 equals getLongExtra's fallback. Since the receiver is only registered after a real id is
     * stored here, a broadcast with no id does not match.
     */
    private long downloadId = -1;

    /**
     * Reacts only to the download-complete broadcast with this screen's id. It then tries the
     * local copy, and a missing file shows the not-exist toast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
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
            // A failed download still leads here. The missing file then gives the toast rather
            // than opening a viewer.
            view_offline_method();
        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(this, kteby_poly_10_zanisty_badini_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish(); }

    @Override
    protected void onDestroy() {
        // Guards the case where onCreate ended before the banner existed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
