/*
 * Offers one PDF in three ways: it can be previewed online by loading a web page into the embedded
 * WebView, downloaded through the system DownloadManager into the public Documents folder, or,
 * once present, opened in an external PDF viewer through a FileProvider URI. The click handlers,
 * the completion receiver and onRestart all work on the same four buttons and progress bar. They
 * hide these while work runs and show them again when it ends. startDownload stores the enqueued
 * id in downloadId, and onComplete acts only on a broadcast carrying that id. A fourth button
 * opens Sd__card_mp3__Activity, and storage_opened tells onRestart to restore the buttons on
 * return.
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

public class halbzhardni_birkary_tebiny_dyar_poly_12_zanisty extends AppCompatActivity {
    String ViewURL = "https://drive.google.com/file/d/1fiZEOxWK3U-JOik9d5iTfCfGNJVZoznA/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1fiZEOxWK3U-JOik9d5iTfCfGNJVZoznA";
    /**
     * Holds only a relative file name, never a real location. Both the offline path and the
     * download destination are derived from its string form, so renaming it changes both together.
     */
    File file = new File("تێبینی و هەڵبژاردنی بیرکاری - م.ئاکۆ.pdf");
    String description = "";
    ProgressDialog pDialog;

    /**
     * Resolves to the external storage root, then /Documents/, then the name from file. This must
     * match where setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS writes, or the exists
     * checks in startDownload and view_offline_method would miss a finished download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    WebView webView;
    private AdView adView;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;

    /**
     * Set only by the storage button, so onRestart restores buttons only after returning from that
     * screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);




        webView = findViewById(R.id.webView);

        //  setting up full screen mode
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        //  hiding the top action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Banner
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);


        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        // end banner


        // progress bar initializing and hiding
        progressBar = this.findViewById(R.id.progressbar);
        // Stays hidden until startDownload shows it; onComplete and view_offline_method hide it
        // again.
        progressBar.setVisibility(View.INVISIBLE);

        // buttons initializing
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView=findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On devices older than KitKat the download button does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }

            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //  hiding the initial buttons
                download_btn.setVisibility(Button.INVISIBLE);
                view_btn_online.setVisibility(Button.INVISIBLE);
                open_storage.setVisibility(Button.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(Button.INVISIBLE);

                Toast.makeText(halbzhardni_birkary_tebiny_dyar_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // JavaScript is enabled before loadUrl so that the setting applies to the page
                // being loaded.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_birkary_tebiny_dyar_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);

            }
        });



        // Hides three buttons but leaves view_current_downloaded_mp3_btn visible; onRestart brings
        // back exactly those three.
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //  hiding the initial buttons
                download_btn.setVisibility(Button.INVISIBLE);
                view_btn_online.setVisibility(Button.INVISIBLE);
                open_storage.setVisibility(Button.INVISIBLE);
                storage_opened = true;

              Intent intent = new Intent(halbzhardni_birkary_tebiny_dyar_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
              startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first, so a later restart that comes from some other screen leaves
        // the buttons as they are.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method() {

        File file = new File(String.valueOf(file_offline));
        // The URI is built before the existence check. The authority must name a provider declared
        // for the app, and getUriForFile throws IllegalArgumentException if that provider's
        // configured paths do not cover this file.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            //  open the downloaded pdf in an external viewer
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The viewing app can read the content URI only through this temporary read grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // If no installed app handles application/pdf, the failure is only logged and the
                // user sees no message.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Covers the path from onComplete, where the download progress bar may still be
            // showing.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(halbzhardni_birkary_tebiny_dyar_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Holds -1 until startDownload enqueues a request, and is overwritten on each enqueue, so only
     * the most recent download is recognised.
     */
    private long downloadId = -1;

    /**
     * Runs for the completed download broadcast whose download id is this screen's.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Every completed download on the device sends this broadcast. For example, an extra
            // of 42 while downloadId is 57 returns here at once.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // progresbar of download
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the freshly downloaded PDF right away, using the same path as the offline
            // button.
            view_offline_method();
        }
    };


    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // When the PDF is already in Documents, no request is enqueued and the existing copy is
        // opened instead.
        if (file_offline.exists()) {
            Toast.makeText(halbzhardni_birkary_tebiny_dyar_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(Button.INVISIBLE);
            open_storage.setVisibility(Button.INVISIBLE);
            download_btn.setVisibility(Button.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(Button.INVISIBLE);

            //  progresbar of download
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(halbzhardni_birkary_tebiny_dyar_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            // Both Wi-Fi and mobile data are allowed, so the download is not held back waiting for
            // Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes the file under the same name in the public Documents directory, matching
            // file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // enqueue returns the id at once. The transfer itself runs in the system service, and
            // its completion arrives later through onComplete.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Listens for all download-complete broadcasts; the id comparison in onReceive
                // filters out other downloads.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    @Override
    protected void onDestroy() {
        // adView is assigned only partway through onCreate, so it can still be null here.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
