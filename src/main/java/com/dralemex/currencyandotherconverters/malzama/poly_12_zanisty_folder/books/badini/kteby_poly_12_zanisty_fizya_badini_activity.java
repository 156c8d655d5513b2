/*
 * Gives access to one PDF book in three ways: viewing it online in the embedded WebView,
 * downloading it with the system DownloadManager into the public Documents folder, or opening the
 * downloaded copy in an external PDF viewer. The file_offline path is shared by the download
 * destination, the existence check in startDownload and view_offline_method, so a finished
 * download is found again on later visits. startDownload stores the enqueued id in downloadId and
 * registers onComplete, which matches that id, restores the buttons and opens the file. An
 * Audience Network banner is loaded in onCreate and destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.books.badini;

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

public class kteby_poly_12_zanisty_fizya_badini_activity extends AppCompatActivity {


    /**
     * Loaded into the WebView by the view-online button.
     */
    String ViewURL = "https://drive.google.com/file/d/1EzIUJDSdqV5flq-DJtA79FcOyrAPZVOf/view?usp=drivesdk";


    /**
     * Handed to DownloadManager by startDownload.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1EzIUJDSdqV5flq-DJtA79FcOyrAPZVOf";


    Button download_btn, view_btn_online , open_storage,view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;

    private AdView adView;

    /**
     * Used only for its name: it is appended to the Documents path below and passed through
     * String.valueOf as the download subpath, so both refer to the same file.
     */
    File file = new File("کتێبا فیزیا.pdf");
    /**
     * Built when the activity object is constructed, before onCreate, as the external storage root
     * + "/Documents/" + name, which is where
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes, so exists() on it
     * detects a finished download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);



    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    /**
     * Set when the storage screen is launched, so that onRestart restores the buttons only after
     * returning from that screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();

        if (actionBar != null)

            actionBar.hide();

        // The ad SDK is initialized before the AdView is built and loadAd is called.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);

        // Stays hidden until a download is enqueued; onComplete and view_offline_method hide it
        // again.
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



                // Downloads start only on API 19 (KitKat) or later, where
                // Environment.DIRECTORY_DOCUMENTS used by startDownload exists; on older versions
                // the tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {


                    startDownload(downloadURL);


                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All four buttons are hidden so they do not cover the page, and JavaScript is
                // enabled before loadUrl so the page's scripts can run.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_12_zanisty_fizya_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(kteby_poly_12_zanisty_fizya_badini_activity.this);

                webView.loadUrl(ViewURL);


            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Only three buttons are hidden here, leaving the downloaded-file button as it
                // was; storage_opened lets onRestart bring these three back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;


                Intent intent = new Intent(kteby_poly_12_zanisty_fizya_badini_activity.this, Sd__card_mp3__Activity.class);

                startActivity(intent);

            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when this stopped activity returns to the front, for example after the
        // storage screen closes; clearing the flag first means a later restart, such as after the
        // PDF viewer, leaves visibility unchanged.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }




    /**
     * Opens the downloaded PDF in whichever app handles application/pdf, or shows a toast when the
     * file is missing.
     */
    public void view_offline_method() {


        File pdfFile = new File(String.valueOf(file_offline));

        // A content Uri from FileProvider is used because a plain file Uri cannot be passed to
        // another app on Android 7 and later; getUriForFile throws IllegalArgumentException if the
        // path is outside the roots configured for this authority.
        Uri path = FileProvider.getUriForFile(kteby_poly_12_zanisty_fizya_badini_activity.this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {

            Intent objIntent = new Intent(Intent.ACTION_VIEW);

            // Lets the receiving viewer read the content Uri without storage permission of its
            // own.
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            objIntent.setDataAndType(path, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            // If no installed app can display PDFs, the failure is only logged and the user sees
            // nothing.
            try {
                startActivity(objIntent);

            } catch (ActivityNotFoundException e) {

                Log.d("openPdfReaderApps", e.getMessage());

            }

            progressBar.setVisibility(View.INVISIBLE);



        } else {

            Toast.makeText(kteby_poly_12_zanisty_fizya_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Opens an existing copy or starts a new download; because the existence check comes first, a
     * file already on disk is opened instead of being fetched again.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if (file_offline.exists()) {


            Toast.makeText(kteby_poly_12_zanisty_fizya_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();


        } else {

            // The buttons stay hidden and the progress bar visible until onComplete receives this
            // download's id.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kteby_poly_12_zanisty_fizya_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so onComplete can tell this download's broadcast apart from
            // others.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registration happens after enqueue, so downloadId already holds the real id when
                // a completion broadcast can arrive.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));


            }
        }

    }

    /**
     * Holds -1 until enqueue returns; the receiver also uses -1 as its default when the extra is
     * absent.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: with downloadId 57, a broadcast for another download with id 42 yields 42
            // here, and the method returns without touching the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);


            // Opens the finished file straight away from the same path it was saved to.
            view_offline_method();

        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(kteby_poly_12_zanisty_fizya_badini_activity.this,kteby_poly_12_zanisty_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy so the ad view releases its resources
        // along with the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
