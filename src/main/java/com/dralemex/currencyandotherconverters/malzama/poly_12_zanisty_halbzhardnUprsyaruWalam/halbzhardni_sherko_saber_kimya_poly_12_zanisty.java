/*
 * Offers one PDF three ways: viewed online in the embedded WebView, downloaded by the system
 * DownloadManager into the public Documents folder, or opened from a saved copy in an external PDF
 * app. The click handlers set up in onCreate lead to startDownload and view_offline_method.
 * startDownload enqueues a request, keeps its id in downloadId and registers onComplete; when the
 * matching broadcast arrives, onComplete restores the buttons and calls view_offline_method. The
 * download target and file_offline are both built from the same file name, so the viewer looks
 * exactly where the download was written.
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

public class halbzhardni_sherko_saber_kimya_poly_12_zanisty extends AppCompatActivity {

    /**
     * ViewURL is what the WebView shows for online reading; downloadURL is the direct-download
     * form of the same file id and is the one handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1LyC_nV0q_sEOFaOxRC_nc6XTfwlEIHKW/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1LyC_nV0q_sEOFaOxRC_nc6XTfwlEIHKW";
    /**
     * A relative File that carries only the file name; String.valueOf(file) gives back that name,
     * which is used both as the download file name and inside file_offline.
     */
    File file = new File("هەڵبژاردنی کیمیا پۆلی 12 م.دانا ئازاد.pdf");
    String description = "";

    /**
     * Absolute path of the expected saved copy: external storage root, then "/Documents/", then
     * the name. It is computed at field initialization, before onCreate runs.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    private final Handler handler = new Handler();
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    private AdView adView;
    ProgressDialog pDialog;
    WebView webView;

    private ProgressBar progressBar;

    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // hide toolbar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, so hide is only called when one exists.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // banner ad
        AudienceNetworkAds.initialize(this);
        // The banner placement id comes from a string resource; the view is attached to the
        // container and loaded here and released in onDestroy.
        adView = new AdView(halbzhardni_sherko_saber_kimya_poly_12_zanisty.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        // progress bar
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The bar starts hidden; startDownload shows it while a download runs, and onComplete or
        // view_offline_method hide it again.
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
                // startDownload is only reached on KitKat or newer; on older releases a tap on
                // this button does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the WebView content is not covered; nothing in
                // this click path shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_sherko_saber_kimya_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl so that the page loads with scripts
                // enabled.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_sherko_saber_kimya_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only three buttons are hidden here, and onRestart shows the same three, so the
                // saved-copy button keeps whatever state it had.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // This flag lets onRestart tell a return from the storage browser apart from any
                // other restart.
                storage_opened = true;
                Intent intent = new Intent(halbzhardni_sherko_saber_kimya_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Example: tapping open_storage sets the flag and starts the browser; coming back restarts
        // this activity, so the flag is cleared and the buttons reappear. A later restart with the
        // flag false leaves the buttons as they are.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {

        // The local File shadows the file field and is rebuilt from file_offline's path string.
        File file = new File(String.valueOf(file_offline));
        // The viewer receives a content URI from the FileProvider with authority
        // "goran.app.provider" instead of a raw path; the read-grant flag added below gives it
        // permission to open that URI.
        Uri pdfURI = FileProvider.getUriForFile(this, "goran.app.provider", file);

        if (file.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(pdfURI, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // If no installed app handles application/pdf, the exception is only logged and
                // the user sees no message.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Holds -1 until enqueue returns an id. Example: if enqueue returns 42, only a completion
     * broadcast carrying id 42 gets past the check in onComplete, and any other id returns early.
     */
    private long downloadId = -1;

    /**
     * Registered in startDownload. The download id in the intent is checked, so only this
     * download's completion broadcast opens whatever is at file_offline.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // The buttons are restored before view_offline_method launches the viewer, so they are
            // visible when the user comes back.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible after the download finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy short-circuits the download: nothing is enqueued, the request built
        // above is discarded, and the saved file is opened directly.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // While the download runs, all four buttons are hidden and the progress bar is shown;
            // onComplete reverses both.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            // To set description
            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data are allowed, so the download is not held back waiting for
            // Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI| DownloadManager.Request.NETWORK_MOBILE);
            // set file name and where to download
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered after enqueue, once per started download, and it
                // filters on downloadId set on the line above.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before super.onDestroy so its resources are released together
        // with the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
