/*
 * Download-or-view screen for one book PDF. It reads the book in a WebView from a remote view URL,
 * downloads it through DownloadManager into the public Documents folder, or opens the saved copy
 * in an external PDF viewer. Both the open button and the download path end in
 * view_offline_method, which hands a FileProvider content URI for file_offline to an ACTION_VIEW
 * intent. startDownload records downloadId and registers onComplete, which restores the buttons
 * and opens the file once that download's broadcast arrives. storage_opened links the storage
 * button to onRestart so the buttons it hid are shown again on return.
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

public class kteby_poly_6_birkary_season_1_badini_activity extends AppCompatActivity {
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    WebView webView;
    String ViewURL = "https://drive.google.com/file/d/13BO08b8IFun1BP_6ldrZxh5kbpAuX_FH/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=13BO08b8IFun1BP_6ldrZxh5kbpAuX_FH";
    /**
     * Only the name of this relative File matters. String.valueOf(file) supplies both the subpath
     * given to DownloadManager and the suffix of file_offline.
     */
    File file = new File("کتێبا بیرکاری ـ وەرزێ ئێکێ.pdf");
    ProgressDialog pDialog;
    /**
     * Built as external storage root + "/Documents/" + name. It must name the same path as the
     * DIRECTORY_DOCUMENTS destination used in startDownload, or existing downloads go unseen.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    private AdView adView;

    /**
     * -1 means nothing has been enqueued. startDownload overwrites it with the id of the newest
     * request, so only the latest download is matched.
     */
    private long downloadId = -1;

    /**
     * The download id is checked, so only this download's completion broadcast received while
     * registered hides the bar and tries to open the file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opening happens after the buttons are restored. A missing file produces the
            // pdf_not_exist toast rather than a viewer.
            view_offline_method();
        }
    };

    /**
     * Raised by the storage button and lowered in onRestart; it is not saved across recreation of
     * the activity.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Null is checked because the window may have no framework action bar.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK is initialized before the banner below is built, added to its container and
        // loaded.
        AudienceNetworkAds.initialize(this);
        //        facebook_adview_banner*******************
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until a download actually starts.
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
                // No API level check is made here. Only the receiver registration inside
                // startDownload is limited to KitKat and newer.
                startDownload(downloadURL);

            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden before the page loads, leaving the WebView
                // uncovered.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_6_birkary_season_1_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is turned on before loadUrl so the remote viewer page can run its
                // scripts.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_6_birkary_season_1_badini_activity.this);
                webView.loadUrl(ViewURL);


            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fourth button stays visible here. The three hidden ones are exactly the
                // three onRestart restores.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent in = new Intent(kteby_poly_6_birkary_season_1_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(in);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs after every stop, including returns from a PDF viewer. The flag restricts
        // the restore to a return from the storage screen, and clearing it makes that happen once.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {

        File newFile = new File(String.valueOf(file_offline));

        // The authority string must match a FileProvider declared for the app, and the provider's
        // configured paths must cover the Documents folder.
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", newFile);
        if (newFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the viewer app read access to the content URI for this intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // With no app for application/pdf, the exception is caught and logged, and nothing is
            // shown to the user.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Also hides the bar when called from onComplete, though that handler has already
            // hidden it.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // Shown, for example, when the open button is pressed before any copy is saved.
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * If file_offline exists, it shows a toast and opens the copy. Otherwise it hides the buttons,
     * shows the bar, enqueues the request and registers onComplete. The request object is created
     * in both cases, but only the else branch enqueues it.
     */
    public void startDownload(String CurrentURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri Download_ROUND = Uri.parse(CurrentURL);
        DownloadManager.Request request = new DownloadManager.Request(Download_ROUND);
        // Keeps the system notification shown during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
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

            // Both mobile data and Wi‑Fi are allowed, so the download is not held back waiting for
            // Wi‑Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            // Stores the file in the public Documents folder under the same name file_offline ends
            // with.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // onComplete compares this id with EXTRA_DOWNLOAD_ID.
            downloadId = downloadManager.enqueue(request);

            // Registration happens only when a new download is enqueued. Reopening an existing
            // copy registers nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {

        Intent backButton_second_activity_go_to_first_activity = new Intent(this, kteby_poly_6_badini_main_activity.class);
        backButton_second_activity_go_to_first_activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(backButton_second_activity_go_to_first_activity);
        finish();
    }

        @Override
        protected void onDestroy() {
            // The banner is destroyed before super.onDestroy so its resources end with this
            // screen.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
