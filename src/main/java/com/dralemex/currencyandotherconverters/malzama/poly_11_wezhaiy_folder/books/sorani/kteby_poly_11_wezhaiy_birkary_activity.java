/*
 * Offers one PDF book three ways: read online in the WebView, download it to the public Documents
 * folder with DownloadManager, or open a copy already on disk in an external PDF app. The click
 * handlers wired in onCreate call startDownload or view_offline_method. startDownload opens the
 * existing copy if one is there; otherwise it enqueues the download and registers onComplete,
 * which matches downloadId and then calls view_offline_method. Buttons are hidden while a download
 * or online view runs, and shown again by onComplete, or by onRestart after the storage screen
 * when the storage_opened flag is set.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.books.sorani;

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

public class kteby_poly_11_wezhaiy_birkary_activity extends AppCompatActivity {

    //here is the download link
    String ViewURL = "https://drive.google.com/file/d/EXAMPLE_BIRKARY_FILE_ID/view?usp=sharing";
    /**
     * This direct-download form goes to DownloadManager, while ViewURL is only loaded into the
     * WebView for reading without saving.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=EXAMPLE_BIRKARY_FILE_ID";
    //book file name
    File file = new File("کتێبی بیرکاری پۆلی ١١ ی وێژەیی.pdf");
    //downloaded copy in the Documents folder
    File file_offline = new File(Environment.getExternalStorageDirectory()
            + "/Documents/" + file);
    ProgressDialog pDialog;
    Button download_btn;
    Button view_btn_online, view_current_downloaded_mp3_btn;
    Button open_storage;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    WebView webView;
    private AdView adView;

    /**
     * Set only when the storage screen is launched, so onRestart restores the buttons only on
     * return from that screen and not after other restarts, such as coming back from the PDF
     * viewer.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        // Hides the status bar for this window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        //remove title bar.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK is initialized before the banner is built and added to ad_view_container;
        // onDestroy releases this same adView.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Stays hidden until startDownload begins a download; onComplete and view_offline_method
        // hide it again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();

            }

        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Downloads start only on API 19 and later; on older versions this tap does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Hiding all four buttons leaves the screen to the WebView; this handler never
                // makes them visible again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_11_wezhaiy_birkary_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl so the page at ViewURL can run its scripts.
                webView.getSettings().setJavaScriptEnabled(true);//js runnable
                pDialog = new ProgressDialog(kteby_poly_11_wezhaiy_birkary_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only three buttons are hidden here, the same three onRestart shows again;
                // view_current_downloaded_mp3_btn keeps its visibility.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The flag is set before startActivity so it is already true when this activity
                // restarts on return.
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_11_wezhaiy_birkary_activity.this, Sd__card_mp3__Activity.class);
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
        // Same path as file_offline: external storage + "/Documents/" + the book name, which is
        // where startDownload saves through DIRECTORY_DOCUMENTS.
        File file = new File(String.valueOf(file_offline));
        // The URI is built before the existence check; the authority must match a FileProvider
        // whose paths cover this file, or getUriForFile throws IllegalArgumentException.
        Uri fileUri = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            Intent target = new Intent(Intent.ACTION_VIEW);
            // Lets the PDF app that receives this intent read the content URI.
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            target.setDataAndType(fileUri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                // If no app handles application/pdf, the exception is only logged and the user
                // sees no message.
                startActivity(target);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the progress bar left visible by a download that has just finished.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            // With no local copy, only a toast is shown and no download is started.
            Toast.makeText(kteby_poly_11_wezhaiy_birkary_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * -1 means nothing has been enqueued yet; each enqueue overwrites it, so onComplete matches
     * only the latest download.
     */
    private long downloadId = -1;

    /**
     * Registered in startDownload after a download is enqueued. The download id is checked, so only
     * this download's completion broadcast opens this book.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts with any other download id return here and leave the screen unchanged.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Restores all four buttons that startDownload hid, then opens the saved PDF.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    public void startDownload(String url) {
        // The request is built before the existence check but is enqueued only when no local copy
        // exists.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Reuses an existing copy instead of downloading again; for example, a tap after a
        // finished download shows a toast and opens the file.
        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_11_wezhaiy_birkary_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {

            // Hiding the buttons stops a second download from starting while this one runs;
            // onComplete shows them again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_11_wezhaiy_birkary_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            // The bitmask WIFI | MOBILE allows either network type.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // String.valueOf(file) is just the relative book name, so the target becomes
            // Documents/<name>, which matches file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored before the receiver is registered, so the check in onReceive
            // already compares against this download.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }


    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(kteby_poly_11_wezhaiy_birkary_activity.this, poly_11_wezhaiy_ktebakan_sorani_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // adView is null only if onCreate stopped before creating the banner.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
