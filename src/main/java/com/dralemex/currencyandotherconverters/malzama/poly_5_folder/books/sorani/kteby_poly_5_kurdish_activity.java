/*
 * Offers one PDF book four ways: read it online in a WebView, download it via DownloadManager into
 * the public Documents folder, open the saved copy in another PDF app, or move to
 * Sd__card_pdf__Activity. The click listeners from onCreate hide the buttons during an action.
 * onComplete shows them again when the download ends, and onRestart does so after a return from
 * Sd__card_pdf__Activity. startDownload has to assign downloadId before registering onComplete,
 * which ignores other ids. file holds the saved name and file_offline the full path that
 * startDownload and view_offline_method check.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.books.sorani;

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
import com.dralemex.currencyandotherconverters.malzama.Sd__card_pdf__Activity;

import java.io.File;

public class kteby_poly_5_kurdish_activity extends AppCompatActivity {
    /**
     * Online viewer page shown in the WebView; downloadURL below reaches the same Drive file id in
     * direct-download form for DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1kDhUaWq6g8OYesEiNFWPts3z2j75F28g/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1kDhUaWq6g8OYesEiNFWPts3z2j75F28g";
    WebView webView;
    Button download_btn;
    Button view_btn_online;
    Button view_current_downloaded_mp3_btn;
    /**
     * Holds only a file name, used as text: it names the download's destination and ends
     * file_offline.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0643\u0648\u0631\u062f\u0649 5.pdf");
    /**
     * External storage's Documents folder plus the name, computed at construction; it must equal
     * the download destination so an existing copy is found.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/"+Environment.DIRECTORY_DOCUMENTS +"/" + file);
    private final Handler handler = new Handler();

    ProgressDialog pDialog;

    private ProgressBar progressBar;

    private AdView adView;

    Button open_storage;
    /**
     * Marks a trip to Sd__card_pdf__Activity so onRestart restores buttons only after that.
     */
    private boolean storage_opened;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Each id looked up below must be in this layout; a null view would make the listener
        // setup throw.
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
        );
        // May be null under an AppCompat theme, since this is the framework action bar.
        ActionBar actionbar = getActionBar();
        if (actionbar != null) {
            actionbar.hide();
        }
        // The ads SDK must be initialised before the banner is made and loaded; onDestroy frees
        // it.
        AudienceNetworkAds.initialize(this);


        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens a copy already on disk, or just shows a not-found toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on SDK levels below KitKat.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    //  for android 4.4+

                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides all four buttons with no path back in this handler, so the online page
                // holds the screen until the user leaves.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_5_kurdish_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // The Drive viewer page is loaded with JavaScript turned on.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_5_kurdish_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // onRestart restores only the three buttons hidden here;
                // view_current_downloaded_mp3_btn keeps its state.
                storage_opened = true;

                Intent intent2 = new Intent(kteby_poly_5_kurdish_activity.this, Sd__card_pdf__Activity.class);
                startActivity(intent2);
            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is reset, so only the first restart after Sd__card_pdf__Activity shows the
        // buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {

        String app_id = "goran.app.provider";

        File file_uri = new File(String.valueOf(file_offline));
        // The URI is requested before exists() is checked, so the provider must be configured for
        // the Documents folder or this throws even with no file.
        Uri contentUri = FileProvider.getUriForFile(this, app_id, file_uri);
        if (file_uri.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the chosen viewer read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/pdf");


            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // If no app opens application/pdf, the error is logged and the user is not told.
                startActivity(intent);

            } catch (ActivityNotFoundException e) {

                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Ends the download spinner however the launch went.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * -1 before any enqueue; onComplete is registered only after a real id is stored here.
     */
    private long downloadId = -1;

    /**
     * Triggered only by the DownloadManager completion of this book's download, and opens this
     * book.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            // Other apps' downloads are ignored: with downloadId 15, a broadcast for id 16 returns
            // here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // Brings back all four buttons and hides the spinner. Failed downloads also arrive
            // here, and view_offline_method then shows its missing-file toast if nothing was
            // saved.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            view_offline_method();


        }
    };

    public void startDownload(String pdf_url) {
        DownloadManager downloadManager;

        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri url_uri = Uri.parse(pdf_url);

        DownloadManager.Request request = new DownloadManager.Request(url_uri);
        // Keeps the download notification visible during and after the transfer.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // A copy on disk is opened directly, so the same book is not queued twice.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            // Buttons are off and the spinner on until onComplete sees this download's id.
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Wi-Fi or mobile data may be used.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Saves under Documents with the name file_offline ends in, so the checks and the
            // viewer find it.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Storing the id before registering lets the first completion broadcast be matched
            // against it.
            downloadId = downloadManager.enqueue(request);
            // A new registration is made on each download; none is made below KitKat, the same
            // level the caller checks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(kteby_poly_5_kurdish_activity.this, poly_5_ktebakan_sorani_main.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Destroys the onCreate banner before the superclass teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
