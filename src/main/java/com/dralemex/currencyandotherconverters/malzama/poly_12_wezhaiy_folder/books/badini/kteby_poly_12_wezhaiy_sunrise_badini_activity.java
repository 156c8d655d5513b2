/*
 * Runs one book screen that can show a PDF online in a WebView, download it with DownloadManager
 * into the public Documents folder, and open the saved copy in an outside PDF app, with a banner
 * ad loaded at start. All work starts from button clicks set up in onCreate. The download button
 * either opens an existing copy or enqueues a download and registers onComplete, which matches the
 * download id, restores the buttons and calls view_offline_method. The name held in file is used
 * both as the download's file name and as the end of file_offline, so the existence checks and the
 * viewer look at the same path. The storage button hides controls and sets storage_opened, which
 * onRestart reads once to show them again.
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

public class kteby_poly_12_wezhaiy_sunrise_badini_activity extends AppCompatActivity {


    WebView webView;
    ProgressDialog pDialog;
    Button download_btn, open_storage, view_btn_online;
    private AdView adView;
    private ProgressBar progressBar;
    Button view_current_downloaded_mp3_btn;
    /**
     * Page loaded into the WebView for online viewing; downloadURL below carries the same file id
     * as a direct download link.
     */
    String ViewURL = "https://drive.google.com/file/d/1kczRSkjmNf1haLeLxbkxkL6HUAd3-s6h/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1kczRSkjmNf1haLeLxbkxkL6HUAd3-s6h";
    /**
     * Holds only a bare file name with no directory; it serves as the download's file name inside
     * Documents and as the last part of file_offline.
     */
    File file = new File("کتێبا Sunrise .pdf");
    String description = "";

    /**
     * Built when the activity object is constructed; java.io.File drops the trailing slash, so for
     * an external root of /sdcard the path becomes /sdcard/Documents/ followed by the name, the
     * same place startDownload asks DownloadManager to save to.
     */
    File file_offline = new File(new File(Environment.getExternalStorageDirectory() + "/Documents/").toString() + "/" + file);

    /**
     * True only between a tap on the storage button and the next onRestart, so coming back from
     * other screens leaves the buttons as they are.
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
        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        //for disable action bar
        ActionBar actionBar = getActionBar();
        // getActionBar returns the platform action bar, which is null when the theme supplies
        // none, so hiding is skipped then.
        if (actionBar != null) {
            actionBar.hide();
        }

        //Facebook ad
        AudienceNetworkAds
                .initialize(this);

        // The ad SDK is initialized just above, before this banner is created; the placement id
        // comes from a string resource, and the view is added to its container before loadAd is
        // called.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        //progress bar
        progressBar = findViewById(R.id.progressbar);
        // The bar stays hidden until a download is enqueued; onComplete and view_offline_method
        // hide it again.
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

                // On releases older than KitKat the tap does nothing.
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
                Toast.makeText(kteby_poly_12_wezhaiy_sunrise_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl so the page's scripts run inside the
                // embedded WebView.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_12_wezhaiy_sunrise_badini_activity.this);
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
                // view_current_downloaded_mp3_btn is left visible here, and onRestart restores
                // only the three buttons hidden above.
                storage_opened = true;
                // The buttons hidden above are shown again by onRestart when the user comes back.
                Intent intent = new Intent(kteby_poly_12_wezhaiy_sunrise_badini_activity.this,
                        Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared at once so later restarts, such as returning from the PDF viewer, do
        // not change the buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the saved PDF in whatever app handles application/pdf, or shows a toast when
     * file_offline is missing; called from the downloaded-file button, from startDownload when the
     * file already exists, and from onComplete after a download finishes.
     */
    public void view_offline_method() {

        final File file = new File(String.valueOf(file_offline));

        // A content URI from FileProvider with the app's provider authority, rather than a file
        // URI, lets another app open the file once read permission is granted below.
        Uri path = FileProvider.getUriForFile(kteby_poly_12_wezhaiy_sunrise_badini_activity.this, "goran.app.provider", file);

        if (file.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);

            // Without this grant the viewer app has no right to read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(path, "application/pdf");


            Log.d("thread, current= ", Thread.currentThread().getName());

            // When no app can show PDFs the failure is only logged, and the progress bar is still
            // hidden afterwards.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No application to view the PDF
                Log.d("openPdfReaderApps", e.getMessage());
            }

            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(kteby_poly_12_wezhaiy_sunrise_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads the book only when no copy exists at file_offline; otherwise it opens the existing
     * copy instead of fetching it again.
     */
    public void startDownload(String URL) {

        DownloadManager downloadmanager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The request is prepared before the existence check but only enqueued in the else branch.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        //for check download file is exist or not
        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_12_wezhaiy_sunrise_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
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
            Toast.makeText(kteby_poly_12_wezhaiy_sunrise_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Bitmask that allows either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The bare name from file becomes the file name under the public Documents directory,
            // which is the path file_offline points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Kept so onComplete can tell this download's broadcast apart from completions of
            // other downloads.
            downloadId = downloadmanager.enqueue(request);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after enqueue, so downloadId already holds the real id when a
                // completion broadcast arrives.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }


    }

    /**
     * Stays -1 until the first enqueue; the receiver uses the same -1 as its default for a missing
     * extra.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: if this download got id 42 and another download with id 17 finishes, the
            // extra is 17, not 42, so the method returns without touching the views.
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

            // With all four buttons shown again, the new file is opened straight away.
            view_offline_method();
        }


    };


    private final Handler handler = new Handler();


    @SuppressLint("GestureBackNavigation")
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(kteby_poly_12_wezhaiy_sunrise_badini_activity.this, kteby_poly_12_wezhaiy_badini_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where onCreate stopped before the banner was created; the
        // ad is released before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
