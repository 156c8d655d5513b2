/*
 * Activity that presents a single PDF three ways: an online view in an embedded WebView, a
 * download through the system DownloadManager into public Documents, and an external viewer for
 * the local copy. Button listeners set up in onCreate route to these paths. startDownload opens an
 * already present copy or queues the download, stores its id and registers onComplete, which
 * reshows the buttons and opens the file when that download completes. The download destination
 * and file_offline must describe one path, because every existence check reads file_offline.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_halbzhardnUprsyaruWalam;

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

public class halbzhardni_hemn_yaqub_zindawar_poly_12_zanisty extends AppCompatActivity {

    Button download_btn, view_btn_online, view_current_downloaded_mp3_btn, open_storage;

    WebView webView;
    /**
     * ViewURL and downloadURL share one file id; the first feeds the WebView, the second the
     * DownloadManager request.
     */
    String ViewURL = "https://drive.google.com/file/d/19FsQb9L9xTjp0Qa91hh_o1Hasmm3HQm8/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=19FsQb9L9xTjp0Qa91hh_o1Hasmm3HQm8";
    ProgressDialog pDialog;
    /**
     * A relative File whose string form is only the file name; that name is appended to
     * file_offline and used as the download subpath.
     */
    File file = new File("هەڵبژاردنی زیندەزانی - پۆلی12 م.دانا سەعید.pdf");
    String description = "";
    /**
     * Computed once when the activity is constructed: external storage root + "/Documents/" +
     * name, which must equal the DIRECTORY_DOCUMENTS target used in startDownload.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private AdView adView;
    private ProgressBar progressBar;

    /**
     * True only between opening the storage browser and the next onRestart, which consumes it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // The framework action bar may be absent, hence the null check before hiding it.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Initialization comes first, then the banner is created, added to its container and
        // loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Invisible until a download is queued; shown by startDownload and hidden after completion
        // or when the local PDF opens.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();

            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On versions below KitKat (API 19) this listener does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The online page needs the whole screen, so all four buttons are hidden; this
                // listener does not bring them back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


                Toast.makeText(halbzhardni_hemn_yaqub_zindawar_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript must be on before loadUrl for the page's scripts to run on this load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_hemn_yaqub_zindawar_poly_12_zanisty.this);


                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button for the downloaded PDF is left visible here, and onRestart brings
                // back only these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;


                Intent i = new Intent(halbzhardni_hemn_yaqub_zindawar_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from other screens, like the PDF viewer, keeps the buttons as they are since
        // the flag is false.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {


        // Rebuilt from file_offline's path string, so both Files name the same location.
        File pdfFile = new File(String.valueOf(file_offline));

        // Built before the existence check; FileProvider throws IllegalArgumentException if the
        // file is outside the paths configured for this authority.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);


        if (pdfFile.exists()) {

            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // Grants the viewer app read access to the content URI for this intent.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                // If no installed app handles PDFs, the failure is logged and nothing is shown to
                // the user.
                Log.d("openPdfReaderApps", e.getMessage());

            }
            // Hides the progress bar that a just-finished download left on screen.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Skips the network when the local copy exists and opens it; otherwise hides the buttons,
     * shows progress, queues the request and waits for its completion broadcast.
     */
    @SuppressLint("NewApi")
    public void startDownload(String string_url) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(string_url);
        DownloadManager.Request request = new DownloadManager.Request(uri);


        //To display message which is displayed in top of screen in notification bar
        int rqst = DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED;
        // Keeps the download notification visible during the transfer and after it completes.
        request.setNotificationVisibility(rqst);

        // Check if file exists before downloading it
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            // The request prepared above is unused in this branch, and no receiver is registered.
            view_offline_method();


        } else {

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows Wi-Fi and mobile networks alike.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Target is Documents/<name> in the public external directory, matching file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Saved so onComplete reacts only to this download.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registration follows enqueue, so downloadId is already set when a completion
                // broadcast can arrive.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    private final Handler handler = new Handler();

    /**
     * Starts at -1, the same value getLongExtra returns in onComplete when the id extra is
     * missing.
     */
    private long downloadId = -1;

    /**
     * Fires only for this screen's completed download, as the intent's download id is checked.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // Reverses the changes startDownload made: progress bar off, all four buttons back,
            // then the downloaded file is opened.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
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

        Intent intent = new Intent(this, poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees the banner before the activity is destroyed; skipped when no banner was created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
