/*
 * Lets the user read one fixed PDF online in the WebView, download it with DownloadManager into
 * the public Documents folder, open the saved copy in an external viewer, or go to a storage
 * browser screen. A download click checks file_offline first: if a copy exists it is opened,
 * otherwise the request is enqueued, its id is kept in downloadId and onComplete is registered.
 * When the matching broadcast arrives, onComplete shows the buttons again and calls
 * view_offline_method. storage_opened connects the storage button to onRestart, so the buttons
 * come back after the user returns from that screen. The banner ad lives from onCreate to
 * onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_zanisty;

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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class kurtkraway_fizya_umed_rashid_poly_12_zanisty extends AppCompatActivity {
    WebView webView;
    Button download_btn,view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;
    String ViewURL ="https://drive.google.com/file/d/EXAMPLE_FILE_ID_B/view?usp=drivesdk";
    String downloadURL ="https://drive.google.com/uc?export=download&id=EXAMPLE_FILE_ID_B";
    ProgressDialog pDialog;
    /**
     * Only a file name, with no directory; its string form is used as the name under Documents for
     * both the download and the lookup.
     */
    File file = new File(" کورتکراوەی فیزیا - م.هێمن کەریم.pdf");
    String description= "";
    /**
     * Concatenates external storage root, "/Documents/" and the file name; with root /sdcard this
     * is /sdcard/Documents/<name>, the place the download is sent to.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private AdView adView;
    private final Handler handler = new Handler();


    /**
     * True only between the storage button click and the next onRestart.
     */
    private boolean storage_opened;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // Requests a fullscreen window without the status bar.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        AudienceNetworkAds.initialize(this);

// Instantiate an AdView view

        adView = new AdView(this, this.getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

// Find the Ad Container

        FrameLayout adContainer = findViewById(R.id.ad_view_container);

// Add the ad view to your activity layout

        adContainer.addView(adView);
        // The banner is loaded after being placed in its container.
        adView.loadAd();

        progressBar=findViewById(R.id.progressbar);

        // Hidden at start; only a new download shows it.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online =findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens a previously saved copy, or shows the missing-file toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(view -> {
            // On versions older than KitKat the button has no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                startDownload(downloadURL);
            }

        });
        // All four buttons are hidden and the view URL loads with JavaScript enabled; they are not
        // shown again on this screen.
        view_btn_online.setOnClickListener(view -> {
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            Toast.makeText(kurtkraway_fizya_umed_rashid_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
            webView.getSettings().setJavaScriptEnabled(true);
            pDialog = new ProgressDialog(kurtkraway_fizya_umed_rashid_poly_12_zanisty.this);
            webView.loadUrl(ViewURL);
        });
        // Three buttons are hidden, the saved-copy button is left visible, and the flag is set
        // before the storage screen starts.
        open_storage.setOnClickListener(view -> {
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            storage_opened = true;

            Intent storage_intent = new Intent(this, Sd__card_mp3__Activity.class);
            startActivity(storage_intent);

        });

    }

    @Override
    protected void onRestart() {
        // Runs when this stopped activity comes back to the front; the flag is cleared so the
        // restore happens once per visit.
        super.onRestart();
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    public void view_offline_method() {

        // The URI is built before the existence check, so the FileProvider authority must cover
        // this path even when the file is missing.
        File file = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists())        //Checking if the file exists or not
        {

            final Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without this grant the external viewer could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the spinner that was still showing after a finished download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {

            Toast.makeText(kurtkraway_fizya_umed_rashid_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * -1 means no download has been enqueued; startDownload overwrites it before registering the
     * receiver.
     */
    private long downloadId = -1;

    /**
     * Runs on the download-complete broadcast of this screen's download. The toast and the file
     * check do not depend on whether the download succeeded.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for other downloads carry a different id and are ignored here.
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


    public void startDownload(String link_download) {

        DownloadManager downloadmanager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(link_download);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        // When the file is already on disk it is opened at once and nothing is enqueued.
        if (file_offline.exists()) {
            Toast.makeText(kurtkraway_fizya_umed_rashid_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {


            // These stay hidden until onComplete restores them.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(this.getString(R.string.description));

            // Both Wi-Fi and mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Only the latest enqueued id is kept, so an earlier download's broadcast would no
            // longer match.
            downloadId = downloadmanager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Each call adds a registration of the same receiver; the id check decides which
                // broadcast is handled.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }
    @Override
    public void onBackPressed(){

        // Returns to the list screen, clearing the activities above it, and then finishes this
        // one.
        Intent kurtkrawakan_main_intent = new Intent(this, kurtkrawakan_poly_12_zanisty_main_activity.class);
        kurtkrawakan_main_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(kurtkrawakan_main_intent);
        finish();

    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
