/*
 * Handles a single PDF book: it can be shown online in the WebView, saved by DownloadManager under
 * the public Documents folder, or passed to an installed PDF viewer. startDownload is the download
 * path. If the copy exists it opens it; if not, it hides the controls, enqueues the request,
 * stores the id in downloadId and registers onComplete. onComplete reacts only to that id,
 * restores the controls and calls view_offline_method. Opening the storage screen sets
 * storage_opened, and onRestart then restores three of the buttons.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.books.arabi;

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

public class kteby_12_zanisty_fizya_arabic_activity extends AppCompatActivity {

    /**
     * Both URLs carry the same file id. One is a viewer page for the WebView and the other a
     * direct-download link for DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1Jz7egmWU4f8LKr6SzNKplTT7sOoMEia5/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1Jz7egmWU4f8LKr6SzNKplTT7sOoMEia5";
        /**
         * The bare file name is used twice, as the download's name under DIRECTORY_DOCUMENTS and
         * as the last part of file_offline, which keeps the two paths equal.
         */
        File file = new File("کتێبی فیزیا 12ـی زانستی بەزمانی عەرەبی.pdf");
    ProgressDialog pDialog;
    WebView webView;
    String description = "";
    Button view_current_downloaded_mp3_btn;
    /**
     * Built from the external storage root, "/Documents/" and the name. The existence checks in
     * startDownload and view_offline_method depend on this path.
     */
    File file_offline = new File( Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    Button download_btn, view_btn_online, open_storage;
    private ProgressBar progressBar;

    /**
     * Replaced by each enqueue. onComplete only acts when a broadcast's EXTRA_DOWNLOAD_ID equals
     * this value.
     */
    private long downloadId = -1;

    /**
     * This acts on the ACTION_DOWNLOAD_COMPLETE broadcast for this screen's download and then tries
     * to open the PDF. If the file is not at file_offline yet, view_offline_method shows
     * pdf_not_exist instead.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Every DownloadManager completion reaches this receiver, so any id other than
            // downloadId returns early.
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
    // ads
    private AdView adView;
    /**
     * Marks that the buttons were hidden for the storage screen; onRestart checks it and then
     * resets it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Hides the status bar. The ActionBar check below skips activities that have no platform
        // action bar.
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK must be initialised before the banner is created and loaded, and the banner
        // is destroyed in onDestroy.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn =  findViewById(R.id.download_book_btn);
        view_btn_online =  findViewById(R.id.view_btn);
        webView =  findViewById(R.id.webView);
        open_storage =  findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }});

        // Taps are ignored on versions older than KITKAT; on newer ones they go to startDownload
        // with this screen's downloadURL.
        download_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }}
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_12_zanisty_fizya_arabic_activity.this, R.string.please_waite,Toast.LENGTH_SHORT).show();
                // JavaScript is switched on just before ViewURL is loaded. The hidden buttons stay
                // hidden until onComplete or onRestart (after the storage screen) shows them.
                WebSettings webSettings = webView.getSettings();webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_12_zanisty_fizya_arabic_activity.this);webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view){
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Must be set before the new screen starts so that onRestart sees it when the user
                // comes back.
                storage_opened = true;
                Intent intent = new Intent(kteby_12_zanisty_fizya_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }});

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only three buttons come back here; view_current_downloaded_mp3_btn keeps whatever
        // visibility it had.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        // The viewer app gets a FileProvider content URI plus FLAG_GRANT_READ_URI_PERMISSION
        // rather than a file path. The URI is made even when the file is absent, and only the
        // existence check decides whether to open it or show pdf_not_exist.
        final Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file_offline);
        if (file_offline.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no PDF viewer is installed, the exception is only logged.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }}

    /**
     * With no stored copy, this hides the controls, shows the progress bar, enqueues the request
     * and registers onComplete. With a copy already at file_offline, it shows _pdf_exist and opens
     * it without downloading.
     */
    public void startDownload(String downloadURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);request.
                    setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is saved before the receiver is registered, so onComplete compares
            // broadcasts against this download.
            downloadId = downloadManager.enqueue(request);
            // Registration happens again on every enqueue.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
            {registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));}
        }}
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed()
    {startActivity(new Intent(kteby_12_zanisty_fizya_arabic_activity.this, kteby_12_zanisty_arabic_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)); finish();}

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity itself is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
