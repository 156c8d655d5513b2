/*
 * Presents a single book PDF for online reading in a WebView, for download with the system
 * DownloadManager, and for offline opening in an external viewer through a FileProvider content
 * URI. The download check, the download destination and the offline viewer all resolve to the path
 * in file_offline. The id returned by enqueue is kept in downloadId so that the onComplete
 * receiver reacts only to its own finished download, then shows the buttons and opens the file.
 * Returning from the storage browser restores the hidden buttons in onRestart, and Back opens
 * kteby_poly_3_arabic_main_activity.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.books.arabi;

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

public class kteby_poly_3_zanist_rahenan_arabic_activity extends AppCompatActivity {

    //views
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;
    ProgressDialog pDialog;
    WebView webView;
    //Facebook ADS
    private AdView adView;
    // web links
    String ViewURL = "https://drive.google.com/file/d/1E3jPGi6WpNTVQh-kAciOimHUQrul8aqW/view?usp=drivesdk";
    /**
     * Used only for the DownloadManager request made through the download button. ViewURL is the
     * page shown inside the WebView instead.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1E3jPGi6WpNTVQh-kAciOimHUQrul8aqW";
    // storage path
    File file = new File("کتێبی راهێنان زانست ٣ خوێندنی عربی.pdf");
    String description = "";

    /**
     * External storage root plus the Documents folder plus the file name. startDownload saves to
     * this same location, so existence here means the book was already fetched.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);
    private final Handler handler = new Handler();

    /**
     * Becomes true only when the storage browser is launched. This keeps onRestart from changing
     * the buttons when the user comes back from the PDF viewer or another screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        //views
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework bar, which is null when the theme has none, so it is
        // hidden only if present.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //Facebook ADS
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        //ProgressBar
        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload shows it, and it is hidden again by onComplete or
        // view_offline_method.
        progressBar.setVisibility(View.INVISIBLE);
        //Starting the download
        download_btn = findViewById(R.id.download_book_btn);
        //view online
        view_btn_online = findViewById(R.id.view_btn);
        //view web view
        webView = findViewById(R.id.webView);
        //view storage
        open_storage = findViewById(R.id.open_book_storage);
        //View downloaded pdf
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        //download the pdf
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On devices older than KitKat this tap has no effect, because startDownload is
                // guarded by the API 19 check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        // Online view (web page)
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The four buttons are hidden so the loaded page has the screen. JavaScript must
                // be enabled before loadUrl for this page to run its scripts.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_3_zanist_rahenan_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_3_zanist_rahenan_arabic_activity.this);
                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides three buttons and records the flag before the storage screen opens, so
                // onRestart can bring back exactly these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_3_zanist_rahenan_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first, so a later restart from a different screen leaves the buttons
        // as they are.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resolves file_offline to a content URI via the FileProvider authority. If the file is on
     * disk, it fires ACTION_VIEW with the application/pdf type. A missing viewer app only produces
     * a log line, and a missing file produces the pdf_not_exist toast.
     */
    public void view_offline_method() {
        //View pdf file for SD CARD storage
        File getPdf_path = new File(String.valueOf(file_offline));
        Uri uri = FileProvider.getUriForFile(
                kteby_poly_3_zanist_rahenan_arabic_activity.this,
                "goran.app.provider",//This should match the authority from Manifest.xml
                getPdf_path);

        // Check for existing file
        if (getPdf_path.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without this grant the external viewer could not read the content URI that
            // FileProvider hands out.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the progress bar that a just-finished download left on screen.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_3_zanist_rahenan_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    //Start Downloading file
    public void startDownload(String url) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If the book is already saved, it is shown right away and no second download is queued.
        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_3_zanist_rahenan_arabic_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {

            // All buttons are hidden and the progress bar is shown, so nothing can start another
            // task until onComplete restores them.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_3_zanist_rahenan_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Wi-Fi and mobile data are both allowed, so the download does not wait for a
            // particular network.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the public Documents folder under the name held by file, the same path
            // file_offline checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            // hide the progress bar and open the pdf when the download completes
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // A receiver is registered on every new download and the download id is
                // checked, so only the last download queued here, failed ones too, triggers
                // onComplete.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Starts at -1, meaning no download has been queued from this screen yet.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts whose id differs, from other apps or from earlier downloads, leave the
            // views unchanged.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // The buttons reappear before view_offline_method runs. For a failed download the file
            // is absent, so the user gets the not-exist toast instead of a viewer.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(kteby_poly_3_zanist_rahenan_arabic_activity.this, kteby_poly_3_arabic_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Destroying the banner before super.onDestroy releases the ad view with this screen, and
        // the null check guards an onCreate that never got that far.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
