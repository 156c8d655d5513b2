/*
 * Gives one book PDF a screen from which it can be viewed online in a WebView, downloaded with
 * DownloadManager, found through the storage browser, or opened offline in an external PDF viewer.
 * The offline check and the download destination agree on one path: the public Documents folder
 * plus a fixed file name. Pressing download goes to startDownload only on KitKat or newer.
 * startDownload then either opens an existing copy or enqueues the download, stores its id and
 * registers onComplete. onComplete restores the buttons and calls view_offline_method once the
 * matching download finishes. The banner ad lives from onCreate to onDestroy, and Back leads to
 * the badini main screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.books.badini;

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

public class kteby_poly_6_mafi_mrov_badini_activity extends AppCompatActivity {
    private AdView adView;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    /**
     * Both addresses use the same file id. The first is shown in the WebView, and the second is
     * the direct-download form passed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/12mVWltlvVSjEWSpCGYdM40ODlSHp7sc4/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=12mVWltlvVSjEWSpCGYdM40ODlSHp7sc4";
    /**
     * Only a file name, without a directory. String.valueOf returns just this name, and that name
     * is reused as the download destination.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u0645\u0627\u0641\u06ce\u0646 \u0645\u0631\u06c6\u06a4\u0649.pdf");
    String description = "";
    /**
     * Built by concatenating the external storage root, /Documents/ and the name. It has to match
     * the path startDownload writes to through DIRECTORY_DOCUMENTS, or the downloaded copy is
     * never detected.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    ProgressDialog pDialog;
    private final Handler handler = new Handler();
    private ProgressBar progressBar;

    /**
     * True only between launching the storage browser and the next onRestart, which uses it to
     * restore the buttons hidden for that trip.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView =findViewById(R.id.webView);

        // Hides the navigation bar. The system shows it again after any user interaction.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);

        // Null when the theme has no framework action bar, so the hide call is guarded.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Must run before the AdView is constructed and loadAd is called.
        AudienceNetworkAds.initialize(this);

        // Instantiate an AdView object.
        adView =
                new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);


        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Invisible until a download is enqueued. onComplete and view_offline_method hide it
        // again.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView =findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // Tries to open an existing copy directly. If there is none, the not-exist toast is shown.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below KitKat the click does nothing. Because of this gate, the KitKat check
                // inside startDownload is always true when reached from here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        // View the pdf file online
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    download_btn.setVisibility(View.INVISIBLE);
                    view_btn_online.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                    Toast.makeText(kteby_poly_6_mafi_mrov_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                    // JavaScript has to be on before the page loads so that the viewer page can
                    // run its scripts.
                    webView.getSettings().setJavaScriptEnabled(true);
                    pDialog = new ProgressDialog(kteby_poly_6_mafi_mrov_badini_activity.this);
                    webView.loadUrl(ViewURL);
            }


        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides three buttons and leaves the offline button visible. onRestart restores
                // the same three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                // When the user comes back from this screen, onRestart runs with storage_opened
                // already true.
                Intent open_sd_folder = new Intent(kteby_poly_6_mafi_mrov_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(open_sd_folder);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Example: storage opened, then Back pressed there. The flag is reset and the three
        // buttons become visible again. An ordinary restart skips this block.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hands file_offline to an external PDF viewer as a content URI from FileProvider. It is used
     * by the offline button, by startDownload when a copy exists, and by onComplete after a
     * download finishes.
     */
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        // The authority has to name a FileProvider the app declares, with paths covering
        // Documents. Otherwise getUriForFile throws IllegalArgumentException.
        Uri path = FileProvider.getUriForFile(
                this,
                "goran.app.provider",
                file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the chosen viewer read the content URI, which it otherwise could not open.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            // From onComplete this reports the main thread, where receivers registered without a
            // Handler run.
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    // Download method
    public void startDownload(String url) {
        // The request object is prepared up front but enqueued only when no copy exists yet.
        DownloadManager downloadmanager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // Example: if the named PDF is already in external Documents, a toast says so and the file
        // opens immediately, with no new download.
        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_6_mafi_mrov_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // The buttons are hidden and the progress bar shown, and both stay that way until
            // onComplete undoes them.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_6_mafi_mrov_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the public Documents directory under the same name, the path file_offline
            // checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // onComplete compares the broadcast id against this stored value.
            downloadId = downloadmanager.enqueue(request);

            //pdf open method
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * Initially -1, the default used when reading EXTRA_DOWNLOAD_ID. It is replaced by enqueue
     * before the receiver is registered.
     */
    private long downloadId = -1;

    /**
     * Handles this screen's download-complete broadcast while registered, a failed download too.
     * Whether the file exists decides what the user sees.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Example: with our id 12, a completion broadcast for download 30 is ignored here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Undoes exactly the visibility changes from startDownload's download branch before
            // the PDF is opened.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // view pdf method
            view_offline_method();
        }
    };


    @Override
    public void onBackPressed() {
        // CLEAR_TOP returns to an existing main screen in the task by finishing the activities
        // above it. finish() also closes this one.
        Intent ii = new Intent(kteby_poly_6_mafi_mrov_badini_activity.this, kteby_poly_6_badini_main_activity.class);
        ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(ii);
        finish();

    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // The banner ad is destroyed before super.onDestroy.
            adView.destroy();
        }
        super.onDestroy();
    }
}
