/*
 * Runs one book screen that offers the PDF online in a WebView, a DownloadManager download into
 * the public Documents folder, and opening of the saved copy in an outside PDF app, alongside a
 * banner ad. Everything starts from click listeners attached in onCreate. A download tap either
 * opens the existing copy or enqueues a request and registers onComplete, which checks the
 * download id, shows the buttons again and calls view_offline_method. The file name in file is
 * both the download's saved name and the tail of file_offline, so existence checks and the viewer
 * agree on one path. The storage button hides controls and raises storage_opened, which onRestart
 * consumes once to restore them.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.books.badini;

import android.annotation.SuppressLint;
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

public class kteby_poly_12_wezhaiy_warzish_badini_activity extends AppCompatActivity {


    WebView webView;
    ProgressDialog pDialog;
    Button download_btn, open_storage, view_btn_online;
    private AdView adView;
    private ProgressBar progressBar;
    Button view_current_downloaded_mp3_btn;
    /**
     * Page shown in the WebView for online viewing; downloadURL carries the same file id as a
     * direct download link.
     */
    String ViewURL = "https://drive.google.com/file/d/1EJt-JgKmKH4ViydEhb8zZxkQag2GwATa/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1EJt-JgKmKH4ViydEhb8zZxkQag2GwATa";
    /**
     * A bare file name with no directory part, used as the saved name inside Documents and as the
     * end of file_offline.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u067e\u0647\u200c\u0631\u0648\u0647\u200c\u0631\u062f\u0647\u200c\u064a\u0627 \u0648\u0647\u200c\u0631\u0632\u0634\u0649.pdf");
    String description = "";

    /**
     * Computed at construction; java.io.File strips the trailing slash, so with an external root
     * of /sdcard the result is /sdcard/Documents/ plus the name, matching the destination set in
     * startDownload.
     */
    File file_offline = new File(new File(Environment.getExternalStorageDirectory() + "/Documents/").toString() + "/" + file);

    /**
     * Set only by the storage button and cleared by the next onRestart, so other returns to this
     * screen leave the buttons unchanged.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        // for hide status bar
        View decorView = getWindow().getDecorView();
        // SYSTEM_UI_FLAG_FULLSCREEN removes the status bar from this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        //for disable action bar
        ActionBar actionBar = getActionBar();
        // getActionBar gives the platform action bar, which is null when the theme has none, so
        // the hide call is skipped then.
        if (actionBar != null) {
            actionBar.hide();
        }

        //Facebook ad
        AudienceNetworkAds
                .initialize(this);

        // The banner is created after the ad SDK is initialized above; its placement id is a
        // string resource, and it is placed in the container before loadAd runs.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        //progress bar
        progressBar = findViewById(R.id.progressbar);
        // Hidden from the start; only startDownload shows it, and onComplete or
        // view_offline_method hide it.
        progressBar.setVisibility(View.INVISIBLE);


        //Buttons
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        //section for view_current_downloaded_mp3_btn
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        //section for download_btn
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On releases before KitKat the tap has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });



        //section for view_btn section for view online
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //for hide download button
                download_btn.setVisibility(View.INVISIBLE);
                //for hide view_btn_online button
                view_btn_online.setVisibility(View.INVISIBLE);
                //for hide open_storage button
                open_storage.setVisibility(View.INVISIBLE);
                //for hide view_current_downloaded_mp3_btn button
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_12_wezhaiy_warzish_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl so the page's scripts can run in the
                // embedded WebView.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_12_wezhaiy_warzish_badini_activity.this);
                webView.loadUrl(ViewURL);

            }
        });


        //section for open_storage
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //for hide download button
                download_btn.setVisibility(View.INVISIBLE);
                //for hide view_btn_online button
                view_btn_online.setVisibility(View.INVISIBLE);
                //for hide open_storage button
                open_storage.setVisibility(View.INVISIBLE);
                // The downloaded-file button stays visible here, and onRestart brings back only
                // the three buttons hidden above.
                storage_opened = true;
                // onRestart shows the hidden buttons again when the user comes back.
                Intent intent = new Intent(kteby_poly_12_wezhaiy_warzish_badini_activity.this,
                        Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag first means a later restart, for instance after the PDF viewer closes,
        // leaves visibility alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the saved PDF through an ACTION_VIEW intent typed application/pdf, or a toast when
     * file_offline does not exist; reached from the downloaded-file button, from startDownload
     * when a copy exists, and from onComplete.
     */
    public void view_offline_method() {

        final File file = new File(String.valueOf(file_offline));

        // FileProvider turns the path into a content URI under the app's provider authority so
        // another app can read it once the grant below is added.
        Uri path = FileProvider.getUriForFile(kteby_poly_12_wezhaiy_warzish_badini_activity.this, "goran.app.provider", file);

        if (file.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);

            // The receiving viewer can only read the content URI because of this grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(path, "application/pdf");


            Log.d("thread, current= ", Thread.currentThread().getName());

            // If no installed app can display PDFs, the exception is just logged and the progress
            // bar is hidden all the same.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No application to view the PDF
                Log.d("openPdfReaderApps", e.getMessage());
            }

            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(kteby_poly_12_wezhaiy_warzish_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the book only when file_offline is absent; an existing copy is opened instead, so
     * the same file is never downloaded twice from here.
     */
    public void startDownload(String URL) {

        DownloadManager downloadmanager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The request is built before the existence check, though only the else branch enqueues
        // it.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        //for check download file is exist or not
        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_12_wezhaiy_warzish_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            //for hide view_btn_online button
            view_btn_online.setVisibility(View.INVISIBLE);
            //for hide open_storage button
            open_storage.setVisibility(View.INVISIBLE);
            //for hide download button
            download_btn.setVisibility(View.INVISIBLE);
            //for hide view_current_downloaded_mp3_btn button
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            //for activity progressbar button
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_12_wezhaiy_warzish_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Bitmask permitting Wi-Fi or mobile networks.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The bare name from file is saved under the public Documents directory, the location
            // file_offline refers to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id returned here is what onComplete compares against to ignore other downloads
            // finishing.
            downloadId = downloadmanager.enqueue(request);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registration follows enqueue, so downloadId is already set when a completion
                // broadcast is delivered.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }


    }

    /**
     * Remains -1 until a request is enqueued; the receiver also falls back to -1 when the
     * broadcast lacks an id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: with this download's id at 42, a broadcast carrying id 17 fails the check
            // and returns before any view changes.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            //for activity progressbar button
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Once all four buttons are visible again, the finished file is opened right away.
            view_offline_method();

        }


    };


    private final Handler handler = new Handler();


    @SuppressLint("GestureBackNavigation")
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(kteby_poly_12_wezhaiy_warzish_badini_activity.this, kteby_poly_12_wezhaiy_badini_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Guards against onCreate having stopped before the banner existed; the ad is destroyed
        // before super.onDestroy runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
