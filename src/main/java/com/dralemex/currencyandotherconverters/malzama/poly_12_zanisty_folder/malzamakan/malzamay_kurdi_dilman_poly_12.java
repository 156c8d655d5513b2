/*
 * Shows one PDF in three ways: it opens the Drive page in the embedded WebView, downloads the file
 * with the system DownloadManager into the public Documents folder, or opens a saved copy in an
 * external PDF viewer. startDownload either reuses a saved copy or enqueues a download and
 * registers onComplete. On a matching id, onComplete restores the buttons and calls
 * view_offline_method. file_offline and the download destination name the same path, so the
 * existence checks find what the download wrote. storage_opened carries the storage button's click
 * over to onRestart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.malzamakan;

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

public class malzamay_kurdi_dilman_poly_12 extends AppCompatActivity {
    WebView webView;
    private ProgressBar progressBar;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;

    /**
     * ViewURL is only loaded into the WebView for reading online. downloadURL is the
     * direct-download form for the same file id, and it is what DownloadManager fetches.
     */
    String ViewURL = "https://drive.google.com/file/d/1RmvvRWjwKx3rMj3-ewn7W2nqYdbl2VXK/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1RmvvRWjwKx3rMj3-ewn7W2nqYdbl2VXK";
    /**
     * A bare file name with no directory. It serves as the download's file name and is also
     * appended to the Documents path below, so both uses change together.
     */
    File file = new File("مەلزەمەی کوردی - م.نموونە.pdf");
    ProgressDialog pDialog;
    String description = "";
    /**
     * Resolves to <external storage>/Documents/<name>, the place where
     * setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS writes. That is why exists() on
     * this path detects a finished download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private AdView adView;

    /**
     * Set true only by the storage button before it launches the other activity; onRestart reads
     * it and clears it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_FULLSCREEN );
        //hide action bar
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.hide();
        }
        // facebook ad
        AudienceNetworkAds.initialize(this);
        // The banner's placement id comes from a string resource, and the view is released in
        // onDestroy.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Stays hidden until startDownload shows it; onComplete and view_offline_method hide it
        // again.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn= (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the saved copy directly, or shows the pdf_not_exist toast when no copy has been
        // downloaded yet.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        // download offline listener
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // DIRECTORY_DOCUMENTS, used by startDownload, exists from API 19 (KitKat), so on
                // older releases this tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        // view online pdf
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding every button leaves the WebView as the visible content while the page
                // loads.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_kurdi_dilman_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true); // enable javascript
                pDialog= new ProgressDialog(malzamay_kurdi_dilman_poly_12.this);
                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only three buttons are hidden here, and onRestart makes exactly these three
                // visible again, so the mp3 button keeps its state.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent i=new Intent(malzamay_kurdi_dilman_poly_12.this,Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag limits the restore to returns from the storage activity. A restart after the
        // online view, for example, keeps those buttons hidden.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    // view offline pdf

    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        // The content URI is built before the existence check. The viewer receives this URI, not a
        // raw file path.
        Uri pdfUri = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving viewer open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(pdfUri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // When no installed app handles application/pdf, the exception is only logged, and the
            // user sees no message.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Matters when called from onComplete, where the bar was visible for the whole
            // download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
    // download method

    public void startDownload(String videoUrl) {

        // The request is built on both branches, but it is enqueued only when no saved copy
        // exists.
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(videoUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // A saved copy short-circuits the download. For example, a second tap after a finished
        // download shows the _pdf_exist toast and opens the viewer instead of fetching again.
        if (file_offline.exists()) {
            Toast.makeText(malzamay_kurdi_dilman_poly_12.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // The buttons stay hidden until onComplete shows them again, so no second download of
            // the same file can be started from here while one is running.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_kurdi_dilman_poly_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // String.valueOf(file) is just the bare name, so the target is Documents/<name>, the
            // same path file_offline checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id is stored so that onComplete can tell this download apart from
            // others.
            downloadId = manager.enqueue(request);
            // Registered after each enqueue. The receiver checks the download id, so only this
            // download's completion broadcast reopens the file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * Holds -1 until the first enqueue. Like the other field initializers, it runs at construction
     * despite sitting below the methods.
     */
    private long downloadId = -1;

    //open the pdf once the download has completed
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: if some other download with id 42 completes while downloadId is 57, the
            // receiver returns without touching the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Makes visible again all four buttons that startDownload hid, then opens the freshly
            // saved file.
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
        // Releases the banner ad before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
