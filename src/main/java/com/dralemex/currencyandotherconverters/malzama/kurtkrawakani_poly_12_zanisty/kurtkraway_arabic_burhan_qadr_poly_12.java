/*
 * Screen for one PDF that can be viewed online, downloaded or opened from local storage. onCreate
 * loads the view_download layout and a banner ad, then binds four buttons. View-online loads the
 * file's viewer page into the WebView. Download hands the URL to DownloadManager, targeting
 * Documents, and registers onComplete, which waits for the matching download ID, restores the
 * buttons and opens the file. Open-local builds a FileProvider URI and launches a PDF viewer. The
 * storage button sets storage_opened so that onRestart can show the hidden buttons again.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_zanisty;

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

public class kurtkraway_arabic_burhan_qadr_poly_12 extends AppCompatActivity {
    String ViewURL = "https://drive.google.com/file/d/1OpnIk8NpLizQxhF-S24qpdwY57Rk53Zs/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1OpnIk8NpLizQxhF-S24qpdwY57Rk53Zs";
    /**
     * Only the bare file name; the same string names the downloaded file under Documents and
     * completes file_offline's path.
     */
    File file = new File("کورتکراوەی عەرەبی - م.نموونەی دووەم.pdf");
    String description = "";
    /**
     * Computed once at construction by string concatenation; it must stay in step with the
     * destination passed to the download request, since both exists checks read it.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    /////////////FBAN///////////
    private AdView adView;
    ///////////END FBAN/////////
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        // The WebView is looked up again further down, and either lookup yields the same view from
        // the layout.
        webView = (WebView) findViewById(R.id.webView);
        //hide status bar and action bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar can return null in an AppCompatActivity, so hiding is guarded.
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }

        ///////////////Fban code//////////////
        AudienceNetworkAds.initialize(this);

        // The placement ID is read from resources; adding the view before loadAd gives the banner
        // a place to render.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        ////////////end Fban code//////////

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Hidden until a download is queued, and hidden again when the PDF is opened.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);

        // Despite its name, this button opens the downloaded PDF.
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below API 19 the download button has no effect, since the Documents public
                // directory is unavailable there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides every button before loading the page so the WebView content is visible.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kurtkraway_arabic_burhan_qadr_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript must be enabled before loadUrl for the loaded page to run scripts.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kurtkraway_arabic_burhan_qadr_poly_12.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other paths, the open-local button stays visible here, and onRestart
                // leaves it alone too.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before starting the storage screen so onRestart, run when this activity
                // comes back, can restore the buttons.
                storage_opened = true;
                Intent settingsIntent = new Intent(kurtkraway_arabic_burhan_qadr_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(settingsIntent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared right away, so one return from the storage screen restores the
        // buttons only once.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the local PDF in an external app when the file exists, otherwise shows a toast. It is
     * called from the open button, from startDownload when the file already exists, and from
     * onComplete.
     */
    public void view_offline_method() {
        File pdfFile = new File(String.valueOf(file_offline));

        // getUriForFile runs even when the file is missing; it depends only on the path falling
        // under the provider's configured roots.
        Uri pdfPath = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        if (pdfFile.exists()) {
            Intent view_offlinePDFIntent = new Intent(Intent.ACTION_VIEW);
            // Without the read grant the receiving app could not open the content URI.
            view_offlinePDFIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            view_offlinePDFIntent.setDataAndType(pdfPath, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // ActivityNotFoundException means no app handles application/pdf; it is logged and
                // the user sees nothing.
                startActivity(view_offlinePDFIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kurtkraway_arabic_burhan_qadr_poly_12.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The url argument is parsed into the request, but it is only enqueued when file_offline does
     * not exist yet.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);  // To set visibility in Downloading and once done too
        // An existing copy is opened instead of downloaded again, which avoids a second file with
        // the same name in Documents.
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

            // The notification text comes from a resource; the visibility set above keeps the
            // notification shown after completion.
            request.setDescription(getString(R.string.description));  //  This is for description of Downloading
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Passing String.valueOf(file) gives the bare name, so the target becomes
            // Documents/<name>, the same path as file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));  //  save into the public Documents folder

            // enqueue file
            downloadId = downloadManager.enqueue(request);
            // Registering after enqueue keeps onComplete comparing against the ID just stored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Set by enqueue; until then it holds -1.
     */
    private long downloadId = -1;

    /**
     * Broadcasts for other downloads are dropped by the ID comparison. For this one, the UI
     * returns to its idle state and the PDF opens, or the not-found toast appears if nothing was
     * written.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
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

    private final Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
