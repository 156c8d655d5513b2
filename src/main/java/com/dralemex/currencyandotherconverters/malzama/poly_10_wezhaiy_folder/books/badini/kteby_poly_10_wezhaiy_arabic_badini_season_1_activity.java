/*
 * Same flow as the other book screens, for a different book. The Drive viewer page loads in the
 * WebView, the DownloadManager saves the PDF under the public Documents folder, and an external
 * PDF app opens the saved copy. startDownload opens the file if it already exists; otherwise it
 * hides the buttons, shows the progress bar, stores the request id in downloadId and registers
 * onComplete. onComplete ignores other downloads, restores the buttons and opens the file. Unlike
 * the economy screen, the download button does nothing below KitKat. storage_opened links the
 * storage button to onRestart, which re-shows the three buttons it hid.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.books.badini;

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

public class kteby_poly_10_wezhaiy_arabic_badini_season_1_activity extends AppCompatActivity {

    Button download_btn, view_btn_online, open_storage;

    WebView webView;
    ProgressDialog pDialog;
    String ViewURL = "https://drive.google.com/file/d/10vwnhOiiJRc5ra0tE5Odg8g_ivx5fL-y/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=10vwnhOiiJRc5ra0tE5Odg8g_ivx5fL-y";
    String description = "";


    /**
     * A bare file name, not a full path. It is the download target name under Documents and is
     * reused to build file_offline.
     */
    File file = new File("کتێبا عەرەبی ـ وەرزێ ئێکێ.pdf");

    /**
     * The storage root plus "/Documents/" plus the name above. This matches where the
     * DownloadManager request saves the file, so exists() reports a finished download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()
            + "/Documents/" + file);
    Button view_current_downloaded_mp3_btn;


    private final Handler handler = new Handler();

    private ProgressBar progressBar;

    private AdView adView;

    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

        // Requests fullscreen so the status bar is hidden.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // The framework action bar may be null under an AppCompat theme. The check avoids calling
        // hide() on null.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //FACEBOOK ADS
        AudienceNetworkAds.initialize(this);

        // The ad unit id comes from a string resource, and the view is destroyed in onDestroy.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Hidden until startDownload enqueues a request.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);

        view_btn_online = findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the saved PDF, or shows the pdf_not_exist toast when no file is found.
                view_offline_method();

            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Below KitKat this click does nothing. So the download and the receiver
                // registration both happen only where onComplete can be registered, and the same
                // check inside startDownload always passes from here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Hides every button before the viewer page loads. This path never shows them
                // again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_10_wezhaiy_arabic_badini_season_1_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_10_wezhaiy_arabic_badini_season_1_activity.this);

                // loading Google Drive File using Web URL in WebView
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The downloaded-file button is left visible. Setting the flag makes onRestart
                // show these three again when the user comes back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_10_wezhaiy_arabic_badini_season_1_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resetting the flag means later restarts that don't come from the storage screen leave
        // the button visibility alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from three places: the downloaded-file button, the already-exists branch of
     * startDownload and onComplete.
     */
    public void view_offline_method(){

        String suri;
        suri = String.valueOf(file_offline);

        File my_offline_path = new File(suri);

        // The file path is mapped to a content URI under the provider authority. A FileProvider
        // with that authority must be declared, and the path must fall under one of its configured
        // roots, or an IllegalArgumentException is thrown. This happens even when the file is
        // absent.
        Uri path = FileProvider.getUriForFile(kteby_poly_10_wezhaiy_arabic_badini_season_1_activity.this,"goran.app.provider", my_offline_path);//my_offline_path a location of file
        if (my_offline_path.exists()) {

            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Gives the chosen viewer app read access to the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(path, "application/pdf");
                Log.d("thread, current= ", Thread.currentThread().getName());

                // With no PDF app installed, ActivityNotFoundException is caught and only logged.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.d("openPdfReaderApps", e.getMessage());
                }
                // Clears the spinner left over from a download, since onComplete also ends up
                // here.
                progressBar.setVisibility(View.INVISIBLE);

                }

        }else {
            Toast.makeText(kteby_poly_10_wezhaiy_arabic_badini_season_1_activity.this, R.string.pdf_not_exist , Toast.LENGTH_SHORT)
                    .show();
            }
    }

    /**
     * The request is prepared up front and enqueued only if the file is not already stored.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The file is already present, so the user is told and it is opened instead of being
        // downloaded again.
        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_10_wezhaiy_arabic_badini_season_1_activity.this, R.string._pdf_exist , Toast.LENGTH_SHORT)
                    .show();

            view_offline_method();
        }
        else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_10_wezhaiy_arabic_badini_season_1_activity.this, R.string.please_waite , Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            // Both Wi-Fi and mobile networks are allowed for this download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,  String.valueOf(file));
            // enqueue file

            downloadId = downloadManager.enqueue(request);
            // Each download registers the receiver again. Below KitKat onComplete would not be
            // registered, though the button handler already keeps those versions from reaching
            // this code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Stays -1 until enqueue returns a real id. The receiver compares broadcast ids against it.
     */
    private long downloadId = -1;

    /**
     * Reacts only to this screen's download-complete broadcast. The download id in the intent is
     * read.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for other downloads fail this test. Example: stored id 12, broadcast id
            // 9, 9 != 12, so the method returns early and the UI stays as it is.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished , Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // By now the file exists, so the PDF viewer is launched.
            view_offline_method();
        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(this, kteby_poly_10_wezhaiy_badini_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Ends this activity after handing control to the parent screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees the banner's resources before the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
