/*
 * Offers one PDF book four ways: download it with the system DownloadManager into the public
 * Documents folder, open the saved copy in an outside PDF app, show it online in the embedded
 * WebView, or open a storage-browsing screen. The download button calls startDownload. If the file
 * already exists, startDownload opens it at once. Otherwise it enqueues a request, keeps the
 * returned id in downloadId and registers onComplete, which matches that id, restores the buttons
 * and calls view_offline_method. storage_opened is set when the storage screen starts, and
 * onRestart reads it to show the buttons again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.books.arabi;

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

public class kteby_10_zanisty_ebada_irqia_arabic_activity extends AppCompatActivity {
    Button download_btn;
    Button open_storage;
    Button view_btn_online;
    WebView webView;
    Button view_current_downloaded_mp3_btn;
    String ViewURL = "https://drive.google.com/file/d/1I3X57FBqqJ4albF5zgvqi_8Lvfl5-1Mx/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1I3X57FBqqJ4albF5zgvqi_8Lvfl5-1Mx";
    /**
     * Only a bare relative name. startDownload uses it as the destination file name, and
     * file_offline appends it to the Documents path, so both refer to the same file.
     */
    File file = new File("الابادة العرقية للشعب الكوردى پۆلی 10ـی زانستی.pdf");
    String description = "";
    /**
     * The absolute path where the download lands.
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, file) in startDownload must resolve
     * to this same path, or the existence checks in startDownload and view_offline_method will
     * never see the downloaded file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    ProgressDialog pDialog;
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    private AdView adView;

    /**
     * True only between a tap on open_storage and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        // Hides the status bar so the screen runs fullscreen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }


        // The ad SDK is initialized before the banner is built, added to its container and loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload enqueues a request; onComplete or view_offline_method
        // hides it again.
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
            public void onClick(View v) {
                // Below KITKAT the tap does nothing, so no download or receiver registration ever
                // happens there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the WebView can show the online document while
                // the page loads.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_10_zanisty_ebada_irqia_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_10_zanisty_ebada_irqia_arabic_activity.this
                );
                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides three buttons but leaves view_current_downloaded_mp3_btn as it is. The
                // flag tells onRestart to bring exactly these three back when the user returns.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_10_zanisty_ebada_irqia_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Other restarts leave visibility alone. The flag is cleared so the buttons are restored
        // once per trip to the storage screen.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens the saved PDF through a FileProvider content URI, so the outside app reads it through
     * a granted URI rather than a raw file path. If the file is missing, it only shows a toast. If
     * no app handles PDFs, the exception is logged and the progress bar is still hidden.
     */
    public void view_offline_method() {

        // The URI is built from the path alone, before the existence check, and is used only in
        // the branch where the file exists.
        final Uri uri = FileProvider.getUriForFile(this,
                "goran.app.provider", new File(file_offline + ""));
        File file = new File(file_offline + "");
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without this flag the receiving viewer would have no permission to read the
            // provider's URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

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


    /**
     * Either opens the existing copy or starts a new download. The request is built first, but it
     * is enqueued only in the else branch.
     */
    public void startDownload(String url) {
        DownloadManager manager;
        manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // A second tap after a finished download takes this branch: nothing is enqueued and the
        // local copy opens directly.
        if (file_offline.exists()) {
            Toast.makeText(kteby_10_zanisty_ebada_irqia_arabic_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {
            // Buttons are hidden and the progress bar is shown until onComplete reverses this.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_10_zanisty_ebada_irqia_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use either mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, file + "");

            // The returned id is the only value onComplete uses to tell this download apart from
            // any other completed download.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after downloadId holds the new id, so any
                // broadcast it receives is compared against that id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until the first enqueue replaces it with the DownloadManager id.
     */
    private long downloadId = -1;

    /**
     * Reacts only to the ACTION_DOWNLOAD_COMPLETE broadcast with this download's id, then
     * tries to open the local file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // Undoes the hiding done in startDownload: the progress bar goes away and all four
            // buttons return before the file is opened.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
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
        startActivity(new Intent(this, kteby_10_zanisty_arabic_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();

    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy so the ad view is released along with the
        // activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
