/*
 * Lets the user download one PDF into the public Documents folder and open it in an external PDF
 * viewer, with a banner ad shown at the bottom. The download button either opens a copy already on
 * disk or enqueues a DownloadManager request and registers onComplete. When the completion
 * broadcast for that request's id arrives, onComplete restores the buttons and calls
 * view_offline_method. The fields file and file_offline are shared by both paths: the first gives
 * the destination file name, the second the full path checked for an existing copy. On this screen
 * the online view button only reports that there is no link.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.mamosta;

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

public class kteby_mamosta_poly_10_zanisty_birkary extends AppCompatActivity {
    String ViewURL = "no link";
    /**
     * Handed to DownloadManager by the download button; Uri.parse keeps its percent-escapes as
     * written, so the request gets exactly this string.
     */
    String downloadURL = "https://dl.dropboxusercontent.com/s/143dwlj14q1h8ec/%DA%A9%D8%AA%DB%8E%D8%A8%DB%8C%20%D9%85%D8%A7%D9%85%DB%86%D8%B3%D8%AA%D8%A7%20%D9%88%D8%A7%D9%86%DB%95%DB%8C%20%D8%A8%DB%8C%D8%B1%DA%A9%D8%A7%D8%B1%DB%8C%20%D9%BE%DB%86%D9%84%DB%8C%20%D9%A1%D9%A0%D9%80%DB%8C%20%D8%B2%D8%A7%D9%86%D8%B3%D8%AA%DB%8C.pdf?dl=0";

    WebView webView;
    ProgressDialog pDialog;
    Button download_btn, view_btn_online, open_storage;
    Button view_current_downloaded_mp3_btn;
    /**
     * Relative File used only for its name; String.valueOf(file) gives that name, which becomes
     * both the download's file name and the last part of file_offline.
     */
    File file = new File("وانەی بیرکاری.pdf");
    String description = "";
    /**
     * For a storage root R this is R/Documents/ followed by the name in file, the folder that the
     * DIRECTORY_DOCUMENTS destination in startDownload writes to.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file); // check if not exist download
     private final Handler handler = new Handler();
    private ProgressBar progressBar;
    private AdView adView;

    /**
     * Set only when the storage screen is launched, so onRestart restores the buttons after that
     * trip and not after every return to this activity.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // Hides the status bar through the decor view's system UI flags.
        int uiOption = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOption);
        // getActionBar returns the framework action bar, which may be null under an AppCompat
        // theme, hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK is initialized before the banner is built and added to ad_view_container.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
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
                // DIRECTORY_DOCUMENTS, used by startDownload, exists only from KITKAT on, so on
                // older devices this button does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // This screen has no online copy, so the button only shows the no_link message.
               Toast.makeText(kteby_mamosta_poly_10_zanisty_birkary.this, R.string.no_link, Toast.LENGTH_SHORT).show();
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These buttons are hidden before leaving; onRestart shows them again when the
                // user comes back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_mamosta_poly_10_zanisty_birkary.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Restores the three buttons hidden by the storage button; that handler leaves the fourth
     * button visible, so it needs no restoring here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens file_offline in an app that handles application/pdf, or shows pdf_not_exist when no
     * copy is on disk. Called by the view button, at the end of a download, and when a download is
     * requested for a file that already exists.
     */
    public void view_offline_method() {
        // String.valueOf on a File yields its path, so this is a File for the same path.
        File file = new File(String.valueOf(file_offline));
        // Wraps the path in a content URI from this app's FileProvider, so the viewer reads it
        // through the provider instead of a raw file path.
        Uri contentUri = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the started viewer read access to that content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                   intent.setDataAndType(contentUri, "application/pdf");
            Log.d("thread, current= ", "" + Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the spinner for the case where this runs at the end of a download.
            this.progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens an existing copy or queues a new download; the parameter shadows the field with the
     * same name.
     */
    public void startDownload(String downloadURL) {
        DownloadManager d_manager = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible while the file downloads and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
       // A copy already at file_offline is opened instead of being downloaded again.
       if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Only the spinner shows progress.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The transfer may use Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // onComplete compares each completion broadcast against the id that enqueue returns
            // here.
            downloadId = d_manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // A receiver is registered each time a download starts. It reacts only to the
                // DOWNLOAD_COMPLETE broadcast of this download.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until the first enqueue; the receiver is registered only after that, so its
     * comparison always sees a real id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other downloads carry other ids and are ignored; a missing extra
            // reads as -1.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the new file right after restoring the buttons; if no file was written,
            // view_offline_method shows pdf_not_exist instead.
            view_offline_method();
        }
    };

    @Override
    protected void onDestroy() {
        // The banner is released before the activity itself is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
