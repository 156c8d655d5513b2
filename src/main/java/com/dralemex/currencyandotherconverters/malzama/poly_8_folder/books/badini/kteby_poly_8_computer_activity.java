/*
 * Screen for a single PDF book with the same three routes as the screen above: an in-app web
 * preview, a DownloadManager download to the public Documents folder, and opening the saved copy
 * in a PDF viewer app via a FileProvider content URI. Shared instance state drives the flow.
 * downloadId links startDownload to the onComplete receiver, which restores the hidden buttons and
 * opens the file, while storage_opened tells onRestart to bring the buttons back after the storage
 * browser. Unlike the screen above, the download button itself only acts on KitKat or newer.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.books.badini;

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

public class kteby_poly_8_computer_activity extends AppCompatActivity {
    String ViewURL = "https://drive.google.com/file/d/15S7iTbWrgO-T2XQf-Ag8maPPgh_qU5rL/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=15S7iTbWrgO-T2XQf-Ag8maPPgh_qU5rL";
    /**
     * Only the name matters here. It is both the download subpath under Documents and the end of
     * file_offline, so changing it changes where the file is saved and where it is looked for.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u0643\u06c6\u0645\u067e\u064a\u0648\u062a\u0647\u200c\u0631.pdf");
    String description = "";
    /**
     * Resolved at construction from the external storage root. It names the same file
     * DownloadManager writes to with DIRECTORY_DOCUMENTS.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    ProgressDialog pDialog;
    WebView webView;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    private AdView adView;
    private ProgressBar progressBar;

    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same view_download layout as kteby_poly_8_birkary_badini_activity, so the ids below must
        // exist in it.
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(uiOptions);
        // Remember that you should never show the action bar if the
        // status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Facebook ads
        AudienceNetworkAds.initialize(this);
        // Instantiate an AdView view
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // The banner is attached to its container before loadAd starts fetching an ad.
        adView.loadAd();
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Stays invisible until startDownload shows it for a running download.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);

        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the saved PDF, or shows pdf_not_exist if Documents has no copy.
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // On versions below KitKat the tap does nothing, so startDownload runs only where
                // its receiver registration also happens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_8_computer_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Scripts are enabled before loadUrl so the preview page can run them.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_8_computer_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Raised before leaving so that onRestart, on coming back, can restore the three
                // buttons hidden above. view_current_downloaded_mp3_btn is not touched.
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_8_computer_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Checking and clearing the flag means only the return from the storage screen shows the
        // buttons; other restarts leave visibility unchanged.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method() {
        File newpdffile = new File(String.valueOf(file_offline));
        // The content URI is made before the existence check, so the provider authority has to
        // cover this path whether or not the file is there. Otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", newpdffile);

        if (newpdffile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            // Without this grant, the external viewer could not open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // A missing PDF viewer is logged and otherwise silent.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // An existing copy short-circuits the download: the method shows _pdf_exist, opens the
        // file and enqueues nothing.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            // All four buttons hide and the bar shows until onComplete reverses both.
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this,
                    R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // DIRECTORY_DOCUMENTS with the bare file name gives the same path as file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id is the only key the receiver uses to recognise this transfer.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * The value is -1 both before any download and as the fallback when a broadcast lacks the id
     * extra.
     */
    private long downloadId = -1;

    /**
     * Handles this download's complete broadcast, successful or not, after checking the download
     * id. A failed download ends in the pdf_not_exist toast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Example: if another app's download finishes first, its id differs from downloadId,
            // and the method returns before touching any view.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Runs after the views are restored, so the screen is back in its idle state whether
            // the viewer opens or the not-found toast shows.
            view_offline_method();
        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    public void onBackPressed() {

        startActivity(new Intent(this, kteby_poly_8_badini_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish(); }

    @Override
    protected void onDestroy() {
        // Guarded because adView stays null if onCreate never reached its creation.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
