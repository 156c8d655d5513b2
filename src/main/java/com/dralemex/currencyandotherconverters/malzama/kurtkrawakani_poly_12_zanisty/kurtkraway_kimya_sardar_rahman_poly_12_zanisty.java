/*
 * Lets the user reach one PDF in two ways: read it online in an embedded WebView, or download it
 * with the system DownloadManager into the public Documents folder and open it in an external PDF
 * viewer. onCreate loads a banner ad and wires four buttons and a progress bar. The download
 * button leads to startDownload, which either opens the file already on disk or enqueues a
 * download and registers onComplete. onComplete accepts only the broadcast whose id matches
 * downloadId, restores the buttons and calls view_offline_method. The storage button hides buttons
 * and sets storage_opened, and onRestart reads that flag to show them again.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_zanisty;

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

public class kurtkraway_kimya_sardar_rahman_poly_12_zanisty extends AppCompatActivity {
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    /**
     * ViewURL is the page loaded into the WebView for online reading; downloadURL is the
     * direct-download address handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/EXAMPLE_FILE_ID_1/view?usp=drivesdk", downloadURL = "https://drive.google.com/uc?export=download&id=EXAMPLE_FILE_ID_1", description = "";
    /**
     * file holds only a bare file name (a relative path), used as the download's file name;
     * file_offline puts it under the external storage root plus "/Documents/", the same folder
     * setDestinationInExternalPublicDir writes to, so the existence checks find the downloaded
     * copy.
     */
    File file = new File("کورتکراوەی کیمیا لە 12 پەر م.Teacher One.pdf"), file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    WebView webView;
    private AdView adView;
    private final Handler handler = new Handler();
    private ProgressBar progressBar;

    /**
     * Set only by the storage button and cleared in onRestart, so buttons reappear only when
     * coming back from the storage screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Hide the action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is initialized before the banner is built; the banner is then added to the
        // layout's container and loadAd starts fetching it.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until a download is enqueued; startDownload shows it, and onComplete and
        // view_offline_method hide it again.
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
                // On releases below API 19 a tap does nothing; Environment.DIRECTORY_DOCUMENTS,
                // used as the download destination, only exists from that level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Online viewing hides all four buttons, and none of the code here shows them
                // again, so the WebView page stays on screen until the user leaves with Back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);

                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kurtkraway_kimya_sardar_rahman_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                // JavaScript is switched on before loadUrl so the page's scripts run on the first
                // load.
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kurtkraway_kimya_sardar_rahman_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only three buttons are hidden here; the downloaded-file button keeps its state,
                // matching the three that onRestart restores.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kurtkraway_kimya_sardar_rahman_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs whenever the stopped activity comes back; the flag keeps restarts from
        // other causes from changing the buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the downloaded PDF in another app; called from the downloaded-file button, from
     * startDownload when the file is already present, and from onComplete after a download
     * finishes.
     */
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        // The viewer gets a content URI from the FileProvider registered under
        // "goran.app.provider", not a raw path, and the read-grant flag below lets it open that
        // URI.
        Uri pdfUri = FileProvider.getUriForFile(kurtkraway_kimya_sardar_rahman_poly_12_zanisty.this, "goran.app.provider", file);
        if (file.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(pdfUri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app can show PDFs, ActivityNotFoundException is only logged and the
            // user sees nothing.
            try {
                kurtkraway_kimya_sardar_rahman_poly_12_zanisty.this.startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the spinner in case a download had shown it.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // A missing file only produces a toast; nothing is downloaded from this path.
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * If file_offline already exists, the PDF is opened instead of fetched, so repeated taps do
     * not download a second copy; otherwise a request is enqueued and the completion receiver
     * registered.
     */
    public void startDownload(String url) {


        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(kurtkraway_kimya_sardar_rahman_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // All four buttons are hidden while downloading, so startDownload cannot be triggered
            // again from this screen until onComplete shows them.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kurtkraway_kimya_sardar_rahman_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(this.file));
            // The id is stored before the receiver is registered, so every broadcast onComplete
            // sees is compared against this download's id.
            downloadId = dm.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Only this screen's completed download opens the file, because the download id in
                // the intent is checked.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    /**
     * -1 means nothing has been enqueued; each enqueue overwrites it, so only the latest download
     * is matched.
     */
    private long downloadId = -1;

    /**
     * Registered without a handler, so it runs on the main thread for every finished download in
     * the system. Example: with downloadId 42, a broadcast carrying id 42 proceeds, while one
     * carrying 17, or none (read as -1), returns at once.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Restores all four buttons, then opens the file; view_offline_method still checks
            // that the file exists and shows a toast if it does not.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();


        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(kurtkraway_kimya_sardar_rahman_poly_12_zanisty.this, kurtkrawakan_poly_12_zanisty_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the superclass tears the activity down, releasing the ad
        // view's resources.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
