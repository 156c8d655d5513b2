/*
 * Offers a single fixed PDF: the user can view it on a web page inside a WebView, fetch it with
 * the system DownloadManager into the public Documents folder, open the local copy in an external
 * viewer via a FileProvider content URI, or move to a storage-browsing screen. Because file
 * supplies the name for both the download destination and file_offline, the existence checks and
 * the download always refer to one path. startDownload records downloadId and registers
 * onComplete, which checks that id, restores the buttons and opens the file. storage_opened
 * connects the storage button to onRestart, and an Audience Network banner is created in onCreate
 * and destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_wezhaiy;

import android.app.ActionBar;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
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

public class kurtkraway_rezmany_kurdi_salim_muhamad_poly_12_wezhaiy_activity extends AppCompatActivity {
    /**
     * Action buttons shared by all listeners. Downloading or online viewing hides all four; only
     * onRestart (three of them) or a completed download (all four) makes them visible again. The
     * last button opens the local PDF via view_offline_method.
     */
    Button  download_btn , view_btn_online , open_storage,view_current_downloaded_mp3_btn;

    String ViewURL = "https://drive.google.com/file/d/1UlWAO8Upt0Et4nchv9r5NCnMftMO5aw_/view?usp=sharing";
    WebView webView;
    String downloadURL ="https://drive.google.com/uc?export=download&id=1UlWAO8Upt0Et4nchv9r5NCnMftMO5aw_";
    private ProgressBar progressBar;
    ProgressDialog pDialog;
    private AdView adView;
    /**
     * Used only for its name: String.valueOf(file) yields the bare file name, the leading
     * underscore included. That name becomes the download subpath and the end of file_offline.
     */
    File file = new File("_کورتکراوەی ڕێزمان - پۆلی 12 م.هێمن عومەر.pdf");
    String description = "";

    /**
     * Computed at construction as external storage root plus /Documents/ plus the name, matching
     * the folder that setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS writes to, so
     * exists() here tells whether a download finished.
     */
    File file_offline= new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    /**
     * True only between starting the storage screen and the next onRestart, which resets it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // The status bar is hidden by the full-screen flag; the framework action bar is hidden
        // only when one exists.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
        );
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK must be initialized before the banner is created; the banner is added to its
        // container, then loaded, and released in onDestroy.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until a download starts; the completion receiver or view_offline_method
        // hides it afterwards.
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

        download_btn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Below KitKat, pressing download has no effect.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
                {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four buttons are hidden so the WebView page shows in full; this listener
                // never brings them back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kurtkraway_rezmany_kurdi_salim_muhamad_poly_12_wezhaiy_activity.this, R.string.please_waite,Toast.LENGTH_SHORT).show();

                WebSettings webSettings = webView.getSettings();
                // Turned on before loadUrl so the page being loaded runs with it.
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kurtkraway_rezmany_kurdi_salim_muhamad_poly_12_wezhaiy_activity.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fourth button is left as it is. storage_opened is set before startActivity
                // so onRestart can show these three again on return.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(kurtkraway_rezmany_kurdi_salim_muhamad_poly_12_wezhaiy_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart fires after any trip away, including to the PDF viewer; the flag confines the
        // reset to returns from the storage screen and is cleared so the reset happens once per
        // trip.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hands the local PDF to an app that handles application/pdf, or shows a not-found toast when
     * the file is missing. Reached from the fourth button, from startDownload when the file
     * already exists, and from onComplete.
     */
    public void view_offline_method()
    {
        File file2  = new File(String.valueOf(file_offline));
        // The URI comes only from the path and the FileProvider authority, so it is created before
        // the exists check and whatever that check returns.
        Uri offline_pdf_uri =  FileProvider.getUriForFile(kurtkraway_rezmany_kurdi_salim_muhamad_poly_12_wezhaiy_activity.this, "goran.app.provider", file2);

        if(file2.exists())
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the target viewer read access to this content URI, so it needs no storage
            // access of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(offline_pdf_uri, "application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());

            // When no app can show PDFs, the ActivityNotFoundException is logged and nothing is
            // shown to the user.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps",e.getMessage());
            }
            // Hides the spinner that a download left visible when called from onComplete.
            progressBar.setVisibility(View.INVISIBLE);
        }  else  {
            Toast.makeText(kurtkraway_rezmany_kurdi_salim_muhamad_poly_12_wezhaiy_activity.this, R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Id of the most recent enqueued download, -1 before any. Completion broadcasts carrying a
     * different id, such as another app's download, are ignored by onComplete.
     */
    private long downloadId = -1;

    /**
     * Registered in startDownload right after enqueue; every new download registers it again with
     * the same filter.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {

        // Fires for this download's complete broadcast while registered. The intent's download id
        // is compared, and the saved file is opened in each case.
        public void onReceive(Context ctxt, Intent intent)
        {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Brings back all four buttons hidden by startDownload, then opens the just-saved
            // file.
            Toast.makeText(ctxt,R.string.finished,Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    private final Handler handler = new Handler();

    /**
     * When file_offline already exists, shows a toast and opens it rather than downloading again.
     * Otherwise hides the buttons, shows the spinner, enqueues the request and starts listening
     * for completion.
     */
    public void startDownload(String url)
    {
        DownloadManager downloadManager=(DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Keeps the system notification visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists())
        {
            Toast.makeText(kurtkraway_rezmany_kurdi_salim_muhamad_poly_12_wezhaiy_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }

        else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kurtkraway_rezmany_kurdi_salim_muhamad_poly_12_wezhaiy_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Mobile data and Wi-Fi are both permitted, so either network can carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Writes to Documents/ plus the file name, the same path file_offline names.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is saved before the receiver is registered, so the completion check compares
            // against this download.
            downloadId = downloadManager.enqueue(request);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
            {
                registerReceiver(onComplete,new  IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Returns to the main list screen. FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in
        // the task and removes the activities above it, and finish() ends this screen.
        Intent mainIntent = new Intent(kurtkraway_rezmany_kurdi_salim_muhamad_poly_12_wezhaiy_activity.this, kurtkrawakan_poly_12_wezhaiy_Main_activity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner built in onCreate.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
