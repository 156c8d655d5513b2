/*
 * Serves a single PDF study guide on a full-screen screen with a banner ad. The user can read it
 * online in a WebView, download it, browse the app's storage screen, or open a copy already saved.
 * startDownload hands the file to the system DownloadManager, saving it in the public Documents
 * folder under the name in file, and file_offline is built to point at that same spot so that
 * view_offline_method finds it. The download id kept in downloadId ties the queued request to
 * onComplete, which restores the buttons and then opens the PDF. The storage_opened flag lets
 * onRestart show the buttons again after the storage screen.
 */
package com.dralemex.currencyandotherconverters.malzama.rebary_halsangandn_poly_12_zanisty;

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

public class rebary_halsangandn_fizya_poly_12_zanisty extends AppCompatActivity {

    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;
    WebView webView;
    ProgressDialog pDialog;
    private boolean storage_opened;

    /**
     * Wires the layout, full-screen flags and banner, then the button listeners; the progress bar
     * is hidden at start and shown only while a download runs.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Remember that you should never show the action bar if the
        // status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        // The framework getActionBar can return null under an AppCompat theme, so hiding is
        // skipped then.
        if(actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is initialised before the banner view is created; the banner is destroyed in
        // onDestroy.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner) , AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);

        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On devices older than KitKat, tapping download has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }

            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once every button is hidden, only the WebView remains visible. storage_opened
                // stays false here, so onRestart will not re-show them.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(rebary_halsangandn_fizya_poly_12_zanisty.this, R.string.please_waite,Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(rebary_halsangandn_fizya_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // This flag tells onRestart that the user left for the storage browser.
                storage_opened = true;

                Intent intent = new Intent(rebary_halsangandn_fizya_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores just the three buttons hidden by the storage click, then clears the flag so
        // other restarts change nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    private AdView adView;

    String ViewURL = "https://drive.google.com/file/d/1qXpxpanci_bXOHnnn_A5IGEZaYiv7PMZ/view?usp=sharing";
    /**
     * Same document as ViewURL in direct-download form; this is the address DownloadManager
     * fetches.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1qXpxpanci_bXOHnnn_A5IGEZaYiv7PMZ";
    /**
     * Serves only as a file name: String.valueOf(file) names the download in Documents and
     * completes file_offline.
     */
    File file = new File("ڕێبەری هەڵسەنگادنی فیزیا پۆلی 12.pdf");
    String description = "";
    /**
     * The external storage root plus /Documents/ is the folder that DIRECTORY_DOCUMENTS refers to,
     * so this path matches the download destination.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);


    private final Handler handler = new Handler();

    /**
     * Stays -1 until a request is enqueued; onComplete ignores broadcasts whose id differs.
     */
    private long downloadId = -1;

    /**
     * Wraps the saved file in a FileProvider content URI and asks another app to view it as
     * application/pdf; if the file is missing it shows pdf_not_exist instead.
     */
    public void view_offline_method() {
        File pdfFile = new File(String.valueOf(file_offline));
        Uri path_uri = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {
            Intent target = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the external viewer open this app's content URI.
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            target.setDataAndType(path_uri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(target);
            } catch (ActivityNotFoundException e) {
                // If there is no PDF viewer, the failure is only logged and the user sees nothing.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(rebary_halsangandn_fizya_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }

    }


    //Method To Initiate The Download Process
    public void startDownload(String url) {

        final DownloadManager d_manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy is opened instead of being downloaded again, so repeated taps after a
        // finished download only toast _pdf_exist and open it.
        if (file_offline.exists()) {
            Toast.makeText(rebary_halsangandn_fizya_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // The buttons stay hidden and the spinner stays visible until onComplete fires for
            // this download.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(rebary_halsangandn_fizya_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id is what onComplete matches against EXTRA_DOWNLOAD_ID.
            downloadId = d_manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registration happens after downloadId is set, and the filter catches every
                // completed download, so onComplete checks the id first.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Handles the ACTION_DOWNLOAD_COMPLETE broadcast of this screen's download.
     * view_offline_method opens the PDF, or shows pdf_not_exist when it is missing.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other downloads end here and leave the screen unchanged.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // Reverses the hiding done in startDownload: the spinner goes away and all four
            // buttons return.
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
        Intent intent = new Intent(rebary_halsangandn_fizya_poly_12_zanisty.this, rebary_halsangandn_poly_12_zanisty_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }


            /**
             * Frees the banner before the activity is destroyed; the null check covers an onCreate
             * that did not reach the AdView.
             */
            @Override
            protected void onDestroy() {
                if (adView != null) {
                    adView.destroy();
                }
                super.onDestroy();
            }
}
