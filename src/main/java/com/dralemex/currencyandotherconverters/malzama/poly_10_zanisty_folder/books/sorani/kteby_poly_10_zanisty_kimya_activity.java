/*
 * Shows one book as a PDF and gives the user three ways to reach it: read it online in the
 * embedded WebView, download it with the system DownloadManager into the public Documents folder,
 * or browse storage in Sd__card_mp3__Activity. The download button either opens an existing copy
 * through view_offline_method, or enqueues a request and registers onComplete. onComplete matches
 * the broadcast against downloadId, shows the buttons again and opens the new file. The fields
 * file and file_offline are shared by both paths, so the name given to the DownloadManager and the
 * path checked for existence point at the same file. Buttons hidden during a task come back
 * through onComplete or, after the storage screen, through onRestart, which reads storage_opened.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.books.sorani;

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

public class kteby_poly_10_zanisty_kimya_activity extends AppCompatActivity {

    /**
     * These buttons are hidden together while an online view, download or storage visit is under
     * way, and shown again when that task ends.
     */
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    /**
     * Only the online-view button loads this page into the WebView; startDownload never receives
     * it.
     */
    String ViewURL= "https://drive.google.com/file/d/1OmyNC-4JBre0MFXg3jnzZG0g3nj6p4-6/view?usp=drivesdk";
    /**
     * Passed to Uri.parse as is, so its percent escapes reach the DownloadManager unchanged.
     */
    String downloadURL= "https://dl.dropboxusercontent.com/s/h4sancdmbnixxgg/%DA%A9%D8%AA%DB%8E%D8%A8%DB%8C%20%DA%A9%DB%8C%D9%85%DB%8C%D8%A7%20%D9%BE%DB%86%D9%84%DB%8C%2010%D9%80%DB%8C%20%D8%B2%D8%A7%D9%86%D8%B3%D8%AA%DB%8C.pdf?dl=0";
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    private AdView adView;

    /**
     * Relative File used only for its name: String.valueOf(file) yields the bare file name, which
     * startDownload uses as the sub-path under the public Documents directory.
     */
    File file = new File("کتێبی کیمیا پۆلی ١٠ ی زانستی.pdf");
    /**
     * Absolute path where the download lands: the external storage root, then /Documents/, then
     * the name. Both existence checks read this path, so it must stay in step with the destination
     * set in startDownload.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    private final Handler handler = new Handler();

    /**
     * Set only by the storage button, so onRestart restores buttons only after a return from that
     * screen, not after other pauses.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the check.
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //Facebook Banner Ads
        AudienceNetworkAds.initialize(this);
        // The banner uses the placement id from the string resources. It is added to the layout's
        // ad container and released in onDestroy.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // The progress bar stays hidden until startDownload shows it; onComplete and
        // view_offline_method hide it again.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the saved copy if one exists; otherwise shows the pdf_not_exist toast.
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //download only on KitKat and above
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Below KitKat the click does nothing, so no request is built.
                    startDownload(downloadURL);
                }

            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All four buttons are hidden so that the WebView page is not covered.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_10_zanisty_kimya_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                ///start from here to open online book
                webView.getSettings().setJavaScriptEnabled(true);//enabling js on webView to load and show books
                pDialog = new ProgressDialog(kteby_poly_10_zanisty_kimya_activity.this);

                webView.loadUrl(ViewURL);
            }

        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The flag is recorded before leaving, because Sd__card_mp3__Activity stops this
                // screen and the return goes through onRestart.
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_10_zanisty_kimya_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The storage click leaves view_current_downloaded_mp3_btn visible, so only the three
        // buttons it hid are shown again here.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * FileProvider builds a content Uri so that an external viewer can read a file this app owns,
     * and FLAG_GRANT_READ_URI_PERMISSION passes that read access on. getUriForFile throws
     * IllegalArgumentException unless the "goran.app.provider" authority and its path
     * configuration cover the file. If no installed app handles application/pdf, the
     * ActivityNotFoundException is only logged and the user sees nothing.
     */
    public void view_offline_method() {
        //open the downloaded file from local storage
        File inputFile = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(kteby_poly_10_zanisty_kimya_activity.this, "goran.app.provider", inputFile);

        if (inputFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hiding the bar here also covers the call from startDownload when a copy already
            // exists.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(kteby_poly_10_zanisty_kimya_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The request is built first but enqueued only when no saved copy exists. For example, a first
     * click with no file hides the buttons, shows the bar, enqueues the request, stores its id and
     * registers onComplete. A click after the download has finished shows the _pdf_exist toast and
     * opens the file instead.
     */
    public void startDownload(String uRl) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(uRl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {

            Toast.makeText(kteby_poly_10_zanisty_kimya_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kteby_poly_10_zanisty_kimya_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Either mobile data or Wi-Fi may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns the id that onComplete compares against. Until this line runs,
            // downloadId holds -1.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after downloadId is assigned, so the comparison
                // in onReceive always sees a real id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }

        /*

     DOWN-LOADING THE  BOOK

    */

    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // Reads the download id from the intent, so only this screen's completion broadcast
        // opens file_offline. It runs on the main thread, so it may touch progressBar.
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // All four buttons hidden by startDownload are shown again before the viewer opens.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            //open the downloaded file from local storage which been downloaded just new.
            view_offline_method();
        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(kteby_poly_10_zanisty_kimya_activity.this, poly_10_zanisty_ktebakan_sorani_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // adView is assigned in onCreate. The banner is destroyed before super.onDestroy tears the
        // activity down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
