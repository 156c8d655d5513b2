/*
 * Lets the user read one PDF book online in a WebView, or download it through the system
 * DownloadManager into the public Documents folder and open it in an external PDF app. The bare
 * name in file is used both for the download destination and for file_offline, so the path checked
 * for an existing copy is the path the download writes to. startDownload either opens an existing
 * copy or enqueues a download, keeps its id and registers onComplete. onComplete restores the
 * buttons and calls view_offline_method. Button visibility is the main shared state: the handlers
 * hide buttons, and onRestart (guarded by storage_opened) or onComplete show them again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.books.english;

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

public class kteby_poly_8_zanist_season_2_english_activity extends AppCompatActivity {

    /**
     * ViewURL is only loaded into the WebView by the online-view button; downloadURL is only
     * handed to startDownload by the download button.
     */
    String ViewURL = "https://drive.google.com/file/d/1I7fhEQMH4qra8XDxWhB0qMHAmGtkxQ77/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1I7fhEQMH4qra8XDxWhB0qMHAmGtkxQ77";
    ProgressDialog pDialog;
    Button download_btn, view_btn_online, open_storage;
    /**
     * Holds a bare file name with no directory, so String.valueOf(file) yields just that name; it
     * is reused as the download destination name and as the last part of file_offline.
     */
    File file = new File("کتێبی زانست پۆلی 6 وەرزی دووەم خوێندنی ئنگلیزی" + ".pdf" );
    String description = "";
    WebView webView;
    Button view_current_downloaded_mp3_btn;
    private AdView adView;
    private ProgressBar progressBar;
    /**
     * Built by a field initializer when the activity object is constructed, before onCreate. For
     * example, with external storage at /storage/emulated/0 this becomes
     * /storage/emulated/0/Documents/ followed by the name. That is the same place
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to, which is why the
     * existence checks find a finished download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();

    /**
     * Set only by the open_storage click and cleared in onRestart. It lets onRestart tell a return
     * from the storage screen apart from any other restart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // Requests fullscreen, which hides the status bar for this window.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Hide the action bar
        ActionBar actionBar = getActionBar();
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, so hide is only called when one exists.
        if (actionBar != null) {
            actionBar.hide();
        }

        // initialize the Audience Network SDK - facebook audience network -simple banner
        AudienceNetworkAds.initialize(this);

        // Create the banner ad view
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // The banner is added to the layout's container before loadAd, after the Audience Network
        // SDK has been initialised above.
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // The bar starts hidden. It is shown only while startDownload has a download in progress,
        // and hidden again by onComplete or view_offline_method.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the local copy through view_offline_method, which shows a not-exist toast instead
        // when no file is at file_offline.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Below KitKat this click does nothing, so no download is started and no receiver
                // is registered.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online viewing hides all four buttons, and this handler never shows them again;
                // onRestart restores three of them only after a storage visit.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_8_zanist_season_2_english_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // JavaScript is turned on at the moment of the first online view, before the page
                // is loaded.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_8_zanist_season_2_english_activity.this);

                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only three buttons are hidden here, and the flag is set before the storage
                // screen starts, so onRestart restores exactly these three when the user comes
                // back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_8_zanist_season_2_english_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A restart for any other reason, such as returning from the PDF viewer, leaves visibility
        // alone. Clearing the flag makes the restore happen once per storage visit.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(kteby_poly_8_zanist_season_2_english_activity.this, kteby_poly_8_english_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void view_offline_method() {

        // Builds a new File from the same absolute path as file_offline.
        File myFile = new File(String.valueOf(file_offline));

        // The authority must match a FileProvider declared for this app. The content URI is built
        // before the existence check below.
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", myFile);

        if (myFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving PDF app open the content URI without needing
            // storage permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // If no installed app handles application/pdf, the exception is only logged, and the
            // user sees no message.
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


    public void startDownload(String url) {

        // The request is built on every call but is only filled in and enqueued in the else
        // branch.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // When a copy already exists, no new download is made; the user gets a toast and the local
        // copy opens.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Hiding every button while downloading stops a second download or an online view from
            // being started. onComplete makes all four visible again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            // The download may run over either mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            // This resolves to Documents/<name> on external storage, which is the same file
            // file_offline points at.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id is kept, so onComplete reacts only to this download.
            downloadId = downloadManager.enqueue(request);

            // When startDownload is called from the download button, this check always passes,
            // because that click only calls it on KitKat or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    /**
     * Starts at -1, which is also the default getLongExtra returns below when a broadcast carries
     * no download id. It is assigned the real id by enqueue.
     */
    private long downloadId = -1;

    // Opens the downloaded PDF once the download manager reports completion
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for any download other than the one this activity enqueued are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Restores the progress bar and all four buttons before opening the file. If nothing
            // is at file_offline, view_offline_method shows the not-exist toast instead.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the superclass tears the activity down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
