/*
 * Runs the same flow as the season 1 book screen, with its own URLs and file name. The user can
 * read the PDF online in a WebView, download it with the system DownloadManager into the public
 * Documents folder, open the saved copy, or go to a storage screen. After queuing, a receiver is
 * registered that matches the completed download by downloadId and opens the file. file_offline
 * and the download destination name the same path, which is how later opens find the file.
 * Visibility of the four buttons is the state that each action and each return path changes.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.books.badini;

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

public class kteby_poly_11_zanisty_arabic_badini_season_2_activity extends AppCompatActivity {

    ProgressDialog pDialog;
    private AdView adView;
    WebView webView;
    private ProgressBar progressBar;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    /**
     * One file id appears in both URLs: the view link goes to the WebView and the download link
     * goes to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/11ZTWkwvxSflnURWzVB7HrPr4YsP9j0Zh/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=11ZTWkwvxSflnURWzVB7HrPr4YsP9j0Zh";
    /**
     * A bare file name, reused as the download's destination name and as the last part of
     * file_offline.
     */
    File file = new File("کتێبا عەرەبی ـ وەرزێ دووێ.pdf");
    String description = "";
    /**
     * Computed once when the activity is constructed. For a storage root of /storage/emulated/0 it
     * becomes /storage/emulated/0/Documents/<name>, the place startDownload saves to.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+ "/" +
            Environment.DIRECTORY_DOCUMENTS+"/"+file);
    private final Handler handler = new Handler();

    /**
     * True only between opening the storage screen and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        this.webView = (WebView) findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // Hides the status bar for this screen.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // The framework action bar may be null under an AppCompat theme, so it is hidden only when
        // present.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The SDK is initialized first, and then the banner is created, placed in its container
        // and loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);


        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On devices older than KitKat, clicking download has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // All buttons are hidden before the page is loaded. JavaScript is enabled before
                // loadUrl runs.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_11_zanisty_arabic_badini_season_2_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_11_zanisty_arabic_badini_season_2_activity.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Three buttons are hidden here, and onRestart shows the same three again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_11_zanisty_arabic_badini_season_2_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts can happen for other reasons too. The flag restricts the reset to coming back
        // from the storage screen, and clearing it makes the reset happen once.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        // A new File is made from file_offline's path. FileProvider turns it into a content Uri
        // under a fixed authority that must match a provider declared by the app, and the intent
        // flag grants the viewer read access.
        File file = new File(String.valueOf(file_offline));
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intentUrl = new Intent(Intent.ACTION_VIEW);
            intentUrl.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentUrl.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());
            // When no app can show application/pdf, the failure is only logged, with nothing shown
            // to the user.
            try {

                startActivity(intentUrl);

            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the spinner that startDownload turned on when this method is called from the
            // completion receiver.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // A file already on disk is opened instead of being downloaded again.
        if (file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }else {
            // The four buttons hide and the progress bar appears until onComplete undoes this.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Keeps the returned id so that onComplete can pick out this download.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                // The receiver is registered after downloadId is assigned, so it never compares a
                // broadcast with the initial -1.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until a request is queued, then holds that request's id.
     */
    private long downloadId = -1;

    //create broadcast reciever of download
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // Runs on this screen's download-complete broadcast, matched by the download id in the
        // intent; the file is found by its path.
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts from unrelated downloads end here. A missing id extra is read as -1.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The finished PDF opens immediately.
            view_offline_method();
        }
    };



    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(kteby_poly_11_zanisty_arabic_badini_season_2_activity.this, kteby_poly_11_zanisty_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the activity's own teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
