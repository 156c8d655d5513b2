/*
 * Gives one PDF book three routes: a preview in the WebView, a DownloadManager download to the
 * public Documents folder, or a local copy opened in an external viewer. Clicking download calls
 * startDownload on every Android version; it opens the file if it already exists, and otherwise it
 * enqueues the request, switches the screen to its busy state and registers onComplete. onComplete
 * filters by downloadId, undoes the busy state and opens the file through view_offline_method. The
 * storage button and onRestart share storage_opened, and the banner ad is created in onCreate and
 * destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.books.badini;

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

public class kteby_poly_10_wezhaiy_birkary_badini_activity extends AppCompatActivity {
    private AdView adView;
    Button download_btn;
    Button view_btn_online;
    WebView webView;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    /**
     * The preview page for the WebView; downloadURL below carries the same file id and is the one
     * handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1ArkDndH1wvicOmfg10tdU8L4pNopTZBl/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1ArkDndH1wvicOmfg10tdU8L4pNopTZBl";
    /**
     * The name is used twice: inside file_offline and, through file + "", as the download subpath,
     * which keeps both paths in step. Changing it changes where both of them look.
     */
    File file = new File("کتێبا بیرکاری.pdf");
    ProgressDialog pDialog;
    /**
     * A field initializer, so the path is fixed when the activity object is created; it equals the
     * target of setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name).
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * Remembers that the storage screen was launched from here, so the next onRestart knows the
     * three buttons were hidden for it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The SDK is initialized before the banner is built; the banner is then attached to
        // ad_view_container and asked to load.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // Hidden at start; only startDownload shows it.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens an already downloaded copy directly, and falls back to a toast when there is no
        // file.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // There is no SDK check here, unlike the download click on the Arabic screen;
                // below KITKAT the download is still enqueued, but startDownload skips registering
                // onComplete, so the busy state is not reset by it there.
                startDownload(downloadURL);
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing all four buttons leaves the WebView unobstructed; this listener does
                // not restore them.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_10_wezhaiy_birkary_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled just before the page loads, so the preview's scripts can
                // run.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_10_wezhaiy_birkary_badini_activity.this);
                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The flag is raised before leaving, so the return through onRestart can tell this
                // exit apart from others.
                storage_opened = true;
                Intent intent_serve = new Intent(kteby_poly_10_wezhaiy_birkary_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent_serve);
            }
        });
    }

    @Override
    protected void onRestart() {
        // Only the three buttons hidden by the storage click are shown again;
        // view_current_downloaded_mp3_btn is left as it is.
        super.onRestart();
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the id of the newest enqueued request, or -1 before any; onComplete drops broadcasts
     * that carry a different id.
     */
    private long downloadId = -1;

    /**
     * This fires on this screen's completed download, including a failed one. If the PDF is not
     * there yet, the user only sees the pdf_not_exist toast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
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

    public void view_offline_method() {
        File pdf = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdf);
        if (pdf.exists()) {
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            // Grants the receiving viewer temporary read access to that URI.
            objIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            objIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app handles PDFs, startActivity throws and the error is just logged.
            try {
                startActivity(objIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String downloadURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // When the PDF is already in Documents, the download is skipped and the existing copy
        // opens.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            // Busy state: the buttons stay hidden and the progress bar stays shown until
            // onComplete reverses both.
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, file + "");
            // Returns immediately; the system service performs the transfer and later broadcasts
            // its completion with this id.
            downloadId = downloadManager.enqueue(request);

            // Registered only after downloadId is assigned, so the filter in onComplete already
            // compares against this request's id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(kteby_poly_10_wezhaiy_birkary_badini_activity.this, kteby_poly_10_wezhaiy_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees the banner before the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
