/*
 * Serves one PDF three ways: it can be shown online in the WebView, downloaded with the system
 * DownloadManager into the public Documents folder, or opened from storage in an installed PDF
 * viewer. onCreate attaches the four button handlers, and each action hides some of the buttons.
 * The completion receiver, or onRestart after the storage screen, makes them visible again. file
 * is the PDF's name and file_offline the same name under Documents, so startDownload and
 * view_offline_method test the path the download targets. startDownload saves the enqueued id in
 * downloadId, which onComplete compares against each broadcast.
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

public class halbzhardni_islamic_wanay13_bahroz_poly_12 extends AppCompatActivity {

    /**
     * Found in onCreate and given ViewURL when the online-view button is pressed.
     */
    WebView webView;
    /**
     * Buttons to download, view online, open storage and open the downloaded file
     */
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    /**
     * URLs to view and download data
     */
    String ViewURL = "https://drive.google.com/file/d/1JE6LTTySP7NpMer1onL79UuXmqQV2Q0p/view?usp=drivesdk";
    /**
     * Direct-download address for the same id as ViewURL; it is passed only to startDownload,
     * while ViewURL is loaded in the WebView.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1JE6LTTySP7NpMer1onL79UuXmqQV2Q0p";
    /**
     * Name of the file in the local storage where the downloaded data should be placed
     */
    File file = new File("ئاین - وانەی 13 بەهەڵبژاردن م.ڕێبین سەعید.pdf");
    String description = "";
    /**
     * String concatenation calls file.toString(), which is just the name for this relative File,
     * so the result is external storage root + "/Documents/" + name, the same place
     * setDestinationInExternalPublicDir writes to.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    private AdView adView;

    /**
     * True only between launching the storage screen and the next onRestart, so returns from other
     * screens leave the buttons as they are.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the lookups below, which search this layout.
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        //for full screen mode
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.hide();
        }

        // The ads SDK is initialized first; then the banner is created with the ad unit id from
        // resources, placed in its container and loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Stays hidden until a download is enqueued and is hidden again by onComplete or
        // view_offline_method.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads start only on API 19 and later, where Environment.DIRECTORY_DOCUMENTS
                // exists; earlier devices ignore the tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the WebView page is unobstructed; JavaScript is
                // turned on before loadUrl so that the page gets it.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_islamic_wanay13_bahroz_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_islamic_wanay13_bahroz_poly_12.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Checked and reset by onRestart once the user returns from
                // Sd__card_mp3__Activity.
                storage_opened = true;

                Intent intent = new Intent(halbzhardni_islamic_wanay13_bahroz_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores the three buttons that the storage click hid; the fourth was never hidden by
        // that click.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        // Wraps file_offline's path in a File and gets a content Uri for it from the FileProvider
        // authority, and the grant flag gives the viewer read access to that Uri alone. A missing
        // file only produces a toast.
        File file = new File(String.valueOf(file_offline));
        Uri uri = FileProvider.getUriForFile(halbzhardni_islamic_wanay13_bahroz_poly_12.this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri,
                    "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // When no app can open application/pdf, the error is logged and the progress bar is
            // still hidden below.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }


            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(halbzhardni_islamic_wanay13_bahroz_poly_12.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An existing file_offline is opened straight away instead of being downloaded again.
     * Otherwise the buttons are hidden, the bar is shown and the request is enqueued. Both paths
     * build the request, but only the second enqueues it. If enqueue returns, say, 7, then only a
     * completion broadcast whose id extra is 7 gets past onComplete's check.
     */
    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()) {
            Toast.makeText(halbzhardni_islamic_wanay13_bahroz_poly_12.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(halbzhardni_islamic_wanay13_bahroz_poly_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may run over Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Saves into the public Documents folder with file's name, matching file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            downloadId = manager.enqueue(request);
            // Registered after enqueue. The filter checks only the action; onComplete ignores
            // any download-complete broadcast whose id is not this one's.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //register the broadcast receiver to know when download is finished
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }
    }

    /**
     * Set from enqueue's return value before the receiver is registered, so the starting -1 is
     * never what onComplete compares with.
     */
    private long downloadId = -1;

    /**
     * Once the download is finished, this broadcast receiver is called
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Reverses what startDownload changed on screen by showing the buttons and hiding the
            // bar, then opens the downloaded PDF.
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
        Intent intent = new Intent(halbzhardni_islamic_wanay13_bahroz_poly_12.this, poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // adView is set in onCreate; the check prevents a null call if the activity is destroyed
        // before then.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
