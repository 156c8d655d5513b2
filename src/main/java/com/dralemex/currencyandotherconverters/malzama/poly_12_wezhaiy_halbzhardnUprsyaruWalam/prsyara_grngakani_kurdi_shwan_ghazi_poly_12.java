/*
 * Offers one PDF for online reading in the WebView or for download with DownloadManager into the
 * public Documents folder, then opens the local copy through a FileProvider URI in an external
 * viewer. The buttons wired in onCreate lead to startDownload, view_offline_method, the WebView,
 * or the storage activity. While a download runs the buttons are hidden, and onComplete brings
 * them back when the broadcast carries the stored downloadId. The flag storage_opened carries
 * state from the storage button to onRestart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_halbzhardnUprsyaruWalam;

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

public class prsyara_grngakani_kurdi_shwan_ghazi_poly_12 extends AppCompatActivity {


    WebView webView;
    Button download_btn, view_btn_online, open_storage;
    ProgressDialog pDialog;
    Button view_current_downloaded_mp3_btn;
    /**
     * ViewURL feeds only the WebView, and downloadURL only the DownloadManager request.
     */
    String ViewURL = "https://drive.google.com/file/d/EXAMPLE_FILE_ID_2/view?usp=drivesdk";
    String downloadURL = "https://gdurl.com/example/download";
    /**
     * Holds only a bare file name; its string form becomes the subpath of the download
     * destination.
     */
    File file = new File("پرسیارە گرنگەکانی کوردی - م.دلێر حەسەن.pdf");
    String description = "";
    /**
     * Resolves to <external root>/Documents/<name>, which is where the DIRECTORY_DOCUMENTS
     * destination writes, so both existence checks see the downloaded file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private AdView adView;

    private final Handler handler = new Handler();

    /**
     * Stays -1 until enqueue returns a real id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Only the download enqueued last reaches the UI code below. A broadcast for any other
            // id, say 7 when downloadId is 9, returns at once.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Reverses the hiding done in startDownload, then opens the file automatically.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }
    };

    private ProgressBar progressBar;

    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Framework action bar, so it is hidden only when the theme supplies one.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

/////////////////////// facebook ad banner
        AudienceNetworkAds.initialize(this);
        // The banner is attached to its container, then loaded.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Invisible from the start; only startDownload makes it visible.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();

            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On pre-KitKat devices the click is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }

            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the buttons off the screen for the online page; nothing in this handler
                // restores them.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(prsyara_grngakani_kurdi_shwan_ghazi_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // Enabled before the load so the page's scripts work.
                webView.getSettings().setJavaScriptEnabled(true);


                pDialog = new ProgressDialog(prsyara_grngakani_kurdi_shwan_ghazi_poly_12.this);


                webView.loadUrl(ViewURL);


            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Marks the trip to the storage activity for onRestart.
                storage_opened = true;


                Intent intent = new Intent(prsyara_grngakani_kurdi_shwan_ghazi_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores only the three buttons that open_storage hid, and resets the flag so other
        // restarts change nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        // FileProvider resolves the path against the paths configured for this authority and
        // throws IllegalArgumentException when the file falls outside them, whether or not the
        // file exists.
        Uri path = FileProvider.getUriForFile(prsyara_grngakani_kurdi_shwan_ghazi_poly_12.this, "goran.app.provider", file);

        if (file.exists()) {

            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // Lets the external viewer read through the content URI.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // A missing PDF viewer is caught and logged, and the method carries on.
            try {
                startActivity(pdfIntent);

            } catch (ActivityNotFoundException e) {

                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the progress bar left visible by a download that just finished.
            progressBar.setVisibility(View.INVISIBLE);


        } else {

            // File absent: the user only gets a message.
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();


        }
    }

    public void startDownload(String Url) {
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(Url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy is opened instead of being downloaded again.
        if (file_offline.exists()) {

            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();


            view_offline_method();


        } else {
            // Hides the controls while the download runs; onComplete shows them again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored before the receiver exists, so no completion is checked against the
            // old value.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after enqueue. It handles only this download's
                // download-complete broadcast, because it compares the download id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }


        }
    }


        @Override
        protected void onDestroy() {
            // Destroys the banner before the activity finishes its own teardown.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
