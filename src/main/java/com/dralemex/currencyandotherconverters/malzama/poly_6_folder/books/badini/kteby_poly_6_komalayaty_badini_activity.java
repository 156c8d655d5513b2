/*
 * Serves a single PDF: the view button loads its online viewer in a WebView, and the download
 * button either opens a copy already in Documents or queues a DownloadManager request. Another
 * button opens that copy through a FileProvider content URI in whatever app handles PDFs.
 * downloadId and onComplete tie a finished download back to this screen, which then restores its
 * buttons and opens the file. Opening the storage screen hides three buttons and sets
 * storage_opened so onRestart can show them again on return.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.books.badini;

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

public class kteby_poly_6_komalayaty_badini_activity extends AppCompatActivity {
    Button download_btn, view_btn_online,open_storage,view_current_downloaded_mp3_btn;

    WebView webView;
    ProgressDialog pDialog;
    /**
     * Both links hold the same file id; the first is the page shown in the WebView, the second the
     * direct link given to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/135kPZI1bO7sqb0pnWURIfpF2zO2J5AdA/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=135kPZI1bO7sqb0pnWURIfpF2zO2J5AdA";
    /**
     * Used only for its name: String.valueOf(file) returns the bare name, which the download
     * destination and file_offline share.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u06a9\u06c6\u0645\u06d5\u06b5\u0627\u06cc\u06d5\u062a\u06cc.pdf");
    /**
     * Fixed at construction as the Documents folder under external storage plus that name; both
     * the existence check in startDownload and view_offline_method use it.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;

    private final Handler handler = new Handler();
    private AdView adView;

    /**
     * Raised by the open_storage click, lowered by onRestart; it links the two so the buttons
     * return only after the storage screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);
        // makes the app fullscreen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Hide the action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //Facebook Ads
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        // The banner is loaded once when the screen is created and freed in onDestroy.
        adView.loadAd();

        //loading bar
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Visible only between startDownload queuing a request and onComplete.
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
                startDownload(downloadURL);
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding all four buttons leaves the page uncovered; only onComplete shows all
                // four again, and onRestart shows three when storage_opened is set.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_6_komalayaty_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_6_komalayaty_badini_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only these three are hidden, matching the three that onRestart makes visible
                // again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Must be set before startActivity so the restart after returning from the storage
                // screen finds it true.
                storage_opened = true;

                Intent sd_card_mp3_Intent = new Intent(kteby_poly_6_komalayaty_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(sd_card_mp3_Intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Reset at once so later restarts, such as after switching apps, do not touch the
            // buttons.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        // exists() is checked on a new File at each call, so the result reflects the file as it is
        // now, not when the activity was created.
        File file_link = new File(String.valueOf(file_offline));
        // getUriForFile turns the path into a content URI via the FileProvider with this authority
        // and throws IllegalArgumentException for paths outside that provider's shared roots.
        Uri myUri = FileProvider.getUriForFile(this, "goran.app.provider", file_link);
        if (file_link.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            //set flag to give temporary permission to external app to use your FileProvider
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(myUri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // With no PDF app installed, the failure ends here as a log line only.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_6_komalayaty_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String URL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If the copy already exists, the request is discarded: a toast, then the file opens
        // directly.
        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_6_komalayaty_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Hiding every button while downloading stops a second request from this screen until
            // onComplete restores them.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kteby_poly_6_komalayaty_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination name equals the one in file_offline, so the finished file lands
            // where view_offline_method looks for it.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id from enqueue overwrites downloadId, so only the latest request is recognised
            // on completion.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Starts at -1; it is set by enqueue before onComplete is registered.
     */
    private long downloadId = -1;

    /**
     * Handles only this request's download-complete broadcast, because the id is read. It runs on
     * the main thread, so view calls are allowed.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as -1 and is skipped. Example: downloadId 57 and a finished
            // download 99 give 99 != 57, so nothing changes.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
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
        startActivity(new Intent(kteby_poly_6_komalayaty_badini_activity.this, kteby_poly_6_badini_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // Guarded because adView is set only in onCreate; the banner is released before the
            // superclass teardown.
            adView.destroy();
        }
        super.onDestroy();
    }
}
