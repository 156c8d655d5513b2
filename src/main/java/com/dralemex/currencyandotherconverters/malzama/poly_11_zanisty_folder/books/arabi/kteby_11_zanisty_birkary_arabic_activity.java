/*
 * Lets the user read one book PDF online in a WebView, or download it once into the shared
 * Documents folder and open it in an outside PDF app. The download button always calls
 * startDownload, which either opens the copy already on disk through view_offline_method or queues
 * a DownloadManager request. On API 19 and above it also registers onComplete. onComplete acts
 * only on the broadcast carrying downloadId, shows the buttons again and opens the file.
 * Downloading, online viewing and the storage browser hide buttons, and onComplete or onRestart
 * (guarded by storage_opened) show them again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.books.arabi;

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

public class kteby_11_zanisty_birkary_arabic_activity extends AppCompatActivity {
    WebView webView;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    private AdView adView;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * Both links name the same file id. ViewURL is the page shown in the WebView, and downloadURL
     * is the direct file link passed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1ELayF7rw7PymXlpFnG-UfpJ9YdB0w7Q0/view?usp=drivesdk", downloadURL =
            "https://drive.google.com/uc?export=download&id=1ELayF7rw7PymXlpFnG-UfpJ9YdB0w7Q0";

    /**
     * The relative name is used twice: as the sub-path given to setDestinationInExternalPublicDir,
     * and, prefixed with the storage root and /Documents/, as file_offline. Keeping them in step
     * is what lets view_offline_method find what was downloaded.
     */
    File file = new File("کتێبی بیرکاری ـ 11ـی زانستی بەزمانی عەرەبی.pdf"), file_offline = new File(
            Environment.getExternalStorageDirectory() + "/Documents/" + file);

    /**
     * True only between launching the storage browser and the next onRestart. Any other restart
     * leaves button visibility unchanged.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        // Hides the status bar. The action bar is hidden only when the window has a framework one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }

        // The ad SDK must be initialized before the banner is created. The banner is attached to
        // ad_view_container before loadAd and destroyed in onDestroy.
        AudienceNetworkAds.initialize(this);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until a download is queued.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button)findViewById(R.id.download_book_btn);
        view_btn_online = (Button)findViewById(R.id.view_btn);
        webView = (WebView)findViewById(R.id.webView);
        open_storage = (Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button)findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the copy already on disk, even if no download happened in this session. If the
        // file is absent, the pdf_not_exist toast is shown.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                {
                    // Runs on every API level. The version check inside startDownload only decides
                    // whether the completion receiver is registered.
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The four buttons are hidden while the page loads and are shown again only by
                // onComplete or the storage branch of onRestart.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_11_zanisty_birkary_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Script is enabled before loadUrl so it applies from the first page load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_11_zanisty_birkary_arabic_activity.this);

                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three buttons are hidden here, matching the three that onRestart shows again.
                // view_current_downloaded_mp3_btn is left alone.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_11_zanisty_birkary_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    } // onCreate

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first, so a later restart without the storage browser does not show
        // the buttons again.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the id from enqueue, which onComplete compares against; it is -1 before any request is
     * queued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver()
    {
        // Runs on the main thread, so UI calls are allowed. The download id is compared, so only
        // this screen's completed download opens this book.
        public void onReceive(Context ctxt, Intent intent)
        {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // say Toast message that it (Downloading) is finished
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Shows all four buttons that startDownload hid, then opens the finished file.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method(); // Open PDF file
        }
    };

    public void view_offline_method()
    {
        // View (Open) the pdf file.
        File filede = new File(String.valueOf(file_offline));
        // The content URI uses this FileProvider authority. FLAG_GRANT_READ_URI_PERMISSION below
        // gives the chosen viewer read access to it.
        Uri path = FileProvider.getUriForFile(kteby_11_zanisty_birkary_arabic_activity.this, "goran.app.provider", filede);
        if(filede.exists())
        {
            {
                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // Each kind of intent will need to bestow read permissions to your FileProvider
                pdfIntent.setDataAndType(path, "application/pdf");
                Log.d("thread, current= ", Thread.currentThread().getName());
                // When no app handles application/pdf, the ActivityNotFoundException is only
                // logged and nothing is shown to the user.
                try {
                    kteby_11_zanisty_birkary_arabic_activity.this.startActivity(pdfIntent);
                } catch (ActivityNotFoundException e) {
                    Log.d("openPdfReaderApps", e.getMessage());
                }

                // The bar is hidden here whether the viewer started or not, so both callers leave
                // it hidden.
                progressBar.setVisibility(View.INVISIBLE);
            }

        }
        else
        {
            Toast.makeText(kteby_11_zanisty_birkary_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    } // make the pdf (open) view even offline

    public void startDownload(String downloadPath)
    {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE); // make the system download the pdf

        Uri uri = Uri.parse(downloadPath);
        DownloadManager.Request request = new DownloadManager.Request(uri);  // Create request for android download manager
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);  //Show the notification while downloading and after completion.

        // An existing file short-circuits the download: the saved copy is opened and no request is
        // queued.
        if (file_offline.exists())
        {
            Toast.makeText(kteby_11_zanisty_birkary_arabic_activity.this, R.string._pdf_exist,
                    Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else
        { // if the pdf not downloaded yet
            // The progress bar stays visible until the completion broadcast arrives.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_11_zanisty_birkary_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            //download starts from here
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE |
                    DownloadManager.Request.NETWORK_WIFI);
            // The destination resolves to the external storage root's Documents/ folder under the
            // name in file, the same path file_offline checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns immediately. The system download service performs the transfer and
            // later sends ACTION_DOWNLOAD_COMPLETE.
            downloadId = downloadManager.enqueue(request);

            // Below API 19 the request is still queued but no receiver is registered, so
            // onComplete does not run for that download.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    } // startDownload

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    public void onBackPressed()
    {
        // CLEAR_TOP reuses the menu screen if it is already in the task and removes the screens
        // above it. finish() then closes this screen.
        startActivity(new Intent(kteby_11_zanisty_birkary_arabic_activity.this, kteby_11_zanisty_arabic_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the superclass teardown. The null check covers an activity
        // destroyed before the ad was created in onCreate.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
