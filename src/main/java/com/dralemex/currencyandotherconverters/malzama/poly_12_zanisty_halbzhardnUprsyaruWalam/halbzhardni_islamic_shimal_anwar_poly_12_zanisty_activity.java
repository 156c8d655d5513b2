/*
 * Offers a second Kurdish PDF book, named with a teacher's name, through the same view, download
 * and open flow, with its own file name. The view button shows the book's page in the WebView. The
 * download button calls startDownload, which opens a present file or enqueues a DownloadManager
 * request and registers onComplete. When that download finishes, onComplete brings back the
 * controls and calls view_offline_method, which opens the PDF in another app through a
 * FileProvider URI. onRestart restores the buttons only when storage_opened shows the storage
 * screen was the one visited.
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

public class halbzhardni_islamic_shimal_anwar_poly_12_zanisty_activity extends AppCompatActivity {
    WebView webView;
    Button view_btn_online, download_btn, open_storage, view_current_downloaded_mp3_btn;
    String ViewURL = "https://drive.google.com/file/d/DRIVE_FILE_ID/view?usp=sharing";
    ProgressDialog pDialog;
    String downloadURL = "https://drive.google.com/uc?export=download&id=DRIVE_FILE_ID";
    /**
     * The name is used twice, as the DownloadManager destination inside public Documents and as
     * the tail of file_offline, so renaming it moves both together.
     */
    File file = new File("ھەڵبژاردنی ئاین - پۆلی 12 م.دلێر حەسەن.pdf");
    String description = "";
    /**
     * Resolved at construction time from the external storage root. Its folder must match
     * DIRECTORY_DOCUMENTS used in startDownload, or the existence checks would miss the downloaded
     * book.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    private com.facebook.ads.AdView adView;

    /**
     * Records that Sd__card_mp3__Activity was launched, so returning from an external PDF viewer
     * does not trigger the button restore in onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);

        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //___________facebook_ads_______________________
        AudienceNetworkAds.initialize(this);
        // The ad network is initialized before the banner is created. The banner is added to
        // ad_view_container and loaded, and it is destroyed in onDestroy.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Hidden at start; only a newly enqueued download shows it.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both this call and the receiver registration require KitKat or later; on older
                // devices the button has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides every button so the online page has the screen. They come back only
                // through onComplete or through onRestart after the storage screen, not when the
                // page finishes.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_islamic_shimal_anwar_poly_12_zanisty_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_islamic_shimal_anwar_poly_12_zanisty_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Read and reset in onRestart. Only three buttons are hidden here, and onRestart
                // shows exactly those three again.
                storage_opened = true;
                Intent intent = new Intent(halbzhardni_islamic_shimal_anwar_poly_12_zanisty_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts from other screens leave the buttons unchanged because the flag stays false.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * -1 until the first enqueue. Each new download overwrites it, so an older download's
     * broadcast is ignored.
     */
    private long downloadId = -1;

    /**
     * This fires only for the DownloadManager completion of this screen's download, since the id
     * from enqueue is kept and compared. Whether anything opens depends only on the file existing.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Resets the screen to its idle state before trying to open the file.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    /**
     * Makes a content URI for file_offline under the goran.app.provider authority. For an existing
     * file, it starts an ACTION_VIEW intent with type application/pdf and a read grant, so the
     * receiving app can open the URI. If no PDF app is installed, the exception is logged and
     * nothing else is shown.
     */
    public void view_offline_method() {

        File mFile = new File(String.valueOf(file_offline));
        Uri contentUri = FileProvider.getUriForFile(this, "goran.app.provider", mFile);
        if (mFile.exists()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            i.setDataAndType(contentUri, "application/pdf");

            try {
                Log.d("thread, current= ", Thread.currentThread().getName());
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the bar whether the viewer started or the error was logged.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * If file_offline already exists, it shows a toast and opens that copy, and nothing is
     * enqueued. Otherwise it hides the controls, configures and enqueues the request, keeps its id
     * and waits for onComplete.
     */
    public void startDownload(String url) {

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request;

        Uri uri = Uri.parse(url);
        request = new DownloadManager.Request(uri);
        // Keeps the system notification visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // The progress bar stays until onComplete hides it.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows the download over either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept before the receiver is registered, so the match in onComplete can
            // succeed for this download.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }


    }

    @Override
    public void onBackPressed() {
        // Returns to the list screen with CLEAR_TOP and finishes this activity instead of leaving
        // it on the back stack.
        startActivity(new Intent(halbzhardni_islamic_shimal_anwar_poly_12_zanisty_activity.this, poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
