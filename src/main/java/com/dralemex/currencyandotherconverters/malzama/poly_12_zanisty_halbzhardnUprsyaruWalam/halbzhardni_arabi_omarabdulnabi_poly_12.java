/*
 * Lets the user read one PDF online in a WebView, fetch it with the system DownloadManager into
 * the public Documents folder, or open the saved copy in an external viewer via a FileProvider
 * content URI. onCreate sets up a banner ad and four buttons whose visibility tracks which path is
 * running. startDownload records the enqueued id, and the onComplete receiver acts only on the
 * matching broadcast, showing the buttons again and opening the file. file_offline is the single
 * on-disk location used by every existence check and by the viewer, and it matches the destination
 * the download request sets.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_halbzhardnUprsyaruWalam;

import android.app.ActionBar;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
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

public class halbzhardni_arabi_omarabdulnabi_poly_12 extends AppCompatActivity {
    String ViewURL = "https://drive.google.com/file/d/YOUR_FILE_ID/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * A bare file name with no directory part, reused as text for file_offline and for the
     * download destination.
     */
    File file = new File("هەلبژاردنی عەرەبی - م.كريم ياسين.pdf");
    WebView webView;
    ProgressDialog pDialog;
    Button download_btn;
    String description = "";
    Button view_btn_online;
    Button open_storage;
    Button  view_current_downloaded_mp3_btn;
    /**
     * Concatenates the external storage root, /Documents/ and the name when the activity is
     * constructed, giving <root>/Documents/<name>.pdf, the same place DownloadManager saves a file
     * into under DIRECTORY_DOCUMENTS.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    private AdView adView;
    //----------------------------------------------------------
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // Hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Platform action bar rather than the AppCompat one; it is hidden only if the platform
        // supplies one.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The SDK is initialised first; the banner is then added to its container and loaded, and
        // onDestroy frees it.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, this.getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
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
                // Below KitKat the download tap has no effect.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button is hidden before the page loads; they reappear only after a
                // finished download or a return from the storage screen.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_arabi_omarabdulnabi_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                final WebSettings settings = webView.getSettings();
                // JavaScript is enabled before loadUrl, so it applies to this load.
                settings.setJavaScriptEnabled(true);
                pDialog= new ProgressDialog(halbzhardni_arabi_omarabdulnabi_poly_12.this);
                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These buttons are hidden here; onRestart shows them again on return.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent i = new Intent(halbzhardni_arabi_omarabdulnabi_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag makes the restore happen once per storage trip; the fourth button is
        // not touched because the storage click left it visible.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    //-------------------------------
    public void view_offline_method() {
        // pDialog-free path copy: pdfFile points at the same location as file_offline.
        File pdfFile = new File(String.valueOf(file_offline));
        // Throws unless "goran.app.provider" matches a declared FileProvider and the path lies
        // under one of its roots. This call precedes the existence check.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        if (pdfFile.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // Grants the receiving app read access to the content URI, which it would otherwise be
            // refused.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // When no PDF viewer is installed the failure is only logged; nothing is shown to
                // the user.
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the progress bar left visible by startDownload when this is reached from the
            // receiver.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Opens the existing copy when one is on disk; otherwise starts a new download, so repeat taps
     * after a download open the file instead of fetching it again.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The request built above is enqueued only in the else branch.
        if (file_offline.exists()) {
            Toast.makeText(halbzhardni_arabi_omarabdulnabi_poly_12.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            // Hides all four buttons and shows the progress bar while the download runs, blocking
            // a second start; onComplete undoes this.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The two flags are ORed so both Wi-Fi and mobile data are permitted.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The stored id is what onReceive compares incoming completions against.
            downloadId = downloadManager.enqueue(request);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                // The receiver starts listening only after a download has been enqueued, not from
                // onCreate.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until the first enqueue, then each new download's id.
     */
    private long downloadId = -1;

    //-------------------------------
    // Opens the downloaded PDF once the download manager reports completion
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // A completion for any other download id leaves the screen unchanged.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // Brings back all four buttons hidden by startDownload.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens through the same method as the open-downloaded button, including its existence
            // check and its not-found toast.
            view_offline_method();
        }
    };

    @Override
    protected void onDestroy() {
        // Frees the banner created in onCreate; the null check handles a destroy before it was
        // built.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
