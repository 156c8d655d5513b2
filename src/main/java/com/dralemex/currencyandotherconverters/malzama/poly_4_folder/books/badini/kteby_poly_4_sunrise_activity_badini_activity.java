/*
 * Shows one PDF book in three ways: its online viewer page in the WebView, a DownloadManager
 * download into the public Documents folder, or a stored copy handed to an outside PDF app as a
 * FileProvider content URI. The download button calls startDownload only on KITKAT and later.
 * startDownload either opens an existing copy or enqueues the file, remembers the returned id and
 * registers onComplete, which checks that id before restoring the buttons and opening the file.
 * storage_opened links the open_storage click to onRestart, and the ad banner lives from onCreate
 * to onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.books.badini;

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

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class kteby_poly_4_sunrise_activity_badini_activity extends AppCompatActivity {
    Button view_btn_online;
    Button download_btn;
    /**
     * ViewURL feeds the WebView and downloadURL feeds DownloadManager, so both must name the same
     * book.
     */
    String ViewURL = "https://drive.google.com/file/d/11xFmVJV53S-1BtxxY1s7yqJwEg1zB5DI/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=11xFmVJV53S-1BtxxY1s7yqJwEg1zB5DI";
    /**
     * A relative file name only. startDownload uses its string form as the name under the public
     * Documents directory, and file_offline appends it to the external root, so one name serves
     * both paths.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 Sunrise activity.pdf");

    WebView webView;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    String description = "";
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    /**
     * Absolute path of the expected copy. It relies on file being set first, which holds because
     * file is declared above it.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private AdView adView;


    /**
     * Holds the id returned by the most recent enqueue and is -1 before any download starts.
     */
    private long downloadId = -1;

    /**
     * Tries to open the file on the DOWNLOAD_COMPLETE broadcast of this screen's download. If
     * the file is absent, the not-exist toast is shown instead.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts for unrelated downloads are skipped. For example, if this
            // screen enqueued 42, a broadcast for 9 returns here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Restores the state from before startDownload hid the buttons and showed the progress
            // bar.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    /**
     * True only between a click on open_storage and the next onRestart.
     */
    private boolean storage_opened;

    @SuppressLint({"SetJavaScriptEnabled", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id looked up below must exist in this layout, since listeners are attached
        // directly to the views found.
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        View decorView = getWindow().getDecorView();
        // hide status
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // hide action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The SDK is initialized before the banner view is created, and the ad is loaded only
        // after the view sits in its container.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // set invisible the progressbar
        progressBar.setVisibility(View.INVISIBLE);
        // init button
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens a stored copy if there is one, or shows the not-exist toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On versions older than KITKAT this click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);

                }
            }
        });
        // Hides all buttons so the viewer page has the screen, then loads ViewURL with JavaScript
        // enabled.
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide button download
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_4_sunrise_activity_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // allow java script
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_4_sunrise_activity_badini_activity.this);
                webView.loadUrl(ViewURL);

            }
        });

        // Leaves view_current_downloaded_mp3_btn visible, and sets storage_opened before starting
        // the storage screen so onRestart brings back the three hidden buttons.
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide button download
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_4_sunrise_activity_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts for any other reason, such as coming back from the PDF app, change nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hands file_offline to any app that handles ACTION_VIEW for application/pdf. The
     * read-permission flag lets that app open the content URI.
     */
    public void view_offline_method() {
        // view file offline from storage -> sdcard
        File file = new File(String.valueOf(file_offline));
        // The authority has to match the provider declared for this app for the path to be turned
        // into a URI.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file);

        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no app can show a PDF, the exception is logged and the user gets no
                // message.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the progress bar whether this was reached from onComplete or from
            // startDownload's existing-file branch.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_4_sunrise_activity_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Opens the existing copy if file_offline exists, and otherwise hides the controls, enqueues
     * the request and waits for onComplete.
     */
    @RequiresApi(api = Build.VERSION_CODES.DONUT)
    @SuppressLint("Range")
    public void startDownload(String downloadURL) {

        // get service system
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // String to uri
        Uri uri = Uri.parse(downloadURL);
        // init DownloadManager
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // set visability while progress will be happen
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // check if file is downloaded or not
        if (file_offline.exists()) {
            // if the pdf is downloaded
            Toast.makeText(kteby_poly_4_sunrise_activity_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            // An existing copy is opened instead of being fetched again.
            view_offline_method();

        } else {
            // if the pdf is not downloaded
            // hide view _button
            view_btn_online.setVisibility(View.INVISIBLE);
            // Together with view_btn_online just above, all four buttons stay hidden until
            // onComplete shows them again.
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            // show the progress bar
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kteby_poly_4_sunrise_activity_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // download path and fileName
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The saved id is what onComplete uses to recognize this download.
            downloadId = downloadManager.enqueue(request);
            // Registration is limited to KITKAT and later, which is the same bound the download
            // button checks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    // override back button

    @Override
    public void onBackPressed() {
        // go to main activity intent
        Intent intent = new Intent(kteby_poly_4_sunrise_activity_badini_activity.this, kteby_poly_4_badini_main_activity.class);
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

        @Override
        protected void onDestroy() {
            // Frees the banner before the superclass tears the activity down.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
