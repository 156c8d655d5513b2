/*
 * Offers one PDF three ways: shown online in a WebView, downloaded by the system DownloadManager
 * into the public Documents folder, or opened from that folder in an external viewer through a
 * FileProvider content URI. onCreate wires four buttons and a banner ad, and the download and
 * view-online paths hide the buttons while they run. startDownload keeps the enqueued id in
 * downloadId, and the onComplete receiver matches completion broadcasts against it before
 * restoring the buttons and calling view_offline_method. file_offline is the path that both
 * existence checks and the viewer use, and it names the same file the download request writes.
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

public class halbzhardni_arabi_anwar_othman_poly_12_zanisty_activity extends AppCompatActivity {
    String ViewURL = "https://drive.google.com/file/d/YOUR_FILE_ID/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * Holds only a bare file name with no directory; it serves as a string both to build
     * file_offline and as the download's sub-path.
     */
    File file = new File("هەلبژاردنی عەرەبی پۆلی 12 م.سامر حسن.pdf");
    WebView webView;
    ProgressDialog pDialog;
    Button download_btn;
    String description = "";
    Button view_btn_online;
    Button open_storage;
    Button  view_current_downloaded_mp3_btn;
    /**
     * Built by string concatenation when the activity is constructed: the external storage root,
     * then /Documents/, then the name, giving <root>/Documents/<name>.pdf, which is the same
     * folder that setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS writes into.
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
        // This is the platform action bar, not the AppCompat one; it is hidden only when the
        // platform returns one.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK is initialised before the banner is created; the banner is attached to its
        // container and then asked to load, and onDestroy releases it.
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
                // On versions below KitKat a tap on download does nothing.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides every button before the page loads; only a finished download or a return
                // from the storage screen makes buttons visible again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_arabi_anwar_othman_poly_12_zanisty_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                final WebSettings settings = webView.getSettings();
                // JavaScript is switched on before loadUrl so the page's scripts run on this first
                // load.
                settings.setJavaScriptEnabled(true);
                pDialog= new ProgressDialog(halbzhardni_arabi_anwar_othman_poly_12_zanisty_activity.this);
                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These buttons stay hidden while the storage screen is open; onRestart shows them
                // again when the user comes back to this screen.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent i = new Intent(halbzhardni_arabi_anwar_othman_poly_12_zanisty_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag makes this a one-shot restore, cleared here so a later return from any other
        // screen leaves visibility alone. The fourth button is left out because the storage click
        // never hid it.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    //-------------------------------
    public void view_offline_method() {
        // Copies the path into a fresh File, so pdfFile names exactly the file_offline location.
        File pdfFile = new File(String.valueOf(file_offline));
        // Content URI handed to the viewer in place of a raw file path; the authority string has
        // to match a provider declared for this app.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        if (pdfFile.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets whichever app handles the intent open the content URI, which it
            // could not read without it.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // If no installed app handles PDFs the exception is only logged and the user sees
                // no message.
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the progress bar that startDownload showed, which matters when this runs from
            // the completion receiver.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Either opens the existing copy or enqueues a fresh download, so a tap after the file is on
     * disk opens it instead of downloading it again.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The request is built above this check but only enqueued in the else branch.
        if (file_offline.exists()) {
            Toast.makeText(halbzhardni_arabi_anwar_othman_poly_12_zanisty_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            // Hides all four buttons and shows the progress bar so no second download can start
            // while this one runs; onComplete reverses this.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Bitwise OR of the two flags allows both Wi-Fi and mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // onReceive ignores any completion whose id differs from the one stored here.
            downloadId = downloadManager.enqueue(request);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                // Registered here, after enqueue, rather than in onCreate, so the receiver listens
                // only once a download has started.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until the first enqueue and is replaced by each later one.
     */
    private long downloadId = -1;

    //-------------------------------
    // Opens the downloaded PDF once the download manager reports completion
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // Completion broadcasts carrying any other download id are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // view_offline_method checks for the file again, so a download that produced no file
            // ends with the not-found toast instead of a viewer.
            Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // Restores all four buttons that startDownload hid.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };
    //-------------------------------
    public  void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent j = new Intent(this, poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.class);
        j.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(j);
        finish();
    }
    //-------------------------------

    @Override
    protected void onDestroy() {
        // Releases the banner built in onCreate; the null check covers a destroy that happens
        // before it was created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
