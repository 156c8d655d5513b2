/*
 * Screen for a single PDF that can be viewed online in a WebView from a Drive link, downloaded
 * with the system DownloadManager into the public Documents folder, or opened from that saved copy
 * in an external PDF app. startDownload enqueues the request, records its id in downloadId and
 * registers onComplete. On the matching broadcast, onComplete restores the buttons and calls
 * view_offline_method. Both the download destination and file_offline come from the name in file,
 * so they refer to one path.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan;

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

public class malzamay_poly_11_english_grammer_activity extends AppCompatActivity {

    private AdView adView;
    Button download_btn ,view_btn_online;
    Button open_storage;
    ProgressDialog pDialog;
    WebView webView;
    Button view_current_downloaded_mp3_btn;

    /**
     * A bare file name. String.valueOf(file) gives exactly this name, used as the destination
     * under Documents in startDownload and appended to the storage root in file_offline, so both
     * follow any change.
     */
    File file = new File("گرامەری ئینگلیزی.pdf");

    /**
     * ViewURL is loaded in the WebView for online reading. downloadURL is the direct-download form
     * of the same file id, which DownloadManager fetches.
     */
    String ViewURL = "https://drive.google.com/file/d/1Eo8kzcgGVKBGjZhvb9T3iGgjFhty30Ku/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1Eo8kzcgGVKBGjZhvb9T3iGgjFhty30Ku";

    String description = "";
    /**
     * Evaluated once at construction as the external storage root + "/Documents/" + name. A root
     * of /sdcard yields /sdcard/Documents/<name>.pdf, the same place the request saves to, since
     * DIRECTORY_DOCUMENTS is "Documents".
     */
    File file_offline = new File((Environment.getExternalStorageDirectory() + "/Documents/" + file));

    private final Handler handler = new Handler();

    private ProgressBar progressBar;

    /**
     * Set when the storage screen is launched and cleared in onRestart, so the buttons reappear
     * only after returning from it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

//        Here Code for full screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
//        here we hid bar of title
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);

        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the downloaded copy directly. view_offline_method shows a toast when the file is
        // absent.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every button is hidden so the WebView can show the page. JavaScript is enabled
                // before loadUrl so the page runs with scripts.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(malzamay_poly_11_english_grammer_activity.this, R.string.please_waite,Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_poly_11_english_grammer_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Only three buttons are hidden here, and onRestart restores exactly those three
                // when this flag is set.
                storage_opened = true;

                Intent sd_card_mp3__activity = new Intent(malzamay_poly_11_english_grammer_activity.this, Sd__card_mp3__Activity.class);
                startActivity(sd_card_mp3__activity);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart follows a return from the stopped state. The flag confines the restore to a
        // return from Sd__card_mp3__Activity.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {

        File file = new File(String.valueOf(file_offline));

        // The authority must match a FileProvider declared for the app, and the file must be under
        // one of its configured paths, or getUriForFile throws IllegalArgumentException. The URI
        // is created before the existence check.
        Uri fileURI = FileProvider.getUriForFile(malzamay_poly_11_english_grammer_activity.this, "goran.app.provider", file);

        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant allows the PDF app to read the content URI through the provider.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileURI, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // When no app can display PDFs, the exception is only logged and the user sees
            // nothing. The progress bar is hidden either way.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            //            PDFfile does not exist
            Toast.makeText(malzamay_poly_11_english_grammer_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Stays -1 until the first enqueue, the same value getLongExtra returns for a broadcast
     * without an id.
     */
    private long downloadId = -1;

    /**
     * Acts only on the download-complete broadcast with this download's id, and opens whatever is
     * at file_offline.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Runs on the main thread, so it may update views. If enqueue returned 42, a broadcast
            // for id 42 proceeds and one for 43 returns here.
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

    public void startDownload(String url) {

        DownloadManager dm = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // With the file already on disk, no request is enqueued and the local copy is opened, even
        // though a request was built above.
        if (file_offline.exists()) {
            Toast.makeText(malzamay_poly_11_english_grammer_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(malzamay_poly_11_english_grammer_activity.this, R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

//        Here the download file will be saved
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is saved before registering the receiver, so each completion broadcast is
            // compared with this request's id.
            downloadId = dm.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        }
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(malzamay_poly_11_english_grammer_activity.this, com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamay_poly_11_zanisty_birkary_season_2_activity.poly_11_zanisty_malzamakan_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // adView is null if onCreate ended before creating it. It is destroyed before
        // super.onDestroy, while the activity is still being torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
