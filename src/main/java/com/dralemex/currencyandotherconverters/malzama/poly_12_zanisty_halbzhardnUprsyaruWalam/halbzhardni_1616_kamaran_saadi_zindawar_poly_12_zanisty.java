/*
 * Shows one PDF handout on an ad-backed screen with four buttons: read it online in the WebView,
 * download it, open the downloaded copy, or open a storage browser. startDownload either opens a
 * copy that already exists or hands a request to DownloadManager, stores the returned id in
 * downloadId and registers onComplete. onComplete then restores the buttons and calls
 * view_offline_method. The fields file and file_offline link the two ends: the request saves under
 * the public Documents folder with the name in file, and view_offline_method looks for
 * file_offline at that same path. storage_opened links the storage button's click to onRestart, so
 * the hidden buttons come back when the user returns.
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
import android.webkit.WebSettings;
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

public class halbzhardni_1616_kamaran_saadi_zindawar_poly_12_zanisty extends AppCompatActivity {

    WebView webView;
    ProgressDialog pDialog;
    private AdView adView;
    private ProgressBar progressBar;
    /**
     * ViewURL is loaded into the WebView for online reading, while downloadURL, which carries the
     * same document id, is the one handed to DownloadManager; pointing the screen at another
     * document means changing both.
     */
    String ViewURL = "https://drive.google.com/file/d/1pUxLqN5F5t4-mTzO3JjgPrujAO17UYai/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1pUxLqN5F5t4-mTzO3JjgPrujAO17UYai";
    /**
     * A bare name that is never opened on its own: its string form becomes the file name under
     * Documents, both in the download request and inside file_offline.
     */
    File file = new File("1616 هەڵبژاردنی زیندەزانی 12 م.ناوی نموونە.pdf");
    String description = "";
    /**
     * Built from the external storage root plus /Documents/ plus that name, so it matches where
     * setDestinationInExternalPublicDir writes; the existence checks in startDownload and
     * view_offline_method depend on that match.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    Button download_btn;
    Button open_storage;
    Button view_btn_online;
    Button view_current_downloaded_mp3_btn;
    private final Handler handler = new Handler();

    /**
     * Set by the storage button and cleared in onRestart, so only a return from the storage screen
     * brings the hidden buttons back.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the platform action bar, which can be null under an AppCompat
        // theme, hence the check before hiding it.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The Audience Network SDK is initialised before the banner is built, and the banner is
        // released again in onDestroy.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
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
        //Checking Sdk version for downloading files on a running OS of Kitkat or above
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below KitKat a click does nothing at all.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        //Viewing pdf online so user can read it from the website .
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the WebView is uncovered; they come back only
                // through onComplete or, for three of them, through onRestart after the storage
                // screen.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_1616_kamaran_saadi_zindawar_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(halbzhardni_1616_kamaran_saadi_zindawar_poly_12_zanisty.this);
                // open web view to be seen
                webView.loadUrl(ViewURL);

            }
        });

        //opening storage & choose a file
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent open_storage_activity = new Intent(halbzhardni_1616_kamaran_saadi_zindawar_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(open_storage_activity);
            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts after other screens, such as a PDF viewer launched from here, leave the buttons
        // as they are.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the id returned by enqueue; onComplete compares each broadcast's EXTRA_DOWNLOAD_ID
     * with it.
     */
    private long downloadId = -1;

    /**
     * Reacts only to the download-complete broadcast whose download id is this screen's. If the
     * file is absent, view_offline_method shows the not-found toast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            //When download is completed remove the progress bar
            progressBar.setVisibility(View.INVISIBLE);
            // All four buttons are shown before the file is opened, so they are there when the
            // user comes back from the viewer.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    public void view_offline_method() {
        File file_offline_uri = new File(String.valueOf(file_offline));
        // getUriForFile throws IllegalArgumentException unless a path configured for this provider
        // authority covers the file's folder, and it runs before the existence check.
        Uri path = FileProvider.getUriForFile(halbzhardni_1616_kamaran_saadi_zindawar_poly_12_zanisty.this, "goran.app.provider", file_offline_uri);
        if (file_offline_uri.exists()) {
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            // Without the read grant the receiving app could not open the content URI.
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            objIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // When no installed app handles application/pdf, the failure is only logged and the
            // screen stays as it is.
            try {
                startActivity(objIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(halbzhardni_1616_kamaran_saadi_zindawar_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Either opens the existing copy or enqueues a new download; the request is built first and is
     * simply dropped when the copy exists.
     */
    public void startDownload(String downloadURL) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()) {
            Toast.makeText(halbzhardni_1616_kamaran_saadi_zindawar_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // while downloading make all btns invisible
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(halbzhardni_1616_kamaran_saadi_zindawar_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the public Documents folder under the same name that file_offline points
            // at.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored before the receiver is registered, so any completion broadcast it
            // gets can be matched.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back starts the section's main screen.
        Intent intent = new Intent(halbzhardni_1616_kamaran_saadi_zindawar_poly_12_zanisty.this, poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.class);
        // CLEAR_TOP removes the activities above an existing main-screen instance, and finish
        // closes this screen so a later Back cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner built in onCreate before the superclass tears down the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
