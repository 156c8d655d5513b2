/*
 * Presents one PDF book in several ways: view it online in a WebView, download it through the
 * system DownloadManager into the public Documents folder, open the local copy in an external PDF
 * app, or move to a storage-browsing screen. Button visibility is the state the handlers share.
 * Each action hides some buttons, and either the download-complete receiver or onRestart after the
 * storage screen shows them again. The onComplete receiver is registered in startDownload only
 * after downloadId has been set from enqueue. The ad banner is built in onCreate and released in
 * onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.books.badini;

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

public class kteby_poly_10_zanisty_arabic_badini_season_1_activity extends AppCompatActivity {
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;

    WebView webView;
    ProgressDialog pDialog;

    /**
     * Both links carry the same Drive file id: ViewURL is the page shown in the WebView, and
     * downloadURL is the direct link handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/10vwnhOiiJRc5ra0tE5Odg8g_ivx5fL-y/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=10vwnhOiiJRc5ra0tE5Odg8g_ivx5fL-y";

    /**
     * This relative File serves only as a name. String.valueOf(file) gives that name back as the
     * download's sub-path, and file_offline appends it to the Documents folder, so both refer to
     * one file.
     */
    File file = new File("کتێبا عەرەبی ـ وەرزێ ئێکێ.pdf");
    String description = "";

    /**
     * Fixed when the activity is constructed as the external storage root + "/Documents/" + name.
     * It has to equal the place startDownload writes to, because every exists() check and the
     * viewer URI use this path.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() +"/Documents/"+ file);
    private AdView adView;
    private final Handler handler = new Handler();

    /**
     * True only between launching the storage screen and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

        final int flags_new = View.SYSTEM_UI_FLAG_FULLSCREEN;

        // Hides the status bar for this window.
        getWindow().getDecorView().setSystemUiVisibility(flags_new);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) { //check if actionBar exists first
            actionBar.hide();
        }

        // The ads SDK is initialized before the banner is built, and the banner is put into its
        // container before loadAd.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until a download is enqueued.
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
                // Below KitKat the click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so they do not cover the page loaded in the WebView.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_10_zanisty_arabic_badini_season_1_activity.this , R.string.please_waite , Toast.LENGTH_SHORT).show();
                // Scripts are enabled before loadUrl so the loaded page can run them.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_10_zanisty_arabic_badini_season_1_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before leaving so onRestart can tell that the return is from the storage
                // screen.
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_10_zanisty_arabic_badini_season_1_activity.this , Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Cleared first, so later restarts (such as coming back from the PDF app) leave the
            // buttons alone. view_current_downloaded_mp3_btn is not touched here.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        File pdfFile = new File(file_offline + "");
        // The content URI uses the "goran.app.provider" authority, which must name a FileProvider
        // declared for this app whose paths cover the Documents file.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        if (pdfFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the receiving PDF app temporary read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try
            {
                startActivity(intent);
            }
            catch(ActivityNotFoundException e)
            {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Matters when this is called from onComplete, where the progress bar may still be
            // showing.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy is opened at once and the request built above is never enqueued, so the
        // same book is not fetched twice.
        if(file_offline.exists()) {
            Toast.makeText(kteby_poly_10_zanisty_arabic_badini_season_1_activity.this , R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        }
        else {
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                download_btn.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                // The bar stays up until onComplete sees this download finish.
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(kteby_poly_10_zanisty_arabic_badini_season_1_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                request.setDescription(getString(R.string.description));
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
                // enqueue returns the id that onComplete compares against.
                downloadId = downloadManager.enqueue(request);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Registered only after downloadId is assigned, so the first matching
                    // broadcast finds the right id.
                    this.registerReceiver(onComplete, new IntentFilter(
                            DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }
            }
        }

    /**
     * -1 means nothing has been enqueued yet.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The completion broadcast is sent for every download in the system. For example, with
            // downloadId 42, a finished download 43 gives 43 != 42 and is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            // All four buttons come back, and then the new file is opened straight away.
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent=new Intent(this,kteby_poly_10_zanisty_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity itself is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
