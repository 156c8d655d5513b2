/*
 * Activity screen for one PDF book that offers three routes: view it online in a WebView, download
 * it into the public Documents folder with DownloadManager, or open a copy already saved there.
 * The download path checks for an existing file first, then either opens it or enqueues a request
 * whose id is kept for a completion receiver. When that receiver sees its id, it brings the
 * buttons back and opens the file with an external viewer through a FileProvider URI. Opening the
 * storage screen sets a flag that onRestart uses to restore the hidden buttons. A banner ad lives
 * from onCreate to onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.books.badini;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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

public class kteby_poly_9_sunrise_activity_badini_activity extends AppCompatActivity {
    /**
     * Online view page for the WebView. The download URL below carries the same file id in its
     * direct-download form.
     */
    String ViewURL = "https://drive.google.com/file/d/160p_sA9Zl_M5M865ahW7AeT5EnRtPdqA/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=160p_sA9Zl_M5M865ahW7AeT5EnRtPdqA";
    /**
     * Bare file name with no directory. Its string form is both appended to the Documents path in
     * file_offline and passed as the DownloadManager sub-path, which is what lets the existence
     * checks find the download.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 Sunrise activity.pdf");
    String description ="";
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    WebView webView;
    private AdView adView;
    /**
     * Computed once, at construction: external storage root + /Documents/ + the name above. This
     * matches the destination that DIRECTORY_DOCUMENTS gives DownloadManager.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    /**
     * True only between leaving for the storage screen and the next onRestart, which resets it.
     */
    private boolean storage_opened;

    /**
     * JavaScript is enabled inside the view-online listener, hence the lint suppression. All
     * listeners here read fields that this method assigns first.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

      final View decorView = getWindow().getDecorView();
        // Hide the status bar.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Hide the Action Bar
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {actionBar.hide();}

        // Facebook_banner_ad start
        AudienceNetworkAds.initialize(this);
        // The banner's placement id comes from resources; the SDK initialize call always runs on
        // the line before this view is created and loaded.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        // Facebook_banner_ad stop



        progressBar =  findViewById(R.id.progressbar);
        // Stays invisible until startDownload enqueues a request; view_offline_method hides it
        // again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn =  findViewById(R.id.download_book_btn);
        view_btn_online =  findViewById(R.id.view_btn);
        webView =  findViewById(R.id.webView);
        open_storage =  findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn =  findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the saved copy if present, otherwise shows the not-exist toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                // Below KitKat (API 19) the press does nothing, since startDownload is only called
                // at API 19 or newer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button is hidden so the WebView page is the only thing shown while it
                // loads.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_9_sunrise_activity_badini_activity.this,R.string.please_waite,Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_9_sunrise_activity_badini_activity.this);
                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Must be set before starting the other activity so onRestart restores these three
                // buttons. The fourth button is left visible here and is not touched there.
                storage_opened = true;
                Intent gallery = new Intent(kteby_poly_9_sunrise_activity_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(gallery);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A restart after any other trip away keeps the current button visibility.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared by the offline button, the already-downloaded branch of startDownload and the
     * completion receiver. It hands the PDF to an external viewer through a content URI.
     */
    public void view_offline_method(){
        File file;
        file = new File(String.valueOf(file_offline));

        // Built before the existence check, so this call runs even when the file is absent.
        // FileProvider throws IllegalArgumentException for paths outside its configured roots.
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider",file);
        if (file.exists()) {
            Intent target = new Intent(Intent.ACTION_VIEW);
            // The read grant is what lets the viewer app open this content URI.
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            target.setDataAndType(uri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            // Lacking any app for application/pdf only produces a log line; the user gets no
            // toast.
            try {
                startActivity(target);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the spinner that the download path leaves visible when this runs after
            // completion.
            progressBar.setVisibility(View.INVISIBLE);
        }else {
            Toast.makeText(this,R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decides by file_offline.exists() alone whether to open the existing file or enqueue a new
     * download.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void startDownload(String downloadURL) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri2 = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri2);

        // Set up front, but only used if the else branch enqueues the request.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Same path DownloadManager writes to, so a finished download is opened rather than
        // fetched a second time.
        if (file_offline.exists()) {

            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        }else {
            // All controls are hidden and the spinner shown, so no second download can be started
            // while this one runs.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // NETWORK_MOBILE (1) | NETWORK_WIFI (2) = 3, so either network may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is stored before the receiver is registered, so any broadcast the
            // receiver sees can be compared against a real id.
            downloadId = manager.enqueue(request);
            // Get notified when the download completes
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(
                        DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until enqueue; -1 is also the fallback the receiver uses when the broadcast has no
     * id extra.
     */
    private long downloadId = -1;

    /**
     * Finished downloads from any source raise DOWNLOAD_COMPLETE, so the receiver filters by id
     * first. With downloadId 42, a broadcast carrying 17 returns immediately.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // After a match, the spinner is hidden, all four buttons return and the file is opened
            // at once.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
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
    @Override
    public void onBackPressed() {

        Intent gallery=new Intent(kteby_poly_9_sunrise_activity_badini_activity.this, kteby_poly_9_badini_main_activity.class);
        gallery.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(gallery);
        finish();

    }


    @Override
    protected void onDestroy() {
        // The null check covers a destroy that arrives before onCreate built the ad; the ad is
        // released before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
