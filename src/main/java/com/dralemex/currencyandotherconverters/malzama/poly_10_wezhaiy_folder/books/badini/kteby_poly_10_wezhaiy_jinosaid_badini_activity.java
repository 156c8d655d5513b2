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
public class kteby_poly_10_wezhaiy_jinosaid_badini_activity extends AppCompatActivity {

    //region Book URLs
    String ViewURL = "https://drive.google.com/file/d/186C5gL-UpYyV0NWstX6tRFATZiVRmOLp/view?usp=drivesdk";
    /**
     * Shares its file id with ViewURL. This form lets DownloadManager fetch the PDF itself, while
     * ViewURL is a page for the web view.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=186C5gL-UpYyV0NWstX6tRFATZiVRmOLp";
    //endregion Book URLs

    //region Variables
    WebView webView;
    ProgressDialog pDialog;
    /**
     * A bare relative name, not a path. String.valueOf(file) returns this same text, which becomes
     * the download destination name.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u062c\u06cc\u0646\u06c6\u0633\u0627\u06cc\u062f\u0627 \u06af\u06d5\u0644\u06ce \u06a9\u0648\u0631\u062f.pdf");
    /**
     * Must resolve to the same place DownloadManager writes to: the public Documents directory
     * plus the bare name in file. Both exists checks rely on that match, so rename both together.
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
        // Kept hidden until a download begins.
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
                // On devices older than KitKat this button does nothing. startDownload is never
                // reached there, so an existing copy is not opened from here either.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        //endregion Download the book

        //region Event for Button view book
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No code in this class shows these buttons again, so the screen stays on the web
                // view.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_10_wezhaiy_jinosaid_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                @SuppressLint("SetJavaScriptEnabled")
                WebSettings ws = webView.getSettings();

                // Enable JavaScript
                ws.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_10_wezhaiy_jinosaid_badini_activity.this);
                // JavaScript is turned on only here, when reading online is chosen.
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
                // Opens the storage browser above this activity. The download button stays hidden
                // until onRestart shows it again; the downloaded-file button stays visible.
                Intent storagemanger_intent = new Intent(kteby_poly_10_wezhaiy_jinosaid_badini_activity.this, Sd__card_mp3__Activity.class);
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

        // If a copy is already saved, it is opened and no request is enqueued.
        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_10_wezhaiy_jinosaid_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {


            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_10_wezhaiy_jinosaid_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            // Wi-Fi and mobile data are both allowed, so the download does not wait for either
            // one.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);
            // Save into the public Documents directory
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Enqueue download
            downloadId = manager.enqueue(request);

            // Always true when reached through the download button, because that button only calls
            // startDownload on KitKat and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    //region Launch the Pdf if we have
    // Method === if the pdf we have , so let's launch it


    public void view_offline_method() {

        File pdfFile = new File(String.valueOf(file_offline));
        // The authority must match the app's declared FileProvider, and the file must sit under
        // one of its configured roots. Otherwise getUriForFile throws IllegalArgumentException.
        Uri path = FileProvider.getUriForFile(kteby_poly_10_wezhaiy_jinosaid_badini_activity.this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {

            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            // Without this grant the viewer app cannot read the content URI.
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            objIntent.setDataAndType(path, "application/pdf");
            // Logs the calling thread, since this runs from button clicks and from the completion
            // receiver.
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(objIntent);
            } catch (ActivityNotFoundException ex) {
                // With no PDF viewer installed, this is only logged and the user sees no message.
                Log.d("openPdfReaderApps", ex.getMessage());
            }

            // Hides the indicator shown during the download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_10_wezhaiy_jinosaid_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
    //endregion Launch the Pdf if we have

    private long downloadId = -1;

    //region Broad cast the download
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // Runs on the main thread for this download's completion broadcast. view_offline_method
        // re-checks the file, so a missing file only shows the not-found toast.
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
        Intent i = new Intent(kteby_poly_10_wezhaiy_jinosaid_badini_activity.this, kteby_poly_10_wezhaiy_badini_main_activity.class);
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
