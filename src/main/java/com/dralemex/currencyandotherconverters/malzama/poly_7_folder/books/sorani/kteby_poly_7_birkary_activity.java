/*
 * Screen that offers one PDF book three ways: show it in the embedded web view from ViewURL,
 * download it with the system DownloadManager into the public Documents folder, or open an already
 * downloaded copy in an external PDF app. The download button calls startDownload, which either
 * opens the existing copy or enqueues a request, saves its ID in downloadId and registers
 * onComplete. When the completion broadcast for that ID arrives, onComplete restores the buttons
 * and calls view_offline_method. Buttons are hidden while a view or download is in progress, and
 * storage_opened lets onRestart show them again after Sd__card_mp3__Activity returns.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.books.sorani;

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

public class kteby_poly_7_birkary_activity extends AppCompatActivity {

    WebView webView;
    /**
     * ViewURL is loaded into the web view by the view-online button; downloadURL is the address
     * DownloadManager fetches.
     */
    String ViewURL = "https://drive.google.com/file/d/1-tRYZS6zG9GmaU7nWw_wfBXmzDUvGkyG/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1-tRYZS6zG9GmaU7nWw_wfBXmzDUvGkyG";

    Button download_btn , view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    ProgressDialog pDialog ;

    /**
     * Relative File holding only the book's file name; its string form is that bare name, used
     * both as the download's destination name and to build file_offline.
     */
    File file = new File("کتێبی بیرکاری پۆلی 7.pdf") ;
    /**
     * Absolute path the download lands at: external storage root + "/Documents/" + name, e.g.
     * /storage/emulated/0/Documents/<name>.pdf when the root is /storage/emulated/0. This matches
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) in startDownload. It is
     * computed once, when the activity object is constructed.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+ "/Documents/" + file);

    private ProgressBar progressBar;
    private AdView adView;

    private final Handler handler = new Handler();

    /**
     * Set when the open-storage click leaves for Sd__card_mp3__Activity; onRestart reads and
     * clears it.
     */
    private boolean storage_opened;

    @SuppressLint({"SetJavaScriptEnabled", "RestrictAPi"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);


        // getActionBar returns the framework action bar, which can be null (for example under a
        // theme without one), hence the check before hide().
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is initialised before the AdView is built; the view is then placed in the
        // layout's container and its request starts at once.
        AudienceNetworkAds.initialize(this);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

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

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                view_offline_method();

            }
        });

        download_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A download starts only on API 19 (KitKat) and above; on older devices the click
                // has no effect.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
                {
                    startDownload(downloadURL);

                }

            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so they do not cover the web view; this handler does
                // not bring them back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_7_birkary_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();


                // JavaScript is switched on before loadUrl so the page's scripts run on this load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog =   new ProgressDialog(kteby_poly_7_birkary_activity.this);
                webView.loadUrl(ViewURL);




            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_7_birkary_activity.this, Sd__card_mp3__Activity.class);
                kteby_poly_7_birkary_activity.this.startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the screen returns from being stopped, e.g. coming back from
        // Sd__card_mp3__Activity. The flag is cleared first, so a later restart for another reason
        // leaves visibility alone. Only the three buttons the open-storage click hid are shown
        // again.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens file_offline in an app that handles application/pdf. A FileProvider content URI plus
     * FLAG_GRANT_READ_URI_PERMISSION lets that app read the file. If no such app exists,
     * ActivityNotFoundException is caught and only logged; a missing file gives a toast instead.
     * Called from the view-downloaded button, from startDownload when a copy exists, and from
     * onComplete.
     */
    public void view_offline_method()
    {

        File file2 =new File(String.valueOf(file_offline));
        // getUriForFile runs before the exists() check and throws IllegalArgumentException if the
        // path is outside the paths configured for this provider authority.
        Uri path = FileProvider.getUriForFile(this,  "goran.app.provider",file2);
        if (file2.exists())
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", String.valueOf(Thread.currentThread().getName()));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the progress bar that startDownload showed, since this method is also the last
            // step of onComplete.
            progressBar.setVisibility(View.INVISIBLE);

        }else
        {
            Toast.makeText(this,R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Worked path: the first tap with no file hides the buttons, shows the progress bar and
     * enqueues the request, saving its ID. A tap after the file exists gives a toast and
     * view_offline_method, with no new request. The request object is built before the existence
     * check but is only enqueued in the else branch.
     */
    public void startDownload(String downloadURL)
    {



         String serviceString = Context.DOWNLOAD_SERVICE;
         final DownloadManager downloadmanager ;
        downloadmanager = (DownloadManager) getSystemService(serviceString);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request  request =new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // The check uses the same path the request writes to, so a finished download is reused
        // rather than fetched again.
        if (file_offline.exists()) {
            Toast.makeText(this,R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }else
        {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this,R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |  DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));


            // enqueue returns the ID that the completion broadcast will carry; saving it lets
            // onComplete ignore other downloads.
            downloadId = downloadmanager.enqueue(request);

            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
            {
                // The receiver is registered on every new download. It checks the download ID in
                // the broadcast, so only this download's completion opens the file.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }




    }

    /**
     * Stays -1 until a download is enqueued; each enqueue overwrites it, so only the latest
     * download's completion is acted on.
     */
    private long downloadId = -1;

    /**
     * Registered without a handler, so onReceive runs on the main thread and may update views. On
     * a matching ID it undoes startDownload's UI changes by hiding the progress bar and showing
     * all four buttons, then opens the finished file.
     */
    BroadcastReceiver onComplete =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context,R.string.finished,Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }
    };


    /**
     * Starts the book list screen without calling super.
     */
    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing poly_7_ktebakan_sorani_activity in the
        // task and removes any activities above it. finish() then closes this screen either way.
        Intent intent = new Intent(kteby_poly_7_birkary_activity.this, poly_7_ktebakan_sorani_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    @Override
    protected void onDestroy() {
        // The ad view is released before super.onDestroy; the null check covers an onCreate that
        // did not reach the AdView creation.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
