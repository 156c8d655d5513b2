/*
 * Presents one PDF book with four actions: view it online in the WebView, download it through the
 * system DownloadManager, open the downloaded copy in an outside PDF app, or go to the storage
 * screen. The download check and the viewer both use the fixed path in file_offline, so it must
 * match the destination that startDownload gives the DownloadManager. startDownload stores the
 * queued id in downloadId and registers onComplete, which ignores other downloads, restores the
 * buttons and opens the book. The storage_opened flag links the storage button to onRestart, so
 * the hidden buttons come back when the user returns.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.books.arabi;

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

public class kteby_10_zanisty_zindawar_arabic_activity extends AppCompatActivity {
    private AdView adView;

    Button download_btn;
    Button open_storage;
    Button view_btn_online;
    Button view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    /**
     * ViewURL is the page loaded into the WebView; downloadURL is the direct-download form of the
     * same file id and is the one handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1IgW3uVp2sgUtoAVJNvJLG81Xev2O9866/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1IgW3uVp2sgUtoAVJNvJLG81Xev2O9866";
    private ProgressBar progressBar;
    /**
     * This relative File serves only as a name: its string form is both the download destination
     * name and the tail of file_offline.
     */
    File file = new File("کتێبی زیندەزانی 10ـی زانستی بەزمانی عەرەبی.pdf");
    String description = "";
    /**
     * This is built when the field is initialized, before onCreate. Joining a File into a string
     * uses its path, so this gives external storage root + "/Documents/" + the PDF name, which is
     * the place startDownload targets with DIRECTORY_DOCUMENTS.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);//pdf file
    private final Handler handler = new Handler();

    /**
     * Set when the storage screen is launched and cleared in onRestart; it defaults to false, so
     * other restarts leave the buttons as they are.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

        View decorView = getWindow().getDecorView();
        // Hides the status bar for this screen.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        // The framework action bar can be null under an AppCompat activity, so it is hidden only
        // when present.
        if (actionBar !=null)
        {
            actionBar.hide();
        }
//facebook BANNER_HEIGHT_50
        AudienceNetworkAds.initialize(this);
        // The ad SDK is initialized before this banner is built. The banner goes into
        // ad_view_container, loadAd starts its request, and onDestroy releases it.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);  //facebook end
        adView.loadAd();
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Stays hidden until startDownload shows it; onComplete and view_offline_method hide it
        // again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens an existing download, or shows the not-found toast when no file is on disk.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloads only on KitKat (API 19) or later, the level where DIRECTORY_DOCUMENTS
                // exists; on older devices the tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden before the page loads.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_10_zanisty_zindawar_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl so the viewer page can run its scripts.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_10_zanisty_zindawar_arabic_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

//FOR open storage of mp3
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only three buttons are hidden here, and onRestart brings back the same three;
                // view_current_downloaded_mp3_btn stays visible.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);  //hide btn after click visit storage of mp3
                storage_opened = true;
                Intent i = new Intent(kteby_10_zanisty_zindawar_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when this stopped screen returns to the front, for example after Back
        // from the storage screen. The flag limits the restore to that case.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    //show the downloaded pdf
    public void view_offline_method() {
        // The content URI is built before the existence check. FileProvider throws
        // IllegalArgumentException if the path lies outside the roots its authority declares.
        File file = new File(file_offline + "");
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving viewer app open the content URI.
            pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfOpenintent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // If no installed app handles application/pdf, the exception is only logged and
                // the user sees no message.
                startActivity(pdfOpenintent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Also clears the progress bar when startDownload takes its already-downloaded branch.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    //start download of the pdf, or open it if already downloaded
    public void startDownload(String downloadURL) {
        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        // The system notification stays visible after the download finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The existence of the fixed path decides the branch. For example, a second tap after a
        // successful download comes here and opens the book without a new request.
        if (file_offline.exists()) {
            Toast.makeText(kteby_10_zanisty_zindawar_arabic_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {
            // All buttons are hidden while downloading so no second request can start; onComplete
            // shows them again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);     //hide btn after click download PDF to phone
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_10_zanisty_zindawar_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // DownloadManager writes to Documents/<name> in public external storage, which is the
            // same path as file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id returned by enqueue is saved for the filter in onComplete. It is set before
            // the receiver is registered, so no matching broadcast can arrive before it.
            downloadId = mgr.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // ACTION_DOWNLOAD_COMPLETE is sent for every finished download on the device, so
                // the id check in onReceive does the filtering.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until a download has been queued.
     */
    private long downloadId = -1;

    /**
     * onReceive compares the download id, so only this download's ACTION_DOWNLOAD_COMPLETE
     * broadcast opens this book if the file exists.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // For example, with downloadId 42, a broadcast for id 57 returns here with nothing
            // changed.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The completion broadcast is also sent when a download fails. If no file was written,
            // view_offline_method shows the not-found toast.
            view_offline_method();
        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() { //backSTACK
        startActivity(new Intent(kteby_10_zanisty_zindawar_arabic_activity.this, kteby_10_zanisty_arabic_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner so the ad view's resources are released with the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
