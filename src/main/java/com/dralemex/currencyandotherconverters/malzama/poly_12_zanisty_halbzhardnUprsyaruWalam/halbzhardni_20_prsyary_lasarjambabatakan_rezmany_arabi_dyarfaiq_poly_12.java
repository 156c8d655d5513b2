/*
 * Offers one PDF in three ways through the shared download layout: reading it online in a web
 * view, downloading it into the public Documents folder, or opening a saved copy in an installed
 * PDF reader. startDownload queues a request and registers onComplete only when the target file is
 * missing; otherwise it opens the saved copy straight away. onComplete checks the broadcast's id
 * against downloadId, shows the buttons again and calls view_offline_method. The storage_opened
 * flag links the storage-button click to onRestart, which restores the buttons when the user comes
 * back from the storage browser.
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

public class halbzhardni_20_prsyary_lasarjambabatakan_rezmany_arabi_dyarfaiq_poly_12 extends AppCompatActivity {


    private final Handler handler = new Handler();

    /**
     * Viewer link loaded by the online button; it is not used for downloading.
     */
    String ViewURL =
            "https://drive.google.com/file/d/1JDR43-i52-ciQY6FgswQEU55pBGhl3KB/view?usp=drivesdk" ;

    // Direct download form of the Drive link: "/file/d/<id>" becomes "/uc?export=download&id=<id>".
    String downloadURL =
            "https://drive.google.com/uc?export=download&id=1JDR43-i52-ciQY6FgswQEU55pBGhl3KB" ;


    /**
     * Only the name of this relative file is used. It sets both the download destination and the
     * path in file_offline, so changing it changes both together.
     */
    File file = new File("20 پرسیار لەسەرجەم بابەتەکانی قواعد م.ئاران سالح.pdf");

    String description = "";

    // Where the downloaded PDF is stored (public Documents folder)
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    Button download_btn, view_btn_online, open_storage;
    Button view_current_downloaded_mp3_btn;
    WebView webView;
    private ProgressBar progressBar;
    ProgressDialog pDialog;

    private AdView adView;

    /**
     * True only between the storage-button click and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Every view id looked up below must exist in this shared layout.
        setContentView(R.layout.view_download);


        webView = (WebView) findViewById(R.id.webView);


        // Hide the status bar and the action bar.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        // The null check skips hiding when there is no framework action bar; the fullscreen flag
        // is applied either way.
        if (actionBar != null) {
            actionBar.hide();
        }
        //ads
        AudienceNetworkAds.initialize(this);
        // The banner is built from a string-resource placement id and attached to its container
        // before loading.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        // Stays hidden until a download is queued.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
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
            public void onClick(View v) {
                // Android 4.4 or newer
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the loaded page is unobstructed; nothing in this
                // class shows them again on this path.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_20_prsyary_lasarjambabatakan_rezmany_arabi_dyarfaiq_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Enabled before loadUrl so the setting applies to the page being loaded.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_20_prsyary_lasarjambabatakan_rezmany_arabi_dyarfaiq_poly_12.this);


                webView.loadUrl(ViewURL);


            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only three buttons are hidden; the open-downloaded button stays, matching the
                // three that onRestart restores.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(halbzhardni_20_prsyary_lasarjambabatakan_rezmany_arabi_dyarfaiq_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reset before restoring, so only the first restart after opening storage changes the
        // buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        // getUriForFile throws unless the authority names a declared FileProvider whose paths
        // include the Documents folder.
        Uri uri = FileProvider.getUriForFile(halbzhardni_20_prsyary_lasarjambabatakan_rezmany_arabi_dyarfaiq_poly_12.this, "goran.app.provider", file);
        if (file.exists()) {
            // The read-permission flag lets the external viewer read the content URI it is given.
            final Intent intent = new Intent(Intent.ACTION_VIEW)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .setDataAndType(uri, "application/pdf");


            Log.d("thread, current= ", Thread.currentThread().getName());
            try {

                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                // No PDF reader installed
                Log.d("openPdfReaderApps", ex.getMessage());

            }
            // Hidden in both the success and no-reader cases.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            // Shown when the saved PDF is not at the expected path.
            Toast.makeText(halbzhardni_20_prsyary_lasarjambabatakan_rezmany_arabi_dyarfaiq_poly_12.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }
    }


    public void startDownload(String myurl) {
        DownloadManager mManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(myurl);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        // Keeps a download notification visible while the transfer runs.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        // A file already at the target path is opened rather than downloaded again.
        if (!file_offline.exists()) {

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(halbzhardni_20_prsyary_lasarjambabatakan_rezmany_arabi_dyarfaiq_poly_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();


            request.setDescription(getString(R.string.description));

            // Allows the download over either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI| DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The enqueue id is stored so onComplete reacts only to this download.
            downloadId = mManager.enqueue(request);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // A completion receiver is registered for each queued download.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        } else {
            Toast.makeText(halbzhardni_20_prsyary_lasarjambabatakan_rezmany_arabi_dyarfaiq_poly_12.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }

    }


    /**
     * Holds -1 until enqueue returns an id.
     */
    private long downloadId = -1;

    // Opens the PDF once the download has finished.
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: with downloadId 42, a broadcast carrying 42 continues, while one carrying 7
            // returns here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Brings back the spinner-free screen with all four buttons, then opens the downloaded
            // copy.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    @Override
    protected void onDestroy() {
        // The banner is released before super.onDestroy; the null check covers destruction before
        // onCreate created it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
