/*
 * Offers one PDF handout on an ad-backed screen: the user can read it online in the WebView,
 * download it, open the saved copy, or browse storage. A download click runs startDownload, which
 * opens an already saved copy, or else enqueues a DownloadManager request, keeps its id in
 * downloadId and registers onComplete. When that id completes, onComplete shows the buttons again
 * and hands over to view_offline_method. The request's destination name comes from file, and
 * file_offline is built from that same name, so the download and the later lookup meet at one
 * path. storage_opened carries the storage click over to onRestart, where the hidden buttons are
 * restored.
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

public class halbzhardni_1_english_grammer_poly_12_zanisty_activity extends AppCompatActivity {

    WebView webView;
    ProgressDialog pDialog;
    private AdView adView;
    private ProgressBar progressBar;
    /**
     * Both addresses carry the same document id: ViewURL feeds the WebView, and downloadURL is the
     * form DownloadManager fetches; a different handout needs both changed together.
     */
    String ViewURL = "https://drive.google.com/file/d/1WHaevdL0m2FGoD38a_7nWC4OMGorO9Tr/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1WHaevdL0m2FGoD38a_7nWC4OMGorO9Tr";
    /**
     * Only a name. Its string form is the file name used under Documents, in the download request
     * and in file_offline alike.
     */
    File file = new File("هەڵبژاردنی ئینگلیزی ـ گرامەر پۆلی 12.pdf");
    String description = "";
    /**
     * Formed once, when the activity is constructed, as the external storage root, then
     * /Documents/, then that name; this is the place the request's public Documents destination
     * writes to, which the exists checks rely on.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    Button download_btn;
    Button open_storage;
    Button view_btn_online;
    Button view_current_downloaded_mp3_btn;
    private final Handler handler = new Handler();

    /**
     * True only between a click on the storage button and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The platform action bar may be absent under an AppCompat theme, so it is hidden only
        // when present.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // add Facebook Banner Ads

        AudienceNetworkAds.initialize(this);
        // The banner is created after the SDK is initialised, and onDestroy destroys it.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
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
            public void onClick(View view) {
                view_offline_method();
            }
        });
        //Checking Sdk version for downloading files on a running OS of Kitkat or above
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On versions older than KitKat the download button has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        //Viewing pdf online so user can read it from the website .
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding every button leaves the WebView visible; onComplete restores all four,
                // and onRestart restores three after a visit to the storage screen.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_1_english_grammer_poly_12_zanisty_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                // JavaScript is switched on before the page is requested.
                webSettings.setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(halbzhardni_1_english_grammer_poly_12_zanisty_activity.this);
                // open web view to be seen
                webView.loadUrl(ViewURL);

            }
        });

        //opening storage & choose a file
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent open_storage_activity = new Intent(halbzhardni_1_english_grammer_poly_12_zanisty_activity.this, Sd__card_mp3__Activity.class);
                startActivity(open_storage_activity);
            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from any other screen, such as the PDF viewer this class starts, leaves the
        // visibility unchanged.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the value from manager.enqueue, so onComplete can skip broadcasts for other
     * downloads.
     */
    private long downloadId = -1;

    /**
     * Fires when this screen's download completes while registered; other download ids are
     * ignored. A missing file leads to the not-found toast in view_offline_method.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            //When download is completed remove the progress bar
            progressBar.setVisibility(View.INVISIBLE);
            // The buttons are visible again before the viewer opens, so the user finds them on
            // return.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    public void view_offline_method() {
        File file_offline_uri = new File(String.valueOf(file_offline));
        // Building the content URI needs a provider path that covers the Documents folder, or
        // getUriForFile throws IllegalArgumentException; this happens before exists is checked.
        Uri path = FileProvider.getUriForFile(halbzhardni_1_english_grammer_poly_12_zanisty_activity.this, "goran.app.provider", file_offline_uri);
        if (file_offline_uri.exists()) {
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            // Grants the chosen PDF app read access to the content URI.
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            objIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no app can show application/pdf, the ActivityNotFoundException is logged and
            // nothing else happens.
            try {
                startActivity(objIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(halbzhardni_1_english_grammer_poly_12_zanisty_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the copy when it is already on disk, otherwise starts a download; the request object
     * is prepared up front and goes unused in the first branch.
     */
    public void startDownload(String downloadURL) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()) {
            Toast.makeText(halbzhardni_1_english_grammer_poly_12_zanisty_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // while downloading make all btns invisible
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(halbzhardni_1_english_grammer_poly_12_zanisty_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Destination is the public Documents folder with the name from file, the same place
            // file_offline names.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // downloadId is set before registerReceiver, so every broadcast the receiver sees can
            // be checked against this download.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the section's main screen as a new start.
        Intent intent = new Intent(halbzhardni_1_english_grammer_poly_12_zanisty_activity.this, poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.class);
        // With CLEAR_TOP an existing main-screen instance is brought forward with the activities
        // above it removed, and finish ends this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner from onCreate before calling the superclass.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
