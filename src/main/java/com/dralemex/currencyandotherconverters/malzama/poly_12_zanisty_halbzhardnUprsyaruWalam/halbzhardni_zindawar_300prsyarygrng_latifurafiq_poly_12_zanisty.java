/*
 * Offers one PDF in four ways: view it online in the WebView, download it with DownloadManager
 * into the public Documents folder, open the downloaded copy in an outside PDF app, or move to the
 * storage-browsing activity. The name held in file sets both the download destination and
 * file_offline, which is the path the existence checks and the viewer read, so the two must stay
 * in step. Buttons are hidden while a task runs. They come back either through onComplete, once
 * the broadcast carrying the stored downloadId arrives, or through onRestart when storage_opened
 * marks a return from storage browsing.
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

public class halbzhardni_zindawar_300prsyarygrng_latifurafiq_poly_12_zanisty extends AppCompatActivity {

    Button download_btn, view_btn_online, open_storage,view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    private AdView adView;
    String ViewURL   = "https://drive.google.com/file/d/1zb-12AmJkKdC0qRoTMxSAWVA_84F-j7N/view?usp=drivesdk";

    String downloadURL = "https://drive.google.com/uc?export=download&id=1zb-12AmJkKdC0qRoTMxSAWVA_84F-j7N";

    /**
     * Holds only a relative file name with no directory. String.valueOf(file) gives back that
     * name, which becomes the download's destination name and the last segment of file_offline.
     */
    File file = new File("300 پرسیاری گرنگی زیندەزانی بۆ وزاری م.ئاراس کەریم و م.دانا ئەحمەد.pdf");
    String description = "";

    /**
     * Absolute path of the expected download: external storage root, then /Documents/, then the
     * name. It points where setDestinationInExternalPublicDir writes with DIRECTORY_DOCUMENTS,
     * which lets startDownload use exists() here to skip a second download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private ProgressBar progressBar;

    private final Handler handler = new Handler();

    /**
     * Only the storage button sets this and only onRestart clears it, so returning here from
     * anywhere else leaves the buttons as they are.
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
        // The ad SDK is initialised before the banner is built; the banner is added to the
        // layout's ad container and starts loading at once.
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
                // The download path runs only on API 19 and up, where DIRECTORY_DOCUMENTS exists;
                // on older devices the click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden so the page has the screen; this handler never makes
                // them visible again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_zindawar_300prsyarygrng_latifurafiq_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl so the setting applies to the page
                // being loaded.
                webView.getSettings().setJavaScriptEnabled(true);
                // Creating a new progress dialog
                pDialog = new ProgressDialog(halbzhardni_zindawar_300prsyarygrng_latifurafiq_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mp3 button is not hidden here, and onRestart restores only these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(halbzhardni_zindawar_300prsyarygrng_latifurafiq_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a return from the storage activity restores the buttons; the flag is cleared first
        // so a later restart does not repeat it.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the downloaded PDF in whatever app handles application/pdf. FileProvider turns the
     * absolute path into a content URI under the "goran.app.provider" authority, which must match
     * a provider this app declares with a root covering the Documents folder. The read-grant flag
     * lets the receiving app open that URI. If no PDF app exists, the exception is only logged; if
     * the file is absent, the not-exist toast is shown instead.
     */
    public void view_offline_method() {
        // Get downloaded-file directory
        File file = new File(String.valueOf(file_offline));
        // Get uri file by authority from file
        Uri uri = FileProvider.getUriForFile(halbzhardni_zindawar_300prsyarygrng_latifurafiq_poly_12_zanisty.this, "goran.app.provider", file);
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
            Toast.makeText(halbzhardni_zindawar_300prsyarygrng_latifurafiq_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * If the PDF is already at file_offline, it is opened instead of fetched again. Otherwise the
     * buttons are hidden, the spinner is shown and the request is queued, and the id from enqueue
     * is kept in downloadId for onComplete to match.
     */
    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //Check if pdf exist in documents
        if (file_offline.exists()) {
            Toast.makeText(halbzhardni_zindawar_300prsyarygrng_latifurafiq_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            //start reading PDF
            view_offline_method();
        }
        else{
        view_btn_online.setVisibility(View.INVISIBLE );
        open_storage.setVisibility(View.INVISIBLE);
        download_btn.setVisibility(View.INVISIBLE);
        view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        Toast.makeText(halbzhardni_zindawar_300prsyarygrng_latifurafiq_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();
        request.setDescription(getString(R.string.description));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // Same folder and name that file_offline points at.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

        // enqueue file
        downloadId = manager.enqueue(request);
        // The filter matches every download-complete broadcast; onReceive ignores any whose id
        // is not this one's.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        }
    }

    /**
     * Stays -1 until enqueue returns; registerReceiver is only called after that, so onComplete
     * compares against a real id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the default when the extra is missing, so a broadcast without an id never
            // matches an enqueued one.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Hides the spinner and restores all four buttons before trying to open the file; if
            // nothing is at file_offline, the not-exist toast appears instead.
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
