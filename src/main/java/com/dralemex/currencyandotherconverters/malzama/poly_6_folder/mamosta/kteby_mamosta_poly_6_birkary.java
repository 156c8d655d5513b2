/*
 * Lets the user reach one PDF in three ways: view its online page in the embedded WebView, save it
 * to the public Documents folder with the system DownloadManager, or open a saved copy in an
 * outside PDF viewer through a FileProvider URI. The download button checks file_offline first. If
 * the file is absent, it hides the buttons, queues the request and registers onComplete, which
 * checks the download id, shows the buttons again and calls view_offline_method. The storage
 * button launches Sd__card_mp3__Activity and sets storage_opened, which onRestart uses to show its
 * buttons again. The banner ad lives from onCreate to onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.mamosta;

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

public class kteby_mamosta_poly_6_birkary extends AppCompatActivity {

    /**
     * The view button loads ViewURL into the WebView, and the download button hands downloadURL to
     * startDownload.
     */
    String ViewURL = "https://drive.google.com/file/d/12DQcCcez25o3fsqpvGQnKRU5U_s9NfbN/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=12DQcCcez25o3fsqpvGQnKRU5U_s9NfbN";
    /**
     * A bare file name. It serves both as the name given to DownloadManager under the public
     * Documents directory and as the last part of file_offline, so renaming it changes both the
     * save location and the lookup.
     */
    File file = new File("وانەی بیرکاری.pdf");
    String description = "";
    /**
     * The path view_offline_method checks: external storage root + "/Documents/" + file name. It
     * has to match the destination set in startDownload through DIRECTORY_DOCUMENTS, or a finished
     * download will be reported as missing.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    ProgressDialog pDialog;
    WebView webView;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    private AdView adView;

    /**
     * True only after the storage button launched its activity. onRestart clears it once it has
     * restored the buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // Hide the status bar.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Remember that you should never show the action bar if the
        // status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // The banner uses the placement id from R.string.facebook_banner at 50dp height and is
        // attached to ad_view_container before loadAd. onDestroy destroys it.
        adView = new AdView(kteby_mamosta_poly_6_birkary.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Starts hidden. It is shown while a download runs and hidden by view_offline_method,
        // which onComplete calls.
        progressBar.setVisibility(ProgressBar.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens a copy saved earlier. A missing file produces only a toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view_offline_method();

            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // On devices below API 19 (KitKat) the click is ignored, so downloads only happen
                // on 19 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden so the page has the screen. They stay hidden,
                // because onRestart only restores them when storage_opened is set, which this path
                // does not do.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


                Toast.makeText(kteby_mamosta_poly_6_birkary.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // Scripts are enabled before loadUrl, so they run on the page being loaded.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_mamosta_poly_6_birkary.this);

                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three buttons are hidden here, matching the three that onRestart shows again.
                // view_current_downloaded_mp3_btn is left visible.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(kteby_mamosta_poly_6_birkary.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }//end onCreate

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart fires after any stop, for example on return from the PDF viewer. The flag
        // makes the restore happen only after the storage path, and resetting it keeps later
        // restarts from repeating it.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns file_offline into a content URI. When the file exists, it starts an ACTION_VIEW intent
     * typed application/pdf for an outside viewer. If no viewer exists, ActivityNotFoundException
     * is caught and logged. Callers are the open-downloaded button, startDownload when the file is
     * already present, and onComplete.
     */
    public void view_offline_method() {

        File file = new File(String.valueOf(file_offline));
        // getUriForFile throws IllegalArgumentException unless this authority names a declared
        // provider whose paths include the file. It is called before file.exists() is checked.
        Uri uri = FileProvider.getUriForFile(kteby_mamosta_poly_6_birkary.this, "goran.app.provider", file);

        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            // This grant lets the receiving viewer read the content URI, which it could not do
            // otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(ProgressBar.INVISIBLE);
        } else {
            Toast.makeText(kteby_mamosta_poly_6_birkary.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }
    }

    public void startDownload(String downloadURL) {

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification remains visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(kteby_mamosta_poly_6_birkary.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(ProgressBar.VISIBLE);

            Toast.makeText(kteby_mamosta_poly_6_birkary.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is kept immediately, since onComplete matches each completion broadcast
            // against downloadId.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Holds -1 until the first enqueue. A later enqueue replaces it, so only the most recent
     * download is handled.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for other downloads carry another id and leave here with no UI change.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(ProgressBar.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // Opens the downloaded file at once. If it is not at file_offline, the user gets the
            // pdf_not_exist toast instead.
            view_offline_method();
        }
    };

    @Override
    protected void onDestroy() {
        // The null check guards against onCreate stopping before the ad was created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
