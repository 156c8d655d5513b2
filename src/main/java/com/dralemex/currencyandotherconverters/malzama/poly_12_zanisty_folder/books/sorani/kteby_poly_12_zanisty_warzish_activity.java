/*
 * Shows one PDF book and lets the user read it online in a WebView, download it through the system
 * DownloadManager, open a downloaded copy in an external PDF app, or move to a storage screen.
 * Every action hides the buttons that could start a conflicting action, and a later callback shows
 * them again: download completion or onRestart after the storage screen. A download is tracked by
 * the id it was enqueued with. The completion receiver opens the file from the same path that
 * view_offline_method checks, so the folder and file name must agree in both places.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.books.sorani;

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

public class kteby_poly_12_zanisty_warzish_activity extends AppCompatActivity {
    /**
     * Loaded into the WebView by the online-view button; it is not used for downloading.
     */
    String ViewURL = "https://drive.google.com/file/d/1lHhlxP9pbBWU47HwpNKfND_zm7wR87gN/view?usp=sharing";
    /**
     * Given to DownloadManager as the request URI in startDownload.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1lHhlxP9pbBWU47HwpNKfND_zm7wR87gN";
    private AdView adView;
    /**
     * A relative File holding only the file name; its path string is used both as the download
     * subpath and as the tail of file_offline, so changing it moves both together.
     */
    File file = new File("کتێبی وەرزش بۆ پۆلی ١٢ی زانستی.pdf");
    String description = "";
    /**
     * Absolute path where the downloaded book is expected: external storage root, then
     * /Documents/, then the file name, matching the DIRECTORY_DOCUMENTS destination used in
     * startDownload.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    ProgressDialog pDialog;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    private ProgressBar progressBar;

    /**
     * Set only when the storage screen is launched, so onRestart restores buttons after returning
     * from that screen and not after other restarts.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which can be null depending on the theme,
        // hence the check before hiding it.
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {

            actionBar.hide();

        }
        // The ad SDK is initialised before the banner is created, added to the layout's container
        // and loaded.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);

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

                // Below KitKat the tap does nothing, because no download is started.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);

                }

            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_12_zanisty_warzish_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl so the viewer page's scripts run on the
                // first load.
                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(kteby_poly_12_zanisty_warzish_activity.this);


                webView.loadUrl(ViewURL);


            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three buttons are hidden and storage_opened is set before leaving, so onRestart
                // can show the same three again; the fourth button keeps its state.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent in = new Intent(kteby_poly_12_zanisty_warzish_activity.this, Sd__card_mp3__Activity.class);


                startActivity(in);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Clearing the flag first means a later restart from some other screen leaves the
            // buttons alone.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        // FileProvider turns the absolute path into a content URI that another app can read; the
        // URI is built before the existence check.
        Uri uri = FileProvider.getUriForFile(kteby_poly_12_zanisty_warzish_activity.this, "goran.app.provider", file);


        if (file.exists()) {

            Intent target = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the chosen PDF app open the content URI without needing its own
            // storage access.
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            target.setDataAndType(uri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            // If no installed app handles application/pdf, startActivity throws
            // ActivityNotFoundException, which is only logged, so the user sees nothing.
            try {
                startActivity(target);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    private final Handler handler = new Handler();

    public void startDownload(String downloadURL) {
        DownloadManager downloadManager = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy is opened instead of being downloaded a second time.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();
        } else {


            // During a download all four buttons are hidden and the progress bar is shown;
            // onComplete reverses both.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination is the public Documents folder with the file name as subpath, the
            // same location that file_offline points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id is stored so that onComplete can ignore completion broadcasts for
            // other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 means this activity has not enqueued a download yet.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // The same broadcast can arrive for other downloads, so only a matching id continues;
            // with downloadId 42, for example, a broadcast carrying 17 returns at once.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }


            // Completion is also broadcast for a failed download; in that case the existence check
            // in view_offline_method decides whether a file opens or the not-found toast shows.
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
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(this, poly_12_zanisty_ktebakan_sorani_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // The banner is destroyed before super.onDestroy so its resources are released with
            // the activity.
            adView.destroy();
        }
        super.onDestroy();
    }
}
