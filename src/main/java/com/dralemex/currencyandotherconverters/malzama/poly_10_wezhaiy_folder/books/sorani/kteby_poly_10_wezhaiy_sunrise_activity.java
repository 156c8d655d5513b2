/*
 * Offers one PDF book three ways: view it online in a WebView, download it with the system
 * DownloadManager into the public Documents folder, or open a separate storage screen. A download
 * click first checks file_offline; an existing file is opened at once, otherwise the buttons are
 * hidden, a progress bar shows, the request is enqueued and onComplete is registered. onComplete
 * matches the broadcast id against downloadId, brings the buttons back and calls
 * view_offline_method, which hands the PDF to an outside viewer through a content URI.
 * storage_opened ties the open-storage click to onRestart so hidden buttons reappear when the user
 * comes back.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.books.sorani;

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

public class kteby_poly_10_wezhaiy_sunrise_activity extends AppCompatActivity {

    Button download_btn;
    Button view_btn_online;
    WebView webView;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    private AdView adView;


    /**
     * ViewURL is loaded into the WebView by the view button, while downloadURL is what the
     * download button passes to startDownload.
     */
    String ViewURL = "https://drive.google.com/file/d/1OY-MlyGrjmVbNWFAU5R3VX1uhO6Gz1AH/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1OY-MlyGrjmVbNWFAU5R3VX1uhO6Gz1AH";
    /**
     * A bare file name with no directory; its String form is both the download's name under
     * Documents and the tail of file_offline, so the two paths stay in step only through this one
     * field.
     */
    File file = new File("کتێبی sunrise پۆلی ١٠ ی وێژەیی.pdf");
    /**
     * Built at construction as external storage root + "/Documents/" + the name above, the place
     * the download is sent to; startDownload and view_offline_method both test this path.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + this.file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    ProgressDialog pDialog;

    /**
     * Set only by the open-storage click and cleared in onRestart, so restarts after any other
     * screen leave the buttons as they are.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The layout must be set before any findViewById call below, or they would return null.
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

//  hide action bar and full screen
        View decorView = getWindow().getDecorView();


        // Fullscreen flag hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;

        decorView.setSystemUiVisibility(uiOptions);
        // getActionBar is the framework action bar, which can be null under an AppCompat theme,
        // hence the null check.
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is initialised before the banner is created and loaded.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

//declaration

        progressBar = findViewById(R.id.progressbar);
        // Kept hidden until startDownload shows it for a download in progress.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);


//on_create_in_offline_view_method
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });


//on_click_download_btn
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On devices below KITKAT the click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
//on_click_view_btn
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All four buttons are hidden so the loaded page has the screen to itself.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_10_wezhaiy_sunrise_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // JavaScript is switched on before loadUrl so the page's scripts run.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_10_wezhaiy_sunrise_activity.this);

                webView.loadUrl(ViewURL);

            }
        });

        //on_click_open_storage
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only these three buttons are hidden here, and onRestart shows the same three
                // again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Read in onRestart to know the user is returning from the storage screen.
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_10_wezhaiy_sunrise_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first so a later restart from some other screen does not show the
        // buttons again.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the id returned by enqueue; it starts at -1, the same fallback onComplete uses when a
     * broadcast carries no id.
     */
    private long downloadId = -1;

    /**
     * Runs on this download's ACTION_DOWNLOAD_COMPLETE broadcast, after comparing download ids,
     * then opens the saved PDF.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts arrive for downloads other than this one, so any id that
            // differs from downloadId is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            // Restores the screen hidden by startDownload, then opens the finished file.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }
    };

    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        // A content URI is needed to share the file with another app; the read grant below goes
        // with it.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file);

        if (file.exists()) {


            Intent intent = new Intent(Intent.ACTION_VIEW);

            // Gives the receiving viewer temporary read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // With no app able to show PDFs, the exception is only logged and the user sees
                // nothing.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {

                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Hides the progress bar in case a download left it showing.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }
    }

    public void startDownload(String url) {
        // The request is built before the exists check but is only used on the branch that
        // downloads.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);


        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system notification stays visible after the download finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing file skips the download entirely and is opened straight away.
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

            // Bitmask allowing the download over either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Writes into the public Documents directory under the name held in file, matching the
            // path file_offline checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Stored so onComplete can tell this download's broadcast apart from others.
            downloadId = downloadManager.enqueue(request);

            // The receiver is registered after each enqueue, so it is listening before completion
            // can be broadcast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent myintent = new Intent(kteby_poly_10_wezhaiy_sunrise_activity.this, poly_10_wezhaiy_ktebakan_sorani_activity.class);
        myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myintent);
        finish();

    }

    @Override
    protected void onDestroy() {
        // The banner is released before the activity itself is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
