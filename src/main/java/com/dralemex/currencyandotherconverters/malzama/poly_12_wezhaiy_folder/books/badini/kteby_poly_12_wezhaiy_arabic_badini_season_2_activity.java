/*
 * Shows one PDF book in three ways. It can view the book in the screen's web view from its online
 * address, download it through the system download manager into the public Documents folder, or
 * open a saved copy in an outside PDF app. The download target and the offline check share one
 * location, file_offline, which is where startDownload asks the download manager to save, so
 * view_offline_method finds a finished download there. startDownload hides the buttons and
 * enqueues the request. The registered receiver onComplete shows the buttons again when its
 * download id arrives, then opens the file.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.books.badini;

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

public class kteby_poly_12_wezhaiy_arabic_badini_season_2_activity extends AppCompatActivity {



    Button download_btn,view_btn_online,open_storage;
    Button view_current_downloaded_mp3_btn;
    WebView webView;
    /**
     * This page address is loaded into the web view by the online button. downloadURL below
     * carries the same file id in the form the download manager fetches.
     */
    String ViewURL = "https://drive.google.com/file/d/1KD26i9EweizlEKM_q9R72aJEQSgNFJoM/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1KD26i9EweizlEKM_q9R72aJEQSgNFJoM"; //direct link
    /**
     * This relative File is used only for its name. String.valueOf(file) gives the bare name,
     * which names the download target and ends the offline path.
     */
    File file = new File("کتێبا عەرەبی ـ وەرزێ دووێ.pdf");
    ProgressDialog pDialog;
    String description="";
    /**
     * Absolute path of the saved copy. File.toString of file is its bare name, so with an external
     * storage root of /storage/emulated/0 this is /storage/emulated/0/Documents/ plus the name.
     * That is the same place setDestinationInExternalPublicDir writes when given
     * DIRECTORY_DOCUMENTS.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    private AdView adView;


    /**
     * True only between a tap on the storage button and the next onRestart, so the button restore
     * in onRestart runs only on a return from that screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);

        // The fullscreen flag hides the status bar. The framework action bar is hidden as well
        // when one exists.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is set up before the banner is built. The banner is put in its container
        // before loadAd, and onDestroy releases it.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The bar stays hidden until startDownload enqueues a request.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Below KitKat a tap does nothing, so neither the download nor the saved-copy
                // check runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);

                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // All four buttons are hidden so the web view has the screen to itself. JavaScript
                // is turned on just before the load, so it applies to this page.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_12_wezhaiy_arabic_badini_season_2_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(kteby_poly_12_wezhaiy_arabic_badini_season_2_activity.this);

                webView.loadUrl(ViewURL);
            }

        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before leaving, so onRestart knows to bring back the three buttons hidden
                // here. The downloaded-file button is neither hidden nor restored on this path.
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_12_wezhaiy_arabic_badini_season_2_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Other restarts, such as coming back from the PDF app, find the flag false and leave
        // visibility as it is. Clearing the flag makes the restore run once per trip to the
        // storage screen.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Id of the latest enqueued download, -1 until startDownload enqueues one. Each new enqueue
     * replaces it, so onComplete drops the completions of earlier requests.
     */
    private long downloadId = -1;

    /**
     * This reacts only to this download's ACTION_DOWNLOAD_COMPLETE broadcast. It hides the bar and
     * tries to open the local copy, which ends in a toast if the file is not there.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Buttons come back before the open attempt, so the screen is usable whether or not a
            // PDF app opens the file.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }
    };

    public void view_offline_method() {

        // A new File with the same path as file_offline, so exists() checks the disk at call time.
        File check_fil = new File(String.valueOf(file_offline));

        // The content URI is built from the path alone, before the existence check. The path must
        // lie under a root the provider declares, or getUriForFile throws.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", check_fil);

        if (check_fil.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the app that handles this intent read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app handles application/pdf, the exception is only logged and the
            // user gets no message.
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

    public void startDownload(String Url) {


        DownloadManager manager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        // The request is built before the existence check, but it is enqueued only when no saved
        // copy exists.
        Uri uri = Uri.parse(Url);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Example: if the name already exists under Documents, the user gets a toast and the copy
        // opens. No second download starts, and the buttons stay visible.
        if (file_offline.exists()) {

            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {

            // While the download runs, the buttons stay hidden, so no second request can start
            // from this screen until onComplete shows them again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);


            // Saves under the public Documents folder with the bare name, the same path as
            // file_offline, so the later exists() check finds it.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is stored here, before the receiver is registered, so onComplete compares
            // each broadcast with this request.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only on KitKat and later.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    /**
     * Back starts the book list instead of calling super.onBackPressed(), and then finishes this
     * screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, kteby_poly_12_wezhaiy_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy. The null check covers the case where
        // adView was never assigned.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
