/*
 * Shows one PDF book three ways: a Drive preview loaded into the WebView, a DownloadManager
 * download into the public Documents folder, or the saved copy opened in an external PDF viewer
 * through a FileProvider content URI. The bare name in file is used both as the download
 * destination and inside file_offline, so the existence check, the download and the viewer share
 * one path. startDownload keeps the enqueued id in downloadId and then registers onComplete, which
 * ignores other downloads, restores the buttons and opens the saved file. Another button starts
 * Sd__card_mp3__Activity, and onRestart brings back the buttons it hid.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.books.sorani;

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

@SuppressWarnings("ALL")
public class kteby_poly_6_komalayaty_activity extends AppCompatActivity {
    Button download_btn, open_storage;
    WebView webView;
    Button view_btn_online, view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    /**
     * Preview page for the same Drive file id as downloadURL; it is displayed in the WebView and
     * never saved.
     */
    String ViewURL = "https://drive.google.com/file/d/15r5zzMhLcE-bHEQaNJ6USagi5QUQDz2H/view?usp=sharing";
    /**
     * Direct-download form of the same file id, given to DownloadManager by the download button.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=15r5zzMhLcE-bHEQaNJ6USagi5QUQDz2H";
    /**
     * Holds a name with no directory, so String.valueOf(file) gives just that name; it serves as
     * the download's file name and as the end of file_offline.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc  \u06a9\u06c6\u0645\u06d5\u06b5\u0627\u06cc\u06d5\u062a\u06cc \u067e\u06c6\u0644\u06cc 6.pdf");
    /**
     * External storage root, then Documents, then the name: the same place that
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to. Both startDownload
     * and view_offline_method check this path, so the two must stay in step.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    private AdView adView;

    /**
     * Set only when the storage screen is launched, so onRestart restores just the three buttons
     * hidden for that trip.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Kept hidden until a download starts; startDownload shows it, and view_offline_method
        // hides it again.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DIRECTORY_DOCUMENTS, the download destination, exists only from API 19 (KitKat),
                // so the tap does nothing on older devices.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload(downloadURL);
                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All four buttons are hidden so the preview has the screen; storage_opened stays
                // false on this path, so onRestart leaves them hidden.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_6_komalayaty_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_6_komalayaty_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fourth button stays visible, in line with onRestart restoring only these
                // three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_6_komalayaty_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs on every return to this activity, so the flag restricts the restore to
        // returns from the storage screen; it is cleared first so later restarts do nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the saved PDF in an app that handles application/pdf, or shows a toast when the file
     * is not there; called from the fourth button, from startDownload when the file exists, and
     * from onComplete.
     */
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));

        // Unless the authority matches a FileProvider declared for the app whose paths cover the
        // Documents folder, getUriForFile throws; only the path is needed, so the URI is made
        // before the existence test.
        Uri contentUri = FileProvider.getUriForFile(kteby_poly_6_komalayaty_activity.this, "goran.app.provider", file);


        // Open the downloaded pdf if it exists
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Allows the receiving viewer to read a content URI that belongs to this app's
            // provider.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // With no PDF viewer present, startActivity throws ActivityNotFoundException; it is
            // only logged, and the user gets no message.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the bar shown by startDownload, as this call ends the flow when it comes from
            // onComplete.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Downloads the book only when file_offline is missing; an existing copy is opened instead,
     * and nothing is enqueued.
     */
    public void startDownload(String url) {
        DownloadManager downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {

            // With the download button hidden during the download, a second tap cannot enqueue
            // another request; onComplete shows all four buttons again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();


            request.setDescription(getString(R.string.description));
            // Wi-Fi and mobile flags are OR-ed into one mask, so either network may carry the
            // download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // enqueue file
            downloadId = downloadmanager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // Registered only after enqueue. The filter matches every finished download and
                // the receiver checks the id, so only this download triggers it.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until enqueue returns the real id, and that happens before onComplete is
     * registered, so the receiver never compares against -1.
     */
    private long downloadId = -1;

    /**
     * Hears every finished download on the device. For example, if enqueue returned 42, a
     * broadcast with id 17 returns early, while one with 42 hides the bar, shows the buttons and
     * opens the file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    @Override
    public void onBackPressed() {
        // Goes to the book list by explicit intent.
        Intent intent = new Intent(this, poly_6_ktebakan_sorani_activity.class);
        // If the book list is already in the back stack, CLEAR_TOP brings it to the front and
        // removes the activities above it; finish() then closes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before teardown; the null check covers destruction before onCreate
        // created it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
