/*
 * Lets the user read one PDF online in the WebView, save it to the public Documents folder through
 * DownloadManager, or open the saved copy in an outside viewer. Download clicks go to
 * startDownload, which opens an existing copy or queues a request and registers onComplete. When
 * the broadcast id matches downloadId, onComplete shows the buttons again and calls
 * view_offline_method. Opening the storage screen sets storage_opened, and onRestart clears it and
 * restores the buttons hidden then.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_halbzhardnUprsyaruWalam;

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

public class halbzhardni_zindawar_1111_yaqub_poly_12_zanisty extends AppCompatActivity {

    private ProgressBar progressBar;

    ProgressDialog pDialog;
    WebView webView;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    String ViewURL = "https://drive.google.com/file/d/1Q3XZpsF0gzOmxuTiQHasJOuOVjATs0kY/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1Q3XZpsF0gzOmxuTiQHasJOuOVjATs0kY";
    /**
     * Serves only as a name: its string form is the file name the download is saved under in
     * Documents and the tail of file_offline.
     */
    File file = new File(".pdf");
    String description = "";

    /**
     * Depends on file being initialized first, because field initializers run top to bottom. It is
     * computed once, when the activity object is constructed.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private AdView adView;

    private final Handler handler = new Handler();


    /**
     * Set by each enqueue. The receiver compares incoming ids with it, so only the latest request
     * counts.
     */
    private long downloadId = -1;

    /**
     * Registered for the system-wide completion action, so it receives completions from any
     * download, not just this screen's.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // For example, a broadcast with id 8 while downloadId is 12 returns at once and
            // changes nothing.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            // Reverses what startDownload hid, then opens the saved file.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }
    };

    /**
     * Set only by the storage button and cleared by onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

        // Hide the status bar :
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // Remember that you should never show the action bar if the
        // status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //Ads
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // Instantiate an AdView view
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        //progressbar
        progressBar = findViewById(R.id.progressbar);
        // Shown only while a download is queued.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        //open book storage btn
        open_storage = (Button) findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens whatever is already saved. With no file present, it shows the not-exist toast
        // instead.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });


        //download btn
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Below KITKAT, clicks are ignored, since the destination uses
                // DIRECTORY_DOCUMENTS, which was added in that API level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                //view online
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_zindawar_1111_yaqub_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Loads the view URL in place with JavaScript on. Every button is hidden here, and
                // nothing on this path shows them again.
                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(halbzhardni_zindawar_1111_yaqub_poly_12_zanisty.this);

                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Lets onRestart know the buttons were hidden for the storage screen.
                storage_opened = true;

                Intent in = new Intent(halbzhardni_zindawar_1111_yaqub_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(in);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A restart for any other reason, such as returning from the PDF viewer, leaves the
        // buttons as they are.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds a content URI for file_offline through FileProvider and asks another app to view it
     * as a PDF, granting it read access. getUriForFile runs before the existence check, so the
     * authority must resolve to a declared provider that covers Documents even when no file exists
     * yet.
     */
    public void view_offline_method() {

        File mp3File = new File(String.valueOf(file_offline));
        String authority = "goran.app.provider";
        Uri mp3uri;
        mp3uri = FileProvider.getUriForFile(halbzhardni_zindawar_1111_yaqub_poly_12_zanisty.this, authority, mp3File);
        Context context = halbzhardni_zindawar_1111_yaqub_poly_12_zanisty.this;
        if (mp3File.exists()) {
            Intent ii = new Intent(Intent.ACTION_VIEW);
            ii.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ii.setDataAndType(mp3uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // When no PDF viewer is installed, the failure is logged and nothing is shown to
                // the user.
                context.startActivity(ii);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens the saved copy if one exists; otherwise it hides the buttons, shows progress and
     * queues the download. The request is created up front, but its destination and network
     * settings are applied only when it will actually be enqueued.
     */
    public void startDownload(String s) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(s);
        DownloadManager.Request mRequest = new DownloadManager.Request(uri);
        // The notification stays visible during the download and after it completes.
        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
            //file already exist
        } else {

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(halbzhardni_zindawar_1111_yaqub_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            mRequest.setDescription(getString(R.string.description));
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination is Documents/<name of file> in public external storage, which
            // matches file_offline.
            mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Returns immediately, and completion is reported later through the broadcast handled
            // by onComplete.
            downloadId = downloadManager.enqueue(mRequest);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered after downloadId is updated, so the id check sees the new value.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

        @Override
        protected void onDestroy() {
            // adView is created in onCreate, so it is null only if that method did not reach it.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
