/*
 * Offers one PDF three ways on a shared download screen. It can be read in the embedded web view,
 * downloaded into the public Documents folder by the system download manager, or opened from the
 * device in an external PDF reader. The download button calls startDownload, which either queues a
 * request and registers onComplete or, when the file already exists, goes straight to
 * view_offline_method. onComplete matches the broadcast against downloadId, restores the buttons
 * and opens the file. Buttons hidden while a task runs come back through onComplete, or through
 * onRestart when the storage_opened flag is set.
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

public class halbzhardni_1_fizya_sherzad_ali_poly_12_zanisty extends AppCompatActivity {


    private final Handler handler = new Handler();

    /**
     * Share link loaded into the web view when the user reads online; nothing is saved on that
     * path.
     */
    String ViewURL =
            "https://drive.google.com/file/d/13va1Sl40pHQdgUq_wYndn3-PPFgyyWFA/view?usp=sharing" ;

    // Direct download form of the Drive link: "/file/d/<id>" becomes "/uc?export=download&id=<id>".
    String downloadURL =
            "https://drive.google.com/uc?export=download&id=13va1Sl40pHQdgUq_wYndn3-PPFgyyWFA" ;


    /**
     * Relative file used only for its name. Both the download destination and file_offline are
     * built from this name, so they point at the same Documents path and the existence checks find
     * the downloaded copy.
     */
    File file = new File("هەڵبژاردنی فیزیا - پۆلی 12 م.کاوە ڕەشید.pdf");

    String description = "";

    // Where the downloaded PDF is stored (public Documents folder)
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    Button download_btn, view_btn_online, open_storage;
    Button view_current_downloaded_mp3_btn;
    WebView webView;
    private ProgressBar progressBar;
    ProgressDialog pDialog;

    private AdView adView;

    /**
     * Set only by the storage button and cleared by onRestart, so returning from other screens
     * (such as the PDF reader) does not bring the buttons back.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The shared layout must contain every view id looked up below.
        setContentView(R.layout.view_download);


        webView = (WebView) findViewById(R.id.webView);


        // Hide the status bar and the action bar.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        // When no framework action bar is present, only the fullscreen flag takes effect.
        if (actionBar != null) {
            actionBar.hide();
        }
        //ads
        AudienceNetworkAds.initialize(this);
        // The placement id comes from a string resource. The banner is added to its container
        // before loadAd so it has a place to show.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        // Hidden until startDownload queues a request; onComplete and view_offline_method hide it
        // again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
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
            public void onClick(View v) {
                // Android 4.4 or newer
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every action button is hidden so the web view page has the screen; on this path
                // none of them is shown again in this class.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_1_fizya_sherzad_ali_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Set before loadUrl so scripts are allowed on the loaded page.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_1_fizya_sherzad_ali_poly_12_zanisty.this);


                webView.loadUrl(ViewURL);


            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button that opens the downloaded copy is left visible here, and onRestart
                // likewise restores only these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(halbzhardni_1_fizya_sherzad_ali_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag first means a later return from another screen leaves the buttons as
        // they are.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        // Copy of the offline path.
        File file = new File(String.valueOf(file_offline));
        // The authority must name a FileProvider declared by the app whose paths cover the
        // Documents folder, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(halbzhardni_1_fizya_sherzad_ali_poly_12_zanisty.this, "goran.app.provider", file);
        if (file.exists()) {
            // The read grant lets the chosen reader open the content URI; the MIME type limits the
            // chooser to PDF handlers.
            final Intent intent = new Intent(Intent.ACTION_VIEW)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .setDataAndType(uri, "application/pdf");


            Log.d("thread, current= ", Thread.currentThread().getName());
            try {

                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                // No PDF reader installed
                Log.d("openPdfReaderApps", ex.getMessage());

            }
            // Runs whether or not a reader was found, so a finished download never leaves the
            // spinner showing.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(halbzhardni_1_fizya_sherzad_ali_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }
    }


    public void startDownload(String myurl) {
        DownloadManager mManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(myurl);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        // Shows a system notification while the file downloads.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        // Existence check before queuing, so a file already present is opened instead of fetched
        // again.
        if (!file_offline.exists()) {

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(halbzhardni_1_fizya_sherzad_ali_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();


            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI| DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id returned by enqueue is kept so onComplete can ignore completion broadcasts
            // for other downloads.
            downloadId = mManager.enqueue(request);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // A receiver is registered each time a new download is queued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        } else {
            Toast.makeText(halbzhardni_1_fizya_sherzad_ali_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }

    }


    /**
     * Starts at -1 and is replaced by the id from enqueue before onComplete is registered.
     */
    private long downloadId = -1;

    // Opens the PDF once the download has finished.
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: if enqueue returned 42, a broadcast for id 17 returns here and the screen
            // stays in its waiting state.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Restores all four buttons and hides the spinner before opening the file, so the
            // screen is usable after the reader closes.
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
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(halbzhardni_1_fizya_sherzad_ali_poly_12_zanisty.this, poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Finishing stops this screen from staying under the parent screen it just started.
        finish();


    }


    @Override
    protected void onDestroy() {
        // adView is set in onCreate; the check covers a destroy before that point. Destroying the
        // banner before super.onDestroy releases the ad's resources.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
