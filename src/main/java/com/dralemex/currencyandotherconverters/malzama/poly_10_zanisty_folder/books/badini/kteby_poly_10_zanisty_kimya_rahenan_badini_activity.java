/*
 * Gives one book PDF three routes: viewing it online in the embedded WebView, downloading it with
 * the system DownloadManager into the public Documents folder, or opening a stored copy in an
 * external PDF viewer. The download button calls startDownload. That method either opens an
 * existing copy through view_offline_method, or it enqueues a request, stores its id in downloadId
 * and registers onComplete. The receiver matches that id before restoring the buttons and opening
 * the file. Button visibility is shared state: each action hides buttons, and download completion,
 * or onRestart after the storage screen, shows them again.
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

public class kteby_poly_10_zanisty_kimya_rahenan_badini_activity extends AppCompatActivity {
    /**
     * Loaded into the WebView by the online view button; it shares its file id with downloadURL,
     * which DownloadManager fetches.
     */
    String ViewURL = "https://drive.google.com/file/d/1B022yDW0639743GlWDq4_F9RvkfDc3tw/view?usp=drivesdk";
    Button download_btn,view_btn_online, view_current_downloaded_mp3_btn, open_storage;
    ProgressDialog pDialog;
    WebView webView;
    /**
     * Holds only a bare file name, not a path; startDownload reuses it as the download destination
     * name, so the saved file and file_offline name the same location.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u06a9\u06cc\u0645\u06cc\u0627.pdf");
    /**
     * Built at construction as storage root + "/" + Documents + "/" + name, matching where
     * startDownload saves the file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/"+Environment.DIRECTORY_DOCUMENTS +"/"+file);
    String downloadURL = "https://drive.google.com/uc?export=download&id=1B022yDW0639743GlWDq4_F9RvkfDc3tw";

    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * Stays -1 until enqueue returns a real id; onComplete compares every completion broadcast
     * against it.
     */
    private long downloadId = -1;

    /**
     * This checks which download finished, so only this download's completion broadcast hides
     * the bar and tries to open the local PDF.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts for other downloads carry a different id and return here
            // without touching the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Shows again the four buttons that startDownload hid, then opens the file;
            // view_offline_method shows a toast instead if it is missing.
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
     * Set when the storage screen is launched, so onRestart restores buttons only after that trip.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);

        webView  = findViewById(R.id.webView);

        View decorView = getWindow().getDecorView();
        // Hides the navigation bar; getActionBar gives null when the window has no framework
        // action bar, hence the check.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is initialized before the banner is built and loaded into its container;
        // onDestroy releases the banner.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload begins a download.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);

        webView = (WebView)findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);


        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a stored copy directly, without any download.
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startDownload runs only on API 19 and newer; on older versions the tap does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);

                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden before the page loads, and this handler never shows
                // them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_10_zanisty_kimya_rahenan_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT)
                        .show();

                // JavaScript is switched on only when online viewing starts, just before the page
                // is requested.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_10_zanisty_kimya_rahenan_badini_activity.this);
                webView.loadUrl(ViewURL);



            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only three buttons are hidden, the same three onRestart shows again once the
                // flag below is seen.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent sdcard_mp3_activity = new Intent(kteby_poly_10_zanisty_kimya_rahenan_badini_activity.this,
                        Sd__card_mp3__Activity.class);
                startActivity(sdcard_mp3_activity);

            }
        });




    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs whenever the stopped activity returns; the flag limits the restore to
        // returns from the storage screen.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method() {

        File file = new File(String.valueOf(file_offline));

        // Wraps the path as a content URI through the app's FileProvider authority, so the viewer
        // reads it under the read grant added below.
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", file);


        if (file.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");

            Log.d("thread, current= ", String.valueOf(Thread.currentThread().getName()));


            // With no app able to show PDFs, the exception is logged and the method carries on.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e)
            {
                Log.d("openPdfReaderApps", e.getMessage());
            }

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


        // An existing copy skips the download: a toast reports it and the file opens at once.
        if (file_offline.exists()) {
            CharSequence text;
            text = getString(R.string._pdf_exist);
            int duration = Toast.LENGTH_SHORT;
            Toast toast;
            toast = Toast.makeText(this, text, duration);
            toast.show();

            view_offline_method();



        } else {
            // Buttons stay hidden and the progress bar visible until onComplete matches this
            // download's id.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG)
                    .show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saves to the public Documents folder under the name in file, the same path
            // file_offline checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is stored before the receiver is registered, so the first matching broadcast
            // is recognised.
            downloadId = downloadManager.enqueue(request);

            // open the file once the download has finished
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only once a download is actually enqueued.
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
        // Releases the banner created in onCreate before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
