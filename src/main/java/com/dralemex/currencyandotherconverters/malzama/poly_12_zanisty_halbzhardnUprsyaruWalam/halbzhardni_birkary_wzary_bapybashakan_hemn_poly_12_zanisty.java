/*
 * Offers one PDF in three ways: a web preview loaded into the embedded WebView, a download by the
 * system DownloadManager into the public Documents folder, or opening a saved copy in an external
 * PDF viewer through a FileProvider URI. The click handlers, the completion receiver and onRestart
 * share the four buttons and the progress bar. They hide these during work and show them again
 * afterwards. startDownload records the enqueued id in downloadId, which onComplete compares
 * before doing anything. Another button launches Sd__card_mp3__Activity, and storage_opened lets
 * onRestart restore the buttons when the user comes back.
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

public class halbzhardni_birkary_wzary_bapybashakan_hemn_poly_12_zanisty extends AppCompatActivity {
    String ViewURL = "https://drive.google.com/file/d/1j9m6qpiQADezx78uMWdGiJUj-cQ3bHF7/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1j9m6qpiQADezx78uMWdGiJUj-cQ3bHF7";
    /**
     * Only a bare file name with no directory. Its string form feeds both file_offline and the
     * download destination, so the two always share the name.
     */
    File file = new File("پرسیاری وزاری بیرکاری بەپێی بەشەکان م.شوان کەریم.pdf");
    String description = "";
    ProgressDialog pDialog;

    /**
     * Root of external storage plus /Documents/ plus the name, which is the same place
     * DownloadManager writes when given DIRECTORY_DOCUMENTS. The exists checks depend on this
     * match.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    WebView webView;
    private AdView adView;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;

    /**
     * True only between launching the storage screen and the next onRestart.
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
        // Becomes visible only while a download is pending in startDownload; onComplete and
        // view_offline_method hide it.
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

                // Below KitKat a tap on the download button has no effect.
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

                Toast.makeText(halbzhardni_birkary_wzary_bapybashakan_hemn_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // Set before loadUrl so that the page being loaded runs with JavaScript enabled.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_birkary_wzary_bapybashakan_hemn_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);

            }
        });



        // Three buttons are hidden here, and onRestart shows those same three again;
        // view_current_downloaded_mp3_btn is not touched.
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //  hiding the initial buttons
                download_btn.setVisibility(Button.INVISIBLE);
                view_btn_online.setVisibility(Button.INVISIBLE);
                open_storage.setVisibility(Button.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(halbzhardni_birkary_wzary_bapybashakan_hemn_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag first stops later restarts from other screens from re-showing the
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
        // getUriForFile runs even when the file is missing. It needs a provider declared under
        // this authority whose paths include the file, and throws IllegalArgumentException
        // otherwise.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            //  open the downloaded pdf in an external viewer
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without this grant the external viewer could not open the app's content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // With no PDF viewer installed, ActivityNotFoundException is caught and only
                // logged.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Needed when arriving from onComplete, where the download progress bar may still be
            // on screen.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(halbzhardni_birkary_wzary_bapybashakan_hemn_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Starts at -1 and is replaced with each new enqueue, so a finished earlier download is
     * ignored once another is queued.
     */
    private long downloadId = -1;

    /**
     * Fires only on this download's completion broadcast, since the download id in the
     * intent is compared.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // For instance, a broadcast carrying id 42 while downloadId holds 57 leaves the screen
            // unchanged.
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
            // The finished PDF is opened right away through the same method the offline button
            // uses.
            view_offline_method();
        }
    };


    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Shows a system notification during the download and keeps it after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // A copy already in Documents is opened directly, and nothing is enqueued.
        if (file_offline.exists()) {
            Toast.makeText(halbzhardni_birkary_wzary_bapybashakan_hemn_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(Button.INVISIBLE);
            open_storage.setVisibility(Button.INVISIBLE);
            download_btn.setVisibility(Button.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(Button.INVISIBLE);

            //  progresbar of download
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(halbzhardni_birkary_wzary_bapybashakan_hemn_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            // Allowing both Wi-Fi and mobile networks lets the download start on either.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination name and folder match file_offline, which is where the later
            // existence check looks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Returns immediately with the id, while the system service carries out the transfer
            // in the background.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver hears every download-complete broadcast; onReceive keeps only the
                // one whose id matches.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    @Override
    protected void onDestroy() {
        // adView is set midway through onCreate, so this guards against a destroy before that
        // assignment.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
