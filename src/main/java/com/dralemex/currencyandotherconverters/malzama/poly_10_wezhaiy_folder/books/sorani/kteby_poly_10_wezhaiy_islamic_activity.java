/*
 * Presents one PDF book three ways: its view link loads in the WebView, DownloadManager saves it
 * into the public Documents folder and a PDF app opens it, or the app moves to the storage screen.
 * Button visibility is shared state. Each route hides buttons first, and the completion receiver
 * or onRestart restores them. downloadId links startDownload to the receiver, and storage_opened
 * links the storage click to onRestart. The banner ad is loaded in onCreate and destroyed in
 * onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.books.sorani;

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

public class kteby_poly_10_wezhaiy_islamic_activity extends AppCompatActivity {
    Button download_btn, view_btn_online, open_storage;
    WebView webView;
    ProgressDialog pDialog;
    Button view_current_downloaded_mp3_btn;
    String ViewURL = "https://drive.google.com/file/d/11EvOtmsPtaIyDqWYEF4s4jQ3TKmW6nlS/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=11EvOtmsPtaIyDqWYEF4s4jQ3TKmW6nlS";
    /**
     * Only the book's file name, with no folder. startDownload uses it as the subpath under
     * Documents, and file_offline appends it to the Documents path, so the two must share this
     * name for the existence checks to see the download.
     */
    File file = new File("کتێبی پ.ئیسلامی پۆلی ١٠ ی وێژەیی.pdf");
    /**
     * Absolute path of the downloaded book, fixed when the activity object is constructed. It has
     * to equal the destination that startDownload gives setDestinationInExternalPublicDir, or
     * neither existence check would find the finished file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    final private Handler handler = new Handler();
    private AdView adView;

    /**
     * True only from a click on open_storage until the next onRestart, so returning from other
     * screens leaves the buttons unchanged.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);


        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN); // Full Screen Mode Hides The Status Bar
        ActionBar actionBar = getActionBar();
        if(actionBar != null) {
            actionBar.hide(); // Hides The Action Bar
        }


        // The ad SDK is initialized before the banner is built. Its placement id is the
        // facebook_banner string, and the banner is attached to ad_view_container before loadAd.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();



        progressBar = findViewById(R.id.progressbar);
        // Hidden until startDownload queues a request; view_offline_method hides it again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view_offline_method();
                    }
                }
        );


        //region Clicking Event For Downloading The Book Button
        download_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // startDownload is marked as requiring KitKat, so on older versions this
                        // click has no effect.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            startDownload(downloadURL);
                        }
                    }
                }
        );
        //endregion


        //region Clicking Event For Viewing The Book Button
        view_btn_online.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All four buttons are hidden so the WebView page is in view.
                        // storage_opened stays false here, so onRestart does not show them again.
                        download_btn.setVisibility(View.INVISIBLE);
                        view_btn_online.setVisibility(View.INVISIBLE);
                        open_storage.setVisibility(View.INVISIBLE);
                        view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                        Toast.makeText(kteby_poly_10_wezhaiy_islamic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                        // JavaScript is enabled before loadUrl so the setting applies to the
                        // loaded page.
                        webView.getSettings().setJavaScriptEnabled(true); // Enable JavaScript
                        pDialog = new ProgressDialog(kteby_poly_10_wezhaiy_islamic_activity.this);


                        webView.loadUrl(ViewURL);
                    }
                }
        );
        //endregion


        //region Clicking Event For Open My Downloaded Books Button
        open_storage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only three buttons are hidden here, matching the three that onRestart
                        // shows again.
                        download_btn.setVisibility(View.INVISIBLE);
                        view_btn_online.setVisibility(View.INVISIBLE);
                        open_storage.setVisibility(View.INVISIBLE);
                        // The flag is set before startActivity so it is true by the time this
                        // screen stops and restarts.
                        storage_opened = true;
                        Intent intent = new Intent(kteby_poly_10_wezhaiy_islamic_activity.this, Sd__card_mp3__Activity.class);
                        startActivity(intent);
                    }
                }
        );
        //endregion


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart follows a stop, such as coming back from Sd__card_mp3__Activity. Clearing the
        // flag first restores the buttons once per storage visit.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    //region Viewing The Downloaded Book After It Is Finished
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        // The content URI is made before the file is checked. FileProvider throws
        // IllegalArgumentException unless the authority and the file's folder fit its
        // configuration.
        Uri uri = FileProvider.getUriForFile(kteby_poly_10_wezhaiy_islamic_activity.this, "goran.app.provider", file);

        if (file.exists()) {
            Intent pdfOpenIntent = new Intent(Intent.ACTION_VIEW);
            // Lets the PDF app read the content URI without needing storage permission of its own.
            pdfOpenIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfOpenIntent.setDataAndType(uri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // When no app handles application/pdf, the exception is only logged and the user
                // sees no message.
                startActivity(pdfOpenIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the progress bar from startDownload when this is reached through the
            // completion receiver.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }
    //endregion


    private long downloadId = -1;

    //region Download
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // The filter has no download id, so onReceive checks it and tries to open this book only
        // when this screen's download completes. A failed download reaches the pdf_not_exist
        // toast.
        public void onReceive(Context ctxt, Intent intent) {
            // Every system download that finishes sends this action. For example, with downloadId
            // 57, a broadcast for id 42 returns here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Reverses what startDownload hid: all four buttons reappear and the progress bar goes
            // before the book opens.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void startDownload(String url) {
        DownloadManager mManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request mRequest = new DownloadManager.Request(downloadUri);

        // The system notification is shown during the download and stays after completion.
        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If the file is already there, nothing is queued: the request built above is dropped and
        // the local copy opens directly.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Buttons are hidden and the progress bar shown until onComplete restores them.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            mRequest.setDescription(getString(R.string.description));
            // Mobile data and Wi-Fi are both permitted, so the download does not wait for Wi-Fi.
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is saved before the receiver is registered, so onComplete compares against
            // this request.
            downloadId = mManager.enqueue(mRequest);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The filter names only the completion action, so onReceive has to match the
                // download id itself.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    //endregion

    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(this, poly_10_wezhaiy_ktebakan_sorani_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the superclass teardown runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
