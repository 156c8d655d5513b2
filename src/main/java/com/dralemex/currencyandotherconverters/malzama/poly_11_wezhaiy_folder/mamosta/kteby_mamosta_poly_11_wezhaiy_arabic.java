/*
 * Offers one PDF book three ways: its online page in the WebView, a DownloadManager download into
 * the public Documents folder, or the stored copy opened in an external PDF viewer. The download
 * button runs startDownload. It either opens an existing copy or enqueues a request and registers
 * onComplete, and onComplete restores the buttons and opens the file when that download ends.
 * Buttons hide while work runs and come back through onComplete, or through onRestart after a trip
 * to the storage screen marked by storage_opened. Back uses the default behaviour.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.mamosta;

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

public class kteby_mamosta_poly_11_wezhaiy_arabic extends AppCompatActivity {
    ProgressDialog pDialog;
    WebView webView;
    /**
     * ViewURL is shown in the WebView, and downloadURL is given to DownloadManager; both carry the
     * same file id and must change together.
     */
    String ViewURL = "https://drive.google.com/file/d/1-dVcaUDkjSBqK4yBTLbfSxh5XYADOnng/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1-dVcaUDkjSBqK4yBTLbfSxh5XYADOnng";
    /**
     * A bare name, used as the download's name inside DIRECTORY_DOCUMENTS and appended to the
     * storage root for file_offline, so both places refer to one path.
     */
    File file = new File("وانەی عەرەبی.pdf");
    String description = "";
    /**
     * Resolved at field initialisation as <external storage root>/Documents/<name>, where
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) saves the download. This is why
     * the exists() checks find it.
     */
    File file_offline = (new File(Environment.getExternalStorageDirectory() + "/Documents/" + file));
    private ProgressBar progressBar;
    private AdView adView;
    private final Handler
            handler = new Handler();
    //references for the buttons
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;

    /**
     * -1 until enqueue returns an id. onComplete ignores broadcasts whose id differs from this
     * one.
     */
    private long downloadId = -1;

    /**
     * Registered in startDownload only after enqueue. The download id in the intent is
     * checked, so only this completed download triggers this.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the new copy straight away. With no file at the path, only the pdf_not_exist
            // toast appears.
            view_offline_method();
        }
    };

    /**
     * Marks that the storage screen was opened from here, so onRestart re-shows the buttons only
     * after that trip.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        //hide notifications
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        //hide action bar
        ActionBar actionBar = getActionBar();
        //avoid Null pointer Exception
        if (actionBar != null)
            actionBar.hide();
        /** banner ad code**/
        AudienceNetworkAds.initialize(this);
        // The ad SDK is initialised before the banner is created. The banner then goes into
        // ad_view_container and is freed in onDestroy.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // Hidden until a download starts.
        progressBar.setVisibility(View.INVISIBLE);
        //assigning buttons to references
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the already stored copy with no download.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();

            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //checking if android version is at least api 19
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    // The version gate exists because startDownload uses
                    // Environment.DIRECTORY_DOCUMENTS, added in API 19. On older versions a tap
                    // does nothing.
                    startDownload(downloadURL);

                }

            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides every button so the page loaded below has the screen.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_mamosta_poly_11_wezhaiy_arabic.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Turned on before loadUrl so it applies to this page load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_mamosta_poly_11_wezhaiy_arabic.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three buttons are hidden, the same three onRestart shows again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Must be set before startActivity so onRestart sees it when the user returns.
                storage_opened = true;
                Intent pdf_storage =
                        new Intent(kteby_mamosta_poly_11_wezhaiy_arabic.this, Sd__card_mp3__Activity.class);
                startActivity(pdf_storage);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs after any stop, so the flag confines the re-show to a storage-screen
        // return; resetting it makes the next restart a no-op.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    public void view_offline_method() {
        // Same path as file_offline, as a File's string form is its path.
        File pdfFile = new File(file_offline + "");
        // Produces a content URI through the FileProvider registered under this authority, which
        // throws IllegalArgumentException if the authority or path is not configured.
        // FLAG_GRANT_READ_URI_PERMISSION lets the viewer read it.
        Uri path = FileProvider.getUriForFile(kteby_mamosta_poly_11_wezhaiy_arabic.this,
                "goran.app.provider", pdfFile);
        if (pdfFile.exists()) {
            Intent pdf_offline_method = new Intent(Intent.ACTION_VIEW);
            pdf_offline_method.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdf_offline_method.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // With no app for application/pdf, the failure is only logged.
            try {
                startActivity(pdf_offline_method);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the spinner left visible by a download that led here.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }


    public void startDownload(String download_link) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(download_link);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        // Keeps the system notification visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy skips the download. A repeat tap after a finished download shows
        // _pdf_exist and opens the viewer, leaving the request unused.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Wi-Fi and mobile data are both allowed.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns immediately while the system service downloads. The returned id lets
            // onComplete pick out this download.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered after downloadId is set, so onComplete compares against the real id.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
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
