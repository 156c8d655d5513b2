/*
 * Handles a single remote PDF through a shared view_download layout. Its buttons load the online
 * view into a WebView, save the file into public Documents with DownloadManager, open the saved
 * copy in another app, or go to a storage browser. The click handlers and the completion receiver
 * coordinate through button visibility, the stored downloadId and the storage_opened flag.
 * view_offline_method is the shared last step for every download or open path.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.books.arabi;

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
import android.webkit.WebSettings;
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

public class kteby_poly_1_mabadi_qra3a_arabic_activity extends AppCompatActivity {

    /**
     * The same file id appears in both URLs. This view link goes to the WebView, and the
     * direct-download link below goes to DownloadManager.
     */
    String  ViewURL = "https://drive.google.com/file/d/1Cy6LUaghmas8Z8m9EmGPDhHrh85Nw6Ld/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1Cy6LUaghmas8Z8m9EmGPDhHrh85Nw6Ld";

    /**
     * Serves only as a file name. Its string form is used as the download destination name and as
     * the last part of file_offline.
     */
    File file = new File("\u0645\u0628\u0627\u062f\u064a\u0652 \u0627\u0644\u0642\u0631\u0627\u0621\u0629 \u0627\u0644\u062e\u0644\u062f\u0648\u0646\u064a\u0629 \u0627\u0644\u0623\u0644\u0641\u0627\u0621"+".pdf");

    String description = "";
    /**
     * Must point where the download lands, the Documents folder under the external storage root,
     * or the exists checks will miss a completed download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/" + file);

    private ProgressBar progressBar;

    private final Handler handler = new Handler();

    Button download_btn;
    Button view_btn_online;
    WebView webView;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;

    private AdView adView;

    /**
     * True only between the storage click and the next onRestart, which uses it to restore the
     * buttons that click hid.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        // Hides the status bar for this screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The SDK is initialized before the banner is created. The banner is added to
        // ad_view_container, and onDestroy destroys it.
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
            public void onClick(View v) {
                view_offline_method();

            }
        });



        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Below API 19 the click does nothing. On 19 and above, the matching check inside
                // startDownload also passes, so the receiver is always registered after enqueue.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }



            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All four buttons are hidden so the WebView is left as the content. JavaScript is
                // switched on before loadUrl so it applies to the page being loaded.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_1_mabadi_qra3a_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_1_mabadi_qra3a_arabic_activity.this);
                webView.loadUrl(ViewURL);


            }
        });


        open_storage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        download_btn.setVisibility(View.INVISIBLE);
                        view_btn_online.setVisibility(View.INVISIBLE);
                        open_storage.setVisibility(View.INVISIBLE);
                        // Set before leaving so it is already true when this screen restarts on
                        // the user's return.
                        storage_opened = true;
                        Intent intent = new Intent(kteby_poly_1_mabadi_qra3a_arabic_activity.this, Sd__card_mp3__Activity.class);
                        startActivity(intent);


                    }

                }
        );


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores the three buttons the storage click hid; view_current_downloaded_mp3_btn is not
        // touched by that click.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Opens the downloaded PDF in an external app. getUriForFile is called before the exists
     * check. It throws IllegalArgumentException unless the "goran.app.provider" FileProvider covers
     * this path, whether or not the file exists.
     */
    public void view_offline_method() {

        // The content URI for the file is made first and used only when the file exists.
        File file_check_to_view = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file_check_to_view);

        if (file_check_to_view.exists()) {

            Intent intent;
            intent = new Intent(Intent.ACTION_VIEW);

            // The read grant lets the chosen viewer open the FileProvider content URI without its
            // own storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            // With no app registered for application/pdf, the failure is only logged and no
            // message is shown to the user.
            try {
                startActivity(intent);

            } catch (ActivityNotFoundException e) {

                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Turns off the spinner that startDownload showed, for the case where this runs from
            // the completion receiver.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {

            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * If the file is already at file_offline, it shows a message and opens that copy instead of
     * downloading again. Otherwise it hides the buttons, shows the spinner and enqueues a request.
     * onComplete later undoes those UI changes when this download's id is reported.
     */
    public void startDownload(String uri_file) {
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(uri_file);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {

            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows both Wi-Fi and mobile networks, so the download can run on either.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves as Documents plus the file name in public external storage, the same location
            // that file_offline names.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is saved before the receiver is registered, so any completion broadcast it
            // receives can be checked against this download.
            downloadId = downloadManager.enqueue(request);


            // The filter fires on the completion of any download; onComplete ignores other ids.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }

        }

    }

    /**
     * -1 matches getLongExtra's fallback for a missing extra, but the receiver is registered only
     * after enqueue has overwritten it.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For example, if a finished download reports id 12 while downloadId is 30, the method
            // returns at once and the spinner stays on.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // Restores all four buttons and opens the newly saved PDF at once.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }


    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(kteby_poly_1_mabadi_qra3a_arabic_activity.this, kteby_poly_1_arabic_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();


    }

    @Override
    protected void onDestroy() {
        // adView stays null only if onCreate stopped before creating it. Destroying it releases
        // the banner as the activity ends.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
