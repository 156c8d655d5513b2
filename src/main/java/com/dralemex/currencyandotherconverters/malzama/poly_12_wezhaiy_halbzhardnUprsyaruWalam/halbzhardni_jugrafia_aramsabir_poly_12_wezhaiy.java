/*
 * Offers one PDF handout for online reading in a WebView, for download through DownloadManager
 * into the public Documents folder, or for opening a saved copy in an outside PDF app. The
 * listeners registered in onCreate start each path. A download hides the controls and shows a
 * progress bar until the matching completion broadcast restores them and opens the file. The
 * storage_opened flag survives the trip to the storage browser so onRestart can show the buttons
 * again.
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

/**
 * No state is written to the saved-instance bundle, so a recreated activity starts again with
 * default visibility, storage_opened false and downloadId -1.
 */
public class halbzhardni_jugrafia_aramsabir_poly_12_wezhaiy extends AppCompatActivity {
    Button download_btn, view_btn_online, open_storage;
    WebView webView;
    /**
     * The WebView opens ViewURL, while DownloadManager fetches downloadURL; the two strings share
     * one document id.
     */
    String ViewURL = "https://drive.google.com/file/d/1Ngm8jB3E8oUhjl1lxL77W0wyv9l6oc6d/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1Ngm8jB3E8oUhjl1lxL77W0wyv9l6oc6d";
    /**
     * Only a file name: String.valueOf(file) returns that name, which is used as the path inside
     * the public Documents folder.
     */
    File file = new File("هەڵبژاردنی جوگرافیا - م.دلێر حەسەن.pdf");
    String description = "";
    private AdView adView;
    /**
     * Joins the external storage root, Documents/ and the name, so a root of /storage/emulated/0
     * yields /storage/emulated/0/Documents/<name>.pdf, matching where
     * setDestinationInExternalPublicDir saves the file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/" + "Documents/" + file);
    ProgressDialog pDialog;
    Button view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * Read by onRestart to tell a return from the storage browser apart from a return from
     * anywhere else.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ads SDK must be initialized before the banner is built and loaded into its
        // container; the banner is destroyed in onDestroy.
        AudienceNetworkAds.initialize(this);
         adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout bannerContainer = findViewById(R.id.ad_view_container);
        bannerContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // Hidden at start and shown only once a download is enqueued.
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
            public void onClick(View v) {
                // On releases before KitKat, tapping download has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }

        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden so they do not cover the WebView, and nothing on
                // this path shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_jugrafia_aramsabir_poly_12_wezhaiy.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Scripts are turned on before the page loads so the viewer page can run them.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_jugrafia_aramsabir_poly_12_wezhaiy.this);

                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Must be true before the browser opens so onRestart will put the buttons back.
                storage_opened = true;

                Intent intent = new Intent(halbzhardni_jugrafia_aramsabir_poly_12_wezhaiy.this, Sd__card_mp3__Activity.class);

                startActivity(intent);


            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The three buttons come back only after the storage browser, and the flag resets so other
        // restarts leave them hidden.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    //pdf view in offline mode
    public void view_offline_method() {
        File pfdFile = new File(String.valueOf(file_offline));
        // The viewer receives a content URI under this authority instead of a raw path, and the
        // URI is obtained before the file's existence is checked.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pfdFile);
        if (pfdFile.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the chosen viewer read the URI for this intent only.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // With no PDF handler installed, the exception is logged and the screen shows nothing.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Log.d("openPdfReaderApps", ex.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // With no saved copy, only a short toast appears.
            Toast.makeText(halbzhardni_jugrafia_aramsabir_poly_12_wezhaiy.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    //download PDF from Google Drive
    public void startDownload(String downloadURL) {
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy is opened rather than fetched again; the request built above is
        // enqueued only when the file is absent.
        if (file_offline.exists()) {
            Toast.makeText(halbzhardni_jugrafia_aramsabir_poly_12_wezhaiy.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Hiding the buttons during the download stops a second tap from queuing the same file
            // twice; the receiver shows them again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(halbzhardni_jugrafia_aramsabir_poly_12_wezhaiy.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the public Documents folder, the same path file_offline checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Stored so onComplete can match the broadcast to this download.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registering after enqueue means downloadId is already set before any completion
                // can be handled.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 stands for no download queued and is also what getLongExtra returns when the broadcast
     * lacks an id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other download ids are skipped.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The finished file opens immediately, and view_offline_method hides the progress bar
            // once more.
            view_offline_method();
        }
    };



    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(halbzhardni_jugrafia_aramsabir_poly_12_wezhaiy.this, poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Guards against a banner that was never created; it is destroyed before super.onDestroy
        // runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
