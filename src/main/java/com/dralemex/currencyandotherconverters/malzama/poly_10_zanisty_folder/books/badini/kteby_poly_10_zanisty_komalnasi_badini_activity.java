/*
 * Offers one book PDF three ways: online viewing in the embedded WebView, downloading through
 * DownloadManager into the public Documents folder, or opening a stored copy in an external PDF
 * viewer. Tapping download calls startDownload, which opens an existing copy via
 * view_offline_method. Otherwise it enqueues a request, keeps the returned id in downloadId and
 * registers onComplete. That receiver checks the id, then restores the buttons and opens the file.
 * Each action hides buttons; download completion, or onRestart after the storage screen, brings
 * them back.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.books.badini;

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

public class kteby_poly_10_zanisty_komalnasi_badini_activity extends AppCompatActivity {
    /**
     * The page the online view button loads into the WebView; its file id is the same one
     * downloadURL fetches directly.
     */
    String ViewURL = "https://drive.google.com/file/d/1AzBQr0mp-TZ5ewuNxHLHzh6te-6cUPnC/view?usp=drivesdk";
    Button download_btn,view_btn_online, view_current_downloaded_mp3_btn, open_storage;
    ProgressDialog pDialog;
    String description = "";
    WebView webView;
    /**
     * A bare file name with no directory; startDownload uses it as the saved name, so the download
     * lands exactly at file_offline.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u0643\u06c6\u0645\u0647\u200c\u0644 \u0646\u0627\u0633\u0649.pdf");
    /**
     * Computed once at construction as storage root + "/" + Documents + "/" + name.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/"+Environment.DIRECTORY_DOCUMENTS +"/"+file);
    String downloadURL = "https://drive.google.com/uc?export=download&id=1AzBQr0mp-TZ5ewuNxHLHzh6te-6cUPnC";

    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * -1 until enqueue assigns an id; completion broadcasts are matched against it.
     */
    private long downloadId = -1;

    /**
     * Reacts only to this download's complete broadcast, comparing download ids. It then hides the
     * progress bar and opens the local PDF if present.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Any other download's completion has a different id and is ignored here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Brings back the four buttons startDownload hid, then tries to open the saved PDF.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }
    };

    private AdView adView;
    /**
     * True only between launching the storage screen and the next onRestart.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);

        webView  = findViewById(R.id.webView);

        View decorView = getWindow().getDecorView();
        // Hides the navigation bar; the null check covers windows without a framework action bar.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is initialized first; the banner built next is released in onDestroy.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Shown only while a download is in progress.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);

        webView = (WebView)findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);


        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the stored copy without downloading it.
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On versions below API 19 this tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);

                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every button is hidden before the page loads, and nothing in this handler shows
                // them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_10_zanisty_komalnasi_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT)
                        .show();

                // JavaScript is turned on right before the page is requested, and only for online
                // viewing.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_10_zanisty_komalnasi_badini_activity.this);
                webView.loadUrl(ViewURL);



            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the same three buttons that onRestart shows again, flagging the trip
                // first.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent sdcard_mp3_activity = new Intent(kteby_poly_10_zanisty_komalnasi_badini_activity.this,
                        Sd__card_mp3__Activity.class);
                startActivity(sdcard_mp3_activity);

            }
        });




    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts for any other reason leave the buttons untouched, because the flag is only set
        // by the storage button.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method() {

        File file = new File(String.valueOf(file_offline));

        // A content URI from the app's FileProvider authority lets the viewer read the file under
        // the read permission granted on the intent.
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", file);


        if (file.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");

            Log.d("thread, current= ", String.valueOf(Thread.currentThread().getName()));


            // If no installed app handles PDFs, the exception is only logged.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e)
            {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // The progress bar is hidden once the file has been handed to a viewer.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }



    }

    public void startDownload(String uri1) {

        DownloadManager downloadManager = (DownloadManager)
                getSystemService(DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(uri1);

        DownloadManager.Request request = new DownloadManager.Request(uri);
         request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);


        // A copy already on storage is opened immediately after a toast, with no new request
        // enqueued.
        if (file_offline.exists()) {
            CharSequence text;
            text = getString(R.string._pdf_exist);
            int duration = Toast.LENGTH_SHORT;
            Toast toast;
            toast = Toast.makeText(this, text, duration);
            toast.show();

            view_offline_method();



        } else {
            // The UI is locked into a waiting state: buttons hidden and progress bar shown until
            // onComplete.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG)
                    .show();
            request.setDescription(getString(R.string.description));
            // Mobile and Wi-Fi are both allowed; the destination matches the path file_offline
            // checks.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Stored before registering the receiver so the first completion broadcast can be
            // matched.
            downloadId = downloadManager.enqueue(request);

            // open the file once the download has finished
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after a download is actually enqueued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(this, kteby_poly_10_zanisty_badini_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }


    @Override
    protected void onDestroy() {
        // Frees the banner ad created in onCreate before the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
