/*
 * Lets the user get one PDF book in three ways: view it online in the embedded WebView, download
 * it through the system DownloadManager into the public Documents folder, or open a stored copy in
 * an outside PDF viewer. The download button calls startDownload, which either opens an existing
 * copy or enqueues a request and records its id in downloadId. The onComplete receiver compares
 * each finished download against that id before restoring the buttons and calling
 * view_offline_method. The download destination and the offline check are both built from the same
 * file name, so they refer to the same path. storage_opened carries state from the storage button
 * to onRestart.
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

public class kteby_poly_10_wezhaiy_jinosaid_activity extends AppCompatActivity {
    private final android.os.Handler handler = new android.os.Handler();
    /**
     * This relative File is used only for its name. String.valueOf(file) gives the bare file name,
     * which is appended to the Documents path below and passed as the download subpath.
     */
    File file = new File("کتێبی جینۆساید پۆلی ١٠ ی وێژەیی.pdf");
    /**
     * Concatenating a File uses its toString, giving the external storage root plus /Documents/
     * plus the name. This is the same place startDownload asks DownloadManager to write, so the
     * exists checks find a finished download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    /**
     * The online button loads ViewURL into the WebView, and startDownload hands downloadURL to
     * DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1-K9nAvC0Nq-n3hukSZM0GmMtjFlX32Ne/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1-K9nAvC0Nq-n3hukSZM0GmMtjFlX32Ne";
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    //xml reference
    Button view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    WebView webView;
    private ProgressBar progressBar;
    //AD BANNER FACEBOOK
    private AdView adView;

    /**
     * Holds the id returned by enqueue, and stays -1 until a download has been enqueued.
     */
    private long downloadId = -1;

    /**
     * Checks which download finished. Only this screen's download-complete broadcast received
     * while registered hides the progress bar and tries to open the book.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The completion of any other download returns here without touching the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the freshly written file. view_offline_method checks again that the file
            // exists and shows a toast if it does not.
            view_offline_method();
        }
    };

    /**
     * Set when the storage screen is launched, so that onRestart knows to bring the buttons back
     * when the user returns.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // Hides the status bar. getActionBar returns the framework action bar, which can be null
        // under an AppCompat theme, so hide is guarded.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if(actionBar != null)
            actionBar.hide();

        //FACEBOOK AD initialize
        AudienceNetworkAds.initialize(this);
        //FACEBOOK AD
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // The banner is created, added to its container and loaded before the buttons are wired
        // up, and it is released in onDestroy.
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // The progress bar stays hidden until a download is actually enqueued.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the stored copy directly and never starts a download.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startDownload is reached only on KitKat or later, the API level where
                // Environment.DIRECTORY_DOCUMENTS exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        //action Online Button .setOnClickListener لە سەر دوگمتەی بینینی ئۆنلاین
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides all four buttons so the loaded page is the only content. Nothing in this
                // listener shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_10_wezhaiy_jinosaid_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl so the viewer page can run its scripts.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_10_wezhaiy_jinosaid_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        //open_storage btn .setOnClickListener لە سەر دوگمتەی کردنەوەی شوێنی هەڵگرتن
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides only three buttons, and view_current_downloaded_mp3_btn stays visible.
                // onRestart likewise restores just these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_10_wezhaiy_jinosaid_activity.this,
                        Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs on every return from a stopped state. The flag limits the restore to
        // returns from the storage screen, and clearing it makes later restarts do nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    //بینینی پەرتووکەکە لەهەرشوێنێک بووکە بەشی ئۆفلاین
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        // A viewer app receives a content URI with a read grant rather than the raw path. The
        // authority string passed here must match a FileProvider the app declares.
        Uri photoURI = FileProvider.getUriForFile(this,
                "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without this flag the receiving viewer could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(photoURI, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no app can show PDFs, the failure is only logged and the user sees nothing.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                //if user doesn't have a pdf reader
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Runs whether or not a viewer was found, so the progress bar never stays up after an
            // open attempt.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager)
                getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request =
                new DownloadManager.Request(uri);
        //get visibility of the download progress by notification
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //if there exist this download pdf File
        if (file_offline.exists()) {
            // An existing copy is opened instead of being downloaded again. The request built
            // above is then dropped without being enqueued.
            Toast.makeText(kteby_poly_10_wezhaiy_jinosaid_activity.this,
                    R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Hides every button while the download runs so it cannot be started twice, and
            // onComplete shows them again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_10_wezhaiy_jinosaid_activity.this,
                    R.string.please_waite, Toast.LENGTH_LONG).show();
            //This to set description that is shown to user during file is downloading
            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);
            //We download it to the Documents directory
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id returned here is the only one onComplete reacts to.
            downloadId = downloadManager.enqueue(request);

            // The completion receiver is registered only after a download is enqueued, and only on
            // KitKat or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    //back button onBackPressed, opens the book list
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(this, poly_10_wezhaiy_ktebakan_sorani_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

        @Override
        protected void onDestroy() {
            // The null check covers onCreate failing before the banner was made. destroy releases
            // the banner before the activity goes.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
