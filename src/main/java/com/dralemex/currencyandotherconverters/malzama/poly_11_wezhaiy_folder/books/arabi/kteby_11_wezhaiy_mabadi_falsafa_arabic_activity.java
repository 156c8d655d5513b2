/*
 * Presents one PDF book three ways: online in the embedded WebView, as a one-time download saved
 * by the system DownloadManager into the public Documents folder, or from that saved copy in an
 * outside PDF viewer. The download button checks file_offline. It opens an existing copy, or else
 * hides the buttons, enqueues the request, stores the id and registers onComplete. onComplete
 * filters by that id, restores the buttons and calls view_offline_method to open the new file.
 * Launching the storage screen sets storage_opened, which onRestart reads and clears to show the
 * hidden buttons again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.books.arabi;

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

public class kteby_11_wezhaiy_mabadi_falsafa_arabic_activity extends AppCompatActivity {

    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    private AdView adView;

    private ProgressBar progressBar;
    /**
     * ViewURL feeds the WebView for online reading, and downloadURL is the direct-download link
     * for the same file id, used by startDownload.
     */
    String ViewURL = "https://drive.google.com/file/d/1Ip7c4ZVzqJVyFiH6ef6K1fzJsqTZNhS5/view?usp=drivesdk",
            downloadURL = "https://drive.google.com/uc?export=download&id=1Ip7c4ZVzqJVyFiH6ef6K1fzJsqTZNhS5",
            description = "";
    /**
     * A bare file name with no directory. Its string form builds file_offline and also names the
     * DownloadManager destination, so both refer to one file.
     */
    File file = new File("\u0645\u0628\u0627\u062f\u0649\u0621 \u0639\u0644\u0645 \u0627\u0644\u0627\u062c\u062a\u0645\u0627\u0639 10\u0640\u06cc \u0632\u0627\u0646\u0633\u062a\u06cc \u0628\u06d5\u0632\u0645\u0627\u0646\u06cc \u0639\u06d5\u0631\u06d5\u0628\u06cc.pdf");
    WebView webView;
    ProgressDialog pDialog;
    /**
     * Full path of the downloaded copy: the external storage root, then "/Documents/", then the
     * file name. Its existence chooses between opening and downloading.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();

    /**
     * False until the storage screen is started. onRestart restores the buttons only when it is
     * true, then resets it.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);

            // Hides the status bar so the content uses the whole screen.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();
        // ads
        AudienceNetworkAds.initialize(this);
        // The banner is built from the resource placement id, added to the container, loaded, and
        // later destroyed in onDestroy.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        //end ads



        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        // Hidden until a download starts, and hidden again by onComplete or view_offline_method.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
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
                // On API levels below KitKat this click has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    startDownload(downloadURL);
                }

            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides every button so the page in the WebView is unobstructed. This path never
                // shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_11_wezhaiy_mabadi_falsafa_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled only when online viewing is chosen, just before the URL is
                // loaded.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_11_wezhaiy_mabadi_falsafa_arabic_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Marks that the storage screen was opened, so returning to this one restores the
                // three hidden buttons.
                storage_opened = true;
                Intent intent2 = new Intent(kteby_11_wezhaiy_mabadi_falsafa_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent2);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the three buttons hidden by the storage click are shown again. Clearing the flag
        // stops later restarts from repeating this.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Hands the saved PDF to an external viewer through a content URI from the
     * "goran.app.provider" authority, or shows a toast if no file exists. It is reached from the
     * fourth button, from startDownload when the file is present, and from onComplete.
     */
    public void view_offline_method(){

        File file_open = new File(String.valueOf(file_offline));

        Uri PDFPath = FileProvider.getUriForFile(
                kteby_11_wezhaiy_mabadi_falsafa_arabic_activity.this, "goran.app.provider", file_open);

        if (file_open.exists()) {

            Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
            // Without this grant the receiving viewer could not read the content URI it is given.
            pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfOpenintent.setDataAndType(PDFPath, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // With no PDF-capable app installed, the failure is only logged.
            try {
                startActivity(pdfOpenintent);
            } catch (ActivityNotFoundException e) {

                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Hides progress that a download path may have left visible.
            progressBar.setVisibility(View.INVISIBLE);
        } else {

            Toast.makeText(kteby_11_wezhaiy_mabadi_falsafa_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Chooses between opening the saved copy and enqueueing a download of url into Documents. The
     * request is only configured further and enqueued when no copy exists.
     */
    public void startDownload(String url) {

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


       // For example, after one finished download, pressing download again lands here and reopens
       // the file instead of fetching it twice.
       if (file_offline.exists()){
           Toast.makeText(kteby_11_wezhaiy_mabadi_falsafa_arabic_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }else  {
            // Hides all buttons and shows progress for the duration of the download, which
            // onComplete reverses step for step.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_11_wezhaiy_mabadi_falsafa_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            // Permits both mobile data and Wi‑Fi for the transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saves under Documents with the same name, matching file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so onComplete can tell this download apart from others.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On KitKat and newer, the receiver is registered each time a download is
                // enqueued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }
    }



    /**
     * Holds -1 until enqueue sets it, which happens before the receiver is registered.
     */
    private long downloadId = -1;

    /**
     * Handles the download-complete broadcast for the request this screen started.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Any broadcast whose id differs from the stored one is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the file straight away from the path it was just saved to.
            view_offline_method();
        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent i=new Intent(this, kteby_11_wezhaiy_arabic_main_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees the banner before the base class finishes destroying the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
