/*
 * Lets the user read one PDF either online in an embedded WebView or offline, after fetching it
 * with the system DownloadManager into the public Documents folder. onCreate wires four buttons.
 * The download button calls startDownload, which opens the local copy if it already exists and
 * otherwise enqueues the download and registers onComplete. onComplete, matched by the stored
 * downloadId, restores the buttons and calls view_offline_method to hand the file to a PDF viewer
 * app. The open-storage button launches another activity and sets storage_opened so that onRestart
 * can bring the hidden buttons back.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_zanisty;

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

public class kurtkraway_Activity_book_bo_amsal_poly_12 extends AppCompatActivity {

    private AdView adView;
    /**
     * Loaded into the WebView by the online-view button; downloadURL below names the same document
     * as a direct download for DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1HO_PrHHMh6wzbaJlUgNTVVCyQFmNJSZZ/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1HO_PrHHMh6wzbaJlUgNTVVCyQFmNJSZZ";

    WebView webView;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;

    private ProgressBar progressBar;

    /**
     * A bare file name with no directory; it is both the relative name of the download destination
     * and the tail of file_offline, so the two refer to one location.
     */
    File file = new File("کورتکراوەی Activity book بۆئەمساڵ م.ئازاد.pdf");

    String description = "";

    /**
     * Path checked for the offline copy: the external storage root, then "/Documents/", then the
     * name above. This matches where startDownload tells DownloadManager to write, so changing the
     * folder or name in one place alone would make the existence checks miss the downloaded file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() +"/Documents/"+file);
    ProgressDialog pDialog;
    private final Handler handler = new Handler();

    /**
     * Holds the id returned by enqueue; it stays -1 until a download starts, so completion
     * broadcasts for other downloads fail the comparison in onComplete.
     */
    private long downloadId = -1;

    /**
     * Registered only in startDownload, after a request is enqueued. It reacts to the
     * download-complete broadcast of this download.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Completion is broadcast for every DownloadManager download, so only the id this
            // screen enqueued passes; a missing extra reads as -1.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            // All four buttons come back because startDownload hid them before enqueueing.
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Open pdf file
            view_offline_method();
        }
    };

    /**
     * Set when the storage activity is launched, so onRestart restores buttons only after
     * returning from that screen and not after any other restart.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        // Hides the status bar; the action bar below is hidden only when getActionBar returns one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // banner
        AudienceNetworkAds.initialize(this);
        adView = new AdView(kurtkraway_Activity_book_bo_amsal_poly_12.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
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
            public void onClick(View view) {
                // Downloads start only on API level 19 (KitKat) or higher; on older versions the
                // tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden while the page loads, and nothing in this listener
                // shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kurtkraway_Activity_book_bo_amsal_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Enable Javascript
                WebSettings webSettings = webView.getSettings();
                // JavaScript is enabled before loadUrl so the page's scripts can run on this first
                // load.
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kurtkraway_Activity_book_bo_amsal_poly_12.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only these three buttons are hidden, and onRestart restores exactly these three;
                // the fourth keeps its visibility.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent i = new Intent(kurtkraway_Activity_book_bo_amsal_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(i);


            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first so that later restarts leave the buttons alone until storage
        // is opened again.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {

        File file_path = new File(String.valueOf(file_offline));
        // The authority must match a FileProvider declared in the app manifest whose paths cover
        // this file. The content URI it yields lets another app read the PDF.
        Uri path_of_pdf = FileProvider.getUriForFile(kurtkraway_Activity_book_bo_amsal_poly_12.this,
                "goran.app.provider", file_path);
        if (file_path.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Gives the receiving viewer temporary read access to that content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(path_of_pdf, "application/pdf");


            Log.d("thread, current= ", Thread.currentThread().getName());

            // If no installed app handles application/pdf, the exception is only logged and the
            // user stays on this screen.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No pdf app
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            // A missing file only produces a toast; nothing here starts a download.
            Toast.makeText(kurtkraway_Activity_book_bo_amsal_poly_12.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called from the download button. The request is built first but enqueued only when the local
     * copy is missing; an existing file is opened at once.
     */
    public void startDownload(String downloadURL) {
        DownloadManager mManager = (DownloadManager) getSystemService(
                Context.DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(downloadURL);
        DownloadManager.Request mRequest = new DownloadManager.Request(
                downloadUri);

        // The system notification is shown during the download and stays after it completes.
        mRequest.setNotificationVisibility(DownloadManager.Request
                .VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(kurtkraway_Activity_book_bo_amsal_poly_12.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();
            // if pdf doesn't exist then download it.
        } else {

            // Every button is hidden and the progress bar shown until onComplete restores them.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kurtkraway_Activity_book_bo_amsal_poly_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            mRequest.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may carry the download.
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Stored before the receiver is registered so the first completion broadcast can
            // already be matched.
            downloadId = mManager.enqueue(mRequest);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registration sits behind the same KitKat check as the button; a second download
                // registers the same receiver again.
                registerReceiver(onComplete,
                        new IntentFilter(
                                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }

    @Override
    protected void onDestroy() {
        // The banner is released before super.onDestroy; the null check covers an onCreate that
        // stopped before assigning it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
