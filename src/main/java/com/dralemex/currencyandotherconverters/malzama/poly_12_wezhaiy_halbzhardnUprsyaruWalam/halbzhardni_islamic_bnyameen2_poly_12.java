/*
 * Lets the user read one PDF either online in an embedded WebView or offline, after the system
 * DownloadManager saves it into the public Documents folder. The download button leads to
 * startDownload, which opens a copy already on disk or enqueues the file and registers onComplete.
 * That receiver checks the id against downloadId, restores the buttons and calls
 * view_offline_method, which hands the file to an external PDF viewer. Buttons are hidden while an
 * action runs and shown again by onComplete or, after the storage screen, by onRestart through the
 * storage_opened flag.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_halbzhardnUprsyaruWalam;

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

public class halbzhardni_islamic_bnyameen2_poly_12 extends AppCompatActivity {

    /**
     * Page the WebView loads when the online view button is pressed.
     */
    String ViewURL = "https://drive.google.com/file/d/1L1WVQeZTwScuNzS0jscHcxIoA8DgjZat/view?usp=drivesdk";
    /**
     * Direct-download link for the same file id; only startDownload uses it, as the
     * DownloadManager request URI.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1L1WVQeZTwScuNzS0jscHcxIoA8DgjZat";

    ProgressDialog pDialog;
    /**
     * A bare file name with no directory. It serves as the download destination name and as the
     * tail of file_offline, so both point at one PDF.
     */
    File file = new File("هەڵبژاردنی ئاین م.ئارام کەریم (2).pdf");
    WebView webView;
    Button download_btn, view_btn_online, open_storage;
    Button view_current_downloaded_mp3_btn;
    String description = "";
    /**
     * Absolute location of the downloaded copy: external storage root + "/Documents/" + the name
     * in file, so a root R gives R/Documents/<name>. It must equal the DownloadManager destination
     * for the exists checks to find the download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()
            + "/Documents/" + file);
    private ProgressBar progressBar;
    private AdView adView;

    private final Handler handler = new Handler();

    /**
     * Holds the id from manager.enqueue; it stays -1 until a download is queued.
     */
    private long downloadId = -1;

    /**
     * Registered only after enqueue, so it sees completion broadcasts that come after a download
     * starts.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The completion broadcast fires for every DownloadManager download. If downloadId is
            // 7, a broadcast carrying 8 returns here and leaves the screen unchanged.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            // Undoes what startDownload hid, then opens the finished file.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            view_offline_method();

        }
    };

    /**
     * Set when the storage screen is opened and cleared in onRestart, so the buttons come back
     * once per trip.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // Hide the status bar.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        //hide actionbar
        ActionBar actionBar = getActionBar();
        // The framework getActionBar can return null under an AppCompat theme, so hide is only
        // called on a real bar.
        if (actionBar != null) {
            actionBar.hide();
        }

        //////ads////////////////
        AudienceNetworkAds.initialize(this);
        // Created after the SDK is initialised; the placement id comes from the facebook_banner
        // string resource.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);


        // Only visible while a download is pending; startDownload shows it, and onComplete and
        // view_offline_method hide it.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);

        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button)findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);


        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view_offline_method();

            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download is saved under Environment.DIRECTORY_DOCUMENTS, a constant added in
                // API 19 (KITKAT); below that the button does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });



        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears the four action buttons so the page has the screen while it loads.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);

                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(halbzhardni_islamic_bnyameen2_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // JavaScript is enabled only on this path; a WebView starts with it off.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_islamic_bnyameen2_poly_12.this);
                webView.loadUrl(ViewURL);
            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The fourth button is left visible here, and onRestart restores just these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // onRestart runs when this activity returns from the stopped state, and uses this
                // flag to bring the three buttons back.
                storage_opened = true;

                Intent gotoDoc_intent = new Intent(halbzhardni_islamic_bnyameen2_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(gotoDoc_intent);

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

    /**
     * Opens file_offline in an app that handles application/pdf. It is reached from the offline
     * button, from startDownload when the file exists, and from onComplete.
     */
    public void view_offline_method() {

        File file = new File(String.valueOf(file_offline));
        // The authority has to match a FileProvider declared in the manifest; the content URI lets
        // the viewer read the file without a raw path.
        Uri path = FileProvider.getUriForFile(halbzhardni_islamic_bnyameen2_poly_12.this, "goran.app.provider", file);


        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // create a PDF Intent and set the flag to read
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // set the PDF type on the Intent
            intent.setDataAndType(path, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            // If no app can show PDFs, the exception is logged and the user gets no message.
            try {
                this.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the progress bar when this runs at the end of a download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // Seen when the offline button is pressed before any download has finished.
            Toast.makeText(halbzhardni_islamic_bnyameen2_poly_12.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Opens the existing copy, or queues a download when file_offline is missing. A press after a
     * finished download therefore opens the file.
     */
    public void startDownload(String DownloadLink) {


        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(DownloadLink);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays up during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //check if pdf file already downloaded

        if (file_offline.exists()) {

            // The copy is already present, so the built request is never enqueued.
            Toast.makeText(halbzhardni_islamic_bnyameen2_poly_12.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {

            //first time visit, download it
            view_btn_online.setVisibility(View.INVISIBLE);
            // The buttons stay hidden and the progress bar shown until onComplete reverses this.
            open_storage.setVisibility(View.INVISIBLE);

            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);


            Toast.makeText(halbzhardni_islamic_bnyameen2_poly_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            // OR-ing the two flags permits either mobile or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);//allow mobile and wifi networks to download
            // Relative to the public Documents directory and named after file, which yields the
            // path in file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));//save to the public Documents directory
            // Stores the id that onComplete compares with each broadcast.
            downloadId = manager.enqueue(request);

            // Registered after enqueue, so downloadId already holds the new id when the completion
            // arrives.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

        @Override
        protected void onDestroy() {
            // adView is created in onCreate and is released here before the activity itself is
            // torn down.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
