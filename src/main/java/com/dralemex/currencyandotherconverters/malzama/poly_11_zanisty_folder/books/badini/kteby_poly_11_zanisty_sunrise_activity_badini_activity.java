/*
 * Presents one PDF book in three ways: online in the WebView, as a download through the system
 * DownloadManager into the public Documents folder, or as a local copy opened in an outside PDF
 * viewer. The download button checks file_offline first. If the file is there it opens it.
 * Otherwise it hides the buttons, shows the progress bar, enqueues the request and registers
 * onComplete, which restores the buttons and opens the file when the matching download id
 * finishes. The storage button hides the buttons and sets storage_opened, so onRestart can show
 * them again when the user comes back. A banner ad is loaded in onCreate and released in
 * onDestroy.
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

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class kteby_poly_11_zanisty_sunrise_activity_badini_activity extends AppCompatActivity {


    String ViewURL = "https://drive.google.com/file/d/1GzzD0B9s5tHIo75s4PFDovV9TXyN79n-/view?usp=drivesdk";
    /**
     * Same Drive file id as ViewURL, but in direct-download form; this one goes to
     * DownloadManager, while ViewURL goes to the WebView.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1GzzD0B9s5tHIo75s4PFDovV9TXyN79n-";
    /**
     * A relative File that holds only the book's file name; it names the download destination and
     * is the last part of file_offline.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 Sunrise activity.pdf");
    String description = "";
    /**
     * Absolute path where the download lands: the external storage root, then Documents, then the
     * name. It must match the destination set in startDownload, or the exists checks never see the
     * downloaded file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    Button download_btn, view_btn_online, open_storage,view_current_downloaded_mp3_btn;
    WebView webView;
    private final Handler handler = new Handler();
    private ProgressBar progressBar;

    private com.facebook.ads.AdView adView;

    ProgressDialog pDialog;


    /**
     * Set by the storage button and cleared in onRestart, so the buttons come back only after
     * returning from the storage screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView)findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }


        // Create the banner
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to the activity layout
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        // Hidden until startDownload queues a download; onComplete and view_offline_method hide it
        // again.
        progressBar.setVisibility(View.INVISIBLE);


        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = (WebView)findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the local copy; when nothing has been downloaded yet, view_offline_method shows
        // the pdf_not_exist toast instead.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                view_offline_method();

            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {


                // On versions below KitKat the click does nothing, because startDownload is only
                // called from here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }


            }
        });



        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden so the WebView has the screen; this listener does
                // not show them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);



                Toast.makeText(kteby_poly_11_zanisty_sunrise_activity_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT)
                        .show();

                // Set before loadUrl so it applies to the page about to load.
                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(kteby_poly_11_zanisty_sunrise_activity_badini_activity.this);


                webView.loadUrl(ViewURL);

            }
        });



        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Read by onRestart when this screen comes back into view.
                storage_opened = true;


                Intent intent = new Intent(kteby_poly_11_zanisty_sunrise_activity_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);


            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the three buttons the storage listener hid are restored; the fourth stays as it
        // was.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }




    /**
     * Builds a FileProvider content URI for file_offline. If the file exists it launches
     * ACTION_VIEW with the PDF type and a read grant; if no app can handle it, the exception is
     * only logged. If the file is missing it shows a toast. Called from the fourth button, from
     * startDownload when the file already exists, and from onComplete.
     */
    public void view_offline_method(){

        File file = new File(String.valueOf(file_offline));


        // The URI comes from the path alone, before the exists check; the authority must match a
        // FileProvider registered under that name, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", file);

        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The grant lets the receiving viewer read the content URI without its own storage
            // permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                startActivity(intent);
            } catch(ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }


            // Clears the progress bar in case a download had shown it.
            progressBar.setVisibility(View.INVISIBLE);


        }else{
            Toast.makeText(this,R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void startDownload(String url) {

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // Shows a system notification while the download runs.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);


        // The request is built before this check but enqueued only in the else branch; when the
        // file already exists, it is dropped and the local copy opens instead.
        if ((file_offline).exists()) {
            Toast.makeText(this,R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();
        }else{

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


            // set loading
            progressBar.setVisibility(View.VISIBLE);


            Toast.makeText(kteby_poly_11_zanisty_sunrise_activity_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Both mobile data and Wi-Fi are allowed, so the download is not held back waiting for
            // Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // String.valueOf of the relative file gives just the name, so the target is
            // Documents/<name>, the same place file_offline points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Kept so onComplete can ignore completion broadcasts for other downloads.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only once a download is enqueued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }






    /**
     * Id of the latest enqueued download; -1 until startDownload enqueues one.
     */
    private long downloadId = -1;

    /**
     * Completion broadcasts also arrive for failed downloads, and then the file is missing, so
     * view_offline_method shows the not-exist toast. Only this download's id is accepted.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt,R.string.finished, Toast.LENGTH_LONG).show();

            // Undoes the hiding done in startDownload: the progress bar goes away and all four
            // buttons come back.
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
        Intent intent = new Intent(kteby_poly_11_zanisty_sunrise_activity_badini_activity.this,kteby_poly_11_zanisty_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // adView is created in onCreate; destroying it before super.onDestroy releases the banner
        // along with the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
