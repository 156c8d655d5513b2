package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.books.badini;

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

/**
 * One book screen. It can read the book online in a web view, download the PDF into public
 * Documents, and open the saved copy in an external viewer.
 */
public class kteby_poly_10_wezhaiy_islamic_badini_activity extends AppCompatActivity {

    //region Book URLs
    String ViewURL = "https://drive.google.com/file/d/17wcjLjptg_gDzKwolNvw6_9DDB-1-7aW/view?usp=drivesdk";
    /**
     * Uses the same file id as ViewURL. This form goes to DownloadManager to fetch the PDF itself,
     * while ViewURL is a page for the web view.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=17wcjLjptg_gDzKwolNvw6_9DDB-1-7aW";
    //endregion Book URLs

    //region Variables
    WebView webView;
    ProgressDialog pDialog;
    /**
     * This is a bare relative name, not a path. String.valueOf(file) gives the same text, and that
     * text is used as the download destination name.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u067e\u0647\u200c\u0631\u0648\u0647\u200c\u0631\u062f\u0647\u200c\u064a\u0627 \u0626\u064a\u0633\u0644\u0627\u0645\u0649.pdf");
    /**
     * This path must be the same place DownloadManager writes to: the public Documents directory
     * plus the bare name in file. The exists checks below depend on that match, so change both
     * together.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    Button
            download_btn,
            view_btn_online,
            view_current_downloaded_mp3_btn,
            open_storage;
    //endregion Variables

    //region Ads
    private AdView adView;
    //endregion Ads

    //region ProgressBar
    private ProgressBar progressBar;
    //endregion ProgressBar

    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        //region hide status bar
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Remember that you should never show the action bar if the
        // status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //endregion hide status bar

        //region Ads
        AudienceNetworkAds.initialize(this);

        // Create the banner ad view
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        //endregion Ads

        //region ProgressBar
        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until a download starts.
        progressBar.setVisibility(View.INVISIBLE);
        //endregion ProgressBar

        //region Buttons
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        //endregion Buttons

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //region call Launch Pdf method
                view_offline_method();
                //endregion call Launch Pdf method

            }
        });

        //region Download the book
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDownload(downloadURL);
            }
        });
        //endregion Download the book

        //region Event for Button view book
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing in this class makes these buttons visible again, so the screen stays on
                // the web view.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_10_wezhaiy_islamic_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                @SuppressLint("SetJavaScriptEnabled")
                WebSettings ws = webView.getSettings();

                // Enable JavaScript
                ws.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_10_wezhaiy_islamic_badini_activity.this);
                // JavaScript is enabled only on this path, when the user asks to read the book
                // online.
                webView.loadUrl(ViewURL);
            }
        });
        //endregion Event for Button view book

        //region Open the download storage
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                // Opens the storage browser on top of this activity. The download button stays
                // hidden and the downloaded-file button stays visible.
                Intent storagemanger_intent = new Intent(kteby_poly_10_wezhaiy_islamic_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(storagemanger_intent);
            }
        });
        //endregion Open the download storage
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

    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        // Create request for android download manager
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        // Show a notification while downloading and after completion
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy is opened directly and no new request is enqueued.
        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_10_wezhaiy_islamic_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {


            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_10_wezhaiy_islamic_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            // Both Wi-Fi and mobile data are allowed, so the download does not wait for one of
            // them.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);
            // Save into the public Documents directory
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Enqueue download
            downloadId = manager.enqueue(request);
            // The completion receiver is only registered on KitKat and later. Below that the
            // download still runs, but the PDF is not opened when it ends.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    //region Launch the Pdf if we have
    // Method === if the pdf we have , so let's launch it
    public void view_offline_method() {

        File pdfFile = new File(String.valueOf(file_offline));
        // The authority must match the FileProvider declared for the app, and the path must fall
        // under its configured roots. Otherwise getUriForFile throws IllegalArgumentException.
        Uri path = FileProvider.getUriForFile(kteby_poly_10_wezhaiy_islamic_badini_activity.this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {

            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            // The viewer app can read the content URI only through this grant.
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            objIntent.setDataAndType(path, "application/pdf");
            // Logs which thread opens the viewer, since this runs from clicks and from the
            // completion receiver.
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(objIntent);
            } catch (ActivityNotFoundException ex) {
                // With no PDF viewer installed, the failure is only logged and the user gets no
                // message.
                Log.d("openPdfReaderApps", ex.getMessage());
            }

            // Clears the indicator shown while downloading.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_10_wezhaiy_islamic_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
    //endregion Launch the Pdf if we have

    private long downloadId = -1;

    //region Broad cast the download
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // Runs on the main thread for this download's complete broadcast. view_offline_method
        // checks the file again, so a missing file shows the not-found toast.
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };
    //endregion Broad cast the download


    //region call back
    // Return to the main activity on back press
    @Override
    public void onBackPressed() {
        // Starts the main activity instead of the default back behaviour.
        Intent i = new Intent(kteby_poly_10_wezhaiy_islamic_badini_activity.this, kteby_poly_10_wezhaiy_badini_main_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
    //endregion call back

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
