/*
 * Lets the user read one PDF book as a page in a WebView, download it into the public Documents
 * folder with the system DownloadManager, or open a saved copy in another app. The download
 * subpath and file_offline share one file name, so the existence checks and the viewer use the
 * same path the download writes to. startDownload hides the buttons, enqueues the request, saves
 * its id in downloadId and registers onComplete. When a completion broadcast with that id arrives,
 * onComplete shows the buttons again and calls view_offline_method to open the file. The
 * storage_opened flag ties the storage button to onRestart so hidden buttons come back when that
 * screen closes.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.books.sorani;

import android.annotation.SuppressLint;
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

public class kteby_poly_12_zanisty_sunrise_Activity_activity extends AppCompatActivity {

    /**
     * Visibility of these four is switched together: startDownload and the online-view handler
     * hide all four, onComplete shows all four, and onRestart shows three.
     */
    Button download_btn, view_btn_online, open_storage , view_current_downloaded_mp3_btn;
    WebView webView;
    String ViewURL = "https://drive.google.com/file/d/1VBnccoVMxo33UKJdIQFU8O1GHjFW-gkR/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1VBnccoVMxo33UKJdIQFU8O1GHjFW-gkR";
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    /**
     * Contains only a file name with no directory; its string form serves as the download subpath
     * and as the end of file_offline, so a change here moves both the download target and the
     * lookup path.
     */
    File file = new File("کتێبی sunrise activity بۆ پۆلی ١٢ی زانستی.pdf");
    String description = "";
    /**
     * Computed once at construction from the external storage root, /Documents/ and the name. This
     * is the same path setDestinationInExternalPublicDir resolves to under DIRECTORY_DOCUMENTS.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private final Handler handler = new Handler();
    private AdView adView;
    /**
     * True only between launching the storage screen and the next onRestart, so only that return
     * restores the buttons.
     */
    private boolean storage_opened;

    @Override
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);


        webView = findViewById(R.id.webView);
        View decorView = getWindow().getDecorView(); decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        ///////Ads
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, this.getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        ///progress bar
        progressBar = findViewById(R.id.progressbar);
        // Kept hidden until startDownload shows it while a download runs.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Environment.DIRECTORY_DOCUMENTS, used by startDownload, exists from API 19 on,
                // so on older devices the click has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }


        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Buttons are shown again only by onComplete and, after the storage screen, by
                // onRestart, so after this click they remain hidden unless a download later
                // finishes.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_12_zanisty_sunrise_Activity_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_12_zanisty_sunrise_Activity_activity.this);
                webView.loadUrl(ViewURL);
            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This handler hides three buttons and leaves the local-copy button visible;
                // onRestart brings back exactly these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_12_zanisty_sunrise_Activity_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when this stopped activity returns to the foreground, such as on coming
        // back from the storage screen; other restarts see a false flag and change nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(kteby_poly_12_zanisty_sunrise_Activity_activity.this, poly_12_zanisty_ktebakan_sorani_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * Reached from the local-copy button, from startDownload when the file is already there, and
     * from onComplete after a download; a missing file only produces a toast.
     */
    public void view_offline_method() {
        String filePath = String.valueOf(file_offline);
        File pdffile = new File(filePath);
        // getUriForFile only maps the path through the provider's configured paths and does not
        // require the file to exist, so it can come before the check.
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider",pdffile);

        if (pdffile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The grant gives the PDF app chosen for this intent read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Hiding the bar matters after a download finishes; on the other paths it is normally
            // hidden already.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The request prepared above is only enqueued when no local copy exists, so this method
        // never starts a second download into the same path.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(this.getString(R.string.description));

            // OR-ing the two flags lets the download use mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Same name string as file_offline, so the downloaded file ends up where
            // view_offline_method checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // enqueue returns immediately with the id that onComplete checks; the system download
            // service does the transfer.
            downloadId = downloadManager.enqueue(request);
            // ACTION_DOWNLOAD_COMPLETE arrives for every DownloadManager download, so the receiver
            // compares ids.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * The receiver is registered only after enqueue has put a real id here, and each new download
     * overwrites it, so only the most recent download's completion is handled.
     */
    private long downloadId = -1;

    /**
     * Registered without a handler, so onReceive runs on the main thread and can change the views
     * directly.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Shows all four buttons again before opening the newly downloaded file.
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
        // The banner is released before the activity's own teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
