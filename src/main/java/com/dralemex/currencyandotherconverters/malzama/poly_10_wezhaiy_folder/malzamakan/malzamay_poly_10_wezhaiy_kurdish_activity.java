/*
 * Shows one PDF study booklet in three ways: it can be streamed from a Drive viewer link in the
 * WebView, downloaded through DownloadManager into the public Documents folder, or opened from
 * that folder in an external PDF app through a FileProvider URI. startDownload either opens a copy
 * that is already present or enqueues the download, storing its id in downloadId and registering
 * onComplete. When the matching download finishes, onComplete restores the buttons and calls
 * view_offline_method. Button visibility is the shared state: the download and storage actions
 * hide the buttons, and onComplete or onRestart shows them again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.malzamakan;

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

public class malzamay_poly_10_wezhaiy_kurdish_activity extends AppCompatActivity {
    WebView webView;
    /**
     * Drive preview page that the online-view button loads into the WebView; it carries the same
     * file id as downloadURL, so both buttons reach the same document.
     */
    String ViewURL = "https://drive.google.com/file/d/1FIRZ8PmKfQH8WZz85vWrcANdKSZtmFO3/view?usp=drivesdk";

    Button download_btn, open_storage, view_btn_online,view_current_downloaded_mp3_btn;
    /**
     * Direct-download form of the Drive link, which the download button hands to DownloadManager.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1FIRZ8PmKfQH8WZz85vWrcANdKSZtmFO3";
    ProgressDialog pDialog;
    private AdView adView;

    //    file  directory and file
    File file = new File("مەلزەمەی کوردی پۆلی ١٠ی وێژەیی.pdf");
    /**
     * Absolute path built as the external storage root + "/Documents/" + the bare file name, since
     * toString of a relative File is just its name. It matches where startDownload tells
     * DownloadManager to write, so the existence checks and viewing look at the downloaded copy.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * Set only when the storage browser is launched, so onRestart restores the buttons only after
     * a return from that screen and not after other interruptions.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView=(WebView)findViewById(R.id.webView);

//        full screen  without activity action bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //        facebook bottom ads

        AudienceNetworkAds.initialize(this);
        // The banner is built after AudienceNetworkAds.initialize and is added to the layout's ad
        // container before loadAd. The same instance is released in onDestroy.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Starts hidden and is shown only while a download is running.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn =findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the local copy directly; if it has not been downloaded, view_offline_method shows
        // a toast instead.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });
        // Either opens an existing local copy or starts a new download; startDownload decides
        // which.
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides every action button before the Drive page is loaded.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_poly_10_wezhaiy_kurdish_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // WebView has JavaScript off by default, and script-driven pages such as the Drive
                // viewer need it on to render.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_poly_10_wezhaiy_kurdish_activity.this);
                webView.loadUrl(ViewURL);

            }

        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The flag is set together with hiding three buttons, so onRestart can show
                // exactly these three again when the user comes back from the storage screen.
                storage_opened = true;
                Intent intent = new Intent(malzamay_poly_10_wezhaiy_kurdish_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }

        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs each time the activity returns from the stopped state; the flag is
        // cleared first so the restore happens once per visit to the storage screen.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the downloaded PDF in whichever app handles application/pdf. If no such app is
     * installed, the ActivityNotFoundException is only logged and the user sees nothing.
     */
    public void view_offline_method() {
        File pdfFile = new File(String.valueOf(file_offline));
        // Turns the path into a content URI under the "goran.app.provider" authority.
        // FileProvider.getUriForFile throws IllegalArgumentException unless the authority and the
        // Documents path match a provider this app declares.
        Uri apkURI = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        if (pdfFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the receiving app read the content URI without holding storage permission of
            // its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkURI, "application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps",e.getMessage());
            }
            // Hides the spinner in case this call came from the download flow.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // When the file is missing, only a toast is shown; nothing is downloaded from here.
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Id of the download that startDownload enqueued. It is -1 until one is enqueued, and each new
     * enqueue overwrites it, so only the latest download is tracked.
     */
    private long downloadId = -1;

    //    downlod file
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A completion broadcast carries the finished download's id. Any other id (for example
            // 57 when downloadId is 42) is ignored, so other downloads do not reset this screen.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Restores the UI that startDownload hid, then opens the new file at once.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };


    /**
     * If the PDF is already in Documents, it is opened instead of downloaded again. Otherwise the
     * buttons are hidden, the spinner is shown and the request is enqueued. The Request is built
     * before the check but is used only in the download branch.
     */
    public void startDownload(String downloadURL) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()) {
            Toast.makeText(malzamay_poly_10_wezhaiy_kurdish_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_poly_10_wezhaiy_kurdish_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The two flags are OR-ed together, so the download may run over either mobile data or
            // Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // enqueue returns the new id at once while the system download service does the
            // transfer; onComplete is then registered to catch its completion broadcast.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    @Override
    public void onBackPressed(){
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent=new Intent(this, poly_10_wezhaiy_malzamakan_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner before the activity is torn down so the ad view can release its
        // resources.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
