/*
 * Shows one PDF handout in three ways: it loads the file's viewer page into the WebView, downloads
 * the file with the system DownloadManager into the public Documents folder, or opens the saved
 * copy in an outside PDF app. onCreate wires the four buttons. startDownload queues the request
 * and registers onComplete, which picks out this download by downloadId, shows the buttons again
 * and opens the file through view_offline_method. Button visibility is the shared state: the
 * online-view, storage and download actions hide buttons, and onComplete or onRestart show them
 * again. A banner ad fills the ad container and is destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.malzamakan;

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

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class malzamay_kurdi_ba_draxt_krdny_kurdi_kamal_poly_12_zanisty extends AppCompatActivity {

    //getting links and setting file name

    String ViewURL = "https://drive.google.com/file/d/1y50pWe7xk-idZ_zbC-J8SAoJhmO3mvBl/view?usp=sharing";

    /**
     * Same file id as ViewURL, but in the direct-download form that DownloadManager can fetch,
     * while ViewURL is only a page for the WebView.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1y50pWe7xk-idZ_zbC-J8SAoJhmO3mvBl";

    // file name
    File file = new File("\u06a9\u0648\u0631\u062f\u06cc \u0628\u06d5 \u062f\u0631\u06d5\u062e\u062a\u06a9\u0631\u062f\u0646\u06cc \u06a9\u0648\u0631\u062f\u06cc \u0628\u06c6 \u067e\u06c6\u0644\u06cc \u0661\u0662\u06cc \u0632\u0627\u0646\u0633\u062a\u06cc.pdf");

    String description = "";

    /**
     * Joins the storage root, "/Documents/" and the bare file name, which is the same place
     * startDownload saves to, so the exists() checks find the downloaded copy.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()
            +"/Documents/" + file);

    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    WebView webView;
    private ProgressBar progressBar;
    ProgressDialog pDialog;
    private final Handler handler = new Handler();

    /**
     * Set only when the storage screen is launched, so onRestart shows the buttons again just
     * after coming back from that screen.
     */
    private boolean storage_opened;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        // hide status bar
        View _window = getWindow().getDecorView();
        // Hides the status bar for as long as this window shows it.
        _window.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // hide Action bar
        ActionBar actionBar = getActionBar();
        if (actionBar!=null){
            actionBar.hide();
        }

        //Ads

        AudienceNetworkAds.initialize(this);

        // The banner id comes from a string resource; the view is added to the container and
        // loaded here, and onDestroy releases it.
        adView = new AdView(malzamay_kurdi_ba_draxt_krdny_kurdi_kamal_poly_12_zanisty.this,
                getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout)findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        //progressbar

        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload queues a download, and onComplete hides it again.
        progressBar.setVisibility(View.INVISIBLE);


        //Id's Called from layout
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the copy already saved on the device, or shows a toast if there is none.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();

            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                // Runtime guard to match the KITKAT requirement on startDownload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        // Hides all four buttons and loads the viewer page with JavaScript on; nothing in this
        // activity shows them again after this.
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);

                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(malzamay_kurdi_ba_draxt_krdny_kurdi_kamal_poly_12_zanisty.this, R.string.please_waite,
                        Toast.LENGTH_SHORT).show();

                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(malzamay_kurdi_ba_draxt_krdny_kurdi_kamal_poly_12_zanisty.this);


                webView.loadUrl(ViewURL);

            }
        });

        // Hides three of the buttons, leaving the saved-copy button alone, and flags the launch so
        // onRestart can undo the hiding on return.
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;


                Intent intent = new Intent(malzamay_kurdi_ba_draxt_krdny_kurdi_kamal_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also runs after other stops, such as a PDF app closing, so the flag keeps the
        // buttons hidden by the online view from coming back. It is cleared here so that a later
        // restart doesn't repeat this.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a content URI for the saved file through the FileProvider authority and hands it to
     * any app that takes "application/pdf", with a read grant so that app can open the private
     * URI.
     */
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));

        Uri pdfUri = FileProvider.getUriForFile(
                malzamay_kurdi_ba_draxt_krdny_kurdi_kamal_poly_12_zanisty.this,
                "goran.app.provider",
                file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(pdfUri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            try {

                startActivity(intent);

            }  catch (ActivityNotFoundException ex) {
                Log.d("openPdfReaderApps", ex.getMessage());
            }
            // Covers the case where the download just finished, since onComplete ends by calling
            // this method.
            progressBar.setVisibility(View.INVISIBLE);

        } else {

            Toast.makeText(malzamay_kurdi_ba_draxt_krdny_kurdi_kamal_poly_12_zanisty.this,
                    R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Opens the saved copy instead if one exists; otherwise it hides the buttons, shows the
     * progress bar and queues the download.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        // Keeps the system notification up after the download finishes, not only while it runs.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // A file already at the target path is never downloaded again; it is opened as is.
        if (file_offline.exists()) {
            Toast.makeText(malzamay_kurdi_ba_draxt_krdny_kurdi_kamal_poly_12_zanisty.this,
                    R.string._pdf_exist,Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            // set progress bar visibility

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(malzamay_kurdi_ba_draxt_krdny_kurdi_kamal_poly_12_zanisty.this,
                    R.string.please_waite,Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);
            //set save directory and destination
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id stored here is what onComplete compares against; every call replaces it.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after enqueue, so downloadId already holds the new id when the
                // broadcast arrives.
                this.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }




    //onComplete
    //runs when the file is downloaded

    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The system sends this broadcast for every finished download, so ids from other
            // downloads are ignored. For example, with downloadId 42, a broadcast carrying 17
            // returns here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            //progress hide
            progressBar.setVisibility(View.INVISIBLE);
            // Shows all four buttons again and opens the new file at once.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }
    };


    /**
     * Back goes to the handout list activity. CLEAR_TOP reuses an instance already in the back
     * stack and clears the ones above it, and finish() removes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent in = new Intent(malzamay_kurdi_ba_draxt_krdny_kurdi_kamal_poly_12_zanisty.this, poly_12_zanisty_malzamakan_activity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        finish();
    }


    private AdView adView;

    @Override
    protected void onDestroy() {
        // The ad view is released before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
