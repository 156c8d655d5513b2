/*
 * Shows one PDF book in a full-screen activity with a banner ad and four buttons. They load the
 * book's view page in the WebView, save the book through DownloadManager under the public
 * Documents folder, open the saved copy in an external PDF viewer, or move to the storage browser
 * activity. file_offline is the single path both the download and offline viewing rely on. If it
 * exists, startDownload just opens it; if not, it enqueues a request, stores the id in downloadId
 * and registers onComplete, which waits for that id, shows the buttons again and opens the file.
 * storage_opened tells onRestart to restore the buttons after the storage screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.books.badini;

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

/**
 * Button handlers hide other buttons while they work; the shown code makes them visible again only
 * in onComplete and onRestart.
 */
public class kteby_poly_5_arabic_badini_season_1_activity extends AppCompatActivity {

    Button open_storage,download_btn,view_btn_online,view_current_downloaded_mp3_btn;
    /**
     * Both URLs share one file id: the view form goes to the WebView, the download form to
     * DownloadManager.
     */
    String ViewURL="https://drive.google.com/file/d/1pJyqh3ArRy1hTnkHsusNr1HQGOkr91p0/view?usp=drivesdk";
    String downloadURL="https://drive.google.com/uc?export=download&id=1pJyqh3ArRy1hTnkHsusNr1HQGOkr91p0";
    WebView webView;
    private ProgressBar progressBar;
    /**
     * Only the name matters: String.valueOf(file) yields it for the download sub-path and for the
     * end of file_offline.
     */
    File file = new File("کتێبا عەرەبی ـ وەرزێ ئێکێ.pdf");
    private AdView adView;

    String description="";
    /**
     * Computed at construction as external storage root + "/Documents/" + name; it has to match
     * the DIRECTORY_DOCUMENTS destination used in startDownload for the exists checks to find the
     * download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    ProgressDialog pDialog;
    /**
     * Only the storage button sets this and only onRestart clears it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id used below must exist in this layout, or findViewById returns null and the next
        // call on that view throws a NullPointerException.
        setContentView(R.layout.view_download);
        webView =(WebView) findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Under an AppCompat theme the framework action bar can be null, so it is checked before
        // hiding.
        ActionBar actionBar = getActionBar();
        if (actionBar != null){
            actionBar.hide();
        }

        // The ad SDK is initialized before the banner below is built and loaded.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // The banner joins its container before loadAd is called.
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Hidden until a download is actually enqueued.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn= (Button) findViewById(R.id.download_book_btn);
        view_btn_online=(Button) findViewById(R.id.view_btn);
        webView=(WebView) findViewById(R.id.webView);
        open_storage=(Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=(Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works offline: opens the saved PDF, or shows pdf_not_exist when nothing has been
                // downloaded.
                view_offline_method();

            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Start download method with checking version
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    // On API levels below KITKAT this click does nothing.
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_5_arabic_badini_season_1_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Scripts on the view page run only because JavaScript is enabled before loadUrl.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_5_arabic_badini_season_1_activity.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Read by onRestart to show the three hidden buttons after returning from the
                // storage screen.
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_5_arabic_badini_season_1_activity.this, Sd__card_mp3__Activity.class);
                // start your next activity
                startActivity(intent);
            }
        });



    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The fourth button needs no restore here; the storage button leaves it visible.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {

        // Same path as file_offline, wrapped in a new File.
        File pdfFile = new File(String.valueOf(file_offline));

        // The viewer app reads the file through this content URI; the authority must equal the one
        // of this app's FileProvider.
        Uri path = FileProvider.getUriForFile(this,  "goran.app.provider",pdfFile);

        if (pdfFile.exists()) {
            //Start Intent of PDF Viewer
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the viewer read access to the content URI it receives.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                // When no app handles application/pdf, the exception is logged and nothing is
                // shown to the user.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Clears the progress bar shown by startDownload once the file is handed to a viewer.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Downloads url into the Documents folder unless file_offline already exists, in which case it
     * opens that copy and enqueues nothing.
     */
    public void startDownload (String url){

        //Create Download Manager
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        //Create Download URI
        Uri downloadUri = Uri.parse(url);

        //Create Download Request
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        //Set Notification Visibility
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // Example: tapping download after the book was already saved lands here, shows _pdf_exist
        // and opens it.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            // onComplete is the only place that hides this again after a download.
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));


            //Set Allowed Network Types for Download Request
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            //Set Download Destination Path
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            //Enqueue the request
            downloadId = downloadManager.enqueue(request);

            //Register receive for BroadcastReceiver
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver checks the download id in the intent, so only this download's
                // completion broadcast opens the file.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            } // End BroadcastReceiver
        }
    }

    private final Handler handler = new Handler();

    /**
     * -1 until enqueue assigns the id that onComplete matches against.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // The completion broadcast also arrives for failed downloads, so whether the viewer
            // opens depends on view_offline_method finding the file.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the just-downloaded file from file_offline's path.
            view_offline_method();
        }
    };
    @Override
    public void onBackPressed() {

        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(this, kteby_poly_5_badini_main_activity.class);
        // start your next activity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees the banner before the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
