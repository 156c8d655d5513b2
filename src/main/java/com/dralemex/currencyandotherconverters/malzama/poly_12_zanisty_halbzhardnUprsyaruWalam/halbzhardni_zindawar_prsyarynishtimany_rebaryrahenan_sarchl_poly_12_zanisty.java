/*
 * Presents a single PDF four ways: online viewing in the WebView, a DownloadManager download into
 * the public Documents folder, opening the local copy in an outside PDF app, or moving to the
 * storage-browsing activity. The name stored in file drives both where the download is written and
 * file_offline, the path that the existence checks and the viewer use, so both must change
 * together. While a task runs the buttons are hidden. onComplete shows them again once the
 * broadcast with the stored downloadId arrives, and onRestart does so after a return from storage
 * browsing flagged by storage_opened.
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

public class halbzhardni_zindawar_prsyarynishtimany_rebaryrahenan_sarchl_poly_12_zanisty extends AppCompatActivity {

    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    private AdView adView;
    String ViewURL   = "https://drive.google.com/file/d/1OwJrx4OZwRtrEDRglokml25dV8fjqyny/view?usp=drivesdk";

    String downloadURL = "https://drive.google.com/uc?export=download&id=1OwJrx4OZwRtrEDRglokml25dV8fjqyny";

    /**
     * A bare file name with no directory. String.valueOf(file) yields that name, used as the
     * download's destination name and as the final segment of file_offline.
     */
    File file = new File("زیندەزانی - پرسیاری نیشتمانی و ڕێبەر و ڕاهێنان - م.هێمن عومەر.pdf");
    String description = "";

    /**
     * Full path where the download is expected: external storage root, /Documents/, then the name.
     * It matches where setDestinationInExternalPublicDir writes under DIRECTORY_DOCUMENTS, so an
     * exists() check here tells startDownload the PDF is already on the device.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private ProgressBar progressBar;

    private final Handler handler = new Handler();

    /**
     * Set only when the storage button is pressed and cleared only in onRestart, so other returns
     * to this activity leave button visibility unchanged.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar ab = getActionBar();
        if(ab != null) {
            ab.hide();
        }
        // The ad SDK is initialised before the banner is created; the banner goes into the ad
        // container and begins loading immediately.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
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
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloading is only attempted on API 19 or later, where DIRECTORY_DOCUMENTS is
                // available; below that the button has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides every button so the page can use the screen; nothing in this handler
                // brings them back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_zindawar_prsyarynishtimany_rebaryrahenan_sarchl_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled ahead of loadUrl so it takes effect for the page being
                // loaded.
                webView.getSettings().setJavaScriptEnabled(true);
                // Creating a new progress dialog
                pDialog = new ProgressDialog(halbzhardni_zindawar_prsyarynishtimany_rebaryrahenan_sarchl_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mp3 button stays visible here, and onRestart brings back just these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(halbzhardni_zindawar_prsyarynishtimany_rebaryrahenan_sarchl_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores the buttons only after the storage activity was opened; clearing the flag first
        // stops later restarts from doing it again.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hands the downloaded PDF to an app that handles application/pdf. FileProvider maps the
     * absolute path to a content URI under the "goran.app.provider" authority, which must match a
     * provider declared by this app whose roots include the Documents folder. The read-grant flag
     * lets the other app read that URI. A missing PDF app only produces a log entry, and a missing
     * file produces the not-exist toast.
     */
    public void view_offline_method() {
        // Get downloaded-file directory
        File file = new File(String.valueOf(file_offline));
        // Get uri file by authority from file
        Uri uri = FileProvider.getUriForFile(halbzhardni_zindawar_prsyarynishtimany_rebaryrahenan_sarchl_poly_12_zanisty.this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(uri, "application/pdf");

            Log.d("thread, current= ", String.valueOf(Thread.currentThread().getName()));

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(halbzhardni_zindawar_prsyarynishtimany_rebaryrahenan_sarchl_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * When the PDF already exists at file_offline, it is opened rather than downloaded again.
     * Otherwise the buttons are hidden, the spinner is shown and the request is enqueued, with the
     * returned id saved in downloadId so onComplete can pick out this download's broadcast.
     */
    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification is shown while downloading and stays after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //Check if pdf exist in documents
        if (file_offline.exists()) {
            Toast.makeText(halbzhardni_zindawar_prsyarynishtimany_rebaryrahenan_sarchl_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            //start reading PDF
            view_offline_method();
        }
        else{
        view_btn_online.setVisibility(View.INVISIBLE );
        open_storage.setVisibility(View.INVISIBLE);
        download_btn.setVisibility(View.INVISIBLE);
        view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        Toast.makeText(halbzhardni_zindawar_prsyarynishtimany_rebaryrahenan_sarchl_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();
        request.setDescription(getString(R.string.description));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // The same folder and file name that file_offline refers to.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

        // enqueue file
        downloadId = manager.enqueue(request);
        // The filter matches every download-complete broadcast; onReceive ignores any whose
        // download id is not this one's.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        }
    }

    /**
     * Holds -1 until enqueue assigns an id; the receiver is registered only after that, so
     * onComplete always has a real id to compare.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast lacking the id extra reads as -1 here, so it never matches an enqueued
            // download.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Clears the spinner and shows all four buttons, then tries to open the file; if
            // nothing is at file_offline, the user sees the not-exist toast.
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
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
