/*
 * Shows one PDF book on a single screen, which can display it online in a WebView, download it
 * with the system DownloadManager into the public Documents folder, open the saved copy in an
 * outside PDF viewer, or start Sd__card_mp3__Activity. The download button checks file_offline
 * first. If the file is there, it opens it; if not, it enqueues a request and registers
 * onComplete, which matches the finished download id, restores the buttons and opens the file.
 * Buttons are hidden during each action and shown again by onComplete, or by onRestart through
 * storage_opened. Back goes to kteby_poly_6_badini_main_activity.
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

public class kteby_poly_6_sunrise_activity_badini_activity extends AppCompatActivity {

    /**
     * ViewURL and downloadURL name the same stored file in two forms. The view form is loaded into
     * webView for reading in the page, and the download form is handed to DownloadManager to fetch
     * the raw PDF.
     */
    String ViewURL = "https://drive.google.com/file/d/145pC-wp97PctLnCAjRcuzxvBXl1vx2jR/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=145pC-wp97PctLnCAjRcuzxvBXl1vx2jR";

    Button download_btn, view_btn_online, open_storage;
    WebView webView;
    ProgressDialog pDialog;
    /**
     * A relative File holding only the file name, which String.valueOf(file) returns. That name is
     * both the download subpath and the tail of file_offline, so the two must stay in step or the
     * exists checks never find the downloaded book.
     */
    File file = new File("کتێبا Sunrise activity.pdf");
    String description = "";
    /**
     * Built when the activity is constructed, before onCreate. With an external root of
     * /storage/emulated/0 this gives /storage/emulated/0/Documents/ plus the name. That is the
     * place setDestinationInExternalPublicDir writes to, because Environment.DIRECTORY_DOCUMENTS
     * is "Documents".
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    Button view_current_downloaded_mp3_btn;


    private AdView adView;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * False after construction and set when Sd__card_mp3__Activity is started, so onRestart knows
     * the buttons were hidden for that trip.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or each lookup returns null and the
        // listener setup below throws.
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        //Hide Status Bar
        View decorView = getWindow().getDecorView();

        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar for this window.
        int
                uiOptions =
                View.SYSTEM_UI_FLAG_FULLSCREEN; decorView.setSystemUiVisibility(uiOptions);


        //Hide Action Bar
        ActionBar ab = this.getActionBar();
        // getActionBar returns the framework action bar, which may be absent, and the check keeps
        // hide from being called on null.
        if (ab != null) {
            ab.hide();
        }


/*       Advertisement
 */
        AudienceNetworkAds.initialize(this);
        // The ad SDK is initialized just before this. The banner is then created with the
        // placement id from resources, attached to ad_view_container and only then told to load,
        // and onDestroy releases it.
        adView = new AdView(this, getString(R.string.facebook_banner),
                AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        // The spinner stays hidden until startDownload shows it, and it is hidden again by
        // onComplete or view_offline_method.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);

        webView = findViewById(R.id.webView);



        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the copy already in Documents, or shows pdf_not_exist if none is there, without
        // using the network.
        view_current_downloaded_mp3_btn.setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {


                        view_offline_method();
                    }
                });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Below KitKat this click does nothing, so no download is started there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so they do not cover the page loaded into webView.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_6_sunrise_activity_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl so the setting is in place when the
                // page loads.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_6_sunrise_activity_badini_activity.this);


                webView.loadUrl(ViewURL);


            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The flag is set before startActivity so it is already true when this screen
                // comes back through onRestart.
                storage_opened = true;
                Intent intent = new Intent(
                        kteby_poly_6_sunrise_activity_badini_activity.this,
                        Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }// end onCreate() method

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a return from the storage screen restores the buttons, and the flag is then cleared
        // so a later restart for another reason leaves them as they are.
        // view_current_downloaded_mp3_btn was not hidden on that path, so it is not touched here.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method() {
        File pdfFile = new File(String.valueOf(file_offline));
        // The content URI comes from FileProvider under the authority goran.app.provider. That
        // authority has to match a provider declared in the manifest whose paths cover the
        // Documents folder.
        Uri path = FileProvider.getUriForFile(kteby_poly_6_sunrise_activity_badini_activity.this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {

            Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
            // FLAG_GRANT_READ_URI_PERMISSION lets the chosen PDF viewer read the content URI for
            // this one intent.
            pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfOpenintent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(pdfOpenintent);
            } catch (ActivityNotFoundException activityNotFoundException) {
                Log.d("openPdfReaderApps", activityNotFoundException.getMessage());
            }
            // Clears the spinner in case this was reached at the end of a download.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(kteby_poly_6_sunrise_activity_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }


    }


    public void startDownload(String downloadURL) {
        DownloadManager downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The request is built before the exists check but is only configured and enqueued in the
        // else branch.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy is opened instead of being fetched again, for example on a second tap
        // after a finished download.
        if (file_offline.exists()) {

            Toast.makeText(kteby_poly_6_sunrise_activity_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {


            // Every button is hidden while the download runs, so it cannot be started twice, and
            // onComplete brings them back.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_6_sunrise_activity_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // The bitwise OR of the two flags lets the download run over either Wi-Fi or mobile
            // data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns the id that onComplete compares against. It is stored before the
            // receiver is registered, so no completion broadcast reaches onComplete while the
            // field still holds -1.
            downloadId = downloadmanager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Receives every completion broadcast from DownloadManager, and onComplete
                // discards those for other ids.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }

    }


    /**
     * Holds -1 until startDownload enqueues a request. -1 is also the default onComplete reads
     * when an intent carries no id.
     */
    private long downloadId = -1;

    /**
     * Runs on the main thread, so touching views is allowed. It checks the download id. If the file
     * did not arrive, view_offline_method shows pdf_not_exist.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Example: if a download with id 57 finishes while ours is 58, the extra reads 57, the
            // ids differ and the broadcast is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // The spinner and all four buttons are reset before the viewer is opened, so the
            // screen is usable when the user comes back from it.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };


    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    public void onBackPressed() {
        Intent intent = new Intent(kteby_poly_6_sunrise_activity_badini_activity.this, kteby_poly_6_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        // adView is assigned only in onCreate, and the check covers destruction before that point.
        // The banner is released before super.onDestroy runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
