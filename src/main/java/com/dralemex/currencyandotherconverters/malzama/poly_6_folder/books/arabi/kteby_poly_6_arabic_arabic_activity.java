/*
 * Offers one PDF book in four ways: view it online in a WebView, download it with DownloadManager
 * into the public Documents folder, open the downloaded copy in an external PDF viewer, or start
 * Sd__card_mp3__Activity. A banner ad is added to the layout in onCreate and destroyed in
 * onDestroy. A download hides the buttons and shows a progress bar, stores the enqueued id in
 * downloadId, and registers onComplete. onComplete restores the buttons and calls
 * view_offline_method. The storage_opened flag lets onRestart restore the buttons that the storage
 * button hid.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.books.arabi;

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

public class kteby_poly_6_arabic_arabic_activity extends AppCompatActivity {

    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    WebView webView;
    private ProgressBar progressBar;
    /**
     * ViewURL is loaded into the WebView for online viewing, and downloadURL is handed to
     * DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1FUBDalIxMzcdvklsnRZ6sn0YrZY82iuA/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1FUBDalIxMzcdvklsnRZ6sn0YrZY82iuA";
    /**
     * This File is used only as a relative name; it is stringified both for the download
     * destination and for file_offline.
     */
    File file = new File("\u06A9\u062A\u06CE\u0628\u06CC \u0639\u06D5\u0631\u06D5\u0628\u06CC \u067e\u06c6\u0644\u06cc 6 \u062e\u0648\u06ce\u0646\u062f\u0646\u06cc \u0639\u0631\u0628\u06cc.pdf");
    String description = "";
    /**
     * This path must match the destination set in startDownload (the public Documents directory
     * plus the same name), because both exists checks and the viewer rely on finding the download
     * here.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);



    private AdView adView;


    ProgressDialog pDialog;

    private final Handler handler = new Handler();


    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);


        // Hide the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar can return null, so the hide call is guarded.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The Audience Network SDK is initialized before the banner below is created and loaded.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, this.getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);//this is the ad_view_container in the view_download layout.
        adContainer.addView(adView);//(this is the ad view)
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
                // On devices below KITKAT the click does nothing at all.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }

            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All four buttons are hidden so the WebView content is not covered by them.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_6_arabic_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(kteby_poly_6_arabic_arabic_activity.this);

                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // onRestart reads this flag when the user comes back and shows the three buttons
                // hidden above again. view_current_downloaded_mp3_btn is not hidden here, so it
                // needs no restoring.
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_6_arabic_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        // The method rebuilds a File from file_offline's path string and converts it to a content
        // URI, so the viewer app receives a URI instead of a raw file path.
        final File pdfFile = new File(String.valueOf(file_offline));

        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            // The read-grant flag lets the receiving viewer open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", String.valueOf(Thread.currentThread().getName()));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // If no installed app handles PDFs, the error is only logged and nothing opens.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_6_arabic_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String url) {
        DownloadManager manager;
        manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing file is opened instead of being downloaded again.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            kteby_poly_6_arabic_arabic_activity.this.view_offline_method();

        } else {

            // The buttons are hidden while the download runs; onComplete makes them visible again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_6_arabic_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            // The download may use Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,
                    String.valueOf(file));

            // The id is kept so that onComplete can ignore completion broadcasts for other
            // downloads.
            downloadId = manager.enqueue(request);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after enqueueing, so it exists only when a
                // download from this screen has started.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }

    /**
     * The value -1 stands for the state before any download has been enqueued.
     */
    private long downloadId = -1;

    /**
     * Checks the download id, so only this download's completion broadcast hides the bar and
     * tries to open the PDF. If the file is not at file_offline, only the not-exist toast appears.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            // The widgets hidden when the download started are restored here.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            kteby_poly_6_arabic_arabic_activity.this.view_offline_method();
        }

    };


    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(kteby_poly_6_arabic_arabic_activity.this, kteby_poly_6_arabic_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner's resources are released before the activity itself is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
