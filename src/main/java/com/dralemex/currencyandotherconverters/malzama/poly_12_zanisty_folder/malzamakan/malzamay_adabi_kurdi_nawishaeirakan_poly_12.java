/*
 * Presents one PDF booklet with four actions: view it online in a WebView, fetch it through
 * DownloadManager, open the saved copy in an external PDF viewer, or move to a stored-files
 * screen. Both the download destination and file_offline are derived from the name in file, so a
 * finished download lands exactly where view_offline_method looks. startDownload opens an existing
 * copy instead of downloading it again. For a new download it records the queued id in downloadId
 * and registers onComplete, which acts only on that id, shows the buttons again and opens the
 * file. Back uses the default activity behaviour.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.malzamakan;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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

public class malzamay_adabi_kurdi_nawishaeirakan_poly_12 extends AppCompatActivity {

    Button download_btn;
    Button open_storage, view_current_downloaded_mp3_btn;
    Button view_btn_online;
    WebView webView;
    /**
     * Loaded into the WebView by the view-online button, while downloadURL is handed to
     * startDownload.
     */
    String ViewURL = "https://drive.google.com/file/d/1HJ6a7rw4ODELHiAgh6xDjLxHq_mpapEO/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1HJ6a7rw4ODELHiAgh6xDjLxHq_mpapEO";
    /**
     * Only a file name with no directory; String.valueOf(file) returns that name for the download
     * destination, and concatenation does the same for file_offline.
     */
    File file = new File("ئەدەبی کوردی - ناوی شاعیرەکان و بەرهەمەکانیان.pdf");
    String description = "";
    /**
     * Fixed when the activity object is constructed: storage root, then "/Documents/", then the
     * name. This mirrors the public Documents destination used in startDownload.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private final Handler handler = new Handler();


    // Facebook banner ad
    private AdView adView;
    private ProgressBar progressBar;

    ProgressDialog pDialog;

    /**
     * Becomes true only when the stored-files screen is launched, which lets onRestart tell a
     * return from that screen apart from other restarts.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);

        // to make activity full screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // to Hide action bar
        ActionBar actionbar = getActionBar();
        // With an AppCompat theme the framework action bar can be absent, so a null result is
        // skipped.
        if (actionbar != null) {
            actionbar.hide();
        }

        // facebook banner
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        adContainer.addView(adView);
        adView.loadAd();


        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Invisible until a download is queued, and hidden again once the file is opened or the
        // download broadcast arrives.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);


        // Needs no network: it opens the saved copy, or shows the pdf_not_exist toast if there is
        // none.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Environment.DIRECTORY_DOCUMENTS, used in startDownload, needs API 19 (KitKat),
                // so older devices skip the download.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        // Set up the button's click listener


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"NewApi", "SetJavaScriptEnabled", "WrongViewCast"})
            @Override
            public void onClick(View v) {

                // All four buttons are hidden so the WebView content is left uncovered.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(malzamay_adabi_kurdi_nawishaeirakan_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Enabled before loadUrl so that the page being loaded runs with JavaScript on.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_adabi_kurdi_nawishaeirakan_poly_12.this);
                webView.loadUrl(ViewURL);
            }

        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view-downloaded button is not hidden here, which is why onRestart only needs
                // to restore these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent go_pdfstorage_list_activiyt;
                go_pdfstorage_list_activiyt = new Intent(malzamay_adabi_kurdi_nawishaeirakan_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(go_pdfstorage_list_activiyt);
            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    // Open the downloaded file offline
    @SuppressLint("WrongConstant")
    public void view_offline_method() {
        File file_location = new File(String.valueOf(file_offline));
        Uri uri = FileProvider.getUriForFile(
                malzamay_adabi_kurdi_nawishaeirakan_poly_12.this,
                "goran.app.provider",
                file_location);


        if (file_location.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the chosen viewer read the content URI for as long as it handles this intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // With no app for application/pdf this throws ActivityNotFoundException, which is
                // logged and does not close the screen.
                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());

            }

            // hide the progress bar
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Remains -1 until a download is queued, matching the default used when reading the
     * broadcast's id.
     */
    private long downloadId = -1;

    /**
     * Runs for this download's DownloadManager completion, including failure, because the id
     * is compared. A missing file falls through to the not-exist toast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // A completion broadcast for any other download id returns early and leaves the screen
            // as it is.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void startDownload(String Url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);


        Uri uri = Uri.parse(Url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing file short-circuits the download: it is opened directly and nothing is
        // queued.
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
            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data is allowed, because the two flags are combined with a
            // bitwise OR.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saved as this name inside the public Documents directory, the same place
            // file_offline points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            // when download completed
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered after downloadId holds the queued id, so the id
                // comparison uses the real value.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }


    @Override
    protected void onDestroy() {
        // The ad view exists only if onCreate reached its creation, hence the null check before
        // releasing it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
