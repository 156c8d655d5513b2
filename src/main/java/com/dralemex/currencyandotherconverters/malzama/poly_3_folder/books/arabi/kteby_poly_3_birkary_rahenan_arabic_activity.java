/*
 * Presents one PDF book three ways: viewed online in the WebView, downloaded by DownloadManager
 * and handed to an external PDF viewer, or reached through Sd__card_mp3__Activity. file_offline is
 * the single location that startDownload writes to and view_offline_method reads from. downloadId
 * links the enqueued request to the onComplete receiver, which ignores other downloads, brings the
 * buttons back and opens the file. storage_opened links the storage button to onRestart, which
 * restores the buttons on return.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.books.arabi;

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

public class kteby_poly_3_birkary_rahenan_arabic_activity extends AppCompatActivity {


    WebView webView;
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;

    ProgressDialog pDialog;

    /**
     * Both strings carry the same file id. ViewURL is rendered in the WebView, and downloadURL is
     * the direct link given to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1DwC8_mHaDU6MOu0iEx1elTbOLNCR7eTm/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1DwC8_mHaDU6MOu0iEx1elTbOLNCR7eTm";

    /* The name of "file" must match the book as it is saved on Google Drive */

    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0631\u0627\u0647\u06ce\u0646\u0627\u0646 \u0640 \u0628\u06cc\u0631\u06a9\u0627\u0631\u06cc \u067e\u06c6\u0644\u06cc \u0663" + ".pdf");
    /**
     * Adding a File to a string uses its path, so this is the external storage root, then
     * /Documents/, then the name. The download destination, DIRECTORY_DOCUMENTS with the same
     * name, resolves to exactly this path, so exists() here reports whether the book was already
     * saved.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    private AdView adView;

    /**
     * True only between opening the storage screen and the next onRestart, which clears it and
     * restores the buttons.
     */
    private boolean storage_opened;

    @SuppressLint({"SetJavaScriptEnabled", "SetJavaScriptEnabled", "ResourceType"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);


        webView = findViewById(R.id.webView);

        // Hides the status bar. The framework action bar may be null under an AppCompat theme, in
        // which case nothing is hidden.
        final View decorView = getWindow().getDecorView();
        final int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null)
            actionBar.hide();
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // The banner's placement id is read from a string resource, and onDestroy releases the
        // view.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) this.findViewById(R.id.progressbar);

        // Kept hidden until startDownload shows it; onComplete and view_offline_method hide it
        // again.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the already downloaded PDF through view_offline_method; without a file, only a
        // toast is shown.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDownload(downloadURL);
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The four buttons are hidden to leave the page visible, and this listener never
                // shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_3_birkary_rahenan_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // JavaScript must be on before loadUrl for the page's scripts to run.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_3_birkary_rahenan_arabic_activity.this);

                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Setting the flag before startActivity ensures that onRestart, run on return to
                // this screen, shows the three buttons hidden here.
                storage_opened = true;
                Intent switchActivityIntent = new Intent(kteby_poly_3_birkary_rahenan_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(switchActivityIntent);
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
     * Builds a content URI for file_offline through the FileProvider authority; if the file
     * exists, it asks another app to show it as a PDF. getUriForFile throws
     * IllegalArgumentException for a path not covered by the provider's configured paths.
     */
    public void view_offline_method() {

        File file = new File(String.valueOf(file_offline));

        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", file);

        if (file.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without the read grant, the viewer app could not open the content URI.
            intent.addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
            );
            intent.setDataAndType(uri, "application/pdf");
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
     * The request is prepared up front but enqueued only when the file is absent. An existing book
     * is opened right away, with no second download.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {

            // The buttons are hidden and the spinner is shown until the completion broadcast
            // arrives.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The system reports this id in ACTION_DOWNLOAD_COMPLETE. It is stored before
            // registering the receiver so that the comparison in onComplete has a value to match.
            downloadId = downloadManager.enqueue(request);

            // On devices below API 19 nothing is registered, so onComplete is never called.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // onComplete ignores any completed download broadcast whose id is not this
                // download's.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Starts at -1, but it always holds the real id by the time onComplete can run, since
     * registration follows enqueue.
     */
    private long downloadId = -1;

    // Opens the book once the download has finished
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // For example, if enqueue returned 42, a broadcast for id 7 returns here, and only id
            // 42 reaches the code below.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // Runs on the main thread, so the views can be changed directly. After the buttons
            // come back, view_offline_method opens the file or shows the not-exist toast if no
            // file is there.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent switchActivityIntent = new Intent(this, kteby_poly_3_arabic_main_activity.class);
        switchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(switchActivityIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees the banner created in onCreate.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
