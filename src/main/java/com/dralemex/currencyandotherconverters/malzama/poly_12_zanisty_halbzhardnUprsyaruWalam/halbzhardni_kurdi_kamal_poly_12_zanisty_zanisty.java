/*
 * Presents one PDF document four ways: loading its online page into the embedded WebView,
 * downloading it through the system DownloadManager to the public Documents folder, opening the
 * downloaded copy in an outside PDF viewer, or launching a storage screen. startDownload either
 * opens an existing copy or enqueues the request, stores its id in downloadId and registers
 * onComplete. onComplete restores the buttons and calls view_offline_method for the matching id.
 * Buttons are hidden by each action and shown again by onComplete or, through storage_opened, by
 * onRestart. Back always goes to the parent list screen.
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

/** @noinspection ALL*/
public class halbzhardni_kurdi_kamal_poly_12_zanisty_zanisty extends AppCompatActivity {

    /**
     * Page address for the WebView. downloadURL holds the same file id in direct-download form, so
     * the two change together.
     */
    String ViewURL = "https://drive.google.com/file/d/1hGhJ37RpEtYke6vr3OR0RZX4CsTUMSzK/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1hGhJ37RpEtYke6vr3OR0RZX4CsTUMSzK";
    /**
     * Only a file name with no folder. Its string form is reused as the download destination name
     * and in file_offline.
     */
    File  file = new File("\u0647\u06d5\u06b5\u0628\u0698\u0627\u0631\u062f\u0646\u06cc \u0643\u0648\u0631\u062f\u06cc - \u067e\u06c6\u0644\u06cc 12 \u0645.\u062f\u0644\u06ce\u0631.pdf");
    String description = "";

    /**
     * Built at object construction, before onCreate. It must point where startDownload saves:
     * Documents under external storage plus the name. For example, /storage/emulated/0/Documents/
     * plus the name on a typical device, which lets the exists checks find the download.
     */
    File file_offline =  new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);
    private final Handler handler = new Handler();
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    private AdView adView;
    private ProgressBar progressBar;

    /**
     * True only between the storage button click and the next onRestart, which uses it to show the
     * hidden buttons once.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // Full-screen flag first. The platform action bar is hidden only when getActionBar returns
        // one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The SDK is initialized before the banner exists. The banner is placed in its container,
        // loaded here and destroyed in onDestroy.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Hidden until a download starts.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);
        webView=findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On releases below KitKat this tap has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so they do not sit over the online page.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);

                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_kurdi_kamal_poly_12_zanisty_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Scripts are enabled just before the first load, only once the user chooses
                // online viewing.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_kurdi_kamal_poly_12_zanisty_zanisty.this);
                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three buttons are hidden; the download-list button stays visible. onRestart
                // shows the same three again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(halbzhardni_kurdi_kamal_poly_12_zanisty_zanisty .this,Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Other returns to this screen also call onRestart. The flag restricts the restore to
        // coming back from the storage screen and is reset at once.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    //         Methods
    public void view_offline_method(){
        // A fresh File from file_offline's path. The content URI is built before checking
        // existence, through the provider whose authority is given here and must match the app's
        // declared FileProvider.
        File file = new File(String.valueOf(file_offline));
        // Get the URI Path of file.
        Uri uriPath = FileProvider.getUriForFile(
                halbzhardni_kurdi_kamal_poly_12_zanisty_zanisty .this,
                "goran.app.provider",
                file);

        // Opens the PDF in another app by content URI. The read grant is needed for that app to
        // read the file.
        if (file.exists()){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uriPath, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // Missing PDF viewer: the exception is logged only, nothing is shown to the user.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Also clears the progress bar left from a download, since onComplete ends here.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(halbzhardni_kurdi_kamal_poly_12_zanisty_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * If file_offline already exists, it is opened; otherwise the document is queued for download.
     * The request is built first and used only in the second case.
     */
    public void startDownload(String downloadURL) {
        DownloadManager mDownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri mUri = Uri.parse(downloadURL);

        DownloadManager.Request mRequest = new DownloadManager.Request(mUri);
        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // A copy on disk is opened instead of downloading again.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            // Hides all buttons and shows progress until onComplete runs.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            mRequest.setDescription(getString(R.string.description));
            // Wi-Fi and mobile data are both allowed.
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The enqueue id is kept so onComplete can tell this download's broadcast from others.
            downloadId = mDownloadManager.enqueue(mRequest);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // onComplete is registered after the enqueue.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }


    /**
     * -1 until enqueue returns an id; also the default for a broadcast without an id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Example: if enqueue gave 42, a completion broadcast for id 17 returns here
            // unchanged.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // A failed download also ends with this broadcast. view_offline_method's existence
            // check then shows the not-found message instead of opening a viewer.
            view_offline_method();
        }
    };


    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed(){
        Intent intent = new Intent(this, poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.class);
        // If the parent screen is not already in the task, a new instance of it is started.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        // Null when onCreate stopped before creating the banner; the banner is released before
        // super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
