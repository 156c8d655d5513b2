/*
 * Shows one PDF study guide on a full-screen screen with a banner ad and four buttons: view the
 * guide online in the WebView, download it, open the app's storage browser, or open the copy
 * already on the device. Downloads go through the system DownloadManager into the public Documents
 * folder under the name held in file, and file_offline points at that same path, so startDownload
 * and view_offline_method look for the PDF in one place. The id that startDownload gets from
 * enqueue is what onComplete matches before it restores the buttons and opens the PDF. The
 * storage_opened flag links the storage button to onRestart.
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

public class rebary_halsangandn_birkary_poly_12_zanisty extends AppCompatActivity {

    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;
    WebView webView;
    ProgressDialog pDialog;
    private boolean storage_opened;

    /**
     * Sets the layout, goes full screen and loads the banner, then binds the four buttons; the
     * progress bar starts invisible and is shown only while a download is queued.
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
        // getActionBar returns the framework action bar, not AppCompat's, so it can be null under
        // an AppCompat theme; the check skips hiding in that case.
        if(actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is initialised before the banner is built; the banner's placement id comes
        // from a string resource, and the view is released again in onDestroy.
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
                // The download starts only on KitKat or later; on older devices this tap does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }

            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding every button leaves the WebView as the visible content; onRestart does
                // not bring them back, because this path never sets storage_opened.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(rebary_halsangandn_birkary_poly_12_zanisty.this, R.string.please_waite,Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(rebary_halsangandn_birkary_poly_12_zanisty.this);
                  webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before leaving so that onRestart can tell this screen is coming back from
                // the storage browser.
                storage_opened = true;

                Intent intent = new Intent(rebary_halsangandn_birkary_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the three buttons that the storage click hid are shown again. Clearing the flag
        // means a later restart, for example after returning from the PDF viewer, leaves
        // visibility alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    private AdView adView;

    String ViewURL = "https://drive.google.com/file/d/1eqByuJ9nCoFfWmXDSRedv6vzqbz0Te6l/view?usp=sharing";
    /**
     * This is the direct-download form of the document that ViewURL shows; only this address is
     * handed to DownloadManager.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1eqByuJ9nCoFfWmXDSRedv6vzqbz0Te6l";
    /**
     * This is a relative File used only as a name: its string form is both the download's file
     * name inside Documents and the tail of file_offline.
     */
    File file = new File("ڕێبەری هەڵسەنگاندنی بیرکاری پۆلی 12زانستی.pdf");
    String description = "";
    /**
     * Joins the external storage root with /Documents/, the folder that DIRECTORY_DOCUMENTS names,
     * so it matches where startDownload saves the PDF.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);


    private final Handler handler = new Handler();

    /**
     * Opens the saved PDF in another app through a FileProvider content URI with a read grant, or
     * shows pdf_not_exist if the file is absent. If no installed app handles application/pdf, the
     * ActivityNotFoundException is only logged.
     */
    public void view_offline_method() {
        File pdfFile = new File(String.valueOf(file_offline));
        Uri path_uri = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {
            Intent target = new Intent(Intent.ACTION_VIEW);
            // Without this grant, the receiving viewer could not read the content URI, because the
            // file is exposed only through this app's provider.
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            target.setDataAndType(path_uri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(target);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // The spinner is hidden whether or not a viewer was found.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(rebary_halsangandn_birkary_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }

    }


    //Method To Initiate The Download Process
    public void startDownload(String url) {

        // Builds the request first but enqueues it only when no local copy exists; otherwise it
        // just opens the copy.
        final DownloadManager d_manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // A second tap after a finished download does not fetch a duplicate; it toasts _pdf_exist
        // and opens the saved file.
        if (file_offline.exists()) {
            Toast.makeText(rebary_halsangandn_birkary_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // All four buttons stay hidden and the spinner stays visible until onComplete reverses
            // these steps.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(rebary_halsangandn_birkary_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // enqueue returns the id that onComplete compares with EXTRA_DOWNLOAD_ID, replacing
            // the initial -1.
            downloadId = d_manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered after downloadId is set, so it cannot see a
                // completion before the id is known. It hears every download-complete broadcast,
                // which is why it checks the id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Holds -1 until startDownload enqueues a request.
     */
    private long downloadId = -1;

    /**
     * Runs on every ACTION_DOWNLOAD_COMPLETE broadcast and ignores those for other download ids.
     * For this screen's download, view_offline_method then opens the PDF, or shows pdf_not_exist
     * if it is absent.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // Undoes what startDownload did before enqueue: the spinner goes away and all four
            // buttons come back.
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
        Intent intent = new Intent(rebary_halsangandn_birkary_poly_12_zanisty.this, rebary_halsangandn_poly_12_zanisty_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }


            /**
             * adView is assigned in onCreate, so the null check matters only if onCreate stopped
             * before the banner was built.
             */
            @Override
            protected void onDestroy() {
                if (adView != null) {
                    adView.destroy();
                }
                super.onDestroy();
            }
}
