/*
 * Shows a screen for one PDF book where the user can read it online in a WebView, download it with
 * the system DownloadManager into the public Documents folder, open a saved copy in an outside PDF
 * viewer, or open the storage browser screen. A download click either opens the existing file or
 * queues a download, keeps its id and registers onComplete. onComplete skips broadcasts for other
 * ids, shows the buttons again and opens the file. storage_opened ties the storage button to
 * onRestart. Back always returns to the Sorani book list.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.books.sorani;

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

public class kteby_poly_10_zanisty_mafi_mrov_activity extends AppCompatActivity {
    Button download_btn, view_btn_online, open_storage;
    String ViewURL = "https://drive.google.com/file/d/1eQCPZoABCOA4Za_YZ9KF6cOOiExMG7xB/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1eQCPZoABCOA4Za_YZ9KF6cOOiExMG7xB";
    /**
     * Bare relative name, used twice: as the last part of file_offline and, through
     * String.valueOf, as the download subpath under Documents. Both places must keep the same
     * name, or the opened path and the saved path differ.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0645\u0627\u0641\u06cc \u0645\u0631\u06c6\u06a4 \u067e\u06c6\u0644\u06cc \u0661\u0660 \u06cc \u0632\u0627\u0646\u0633\u062a\u06cc.pdf");
    /**
     * Absolute path of the saved copy, built once when the activity is constructed as external
     * storage root + "/Documents/" + name. Here the File's toString is just the bare name.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    ProgressDialog pDialog;
    WebView webView;
    Button view_current_downloaded_mp3_btn;
    private AdView adView;
    /**
     * Set when the storage browser starts and cleared in onRestart, so the buttons come back only
     * on return from that screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sunrise book screen uses the same layout; every view id below comes from it.
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK is initialized before the banner is built and loaded into ad_view_container.
        // onDestroy releases the banner.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);

        open_storage = (Button) findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });
        //Download Button Functionality
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Downloads start only on KitKat or later, because
                // Environment.DIRECTORY_DOCUMENTS, used as the destination, exists from API 19. On
                // older releases the click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hide Button after click on this view_btn_online
                download_btn.setVisibility(View.INVISIBLE);
                // With all four buttons hidden, the WebView fills the screen while the online copy
                // loads. Nothing on this path shows the buttons again.
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                // Toastr Message
                Toast.makeText(kteby_poly_10_zanisty_mafi_mrov_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript stays enabled for every later page this WebView loads.
                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(kteby_poly_10_zanisty_mafi_mrov_activity.this);

                //for loading .pdf file
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hide Button after click on this open_storage
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before startActivity, because onRestart runs only after the user comes back
                // from the storage browser.
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_10_zanisty_mafi_mrov_activity.this,Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    } // onCreate method

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores only the three buttons that the storage click hid.
        // view_current_downloaded_mp3_btn was left visible there, so it is not touched.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts at -1 and is replaced by the id that enqueue returns. onComplete is registered only
     * after that, so the receiver never compares against -1.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // The completion broadcast is system-wide, so only the id saved at enqueue passes. For
            // example, if enqueue returned 42, a broadcast carrying 17 returns here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Show Toastr message after finished downloading
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            //invisible progressBar after finished method
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            //Start open downloaded file method
            view_offline_method();
        }
    };
    //Offline Method To open PDF file
    public void view_offline_method(){
        // A fresh File with the same path as file_offline. Inside this method it shadows the field
        // file.
        File file = new File(String.valueOf(file_offline));
        // FileProvider turns the path into a content URI under this authority. It throws
        // IllegalArgumentException if no root configured for that authority covers the path, and
        // it does this before and whether or not the file exists.
        Uri fileUri = FileProvider.getUriForFile(
                kteby_poly_10_zanisty_mafi_mrov_activity.this,
                "goran.app.provider",
                file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving viewer open the content URI without storage
            // permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(
                    fileUri,
                    "application/pdf");

            Log.d("thread, current= ",Thread.currentThread().getName());
            try{
                // With no app for application/pdf this throws ActivityNotFoundException. The
                // exception is only logged, so the user sees nothing.
                startActivity(intent);
            }catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the bar whether or not a viewer opened, which also clears it after a download
            // finishes.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_10_zanisty_mafi_mrov_activity.this, R.string.pdf_not_exist,
                    Toast.LENGTH_SHORT).show();
        }
    } //end of view_offline_method()
    //Start Download File
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The request is built before the existence check but is used only when the file is
        // missing.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // if book exists just open it
        if (file_offline.exists()){
            Toast.makeText(kteby_poly_10_zanisty_mafi_mrov_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT)
                    .show();
            view_offline_method();
        }
        // if book  not exists download it
        else{
            // Hide buttons after click on this download button
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            // send message to inform user
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_10_zanisty_mafi_mrov_activity.this, R.string.please_waite, Toast.LENGTH_LONG)
                    .show();
            // request download from server
            request.setDescription(getString(R.string.description));
            // Wi-Fi and mobile data are both allowed, so the download does not wait for Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Public Documents plus the bare name gives the same path as file_offline, which is
            // how view_offline_method finds the result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // start downloading
            downloadId = downloadManager.enqueue(request);

            // Always true here, since the only caller already checks for KitKat. Each new download
            // registers onComplete again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    } //end of startDownload(String)

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(kteby_poly_10_zanisty_mafi_mrov_activity.this, poly_10_zanisty_ktebakan_sorani_activity.class);
        // CLEAR_TOP reuses an existing list screen in the back stack and drops the screens above
        // it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // The banner is released before super.onDestroy, while the activity it was created
            // with still exists.
            adView.destroy();
        }
        super.onDestroy();
    }
}
