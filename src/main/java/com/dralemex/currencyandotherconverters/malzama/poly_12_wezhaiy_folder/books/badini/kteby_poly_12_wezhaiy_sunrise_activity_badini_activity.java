/*
 * Serves a single PDF book in three ways: it can be viewed online in the embedded web view,
 * fetched by DownloadManager into the public Documents folder, or handed from there to an outside
 * PDF app through a FileProvider URI. onCreate connects four buttons. The download button goes to
 * startDownload, which opens an existing copy or else enqueues a request, keeps its id and
 * registers onComplete. onComplete opens the file once the matching download ends. storage_opened
 * links the storage button to onRestart, so the buttons hidden before leaving come back on return.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.books.badini;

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

public class kteby_poly_12_wezhaiy_sunrise_activity_badini_activity extends AppCompatActivity {
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    /**
     * The viewing link and the download link refer to the same file id; the first goes to the web
     * view and the second to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1hY9L83nj3pVf8LKTmLB__8C-7oM1eFC3/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1hY9L83nj3pVf8LKTmLB__8C-7oM1eFC3";
    /**
     * Only a file name with no folder. startDownload uses it as the destination name under
     * Documents, and file_offline appends it to the same folder.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 Sunrise activity.pdf");
    String description = "";
    /**
     * Must equal the download destination, Documents under the external storage root plus the same
     * name, because both the existence checks and view_offline_method read this path.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    ProgressDialog pDialog;
    private AdView adView;
    private ProgressBar progressBar;

    /**
     * Set only by the storage button and cleared in onRestart, so the buttons are shown again only
     * after returning from the storage screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // The platform action bar can be null, so hide is called only when one exists.
        ActionBar getsupportbar = this.getActionBar();
        if (getsupportbar != null) getsupportbar.hide();

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // The banner unit id is read from resources. The banner is destroyed in onDestroy.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Hidden until startDownload enqueues a request.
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
                // On devices older than KitKat the download button has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_12_wezhaiy_sunrise_activity_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_12_wezhaiy_sunrise_activity_badini_activity.this);
                webView.loadUrl(ViewURL);
            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The downloaded-file button stays visible here, matching onRestart, which brings
                // back only these three buttons.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_12_wezhaiy_sunrise_activity_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    public void view_offline_method() {
        // A new File is made from the path text of file_offline. The FileProvider authority named
        // here has to match a provider in the manifest for the path to be turned into a content
        // URI.
        File file = new File(String.valueOf(file_offline));
        Uri uri_2 = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            Intent viewPDF = new Intent(Intent.ACTION_VIEW);
            // The grant lets the outside viewer read this app's content URI.
            viewPDF.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            viewPDF.setDataAndType(uri_2, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // When no app handles PDFs, the exception is logged and nothing is shown to the user.
            try {
                startActivity(viewPDF);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the spinner left over from a pending download when the file opens after
            // completion.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            // Shown when no copy exists yet, for example when the downloaded-file button is tapped
            // first.
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
    public void startDownload(String url) {
        // The request is prepared before the existence check but is only enqueued when no copy
        // exists.
        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // With a copy already present, the download is skipped: the user sees a toast and the
        // viewer opens it.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            // All buttons are hidden and the spinner is shown; onComplete reverses this.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination is Documents/ plus the file name, the same path that file_offline
            // holds.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Kept so that onComplete can recognise its own download among the completion
            // broadcasts.
            downloadId = dm.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered on every download that is enqueued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Updated by startDownload with the id from enqueue, and read by onComplete to filter
     * broadcasts.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // The filter matches every finished download, but the download id is checked, so
            // unrelated downloads are ignored.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Shows the buttons again, then tries to open the file. If the download failed, no
            // file exists and the not-found toast appears instead.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(this, kteby_poly_12_wezhaiy_badini_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees the banner created in onCreate before the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
